/*
 * Answers the lvlhearts command for players. It reports their current and max health in hearts
 * and, when level-based max health growth applies to them, the level of the next increase. Senders
 * that are not players get false.
 */
package de.belrevio.lvlhearts;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class LevelHeartsCommands implements org.bukkit.command.CommandExecutor {
  @Override
  public boolean onCommand(final org.bukkit.command.CommandSender sender, final org.bukkit.command.Command cmd,
      final String commandLabel, final String[] args) {
    if (cmd.getName().equalsIgnoreCase("lvlhearts")) {
      return this.lvlhearts(sender, cmd, commandLabel, args);
    }
    return false;
  }

  /**
   * Returning false for senders that are not players, such as the console, makes Bukkit show the
   * command's usage text.
   */
  public boolean lvlhearts(final org.bukkit.command.CommandSender sender, final org.bukkit.command.Command cmd,
      final String commandLabel, final String[] args) {
    LevelHearts plugin = LevelHearts.instance();
    if (sender instanceof Player) {
      Player player = (Player) sender;

      double health = plugin.getHealth(player);
      double maxHealth = plugin.getMaxHealth(player);
      // The result is -1 once one more heart would exceed maximumMaxHealth; with the default
      // maximum of 60, a player at 60 max health gives 62, which is above 60.
      int nextMaxHealthIncreaseLevel = plugin.getNextMaxHealthIncreaseLevel(player);

      player.sendMessage(plugin.CHAT_PREFIX + ChatColor.GOLD + "You have " + plugin.formatHearts(health)
          + ChatColor.GOLD + " of " + plugin.formatHearts(maxHealth) + ChatColor.GOLD + " health!");
      // The level hint is shown only when both features are enabled for the player, because
      // otherwise leveling up never changes their max health.
      if (plugin.hasChangeMaxHealthOnLevelChange(player) && plugin.hasMaxHealthChangeable(player)) {
        if (nextMaxHealthIncreaseLevel == -1) {
          player.sendMessage(plugin.CHAT_PREFIX + ChatColor.GOLD + "You can no longer increase your maxhealth!");
        } else {
          player.sendMessage(plugin.CHAT_PREFIX + ChatColor.GOLD + "Your maxhealth will increase on level "
              + ChatColor.BLUE + nextMaxHealthIncreaseLevel + ChatColor.GOLD + "!");
        }
      }
      return true;
    }
    return false;
  }
}
