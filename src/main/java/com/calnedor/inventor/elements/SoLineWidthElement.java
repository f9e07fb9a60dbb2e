/*
 * Wraps a native float element that holds the current line width; the static get, set and
 * getDefault methods forward to native code. State and node arguments travel as native handles,
 * and a null is sent as Inventor.ZeroHandle. A Java subclass made with the no-argument constructor
 * gets a native instance from ctorImpl, then registers its class and stores the stack index and
 * element key that initCustomClass returns. matches and copyMatchInfo are not overridden here, so
 * they come from the superclass chain.
 */
package com.calnedor.inventor.elements;

import com.calnedor.internal.ElementManager;
import com.calnedor.internal.NativeTypeMap;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;

public class SoLineWidthElement extends SoFloatElement {

    protected SoLineWidthElement( Inventor.ConstructorCommand cmd, String derivedName, Object...args) {
        super(cmd,derivedName,args);
        initializeFields();
    }

    /**
     * Adopts a native handle; the derived-class constructor reaches this form after ctorImpl.
     */
    protected SoLineWidthElement( Inventor.ConstructorCommand cmd, long unmanagedHandle) {
        super(cmd,unmanagedHandle);
        initializeFields();
    }

    static native String getClassTypeId();
    // for derived classes
    @Override
    protected void init(final SoState state) { initImpl(this.getNativeResourceHandle(),(state == null) ? Inventor.ZeroHandle : state.getNativeResourceHandle()); }
    // constructor for derived classes
    protected SoLineWidthElement() {
        // ctorImpl runs before registration so that initCustomClass receives this object's native
        // handle.
        this(Inventor.ConstructorCommand.CreateFromInstance,ctorImpl());

        // register the Java type with the native side and keep its stack index and element key
        Class clazz = this.getClass();
        boolean immediateDescendant = NativeTypeMap.processCustomClass(clazz);
        // The reply is read as stack index at slot 0 and element key at slot 1, and both are
        // stored for clazz below.
        int result[] = initCustomClass(this.getNativeResourceHandle(),this,immediateDescendant,NativeTypeMap.getNativeTypeName(clazz),
                ElementManager.getSavedClassStackIndex(clazz),ElementManager.getSavedClassElementKey(clazz));
        ElementManager.saveClassStackIndex(clazz,result[0]);
        ElementManager.saveClassElementKey(clazz,result[1]);
    }

    // class methods
    @Deprecated(since = "9.3.0.0")
    public static int getClassStackIndex() {
        // Queried natively on each call, independent of the per-class values saved by
        // ElementManager.
        return getClassStackIndexImpl();
    }
    public static float getDefault() { return getDefaultImpl(); }
    /**
     * The width goes to native code as given; Java does no range check, so zero or negative values
     * are passed unchanged.
     */
    public static void set(SoState state, float width) { setImpl(state == null ? Inventor.ZeroHandle : state.getNativeResourceHandle(), width); }
    /**
     * A null state is sent as Inventor.ZeroHandle, and native code decides the returned width in
     * that case.
     */
    public static float get(SoState state) {return getImpl(state == null ? Inventor.ZeroHandle : state.getNativeResourceHandle());}
    /**
     * Node-taking variant, routed to setImpl1 rather than setImpl; a null node becomes
     * Inventor.ZeroHandle.
     */
    public static void set(SoState nativeState, final SoNode nativeNode, float nativeWidth) {
        setImpl1(nativeState == null ? Inventor.ZeroHandle : nativeState.getNativeResourceHandle(), nativeNode == null ? Inventor.ZeroHandle : nativeNode.getNativeResourceHandle(), nativeWidth);
    }

    private static native int[] initCustomClass(long handle, Inventor nativeEltInstance, boolean isImmediateDescendantOfNativeElt,
                                                String derivedClassName, int derivedClassStackIndex, int derivedClassElementKey);
    private static native int getClassStackIndexImpl();
    private static native float getDefaultImpl();
    private static native float getImpl(long state);
    private static native void setImpl1(long state, long node, float width);
    private static native void nativeDerivedClassInit();
    static {
        // Runs once at class load, before any static accessor here can call into native code.
        nativeDerivedClassInit();
    }
    private static native void initImpl(long handle, long state);
    private static native void setImpl(long state, float width);
    private static native long ctorImpl();
}
