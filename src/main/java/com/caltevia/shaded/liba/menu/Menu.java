/*
 * An abstract menu that is its own InventoryHolder, so a Bukkit inventory leads back to it. A
 * subclass fills buttonHashMap through addSlot inside setItems. render runs setItems and copies
 * each slot's button item into the inventory. open records the viewer, renders, shows the
 * inventory and then runs the open action. Click, open and close callbacks are stored here for
 * other code to invoke, and a static weak set lets closeMenus reach each kept menu.
 */
package com.caltevia.shaded.liba.menu;

import com.caltevia.shaded.liba.menu.buttons.TextButton;
import com.caltevia.shaded.liba.utils.MinecraftColor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public abstract class Menu implements InventoryHolder {

    String title;
    Inventory inventory;

    int size;

    OpenInventoryAction openAction;
    GlobalAction globalAction;


    TopInventoryClick topInventoryClick;
    BottomInventoryClick bottomInventoryClick;

    CloseInventoryAction closeInventoryAction;

    /**
     * Holds only the most recent player passed to open, because each call overwrites it.
     */
    Player viewer;

    /**
     * Every constructed menu is added here for closeMenus. Held weakly, so a menu that nothing
     * else keeps is dropped with its inventory and last viewer.
     */
    private static final Set<Menu> created_menu = Collections.newSetFromMap(new WeakHashMap<>());


    /**
     * Maps slot index to slot. Calling addSlot on an index that is already used replaces the
     * earlier slot.
     */
    HashMap<Integer, MenuSlot> buttonHashMap = new HashMap<>();

    /**
     * The target of the back button. It is null with the two-argument constructor, and then
     * addBackButton adds nothing.
     */
    Menu backmenu;

    public Menu(String title, int size){
        // The title is colour-formatted before the inventory is built, because the title is fixed
        // when the inventory is created.
        this.title = MinecraftColor.format(title);
        this.inventory = Bukkit.createInventory(this, size, this.title);
        this.backmenu = null;
        this.size = size;
        created_menu.add(this);
    }

    public Menu(String name, int size, Menu backmenu){
        this(name, size);
        this.backmenu = backmenu;
    }

    public abstract void setItems();


    public void addSlot(int slotid, MenuSlot menuSlot){
        buttonHashMap.put(slotid, menuSlot);
    }

    /**
     * setItems runs on every render, so its addSlot calls overwrite the same keys each time.
     * Inventory slots with no map entry keep whatever item they already had.
     */
    public void render(){
        setItems();
        for (Map.Entry<Integer, MenuSlot> entry: buttonHashMap.entrySet()) {
            inventory.setItem(entry.getKey(), entry.getValue().getButton().getItem());
        }
    }

    public void open(Player p){
        viewer = p;
        // Rendering comes before openInventory so the player sees filled slots. The open action
        // runs last, after the view is shown.
        render();
        p.openInventory(inventory);
        if(openAction !=null){
            openAction.open(p);
        }
    }



    public BottomInventoryClick getBottomInventoryClick() {
        return bottomInventoryClick;
    }

    public void setBottomInventoryClick(BottomInventoryClick bottomInventoryClick) {
        this.bottomInventoryClick = bottomInventoryClick;
    }

    public TopInventoryClick getTopInventoryClick() {
        return topInventoryClick;
    }

    public void setTopInventoryClick(TopInventoryClick topInventoryClick) {
        this.topInventoryClick = topInventoryClick;
    }

    public interface TopInventoryClick {
        void click(Player player, InventoryClickEvent e);
    }

    public interface BottomInventoryClick {
        void click(Player player, InventoryClickEvent e);
    }



    public OpenInventoryAction getOpenAction() {
        return openAction;
    }

    public void setOpenAction(OpenInventoryAction openAction) {
        this.openAction = openAction;
    }

    public interface OpenInventoryAction {
        void open(Player player);
    }

    public GlobalAction getGlobalAction() {
        return globalAction;
    }

    public void setGlobalAction(GlobalAction globalAction) {
        this.globalAction = globalAction;
    }

    public interface GlobalAction {
        void click(Player player, InventoryClickEvent e);
    }


    public CloseInventoryAction getCloseInventoryAction() {
        return closeInventoryAction;
    }

    public void setCloseInventoryAction(CloseInventoryAction closeInventoryAction) {
        this.closeInventoryAction = closeInventoryAction;
    }

    public interface CloseInventoryAction {
        void close(Player player, InventoryCloseEvent e);
    }

    public ClickAction getClickAction(int slot){
        MenuSlot menuSlot = buttonHashMap.getOrDefault(slot, null);
        // Returns null both when the slot has no MenuSlot and when its MenuSlot has no action.
        return menuSlot != null ? menuSlot.clickAction : null;
    }

    public interface ClickAction {
        void click(Player player, InventoryClickEvent e);
    }


    /**
     * Refreshes one slot without running setItems again. A slot missing from the map is emptied.
     */
    public void updateSlot(int slot){
        MenuSlot menuSlot = getMenuSlot(slot);
        if(menuSlot != null){
            getInventory().setItem(slot, menuSlot.getButton().getItem());
        } else {
            getInventory().setItem(slot, null);
        }
    }

    public MenuSlot getMenuSlot(int slot){
        return buttonHashMap.getOrDefault(slot, null);
    }

    public void addBackButton(int slot, ItemStack itemStack){
        // A click opens the back menu for the clicking player and cancels the event, so the item
        // stays in place.
        if(backmenu != null){addSlot(slot, new MenuSlot(new TextButton(itemStack), (p, e) -> {backmenu.open(p); e.setCancelled(true);}));}
    }

    public Player getViewer() {
        return viewer;
    }

    /**
     * Closes the view of each kept menu's last viewer.
     */
    public static void closeMenus() {
        for (Menu menu:created_menu) {
            if(menu.getViewer() != null){
                menu.getViewer().closeInventory();
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
        // The new inventory starts empty. Players already viewing keep the old one until it is
        // reopened, and slots are refilled by render or updateSlot.
        this.inventory = Bukkit.createInventory(this,size, title);
    }

    public Inventory getInventory(){
        return this.inventory;
    }
}
