/*
 * Shows every axe in the axes item tag as a toggle for the plugin's axe blacklist, with texts from
 * blockaxemenu.yml. setItems builds one slot per axe and marks blacklisted axes with heavy damage
 * and the disabled lore. A click adds the axe to the shared collection or removes it, then reopens
 * the menu. A back button sits in the first slot of the bottom row.
 */
package com.caltevia.timber.gui;

import com.caltevia.shaded.liba.menu.Menu;
import com.caltevia.shaded.liba.menu.MenuSlot;
import com.caltevia.shaded.liba.menu.buttons.TextButton;
import com.caltevia.shaded.liba.utils.ItemUtil;
import com.caltevia.timber.Timber;
import com.caltevia.timber.lang.BlockAxeLang;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.Tag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class BlockAxeMenu extends Menu {
    BlockAxeLang blockAxeLang;
    public BlockAxeMenu(String title, int size, Menu gui) {
        super(title, size, gui);
        // Cancelling each click event keeps the display items from being taken out of the
        // inventory.
        setGlobalAction((p,e)->e.setCancelled(true));
        blockAxeLang = new BlockAxeLang(Timber.getPlugin().getDataFolder() + File.separator + "gui" + File.separator + "blockaxemenu.yml");
        setTitle(blockAxeLang.getString("gui.title"));
    }

    @Override
    public void setItems() {
        for (int i = 0; i < Tag.ITEMS_AXES.getValues().size(); i++) {
            // Slot i follows the iteration order of the tag's set, which is turned into a list
            // again on every pass.
            Material material = Tag.ITEMS_AXES.getValues().stream().toList().get(i);

            ItemStack itemStack = new ItemStack(material);
            ItemMeta meta = itemStack.getItemMeta();

            if(Timber.getPlugin().getBlock_axe().contains(material)){
                if(meta instanceof Damageable damageable){
                    // Dividing by 1.1 and truncating leaves about a tenth of the durability. For
                    // example, an iron axe with a maximum of 250 gets damage 227.
                    damageable.setDamage((int) (material.getMaxDurability()/1.1));
                }
                meta.setLore(blockAxeLang.getStringOrList("gui.log.isdisable.lore"));
            }else{
                meta.setLore(blockAxeLang.getStringOrList("gui.log.isenable.lore"));
            }

            itemStack.setItemMeta(meta);

            // material is captured for each slot, so a click only toggles the axe that slot was
            // built for.
            addSlot(i,new MenuSlot(new TextButton(itemStack), (p,e)->{
                if(Timber.getPlugin().getBlock_axe().contains(material)){
                    Timber.getPlugin().getBlock_axe().remove(material);
                }else{
                    Timber.getPlugin().getBlock_axe().add(material);
                }
                open(p);
            }));
        }

        // getSize()-9 is the first slot of the last row, which is slot 9 for the 18-slot menu that
        // MainMenu creates.
        addBackButton(getInventory().getSize()-9, ItemUtil.create(new ItemStack(Material.BARRIER),"Back"));
    }
}
