/*
 * Reacts to block breaks by checking the player's timber state, the broken block and the held
 * tool, then asks TreeFinder for a tree and fells it. Each TimberBlockBreakEvent adds one to that
 * player's cut count. Held-item, join and quit events keep the ActionBar set in line with whoever
 * is holding an axe.
 */
package com.caltevia.timber.listener;

import com.caltevia.timber.Timber;
import com.caltevia.timber.Tree;
import com.caltevia.timber.player.TimberPlayer;
import com.caltevia.timber.player.TimberPlayerManager;
import com.caltevia.timber.utils.ActionBar;
import com.caltevia.timber.utils.TreeFinder;

import org.bukkit.Tag;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class TimberListener implements Listener {

    /**
     * A single TreeFinder serves every break event handled by this listener.
     */
    TreeFinder treeFinder = new TreeFinder();

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        // Ignoring cancelled breaks keeps a tree from being felled when something else has already
        // stopped the break.
        if(e.isCancelled())return;

        Player player = e.getPlayer();
        Block block = e.getBlock();
        ItemStack tool = player.getInventory().getItemInMainHand();

        // getTimberPlayer creates a default entry for an unseen player. canTreeBreak returns false
        // when the player is offline, lacks permission, has timber off or is sneaking.
        if (!TimberPlayerManager.getTimberPlayer(e.getPlayer().getUniqueId()).canTreeBreak()) return;

        // The block must carry the LOGS tag and not appear in the plugin's blocked-logs list. For
        // example, a log type that is listed breaks as a single block.
        if (!Tag.LOGS.getValues().contains(block.getType()) || Timber.getPlugin().getBlock_logs().contains(block.getType())) return;
        // Same rule for the tool: it must carry the axe tag and not appear in the blocked-axes
        // list.
        if (!Tag.ITEMS_AXES.getValues().contains(tool.getType()) || Timber.getPlugin().getBlock_axe().contains(tool.getType())) return;

        Tree tree = treeFinder.trackTree(block, e.getPlayer());
        // A null result means no tree was found, and the event goes on as an ordinary single
        // break.
        if (tree == null) return;
        tree.treeFall(player);
    }

    @EventHandler
    public void onTimber(TimberBlockBreakEvent e){
        TimberPlayer timberPlayer = TimberPlayerManager.getTimberPlayer(e.getPlayer().getUniqueId());
        // The count goes up by one per event and is held only in the in-memory TimberPlayer.
        timberPlayer.setBlockcutes(timberPlayer.getBlockcutes()+1);
    }

    @EventHandler
    public void onItemSwitch(PlayerItemHeldEvent e){
        // An empty slot can yield null. Any non-axe item removes the player from the action bar
        // set.
        ItemStack itemStack = e.getPlayer().getInventory().getItem(e.getNewSlot());
        if(itemStack == null || !Tag.ITEMS_AXES.isTagged(itemStack.getType())){
            ActionBar.removePlayer(e.getPlayer().getUniqueId());
            return;
        }

        ActionBar.addPlayer(e.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        // Covers players who log in already holding an axe.
        if(Tag.ITEMS_AXES.isTagged(e.getPlayer().getInventory().getItemInMainHand().getType()))
            ActionBar.addPlayer(e.getPlayer().getUniqueId());
    }
    
    @EventHandler
    public void onLeave(PlayerQuitEvent e){
        ActionBar.removePlayer(e.getPlayer().getUniqueId());
    }
}
