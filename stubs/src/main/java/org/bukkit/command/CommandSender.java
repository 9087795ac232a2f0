// Stand-in for the Bukkit server API: only the members that the LevelHearts plugin and the stand-in server call.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean isOp();

    boolean hasPermission(String node);
}
