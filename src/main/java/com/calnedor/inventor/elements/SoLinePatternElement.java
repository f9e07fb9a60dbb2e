/*
 * Wraps a native replaced element that holds a line pattern, stored as a 16-bit short, together
 * with an int scale factor. The set overloads that omit a scale factor pass 1. State-only set
 * calls go to setImpl, node-taking set calls go to setImpl1, and setElt writes into this element
 * instance through setEltImpl without going through a state. Native getters supply the defaults,
 * and getDefault and getDefaultPattern call separate native methods.
 */
package com.calnedor.inventor.elements;

import com.calnedor.internal.ElementManager;
import com.calnedor.internal.NativeTypeMap;
import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;

public class SoLinePatternElement extends SoReplacedElement {

    protected SoLinePatternElement( Inventor.ConstructorCommand cmd, String derivedName, Object...args) {
        super(cmd,derivedName,args);
        initializeFields();
    }

    /**
     * Wraps an existing native element; the derived-class constructor comes here with the handle
     * returned by ctorImpl.
     */
    protected SoLinePatternElement( Inventor.ConstructorCommand cmd, long unmanagedHandle) {
        super(cmd,unmanagedHandle);
        initializeFields();
    }

    static native String getClassTypeId();
    // for derived classes
    @Override
    protected void init(final SoState state) { initImpl(this.getNativeResourceHandle(),(state == null) ? Inventor.ZeroHandle : state.getNativeResourceHandle()); }
    // constructor for derived classes
    protected SoLinePatternElement() {
        // Creating the native instance first gives the registration below a valid handle to send.
        this(Inventor.ConstructorCommand.CreateFromInstance,ctorImpl());

        // register the Java type with the native side and keep its stack index and element key
        Class clazz = this.getClass();
        boolean immediateDescendant = NativeTypeMap.processCustomClass(clazz);
        // Values saved for this class by an earlier construction are sent along, and the reply is
        // read as index at slot 0 and key at slot 1.
        int result[] = initCustomClass(this.getNativeResourceHandle(),this,immediateDescendant,NativeTypeMap.getNativeTypeName(clazz),
                ElementManager.getSavedClassStackIndex(clazz),ElementManager.getSavedClassElementKey(clazz));
        ElementManager.saveClassStackIndex(clazz,result[0]);
        ElementManager.saveClassElementKey(clazz,result[1]);
    }

    /**
     * A null element reaches native code as Inventor.ZeroHandle.
     */
    @Override
    protected boolean matches(final SoElement elt) { return matchesImpl(this.getNativeResourceHandle(),(elt == null) ? Inventor.ZeroHandle : elt.getNativeResourceHandle()); }
    @Override
    protected SoElement copyMatchInfo() {
        // The native copy's handle is resolved to a managed SoElement by ObjectManager.
        return ObjectManager.getManagedObjectFor(SoElement.class,copyMatchInfoImpl(this.getNativeResourceHandle()));
    }

    // class methods
    @Deprecated(since = "9.3.0.0")
    public static int getClassStackIndex() {
        return getClassStackIndexImpl();
    }
    /**
     * Reads through getDefaultPatternImpl, a different native entry point from the getDefaultImpl
     * used by getDefault.
     */
    public static short getDefaultPattern() { return getDefaultPatternImpl(); }
    public static void set(SoState state, short pattern, int scaleFactor) { setImpl(state == null ? Inventor.ZeroHandle : state.getNativeResourceHandle(), pattern, scaleFactor); }
    /**
     * Delegates with a scale factor of 1, so set(state, p) behaves exactly like set(state, p, 1).
     */
    public static void set(SoState state, short pattern) { set(state,pattern,1); }
    public static short getDefault() { return getDefaultImpl(); }
    /**
     * Unlike the state-only form, this one also sends the node's handle, or Inventor.ZeroHandle
     * when the node is null, to setImpl1.
     */
    public static void set(SoState nativeState, final SoNode nativeNode, short nativePattern, int nativeScaleFactor) {
        setImpl1(nativeState == null ? Inventor.ZeroHandle : nativeState.getNativeResourceHandle(), nativeNode == null ? Inventor.ZeroHandle : nativeNode.getNativeResourceHandle(), nativePattern, nativeScaleFactor);
    }
    /**
     * The native default for the scale factor that goes with the default pattern.
     */
    public static int getDefaultScaleFactor() { return getDefaultScaleFactorImpl(); }
    /**
     * Fills in a scale factor of 1, then takes the node-taking four-argument path to setImpl1.
     */
    public static void set(SoState state, final SoNode nativeNode, short nativePattern)
    {
        set(state,nativeNode,nativePattern,1);
    }

    /**
     * Acts on this element's own handle rather than on a state, so it changes only this instance;
     * being protected, only subclasses or this package can call it.
     */
    protected void setElt( short nativePattern, int nativeScaleFactor) {
        setEltImpl(this.getNativeResourceHandle(),nativePattern, nativeScaleFactor);
    }


    private static native long copyMatchInfoImpl(long handle);
    private static native int[] initCustomClass(long handle, Inventor nativeEltInstance, boolean isImmediateDescendantOfNativeElt,
                                                String derivedClassName, int derivedClassStackIndex, int derivedClassElementKey);
    private static native int getDefaultScaleFactorImpl();
    private static native int getClassStackIndexImpl();
    private static native boolean matchesImpl(long handle, long elt);
    private static native void setEltImpl(long handle,  short pattern, int scaleFactor);
    private static native void setImpl(long state,  short pattern, int scaleFactor);
    private static native short getDefaultImpl();
    private static native void setImpl1(long state,  long node,  short pattern, int scaleFactor);
    private static native long ctorImpl();
    private static native void initImpl(long handle, long state);
    private static native short getDefaultPatternImpl();

    private static native void nativeDerivedClassInit();
    static {
        // Runs once at class load, ahead of any native method declared above.
        nativeDerivedClassInit();
    }
}
