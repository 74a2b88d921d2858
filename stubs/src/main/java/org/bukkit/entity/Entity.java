// Stand-in for the Bukkit API: something in a world; sounds can be played at it.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
}
