/*
 * Turns breaking one log into felling a whole tree. logBreakEvent first applies cheap synchronous
 * filters: sneaking, game mode, permission, the player's toggle, block type and tool. It then
 * schedules work at the block's location. That work gathers connected logs with getTree, confirms
 * there are leaves with isTree, and checks the axe whitelist and WorldGuard for every block. Only
 * then does it cancel the vanilla break and call Tree.treeFalling. On quit, the player's data is
 * saved.
 */
package com.caltevia.listener;

import com.galravia.dependency.WorldGuardDep;
import com.galravia.utils.file.FileChecker;
import com.caltevia.PlayerConfig;
import com.caltevia.Tree;
import com.caltevia.TreeCapitator;
import com.caltevia.scheduler.PluginScheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class LogBreakEvent implements Listener {
    /**
     * Region checks happen only when dep.isEnabled() is true.
     */
    public WorldGuardDep dep = new WorldGuardDep();
    public FileChecker cfg;

    TreeCapitator plugin;
    public LogBreakEvent(TreeCapitator plugin) {

        this.plugin = plugin;
        // The config comes from the singleton, not from the plugin argument.
        cfg = TreeCapitator.getInstance().getConfigStorage();
    }

    /**
     * Because the bounds use <=, this scans offsets -1..1 on each axis, a 3x3x3 cube of at most
     * 27 blocks. For (10,64,10) it checks x 9..11, y 63..65 and z 9..11.
     */
    private static int getCount(Location location, Block block) {
        int count = 0;
        int radius = 1;
        for (int x = location.getBlockX() - radius; x <= location.getBlockX() + radius; x++) {
            for (int y = location.getBlockY() - radius; y <= location.getBlockY() + radius; y++) {
                for (int z = location.getBlockZ() - radius; z <= location.getBlockZ() + radius; z++) {
                    Location lc = new Location(block.getWorld(), x, y, z);
                    // The block parameter supplies only the world. Positions whose type is in the
                    // plugin's leaves collection are counted.
                    if (TreeCapitator.getInstance().getLeaves().contains(lc.getBlock().getType())) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @EventHandler
    public void leave(PlayerQuitEvent e) {
        PlayerConfig config = plugin.getPlayerConfig(e.getPlayer());
        // The per-player data, including the chopped-block total and the toggle, is written when
        // the player quits.
        config.saveData();
    }




    @EventHandler
    public void logBreakEvent(BlockBreakEvent e) {
        // Breaks that another handler has already cancelled are left alone.
        if (e.isCancelled()) return;
        Player player = e.getPlayer();
        Block block = e.getBlock();
        Material material = block.getType();
        // Sneaking breaks one block the normal way.
        if (player.isSneaking()) {
            return;
        }
        if (player.getGameMode() != GameMode.SURVIVAL && player.getGameMode() != GameMode.ADVENTURE) {
            return;
        }


        // The permission is required only when needsperms is true. A player holding "*" also
        // passes.
        if (cfg.getBool("needsperms") && !player.hasPermission("timber.capitate") && !player.hasPermission("*")) {
            return;
        }


        if (!plugin.getPlayerConfig(player).isCantreecapitate()) {


            return;
        }

        if (!TreeCapitator.getInstance().isLog(block.getType())) return;
        if (TreeCapitator.getInstance().getBlocked_trees().contains(block.getType())) return;
        // getItemInHand returns the main-hand item, and its name must end in "_AXE".
        ItemStack itemOnHand = player.getInventory().getItemInHand();
        if (!itemOnHand.getType().name().endsWith("_AXE")) return;

        // material was captured before scheduling, so the Tree gets the broken block's original
        // type.
        PluginScheduler.runAtLocation(block.getLocation(), () -> {
            Tree tree = getTree(block,player,material);
            // This rejects log groups without enough leaves, such as a bare column of logs.
            if (!isTree(tree.getBlockList())) return;
            // An empty whitelist accepts any axe.
            if (!TreeCapitator.getInstance().getWorked_axes().isEmpty() && !TreeCapitator.getInstance().getWorked_axes().contains(itemOnHand.getType()))
                return;

            if(dep.isEnabled()) {
                for (Block treeBlock : tree.getBlockList()) {
                    // A single block in a denied region cancels the whole fell, and the normal
                    // single-block break goes ahead.
                    if(!dep.checkLocation(treeBlock.getLocation(),player.getUniqueId())) return;
                }
            }

            // The vanilla break is cancelled so that treeFalling handles every block, including
            // the broken one.
            e.setCancelled(true);

            tree.treeFalling(player);

        });
    }



    public boolean isTree(List<Block> blockList) {
        if (blockList.isEmpty()) {
            return false;

        }
        // maxy is the Y of the highest collected log.
        int maxy = blockList.stream().mapToInt(Block::getY).max().getAsInt();
        // The first entry is the broken block. A type ending in "_STEM" skips the leaf check.
        if (blockList.get(0).getType().name().endsWith("_STEM")) {
            return true;
        }else if (blockList.get(0) != null) {
            Location location = blockList.get(0).getLocation();
            // The cube is centred at the broken block's X and Z but at the highest Y. For a block
            // broken at (10,64,10) with its top log at y 70, the centre is (10,70,10).
            location.setY(maxy);

            Block block = blockList.get(0).getWorld().getBlockAt(location);
            int count = getCount(location, block);
            // At least 3 leaves among the 27 positions make the group count as a tree.
            return count >= 3;
        } else {
            return false;
        }


    }

    /**
     * A breadth-first flood fill. temp is the queue and tree holds both the visited blocks and the
     * result. Each dequeued block's 3x3x3 neighbourhood is scanned, so diagonally touching logs
     * also join.
     */
    public Tree getTree(Block block, Player player, Material material) {
        List<Block> temp = new ArrayList<>();
        List<Block> tree = new ArrayList<>();
        temp.add(block);
        tree.add(block);
        int radius = 1;

        while (!temp.isEmpty()) {
            Block current = temp.get(0);

            for (int x = current.getX() - radius; x <= current.getX() + radius; x++) {
                for (int y = current.getY() - radius; y <= current.getY() + radius; y++) {
                    for (int z = current.getZ() - radius; z <= current.getZ() + radius; z++) {
                        Block relative = current.getWorld().getBlockAt(x, y, z);
                        // A neighbour joins only if it is a log, has not been collected yet and
                        // its type is not blocked.
                        if (
                                TreeCapitator.getInstance().isLog(relative.getType()) &&
                                        !tree.contains(relative) &&
                                        !TreeCapitator.getInstance().getBlocked_trees().contains(relative.getType())
                        ) {
                            tree.add(relative);
                            temp.add(relative);
                        }
                    }
                }
            }

            // The head is removed only after its neighbours have been queued.
            temp.remove(0);


            int limit = TreeCapitator.getInstance().getConfigStorage().getInt("blocklimit");
            // The limit is checked after a whole neighbourhood has been scanned, so the result can
            // pass it. With a limit of 100, 99 logs already collected and 5 new neighbours found,
            // 104 are returned.
            if (limit != 0 && tree.size() >= limit) {
                return new Tree(tree, player, material);
            }
        }

        // The queue is empty, so every connected log has been collected.
        return new Tree(tree, player, material);
    }


}
