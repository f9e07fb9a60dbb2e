/*
 * Each of the four static methods casts its argument to String, so a null argument returns null
 * and a non-String argument throws ClassCastException.
 */
package unnamed;

/**
 * Text lookups. Each method returns its argument unchanged.
 */
public final class EmptyMessages {

    public static String decrypt(Object text) {
        return (String) text;
    }

    public static String decryptString(Object text) {
        return (String) text;
    }

    public static String l(Object text) {
        return (String) text;
    }

    public static String lookup(Object text) {
        return (String) text;
    }
}
