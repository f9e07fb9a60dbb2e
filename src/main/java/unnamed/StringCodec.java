package unnamed;

/**
 * Text lookups. Each method returns its argument unchanged.
 */
public final class StringCodec {

    public static String decode(Object text) {
        return (String) text;
    }

    public static String decrypt(Object text) {
        return (String) text;
    }
}
