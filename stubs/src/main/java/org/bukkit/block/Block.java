// Stand-in for the Bukkit API: one block position of a world, with its type and data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

/**
 * World.getBlockAt gives one Block object per position, so equal positions are the same object.
 */
public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private BlockData data = Material.AIR.createBlockData();

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return data.getMaterial();
    }

    /**
     * Sets the type with fresh block data.
     */
    public void setType(Material type) {
        data = type.createBlockData();
    }

    /**
     * A copy; changes to it apply through setBlockData.
     */
    public BlockData getBlockData() {
        return data.clone();
    }

    public void setBlockData(BlockData data) {
        this.data = data.clone();
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
    }

    /**
     * Breaks the block, leaving AIR; false when it already was AIR. No items drop here.
     */
    public boolean breakNaturally() {
        if (getType() == Material.AIR) return false;
        setType(Material.AIR);
        return true;
    }

    public boolean breakNaturally(ItemStack tool) {
        return breakNaturally();
    }
}
