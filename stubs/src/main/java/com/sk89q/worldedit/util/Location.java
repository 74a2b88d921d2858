// Stand-in for the WorldEdit API: a position in a world.
package com.sk89q.worldedit.util;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

public record Location(World extent, BlockVector3 position) {
}
