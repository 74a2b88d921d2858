// Stand-in for the WorldGuard API: one region manager per world that has region data on.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RegionContainer {

    private final Map<World, RegionManager> managers = new HashMap<>();
    private final Set<World> disabled = new HashSet<>();

    /**
     * Null for a world whose region data is off.
     */
    public RegionManager get(World world) {
        return disabled.contains(world) ? null : managers.computeIfAbsent(world, key -> new RegionManager());
    }

    /**
     * Turns region data off for the world, as a world config with regions disabled does.
     */
    public void disable(World world) {
        disabled.add(world);
    }

    public RegionQuery createQuery() {
        return new RegionQuery(this);
    }
}
