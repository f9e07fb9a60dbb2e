// Stand-in for the native scene-graph engine: stack index and element key of Java element classes.
package com.calnedor.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps, per Java element class, the stack index and element key that its first instance received;
 * NOT_SAVED until then.
 */
public final class ElementManager {

    private static final int NOT_SAVED = -1;

    private static final Map<Class<?>, Integer> s_stackIndices = new ConcurrentHashMap<Class<?>, Integer>();

    private static final Map<Class<?>, Integer> s_elementKeys = new ConcurrentHashMap<Class<?>, Integer>();

    private ElementManager() {
    }

    public static int getSavedClassStackIndex(Class<?> cls) {
        return s_stackIndices.getOrDefault(cls, NOT_SAVED);
    }

    public static int getSavedClassElementKey(Class<?> cls) {
        return s_elementKeys.getOrDefault(cls, NOT_SAVED);
    }

    public static void saveClassStackIndex(Class<?> cls, int stackIndex) {
        s_stackIndices.putIfAbsent(cls, stackIndex);
    }

    public static void saveClassElementKey(Class<?> cls, int elementKey) {
        s_elementKeys.putIfAbsent(cls, elementKey);
    }
}
