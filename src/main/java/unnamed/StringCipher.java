package unnamed;

/**
 * Text lookups. Each method returns its argument unchanged.
 */
public final class StringCipher {

    public static String decrypt(Object text) {
        return (String) text;
    }
}
