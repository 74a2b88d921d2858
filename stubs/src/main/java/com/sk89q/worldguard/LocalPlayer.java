// Stand-in for the WorldGuard API: a player as WorldGuard sees it.
package com.sk89q.worldguard;

import java.util.UUID;

public record LocalPlayer(UUID uniqueId) {
}
