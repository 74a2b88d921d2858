/*
 * Keeps a static UUID-to-TimberPlayer map that is shared by all callers. It is filled from storage
 * and grows lazily on lookup.
 */
package com.caltevia.timber.player;

import com.caltevia.timber.Timber;

import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

public class TimberPlayerManager {

    private static HashMap<UUID, TimberPlayer> timberPlayerHashMap = new HashMap<>();

    public static void load(){
        // Replaces the whole map, so entries created before load() are dropped.
        timberPlayerHashMap = Timber.getPlugin().getTimberPlayerStorage().loadedPlayers();
    }

    public static TimberPlayer getTimberPlayer(UUID uuid){
        if(timberPlayerHashMap.containsKey(uuid)){
            return timberPlayerHashMap.get(uuid);
        }

        // An unknown UUID gets a fresh default TimberPlayer that is not read from disk.
        timberPlayerHashMap.put(uuid, new TimberPlayer(uuid));
        return timberPlayerHashMap.get(uuid);
    }

    public static Collection<TimberPlayer> values() {
        return timberPlayerHashMap.values();
    }
}
