// Stand-in for Bukkit's API, not the real one.
package org.bukkit.event;

public enum EventPriority{
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
