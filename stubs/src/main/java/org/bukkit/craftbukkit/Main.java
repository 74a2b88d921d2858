// Stand-in for the server's start program: runs the stand-in server with plugin jars and console input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * java -jar stubs-1.0-server.jar [--worldguard] [--folder DIR] plugin.jar...
 */
public class Main {

    private static final String STOP = "stop";

    public static void main(String[] args) throws InterruptedException {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%1$tT %4$s]: %5$s%6$s%n");
        Logger logger = Bukkit.getLogger();
        boolean worldGuard = false;
        File folder = new File(".");
        List<File> jars = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--worldguard")) {
                worldGuard = true;
            } else if (args[i].equals("--folder") && i + 1 < args.length) {
                folder = new File(args[++i]);
            } else {
                // Every argument other than the two options is taken as a plugin jar and loaded
                // directly, unlike the real server, which loads the jars it finds in its plugins
                // folder.
                jars.add(new File(args[i]));
            }
        }

        // The server writes plugins/bStats/config.yml with enabled: false when it is absent.
        Server server = new Server(folder);
        List<Plugin> plugins = new ArrayList<>();
        if (worldGuard) {
            plugins.add(server.loadPlugin(new PluginDescriptionFile("WorldGuard", "7.0", "com.sk89q.worldguard.bukkit.WorldGuardPlugin"), Main.class.getClassLoader()));
        }
        for (File jar : jars) {
            try {
                plugins.add(server.loadPlugin(jar));
            } catch (RuntimeException e) {
                logger.log(Level.SEVERE, "Could not load " + jar, e);
            }
        }
        plugins.forEach(server.getPluginManager()::enablePlugin);
        logger.info("Done; type a command, or stop");

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                logger.log(Level.WARNING, "Console input failed", e);
            }
            lines.add(STOP);
        }, "Console");
        console.setDaemon(true);
        console.start();

        // 20 ticks a second; console lines run on this thread between ticks.
        long nextTick = System.nanoTime();
        while (true) {
            String line = lines.poll(Math.max(0, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line == null) {
                server.tick(1);
                nextTick += TimeUnit.MILLISECONDS.toNanos(50);
                continue;
            }
            line = line.strip();
            if (line.startsWith("/")) line = line.substring(1);
            if (line.equalsIgnoreCase(STOP)) break;
            if (!line.isEmpty()) server.dispatchCommand(server.getConsoleSender(), line);
        }
        server.disablePlugins();
        logger.info("Stopped");
        System.exit(0);
    }
}
