// Stand-in for the Bukkit API: leaves data; placed leaves are persistent, grown leaves are not.
package org.bukkit.block.data.type;

import org.bukkit.block.data.BlockData;

public interface Leaves extends BlockData {

    boolean isPersistent();

    void setPersistent(boolean persistent);

    @Override
    Leaves clone();
}
