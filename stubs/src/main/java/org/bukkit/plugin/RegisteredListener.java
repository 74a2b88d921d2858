// Stand-in for the Bukkit API: one @EventHandler method of a plugin's listener.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public class RegisteredListener {

    private final Listener listener;
    private final Plugin plugin;
    private final Method method;

    public RegisteredListener(Listener listener, Plugin plugin, Method method) {
        this.listener = listener;
        this.plugin = plugin;
        this.method = method;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    /**
     * Calls the method; an exception it throws is logged, as the server goes on.
     */
    public void callEvent(Event event) {
        if (!method.getParameterTypes()[0].isInstance(event)) return;
        try {
            method.invoke(listener, event);
        } catch (InvocationTargetException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getName(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
