// Stand-in for the Bukkit API: the server, holding the host's state (world, players, plugins, ticks).
package org.bukkit;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Server {

    private final File folder;
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager(this);
    private final TickScheduler scheduler = new TickScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    /**
     * Names of every player that joined a server in this folder, kept in usercache.json.
     */
    private final Map<UUID, String> knownNames = new HashMap<>();
    private volatile long currentTick;

    /**
     * A server running in folder, with one world named "world"; it becomes Bukkit's server. The
     * bStats config is written disabled when absent, so nothing leaves this machine.
     */
    public Server(File folder) {
        this.folder = folder;
        new File(folder, "plugins").mkdirs();
        HandlerList.unregisterAll();
        Bukkit.setServer(this);
        try {
            File userCache = new File(folder, "usercache.json");
            if (userCache.exists()) {
                JsonParser.parseString(Files.readString(userCache.toPath())).getAsJsonObject().entrySet()
                        .forEach(entry -> knownNames.put(UUID.fromString(entry.getKey()), entry.getValue().getAsString()));
            }
            File bStats = new File(folder, "plugins" + File.separator + "bStats" + File.separator + "config.yml");
            if (!bStats.exists()) {
                YamlConfiguration config = new YamlConfiguration();
                config.set("enabled", false);
                config.save(bStats);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getName() {
        return "Stand-in";
    }

    public String getVersion() {
        return "1.0 (MC: 1.21.4)";
    }

    /**
     * Always false here, whereas a Bukkit server reports its configured online mode.
     */
    public boolean getOnlineMode() {
        return false;
    }

    public Logger getLogger() {
        return Bukkit.getLogger();
    }

    public File getWorldContainer() {
        return folder;
    }

    public World getWorld(String name) {
        // Finds only the one world, by exact name, whereas a Bukkit server can hold several
        // worlds.
        return world.getName().equals(name) ? world : null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        // Returns a snapshot that later joins and quits do not change, whereas a Bukkit server
        // returns a live unmodifiable view.
        return List.copyOf(players.values());
    }

    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    /**
     * The online player, or else a player known by UUID whose name is null when the UUID never
     * joined.
     */
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player online = players.get(id);
        if (online != null) return online;
        return new OfflinePlayer() {
            @Override
            public String getName() {
                return knownNames.get(id);
            }

            @Override
            public UUID getUniqueId() {
                return id;
            }

            @Override
            public boolean isOnline() {
                return getPlayer() != null;
            }

            @Override
            public Player getPlayer() {
                return Server.this.getPlayer(id);
            }
        };
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Inventory size must be a multiple of 9 from 9 to 54, not " + size);
        }
        return new Inventory(owner, size, title);
    }

    public PluginCommand getPluginCommand(String name) {
        for (Plugin plugin : pluginManager.getPlugins()) {
            if (plugin instanceof JavaPlugin javaPlugin && javaPlugin.getCommand(name) != null) {
                return javaPlugin.getCommand(name);
            }
        }
        return null;
    }

    /**
     * Runs a plugin command line (without the slash); returns false when no such command exists.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        // Searches plugin commands only, by exact name, so built-in server commands are unknown
        // here, unlike on a Bukkit server.
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + parts[0]);
            return false;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "'", e);
            sender.sendMessage("An internal error occurred while running this command");
        }
        return true;
    }

    public Plugin loadPlugin(PluginDescriptionFile description, ClassLoader loader) {
        return pluginManager.loadPlugin(description, loader);
    }

    /**
     * Loads a plugin jar through its own class loader, whose parent is the server's.
     */
    public Plugin loadPlugin(File jar) {
        try {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
            URL description = loader.findResource("plugin.yml");
            if (description == null) throw new IllegalArgumentException(jar + " has no plugin.yml");
            try (InputStream in = description.openStream()) {
                return loadPlugin(new PluginDescriptionFile(in), loader);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Loads the plugin whose plugin.yml the loader finds, such as the test class path.
     */
    public Plugin loadPlugin(ClassLoader loader) {
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalArgumentException("No plugin.yml on the class path");
            return loadPlugin(new PluginDescriptionFile(in), loader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void disablePlugins() {
        pluginManager.disablePlugins();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            scheduler.runDueTasks();
        }
    }

    /**
     * A player joins with the offline-mode UUID of the name, an empty inventory, not op.
     */
    public Player join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        if (players.containsKey(id)) quit(players.get(id));
        Player player = new Player(this, name, id);
        players.put(id, player);
        if (!name.equals(knownNames.put(id, name))) saveUserCache();
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.closeInventory();
        players.remove(player.getUniqueId());
    }

    private void saveUserCache() {
        JsonObject cache = new JsonObject();
        knownNames.forEach((id, name) -> cache.addProperty(id.toString(), name));
        try {
            Files.writeString(new File(folder, "usercache.json").toPath(), cache.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Runs tasks on the tick clock: a task with delay 0 runs on the next tick, timers repeat every
     * period until cancelled, and asynchronous timers run on the same clock.
     */
    private final class TickScheduler implements BukkitScheduler {

        private final List<Task> tasks = new ArrayList<>();

        @Override
        public BukkitTask runTask(Plugin plugin, Runnable task) {
            return schedule(plugin, running -> task.run(), 0, 0);
        }

        @Override
        public void runTaskTimer(Plugin plugin, Consumer<? super BukkitTask> task, long delay, long period) {
            // A period of 0 or below becomes 1 and so repeats; Bukkit also turns 0 into 1, but
            // runs a negative period only once.
            schedule(plugin, task, delay, Math.max(1, period));
        }

        @Override
        public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
            // Runs on the thread that calls tick, whereas Bukkit runs asynchronous tasks on a
            // separate worker thread; the same period clamp applies.
            return schedule(plugin, running -> task.run(), delay, Math.max(1, period));
        }

        @Override
        public void cancelTasks(Plugin plugin) {
            synchronized (tasks) {
                tasks.stream().filter(task -> task.plugin == plugin).forEach(Task::cancel);
            }
        }

        private Task schedule(Plugin plugin, Consumer<? super BukkitTask> body, long delay, long period) {
            Task task = new Task(plugin, body, currentTick + Math.max(1, delay), period);
            synchronized (tasks) {
                tasks.add(task);
            }
            return task;
        }

        void runDueTasks() {
            List<Task> due;
            synchronized (tasks) {
                tasks.removeIf(Task::isCancelled);
                due = tasks.stream().filter(task -> task.nextRun <= currentTick).toList();
            }
            for (Task task : due) {
                if (task.isCancelled()) continue;
                try {
                    task.body.accept(task);
                } catch (RuntimeException e) {
                    getLogger().log(Level.WARNING, "A task of " + task.plugin.getName() + " threw an exception", e);
                }
                if (task.period > 0) {
                    task.nextRun = currentTick + task.period;
                } else {
                    task.cancel();
                }
            }
        }
    }

    private static final class Task implements BukkitTask {

        final Plugin plugin;
        final Consumer<? super BukkitTask> body;
        final long period;
        long nextRun;
        volatile boolean cancelled;

        Task(Plugin plugin, Consumer<? super BukkitTask> body, long nextRun, long period) {
            this.plugin = plugin;
            this.body = body;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
