package com.caltevia.timber.hooks;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class WorldGuardHook extends PluginHook {

    public WorldGuardHook(Plugin plugin, String pluginname) {
        super(plugin, pluginname);
    }

    @Override
    protected void onHook(Plugin hook) {
    }

    /**
     * Decides whether WorldGuard lets this player break the block. True when the hook is disabled,
     * passthrough allows it, the world has no region data, no region covers the block, or the
     * player owns or is a member of a covering region, or is op.
     */
    public boolean canBreak(Block block, Player player){
        if (!isEnabled())return true;
        LocalPlayer localPlayer = WorldGuardPlugin.inst().wrapPlayer(player);
        Location wgloc = BukkitAdapter.adapt(block.getLocation());
        // create the query
        RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
        RegionManager manager = container.get(BukkitAdapter.adapt(block.getLocation().getWorld()));
        RegionQuery query = container.createQuery();
        // passthrough allows breaking regardless of region membership
        boolean clear = query.testState(wgloc, localPlayer, Flags.PASSTHROUGH);

        if(clear){
            return true;
        }
        // A world with region data off has no manager, so nothing restricts breaking.
        if (manager == null) {
            return true;
        }
        ApplicableRegionSet set = manager.getApplicableRegions(BukkitAdapter.asBlockVector(block.getLocation()));

        // No region covers the block, so nothing restricts breaking.
        if (set.size() == 0){
            return true;
        }

        for (ProtectedRegion region : set) {
            if (region.getOwners().contains(player.getUniqueId())) {
                return true;
            }
            if (region.getMembers().contains(player.getUniqueId())) {
                return true;
            }
            // Ops pass at the first region checked, whatever its owners or members.
            if (player.isOp()) {
                return true;
            }
        }
        return false;
    }
}
