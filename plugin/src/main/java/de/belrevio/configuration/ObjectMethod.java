package de.belrevio.configuration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A handler object with one of its methods; equal when both are.
 */
public record ObjectMethod(Object object, Method method) {
    public Object invoke(Object... args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return method.invoke(object, args);
    }
}
