// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit.command;

/** The command handed to onCommand; the plugin reads only the label. */
public class Command {
}
