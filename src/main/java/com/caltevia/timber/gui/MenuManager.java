/*
 * Caches one admin menu and one user menu per player UUID, building each on first request with its
 * title from the matching language file. Nothing here removes an entry, so later calls return the
 * same instance.
 */
package com.caltevia.timber.gui;

import com.caltevia.timber.Timber;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;

public class MenuManager {
    private static final HashMap<UUID, MainMenu> adminmenuHashMap= new HashMap<>();
    private static final HashMap<UUID, UserMenu> usermenuHashMap= new HashMap<>();
    public static MainMenu getAdminMenu(UUID uuid){
        return adminmenuHashMap.computeIfAbsent(uuid,k->new MainMenu(Timber.getPlugin().getAdminMenulang().getString("gui.title"),9, Bukkit.getPlayer(uuid)));
    }
    public static UserMenu getUserMenu(UUID uuid){
        return usermenuHashMap.computeIfAbsent(uuid,k->new UserMenu(Timber.getPlugin().getUserMenuLang().getString("gui.title"),9, Bukkit.getPlayer(uuid)));
    }
}
