package unnamed;

/**
 * Text lookups. Each method returns its argument unchanged.
 */
public final class StringDecoder {

    public static String decodeString(Object text) {
        return (String) text;
    }
}
