// Stand-in for the Bukkit API: an item's name, lore and glint; ItemStack.getItemMeta gives a copy.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {

    String getDisplayName();

    void setDisplayName(String name);

    /**
     * A copy of the lore lines, or null when there is no lore.
     */
    List<String> getLore();

    void setLore(List<String> lore);

    void setEnchantmentGlintOverride(Boolean override);
}
