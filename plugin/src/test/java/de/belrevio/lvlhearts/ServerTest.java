package de.belrevio.lvlhearts;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Runs the plugin in the stand-in server, in a folder of its own, and reads what the server prints. */
public abstract class ServerTest {
    @TempDir
    protected File folder;
    protected StandInServer server;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    /** Starts a server with the plugin; given config lines are written to config.yml first. */
    protected void start(String... config) throws ReflectiveOperationException, IOException {
        if (config.length > 0) {
            write("config.yml", config);
        }
        server = new StandInServer(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.enable(getClass().getClassLoader());
    }

    /** Writes the lines to a file in the plugin's data folder. */
    protected File write(String name, String... lines) throws IOException {
        File file = new File(folder, "plugins/LevelHearts/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), List.of(lines));
        return file;
    }

    /** Runs the console lines and returns what the server printed since the last run, log lines included. */
    protected String run(String... lines) {
        for (String line : lines) {
            server.dispatch(line);
        }
        String printed = output.toString(StandardCharsets.UTF_8);
        output.reset();
        return printed;
    }

    protected Player player(String name) {
        return server.getPlayer(name);
    }
}
