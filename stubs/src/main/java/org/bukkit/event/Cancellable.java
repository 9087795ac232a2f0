// Stand-in for the Bukkit server API: only the members that the LevelHearts plugin and the stand-in server call.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
