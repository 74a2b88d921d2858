// Stand-in for the Bukkit API: a command declared in a plugin's plugin.yml.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

    private final Plugin owningPlugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owningPlugin = owner;
    }

    /**
     * Hands the command to the executor; false when there is none.
     */
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (!owningPlugin.isEnabled()) {
            throw new IllegalStateException("Cannot run command " + commandLabel + ": " + owningPlugin.getName() + " is disabled");
        }
        return executor != null && executor.onCommand(sender, this, commandLabel, args);
    }

    /**
     * Asks the tab completer, or else the executor when it is a TabCompleter; null when neither
     * completes.
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        TabCompleter target = completer != null ? completer : executor instanceof TabCompleter tab ? tab : null;
        return target == null ? null : target.onTabComplete(sender, this, alias, args);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }
}
