// Stand-in for the Bukkit API: a world keeping one Block per position, AIR until set.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Always the same Block object for a position, so blocks compare equal by position.
     */
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), position -> new Block(this, x, y, z));
    }

    /**
     * Nobody listens here, so the sound goes nowhere.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }
}
