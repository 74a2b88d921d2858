/*
 * Admin panel with three buttons: one opens the log blacklist menu, one toggles sapling
 * replanting, and one opens the axe blacklist menu. Both submenus are created once in the
 * constructor with this menu as their parent, so they live as long as this menu does. The sapling
 * toggle writes to TimberConfig and then reads the value again to choose a sound and update what
 * the button shows.
 */
package com.caltevia.timber.gui;

import com.caltevia.shaded.liba.menu.Menu;
import com.caltevia.shaded.liba.menu.MenuSlot;
import com.caltevia.shaded.liba.menu.buttons.BooleanButton;
import com.caltevia.shaded.liba.menu.buttons.ButtonType;
import com.caltevia.shaded.liba.menu.buttons.TextButton;
import com.caltevia.shaded.liba.utils.ItemUtil;
import com.caltevia.timber.Timber;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MainMenu extends Menu {
    BlockAxeMenu blockAxeMenu;
    BlockLogMenu blockLogMenu;
    Player p;
    public MainMenu(String title, int size, Player p) {
        super(title, size);
        this.p=p;
        setOpenAction(player -> player.playSound(player, Sound.UI_TOAST_IN,1,1));
        setGlobalAction((player, inventoryClickEvent) -> inventoryClickEvent.setCancelled(true));
        // Sizes 18 and 45 decide where each submenu's back button goes, because it is placed at
        // size minus 9.
        blockAxeMenu = new BlockAxeMenu("Block axe",18,this);
        blockLogMenu = new BlockLogMenu("Block log",45, this);
    }

    @Override
    public void setItems() {

        // Slots 2, 4 and 6 spread the three buttons across the 9-slot row that MenuManager
        // creates.
        addSlot(2,new MenuSlot(new TextButton(ItemUtil.create(new ItemStack(Material.OAK_LOG),"Block log")),(p,e)->{
            blockLogMenu.open(p);
        }));

        // The first item is for the on state and the second for the off state. The third argument,
        // read from plant-sapling, picks which one is shown first.
        BooleanButton booleanButton = new BooleanButton(
                ItemUtil.create(
                        new ItemStack(Material.OAK_SAPLING),
                        Timber.getPlugin().getAdminMenulang().getString("admin-gui.sapling-item.is-enable.title"),
                        Timber.getPlugin().getAdminMenulang().getStringOrList("admin-gui.sapling-item.is-enable.lore")
                ),
                ItemUtil.create(
                        new ItemStack(Material.OAK_SAPLING),
                        Timber.getPlugin().getAdminMenulang().getString("admin-gui.sapling-item.is-disable.title"),
                        Timber.getPlugin().getAdminMenulang().getStringOrList("admin-gui.sapling-item.is-disable.lore")
                ),
                Timber.getPlugin().getTimberConfig().isPlantSapling()
        );
        booleanButton.setButtonType(ButtonType.updatable);
        addSlot(4,new MenuSlot(booleanButton,(p,e)->{
            // Reads the current flag and writes its negation. The lines below read it again, so
            // the sound and the button follow whatever setParam stored.
            Timber.getPlugin().getTimberConfig().setParam("plant-sapling", !Timber.getPlugin().getTimberConfig().isPlantSapling());
            if(Timber.getPlugin().getTimberConfig().isPlantSapling()){
                p.playSound(p, Sound.ITEM_CROP_PLANT,1,1);
            }else{
                p.playSound(p, Sound.BLOCK_NOTE_BLOCK_HAT,1,1);
            }
            booleanButton.setVariable(Timber.getPlugin().getTimberConfig().isPlantSapling());
        }));

        addSlot(6,new MenuSlot(new TextButton(ItemUtil.create(new ItemStack(Material.IRON_AXE),"Block axe")),(p,e)->{
            blockAxeMenu.open(p);
        }));
    }
}
