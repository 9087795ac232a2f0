package de.belrevio.configuration;

/**
 * This is implemented by a class that holds references to configurations or handles config loading.
 * This is needed for the ConfigurationManager to initialize all callable methods.<br>
 * Implement a class:<br>
 * <code><pre>
 * public class MyPlugin extends JavaPlugin implements PluginConfiguration
 * {
 *     ...
 *
 *     public void onEnable() {
 *         final ConfigurationManager config = new ConfigurationManager(this);
 *         config.registerHandlers(this);
 *     }
 *
 *     ...
 *
 *     &#64;ConfigurationHandler(file = "config.yml", resource = "configuration-sample.yml")
 *     public void onConfigLoaded(YamlConfiguration config) {
 *         // handle config
 *     }
 * }
 * </pre></code>
 * You can put multiple methods in your plugin main class or other namespaces.<br/>
 */
public interface PluginConfiguration {
}
