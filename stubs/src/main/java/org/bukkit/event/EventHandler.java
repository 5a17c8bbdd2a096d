// Stand-in for Bukkit's API, not the real one.
package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler{
	EventPriority priority() default EventPriority.NORMAL;
}
