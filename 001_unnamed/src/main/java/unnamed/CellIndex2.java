package unnamed;

/**
 * Text lookups. Each method returns its argument unchanged.
 */
public final class CellIndex2 {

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
