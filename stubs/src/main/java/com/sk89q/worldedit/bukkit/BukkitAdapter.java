// Stand-in for the WorldEdit API: converts Bukkit worlds and locations.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;

public class BukkitAdapter {

    public static World adapt(org.bukkit.World world) {
        return new World(world.getName());
    }

    public static Location adapt(org.bukkit.Location location) {
        // Floors the position to block coordinates here, whereas WorldEdit keeps the exact
        // position, yaw and pitch.
        return new Location(adapt(location.getWorld()), asBlockVector(location));
    }

    public static BlockVector3 asBlockVector(org.bukkit.Location location) {
        return BlockVector3.at(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }
}
