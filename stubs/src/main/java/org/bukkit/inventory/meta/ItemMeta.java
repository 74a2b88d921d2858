// Stand-in for the Bukkit API: an item's name, lore and glint; ItemStack.getItemMeta gives a copy.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {

    boolean hasDisplayName();

    String getDisplayName();

    void setDisplayName(String name);

    /**
     * A copy of the lore lines, or null when there is no lore.
     */
    List<String> getLore();

    void setLore(List<String> lore);

    /**
     * Null when the glint is left to the item.
     */
    Boolean getEnchantmentGlintOverride();

    void setEnchantmentGlintOverride(Boolean override);
}
