// Stand-in for the native scene-graph engine: map between Java classes and engine type names.
package com.calnedor.internal;

import com.calnedor.inventor.Inventor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine types are the Inventor classes of the engine packages, under their simple names. A
 * Java subclass registered through processCustomClass becomes a type under its full name.
 */
public final class NativeTypeMap {

    private static final String[] ENGINE_PACKAGES = {
        "com.calnedor.inventor", "com.calnedor.ldm", "com.calnedor.volumeviz", "com.calnedor.hardcopy"
    };

    private static final Map<Class<?>, String> s_names = new ConcurrentHashMap<Class<?>, String>();

    private static final Map<String, Class<? extends Inventor>> s_classes = new ConcurrentHashMap<String, Class<? extends Inventor>>();

    private static final Map<Class<?>, String> s_customNames = new ConcurrentHashMap<Class<?>, String>();

    private NativeTypeMap() {
    }

    /**
     * The engine type name of the class, or null when the engine has no such type.
     */
    public static String getNativeTypeName(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        String name = s_customNames.get(cls);
        if (name == null) {
            name = s_names.get(cls);
        }
        if (name == null && isEngineClass(cls)) {
            name = cls.getSimpleName();
            s_names.put(cls, name);
            s_classes.putIfAbsent(name, cls.asSubclass(Inventor.class));
        }
        return name;
    }

    /**
     * The Java class of an engine type name, or null when no class has that name.
     */
    public static Class<? extends Inventor> getJavaClass(String nativeTypeName) {
        return (nativeTypeName == null) ? null : s_classes.get(nativeTypeName);
    }

    /**
     * Registers a Java subclass of an engine class, with its Java superclasses up to the engine
     * class. Returns whether its direct superclass is an engine class.
     */
    public static boolean processCustomClass(Class<?> cls) {
        Class<?> superclass = cls.getSuperclass();
        boolean immediateDescendant = isEngineClass(superclass);
        if (!isEngineClass(cls) && Inventor.class.isAssignableFrom(cls) && !s_customNames.containsKey(cls)) {
            if (!immediateDescendant && superclass != null) {
                processCustomClass(superclass);
            }
            String name = cls.getName();
            s_customNames.put(cls, name);
            s_classes.put(name, cls.asSubclass(Inventor.class));
        }
        return immediateDescendant;
    }

    private static boolean isEngineClass(Class<?> cls) {
        if (cls == null || !Inventor.class.isAssignableFrom(cls)) {
            return false;
        }
        String name = cls.getName();
        for (String pkg : ENGINE_PACKAGES) {
            if (name.startsWith(pkg + ".")) {
                return true;
            }
        }
        return false;
    }
}
