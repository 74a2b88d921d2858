// Stand-in for the Bukkit API: a player, with the host's client actions (break, change slot, click).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public class Player implements HumanEntity, OfflinePlayer {

    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory(this);
    /**
     * The view a player has with no inventory open: the crafting grid over the own inventory.
     */
    private final InventoryView craftingView = new InventoryView(this, new Inventory(this, 5, "Crafting"));
    private final List<PermissionAttachment> attachments = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private final Spigot spigot = new Spigot();
    private InventoryView openView = craftingView;
    private boolean op;
    private boolean sneaking;
    private String actionBar;

    public Player(Server server, String name, UUID uniqueId) {
        this.server = server;
        this.name = name;
        this.uniqueId = uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isOnline() {
        return server.getPlayer(uniqueId) == this;
    }

    @Override
    public Player getPlayer() {
        return isOnline() ? this : null;
    }

    /**
     * Kept in getMessages.
     */
    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /**
     * Attachments decide first (the latest wins), then the default declared in a plugin.yml; a
     * permission nobody declared belongs to ops.
     */
    @Override
    public boolean hasPermission(String name) {
        String node = name.toLowerCase(Locale.ROOT);
        for (int i = attachments.size() - 1; i >= 0; i--) {
            Boolean value = attachments.get(i).getPermissions().get(node);
            if (value != null) return value;
        }
        Permission permission = server.getPluginManager().getPermission(node);
        return permission == null ? op : permission.getDefault().getValue(op);
    }

    public PermissionAttachment addAttachment(Plugin plugin) {
        PermissionAttachment attachment = new PermissionAttachment();
        attachments.add(attachment);
        return attachment;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        return openView;
    }

    /**
     * Closes the open inventory first, then fires InventoryOpenEvent.
     */
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        InventoryView view = new InventoryView(this, inventory);
        server.getPluginManager().callEvent(new InventoryOpenEvent(view));
        openView = view;
        return view;
    }

    /**
     * Fires InventoryCloseEvent when an inventory is open.
     */
    public void closeInventory() {
        if (openView == craftingView) return;
        InventoryView view = openView;
        openView = craftingView;
        server.getPluginManager().callEvent(new InventoryCloseEvent(view));
    }

    /**
     * Nobody listens here, so the sound goes nowhere.
     */
    public void playSound(Entity entity, Sound sound, float volume, float pitch) {
    }

    public Spigot spigot() {
        return spigot;
    }

    /**
     * Runs a command line such as "timber admin" (no slash) as this player.
     */
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    /**
     * Fires BlockBreakEvent and, unless it is cancelled, breaks the block with the held item.
     */
    public boolean breakBlock(Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, this);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        return block.breakNaturally(inventory.getItemInMainHand());
    }

    /**
     * Fires PlayerItemHeldEvent, then holds the hotbar slot.
     */
    public void changeSlot(int slot) {
        server.getPluginManager().callEvent(new PlayerItemHeldEvent(this, slot));
        inventory.setHeldItemSlot(slot);
    }

    /**
     * Fires InventoryClickEvent for a raw slot of the open view; slots below the top inventory's
     * size are in the top inventory.
     */
    public void clickSlot(int rawSlot) {
        server.getPluginManager().callEvent(new InventoryClickEvent(openView, rawSlot));
    }

    /**
     * Chat messages received, in order.
     */
    public List<String> getMessages() {
        return messages;
    }

    /**
     * The latest action bar text, or null when none came.
     */
    public String getActionBar() {
        return actionBar;
    }

    @Override
    public String toString() {
        return "Player{name=" + name + "}";
    }

    public class Spigot {

        /**
         * Action bar text replaces the bar; other positions go to the chat messages.
         */
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            String text = BaseComponent.toPlainText(components);
            if (position == ChatMessageType.ACTION_BAR) {
                actionBar = text;
            } else {
                messages.add(text);
            }
        }
    }
}
