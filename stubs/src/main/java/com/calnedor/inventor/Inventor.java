// Stand-in for the native scene-graph engine: base of every handle-backed object, in plain Java.
package com.calnedor.inventor;

import com.calnedor.internal.AbstractNativeResourceHandle;
import com.calnedor.internal.NativeResourceHandle;
import com.calnedor.internal.ObjectManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * Root of every wrapper. An object keeps one handle object; without the native engine an object
 * built in Java gets a handle of its own from ObjectManager, under which it is registered.
 */
public abstract class Inventor {

    /**
     * How a wrapper relates to its engine object: CreateInstance owns a newly created one,
     * CreateFromInstance wraps one that already exists, DontCreateInstance has none.
     */
    public enum ConstructorCommand {
        CreateInstance,
        CreateFromInstance,
        DontCreateInstance
    }

    /**
     * Handle passed for null arguments.
     */
    public static final long ZeroHandle = 0;

    private AbstractNativeResourceHandle m_handle;

    /**
     * Constructor of the objects that exist only in Java.
     */
    protected Inventor() {
        this(ConstructorCommand.CreateInstance, ZeroHandle);
    }

    protected Inventor(ConstructorCommand command, long nativeHandle) {
        attachHandle(command, nativeHandle);
    }

    /**
     * Builds the engine object through the static constructor method of the given name.
     */
    protected Inventor(ConstructorCommand command, String nativeCtorName, Object... args) {
        attachHandle(command, createNativeObject(nativeCtorName, args));
    }

    private void attachHandle(ConstructorCommand command, long nativeHandle) {
        // A zero handle means no engine object came with this one, so it gets a handle of its own.
        if (nativeHandle == ZeroHandle) {
            nativeHandle = ObjectManager.newHandle();
        }
        m_handle = createHandleForNativeResource(command, nativeHandle);
        ObjectManager.register(this, nativeHandle);
    }

    /**
     * Called from the constructor, before the subclass fields are set.
     */
    protected AbstractNativeResourceHandle createHandleForNativeResource(ConstructorCommand command, long handle) {
        return new NativeResourceHandle(this, handle, command);
    }

    /**
     * Calls the static method of that name declared by the runtime class or one of its superclasses,
     * and returns the handle it gives.
     */
    protected long createNativeObject(String methodName, Object... args) {
        for (Class<?> cls = getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Method meth : cls.getDeclaredMethods()) {
                if (meth.getName().equals(methodName) && Modifier.isStatic(meth.getModifiers())
                        && meth.getParameterCount() == args.length) {
                    try {
                        meth.setAccessible(true);
                        return (Long) meth.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new IllegalStateException(cause);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("Cannot create native object! Specified method not found: " + methodName);
    }

    public Long getNativeResourceHandle() {
        return m_handle.getHandle();
    }

    /**
     * Hook run by every wrapper constructor before it binds its fields. The fields of an object
     * built in Java register with their container when they are made, so nothing is left to do.
     */
    protected void initializeFields() {
    }

    protected int getRefCount() {
        return m_handle.getRefCount();
    }

    /**
     * Whether this object has been disposed.
     */
    protected boolean hasDispose() {
        return m_handle.isReleased();
    }

    protected void internalDispose() {
        long handle = m_handle.getHandle();
        if (handle != ZeroHandle) {
            ObjectManager.unregister(this, handle);
            m_handle.release();
        }
    }

    /**
     * Wraps each handle, keeping their order.
     */
    protected static <T> Vector<T> toVector(Class<T> cls, long[] handles) {
        Vector<T> result = new Vector<T>(handles.length);
        for (long handle : handles) {
            result.add(ObjectManager.getManagedObjectFor(cls, handle));
        }
        return result;
    }
}
