// Stand-in for the WorldGuard API: asks the regions at a location for flag states.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.StateFlag;

public class RegionQuery {

    private final RegionContainer container;

    RegionQuery(RegionContainer container) {
        this.container = container;
    }

    /**
     * True when every flag is allowed: some region at the location sets it to ALLOW and none sets
     * it to DENY. A flag no region sets is not allowed.
     */
    public boolean testState(Location location, LocalPlayer player, StateFlag... flags) {
        for (StateFlag flag : flags) {
            boolean allowed = false;
            for (ProtectedRegion region : container.get(location.extent()).getApplicableRegions(location.position())) {
                StateFlag.State state = region.getFlag(flag);
                if (state == StateFlag.State.DENY) return false;
                if (state == StateFlag.State.ALLOW) allowed = true;
            }
            if (!allowed) return false;
        }
        return true;
    }
}
