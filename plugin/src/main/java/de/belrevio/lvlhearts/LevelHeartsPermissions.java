/*
 * Wraps each permission node the plugin checks in a method of its own, each one a single
 * hasPermission call on the given player. The listeners use them to decide on login and death
 * reset bypasses, level-up increases, health and max-health changes, restores and the limit
 * bypass.
 */
package de.belrevio.lvlhearts;

import org.bukkit.entity.Player;

/**
 * The permission nodes of LevelHearts, one a method. plugin.yml declares each with its default.
 */
public class LevelHeartsPermissions {

	public boolean hasMaxHealthResetBypassLogin(Player player) {
		return player.hasPermission("lvlhearts.maxhealth.reset.bypass.login");
	}

	public boolean hasMaxHealthResetBypassDeath(Player player) {
		return player.hasPermission("lvlhearts.maxhealth.reset.bypass.death");
	}

	public boolean hasMaxHealthIncreaseOnLevelUp(Player player) {
		return player.hasPermission("lvlhearts.maxhealth.levelchange");
	}

	public boolean hasHealthChangeable(Player player) {
		return player.hasPermission("lvlhearts.health.changable");
	}

	public boolean hasMaxHealthChangeable(Player player) {
		return player.hasPermission("lvlhearts.maxhealth.changable");
	}

	/**
	 * The node sits under maxhealth; the listener asks it only after a max-health change was
	 * applied and the event asked for a restore.
	 */
	public boolean hasHealthRestore(Player player) {
		return player.hasPermission("lvlhearts.maxhealth.restore");
	}

	public boolean hasMaxHealthBypassLimit(Player player) {
		return player.hasPermission("lvlhearts.maxhealth.bypass.limit");
	}
}
