// Stand-in for the Bukkit API: the data of a block, made by Material.createBlockData.
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData extends Cloneable {

    Material getMaterial();

    BlockData clone();
}
