package de.belrevio.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This is used to mark a method, that is called to initialize or reload a configuration.
 * To use this you have to register all methods with this annotation:<br>
 * <code>
 * <pre>
 * ConfigurationManager config = new ConfigurationManager(this);
 * config.registerHandlers(this); // or whatever implements PluginConfiguration
 * </pre>
 * </code>
 * Make the class that registers the methods implement PluginConfiguration and mark
 * methods with this annotation.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigurationHandler {
    /**
     * Path to the file relative to this plugins config directory.
     * @return the path.
     */
    public String file();

    /**
     * Name of the stored configuration description in this plugin.
     * @return the resource name.
     */
    public String resource();

    /**
     * If true, the configuration file is copied from the stored configuration file, even if it already exists.
     * @return If true, the file is forced to be resetted, even if it exists.
     */
    public boolean forceReset() default false;

    /**
     * If true, the configuration is forced to be reload, even if it was loaded before.
     * @return If true, the file is forced to be reloaded, even if it was already loaded.
     */
    public boolean forceReload() default false;
}
