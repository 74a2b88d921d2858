// Stand-in for the WorldGuard API: a region with owners, members and flags.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.StateFlag;

import java.util.HashMap;
import java.util.Map;

public abstract class ProtectedRegion {

    private final String id;
    private final DefaultDomain owners = new DefaultDomain();
    private final DefaultDomain members = new DefaultDomain();
    private final Map<StateFlag, StateFlag.State> flags = new HashMap<>();

    protected ProtectedRegion(String id) {
        // Keeps any id unchanged; WorldGuard rejects invalid region ids and lowercases the rest.
        this.id = id;
    }

    public abstract boolean contains(BlockVector3 position);

    public String getId() {
        return id;
    }

    public DefaultDomain getOwners() {
        return owners;
    }

    public DefaultDomain getMembers() {
        return members;
    }

    public StateFlag.State getFlag(StateFlag flag) {
        return flags.get(flag);
    }

    public void setFlag(StateFlag flag, StateFlag.State state) {
        flags.put(flag, state);
    }
}
