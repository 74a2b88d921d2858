// Stand-in for the Bukkit API: the materials the plugin names, with the wood families and axes.
package org.bukkit;

import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Leaves;

public enum Material {
    AIR,
    STONE,
    GRASS_BLOCK,
    DIRT,
    COARSE_DIRT,
    PODZOL,
    ROOTED_DIRT,
    MUD,
    MYCELIUM,
    MOSS_BLOCK,
    NETHERRACK,
    CRIMSON_NYLIUM,
    WARPED_NYLIUM,
    OAK_SAPLING,
    SPRUCE_SAPLING,
    BIRCH_SAPLING,
    JUNGLE_SAPLING,
    ACACIA_SAPLING,
    CHERRY_SAPLING,
    DARK_OAK_SAPLING,
    PALE_OAK_SAPLING,
    MANGROVE_PROPAGULE,
    CRIMSON_FUNGUS,
    WARPED_FUNGUS,
    OAK_LOG,
    SPRUCE_LOG,
    BIRCH_LOG,
    JUNGLE_LOG,
    ACACIA_LOG,
    CHERRY_LOG,
    DARK_OAK_LOG,
    PALE_OAK_LOG,
    MANGROVE_LOG,
    CRIMSON_STEM,
    WARPED_STEM,
    STRIPPED_OAK_LOG,
    STRIPPED_SPRUCE_LOG,
    STRIPPED_BIRCH_LOG,
    STRIPPED_JUNGLE_LOG,
    STRIPPED_ACACIA_LOG,
    STRIPPED_CHERRY_LOG,
    STRIPPED_DARK_OAK_LOG,
    STRIPPED_PALE_OAK_LOG,
    STRIPPED_MANGROVE_LOG,
    OAK_WOOD,
    SPRUCE_WOOD,
    BIRCH_WOOD,
    JUNGLE_WOOD,
    ACACIA_WOOD,
    CHERRY_WOOD,
    DARK_OAK_WOOD,
    PALE_OAK_WOOD,
    MANGROVE_WOOD,
    CRIMSON_HYPHAE,
    WARPED_HYPHAE,
    STRIPPED_OAK_WOOD,
    STRIPPED_SPRUCE_WOOD,
    STRIPPED_BIRCH_WOOD,
    STRIPPED_JUNGLE_WOOD,
    STRIPPED_ACACIA_WOOD,
    STRIPPED_CHERRY_WOOD,
    STRIPPED_DARK_OAK_WOOD,
    STRIPPED_PALE_OAK_WOOD,
    STRIPPED_MANGROVE_WOOD,
    OAK_LEAVES,
    SPRUCE_LEAVES,
    BIRCH_LEAVES,
    JUNGLE_LEAVES,
    ACACIA_LEAVES,
    CHERRY_LEAVES,
    DARK_OAK_LEAVES,
    PALE_OAK_LEAVES,
    MANGROVE_LEAVES,
    NETHER_WART_BLOCK,
    WARPED_WART_BLOCK,
    SHROOMLIGHT,
    WOODEN_AXE(59),
    STONE_AXE(131),
    GOLDEN_AXE(32),
    IRON_AXE(250),
    DIAMOND_AXE(1561),
    NETHERITE_AXE(2031),
    BOOK,
    BARRIER,
    PLAYER_HEAD;

    private final short maxDurability;

    Material() {
        this(0);
    }

    Material(int maxDurability) {
        this.maxDurability = (short) maxDurability;
    }

    /**
     * Uses an item of this material can take; 0 for items that do not wear.
     */
    public short getMaxDurability() {
        return maxDurability;
    }

    /**
     * Fresh block data; leaves carry a persistent flag that starts false.
     */
    public BlockData createBlockData() {
        // Gives data for any constant, axes and books included, whereas Bukkit throws
        // IllegalArgumentException for a material that is not a block.
        return name().endsWith("_LEAVES") ? new LeavesData(this, false) : new Data(this);
    }

    /**
     * Compares by identity since it defines no equals, whereas Bukkit's block data are equal when
     * material and states match.
     */
    private static class Data implements BlockData {

        final Material material;

        Data(Material material) {
            this.material = material;
        }

        @Override
        public Material getMaterial() {
            return material;
        }

        @Override
        public BlockData clone() {
            return new Data(material);
        }
    }

    private static final class LeavesData extends Data implements Leaves {

        boolean persistent;

        LeavesData(Material material, boolean persistent) {
            super(material);
            this.persistent = persistent;
        }

        @Override
        public boolean isPersistent() {
            return persistent;
        }

        @Override
        public void setPersistent(boolean persistent) {
            this.persistent = persistent;
        }

        @Override
        public Leaves clone() {
            return new LeavesData(material, persistent);
        }
    }
}
