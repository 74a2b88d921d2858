// Stand-in for the WorldGuard API: asks the regions at a location for flag states.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;

public class RegionQuery {

    private final RegionContainer container;

    RegionQuery(RegionContainer container) {
        this.container = container;
    }

    /**
     * True when every flag is allowed: some region at the location sets it to ALLOW and none sets
     * it to DENY. A flag no region sets, or any flag in a world without region data, is not allowed.
     */
    public boolean testState(Location location, LocalPlayer player, StateFlag... flags) {
        RegionManager manager = container.get(location.extent());
        if (manager == null) return false;
        for (StateFlag flag : flags) {
            boolean allowed = false;
            for (ProtectedRegion region : manager.getApplicableRegions(location.position())) {
                StateFlag.State state = region.getFlag(flag);
                if (state == StateFlag.State.DENY) return false;
                if (state == StateFlag.State.ALLOW) allowed = true;
            }
            if (!allowed) return false;
        }
        return true;
    }
}
