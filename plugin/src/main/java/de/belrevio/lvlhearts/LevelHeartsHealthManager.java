package de.belrevio.lvlhearts;

import de.belrevio.event.EventRunnable;
import de.belrevio.lvlhearts.event.PlayerHealthChangeEvent;
import de.belrevio.lvlhearts.event.PlayerHealthRestoreEvent;
import de.belrevio.lvlhearts.event.PlayerMaxHealthChangeEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;

/**
 * Health values here are Bukkit health points, two per heart. Parse methods double user input
 * given in hearts, and format methods halve it back. Example: "3.5" parses to 7, and 7 formats as
 * "3.5".
 */
public class LevelHeartsHealthManager {

	public LevelHeartsHealthManager() {
	}

	/**
	 * Escape invalid health values (fixes X.Y health, health < 0 and health > max)
	 * (can be chained with parseHealth)
	 *
	 * @param health The health
	 * @return Escaped health Value
	 */
	public double escapeHealth(double health) {
		// x % 1 keeps the sign of x, so this truncates toward zero. 7.9 becomes 7, and -2.5
		// becomes -2, which the next check turns into 0.
		health -= health % 1D;

		if (health < 0D) {
			return 0;
		}
		// Clamps to the configured limit only; the bypass permission is not considered here.
		if (health > getMaxHealthLimit()) {
			return getMaxHealthLimit();
		}
		return health;
	}

	/**
	 * Escape invalid health values (fixes X.Y health, health < 0 and health > max)
	 * (can be chained with parseHealth)
	 *
	 * @param health The health
	 * @param player The player
	 * @return Escaped health Value
	 */
	public double escapeHealth(double health, Player player) {
		// Same truncation as above, but the upper bound below is the player's limit, which may be
		// the bypass cap.
		health -= health % 1D;

		if (health < 0D) {
			return 0;
		}
		if (health > getMaxHealthLimit(player)) {
			return getMaxHealthLimit(player);
		}
		return health;
	}

	/**
	 * Parse health value with validation
	 *
	 * @param str Health to parse
	 * @return Escaped health Value
	 * @throws NumberFormatException if health is not a number
	 */
	public double parseHealth(String str) throws HealthFormatException {
		// parseDouble throws NumberFormatException for non-numeric text and NullPointerException
		// for null; neither is a HealthFormatException.
		double health = Double.parseDouble(str);
		// Input is in hearts, so doubling converts it to points before the fraction is dropped:
		// "2.3" gives 4.6, then 4.
		health *= 2D;
		health -= health % 1D;

		return escapeHealth(health);
	}

	/**
	 * Parse health value with validation
	 *
	 * @param str    Health to parse
	 * @param player The player
	 * @return Escaped health Value
	 * @throws NumberFormatException if health is not a number
	 */
	public double parseHealth(String str, Player player) throws HealthFormatException {
		double health = Double.parseDouble(str);
		health *= 2D;
		health -= health % 1D;

		return escapeHealth(health, player);
	}

	public double getHealth(Player player) {
		// Read through the Damageable interface, which declares the health as a double.
		return ((Damageable) player).getHealth();
	}

	/**
	 * Calls the given health change event.
	 *
	 * @param healthChange The health change event
	 * @return The called event
	 * @deprecated use - {@link #setHealthUnsafe(Player, double)} or {@link #setHealthPrepared(Player, double)}
	 */
	@Deprecated
	public PlayerHealthChangeEvent setHealth(PlayerHealthChangeEvent healthChange) {
		// Returns the same instance that was called, so the caller can read its state afterwards.
		healthChange.call();
		return healthChange;
	}

	/**
	 * Prepares a health change event for that player without calling it.
	 * To call it use {@link #setHealth(PlayerHealthChangeEvent)}
	 *
	 * @param player The player
	 * @param health The health
	 * @return The prepared event
	 * @deprecated use - {@link #setHealthUnsafe(Player, double)} or {@link #setHealthPrepared(Player, double)}
	 */
	@Deprecated
	public PlayerHealthChangeEvent setHealthPrepared(Player player, double health) {
		// Only builds the event; nothing is applied until it is passed to setHealth.
		return new PlayerHealthChangeEvent(player, health);
	}

	/**
	 * Prepares and calls a health change event for that player.
	 *
	 * @param player The player
	 * @param health The health
	 * @return The called event
	 * @deprecated use - {@link #setHealthUnsafe(Player, double)} or {@link #setHealthPrepared(Player, double)}
	 */
	@Deprecated
	public PlayerHealthChangeEvent setHealth(Player player, double health) {
		return setHealth(setHealthPrepared(player, health));
	}


	public PlayerHealthChangeEvent setHealthUnsafe(Player player, double health) {
		// Differs from setHealthPrepared only by the trailing true passed to the event
		// constructor.
		return setHealth(new PlayerHealthChangeEvent(player, health, true));
	}

	/**
	 * Prepares a health restore event for that player without calling it.
	 *
	 * @param player The player
	 * @return The prepared event
	 * @deprecated use - {@link #restoreHealthUnsafe(Player)} or {@link #setHealthPrepared(Player, double)}
	 */
	@Deprecated
	public PlayerHealthRestoreEvent restoreHealthPrepared(Player player) {
		return new PlayerHealthRestoreEvent(player);
	}

	/**
	 * Prepares and calls a health restore event for that player.
	 *
	 * @param player The player
	 * @return The called event
	 * @deprecated use - {@link #restoreHealthUnsafe(Player)} or {@link #setHealthPrepared(Player, double)}
	 */
	@Deprecated
	public PlayerHealthRestoreEvent restoreHealth(Player player) {
		// setHealth accepts this event, so a restore event is a PlayerHealthChangeEvent and is
		// called the same way.
		PlayerHealthRestoreEvent event = restoreHealthPrepared(player);
		setHealth(event);
		return event;
	}

	/**
	 * Creates and calls an unsafe health restore event for that player.
	 *
	 * @param player The player
	 * @return The called event
	 * @deprecated use - {@link #restoreHealthUnsafe(Player)} or {@link #setHealthPrepared(Player, double)}
	 */
	@Deprecated
	public PlayerHealthRestoreEvent restoreHealthUnsafe(Player player) {
		PlayerHealthRestoreEvent event = new PlayerHealthRestoreEvent(player, true);
		setHealth(event);
		return event;
	}

	public String formatHealth(double health) {
		// Points back to hearts. Whole values print without ".0": 20 gives "10", 7 gives "3.5".
		health /= 2D;
		String str;
		if (health == (int) health) {
			str = String.valueOf((int) health);
		} else {
			str = String.valueOf(health);
		}
		return LevelHearts.getLanguageConfiguration().HealthDisplay.getMessage(null, "health", str);
	}

	public String formatHealth(double health, CommandSender sender) {
		health /= 2D;
		String str;
		if (health == (int) health) {
			str = String.valueOf((int) health);
		} else {
			str = String.valueOf(health);
		}
		return LevelHearts.getLanguageConfiguration().HealthDisplay.getMessage(sender, "health", str);
	}

	/**
	 * Escape invalid max health values (fixes X.Y max health, max health <= 0 and max health > limit)
	 * (can be chained with parseMaxHealth)
	 *
	 * @param maxHealth the max Health to escape
	 * @return the escaped max health
	 */
	public double escapeMaxHealth(double maxHealth) {
		// Truncates toward zero like escapeHealth. A result of zero or below is replaced by 1
		// point.
		maxHealth -= maxHealth % 1D;

		if (maxHealth <= 0D) {
			return 1D;
		}
		// The upper bound is the configured limit, ignoring the bypass permission.
		if (maxHealth > getMaxHealthLimit()) {
			return getMaxHealthLimit();
		}
		return maxHealth;
	}

	/**
	 * Escape invalid max health values (fixes X.Y max health, max health <= 0 and max health > limit)
	 * (can be chained with parseMaxHealth)
	 *
	 * @param maxHealth the max Health to escape
	 * @param player    the player
	 * @return the escaped max health
	 */
	public double escapeMaxHealth(double maxHealth, Player player) {
		// Truncates toward zero; a result of zero or below is replaced by 1 point, and the upper
		// bound below honours the player's bypass limit.
		maxHealth -= maxHealth % 1D;

		if (maxHealth <= 0D) {
			return 1D;
		}
		if (maxHealth > getMaxHealthLimit(player)) {
			return getMaxHealthLimit(player);
		}
		return maxHealth;
	}

	/**
	 * Parse health value with validation
	 *
	 * @param str Health to parse
	 * @return Escaped health Value
	 * @throws NumberFormatException if health is not a number
	 */
	public double parseMaxHealth(String str) throws HealthFormatException {
		double maxHealth = Double.parseDouble(str);
		// Hearts to points with the fraction dropped, as in parseHealth: "10.7" gives 21.4, then
		// 21.
		maxHealth *= 2D;
		maxHealth -= maxHealth % 1D;

		return escapeMaxHealth(maxHealth);
	}

	/**
	 * Parse health value with validation
	 *
	 * @param str    Health to parse
	 * @param player The player
	 * @return Escaped health Value
	 * @throws NumberFormatException if health is not a number
	 */
	public double parseMaxHealth(String str, Player player) throws HealthFormatException {
		double maxHealth = Double.parseDouble(str);
		maxHealth *= 2D;
		maxHealth -= maxHealth % 1D;

		return escapeMaxHealth(maxHealth, player);
	}

	public double getMaxHealth(Player player) {
		return ((Damageable) player).getMaxHealth();
	}

	/**
	 * Calls the given max health change event.
	 *
	 * @param event The max health change event
	 * @return The called event
	 * @deprecated shouldn't be used anymore. Use {@link #setMaxHealthUnsafe(Player, double)}
	 */
	@Deprecated
	public PlayerMaxHealthChangeEvent setMaxHealth(PlayerMaxHealthChangeEvent event) {
		// Bukkit dispatches the event synchronously, so every listener has run by the time it is
		// returned.
		Bukkit.getPluginManager().callEvent(event);
		return event;
	}

	/**
	 * Prepares a max health change event for that player without calling it.
	 * To call it use {@link #setMaxHealth(PlayerMaxHealthChangeEvent)}
	 *
	 * @param player    The player
	 * @param maxHealth The health
	 * @return The prepared event
	 * @deprecated use - {@link #setMaxHealthUnsafe(Player, double)} or {@link #setMaxHealthPrepared(Player, double)}
	 */
	@Deprecated
	public PlayerMaxHealthChangeEvent setMaxHealthPrepared(Player player, double maxHealth) {
		// Only builds the event; nothing is applied until it is passed to setMaxHealth.
		return new PlayerMaxHealthChangeEvent(player, maxHealth);
	}

	/**
	 * Prepares and calls a max health change event for that player.
	 *
	 * @param player    The player
	 * @param maxHealth The health
	 * @return The called event
	 */
	@Deprecated
	public PlayerMaxHealthChangeEvent setMaxHealth(Player player, double maxHealth) {
		return setMaxHealth(setMaxHealthPrepared(player, maxHealth));
	}

	@Deprecated
	public PlayerMaxHealthChangeEvent setMaxHealthUnsafe(Player player, double maxHealth) {
		// restoreFullHealth is false here. The trailing true is the flag the unsafe variants pass
		// and the prepared ones do not.
		return setMaxHealth(new PlayerMaxHealthChangeEvent(player, maxHealth, false, true));
	}

	/**
	 * Prepares a max health change event for that player without calling it.
	 * To call it use {@link #setMaxHealth(PlayerMaxHealthChangeEvent)}
	 *
	 * @param player            The player
	 * @param maxHealth         The health
	 * @param restoreFullHealth If the full max health should get restored
	 * @return The prepared event
	 * @deprecated use - {@link #setMaxHealthUnsafe(Player, double, boolean)} or {@link #setMaxHealthPrepared(Player, double, boolean)}
	 */
	@Deprecated
	public PlayerMaxHealthChangeEvent setMaxHealthPrepared(Player player, double maxHealth, boolean restoreFullHealth) {
		return new PlayerMaxHealthChangeEvent(player, maxHealth, restoreFullHealth);
	}

	/**
	 * Prepares and calls a max health change event for that player.
	 *
	 * @param player            The player
	 * @param maxHealth         The health
	 * @param restoreFullHealth If the full max health should get restored
	 * @return The called event
	 */
	@Deprecated
	public PlayerMaxHealthChangeEvent setMaxHealth(Player player, double maxHealth, boolean restoreFullHealth) {
		return setMaxHealth(setMaxHealthPrepared(player, maxHealth, restoreFullHealth));
	}

	/**
	 * Creates and calls an unsafe max health change event for that player.
	 *
	 * @param player            The player
	 * @param maxHealth         The health
	 * @param restoreFullHealth If the full max health should get restored
	 * @return The called event
	 * @deprecated use - {@link #setMaxHealthUnsafe(Player, double, boolean)} or {@link #setMaxHealthPrepared(Player, double, boolean)}
	 */
	@Deprecated
	public PlayerMaxHealthChangeEvent setMaxHealthUnsafe(Player player, double maxHealth, boolean restoreFullHealth) {
		return setMaxHealth(new PlayerMaxHealthChangeEvent(player, maxHealth, restoreFullHealth, true));
	}

	/**
	 * Prepares a max health change event to {@link #getMaxHealthAtLevel(int, Player)} without calling it.
	 *
	 * @param player The player
	 * @return The prepared event
	 * @deprecated use {@link #recalculateMaxHealthUnsafe(Player)} or {@link #recalculateMaxHealthPrepared(Player)}
	 */
	@Deprecated
	public PlayerMaxHealthChangeEvent recalculateMaxHealthPrepared(Player player) {
		// Defaults: no full restore, and the max health is allowed to decrease.
		return recalculateMaxHealthPrepared(player, false, false);
	}

	/**
	 * Prepares and calls a max health change event to {@link #getMaxHealthAtLevel(int, Player)}.
	 *
	 * @param player The player
	 * @return The called event
	 * @deprecated use {@link #recalculateMaxHealthUnsafe(Player)} or {@link #recalculateMaxHealthPrepared(Player)}
	 */
	@Deprecated
	public PlayerMaxHealthChangeEvent recalculateMaxHealth(Player player) {
		return setMaxHealth(recalculateMaxHealthPrepared(player));
	}

	/**
	 * Creates and calls an unsafe max health change event to {@link #getMaxHealthAtLevel(int, Player)}.
	 *
	 * @param player The player
	 * @return The called event
	 * @deprecated use {@link #recalculateMaxHealthUnsafe(Player)} or {@link #recalculateMaxHealthPrepared(Player)}
	 */
	@Deprecated
	public PlayerMaxHealthChangeEvent recalculateMaxHealthUnsafe(Player player) {
		return recalculateMaxHealthUnsafe(player, false, false);
	}

	/**
	 * Prepares a max health change event to {@link #getMaxHealthAtLevel(int, Player)} without calling it.
	 *
	 * @param player            The player
	 * @param restoreFullHealth If the full max health should get restored
	 * @return The prepared event
	 * @deprecated use {@link #recalculateMaxHealthUnsafe(Player)} or {@link #recalculateMaxHealthPrepared(Player)}
	 */
	@Deprecated
	public PlayerMaxHealthChangeEvent recalculateMaxHealthPrepared(Player player, boolean restoreFullHealth) {
		return recalculateMaxHealthPrepared(player, restoreFullHealth, false);
	}

	/**
	 * Prepares and calls a max health change event to {@link #getMaxHealthAtLevel(int, Player)}.
	 *
	 * @param player            The player
	 * @param restoreFullHealth If the full max health should get restored
	 * @return The called event
	 * @deprecated use {@link #recalculateMaxHealthUnsafe(Player)} or {@link #recalculateMaxHealthPrepared(Player)}
	 */
	@Deprecated
	public PlayerMaxHealthChangeEvent recalculateMaxHealth(Player player, boolean restoreFullHealth) {
		return setMaxHealth(recalculateMaxHealthPrepared(player, restoreFullHealth));
	}

	/**
	 * Creates and calls an unsafe max health change event to {@link #getMaxHealthAtLevel(int, Player)}.
	 *
	 * @param player            The player
	 * @param restoreFullHealth If the full max health should get restored
	 * @return The called event
	 * @deprecated use {@link #recalculateMaxHealthUnsafe(Player)} or {@link #recalculateMaxHealthPrepared(Player)}
	 */
	@Deprecated
	public PlayerMaxHealthChangeEvent recalculateMaxHealthUnsafe(Player player, boolean restoreFullHealth) {
		return recalculateMaxHealthUnsafe(player, restoreFullHealth, false);
	}

	/**
	 * Prepares a max health change event to {@link #getMaxHealthAtLevel(int, Player)} without calling it,
	 * considering if a player's max health should decrease
	 *
	 * @param player            The player
	 * @param restoreFullHealth If the full max health should get restored
	 * @param noDecrease        If there should only be increases to the max health
	 * @return The prepared event
	 * @deprecated use {@link #recalculateMaxHealthUnsafe(Player)} or {@link #recalculateMaxHealthPrepared(Player)}
	 */
	@Deprecated
	public PlayerMaxHealthChangeEvent recalculateMaxHealthPrepared(Player player, boolean restoreFullHealth, boolean noDecrease) {
		// Uses the player's current level and per-player limit; the value is already clamped by
		// escapeMaxHealth.
		double maxHealth = getMaxHealthAtLevel(player.getLevel(), player);

		double current = getMaxHealth(player);
		// With noDecrease, a higher current max is kept: a level value of 26 against a current 30
		// stays 30.
		if (noDecrease) {
			if (current > maxHealth) {
				maxHealth = current;
			}
		}

		return setMaxHealthPrepared(player, maxHealth, restoreFullHealth);
	}

	/**
	 * Prepares and calls a max health change event to {@link #getMaxHealthAtLevel(int, Player)},
	 * considering if a player's max health should decrease
	 *
	 * @param restoreFullHealth if the full max health should get restored
	 * @param noDecrease        if there should only be increases to the max health
	 * @return The called event
	 * @deprecated use {@link #recalculateMaxHealthUnsafe(Player)} or {@link #recalculateMaxHealthPrepared(Player)}
	 */
	@Deprecated
	public PlayerMaxHealthChangeEvent recalculateMaxHealth(Player player, boolean restoreFullHealth, boolean noDecrease) {
		return setMaxHealth(recalculateMaxHealthPrepared(player, restoreFullHealth, noDecrease));
	}

	/**
	 * Creates and calls an unsafe max health change event to {@link #getMaxHealthAtLevel(int, Player)},
	 * considering if a player's max health should decrease
	 *
	 * @param restoreFullHealth if the full max health should get restored
	 * @param noDecrease        if there should only be increases to the max health
	 * @return The called event
	 * @deprecated use {@link #recalculateMaxHealthUnsafe(Player)} or {@link #recalculateMaxHealthPrepared(Player)}
	 */
	@Deprecated
	public PlayerMaxHealthChangeEvent recalculateMaxHealthUnsafe(Player player, boolean restoreFullHealth, boolean noDecrease) {
		// Same computation as recalculateMaxHealthPrepared; only the way the event is created
		// differs.
		double maxHealth = getMaxHealthAtLevel(player.getLevel(), player);

		double current = getMaxHealth(player);
		if (noDecrease) {
			if (current > maxHealth) {
				maxHealth = current;
			}
		}

		return setMaxHealthUnsafe(player, maxHealth, restoreFullHealth);
	}

	public String formatMaxHealth(double maxHealth) {
		maxHealth /= 2D;
		String str;
		if (maxHealth == (int) maxHealth) {
			str = String.valueOf((int) maxHealth);
		} else {
			str = String.valueOf(maxHealth);
		}
		return LevelHearts.getLanguageConfiguration().MaxHealthDisplay.getMessage(null, "maxHealth", str);
	}

	public String formatMaxHealth(double maxHealth, CommandSender sender) {
		maxHealth /= 2D;
		String str;
		if (maxHealth == (int) maxHealth) {
			str = String.valueOf((int) maxHealth);
		} else {
			str = String.valueOf(maxHealth);
		}
		return LevelHearts.getLanguageConfiguration().MaxHealthDisplay.getMessage(sender, "maxHealth", str);
	}

	public boolean isMaxHealthLevelChangeEnabled() {
		// An interval of 0 or less turns level-based max health off.
		if (getMaxHealthLevelInterval() > 0) {
			return true;
		}
		return false;
	}

	public boolean isMaxHealthLevelChangeEnabled(Player player) {
		if (getMaxHealthLevelInterval(player) > 0) {
			return true;
		}
		return false;
	}

	public double getMaxHealthAtLevel(int level) {
		// This check guarantees a positive interval before the integer division below, which would
		// throw for 0.
		if (!isMaxHealthLevelChangeEnabled()) {
			return getMaxHealthDefault();
		}

		// Integer division counts whole intervals only, and each interval adds 2 points, one
		// heart. Example: default 20, interval 5, level 12 gives 12 / 5 = 2, so 20 + 4 = 24.
		double maxHealth = getMaxHealthDefault() + 2 * (level / getMaxHealthLevelInterval());
		// Clamped to the configured limit, and raised to 1 if zero or below.
		return escapeMaxHealth(maxHealth);
	}

	public double getMaxHealthAtLevel(int level, Player player) {
		if (!isMaxHealthLevelChangeEnabled(player)) {
			return getMaxHealthDefault(player);
		}
		double maxHealth = getMaxHealthDefault(player) + 2 * (level / getMaxHealthLevelInterval(player));
		return escapeMaxHealth(maxHealth, player);
	}

	public double getMaxHealthAtLevelUnsafe(int level) {
		if (!isMaxHealthLevelChangeEnabled()) {
			return getMaxHealthDefault();
		}

		// Same formula without clamping, so the result can exceed the limit.
		return getMaxHealthDefault() + 2 * (level / getMaxHealthLevelInterval());
	}

	public double getMaxHealthAtLevelUnsafe(int level, Player player) {
		if (!isMaxHealthLevelChangeEnabled(player)) {
			return getMaxHealthDefault(player);
		}
		return getMaxHealthDefault(player) + 2 * (level / getMaxHealthLevelInterval(player));
	}

	public int getLevelForMaxHealth(double maxHealth) {
		// -1 signals a target above the configured limit.
		if (maxHealth > getMaxHealthLimit()) {
			return -1;
		}
		// Inverse of getMaxHealthAtLevel at step boundaries. With default 20 and interval 5, a max
		// of 24 gives (4 / 2) * 5 = 10.
		int level = (int) (((maxHealth - getMaxHealthDefault()) / 2D) * getMaxHealthLevelInterval());
		// Targets below the default, or a non-positive interval, give a negative value, which
		// becomes 0.
		return level > 0 ? level : 0;
	}

	public int getLevelForMaxHealth(double maxHealth, Player player) {
		// This limit includes the player's bypass cap.
		if (maxHealth > getMaxHealthLimit(player)) {
			return -1;
		}
		int level = (int) (((maxHealth - getMaxHealthDefault(player)) / 2D) * getMaxHealthLevelInterval(player));
		return level > 0 ? level : 0;
	}

	public int getLevelForMaxHealthUnsafe(double maxHealth) {
		// No limit check, so a target above the limit still gets a level.
		int level = (int) (((maxHealth - getMaxHealthDefault()) / 2D) * getMaxHealthLevelInterval());
		return level > 0 ? level : 0;
	}

	public int getLevelForMaxHealthUnsafe(double maxHealth, Player player) {
		int level = (int) (((maxHealth - getMaxHealthDefault(player)) / 2D) * getMaxHealthLevelInterval(player));
		return level > 0 ? level : 0;
	}

	public int getMaxHealthIncreaseLevel(Player player) {
		// Level at which the next heart arrives. A current 24 asks for 26, which gives level 15
		// with default 20 and interval 5. Returns -1 if the next heart would exceed the limit.
		return getLevelForMaxHealth(getMaxHealth(player) + 2D, player);
	}

	public int getMaxHealthIncreaseLevelUnsafe(Player player) {
		return getLevelForMaxHealthUnsafe(getMaxHealth(player) + 2D, player);
	}

	public int getMaxHealthLevelInterval() {
		return LevelHearts.getConfiguration().maxHealthLevelInterval();
	}

	public int getMaxHealthLevelInterval(Player player) {
		return getMaxHealthLevelInterval();
	}

	/**
	 * Gets the health limit from config without formatting.
	 * <p>
	 * Does not consider the permission manager's hasMaxHealthBypassLimit
	 *
	 * @return the health limit
	 */
	public double getMaxHealthLimit() {
		// Raw config value in points. Callers that must honour the bypass permission use the
		// player overload.
		return LevelHearts.getConfiguration().maxHealthLimit();
	}

	/**
	 * Gets the health limit from config without formatting.
	 * <p>
	 * Considers the permission manager's hasMaxHealthBypassLimit
	 *
	 * @param player the player
	 * @return the health limit or 280HP if _hasMaxHealthBypassLimit_ is true
	 */
	public double getMaxHealthLimit(Player player) {
		// Players with the bypass permission get a fixed cap of 280 points, 140 hearts, instead of
		// the configured limit.
		return (LevelHearts.getPermissionManager().hasMaxHealthBypassLimit(player) ? 280D : LevelHearts.getConfiguration().maxHealthLimit());
	}

	public double getMaxHealthDefault() {
		return LevelHearts.getConfiguration().maxHealthDefault();
	}

	public double getMaxHealthDefault(Player player) {
		return getMaxHealthDefault();
	}
}
