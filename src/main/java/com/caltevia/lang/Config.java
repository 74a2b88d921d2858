/*
 * Defines the plugin's main YAML settings file. The constructor gives FileChecker a path under the
 * plugin's data folder and a fixed header text. needle() declares each key with its default value
 * and its description lines. The listeners read these values through getInt, getBool and
 * getString, and prefix() joins the chat prefix onto another string setting.
 */
package com.caltevia.lang;

import com.galravia.utils.file.FileChecker;
import com.caltevia.TreeCapitator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;

public class Config extends FileChecker {

    public Config() {
        // The path is the data folder, then the platform separator, then "config.yml". The second
        // argument is the header banner passed on to FileChecker.
        super(
                TreeCapitator.getInstance().getDataFolder() +
                File.separator +
                "config.yml",
        "#------------------------------------------------------------------------------------------\n" +
                "#                 author: SampleAuthor\n" +
                "#     our project: https://projects.example/user/sampleauthor                \n" +
                "#------------------------------------------------------------------------------------------\n" +
                "#            Our Minecraft community is waiting for you \n" +
                "#              Discord : http://chat.example/community\n" +
                "#------------------------------------------------------------------------------------------\n" +
                "#              If you like our plugin support us with a cup of coffee\n" +
                "#             Donate:   https://donate.example/membership\n" +
                "    \n" +
                "            If you need a custom plugin, please contact us on Discord!\n" +
                "\n" +
                "               Want to attract more players to your server?\n" +
                "       Add your server to ServerWatch and increase its visibility among players.\n" +
                "            Add your server to our monitoring platform: https://serverwatch.example\n" +
                "#------------------------------------------------------------------------------------------\n" +
                "\n"

        );
    }

    @Override
    public void needle() {

        // Each addParam call takes a key, a default value and any number of description strings.
        addParam("plugin-prefix", "&e[&aTreeTimber&e] ","The name of the plugin is displayed in the chat.");
        addParam("axe-durability", 1,"how much strength is removed by chopping wood.");
        // LogBreakEvent checks this flag. When it is true, a player needs "timber.capitate" or "*"
        // before a tree is felled.
        addParam("needsperms", false,"if false everyone can cut down a tree","If true, then you need to give the group the permission \"timber.capitate\"");
        addParam("plant-sapling", true,"Sowing a seedling after cutting down a tree");
        addParam("max-plant-sapling-count", 5,"Number of seedlings that can be planted after cutting down a tree");

        // Every default entry starts with "#". LogBreakEvent lets any axe work when the parsed
        // worked-axes list is empty.
        addParam("worked-axes", List.of("#WOODEN_AXE","#STONE_AXE","#IRON_AXE","#GOLDEN_AXE","#DIAMOND_AXE"),"Available axes , If not selected, all will work","To add an axe to a block list, just remove the “#” symbol.");

        // The default holds every Material whose name ends in "_planks", ignoring case, such as
        // OAK_PLANKS. It is wrapped in an ArrayList because Stream.toList returns an unmodifiable
        // list.
        addParam("blocked-trees", new ArrayList<>(Arrays.stream(Material.values()).map(Enum::name).filter(name -> name.toLowerCase().endsWith("_planks")).toList()),"If you add a tree type it won't cut down instantly, only one block at a time","To add a tree to a block sheet, simply remove the “#” symbol.");

        // ChopedListener multiplies this value by the chopped block count. With 1 XP and a
        // 12-block tree, the player gets 12 XP.
        addParam("mcmmo.woodcuttingxp",1,"amount of woodworking experience mcmmo");
        addParam("messages.reloadplugin", "&bPlugin reloaded");
        addParam("messages.noright", "&eYou need rights \"&btimber.capitate\" &eor disable needperms in config");

        // LogBreakEvent.getTree stops collecting logs once this many are found, unless the value
        // is 0.
        addParam("blocklimit",100,"Number of blocks that the plugin will cut down at a time (0 = unlimited)");
    }

    /**
     * No colour translation happens here. With the defaults, prefix("messages.reloadplugin")
     * returns "&e[&aTreeTimber&e] &bPlugin reloaded".
     */
    public String prefix(String key) {
        return getString("plugin-prefix") + getString(key);
    }
}
