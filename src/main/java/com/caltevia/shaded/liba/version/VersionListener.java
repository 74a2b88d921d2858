/*
 * On each player join, sends an update notice through tellraw from the console. It does this only
 * when the "version-notifier" setting is on, the player holds the "*" permission, and the shared
 * VersionChecker has flagged an update.
 */
package com.caltevia.shaded.liba.version;

import com.caltevia.shaded.liba.Liba;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class VersionListener implements Listener {

    VersionChecker checker;

    public VersionListener(VersionChecker checker){
        this.checker = checker;
    }

    @EventHandler
    public void join(PlayerJoinEvent e){
        if(Liba.getLiba().getConfig().getBool("version-notifier")) {
            if (e.getPlayer().hasPermission("*")) {
                if(checker.isNeedupdate()){
                    // The JSON from getMessage becomes the tellraw component argument after the
                    // joining player's name.
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "tellraw " + e.getPlayer().getName() + " " + checker.getMessage());

                }
            }
        }
    }
}
