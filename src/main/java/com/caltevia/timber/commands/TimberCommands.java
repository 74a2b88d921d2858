/*
 * Handles the /timber command and its tab completion for players only; console senders get no
 * response. With no arguments, it opens the sender's user menu. A single "admin" or "reload"
 * argument opens the admin menu or reloads the config and both menu language files, provided the
 * sender has timber.admin. Any other argument count, or a missing permission, sends the no-rights
 * message.
 */
package com.caltevia.timber.commands;

import com.caltevia.shaded.liba.utils.player.PlayerUtils;
import com.caltevia.timber.Timber;
import com.caltevia.timber.gui.MenuManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public class TimberCommands implements CommandExecutor, TabExecutor {
    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String s, String[] args) {

        if (cmd.getName().equalsIgnoreCase("timber")) {
            if (cs instanceof Player player){
                if(args.length == 0){
                    MenuManager.getUserMenu(player.getUniqueId()).open(player);
                    return true;
                }
                // One check covers both cases. A non-admin with any arguments, or an admin with
                // two or more (for example "/timber reload x"), gets the no-rights message.
                if(args.length != 1 || !player.hasPermission("timber.admin")){
                    PlayerUtils.sendMessage(player.getUniqueId(), Timber.getPlugin().getTimberConfig().prefix("plugin-messages.no-rights"));
                    return true;
                }
                // There is no return here, so control falls through the reload test to the final
                // return. An unknown single argument such as "/timber foo" from an admin does
                // nothing.
                if (args[0].equalsIgnoreCase("admin")){
                    MenuManager.getAdminMenu(player.getUniqueId()).open(player);
                }
                if (args[0].equalsIgnoreCase("reload")){
                    // Reloads the main config first, then the admin and user menu language files,
                    // before the reload message is sent.
                    Timber.getPlugin().getTimberConfig().reload();
                    Timber.getPlugin().getAdminMenulang().reload();
                    Timber.getPlugin().getUserMenuLang().reload();
                    PlayerUtils.sendMessage(player.getUniqueId(), Timber.getPlugin().getTimberConfig().prefix("plugin-messages.reload-plugin"));
                    return true;
                }
            }
        }
        // Returning true in every case stops Bukkit from printing the command's usage text.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender cs, Command cmd, String s, String[] args) {
        List<String> list = new ArrayList<>();

        if (cmd.getName().equalsIgnoreCase("timber")) {
            if (cs instanceof Player player){
                // Both options are offered for the first argument only, whatever has been typed so
                // far.
                if(args.length == 1 && player.hasPermission("timber.admin")){
                    list.add("admin");
                    list.add("reload");
                }
            }

        }
        // An empty list, not null, is returned when nothing applies.
        return list;
    }
}
