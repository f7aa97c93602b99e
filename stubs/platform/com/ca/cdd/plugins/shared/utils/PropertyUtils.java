/*
 * Stand-in for the platform's shared helpers, which its maker ships and no registry serves.
 */
package com.ca.cdd.plugins.shared.utils;

/**
 * Reads the plug-in's settings from Java system properties, so each can be set with -D.
 */
public class PropertyUtils {
    private static final PropertyUtils INSTANCE = new PropertyUtils();

    public static PropertyUtils getInstance() {
        return INSTANCE;
    }

    public String getProperty(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}
