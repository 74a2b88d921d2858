/*
 * Checks what the plugin writes to disk and shows over time. It covers the default files written
 * on enable, player data and blacklists saved on disable and read back on the next start, the
 * action bar tracking the held item, and warnings for blacklist names that match no material. A
 * restart is done with disablePlugins followed by start or enable on the same temporary folder, so
 * files written by one run are read by the next.
 */
package com.caltevia.timber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltevia.timber.gui.UserMenu;
import com.caltevia.timber.player.TimberPlayer;
import com.caltevia.timber.player.TimberPlayerManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class PersistenceTest extends ServerTestBase {

    @Test
    void enablingWritesTheDefaultFilesAndDisablingSavesThePlayers() {
        start();
        File data = plugin.getDataFolder();
        // Each default is read back from its file, which proves it was written and not just held
        // in memory.
        assertTrue(YamlConfiguration.loadConfiguration(new File(data, "config.yml")).getBoolean("plant-sapling"));
        assertEquals("Admin menu", YamlConfiguration.loadConfiguration(new File(data, "gui/adminmenu.yml")).getString("gui.title"));
        assertEquals("User menu", YamlConfiguration.loadConfiguration(new File(data, "gui/usermenu.yml")).getString("gui.title"));
        assertEquals(List.of(), YamlConfiguration.loadConfiguration(new File(data, "blacklist.yml")).getStringList("axe-black-list"));
        assertFalse(YamlConfiguration.loadConfiguration(new File(data, "dev.yml")).getBoolean("debug"));
        Player player = server.join("Starter");
        player.performCommand("timber");
        assertTrue(player.getOpenInventory().getTopInventory().getHolder() instanceof UserMenu);
        TimberPlayerManager.getTimberPlayer(player.getUniqueId()).setBlockcutes(3);

        // Disabling saves the count of 3 to the player's file and closes the open user menu, so
        // the view no longer has a UserMenu holder.
        server.disablePlugins();
        assertEquals(3, YamlConfiguration.loadConfiguration(new File(data, "playerdata/" + player.getUniqueId() + ".yml")).getInt("blockcutes"));
        assertFalse(player.getOpenInventory().getTopInventory().getHolder() instanceof UserMenu);
    }

    @Test
    void theActionBarFollowsTheHeldAxeAndTheToggle() {
        start();
        Player player = server.join("Holder");
        // The axe goes in hotbar slot 1, and changeSlot selects it, because the bar depends on
        // what is held.
        player.getInventory().setItem(1, new ItemStack(Material.STONE_AXE));

        player.changeSlot(1);
        // A few ticks pass before each check so the plugin has time to update the bar.
        server.tick(5);
        assertEquals("§l§bTimber: §aenable", player.getActionBar());
        player.performCommand("timber");
        player.clickSlot(2);
        server.tick(5);
        assertEquals("§l§bTimber: §cdisable", player.getActionBar());

        // Switching to an empty slot sets the bar to a single space at once, and ten more ticks
        // show it is not filled in again.
        player.changeSlot(2);
        assertEquals(" ", player.getActionBar());
        server.tick(10);
        assertEquals(" ", player.getActionBar());
    }

    @Test
    void playerDataAndBlacklistsSurviveARestart() {
        start();
        Player player = server.join("Returner");
        UUID uuid = player.getUniqueId();
        TimberPlayer timberPlayer = TimberPlayerManager.getTimberPlayer(uuid);
        timberPlayer.setEnable(false);
        timberPlayer.setBlockcutes(12);
        // The live lists are changed directly, so only the save on disable can carry them to the
        // next start.
        plugin.getBlock_axe().add(Material.DIAMOND_AXE);
        plugin.getBlock_logs().add(Material.SPRUCE_LOG);
        server.disablePlugins();

        start();
        // The player has not rejoined the new server, yet the stored values come back by UUID.
        assertFalse(TimberPlayerManager.getTimberPlayer(uuid).isEnable());
        assertEquals(12, TimberPlayerManager.getTimberPlayer(uuid).getBlockcutes());
        assertEquals(List.of(Material.DIAMOND_AXE), plugin.getBlock_axe());
        assertEquals(List.of(Material.SPRUCE_LOG), plugin.getBlock_logs());
    }

    @Test
    void anUnknownBlacklistNameWarnsAndIsSkipped() throws Exception {
        // The file exists before the first enable, and existing keys are kept, so the plugin reads
        // these names instead of writing its defaults.
        File blacklist = new File(folder, "plugins/Timber/blacklist.yml");
        blacklist.getParentFile().mkdirs();
        Files.writeString(blacklist.toPath(), "axe-black-list: [stick_axe, iron_axe]\nwood-black-list: [PLANK_LOG]\n");
        List<String> warnings = new ArrayList<>();
        // Collects every log message so the exact warning texts can be matched.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                warnings.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The server is built here instead of through start() so the handler is attached before
        // enable and removed afterwards, even if enabling throws.
        server = new Server(folder);
        Bukkit.getLogger().addHandler(handler);
        try {
            enable();
        } finally {
            Bukkit.getLogger().removeHandler(handler);
        }

        // Neither stick_axe nor PLANK_LOG is a material, so both are warned about and dropped,
        // while the lowercase iron_axe still resolves.
        assertTrue(warnings.contains("Axe not found: stick_axe"));
        assertTrue(warnings.contains("Material not found: PLANK_LOG"));
        assertEquals(List.of(Material.IRON_AXE), plugin.getBlock_axe());
        server.disablePlugins();
        // The save on disable writes only the resolved name, in upper case, so the unknown entry
        // is gone from the file.
        assertEquals(List.of("IRON_AXE"), YamlConfiguration.loadConfiguration(blacklist).getStringList("axe-black-list"));
    }
}
