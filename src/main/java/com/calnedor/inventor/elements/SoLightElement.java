/*
 * Wraps a native accumulated element that collects lights in the traversal state, each added
 * together with a matrix. add records a light and its matrix, getLights returns the collected
 * lights as SoNode wrappers, and getMatrix reads the matrix stored for one light by index. push
 * and pop are overridden to forward to native code with this element's handle, so the native
 * element handles its own stack transitions. Every SoState, SoNode or SoElement argument is passed
 * as its native handle, with null sent as Inventor.ZeroHandle, and matrices cross the boundary as
 * the float array of an SbMatrix.
 */
package com.calnedor.inventor.elements;

import com.calnedor.internal.ElementManager;
import com.calnedor.internal.NativeTypeMap;
import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SbMatrix;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoLight;
import com.calnedor.inventor.nodes.SoNode;

import java.util.Vector;

public class SoLightElement extends SoAccumulatedElement {

    protected SoLightElement( Inventor.ConstructorCommand cmd, String derivedName, Object...args) {
        super(cmd,derivedName,args);
        initializeFields();
    }

    /**
     * Used when a native element already exists; the derived-class constructor below comes through
     * here with a handle from ctorImpl.
     */
    protected SoLightElement( Inventor.ConstructorCommand cmd, long unmanagedHandle) {
        super(cmd,unmanagedHandle);
        initializeFields();
    }

    static native String getClassTypeId();
    // for derived classes
    @Override
    protected void init(final SoState state) { initImpl(this.getNativeResourceHandle(),(state == null) ? Inventor.ZeroHandle : state.getNativeResourceHandle()); }
    // constructor for derived classes
    protected SoLightElement() {
        // The native instance must exist before registration, because initCustomClass needs this
        // object's native handle.
        this(Inventor.ConstructorCommand.CreateFromInstance,ctorImpl());

        // register the Java type with the native side and keep its stack index and element key
        Class clazz = this.getClass();
        // The flag from processCustomClass is passed on unchanged as the immediate-descendant
        // argument of initCustomClass.
        boolean immediateDescendant = NativeTypeMap.processCustomClass(clazz);
        // The two values read from ElementManager are the ones a previous construction of the same
        // class saved. The returned array supplies the new stack index at slot 0 and the element
        // key at slot 1.
        int result[] = initCustomClass(this.getNativeResourceHandle(),this,immediateDescendant,NativeTypeMap.getNativeTypeName(clazz),
                ElementManager.getSavedClassStackIndex(clazz),ElementManager.getSavedClassElementKey(clazz));
        ElementManager.saveClassStackIndex(clazz,result[0]);
        ElementManager.saveClassElementKey(clazz,result[1]);
    }

    /**
     * A null element becomes Inventor.ZeroHandle before the native comparison.
     */
    @Override
    protected boolean matches(final SoElement elt) { return matchesImpl(this.getNativeResourceHandle(),(elt == null) ? Inventor.ZeroHandle : elt.getNativeResourceHandle()); }
    @Override
    protected SoElement copyMatchInfo() {
        // ObjectManager maps the native copy's handle back to a managed SoElement.
        return ObjectManager.getManagedObjectFor(SoElement.class,copyMatchInfoImpl(this.getNativeResourceHandle()));
    }

    // class methods
    public static void add(SoState nativeState, final SoLight nativeLight, final SbMatrix nativeMatrix) { addImpl(nativeState == null ? Inventor.ZeroHandle : nativeState.getNativeResourceHandle(), nativeLight == null ? Inventor.ZeroHandle : nativeLight.getNativeResourceHandle(), nativeMatrix == null ? null : nativeMatrix.array); }
    /**
     * Reads the stack index from native code on every call. It does not consult the per-class
     * values that ElementManager stores in the derived-class constructor.
     */
    @Deprecated(since = "9.3.0.0")
    public static int getClassStackIndex() {
        return getClassStackIndexImpl();
    }
    /**
     * Native pop receives this element's handle first, then the state and the previous top element
     * as handles; null arguments are sent as Inventor.ZeroHandle.
     */
    @Override
    public void pop(SoState nativeState, final SoElement nativePrevTopElement) {
        popImpl(this.getNativeResourceHandle(), nativeState == null ? Inventor.ZeroHandle : nativeState.getNativeResourceHandle(), nativePrevTopElement == null ? Inventor.ZeroHandle : nativePrevTopElement.getNativeResourceHandle());
    }
    /**
     * Only handles cross the boundary, so any stack copying happens entirely on the native side.
     */
    @Override
    public void push(SoState nativeState) { pushImpl(this.getNativeResourceHandle(),nativeState == null ? Inventor.ZeroHandle : nativeState.getNativeResourceHandle()); }

    /**
     * getLightsImpl returns an array of native handles, and toVector turns them into a Vector of
     * SoNode wrappers.
     */
    public static Vector<SoNode> getLights(SoState state) {
        Vector<SoNode> v = null;
        return toVector(SoNode.class, getLightsImpl(state == null ? Inventor.ZeroHandle : state.getNativeResourceHandle()));
    }
    /**
     * A fresh SbMatrix receives the native result for the light at position lightNum. Java does no
     * bounds check on lightNum; the value goes to getMatrixImpl as given.
     */
    public static SbMatrix getMatrix( SoState nativeState,  int lightNum) {
        SbMatrix mat = new SbMatrix();
        getMatrixImpl(nativeState == null ? Inventor.ZeroHandle : nativeState.getNativeResourceHandle(),  lightNum,mat.array);
        return mat;
    }

    private static native long copyMatchInfoImpl(long handle);
    private static native int[] initCustomClass(long handle, Inventor nativeEltInstance, boolean isImmediateDescendantOfNativeElt,
                                                String derivedClassName, int derivedClassStackIndex, int derivedClassElementKey);
    private static native int getClassStackIndexImpl();
    private static native long[] getLightsImpl(long state);
    private static native boolean matchesImpl(long handle, long elt);
    private static native void getMatrixImpl(long state, int lightNum, float[] mat);
    private static native void addImpl(long state, long light, float[] mat);
    private static native void popImpl(long handle, long state, long prevTopElement);
    private static native long ctorImpl();
    private static native void initImpl(long handle, long state);
    private static native void pushImpl(long handle, long state);
    private static native void nativeDerivedClassInit();
    static {
        // Runs once when the class loads, so native setup is done before any static method here is
        // called.
        nativeDerivedClassInit();
    }
}
