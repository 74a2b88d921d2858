package com.caltevia.shaded.liba.gui.buttons;

import com.caltevia.shaded.liba.gui.MenuSlot;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DebugButton extends MenuSlot {

    /**
     * Debug button for debugging guis - clicks on this button are cancelled
     * @param params - params, show on item, cancel all actions
     * */
    public DebugButton(String... params){

        // The handler cancels every click, so the book cannot be taken or moved.
        super(new ItemStack(Material.BOOK), event -> event.setCancelled(true));
        ItemStack itemStack = getGuiItem();
        ItemMeta meta = itemStack.getItemMeta();
        // With no params the item keeps its default meta, with no name or lore.
        if(params.length > 0 && meta != null){
            meta.setDisplayName("Debug button");
            List<String> stringList = new ArrayList<>();
            stringList.addAll(List.of(params));
            meta.setLore(stringList);
        }
        // Written back even when meta is null or was left unchanged.
        itemStack.setItemMeta(meta);


    }

}
