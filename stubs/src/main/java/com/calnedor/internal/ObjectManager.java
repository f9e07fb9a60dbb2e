// Stand-in for the native scene-graph engine: registry from handles to their Java wrappers.
package com.calnedor.internal;

import com.calnedor.inventor.Inventor;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Every Inventor object registers here under its handle; the registry holds it weakly. A handle
 * with no live wrapper gets a new one, built through its (ConstructorCommand, long) constructor.
 */
public final class ObjectManager {

    private static final AtomicLong s_lastHandle = new AtomicLong();

    private static final Map<Long, Entry> s_objects = new ConcurrentHashMap<Long, Entry>();

    private static final ReferenceQueue<Inventor> s_collected = new ReferenceQueue<Inventor>();

    private static final class Entry extends WeakReference<Inventor> {
        private final long m_handle;

        Entry(Inventor object, long handle) {
            super(object, s_collected);
            m_handle = handle;
        }
    }

    private ObjectManager() {
    }

    /**
     * A new handle for an object that has no engine object behind it.
     */
    public static long newHandle() {
        return s_lastHandle.incrementAndGet();
    }

    public static void register(Inventor object, long handle) {
        purge();
        s_objects.put(handle, new Entry(object, handle));
    }

    public static void unregister(Inventor object, long handle) {
        Entry entry = s_objects.get(handle);
        if (entry != null && entry.get() == object) {
            s_objects.remove(handle, entry);
        }
    }

    /**
     * The wrapper of the handle, or null for handle 0. The extra arguments are handed to the
     * constructor of a new wrapper, after the command and the handle.
     */
    public static <T> T getManagedObjectFor(Class<T> cls, long handle, Object... extra) {
        if (handle == Inventor.ZeroHandle) {
            return null;
        }
        Entry entry = s_objects.get(handle);
        Inventor object = (entry != null) ? entry.get() : null;
        if (object != null) {
            return cls.cast(object);
        }
        return construct(cls, handle, Inventor.ConstructorCommand.CreateFromInstance, extra);
    }

    /**
     * Always builds a new wrapper of the handle.
     */
    public static <T> T createManagedObject(Class<T> cls, long handle, Inventor.ConstructorCommand command) {
        if (handle == Inventor.ZeroHandle) {
            return null;
        }
        return construct(cls, handle, command);
    }

    private static <T> T construct(Class<T> cls, long handle, Inventor.ConstructorCommand command, Object... extra) {
        if (cls.isInterface() || Modifier.isAbstract(cls.getModifiers())) {
            throw new IllegalArgumentException("No object is registered for handle " + handle
                    + " and the abstract " + cls.getName() + " cannot be built");
        }
        List<Object> args = new ArrayList<Object>();
        args.add(command);
        args.add(handle);
        Collections.addAll(args, extra);
        Constructor<?> ctor = findConstructor(cls, args);
        if (ctor == null) {
            throw new IllegalArgumentException(cls.getName() + " has no (ConstructorCommand, long) constructor");
        }
        try {
            ctor.setAccessible(true);
            return cls.cast(ctor.newInstance(args.toArray()));
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Constructor<?> findConstructor(Class<?> cls, List<Object> args) {
        for (Constructor<?> ctor : cls.getDeclaredConstructors()) {
            Class<?>[] types = ctor.getParameterTypes();
            if (types.length != args.size() || types[0] != Inventor.ConstructorCommand.class || types[1] != long.class) {
                continue;
            }
            boolean match = true;
            for (int i = 2; i < types.length && match; i++) {
                Object arg = args.get(i);
                match = arg == null ? !types[i].isPrimitive() : types[i].isInstance(arg);
            }
            if (match) {
                return ctor;
            }
        }
        return null;
    }

    // Drops the entries of collected wrappers.
    private static void purge() {
        Reference<? extends Inventor> ref;
        while ((ref = s_collected.poll()) != null) {
            s_objects.remove(((Entry) ref).m_handle, ref);
        }
    }
}
