/*
 * Bridges a native light-model element, which stores one lighting model per traversal state, to
 * Java. The model crosses the boundary as an int: set sends Models.getValue(), and get and
 * getDefault convert the returned int back into a constant with Models.valueOf. The Models
 * constants take their int values from native getters when the enum initializes, and each getter
 * first calls JniInitializer.checkInit. The state-only set and the node-taking set go to separate
 * native entry points, setImpl and setImpl1.
 */
package com.calnedor.inventor.elements;

import com.calnedor.internal.ElementManager;
import com.calnedor.internal.NativeTypeMap;
import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.internal.JniInitializer;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;

public class SoLightModelElement extends SoElement {

    protected SoLightModelElement( Inventor.ConstructorCommand cmd, String derivedName, Object...args) {
        super(cmd,derivedName,args);
        initializeFields();
    }

    /**
     * Adopts an existing native handle; the protected no-argument constructor chains here after
     * ctorImpl has created one.
     */
    protected SoLightModelElement( Inventor.ConstructorCommand cmd, long unmanagedHandle) {
        super(cmd,unmanagedHandle);
        initializeFields();
    }

    static native String getClassTypeId();
    // for derived classes
    @Override
    protected void init(final SoState state) { initImpl(this.getNativeResourceHandle(),(state == null) ? Inventor.ZeroHandle : state.getNativeResourceHandle()); }
    // constructor for derived classes
    protected SoLightModelElement() {
        // The handle from ctorImpl is what registration below sends to initCustomClass, so this
        // call must come first.
        this(Inventor.ConstructorCommand.CreateFromInstance,ctorImpl());

        // register the Java type with the native side and keep its stack index and element key
        Class clazz = this.getClass();
        boolean immediateDescendant = NativeTypeMap.processCustomClass(clazz);
        // Previously saved per-class values go in, and the result is read as stack index at slot 0
        // and element key at slot 1.
        int result[] = initCustomClass(this.getNativeResourceHandle(),this,immediateDescendant,NativeTypeMap.getNativeTypeName(clazz),
                ElementManager.getSavedClassStackIndex(clazz),ElementManager.getSavedClassElementKey(clazz));
        // Both values are written back every time an instance is built, so ElementManager always
        // holds the latest pair for clazz.
        ElementManager.saveClassStackIndex(clazz,result[0]);
        ElementManager.saveClassElementKey(clazz,result[1]);
    }

    /**
     * Null is replaced by Inventor.ZeroHandle, so native code decides what a null comparison
     * yields.
     */
    @Override
    protected boolean matches(final SoElement elt) { return matchesImpl(this.getNativeResourceHandle(),(elt == null) ? Inventor.ZeroHandle : elt.getNativeResourceHandle()); }
    @Override
    protected SoElement copyMatchInfo() {
        // The native copy is wrapped through ObjectManager as an SoElement, not built as a new
        // Java object here.
        return ObjectManager.getManagedObjectFor(SoElement.class,copyMatchInfoImpl(this.getNativeResourceHandle()));
    }

    // class methods
    @Deprecated(since = "9.3.0.0")
    public static int getClassStackIndex() {
        // Queried from native code each time; it is separate from the per-class index kept by
        // ElementManager.
        return getClassStackIndexImpl();
    }
    /**
     * The native int is converted through Models.valueOf; an int that matches no constant is
     * handled by IntegerValuedEnumHelper.fromIntValue.
     */
    public static Models get(SoState state) { return Models.valueOf(getImpl(state == null ? Inventor.ZeroHandle : state.getNativeResourceHandle())); }
    /**
     * model.getValue() runs before any native call, so a null model throws NullPointerException in
     * Java, while a null state is sent as Inventor.ZeroHandle.
     */
    public static void set(SoState state, Models model) { setImpl(state == null ? Inventor.ZeroHandle : state.getNativeResourceHandle(), model.getValue()); }
    public static Models  getDefault() { return Models.valueOf(getDefaultImpl()); }
    /**
     * The node goes along as a handle, or as Inventor.ZeroHandle when null; nativeModel must be
     * non-null because getValue() is called on it.
     */
    public static  void set(SoState nativeState, final SoNode nativeNode, Models nativeModel) {
        setImpl1(nativeState == null ? Inventor.ZeroHandle : nativeState.getNativeResourceHandle(), nativeNode == null ? Inventor.ZeroHandle : nativeNode.getNativeResourceHandle(), nativeModel.getValue());
    }

    private static native long copyMatchInfoImpl(long handle);
    private static native int[] initCustomClass(long handle, Inventor nativeEltInstance, boolean isImmediateDescendantOfNativeElt,
                                                String derivedClassName, int derivedClassStackIndex, int derivedClassElementKey);
    private static native int getClassStackIndexImpl();
    private static native int getImpl(long state);
    private static native boolean matchesImpl(long handle, long elt);
    private static native void setImpl1(long state, long node, int model);
    private static native void setImpl(long state, int model);
    private static native long ctorImpl();
    private static native void initImpl(long handle, long state);
    private static native int getDefaultImpl();
    private static native void nativeDerivedClassInit();
    static {
        nativeDerivedClassInit();
    }

    /**
     * Each constant's number comes from the native library instead of a Java literal, so the
     * values follow the native definitions.
     */
    public enum Models implements IntegerValuedEnum {
        BASE_COLOR(getBASECOLOR()),
        @Deprecated(since = "10.0.0.0")
        PHONG(getPHONG()),
        PER_VERTEX_PHONG(getPERVERTEXPHONG()),
        PER_PIXEL_PHONG(getPERPIXELPHONG()),
        PHYSICALLY_BASED(getPHYSICALLYBASED()),
        ;
        /**
         * Holds the native int passed to the constructor; getValue and valueOf are the only ways
         * this mapping is used here.
         */
        private int value;
        Models( int value) { this.value = value ;}
        @Override
        public int getValue() { return this.value; }
        /**
         * Reverse lookup used by get and getDefault to turn native ints into constants.
         */
        public static Models valueOf( int intValue) {return IntegerValuedEnumHelper.fromIntValue(Models.class,intValue);}

        private static native int getBASECOLORNative();
        /**
         * checkInit comes first because these getters run during enum initialization, which can
         * happen before anything else has loaded the native library.
         */
        private static int getBASECOLOR() {
            JniInitializer.checkInit();
            return getBASECOLORNative();
        }
        private static native int getPHONGNative();
        /**
         * Same order as the other getters: make sure native code is ready, then read the constant.
         */
        private static int getPHONG() {
            JniInitializer.checkInit();
            return getPHONGNative();
        }
        private static native int getPERVERTEXPHONGNative();
        private static int getPERVERTEXPHONG() {
            JniInitializer.checkInit();
            return getPERVERTEXPHONGNative();
        }
        private static native int getPERPIXELPHONGNative();
        private static int getPERPIXELPHONG() {
            JniInitializer.checkInit();
            return getPERPIXELPHONGNative();
        }
        private static native int getPHYSICALLYBASEDNative();
        private static int getPHYSICALLYBASED() {
            JniInitializer.checkInit();
            return getPHYSICALLYBASEDNative();
        }
    }
}
