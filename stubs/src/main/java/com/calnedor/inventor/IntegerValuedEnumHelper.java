// Stand-in for the native scene-graph engine: maps engine integers back to enum constants.
package com.calnedor.inventor;

public final class IntegerValuedEnumHelper {

    private IntegerValuedEnumHelper() {
    }

    /**
     * The first constant whose getValue() is value.
     */
    public static <E extends Enum<E> & IntegerValuedEnum> E fromIntValue(Class<E> enumClass, int value) {
        for (E constant : enumClass.getEnumConstants()) {
            if (constant.getValue() == value) {
                return constant;
            }
        }
        throw new IllegalArgumentException("No constant of " + enumClass.getName() + " has the value " + value);
    }
}
