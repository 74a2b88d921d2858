// Stand-in for the WorldGuard API: the players of a region's owners or members.
package com.sk89q.worldguard.domains;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class DefaultDomain {

    private final Set<UUID> players = new HashSet<>();

    public void addPlayer(UUID uniqueId) {
        players.add(uniqueId);
    }

    public boolean contains(UUID uniqueId) {
        return players.contains(uniqueId);
    }
}
