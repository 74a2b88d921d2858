/*
 * Checks that breaking a log fells its tree, except in a WorldGuard region where the player is
 * neither owner nor member and passthrough is not allowed. WorldGuard is enabled first and four
 * regions are built through its singleton container. The player cuts five trees, then the clock
 * runs before trunks are checked, and a last cut follows once region data is off.
 */
package com.caltevia.timber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Test;

class WorldGuardTest extends ServerTestBase {

    /**
     * Builds a box covering x - 2 to x + 2, heights 0 to 255 and z -2 to 2, owned by a random UUID
     * that matches no player. For x = 10 it spans 8 to 12, so boxes 10 apart never overlap.
     */
    ProtectedRegion region(RegionManager regions, int x) {
        ProtectedRegion region = new ProtectedCuboidRegion("tree" + x, BlockVector3.at(x - 2, 0, -2), BlockVector3.at(x + 2, 255, 2));
        region.getOwners().addPlayer(UUID.randomUUID());
        regions.addRegion(region);
        return region;
    }

    @Test
    void treesInAnotherPlayersRegionStand() {
        server = new Server(folder);
        // WorldGuard is running before enable() starts the plugin under test, and the next
        // assertion checks that its hook is on.
        Plugin worldGuard = server.loadPlugin(new PluginDescriptionFile("WorldGuard", "7.0", WorldGuardPlugin.class.getName()), getClass().getClassLoader());
        server.getPluginManager().enablePlugin(worldGuard);
        enable();
        assertTrue(plugin.getWorldGuardHook().isEnabled());
        Player player = server.join("Guest");
        player.getInventory().setItemInMainHand(new ItemStack(Material.IRON_AXE));
        // Reads the platform that WorldGuard's onEnable installed, so this must follow the
        // enablePlugin call.
        RegionManager regions = WorldGuard.getInstance().getPlatform().getRegionContainer().get(BukkitAdapter.adapt(world()));
        region(regions, 0);
        region(regions, 10).getOwners().addPlayer(player.getUniqueId());
        region(regions, 20).getMembers().addPlayer(player.getUniqueId());
        region(regions, 30).setFlag(Flags.PASSTHROUGH, StateFlag.State.ALLOW);

        // One tree in each region, plus one at x = 40 outside all four, since the last box ends at
        // x = 32.
        for (int x = 0; x <= 40; x += 10) {
            tree(x, 0);
            player.breakBlock(log(x, 64, 0));
        }
        server.tick(100);

        // Only the stranger's region without passthrough keeps the log above the cut.
        assertEquals(Material.OAK_LOG, log(0, 65, 0).getType());
        for (int x = 10; x <= 40; x += 10) assertEquals(Material.AIR, log(x, 65, 0).getType(), "tree at " + x);

        // A world with region data off has no region manager, so nothing protects its trees.
        WorldGuard.getInstance().getPlatform().getRegionContainer().disable(BukkitAdapter.adapt(world()));
        // x = 50 is in no region either; this checks that felling still works when the container
        // gives null for this world.
        tree(50, 0);
        player.breakBlock(log(50, 64, 0));
        server.tick(100);
        assertEquals(Material.AIR, log(50, 65, 0).getType(), "world without region data");
    }
}
