// Stand-in for the WorldGuard plugin: on enable it starts a new platform and adds the cuboid
// regions of plugins/WorldGuard/regions.yml.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * regions.yml holds, under "regions", one entry per region id: world, min and max as [x, y, z],
 * owners and members as lists of UUIDs, and passthrough as allow or deny.
 */
public class WorldGuardPlugin extends JavaPlugin {

    private static WorldGuardPlugin instance;

    public static WorldGuardPlugin inst() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        WorldGuardPlatform platform = new WorldGuardPlatform();
        WorldGuard.getInstance().setPlatform(platform);
        ConfigurationSection regions = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "regions.yml")).getConfigurationSection("regions");
        if (regions == null) return;
        for (String id : regions.getKeys(false)) {
            ConfigurationSection section = regions.getConfigurationSection(id);
            ProtectedCuboidRegion region = new ProtectedCuboidRegion(id, vector(section.getIntegerList("min")), vector(section.getIntegerList("max")));
            section.getStringList("owners").forEach(owner -> region.getOwners().addPlayer(UUID.fromString(owner)));
            section.getStringList("members").forEach(member -> region.getMembers().addPlayer(UUID.fromString(member)));
            if (section.getString("passthrough") != null) {
                region.setFlag(Flags.PASSTHROUGH, StateFlag.State.valueOf(section.getString("passthrough").toUpperCase()));
            }
            platform.getRegionContainer().get(new World(section.getString("world"))).addRegion(region);
        }
    }

    public LocalPlayer wrapPlayer(Player player) {
        return new LocalPlayer(player.getUniqueId());
    }

    private static BlockVector3 vector(List<Integer> coordinates) {
        return BlockVector3.at(coordinates.get(0), coordinates.get(1), coordinates.get(2));
    }
}
