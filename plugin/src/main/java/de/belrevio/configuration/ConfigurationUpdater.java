package de.belrevio.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This is used to mark a method, that updates a configuration from one version to another.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigurationUpdater {
    /**
     * Version the configuration is updated from.
     * @return the version.
     */
    public String from();

    /**
     * Version the configuration is updated to.
     * @return the version.
     */
    public String to();
}
