// Stand-in for the Minecraft server that hosts Bukkit plugins: it loads the plugin jars of its plugins
// folder, enables them, and takes typed console lines that drive players. No world, no network.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager {
    private record RegisteredHandler(Listener listener, Method method, EventPriority priority) {
    }

    private static final List<String> VERBS =
            List.of("join", "quit", "level", "damage", "die", "respawn", "op", "perm", "status");

    private final File folder;
    private final PrintStream out;
    private final Logger log = Logger.getLogger("Server");
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<RegisteredHandler> handlers = new ArrayList<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            print(message);
        }

        public boolean isOp() {
            return true;
        }

        public boolean hasPermission(String node) {
            return true;
        }
    };

    /** A server working in the given folder, printing to out; log lines print there too. */
    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            public void publish(LogRecord record) {
                if (isLoggable(record)) {
                    print("[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + record.getMessage());
                }
            }

            public void flush() {
            }

            public void close() {
            }
        });
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), System.out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            try {
                server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
            } catch (Exception e) {
                server.log.log(Level.SEVERE, "Could not load " + jar, e);
            }
        }
        server.log.info("Done. Type a line; 'stop' stops the server.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            try {
                server.dispatch(line.trim());
            } catch (RuntimeException e) {
                server.print("Could not run '" + line.trim() + "': " + e);
            }
        }
        server.stop();
    }

    /** Loads the plugin whose plugin.yml the class loader holds, and enables it. */
    public JavaPlugin enable(ClassLoader loader) throws ReflectiveOperationException {
        PluginDescriptionFile description;
        try (InputStream yml = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(yml);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        description.getPermissions().forEach((node, settings) ->
                permissionDefaults.put(node.toLowerCase(), String.valueOf(settings.get("default"))));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()), loader);
        plugins.add(plugin);
        log.info("Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        // Plugins are disabled in load order here, while Bukkit disables them in reverse.
        for (JavaPlugin plugin : plugins) {
            log.info("Disabling " + plugin.getDescription().getName());
            plugin.onDisable();
        }
        plugins.clear();
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are scanned, so a private @EventHandler method is not registered,
        // unlike in Bukkit, which also reads declared methods. A method with a wrong signature is
        // skipped without the error that Bukkit logs.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new RegisteredHandler(listener, method, annotation.priority()));
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        // Handlers are picked by an instanceof check on their parameter type, so a handler for a
        // parent event class hears every subclass. Bukkit instead files handlers under the event
        // class's own handler list.
        List<RegisteredHandler> reached = handlers.stream()
                .filter(handler -> handler.method().getParameterTypes()[0].isInstance(event))
                .sorted(Comparator.comparing(RegisteredHandler::priority)).toList();
        for (RegisteredHandler handler : reached) {
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                log.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to "
                        + handler.listener().getClass().getName(), cause);
            }
        }
    }

    /** The permission default that a plugin.yml declares for the node, or null. */
    String permissionDefault(String node) {
        return permissionDefaults.get(node.toLowerCase());
    }

    void print(String line) {
        out.println(ChatColor.stripColor(line));
    }

    /** The player of that name, online or not, or null. */
    public StandInPlayer getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    /** Runs one console line. */
    public void dispatch(String line) {
        String[] words = line.trim().split("\\s+");
        if (line.isBlank()) {
            return;
        } else if (line.startsWith("/")) {
            command(console, line.substring(1));
            return;
        } else if (words[0].endsWith(":") && words.length > 1 && words[1].startsWith("/")) {
            words = new String[] {"command", words[0].substring(0, words[0].length() - 1)};
        } else if (words.length < 2 || !VERBS.contains(words[0])) {
            print("Unknown line: " + line);
            return;
        } else if (words[0].equals("join")) {
            join(words[1], words.length > 2 ? Integer.parseInt(words[2]) : -1);
            return;
        }
        StandInPlayer player = getPlayer(words[1]);
        if (player == null || !player.online) {
            print(words[1] + " is not online.");
            return;
        }
        switch (words[0]) {
            case "command" -> command(player, line.substring(line.indexOf('/') + 1));
            case "quit" -> {
                player.online = false;
                print(player.getName() + " left the game");
            }
            case "level" -> {
                int old = player.level;
                player.level = Integer.parseInt(words[2]);
                callEvent(new PlayerLevelChangeEvent(player, old, player.level));
            }
            case "damage" -> player.health = Math.max(0, player.health - Double.parseDouble(words[2]));
            // Death fires no PlayerDeathEvent here, unlike in Bukkit.
            case "die" -> {
                player.health = 0;
                print(player.getName() + " died");
            }
            case "respawn" -> {
                player.health = player.maxHealth;
                callEvent(new PlayerRespawnEvent(player));
            }
            case "op" -> player.op = true;
            case "perm" -> player.permissions.put(words[2].toLowerCase(), Boolean.parseBoolean(words[3]));
            default -> print(player.getName() + ": health " + player.health + " of " + player.maxHealth
                    + ", level " + player.level);
        }
    }

    private void join(String name, int level) {
        StandInPlayer player = getPlayer(name);
        if (player == null) {
            player = new StandInPlayer(this, name);
            players.put(name.toLowerCase(), player);
        }
        if (level >= 0) {
            player.level = level;
        }
        player.online = true;
        print(name + " joined the game");
        callEvent(new PlayerJoinEvent(player));
        player.playedBefore = true;
    }

    private void command(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: /" + words[0]);
    }
}
