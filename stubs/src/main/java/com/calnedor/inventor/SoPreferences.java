// Stand-in for the native scene-graph engine: configuration settings.
package com.calnedor.inventor;

/**
 * A setting is read from the Java system property of that name, else from the environment variable
 * of that name. An empty name names no setting.
 */
public final class SoPreferences {

    private SoPreferences() {
    }

    /**
     * The value of the setting, or null when it is not set.
     */
    public static String getValue(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        String value = System.getProperty(name);
        return (value != null) ? value : System.getenv(name);
    }

    public static String getValue(String name, String defaultValue) {
        String value = getValue(name);
        return (value != null) ? value : defaultValue;
    }

    /**
     * true/false or 1/0, in any case; any other value gives defaultValue.
     */
    public static boolean getBoolean(String name, boolean defaultValue) {
        String value = getValue(name);
        if (value == null) {
            return defaultValue;
        }
        value = value.trim();
        if (value.equalsIgnoreCase("true") || value.equals("1")) {
            return true;
        }
        if (value.equalsIgnoreCase("false") || value.equals("0")) {
            return false;
        }
        return defaultValue;
    }

    /**
     * A decimal integer; any other value gives defaultValue.
     */
    public static int getInteger(String name, int defaultValue) {
        String value = getValue(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
