/*
 * Exposes a native light-attenuation element to Java as a replaced element that holds a
 * three-component vector. The static get, set and getDefault methods forward to native code,
 * turning each SoState or SoNode into its native handle and each null into Inventor.ZeroHandle.
 * Vector results travel through the float array of a fresh SbVec3f, which the native side fills. A
 * Java subclass built with the no-argument constructor first gets a native instance from ctorImpl,
 * then registers its class and stores the returned stack index and element key in ElementManager.
 * The static initializer calls nativeDerivedClassInit once, at class load, before any of these
 * static methods can run.
 */
package com.calnedor.inventor.elements;

import com.calnedor.internal.ElementManager;
import com.calnedor.internal.NativeTypeMap;
import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;

public class SoLightAttenuationElement extends SoReplacedElement {

    protected SoLightAttenuationElement( Inventor.ConstructorCommand cmd, String derivedName, Object...args) {
        super(cmd,derivedName,args);
        initializeFields();
    }

    /**
     * Wraps a native handle that already exists rather than creating one; the no-argument
     * constructor reaches this form with the handle from ctorImpl.
     */
    protected SoLightAttenuationElement( Inventor.ConstructorCommand cmd, long unmanagedHandle) {
        super(cmd,unmanagedHandle);
        initializeFields();
    }

    static native String getClassTypeId();
    // for derived classes
    @Override
    protected void init(final SoState state) { initImpl(this.getNativeResourceHandle(),(state == null) ? Inventor.ZeroHandle : state.getNativeResourceHandle()); }
    // constructor for derived classes
    protected SoLightAttenuationElement() {
        // ctorImpl has to run first so that getNativeResourceHandle has a native object to pass to
        // initCustomClass below.
        this(Inventor.ConstructorCommand.CreateFromInstance,ctorImpl());

        // register the Java type with the native side and keep its stack index and element key
        Class clazz = this.getClass();
        boolean immediateDescendant = NativeTypeMap.processCustomClass(clazz);
        // The values saved earlier for this class go in, and the result is read as a two-slot
        // array: index at position 0, key at position 1. A shorter array would throw
        // ArrayIndexOutOfBoundsException.
        int result[] = initCustomClass(this.getNativeResourceHandle(),this,immediateDescendant,NativeTypeMap.getNativeTypeName(clazz),
                ElementManager.getSavedClassStackIndex(clazz),ElementManager.getSavedClassElementKey(clazz));
        // Saving after every construction leaves ElementManager holding whatever the native side
        // returned most recently for this class.
        ElementManager.saveClassStackIndex(clazz,result[0]);
        ElementManager.saveClassElementKey(clazz,result[1]);
    }

    @Override
    protected SoElement copyMatchInfo() {
        // The handle of the native copy is mapped back to a Java SoElement through ObjectManager;
        // no wrapper is built here.
        return ObjectManager.getManagedObjectFor(SoElement.class,copyMatchInfoImpl(this.getNativeResourceHandle()));
    }
    /**
     * A null element is sent as Inventor.ZeroHandle, so native code decides the outcome for null.
     */
    @Override
    protected boolean matches(final SoElement elt) { return matchesImpl(this.getNativeResourceHandle(),(elt == null) ? Inventor.ZeroHandle : elt.getNativeResourceHandle()); }

    // class methods
    public static SbVec3f getDefault() { SbVec3f v = new SbVec3f(); getDefaultImpl(v.array); return v; }
    /**
     * Each call allocates a new SbVec3f and getImpl fills its array, so two calls never return the
     * same vector object.
     */
    public static SbVec3f get(SoState state) {SbVec3f mat = new SbVec3f();getImpl(state == null ? Inventor.ZeroHandle : state.getNativeResourceHandle(), mat.array); return mat;}
    @Deprecated(since = "9.3.0.0")
    public static int getClassStackIndex() {
        return getClassStackIndexImpl();
    }
    /**
     * A null vector is sent as a null float array rather than as a handle, because the components
     * cross the boundary directly.
     */
    public static void set( SoState nativeState, final SoNode nativeNode, final SbVec3f mat) {
        setImpl(nativeState == null ? Inventor.ZeroHandle : nativeState.getNativeResourceHandle(), nativeNode == null ? Inventor.ZeroHandle : nativeNode.getNativeResourceHandle(), mat == null ? null : mat.array);
    }

    private static native long copyMatchInfoImpl(long handle);
    private static native int[] initCustomClass(long handle, Inventor nativeEltInstance,
                                                boolean isImmediateDescendantOfNativeElt, String derivedClassName, int derivedClassStackIndex, int derivedClassElementKey);
    private static native int getClassStackIndexImpl();
    private static native boolean matchesImpl(long handle, long elt);
    private static native void initImpl(long handle, long state);
    private static native void getImpl(long state, float[] mat);
    private static native void setImpl(long state, long node, float[] mat);
    private static native long ctorImpl();
    private static native void getDefaultImpl(float []v);
    private static native void nativeDerivedClassInit();
    static {
        nativeDerivedClassInit();
    }
}
