package de.belrevio.configuration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("deprecation")
public class ConfigurationManager {
    private final JavaPlugin plugin;
    private final Logger log;
    /**
     * Keys are canonical file paths; configs holds only files that were loaded successfully.
     */
    private Map<String, Set<ObjectMethod>> handlers;
    private Map<String, YamlConfiguration> configs;

    /**
     * Create a configuration manager for the plugin.
     * @param plugin The plugin owning the configuration files.
     */
    public ConfigurationManager(JavaPlugin plugin) {
        this.plugin = plugin;
        log = plugin.getLogger();

        handlers = new HashMap<>();
        configs = new HashMap<>();
    }

    /**
     * Get the owning plugin.
     * @return the plugin.
     */
    public JavaPlugin getPlugin() {
        return plugin;
    }

    /**
     * Register all methods marked with @ConfigurationHandler in object.
     * All method have to have an argument only of the type YamlConfiguration.
     * @param config The object to be checked and initialized if needed.
     */
    public void registerHandlers(PluginConfiguration config) {
        // getDeclaredMethods covers only methods declared on the concrete class, including
        // non-public ones; inherited methods are not registered.
        for (Method method : config.getClass().getDeclaredMethods()) {
            registerHandler(new ObjectMethod(config, method));
        }
    }


    /**
     * If method is marked with @ConfigurationHandler, it is used as handler.
     * All method have to have an argument only of the type YamlConfiguration.
     * @param method Method to be checked and initialized if needed.
     */
    public void registerHandler(ObjectMethod method) {
        ConfigurationHandler annotation = method.method().getAnnotation(ConfigurationHandler.class);
        if (annotation == null)
            return;

        // Only the first parameter is checked, and it must be exactly YamlConfiguration, not a
        // subclass. This exception is not caught below, so it stops registerHandlers for the
        // remaining methods.
        if (method.method().getParameterTypes().length == 0 || method.method().getParameterTypes()[0] != YamlConfiguration.class)
            throw new IllegalArgumentException("The method has to only have an parameter of the type YamlConfiguration.");

        String file = annotation.file();
        String resource = annotation.resource();

        boolean forceReset = annotation.forceReset();
        boolean forceReload = annotation.forceReload();

        // Failures from here on are only logged, so the remaining annotated methods of the object
        // are still registered.
        try {
            addHandler(method, file, resource, forceReset, forceReload);
        } catch (Exception e) {
            log.severe("Failed to register configuration handler:");
            e.printStackTrace();
        }
    }

    /**
     * Add the handler (if not already added) and initialize the handlers file
     * and call the handler.
     * @param handler The handlers method.
     * @param file The file path to the yml file, relative to the data folder of the plugin.
     * @param resource The corresponding resource entry, that might be used to initialize the file.
     * @param forceReset If true the yml file is forced to be resetted from resource, even if it exists.
     * @param forceReload If true the yml file is forced to be reloaded, even if it exists.
     */
    private void addHandler(ObjectMethod handler, String file, String resource, boolean forceReset, boolean forceReload) throws IOException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // The canonical path is the key in both maps, so "config.yml" and "./config.yml" share one
        // set of handlers and one loaded configuration.
        file = new File(plugin.getDataFolder(), file).getCanonicalPath();

        InputStream resourceStream = plugin.getResource(resource);

        // A second handler for the same canonical path joins the existing set, and the file is
        // loaded once for all of them.
        if (handlers.containsKey(file))
            handlers.get(file).add(handler);
        else {
            Set<ObjectMethod> handlerSet = new HashSet<>();
            handlerSet.add(handler);
            handlers.put(file, handlerSet);
        }

        // reset and reload configuration
        // reset copies from the stream only when it creates the file; it is closed here in any case.
        try (resourceStream) {
            reset(file, resourceStream, forceReset);
        }
        // reload returns true only when the file was loaded just now, and then callHandlers has
        // already invoked every handler of the file, this one included. The direct call below
        // covers a file that was already cached, or one that failed to load. On a failed first
        // load, getConfiguration finds no entry and the handler receives null.
        final boolean reloaded = reload(file, forceReload);

        // call handler
        if (!reloaded)
            callHandler(handler);
    }

    /**
     * Call all handlers of the file again.
     * @param file The file path relative to the data folder of the plugin.
     */
    public void reload(String file) {
        // This re-invokes the handlers with the configuration already cached in configs; it does
        // not read the file from disk again. A path that was never registered does nothing.
        try {
            callHandlers(new File(plugin.getDataFolder(), file).getCanonicalPath());
        } catch (IOException e) {
            log.severe(String.format("Failed to reload configuration %1$s:", new File(file).getName()));
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            log.severe(String.format("Failed to reload configuration %1$s. Could not access handler class:", new File(file).getName()));
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            log.severe(String.format("Failed to reload configuration %1$s. Could not access handler class (illegal argument):", new File(file).getName()));
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            log.severe(String.format("Failed to reload configuration %1$s. Could not access handler class (illegal target):", new File(file).getName()));
            e.printStackTrace();
        }
    }

    /**
     * Get the configuration file handled by method and being accessable by this ConfigurationManager.
     * @param method The method that is used as ObjectMethod.
     * @return the configuration fitting to method or null if no fitting configuration is found.
     */
    private YamlConfiguration getConfiguration(ObjectMethod method) {
        // This is a linear search over all files. If the same handler was registered for two
        // files, the first match in HashMap iteration order wins.
        for (Map.Entry<String, Set<ObjectMethod>> entry : handlers.entrySet()) {
            String file = entry.getKey();
            for (ObjectMethod h : entry.getValue())
                if (h.equals(method))
                    return configs.get(file);
        }

        return null;
    }

    /**
     * Call all handlers to initialize the configuration.
     *
     * @param file
     *            The canonical path of the file to be accessed.
     */
    private void callHandlers(String file) throws IOException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        if (!handlers.containsKey(file))
            return;

        YamlConfiguration config = configs.get(file);

        for (ObjectMethod handler : handlers.get(file))
            callHandler(handler, config);
    }

    /**
     * Call the ConfigurationHandler handler.
     * @param handler Configuration handler method to be called.
     */
    private void callHandler(ObjectMethod handler) throws IOException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        callHandler(handler, getConfiguration(handler));
    }

    /**
     * Call handler with the configuration.
     * @param handler Configuration handler method to be called.
     * @param config File handled by this handler.
     */
    private void callHandler(ObjectMethod handler, YamlConfiguration config) throws IOException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        handler.invoke(config);
    }

    /**
     * Reload this configuration loader.
     */
    private boolean reload(String file, boolean forceReload) {
        // A file loaded before is not read again unless forceReload is set. Returning false makes
        // addHandler call only the newly added handler, not the whole set.
        if (configs.containsKey(file) && !forceReload)
            return false;

        try {
            boolean reload = load(file);
            callHandlers(file);
            return reload;
        } catch (FileNotFoundException e) {
            log.severe(String.format("Failed to load configuration %1$s. The file was not found:", new File(file).getName()));
            e.printStackTrace();
        } catch (IOException e) {
            log.severe(String.format("Failed to load configuration %1$s:", new File(file).getName()));
            e.printStackTrace();
        } catch (InvalidConfigurationException e) {
            log.severe(String.format("Failed to load configuration %1$s. The configuration is invalid:", new File(file).getName()));
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            log.severe(String.format("Failed to load configuration %1$s. Could not access handler class:", new File(file).getName()));
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            log.severe(String.format("Failed to load configuration %1$s. Could not access handler class (illegal argument):", new File(file).getName()));
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            log.severe(String.format("Failed to load configuration %1$s. Could not access handler class (illegal target):", new File(file).getName()));
            // The cause is printed because it holds the exception thrown inside the handler
            // itself.
            e.getCause().printStackTrace();
        }

        return false;
    }

    /**
     * This loads the configuration files.
     *
     * @param file
     *            The file to access.
     * @throws FileNotFoundException if the config could not be found.
     * @throws IOException if there was an error reading the file.
     * @throws InvalidConfigurationException if the yml is invalid.
     */
    private boolean load(String file) throws FileNotFoundException, IOException, InvalidConfigurationException {
        YamlConfiguration config = new YamlConfiguration();
        config.load(file);

        // The configuration is stored only after a successful load, so a failed forced reload
        // keeps the previous configuration.
        configs.put(file, config);

        return true;
    }

    /**
     * Reset the configuration.
     *
     * @param file The file to reset.
     * @param resource A InputStream that is the content of the resource file to use when resetting the file.
     * @param forceReset Whether or not to force the reset to happen if the file already exists.
     * @return True when the file was reset or resetting it failed.
     */
    private boolean reset(String file, InputStream resource, boolean forceReset) {
        // An existing file is kept unless forceReset is set; otherwise it is overwritten from the
        // bundled resource.
        if (new File(file).exists() && !forceReset)
            return false;

        try {
            return create(file, resource);
        } catch (IOException e) {
            log.severe(String.format("Failed to reset configuration %1$s:", new File(file).getName()));
            e.printStackTrace();

            // True is returned on failure as well, matching the documented contract.
            return true;
        }

    }

    /**
     * Created a configuration.
     *
     * @param filePath The file path and name to create and save it as.
     * @param resource A InputStream that is the content of the resource file to
     *            use when creating the file.
     * @return True when the file was copied.
     */
    private boolean create(String filePath, InputStream resource) throws IOException {
        File file = new File(filePath);

        if (file.exists())
            file.delete();

        // The path is canonical and therefore absolute, so the parent is non-null for any file
        // below the data folder.
        file.getParentFile().mkdirs();
        copy(resource, file);

        return true;
    }

    /**
     * Copy the InputStream to the specified File.
     *
     * @param in The InputStream to copy.
     * @param file The File to copy it to.
     */
    private void copy(InputStream in, File file) throws IOException {
        // The file is closed when the copy ends, also when a read or write fails; the caller closes in.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[1024];
            int len;

            // read returns -1 at end of stream; with a non-empty buffer it never returns 0.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }
}
