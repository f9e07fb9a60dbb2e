package unnamed;

/**
 * Text lookups. Each method returns its argument unchanged.
 */
public final class Messages {

    public static String getMessage(Object text) {
        return (String) text;
    }

    private Messages() {
    }
}
