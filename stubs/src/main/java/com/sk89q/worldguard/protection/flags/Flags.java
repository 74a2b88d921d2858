// Stand-in for the WorldGuard API: the flags that the plugin asks for.
package com.sk89q.worldguard.protection.flags;

public class Flags {

    public static final StateFlag PASSTHROUGH = new StateFlag("passthrough");
}
