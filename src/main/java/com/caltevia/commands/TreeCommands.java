/*
 * Handles the timber command and its tab completion. With no arguments, a player opens their own
 * menu, while holders of timber.admin or * can pass admin, checkversion or reload as the single
 * argument. Any other input returns false, which makes the server print the command's usage.
 */
package com.caltevia.commands;

import com.galravia.utils.player.PlayerUtils;
import com.caltevia.TreeCapitator;
import com.caltevia.lang.Config;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class TreeCommands implements CommandExecutor, TabExecutor {
    TreeCapitator plugin;
    /**
     * Taken from the plugin at construction, so the plugin's config must exist before this object
     * is built.
     */
    Config configStorage;
    public TreeCommands(TreeCapitator plugin) {
        this.plugin = plugin;
        configStorage = plugin.getConfigStorage();
    }
    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String s, String[] args) {
        if (cmd.getName().equalsIgnoreCase("timber")) {
            // Admin subcommands need exactly one argument. An unknown word from an admin also
            // skips the no-argument branch below, because args is not empty, and ends in false.
            if ((cs.hasPermission("timber.admin") || cs.hasPermission("*")) && args.length == 1) {
                if (args[0].equalsIgnoreCase("admin")) {
                    // the console has no inventory to open the menu in
                    if (cs instanceof Player player) {
                        plugin.getMenu().open(player);
                    }
                    return true;
                }
                // Players get the checkVersion overload that takes the player and the console gets
                // the one without; either way the sender is told the check has started.
                if (args[0].equalsIgnoreCase("checkversion")) {
                    if (cs instanceof Player player) {
                        plugin.getChecker().checkVersion(player);
                    } else {
                        plugin.getChecker().checkVersion();
                    }
                    cs.sendMessage("Checking the latest version...");
                    return true;
                }
                // Config is reloaded before the material lists are loaded again, so the loaders
                // read the new values; the loaders keep their existing entries.
                if (args[0].equalsIgnoreCase("reload")) {
                    plugin.getConfigStorage().reload();
                    TreeCapitator.getInstance().getUserMenuLang().reload();
                    TreeCapitator.getInstance().loadBlockedTrees();
                    TreeCapitator.getInstance().loadWorkedAxe();
                    // the console has no UUID to send the message to
                    if (cs instanceof Player player) {
                        PlayerUtils.sendMessage(player.getUniqueId(), configStorage.prefix("messages.reloadplugin"));
                    }
                    return true;
                }
            }
            // Only a player has a menu of their own; the console falls through to the usage message.
            if (args.length == 0 && cs instanceof Player player) {
                // A missing permission blocks the menu only when needsperms is true; with it
                // false, every player may open it.
                if (!cs.hasPermission("timber.capitate") && !cs.hasPermission("*")) {
                    if (configStorage.getBool("needsperms")) {
                        PlayerUtils.sendMessage(player.getUniqueId(), configStorage.prefix("messages.noright"));
                        return true;
                    }
                }
                // getPlayerConfig creates the player's settings on first use, so this also works
                // for a player not seen before.
                plugin.getPlayerConfig(player).getMenu().open(player);
                return true;
            }
        }
        return false;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender cs, @NotNull Command cmd, @NotNull String s, @NotNull String[] args) {
        List<String> lines = new ArrayList<>();
        if (cmd.getName().equalsIgnoreCase("timber")) {
            if (args.length == 1) {
                if (cs.hasPermission("*") || cs.hasPermission("timber.admin")) {
                    lines.add("admin");
                    lines.add("reload");
                    lines.add("checkversion");
                }
            }
        }
        return lines;
    }
}
