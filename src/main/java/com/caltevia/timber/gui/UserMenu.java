/*
 * Player-facing menu with a personal tree-felling toggle and a leaderboard of the ten players with
 * the most cut blocks. setItems builds both from TimberPlayerManager data. The toggle only changes
 * and saves the clicking player's TimberPlayer when they hold timber.capitate. The leaderboard is
 * shown as lore on a player head.
 */
package com.caltevia.timber.gui;

import com.caltevia.shaded.liba.menu.Menu;
import com.caltevia.shaded.liba.menu.MenuSlot;
import com.caltevia.shaded.liba.menu.buttons.BooleanButton;
import com.caltevia.shaded.liba.menu.buttons.TextButton;
import com.caltevia.shaded.liba.utils.ItemUtil;
import com.caltevia.timber.Timber;
import com.caltevia.timber.player.TimberPlayer;
import com.caltevia.timber.player.TimberPlayerManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class UserMenu extends Menu {
    Player p;
    public UserMenu(String title, int size, Player p) {
        super(title, size);
        this.p=p;
        setGlobalAction((pl,e)->e.setCancelled(true));
    }

    @Override
    public void setItems() {
        // The starting state comes from canTreeBreak for the player this menu was built for, not
        // from isEnable.
        BooleanButton booleanButton = new BooleanButton(
                ItemUtil.create(
                        ItemUtil.setGlow(new ItemStack(Material.IRON_AXE), true),
                        Timber.getPlugin().getUserMenuLang().getString("gui.logbreak.isenable.title"),
                        Timber.getPlugin().getUserMenuLang().getStringOrList("gui.logbreak.isenable.lore")
                ),
                ItemUtil.create(
                        ItemUtil.setGlow(new ItemStack(Material.IRON_AXE), false),
                        Timber.getPlugin().getUserMenuLang().getString("gui.logbreak.isdisable.title"),
                        Timber.getPlugin().getUserMenuLang().getStringOrList("gui.logbreak.isdisable.lore")
                ),
                TimberPlayerManager.getTimberPlayer(p.getUniqueId()).canTreeBreak()
        );
        addSlot(2,new MenuSlot(booleanButton,(p,e)->{
            // The handler's p is the clicking player, and it shadows the field of the same name.
            TimberPlayer clickedPlayer = TimberPlayerManager.getTimberPlayer(p.getUniqueId());
            if(p.hasPermission("timber.capitate")){
                clickedPlayer.setEnable(!clickedPlayer.isEnable());
                // The new state is saved right after the flip so the player's choice is kept in
                // storage.
                Timber.getPlugin().getTimberPlayerStorage().saveData(clickedPlayer);
                if(TimberPlayerManager.getTimberPlayer(p.getUniqueId()).canTreeBreak()){
                    p.playSound(p, Sound.BLOCK_WOOD_BREAK,1,1);
                }else{
                    p.playSound(p, Sound.BLOCK_NOTE_BLOCK_HAT,1,1);
                }
            }
            // This line runs even without the permission, so the button always matches
            // canTreeBreak rather than showing a change that never happened.
            booleanButton.setVariable(TimberPlayerManager.getTimberPlayer(p.getUniqueId()).canTreeBreak());
        }));


        // Ten players with the most cut blocks, highest first
        List<TimberPlayer> timberPlayerList  = TimberPlayerManager.values().stream().sorted(Comparator.comparingInt(TimberPlayer::getBlockcutes).reversed()).limit(10).toList();
        List<String> top = new ArrayList<>();

        for (int i = 0; i < timberPlayerList.size(); i++) {
            TimberPlayer timberPlayer = timberPlayerList.get(i);
            // Each entry fills the lore template's placeholders, and {top} is i+1, so the third
            // entry gets 3. The name comes from Bukkit.getOfflinePlayer, looked up by the stored
            // UUID.
            top.addAll(Timber.getPlugin().getUserMenuLang().getStringOrList("gui.logbreak.top.lore",
                    Map.of("{player}", Bukkit.getOfflinePlayer(timberPlayer.getUuid()).getName(), "{count}",timberPlayer.getBlockcutes()+"", "{top}",(i+1)+"" )));
        }
        // The empty click handler makes the head informational only.
        addSlot(4,new MenuSlot(new TextButton(ItemUtil.create(new ItemStack(Material.PLAYER_HEAD), Timber.getPlugin().getUserMenuLang().getString("gui.logbreak.top.title"),top)),
                (p,e)->{}));
    }
}
