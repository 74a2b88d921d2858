/*
 * Lists every material whose name ends in _log or _wood as a toggle for the plugin's log
 * blacklist, using texts from blocklogsmenu.yml. Each slot shows the disabled or enabled lore
 * depending on whether the material is in the shared collection. A click flips that membership and
 * reopens the menu, and a getter exposes the language file.
 */
package com.caltevia.timber.gui;

import com.caltevia.shaded.liba.menu.Menu;
import com.caltevia.shaded.liba.menu.MenuSlot;
import com.caltevia.shaded.liba.menu.buttons.TextButton;
import com.caltevia.shaded.liba.utils.ItemUtil;
import com.caltevia.timber.Timber;
import com.caltevia.timber.lang.BlockLogsLang;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class BlockLogMenu extends Menu {
    BlockLogsLang blockLogsLang = new BlockLogsLang(Timber.getPlugin().getDataFolder() + File.separator + "gui" + File.separator + "blocklogsmenu.yml");
    public BlockLogMenu(String title, int size, Menu menu) {
        super(title, size, menu);
        setTitle(blockLogsLang.getString("gui.title"));
    }

    @Override
    public void setItems() {
        // Matching uses the lower-cased enum name, so both STRIPPED_OAK_LOG and OAK_WOOD qualify.
        // The order follows the declaration order of Material.
        List<Material> materialList = new ArrayList<>(Arrays.stream(Material.values()).filter(b -> b.name().toLowerCase().endsWith("_log") || b.name().toLowerCase().endsWith("_wood")).toList());

        for (int i = 0; i < materialList.size(); i++) {
            Material material = materialList.get(i);

            ItemStack itemStack;
            if(Timber.getPlugin().getBlock_logs().contains(material)){
                itemStack = ItemUtil.addLore(new ItemStack(material), blockLogsLang.getStringOrList("gui.log.isdisable.lore"));
            }else{
                itemStack = ItemUtil.addLore(new ItemStack(material), blockLogsLang.getStringOrList("gui.log.isenable.lore"));
            }

            // material is captured for each slot, so a click only toggles the block that slot was
            // built for.
            addSlot(i,new MenuSlot(new TextButton(itemStack),(p,e)->{
                if(Timber.getPlugin().getBlock_logs().contains(material)){
                    Timber.getPlugin().getBlock_logs().remove(material);
                }else{
                    Timber.getPlugin().getBlock_logs().add(material);
                }
                open(p);
            }));
        }
        // For the 45-slot menu that MainMenu creates, this back button lands in slot 36.
        addBackButton(getInventory().getSize()-9, ItemUtil.create(new ItemStack(Material.BARRIER), blockLogsLang.getString("gui.backbutton.title")));
    }

    public BlockLogsLang getBlockLogsLang() {
        return blockLogsLang;
    }
}
