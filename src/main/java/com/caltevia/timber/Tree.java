package com.caltevia.timber;

import com.caltevia.shaded.liba.utils.ItemUtil;
import com.caltevia.timber.listener.TimberBlockBreakEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A detected tree: its logs, its leaves, and the log type taken from the first log, which picks
 * the sapling.
 */
public class Tree {

    List<Block> treeBlocks;
    List<Block> leafBlocks;
    Material treeMaterial;
    int breakblocks = 0;

    public Tree(List<Block> treeBlocks, List<Block> leafBlocks){
        this.treeBlocks = treeBlocks;
        this.leafBlocks = leafBlocks;
        // treeBlocks must not be empty; getFirst throws NoSuchElementException on an empty list.
        this.treeMaterial = treeBlocks.getFirst().getType();
    }

    //Return the blocks at the lowest Y of the tree
    public List<Block> lowestBlocks(){
        // Groups logs by Y and returns the lowest group, e.g. all four blocks at the base of a 2x2
        // trunk.
        HashMap<Integer, List<Block>> map = new HashMap<>();
        for(Block block : getTreeBlocks()){
            map.computeIfAbsent(block.getY(), x -> new ArrayList<>()).add(block);
        }
        Integer lowestY = Collections.min(map.keySet());
        return map.get(lowestY);
    }

    /**
     * Core logic on how to chop down all the blocks.
     * This will rip out all the tree logs then any remaining leaves.
     */
    public void treeFall(Player player) {
        // Created once and advanced across timer runs, so each run resumes where the previous one
        // stopped.
        Iterator<Block> logs = treeBlocks.iterator();
        Iterator<Block> leaves = leafBlocks.iterator();
        Iterator<Block> lowest = lowestBlocks().iterator();
        // Captured now; this same stack is used and damaged for every log even if the player
        // switches items.
        ItemStack iteminhand = player.getInventory().getItemInMainHand();

        // At most one block per run, shared between logs, saplings and leaves.
        final int PER_TICK = 1;

        // Repeats every 2 ticks; e.g. 10 logs and 30 leaves with no saplings take 40 runs, about
        // 80 ticks or 4 seconds.
        Bukkit.getScheduler().runTaskTimer(Timber.getPlugin(), task -> {
            int processed = 0;

            // Break logs
            while (logs.hasNext() && processed < PER_TICK) {
                Block block = logs.next();

                // Other listeners may cancel single logs; a cancelled log still uses up the run
                // but is not counted in breakblocks.
                TimberBlockBreakEvent e = new TimberBlockBreakEvent(player, this, block);
                Bukkit.getPluginManager().callEvent(e);
                if (!e.isCancelled()) {
                    block.breakNaturally(iteminhand);
                    ItemUtil.damageItem(iteminhand, 1, true);
                    block.getWorld().playSound(block.getLocation(), Sound.BLOCK_WOOD_BREAK, 1f, 1f);
                    breakblocks++;
                }
                processed++;
            }

            // Place sapling
            if (!logs.hasNext() && Timber.getPlugin().getTimberConfig().isPlantSapling() ) {

                // Plant sapling at base of tree
                while (lowest.hasNext() && processed < PER_TICK) {
                    Block block = lowest.next();
                    block.setType(getSaplingMaterial());
                    processed++;
                }
            }


            // Break leaves
            if (!logs.hasNext()) {
                // Reached only in runs where no sapling was placed, so all saplings go in before
                // any leaf breaks; leaves use no tool and cost no durability.
                while (leaves.hasNext() && processed < PER_TICK) {
                    Block block = leaves.next();
                    block.breakNaturally();
                    processed++;
                }

                // Finish process
                if (!leaves.hasNext()) {
                    task.cancel();
                }

            }
        }, 0L, 2L); // every 2 ticks
    }



    public List<Block> getTreeBlocks() {
        return treeBlocks;
    }

    public List<Block> getLeafBlocks() {
        return leafBlocks;
    }

    public int getBreakblocks() {
        return breakblocks;
    }

    /**
     * Return a sapling of respective tree material.
     * @return the sapling material
     */
    public Material getSaplingMaterial(){

        // e.g. STRIPPED_OAK_LOG becomes OAK_SAPLING and BIRCH_WOOD becomes BIRCH_SAPLING; the
        // mangrove has no MANGROVE_SAPLING, so its logs and wood become MANGROVE_PROPAGULE, and
        // CRIMSON_STEM becomes CRIMSON_FUNGUS.
        String saplingName = this.treeMaterial.name()
                .replace("STRIPPED_", "")
                .replace("_LOG", "_SAPLING")
                .replace("_WOOD", "_SAPLING")
                .replace("MANGROVE_SAPLING", "MANGROVE_PROPAGULE")
                .replace("_STEM", "_FUNGUS");
        return Material.valueOf(saplingName);
    }
}
