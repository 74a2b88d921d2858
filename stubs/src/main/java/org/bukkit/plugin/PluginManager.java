// Stand-in for the Bukkit API: the server's plugins, their permissions and event listeners.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPluginLoader;

public class PluginManager {

    private final Server server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, Permission> permissions = new HashMap<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /**
     * Creates the main class through the loader and registers the plugin's commands and
     * permissions; the plugin is not enabled yet.
     */
    public Plugin loadPlugin(PluginDescriptionFile description, ClassLoader loader) {
        Plugin plugin = JavaPluginLoader.loadPlugin(server, description, loader);
        plugins.put(description.getName(), plugin);
        description.getPermissions().forEach(this::addPermission);
        return plugin;
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * In load order.
     */
    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    public Permission getPermission(String name) {
        return permissions.get(name.toLowerCase(Locale.ROOT));
    }

    public void addPermission(Permission permission) {
        permissions.put(permission.getName(), permission);
    }

    /**
     * An exception from onEnable is logged and the plugin disabled again.
     */
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        server.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            JavaPluginLoader.setEnabled(plugin, true);
        } catch (RuntimeException | LinkageError e) {
            server.getLogger().log(Level.SEVERE, "Error while enabling " + plugin.getName(), e);
            disablePlugin(plugin);
        }
    }

    /**
     * Calls onDisable, cancels the plugin's tasks and unregisters its listeners.
     */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        server.getLogger().info("Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            JavaPluginLoader.setEnabled(plugin, false);
        } catch (RuntimeException | LinkageError e) {
            server.getLogger().log(Level.SEVERE, "Error while disabling " + plugin.getName(), e);
        }
        server.getScheduler().cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
    }

    /**
     * In reverse load order.
     */
    public void disablePlugins() {
        List<Plugin> loaded = new ArrayList<>(plugins.values());
        for (int i = loaded.size() - 1; i >= 0; i--) {
            disablePlugin(loaded.get(i));
        }
    }

    /**
     * Registers each @EventHandler method with the handler list of its parameter's event class.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
            method.setAccessible(true);
            handlerList(method.getParameterTypes()[0]).register(new RegisteredListener(listener, plugin, method));
        }
    }

    /**
     * Sends the event to the listeners of enabled plugins, in the order they were registered.
     */
    public void callEvent(Event event) {
        for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
            if (listener.getPlugin().isEnabled()) listener.callEvent(event);
        }
    }

    /**
     * The list from the static getHandlerList() of the event class.
     */
    private static HandlerList handlerList(Class<?> type) {
        try {
            return (HandlerList) type.getMethod("getHandlerList").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " has no static getHandlerList()", e);
        }
    }
}
