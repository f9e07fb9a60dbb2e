/*
 * Four static methods, each casting its argument to String and returning it; null comes back as
 * null.
 */
package unnamed;

/**
 * Text lookups. Each method returns its argument unchanged.
 */
public final class TextLookup {

    public static String decode(Object text) {
        return (String) text;
    }

    public static String format(Object text) {
        return (String) text;
    }

    public static String l(Object text) {
        return (String) text;
    }

    public static String lookup(Object text) {
        return (String) text;
    }
}
