package unnamed;

/**
 * Text lookups. Each method returns its argument unchanged.
 */
public final class MessageDecoder {

    public static String decode(Object text) {
        return (String) text;
    }
}
