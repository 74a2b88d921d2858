/*
 * Decides whether a broken block is the base of a natural tree and, if so, returns a Tree holding
 * its logs and leaves, or null when any check fails. trackTree first runs a breadth-first search
 * through same-type log blocks. It then checks, in order, WorldGuard rights, the block limit, the
 * width of each Y layer, the count of non-persistent leaves, and the soil under the lowest layer.
 * growableBlocks, filled in the constructor, lists the soils accepted by that last check.
 */
package com.caltevia.timber.utils;

import com.caltevia.shaded.liba.utils.Debug;
import com.caltevia.timber.Timber;
import com.caltevia.timber.Tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Leaves;
import org.bukkit.entity.Player;

public class TreeFinder {
    /**
     * Soil types a tree may stand on; each log on the lowest layer must have one of these directly
     * below it.
     */
    Set<Material> growableBlocks = new HashSet<>();

    public TreeFinder() {
        growableBlocks.addAll(List.of(Material.GRASS_BLOCK, Material.DIRT, Material.COARSE_DIRT, Material.PODZOL, Material.ROOTED_DIRT, Material.MUD, Material.MYCELIUM, Material.MOSS_BLOCK, Material.NETHERRACK, Material.CRIMSON_NYLIUM, Material.WARPED_NYLIUM));
    }

    public Tree trackTree(Block startBlock, Player player) {
        Material material = startBlock.getType();
        Queue<Block> queue = new LinkedList<>();
        List<Block> blocks = new ArrayList<>();
        // A list, so each contains check is a linear scan; the block limit keeps the search small.
        List<Block> visited = new ArrayList<>();
        // Radius 1 scans a 3x3x3 cube, so diagonal neighbours also join; the centre is already
        // visited and skipped.
        int radius = 1;
        queue.add(startBlock);
        blocks.add(startBlock);
        visited.add(startBlock);

        // Flood-fill through neighbouring logs/wood of the same material
        while (!queue.isEmpty() && visited.size() <= Timber.getPlugin().getTimberConfig().getBlockLimit()) {
            Block block = queue.poll();
            for (int x = block.getX() - radius; x <= block.getX() + radius; x++) {
                for (int y = block.getY() - radius; y <= block.getY() + radius; y++) {
                    for (int z = block.getZ() - radius; z <= block.getZ() + radius; z++) {
                        Block b = block.getWorld().getBlockAt(x, y, z);
                        if (visited.contains(b)) continue;
                        // A log joins only if it is a log, wood or nether stem type and the same
                        // material as the start block.
                        if (!(b.getType().name().toLowerCase().endsWith("_log") || b.getType().name().toLowerCase().endsWith("_wood") || b.getType().name().toLowerCase().endsWith("_stem"))) continue;
                        // Neighbours must match the start block's type exactly, so a start block
                        // that is not a log gathers no neighbours.
                        if (!b.getType().equals(material)) continue;
                        queue.add(b);
                        blocks.add(b);
                        visited.add(b);

                    }
                }
            }
        }
        // A single protected log rejects the whole tree rather than cutting only the allowed part.
        if (Timber.getPlugin().getWorldGuardHook().isEnabled()) {
            boolean can = true;
            for (Block b : blocks) {
                if (!Timber.getPlugin().getWorldGuardHook().canBreak(b, player)) {
                    can = false;
                    Debug.logChat("No rights to break this tree");
                    break;
                }
            }
            if (!can) return null;
        }
        if (blocks.size() > Timber.getPlugin().getTimberConfig().getBlockLimit()) return null;
        // Logs grouped by Y layer. A layer holding treeWeight or more logs counts as too wide:
        // with a weight of 5, a layer of 5 logs rejects the tree and a layer of 4 passes.
        HashMap<Integer, List<Block>> map = new HashMap<>();
        if (!blocks.isEmpty()) {
            for (Block block : blocks) {
                map.computeIfAbsent(block.getY(), key -> new ArrayList<>()).add(block);
            }
            for (Map.Entry<Integer, List<Block>> entry : map.entrySet()) {
                if (entry.getValue().size() >= Timber.getPlugin().getTimberConfig().getTreeWeight()) {
                    Debug.logChat("So weight is " + entry.getValue().size()+ " max: " + Timber.getPlugin().getTimberConfig().getTreeWeight());
                    return null;
                }
            }
        }


        // Leaves are sought in the same 3x3x3 cube around every log.
        List<Block> foundleaves = new ArrayList<>();
        for (Block block : blocks) {
            for (int x = block.getX() - radius; x <= block.getX() + radius; x++) {
                for (int y = block.getY() - radius; y <= block.getY() + radius; y++) {
                    for (int z = block.getZ() - radius; z <= block.getZ() + radius; z++) {
                        Block b = block.getWorld().getBlockAt(x, y, z);
                        // Cubes of adjacent logs overlap, so this check keeps each leaf block from
                        // being counted twice.
                        if (foundleaves.contains(b)) continue;
                        Material type = b.getType();
                        boolean isOverworldLeaves = type.name().endsWith("_LEAVES");
                        // Hyphae, wart blocks and shroomlight count as leaves only when the tree
                        // is made of crimson or warped stems.
                        boolean isNetherLeaves = (type.name().equals("CRIMSON_HYPHAE") || type.name().equals("WARPED_HYPHAE") || type.name().equals("NETHER_WART_BLOCK") || type.name().equals("WARPED_WART_BLOCK") || type.name().equals("SHROOMLIGHT")) && (material.name().equals("CRIMSON_STEM") || material.name().equals("WARPED_STEM"));
                        if (isOverworldLeaves || isNetherLeaves) {
                            foundleaves.add(b);
                        }

                    }
                }
            }
        }

        // Player-placed leaves are persistent and don't count towards the tree
        foundleaves.removeIf(f -> {
            BlockData data = f.getBlockData();
            return (data instanceof Leaves leaves && leaves.isPersistent());
        });

        // Strictly more than minLeaves is required: with minLeaves 3, a tree needs at least 4
        // non-persistent leaves.
        if (foundleaves.size() <= Timber.getPlugin().getTimberConfig().getMinLeaves()) {
            Debug.logChat("Min leaves is " + Timber.getPlugin().getTimberConfig().getMinLeaves());
            return null;
        }
        // Every log on the lowest layer must stand on growable soil. One log resting on a block
        // outside the set, such as planks, rejects the tree.
        if (!map.isEmpty()) {
            Integer lowestY = Collections.min(map.keySet());
            boolean notGrowable = false;
            for (Block block : map.get(lowestY)) {
                Block relative = block.getRelative(BlockFace.DOWN);
                if (!growableBlocks.contains(relative.getType())) {
                    Debug.logChat("not growable block");
                    notGrowable = true;
                    break;
                }
            }
            if (notGrowable) {
                return null;
            }
        }
        return new Tree(blocks, foundleaves);
    }
}
