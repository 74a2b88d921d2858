// Stand-in for the Bukkit API: the plugin.yml `default` of a permission (true, false, op, not op).
package org.bukkit.permissions;

import java.util.Locale;

public enum PermissionDefault {
    TRUE,
    FALSE,
    OP,
    NOT_OP;

    public boolean getValue(boolean op) {
        return switch (this) {
            case TRUE -> true;
            case FALSE -> false;
            case OP -> op;
            case NOT_OP -> !op;
        };
    }

    /**
     * The default written as in a plugin.yml, or null for other text.
     */
    public static PermissionDefault getByName(String name) {
        if (name == null) return null;
        return switch (name.toLowerCase(Locale.ROOT).replace(" ", "").replace("_", "")) {
            case "true" -> TRUE;
            case "false" -> FALSE;
            case "op" -> OP;
            case "notop", "!op" -> NOT_OP;
            default -> null;
        };
    }
}
