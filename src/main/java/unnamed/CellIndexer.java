package unnamed;

/**
 * Text lookups. Each method returns its argument unchanged.
 */
public final class CellIndexer {

    public static String l(Object text) {
        return (String) text;
    }

    public static String lookup(Object text) {
        return (String) text;
    }
}
