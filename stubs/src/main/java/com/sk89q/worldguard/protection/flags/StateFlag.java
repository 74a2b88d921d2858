// Stand-in for the WorldGuard API: a flag that a region sets to allow or deny.
package com.sk89q.worldguard.protection.flags;

public record StateFlag(String name) {

    public enum State {
        ALLOW,
        DENY
    }
}
