// Stand-in for the Bukkit API: a command declared in a plugin's plugin.yml.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

    private final Plugin owningPlugin;
    private CommandExecutor executor;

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
     * Asks the executor when it is a TabCompleter; null when it is not.
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return executor instanceof TabCompleter completer ? completer.onTabComplete(sender, this, alias, args) : null;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
