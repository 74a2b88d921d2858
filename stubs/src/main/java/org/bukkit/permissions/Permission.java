// Stand-in for the Bukkit API: a permission declared in a plugin.yml, with who has it by default.
package org.bukkit.permissions;

import java.util.Locale;

public class Permission {

    private final String name;
    private final PermissionDefault defaultValue;

    /**
     * A null default means OP.
     */
    public Permission(String name, PermissionDefault defaultValue) {
        this.name = name.toLowerCase(Locale.ROOT);
        this.defaultValue = defaultValue == null ? PermissionDefault.OP : defaultValue;
    }

    public String getName() {
        return name;
    }

    public PermissionDefault getDefault() {
        return defaultValue;
    }
}
