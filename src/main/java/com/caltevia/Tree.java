/*
 * Fells a found tree one block per timer step: it damages the held item, breaks each block, clears
 * leaves around it and finally may replant a sapling and fires a TreeChopEvent. treeFalling starts
 * a repeating location task whose local class tracks progress. processBlockBreak plays particles,
 * schedules a leaf check for every position in a cube around the block, logs the break, reports it
 * to JobsHook and breaks the block with the item. When the logging plugin is injected, each log
 * and leaf is first looked up asynchronously so blocks last placed by a player are skipped. A
 * pending counter then delays the completion step until every lookup has finished.
 */
package com.caltevia;

import com.galravia.inject.InjectPlugin;
import com.galravia.utils.ItemUtil;
import com.caltevia.datastorage.DbStorage;
import com.caltevia.hook.JobsHook;
import com.caltevia.lang.Config;
import com.caltevia.listener.TreeChopEvent;
import com.caltevia.scheduler.PluginScheduler;
import com.caltevia.scheduler.TaskHandle;
import com.caltevia.treefinder.TreeFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Tree {
    /**
     * The list order is the break order; the first block's location anchors the timer, the
     * completion task and the x/z of the sapling location.
     */
    final List<Block> blockList;
    InjectPlugin mcmmo = TreeCapitator.getInstance().getMcmmo();
    InjectPlugin quests = TreeCapitator.getInstance().getQuests();

    Player player;
    /**
     * Half-width of the leaf cube around each log, raised to 3 when the finder type is LOGBLOCK.
     */
    int leavesfindradius = 2;
    Material material;
    Config config;
    public Tree(List<Block> blockList, Player player, Material material) {
        this.blockList = blockList;
        this.player = player;
        this.material = material;
        this.config =TreeCapitator.getInstance().getConfigStorage();
        if (TreeFinder.getTreeFinder().equals(TreeFinder.TreeFinderTypes.LOGBLOCK)) {
            leavesfindradius = 3;
        }
    }


      /**
       * Returning on an empty list also guards the blockList.get(0) calls further down. The held
       * item is captured once, and every step compares the current main-hand type against it.
       */
      public void treeFalling(Player player) {
        if (blockList.isEmpty()) return;

         ItemStack itemOnHand = player.getInventory().getItemInMainHand();
         // Amount passed to damageItem for each visited block.
         int dur = this.config.getInt("axe-durability");

        // Local task class that breaks one block per tick
        class TreeFallingTask {
            /**
             * count holds blocks actually broken, pendingTasks holds lookups whose follow-up work
             * has not finished, completionHandled lets the completion run once, and
             * finishedProcessing is set when the timer stops.
             */
            final AtomicInteger count = new AtomicInteger(0);
            final AtomicInteger pendingTasks = new AtomicInteger(0);
            final AtomicBoolean completionHandled = new AtomicBoolean(false);
            int index = 0;
            volatile boolean finishedProcessing = false;

            public void run(TaskHandle task) {
                 ItemStack currentItem = player.getInventory().getItemInMainHand();
                // An empty hand or a different item type stops the fell early; blocks not yet
                // reached are left standing.
                if (currentItem == null || currentItem.getType() == Material.AIR
                        || currentItem.getType() != itemOnHand.getType()) {
                    finishedProcessing = true;
                    checkAndTriggerEvent();
                    task.cancel();
                    return;
                }

                // Every block has been visited, so the timer ends here.
                if (index >= blockList.size()) {
                    finishedProcessing = true;
                    checkAndTriggerEvent();
                    task.cancel();
                    return;
                }

                Block block = blockList.get(index);
                index++;

                // Damage the item
                ItemUtil.damageItem(itemOnHand, dur, true);

                // Logblock check or direct break
                if (TreeCapitator.getInstance().getLogblock().isInjected()) {
                    // Incremented before the lookup starts, so checkAndTriggerEvent cannot see
                    // zero while a lookup is still in flight.
                    pendingTasks.incrementAndGet();
                    LogBlock.getLogBlockApi().getLastLogAtLocationAsync(
                            block.getWorld().getName(),
                            block.getX(),
                            block.getY(),
                            block.getZ()
                    ).thenAcceptAsync(logEntry -> {
                        // scheduled records whether the decrement was handed to the region task;
                        // together with both finally blocks, each lookup decrements exactly once
                        // on every path, even if the callback throws.
                        boolean scheduled = false;
                        try {
                            // A null entry (no history at that position) counts as not placed, so
                            // the block is broken.
                            boolean placedByPlayer = logEntry != null && logEntry.getAction().equals(LogEntry.BlockAction.PLACE);
                            if (!placedByPlayer) {
                                scheduled = true;
                                PluginScheduler.runAtLocation(block.getLocation(),
                                        () -> {
                                            try {
                                                processBlockBreak(block, player, itemOnHand);
                                                count.incrementAndGet();
                                            } finally {
                                                finishPendingTask();
                                            }
                                        });
                            }
                        } finally {
                            if (!scheduled) {
                                finishPendingTask();
                            }
                        }
                    });
                } else {
                    processBlockBreak(block, player, itemOnHand);
                    count.incrementAndGet();
                }
            }

            private void finishPendingTask() {
                pendingTasks.decrementAndGet();
                // While the timer still runs, its final step performs the check; once it has
                // stopped, the last finished lookup triggers it here.
                if (finishedProcessing) {
                    PluginScheduler.runAtLocation(blockList.get(0).getLocation(),this::checkAndTriggerEvent);
                }
            }

            private void checkAndTriggerEvent() {
                // compareAndSet lets only one caller fire the event. Example: the timer stops with
                // 2 lookups pending; the first decrement leaves 1 and the check fails, the second
                // leaves 0 and the event fires.
                if (finishedProcessing && pendingTasks.get() == 0
                        && completionHandled.compareAndSet(false, true)) {
                    // Lowest Y of all blocks; the list is non-empty here, so orElse is never used.
                    int min = blockList.stream().mapToInt(Block::getY).min().orElse(0);
                    Location sapl = blockList.get(0).getLocation().clone();
                    sapl.setY(min);

                    if (TreeCapitator.getInstance().getConfigStorage().getBool("plant-sapling")) {
                        plantSapling(material);
                    }

                    // The count excludes blocks skipped as player-placed and those left after the
                    // hand changed.
                    TreeCapitator.getInstance().getServer().getPluginManager().callEvent(
                            new TreeChopEvent(player, count.get(), material, sapl)
                    );
                }
            }
        }

        TreeFallingTask task = new TreeFallingTask();
        // Delay 0 and period 2 ticks, so one block is handled every 2 ticks: a 10-block tree takes
        // about 20 ticks.
        PluginScheduler.runAtLocationTimer(blockList.get(0).getLocation(), task::run, 0, 2);
    }


    private void processBlockBreak(Block block, Player player, ItemStack itemOnHand) {
        playEffect(block);
        // The bounds are inclusive on both sides. With radius 2 this covers offsets -2..2 on each
        // axis, which is 125 positions per log.
        for (int x = block.getX() - leavesfindradius; x <= (block.getX() + leavesfindradius); x++) {
            for (int y = block.getY() - leavesfindradius; y <= (block.getY() + leavesfindradius); y++) {
                for (int z = block.getZ() - leavesfindradius; z <= (block.getZ() + leavesfindradius); z++) {
                    Location leafLocation = new Location(block.getWorld(), x, y, z);

                    // Handle leaf blocks
                    if (TreeCapitator.getInstance().getLogblock().isInjected()) {
                        // A position's leaf is broken unless its last logged action was placing a
                        // leaf material.
                        DbStorage.getLastActionAtLocationAsync(
                                block.getWorld().getName(),
                                x,
                                y,
                                z
                        ).thenAcceptAsync(leafEntry -> {
                            boolean placedLeaf = leafEntry != null && leafEntry.getAction().equals(LogEntry.BlockAction.PLACE)
                                    && TreeCapitator.getInstance().getLeaves().contains(leafEntry.getMaterial());

                            if (!placedLeaf) {
                                PluginScheduler.runAtLocation(leafLocation, () -> {
                                    Block bl = leafLocation.getBlock();
                                    // The block type is checked again when the task runs, since it
                                    // may have changed after the lookup.
                                    if (TreeCapitator.getInstance().getLeaves().contains(bl.getType())) {
                                        bl.breakNaturally();
                                    }
                                });
                            }
                        });
                    } else {
                        PluginScheduler.runAtLocation(leafLocation, () -> {
                            Block bl = leafLocation.getBlock();
                            // Without logging, any material whose name ends in "_leaves" is
                            // broken, whoever placed it.
                            if (bl.getType().name().toLowerCase().endsWith("_leaves")) {
                                bl.breakNaturally();
                            }
                        });
                    }
                }
            }
        }

        if (TreeCapitator.getInstance().getLogblock().isInjected()) {
            // The break is recorded so that later lookups at this position no longer return a
            // placement.
            LogBlock.getLogBlockApi().addLogEntry(new LogEntry(player.getUniqueId(),
                    block.getX(),
                    block.getY(),
                    block.getZ(),
                    block.getWorld().getName(), LogEntry.BlockAction.BREAK, block.getType(), 1, System.currentTimeMillis()));
        }

        JobsHook.actionBlockBreak(player, block);
        // Breaking with the held item makes the drops follow that tool.
        block.breakNaturally(itemOnHand);
        block.getWorld().playSound(block.getLocation(),
                Sound.BLOCK_WOOD_BREAK, 1f, 1f);
    }

    public List<Block> getBlockList() {
        return blockList;
    }

    public void plantSapling(Material material) {
        // Trees of one or two blocks are not replanted.
        if (getBlockList().size()<=2) {
            return;
        }
        Material sapling = getSaplingFromLog(material);
        if (sapling == null) {
            return;
        }

        // A copy is shuffled so the order of blockList stays as it was.
        List<Block> candidates = new ArrayList<>(getBlockList());
        Collections.shuffle(candidates);

        AtomicBoolean planted = new AtomicBoolean(false);

        for (Block candidate : candidates) {
            // Every candidate is checked 40 ticks later; the planted flag lets only the first
            // qualifying spot receive the sapling, and compareAndSet keeps that true if region
            // tasks run on different threads.
            PluginScheduler.runAtLocationLater(candidate.getLocation(), () -> {
                if (planted.get()) {
                    return;
                }
                // The spot must still be air by then, meaning the log is gone and nothing else was
                // put there.
                if (!candidate.getType().isAir()) {
                    return;
                }

                Material down = candidate.getRelative(BlockFace.DOWN).getType();
                boolean growable = down == Material.GRASS_BLOCK ||
                        down == Material.DIRT ||
                        down == Material.COARSE_DIRT ||
                        down == Material.PODZOL ||
                        down == Material.ROOTED_DIRT ||
                        down == Material.MOSS_BLOCK;

                if (growable && planted.compareAndSet(false, true)) {
                    candidate.setType(sapling);
                }
            }, 40L);
        }
    }

    private Material getSaplingFromLog(Material material) {
        if (material == null) return null;
        // Example: STRIPPED_OAK_LOG becomes OAK and then OAK_SAPLING; a name with no match gives
        // null, and plantSapling then returns.
        String name = material.name()
                .replace("STRIPPED_", "")
                .replace("_WOOD", "")
                .replace("_HYPHAE", "")
                .replace("_STEM", "")
                .replace("_LOG", "");
        String saplingName = name + "_SAPLING";

        // Mangrove's sapling material is MANGROVE_PROPAGULE, which the general "_SAPLING" rule
        // does not produce.
        if (name.equals("MANGROVE")) return Material.matchMaterial("MANGROVE_PROPAGULE");

        return Material.matchMaterial(saplingName);
    }

    public void playEffect(Block block) {
        Random random = new Random();
        // Particles appear only once the player has chosen an effect.
        if (TreeCapitator.treeCapitator.getPlayerConfig(player).treecuteEffect != null){
        for (int i = 0; i < 5; i++) {
            // nextFloat is in [0,1), so each offset lies in [-0.5, 1.0); five particles are
            // spawned per block, each with spread 0.3, 0.6, 0.3.
            float x = (float) (-0.5 + random.nextFloat() * 1.5);
            float y = (float) (-0.5 + random.nextFloat() * 1.5);
            float z = (float) (-0.5 + random.nextFloat() * 1.5);
            Location spawnloc = new Location(block.getWorld(), block.getLocation().getX() + x, block.getLocation().getY() + y, block.getLocation().getZ() + z);



                block.getLocation().getWorld().spawnParticle(TreeCapitator.treeCapitator.getPlayerConfig(player).treecuteEffect,
                        spawnloc,
                        1,
                        0.3,
                        0.6,
                        0.3);

        }}
    }
}
