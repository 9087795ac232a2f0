// Stand-in for a player on the Minecraft server: his health, level, op state and permissions, kept in memory.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    double health = 20;
    double maxHealth = 20;
    int level;
    boolean op;
    boolean online;
    boolean playedBefore;
    final Map<String, Boolean> permissions = new HashMap<>();

    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    /** The player's own setting, else the default a plugin.yml declares, else op only. */
    @Override
    public boolean hasPermission(String node) {
        Boolean own = permissions.get(node.toLowerCase());
        if (own != null) {
            return own;
        }
        String def = server.permissionDefault(node);
        if (def == null) {
            return op;
        }
        // Bukkit also accepts spellings such as isop or notadmin, which give false here.
        return switch (def.toLowerCase()) {
            case "true" -> true;
            case "op" -> op;
            case "not op", "notop", "!op" -> !op;
            default -> false;
        };
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", not " + health);
        }
        this.health = health;
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    @Override
    public void setMaxHealth(double maxHealth) {
        if (maxHealth <= 0) {
            throw new IllegalArgumentException("Max health must be greater than 0, not " + maxHealth);
        }
        this.maxHealth = maxHealth;
        health = Math.min(health, maxHealth);
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    @Override
    public Location getLocation() {
        // This is a fixed point here, not the player's position as in Bukkit.
        return new Location(0, 64, 0);
    }

    @Override
    public double getHealthScale() {
        // This is fixed at 20 here, while Bukkit returns the scale set by setHealthScale.
        return 20;
    }
}
