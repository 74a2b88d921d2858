/*
 * Fells trees built by ServerTestBase through a player's breakBlock, then ticks the server 100
 * times before checking the world. The checks cover what is replanted, what is cleared, the count
 * added to the player's cut logs and the wear on the axe. One test listens for
 * TimberBlockBreakEvent to keep a single log standing. Another runs each refusing rule on its own
 * tree, ten blocks from the next, so the 3x3 leaf columns never touch.
 */
package com.caltevia.timber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltevia.timber.listener.TimberBlockBreakEvent;
import com.caltevia.timber.player.TimberPlayerManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.junit.jupiter.api.Test;

class TreeFellingTest extends ServerTestBase {

    /**
     * Each player joins holding the given tool; the stack is read back from the inventory when a
     * test checks its wear.
     */
    Player lumberjack(String name, Material tool) {
        Player player = server.join(name);
        player.getInventory().setItemInMainHand(new ItemStack(tool));
        return player;
    }

    @Test
    void breakingTheBottomLogFellsTheWholeTree() {
        start();
        Player player = lumberjack("Feller", Material.IRON_AXE);
        ItemStack axe = player.getInventory().getItemInMainHand();
        tree(0, 0);

        // True means the bottom log itself broke normally; the test then ticks the server 100
        // times before checking the rest.
        assertTrue(player.breakBlock(log(0, 64, 0)));
        server.tick(100);

        // With plant-sapling at its default, the stump's position gets the sapling that matches
        // the oak log.
        assertEquals(Material.OAK_SAPLING, log(0, 64, 0).getType());
        // Every cell of the 3x3 column from y 65 to 69 must be air, so the four upper logs and all
        // 33 leaves are gone.
        for (int y = 65; y <= 69; y++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) assertEquals(Material.AIR, log(dx, y, dz).getType());
            }
        }
        // The count is 5, one for each trunk log including the one broken by hand, and the axe's
        // damage rises by the same 5.
        assertEquals(5, TimberPlayerManager.getTimberPlayer(player.getUniqueId()).getBlockcutes());
        assertEquals(5, ((Damageable) axe.getItemMeta()).getDamage());
    }

    /**
     * A mangrove tree replants a propagule; a crimson tree, whose stems join through its wart
     * block cap, stands on nylium and replants a fungus.
     */
    @Test
    void mangroveAndNetherTreesFallAndReplant() {
        start();
        Player player = lumberjack("Grower", Material.IRON_AXE);
        // A mangrove trunk on mud and a crimson trunk on nylium; the crimson tree's leaves are
        // then swapped for wart blocks.
        tree(0, 0, Material.MUD, Material.MANGROVE_LOG, false);
        tree(10, 0, Material.CRIMSON_NYLIUM, Material.CRIMSON_STEM, false);
        for (int y = 66; y <= 69; y++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (log(10 + dx, y, dz).getType() == Material.OAK_LEAVES) log(10 + dx, y, dz).setType(Material.NETHER_WART_BLOCK);
                }
            }
        }

        player.breakBlock(log(0, 64, 0));
        // The crimson tree is broken at y 65 rather than at its base, yet the fungus still appears
        // at y 64.
        player.breakBlock(log(10, 65, 0));
        server.tick(100);

        assertEquals(Material.MANGROVE_PROPAGULE, log(0, 64, 0).getType());
        assertEquals(Material.AIR, log(0, 68, 0).getType());
        assertEquals(Material.CRIMSON_FUNGUS, log(10, 64, 0).getType());
        assertEquals(Material.AIR, log(10, 68, 0).getType());
        // Y 69 held only wart blocks above the top stem, so its being air shows the cap goes with
        // the tree.
        assertEquals(Material.AIR, log(10, 69, 0).getType());
    }

    @Test
    void aCancelledLogStandsAndAWornAxeBreaks() {
        start();
        // Saplings are switched off here, so the stump's position is left as air.
        plugin.getTimberConfig().setParam("plant-sapling", false);
        List<Tree> trees = new ArrayList<>();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void keepTopLog(TimberBlockBreakEvent e) {
                trees.add(e.getTree());
                // Records the tree of each event and cancels only the top log at y 68.
                if (e.getBlock().getY() == 68) e.setCancelled(true);
            }
        }, plugin);
        Player player = lumberjack("Worn", Material.IRON_AXE);
        ItemStack axe = player.getInventory().getItemInMainHand();
        Damageable meta = (Damageable) axe.getItemMeta();
        // The axe starts two uses short of its durability, so felling this tree wears it out.
        meta.setDamage(Material.IRON_AXE.getMaxDurability() - 2);
        axe.setItemMeta(meta);
        tree(0, 0);

        player.breakBlock(log(0, 64, 0));
        server.tick(100);

        // The cancelled log stays, while the logs below it and the leaves around it are cleared.
        assertEquals(Material.OAK_LOG, log(0, 68, 0).getType());
        assertEquals(Material.AIR, log(0, 64, 0).getType());
        assertEquals(Material.AIR, log(0, 67, 0).getType());
        assertEquals(Material.AIR, log(1, 69, 0).getType());
        // The tree records 4 broken blocks: the five logs minus the one kept.
        assertEquals(4, trees.getFirst().getBreakblocks());
        // The worn axe breaks, leaving air in the main hand.
        assertEquals(Material.AIR, player.getInventory().getItemInMainHand().getType());
    }

    /**
     * Each case breaks the bottom log of its own tree: only that log breaks, the rest stands.
     */
    @Test
    void treesThatTheRulesRefuseDoNotFall() {
        start();
        // A LinkedHashMap keeps the cases in the order they are listed, so each tree's position
        // and each player's name follow that order.
        Map<String, Consumer<Player>> cases = new LinkedHashMap<>();
        cases.put("sneaking", player -> player.setSneaking(true));
        cases.put("timber off", player -> TimberPlayerManager.getTimberPlayer(player.getUniqueId()).setEnable(false));
        cases.put("no permission", player -> player.addAttachment(plugin).setPermission("timber.capitate", false));
        // The golden axe is blacklisted plugin-wide when the fourth case runs, after the first
        // three are done, and the fifth player holds a book anyway.
        cases.put("blacklisted axe", player -> plugin.getBlock_axe().add(Material.GOLDEN_AXE));
        cases.put("not an axe", player -> player.getInventory().setItemInMainHand(new ItemStack(Material.BOOK)));
        int x = 0;
        for (Map.Entry<String, Consumer<Player>> rule : cases.entrySet()) {
            Player player = lumberjack("Rule" + x, Material.GOLDEN_AXE);
            rule.getValue().accept(player);
            // X is raised by 10 before the call, so the trees stand at x 10 to 50, while the
            // players are named with the old value, Rule0 to Rule40.
            assertStands(player, x += 10, Material.GRASS_BLOCK, Material.OAK_LOG, false, rule.getKey());
        }

        // The remaining cases change the tree or the config rather than the player, so one player
        // with an iron axe breaks them all.
        Player player = lumberjack("Trees", Material.IRON_AXE);
        plugin.getBlock_logs().add(Material.BIRCH_LOG);
        assertStands(player, x += 10, Material.GRASS_BLOCK, Material.BIRCH_LOG, false, "blacklisted log");
        assertStands(player, x += 10, Material.STONE, Material.OAK_LOG, false, "not on soil");
        assertStands(player, x += 10, Material.GRASS_BLOCK, Material.OAK_LOG, true, "persistent leaves");
        // A block limit of 4 is below the tree's five logs, so the tree is refused; the limit is
        // set back to 200 before the next case.
        plugin.getTimberConfig().setParam("tree-finder-config.block-limit", 4);
        assertStands(player, x += 10, Material.GRASS_BLOCK, Material.OAK_LOG, false, "over the block limit");
        plugin.getTimberConfig().setParam("tree-finder-config.block-limit", 200);
        // A tree weight of 1 refuses the tree's 3-wide layers, as the case name says; 15 is set
        // before the next case.
        plugin.getTimberConfig().setParam("tree-finder-config.tree-weight", 1);
        assertStands(player, x += 10, Material.GRASS_BLOCK, Material.OAK_LOG, false, "a layer too wide");
        plugin.getTimberConfig().setParam("tree-finder-config.tree-weight", 15);
        // A minimum of 33 matches the tree's 33 leaves and is still refused as too few.
        plugin.getTimberConfig().setParam("tree-finder-config.min-leaves", 33);
        assertStands(player, x += 10, Material.GRASS_BLOCK, Material.OAK_LOG, false, "too few leaves");

        // Once the player has quit, canTreeBreak reports false.
        server.quit(player);
        assertFalse(TimberPlayerManager.getTimberPlayer(player.getUniqueId()).canTreeBreak(), "offline");
    }

    /**
     * The bottom log breaks by hand, but the log above it and the top leaves remain, showing
     * nothing was felled; the rule name labels each failing assertion.
     */
    void assertStands(Player player, int x, Material soil, Material log, boolean persistentLeaves, String rule) {
        tree(x, 0, soil, log, persistentLeaves);
        assertTrue(player.breakBlock(log(x, 64, 0)), rule);
        server.tick(100);
        assertEquals(Material.AIR, log(x, 64, 0).getType(), rule);
        assertEquals(log, log(x, 65, 0).getType(), rule);
        assertEquals(Material.OAK_LEAVES, log(x, 69, 0).getType(), rule);
    }
}
