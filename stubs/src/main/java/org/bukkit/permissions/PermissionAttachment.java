// Stand-in for the Bukkit API: permissions set on one player, overriding the defaults.
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class PermissionAttachment {

    private final Map<String, Boolean> permissions = new LinkedHashMap<>();

    public void setPermission(String name, boolean value) {
        permissions.put(name.toLowerCase(Locale.ROOT), value);
    }

    public Map<String, Boolean> getPermissions() {
        return permissions;
    }
}
