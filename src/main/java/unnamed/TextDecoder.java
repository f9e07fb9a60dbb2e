package unnamed;

/**
 * Text lookups. Each method returns its argument unchanged.
 */
public final class TextDecoder {

    public static String decode(Object text) {
        return (String) text;
    }
}
