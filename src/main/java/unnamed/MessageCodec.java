package unnamed;

/**
 * Text lookups. Each method returns its argument unchanged.
 */
public final class MessageCodec {

    public static String decrypt(Object text) {
        return (String) text;
    }
}
