/*
 * Looks up a named plugin and, if it is present and enabled, passes it to the subclass's onHook.
 * The hook counts as enabled only when onHook returns without throwing. Any Throwable from onHook
 * is logged and swallowed, so the hook just stays disabled.
 */
package com.caltevia.timber.hooks;

import com.caltevia.shaded.liba.utils.Debug;

import org.bukkit.plugin.Plugin;

public abstract class PluginHook {
    Plugin plugin;
    String pluginname;

    boolean enabled;

    public PluginHook(Plugin plugin, String pluginname){
        this.plugin = plugin;
        this.pluginname = pluginname;

        // This runs inside the superclass constructor, so onHook executes before any subclass
        // field initialisers run.
        tryHook();
    }

    public final void tryHook(){
        Plugin hookPlugin = plugin.getServer().getPluginManager().getPlugin(pluginname);
        if(hookPlugin == null || !hookPlugin.isEnabled()){
            Debug.log("Not hooked "+pluginname);
            return;
        }

        try {
            onHook(hookPlugin);
            enabled = true;
            Debug.log("Hooked "+pluginname);
        }catch (Throwable throwable){
            Debug.log("Error with hook "+pluginname);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    protected abstract void onHook(Plugin hook);
}
