package com.caltevia.shaded.liba.menu.listener;

import com.caltevia.shaded.liba.menu.Menu;
import com.caltevia.shaded.liba.menu.MenuSlot;
import com.caltevia.shaded.liba.menu.buttons.ButtonType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Routes clicks and closes of a view whose top inventory is a Menu to that menu's actions; Liba
 * registers one instance.
 */
public class MenuListener implements Listener {

    @EventHandler
    public void click(InventoryClickEvent e) {
        if (!(e.getView().getTopInventory().getHolder() instanceof Menu menu)) return;
        Player player = (Player) e.getWhoClicked();
        if (menu.getGlobalAction() != null) menu.getGlobalAction().click(player, e);

        // Raw slots below the top size are the menu's own; the rest are the player's inventory.
        int slot = e.getRawSlot();
        if (slot >= e.getView().getTopInventory().getSize()) {
            if (menu.getBottomInventoryClick() != null) menu.getBottomInventoryClick().click(player, e);
            return;
        }
        if (menu.getTopInventoryClick() != null) menu.getTopInventoryClick().click(player, e);
        Menu.ClickAction clickAction = menu.getClickAction(slot);
        if (clickAction == null) return;
        clickAction.click(player, e);
        // An updatable button shows its new state right after the click.
        MenuSlot menuSlot = menu.getMenuSlot(slot);
        if (menuSlot != null && menuSlot.getButton().getButtonType() == ButtonType.updatable) menu.updateSlot(slot);
    }

    @EventHandler
    public void close(InventoryCloseEvent e) {
        if (e.getInventory().getHolder() instanceof Menu menu && menu.getCloseInventoryAction() != null) {
            menu.getCloseInventoryAction().close((Player) e.getPlayer(), e);
        }
    }
}
