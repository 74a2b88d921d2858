// Stand-in for the Bukkit API: something that happened, sent to the listeners of its HandlerList.
package org.bukkit.event;

public abstract class Event {

    public abstract HandlerList getHandlers();
}
