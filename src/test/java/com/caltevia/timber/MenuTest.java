/*
 * Drives the plugin's menus through commands and slot clicks made by joined players. Each test
 * checks two things: what the open top inventory shows, and what was written to the data folder.
 * The helpers read the player's current top inventory, find a slot by its material, and reload a
 * YAML file from disk, so the assertions see saved state rather than memory. Every test calls
 * start() first, because the server and plugin exist only after it.
 */
package com.caltevia.timber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltevia.timber.gui.BlockAxeMenu;
import com.caltevia.timber.gui.BlockLogMenu;
import com.caltevia.timber.gui.MainMenu;
import com.caltevia.timber.player.TimberPlayerManager;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class MenuTest extends ServerTestBase {

    Inventory top(Player player) {
        return player.getOpenInventory().getTopInventory();
    }

    ItemMeta meta(Player player, int slot) {
        return top(player).getItem(slot).getItemMeta();
    }

    /**
     * Scans from slot 0 and returns the first match, so with duplicates the lowest slot wins; a
     * missing material fails the test instead of returning a sentinel.
     */
    int slotOf(Inventory inventory, Material material) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null && inventory.getItem(slot).getType() == material) return slot;
        }
        throw new AssertionError(material + " not in the menu");
    }

    /**
     * Reads from disk on every call, so it shows what the plugin actually saved.
     */
    YamlConfiguration file(String path) {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), path));
    }

    @Test
    void userMenuTogglesTimberAndShowsTheTopPlayers() {
        start();
        Player player = server.join("Chopper");
        // Seven cut logs make this player the only entry, so the leaderboard lore in slot 4 ranks
        // them first with 7.
        TimberPlayerManager.getTimberPlayer(player.getUniqueId()).setBlockcutes(7);

        player.performCommand("timber");
        assertEquals("§bTurn §4off §bthe timber", meta(player, 2).getDisplayName());
        assertTrue(meta(player, 4).getLore().contains("§b№1 §eChopper chopped §a7 §elogs"));

        // One click flips both the button text and the stored flag, and the player file is saved
        // at once, so re-reading it gives enabled false.
        player.clickSlot(2);
        assertEquals("§bTurn §aon §bthe timber", meta(player, 2).getDisplayName());
        assertFalse(TimberPlayerManager.getTimberPlayer(player.getUniqueId()).canTreeBreak());
        assertFalse(file("playerdata/" + player.getUniqueId() + ".yml").getBoolean("enabled"));

        Player without = server.join("Onlooker");
        // Removes timber.capitate from this player, so the click in slot 2 must leave the stored
        // flag enabled.
        without.addAttachment(plugin).setPermission("timber.capitate", false);
        without.performCommand("timber");
        without.clickSlot(2);
        assertTrue(TimberPlayerManager.getTimberPlayer(without.getUniqueId()).isEnable());
        assertEquals("§bTurn §aon §bthe timber", meta(without, 2).getDisplayName());
    }

    @Test
    void adminMenuEditsTheSaplingSettingAndBothBlacklists() {
        start();
        Player admin = server.join("Warden");
        // Op is what lets the admin subcommand through; the reload test shows a non-op being
        // refused.
        admin.setOp(true);
        admin.performCommand("timber admin");
        assertInstanceOf(MainMenu.class, top(admin).getHolder());

        // Slot 4 of the main menu toggles sapling planting: one click writes plant-sapling false
        // to config.yml and redraws its status lore.
        admin.clickSlot(4);
        assertFalse(file("config.yml").getBoolean("plant-sapling"));
        assertTrue(meta(admin, 4).getLore().contains("§7Status: §4disable"));

        admin.clickSlot(2);
        assertInstanceOf(BlockLogMenu.class, top(admin).getHolder());
        // The log's slot is looked up rather than hard-coded, so the test does not depend on the
        // order in which the menu lists materials.
        int oak = slotOf(top(admin), Material.OAK_LOG);
        admin.clickSlot(oak);
        assertTrue(plugin.getBlock_logs().contains(Material.OAK_LOG));
        assertTrue(meta(admin, oak).getLore().contains("§7Status §4disable"));
        // The back button is at the first slot of the last row, for example slot 45 when the menu
        // holds 54.
        admin.clickSlot(top(admin).getSize() - 9);
        assertInstanceOf(MainMenu.class, top(admin).getHolder());

        admin.clickSlot(6);
        assertInstanceOf(BlockAxeMenu.class, top(admin).getHolder());
        int iron = slotOf(top(admin), Material.IRON_AXE);
        admin.clickSlot(iron);
        assertEquals(List.of(Material.IRON_AXE), plugin.getBlock_axe());
        // Blacklisting also changes the icon's damage, which the test pins to an exact value.
        assertEquals(227, ((Damageable) meta(admin, iron)).getDamage());
        // A second click on the same axe removes it again, leaving the list empty.
        admin.clickSlot(iron);
        assertEquals(List.of(), plugin.getBlock_axe());
        // In the axe menu the way back is slot 9, not a slot computed from the inventory size.
        admin.clickSlot(9);
        assertInstanceOf(MainMenu.class, top(admin).getHolder());
    }

    @Test
    void reloadReadsTheFilesAgainAndOthersAreRefused() throws Exception {
        start();
        // Both files are edited on disk after the plugin has started, so only a reload can bring
        // the new message and menu title into use.
        YamlConfiguration config = file("config.yml");
        config.set("plugin-messages.reload-plugin", "&aDone");
        config.save(new File(plugin.getDataFolder(), "config.yml"));
        YamlConfiguration userMenu = file("gui/usermenu.yml");
        userMenu.set("gui.logbreak.top.title", "&6Best");
        userMenu.save(new File(plugin.getDataFolder(), "gui/usermenu.yml"));
        Player admin = server.join("Keeper");
        admin.setOp(true);

        admin.performCommand("timber reload");
        // The reply is the plugin prefix followed by the configured text, with its colour codes
        // translated.
        assertEquals("§e[§aTreeTimber§e] §aDone", admin.getMessages().getLast());
        admin.performCommand("timber");
        assertEquals("§6Best", meta(admin, 4).getDisplayName());

        // An extra argument after reload is refused with the no-rights message, even for an op.
        admin.performCommand("timber reload now");
        assertEquals("§e[§aTreeTimber§e] §cNo rights", admin.getMessages().getLast());
        Player user = server.join("Visitor");
        user.performCommand("timber admin");
        // A non-op gets exactly one message, the refusal.
        assertEquals(List.of("§e[§aTreeTimber§e] §cNo rights"), user.getMessages());

        // Completing the first argument offers admin and reload to an op, and nothing to an
        // ordinary player.
        assertEquals(List.of("admin", "reload"), server.getPluginCommand("timber").tabComplete(admin, "timber", new String[]{""}));
        assertEquals(List.of(), server.getPluginCommand("timber").tabComplete(user, "timber", new String[]{""}));
    }
}
