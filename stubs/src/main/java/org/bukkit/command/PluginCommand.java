// Stand-in for the Bukkit server API: only the members that the LevelHearts plugin and the stand-in server call.
package org.bukkit.command;

/** A command that a plugin declares in its plugin.yml, run by the executor the plugin sets. */
public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean success = executor != null && executor.onCommand(sender, this, label, args);
        if (!success && usage != null) {
            sender.sendMessage(usage.replace("<command>", label));
        }
        return success;
    }
}
