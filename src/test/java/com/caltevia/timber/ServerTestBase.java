package com.caltevia.timber;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.type.Leaves;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a temporary folder with the plugin loaded from its own plugin.yml
 * on the test class path, and builds trees in its world.
 */
abstract class ServerTestBase {

    @TempDir
    File folder;
    Server server;
    Timber plugin;

    Timber start() {
        server = new Server(folder);
        return enable();
    }

    Timber enable() {
        Plugin loaded = server.loadPlugin(getClass().getClassLoader());
        server.getPluginManager().enablePlugin(loaded);
        plugin = (Timber) loaded;
        return plugin;
    }

    @AfterEach
    void stop() {
        if (server != null) server.disablePlugins();
        server = null;
    }

    World world() {
        return Bukkit.getWorld("world");
    }

    /**
     * A trunk of five logs from y 64 on soil at y 63, with a 3x3 column of leaves around its upper
     * part and on top: 33 leaves.
     */
    void tree(int x, int z, Material soil, Material log, boolean persistentLeaves) {
        world().getBlockAt(x, 63, z).setType(soil);
        for (int y = 64; y <= 68; y++) world().getBlockAt(x, y, z).setType(log);
        for (int y = 66; y <= 69; y++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    Block block = world().getBlockAt(x + dx, y, z + dz);
                    if (block.getType() != Material.AIR) continue;
                    block.setType(Material.OAK_LEAVES);
                    Leaves leaves = (Leaves) block.getBlockData();
                    leaves.setPersistent(persistentLeaves);
                    block.setBlockData(leaves);
                }
            }
        }
    }

    void tree(int x, int z) {
        tree(x, z, Material.GRASS_BLOCK, Material.OAK_LOG, false);
    }

    Block log(int x, int y, int z) {
        return world().getBlockAt(x, y, z);
    }
}
