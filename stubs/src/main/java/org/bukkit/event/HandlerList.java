// Stand-in for the Bukkit API: the listeners registered for one event class.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

/**
 * Listeners run in registration order, ignoring EventPriority, and duplicates are kept; Bukkit
 * sorts by priority and rejects a duplicate.
 */
public class HandlerList {

    private static final List<HandlerList> ALL = new ArrayList<>();

    private final List<RegisteredListener> listeners = new CopyOnWriteArrayList<>();

    public HandlerList() {
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    public void register(RegisteredListener listener) {
        listeners.add(listener);
    }

    public void unregister(Plugin plugin) {
        listeners.removeIf(listener -> listener.getPlugin() == plugin);
    }

    public RegisteredListener[] getRegisteredListeners() {
        return listeners.toArray(new RegisteredListener[0]);
    }

    /**
     * Empties every handler list, as a new server starts.
     */
    public static void unregisterAll() {
        synchronized (ALL) {
            ALL.forEach(list -> list.listeners.clear());
        }
    }

    public static void unregisterAll(Plugin plugin) {
        synchronized (ALL) {
            ALL.forEach(list -> list.unregister(plugin));
        }
    }
}
