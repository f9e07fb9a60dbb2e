/*
 * Java wrapper for a native selection node that extends SoSelection and is configured through
 * lasso type, policy and mode enums plus a set of public field objects. Each enum constant takes
 * its integer value from a native getter during class initialization, and every getter first calls
 * JniInitializer.checkInit. The protected constructor binds the public fields to native fields
 * looked up by name and creates the pre-filter event handler. That handler delivers
 * PreFilterEventArg objects carrying a path, a node and a skip flag. The remaining methods forward
 * to static native methods and turn the returned pointers, pointer arrays and direct byte buffers
 * into Java objects or read-only buffers.
 */
package com.calnedor.inventor.nodes;

import com.calnedor.internal.AbstractNativeResourceHandle;
import com.calnedor.internal.DeletableNativeResourceHandle;
import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SbColor;
import com.calnedor.inventor.SbEventArg;
import com.calnedor.inventor.SbEventHandler;
import com.calnedor.inventor.SbVec2f;
import com.calnedor.inventor.SbVec2s;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.SbViewportRegion;
import com.calnedor.inventor.SoPath;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFColor;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSFInt32;
import com.calnedor.inventor.fields.SoSFUShort;
import com.calnedor.inventor.internal.JniInitializer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Vector;

public class SoExtSelection extends SoSelection {

    /**
     * Integer values are defined by native code, so they need not match ordinal(); any value
     * exchanged with native code must go through getValue().
     */
    public enum LassoTypes implements IntegerValuedEnum {
        NOLASSO(getNOLASSO()), LASSO(getLASSO()), RECTANGLE(getRECTANGLE()), ELLIPSE(getELLIPSE());

        /**
         * The check runs before each native getter because the constants are built during class
         * initialization, which may happen before anything else has prepared the native side.
         */
        private static int getELLIPSE() {
            JniInitializer.checkInit();
            return getELLIPSENative();
        }

        private static native int getELLIPSENative();

        private static int getRECTANGLE() {
            JniInitializer.checkInit();
            return getRECTANGLENative();
        }

        private static native int getRECTANGLENative();

        private static int getNOLASSO() {
            JniInitializer.checkInit();
            return getNOLASSONative();
        }

        private static native int getNOLASSONative();

        private static int getLASSO() {
            JniInitializer.checkInit();
            return getLASSONative();
        }

        private static native int getLASSONative();

        LassoTypes(int value) {
            this.value = value;
        }

        /**
         * Reverse lookup by native integer, for example valueOf(LASSO.getValue()) returns LASSO;
         * the compiler-generated valueOf(String) still resolves by constant name.
         */
        public static LassoTypes valueOf(int value) {
            return IntegerValuedEnumHelper.fromIntValue(LassoTypes.class, value);
        }

        public int getValue() {
            return value;
        }

        private int value;
    }

    /**
     * Same native-valued pattern as LassoTypes, with four constants whose integers come from
     * native getters.
     */
    public enum LassoPolicies implements IntegerValuedEnum {
        FULL_BBOX(getFULLBBOX()), PART_BBOX(getPARTBBOX()), FULL(getFULL()), PART(getPART());

        private static int getPART() {
            JniInitializer.checkInit();
            return getPARTNative();
        }

        private static native int getPARTNative();

        private static int getFULL() {
            JniInitializer.checkInit();
            return getFULLNative();
        }

        private static native int getFULLNative();

        private static int getFULLBBOX() {
            JniInitializer.checkInit();
            return getFULLBBOXNative();
        }

        private static native int getFULLBBOXNative();

        private static int getPARTBBOX() {
            JniInitializer.checkInit();
            return getPARTBBOXNative();
        }

        private static native int getPARTBBOXNative();

        LassoPolicies(int value) {
            this.value = value;
        }

        public static LassoPolicies valueOf(int value) {
            return IntegerValuedEnumHelper.fromIntValue(LassoPolicies.class, value);
        }

        public int getValue() {
            return value;
        }

        private int value;
    }

    /**
     * Two constants following the same pattern; their native getters are declared in a different
     * order from the constants, which does not affect the values.
     */
    public enum LassoModes implements IntegerValuedEnum {
        VISIBLE_SHAPES(getVISIBLESHAPES()), ALL_SHAPES(getALLSHAPES());

        private static int getALLSHAPES() {
            JniInitializer.checkInit();
            return getALLSHAPESNative();
        }

        private static native int getALLSHAPESNative();

        private static native int getVISIBLESHAPESNative();

        private static int getVISIBLESHAPES() {
            JniInitializer.checkInit();
            return getVISIBLESHAPESNative();
        }

        LassoModes(int value) {
            this.value = value;
        }

        public static LassoModes valueOf(int value) {
            return IntegerValuedEnumHelper.fromIntValue(LassoModes.class, value);
        }

        public int getValue() {
            return value;
        }

        private int value;
    }

    /**
     * Four constants whose integers come from native getters, each preceded by checkInit as in the
     * other enums.
     */
    public enum ReturnTypes implements IntegerValuedEnum {
        NOSELECT_CONTINUE(getNOSELECTCONTINUE()), SELECT_RETURN(getSELECTRETURN()), SELECT_CONTINUE(
                getSELECTCONTINUE()), NOSELECT_RETURN(getNOSELECTRETURN());

        private static int getSELECTCONTINUE() {
            JniInitializer.checkInit();
            return getSELECTCONTINUENative();
        }

        private static native int getSELECTCONTINUENative();

        private static int getNOSELECTRETURN() {
            JniInitializer.checkInit();
            return getNOSELECTRETURNNative();
        }

        private static native int getNOSELECTRETURNNative();

        private static int getNOSELECTCONTINUE() {
            JniInitializer.checkInit();
            return getNOSELECTCONTINUENative();
        }

        private static native int getNOSELECTCONTINUENative();

        private static int getSELECTRETURN() {
            JniInitializer.checkInit();
            return getSELECTRETURNNative();
        }

        private static native int getSELECTRETURNNative();

        ReturnTypes(int value) {
            this.value = value;
        }

        public static ReturnTypes valueOf(int value) {
            return IntegerValuedEnumHelper.fromIntValue(ReturnTypes.class, value);
        }

        public int getValue() {
            return value;
        }

        private int value;
    }

    /**
     * Event argument wrapping a native object; it exposes the path and node under consideration, a
     * skip flag and the SoExtSelection the event came from.
     */
    public static class PreFilterEventArg extends Inventor implements SbEventArg {

        /**
         * Handle that deletes the native object through deleteNativeHandleImpl; its static block
         * makes sure JNI is initialized before that native method can be reached.
         */
        private static final class NativeResourceHandle extends DeletableNativeResourceHandle {
            static {
                JniInitializer.checkInit();
            }

            private static native void deleteNativeHandleImpl(long ZEROHANDLE);

            public NativeResourceHandle(Inventor inventorObject, long zerohandle, ConstructorCommand ctorCmd) {
                super(inventorObject, zerohandle, ctorCmd);
            }

            protected void deleteNativeHandle(long p) {
                deleteNativeHandleImpl(p);
            }
        }

        private static native long getSourceImpl(long ZEROHANDLE);

        private static native void skipNodeImpl(long ZEROHANDLE);

        private static native long getNodeImpl(long ZEROHANDLE);

        private static native long getPathImpl(long ZEROHANDLE);

        private static native void setValueImpl(long ZEROHANDLE, long arg);

        private static native long ctorImpl(long path, long sel);

        private static native boolean isNodeSkippedImpl(long ZEROHANDLE);

        @Override
        protected AbstractNativeResourceHandle createHandleForNativeResource(ConstructorCommand ctorCmd,
                long zerohandle) {
            // Only instances created with CreateInstance get the deleting handle; every other
            // command wraps the native pointer in com.calnedor.internal.NativeResourceHandle. This
            // ties deletion through deleteNativeHandleImpl to instances this wrapper created
            // itself.
            if (ctorCmd == ConstructorCommand.CreateInstance)
                return new NativeResourceHandle(this, zerohandle, ctorCmd);
            else
                return new com.calnedor.internal.NativeResourceHandle(this, zerohandle, ctorCmd);
        }

        protected PreFilterEventArg(ConstructorCommand ctorCmd, long nh) {
            super(ctorCmd, nh);
            initializeFields();
        }

        public SoPath getPath() {
            return ObjectManager.getManagedObjectFor(SoPath.class, getPathImpl(getNativeResourceHandle().longValue()));
        }

        /**
         * A null path or selection is passed to ctorImpl as ZeroHandle.
         */
        public PreFilterEventArg(SoPath path, SoExtSelection sel) {

            this(ConstructorCommand.CreateInstance, ctorImpl(path != null ? path.getNativeResourceHandle() : ZeroHandle,
                    sel != null ? sel.getNativeResourceHandle() : ZeroHandle));
        }

        /**
         * Copies the state of arg into this object in native code; arg must not be null because
         * its handle is read directly.
         */
        public void setValue(PreFilterEventArg arg) {
            setValueImpl(getNativeResourceHandle(), arg.getNativeResourceHandle());
        }

        /**
         * Sets the native skip flag for the current node; isNodeSkipped reads the same flag back.
         */
        public void skipNode() {
            skipNodeImpl(getNativeResourceHandle());
        }

        public SoNode getNode() {
            return ObjectManager.getManagedObjectFor(SoNode.class, getNodeImpl(getNativeResourceHandle().longValue()));
        }

        public boolean isNodeSkipped() {
            return isNodeSkippedImpl(getNativeResourceHandle());
        }

        /**
         * Implements the SbEventArg source by converting the native pointer into the managed
         * SoExtSelection.
         */
        @Override
        public SoExtSelection getSource() {
            return ObjectManager.getManagedObjectFor(SoExtSelection.class,
                    getSourceImpl(getNativeResourceHandle().longValue()));
        }
    }

    private static native boolean isOverlayLassoAnimatedImpl(long ZEROHANDLE);

    private static native int getOverlayLassoColorIndexImpl(long ZEROHANDLE);

    private static native long getOverlaySceneGraphImpl(long ZEROHANDLE);

    private static native long[] getSelectionPathListImpl(long ZEROHANDLE);

    private static native void setOverlayLassoColorIndexImpl(long ZEROHANDLE, int index);

    private static native void setLassoColorImpl(long ZEROHANDLE, float[] c);

    private static native void setLassoWidthImpl(long ZEROHANDLE, float width);

    private static native void setOverlayLassoPatternImpl(long ZEROHANDLE, short pattern);

    private static native float getLassoWidthImpl(long ZEROHANDLE);

    private static native void animateOverlayLassoImpl(long ZEROHANDLE, boolean flag);

    private static native void getLassoColorImpl(long ZEROHANDLE, float[] c);

    private static native short getOverlayLassoPatternImpl(long ZEROHANDLE);

    private static native void selectImpl(long ZEROHANDLE, long root, int numVertices, Object[] vertices, long vp,
            boolean fillingLasso);

    private static native long getSelectionSceneGraphImpl(long ZEROHANDLE);

    /**
     * The one-element int array is an out parameter; the coordinate getters read the element count
     * from it.
     */
    private static native long getLassoCoordsDCImpl(long ZEROHANDLE, int[] arrayLength);

    private static native Object getDirectLassoCoordsDCImpl(long ZEROHANDLE, int[] arrayLength);

    /**
     * Returns a native handler id; the inner handler class keeps it and passes it back to
     * removeOnPreFilterEventHandler.
     */
    private static native long addOnPreFilterEventHandler(long ZEROHANDLE,
            SoExtSelection.OnPreFilterEventHandler eventHandler, String eventTypeName);

    private static native boolean removeOnPreFilterEventHandler(long ZEROHANDLE, long nativeHandler);

    private static native boolean isUsingFastEditingImpl(long ZEROHANDLE);

    private static native void useFastEditingImpl(long ZEROHANDLE, boolean flag);

    private static native long getLassoCoordsWCImpl(long ZEROHANDLE, int[] arrayLength);

    private static native void setSelectionSceneGraphImpl(long ZEROHANDLE, long selGraph);

    private static native long ctorImpl();

    private static native Object getDirectLassoCoordsWCImpl(long ZEROHANDLE, int[] arrayLength);

    /**
     * After initializeFields, each public field object is bound to the native field whose handle
     * is looked up by its name, for example "lassoWidth". The enum fields also receive their enum
     * class so that stored integers convert to constants. The lookups need the native handle that
     * super has already set up.
     */
    protected SoExtSelection(ConstructorCommand ctorCmd, long nh) {
        super(ctorCmd, nh);
        initializeFields();
        this.lassoType = ObjectManager.getManagedObjectFor(SoSFEnum.class,
                getFieldHandle(getNativeResourceHandle().longValue(), "lassoType"), LassoTypes.class);
        this.lassoPolicy = ObjectManager.getManagedObjectFor(SoSFEnum.class,
                getFieldHandle(getNativeResourceHandle().longValue(), "lassoPolicy"), LassoPolicies.class);
        this.lassoMode = ObjectManager.getManagedObjectFor(SoSFEnum.class,
                getFieldHandle(getNativeResourceHandle().longValue(), "lassoMode"), LassoModes.class);
        this.animateLasso = ObjectManager.getManagedObjectFor(SoSFBool.class,
                getFieldHandle(getNativeResourceHandle().longValue(), "animateLasso"));
        this.lassoColor = ObjectManager.getManagedObjectFor(SoSFColor.class,
                getFieldHandle(getNativeResourceHandle().longValue(), "lassoColor"));
        this.lassoWidth = ObjectManager.getManagedObjectFor(SoSFFloat.class,
                getFieldHandle(getNativeResourceHandle().longValue(), "lassoWidth"));
        this.lassoPattern = ObjectManager.getManagedObjectFor(SoSFUShort.class,
                getFieldHandle(getNativeResourceHandle().longValue(), "lassoPattern"));
        this.lassoPatternScaleFactor = ObjectManager.getManagedObjectFor(SoSFInt32.class,
                getFieldHandle(getNativeResourceHandle().longValue(), "lassoPatternScaleFactor"));

        // Created after the fields are bound; the inner class reaches this node's native handle
        // through SoExtSelection.this.
        this.onPreFilter = new OnPreFilterEventHandler();
    }

    static native String getClassTypeId();

    /**
     * Shorthand for useFastEditing(true).
     */
    public void useFastEditing() {
        this.useFastEditing(true);
    }

    @Deprecated(since = "10.0.0.0")
    public void animateOverlayLasso() {
        this.animateOverlayLasso(true);
    }

    @Deprecated(since = "10.0.0.0")
    public void setOverlayLassoColorIndex(int index) {
        setOverlayLassoColorIndexImpl(getNativeResourceHandle(), index);
    }

    @Deprecated(since = "10.0.0.0")
    public int getOverlayLassoColorIndex() {

        return getOverlayLassoColorIndexImpl(getNativeResourceHandle());
    }

    /**
     * Returns a new SbColor whose backing array native code fills in place.
     */
    @Deprecated(since = "10.0.0.0")
    public SbColor getLassoColor() {
        SbColor ret = new SbColor();
        getLassoColorImpl(getNativeResourceHandle(), ret.array);
        return ret;
    }

    @Deprecated(since = "10.0.0.0")
    public void setLassoColor(SbColor c) {
        // A null color is sent to native code as a null array.
        setLassoColorImpl(getNativeResourceHandle(), c != null ? c.array : null);
    }

    public SoSeparator getOverlaySceneGraph() {
        return ObjectManager.getManagedObjectFor(SoSeparator.class,
                getOverlaySceneGraphImpl(getNativeResourceHandle().longValue()));
    }

    public SoExtSelection() {

        this(ConstructorCommand.CreateInstance, ctorImpl());
    }

    /**
     * Passes the vertex count and the array itself; vertices must not be null because its length
     * is read first. A null root or viewport is sent as ZeroHandle.
     */
    public void select(SoNode root, SbVec2f[] vertices, SbViewportRegion vp, boolean fillingLasso) {
        selectImpl(getNativeResourceHandle(), root != null ? root.getNativeResourceHandle() : ZeroHandle,
                vertices.length, vertices, vp != null ? vp.getNativeResourceHandle() : ZeroHandle, fillingLasso);
    }

    public boolean isUsingFastEditing() {
        return isUsingFastEditingImpl(getNativeResourceHandle());
    }

    public void useFastEditing(boolean turnOn) {
        useFastEditingImpl(getNativeResourceHandle(), turnOn);
    }

    /**
     * Native code returns a ByteBuffer, and the length it writes to readOnly is not used here. The
     * byte order is forced to native order, and set again after asReadOnlyBuffer because a new
     * ByteBuffer view starts as big-endian. The floats are therefore read in native order: a
     * 24-byte buffer yields a read-only FloatBuffer of 6 floats.
     */
    public FloatBuffer getDirectLassoCoordsWC() {
        int[] readOnly = new int[1];
        ByteBuffer direct = (ByteBuffer) getDirectLassoCoordsWCImpl(getNativeResourceHandle(), readOnly);
        if (direct.order() != ByteOrder.nativeOrder())
            direct = direct.order(ByteOrder.nativeOrder());
        return direct.asReadOnlyBuffer().order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public void setSelectionSceneGraph(SoNode selGraph) {
        setSelectionSceneGraphImpl(getNativeResourceHandle(),
                selGraph != null ? selGraph.getNativeResourceHandle() : ZeroHandle);
    }

    /**
     * Native code returns a pointer and writes the element count to readOnly[0]; SbVec3f.toArray
     * builds that many vectors, so a count of 4 gives 4 SbVec3f.
     */
    public SbVec3f[] getLassoCoordsWC() {
        int[] readOnly = new int[1];
        return SbVec3f.toArray(getLassoCoordsWCImpl(getNativeResourceHandle(), readOnly), readOnly[0]);
    }

    /**
     * Same ordering steps as the world-coordinate version, viewed as 2-byte shorts: an 8-byte
     * buffer yields 4 shorts.
     */
    public ShortBuffer getDirectLassoCoordsDC() {
        int[] readOnly = new int[1];
        ByteBuffer direct = (ByteBuffer) getDirectLassoCoordsDCImpl(getNativeResourceHandle(), readOnly);
        if (direct.order() != ByteOrder.nativeOrder())
            direct = direct.order(ByteOrder.nativeOrder());
        return direct.asReadOnlyBuffer().order(ByteOrder.nativeOrder()).asShortBuffer();
    }

    /**
     * Uses the same pointer-plus-count pattern as getLassoCoordsWC, building SbVec2s elements.
     */
    public SbVec2s[] getLassoCoordsDC() {
        int[] readOnly = new int[1];
        return SbVec2s.toArray(getLassoCoordsDCImpl(getNativeResourceHandle(), readOnly), readOnly[0]);
    }

    public SoNode getSelectionSceneGraph() {
        return ObjectManager.getManagedObjectFor(SoNode.class,
                getSelectionSceneGraphImpl(getNativeResourceHandle().longValue()));
    }

    /**
     * Native code returns an array of path pointers, and toVector wraps each one as an SoPath in a
     * new Vector.
     */
    public Vector<SoPath> getSelectionPathList() {
        return toVector(SoPath.class, getSelectionPathListImpl(getNativeResourceHandle()));
    }

    @Deprecated(since = "10.0.0.0")
    public void setOverlayLassoPattern(short pattern) {
        setOverlayLassoPatternImpl(getNativeResourceHandle(), pattern);
    }

    @Deprecated(since = "10.0.0.0")
    public float getLassoWidth() {
        return getLassoWidthImpl(getNativeResourceHandle());
    }

    @Deprecated(since = "10.0.0.0")
    public void setLassoWidth(float width) {
        setLassoWidthImpl(getNativeResourceHandle(), width);
    }

    @Deprecated(since = "10.0.0.0")
    public boolean isOverlayLassoAnimated() {
        return isOverlayLassoAnimatedImpl(getNativeResourceHandle());
    }

    @Deprecated(since = "10.0.0.0")
    public void animateOverlayLasso(boolean anim) {
        animateOverlayLassoImpl(getNativeResourceHandle(), anim);
    }

    @Deprecated(since = "10.0.0.0")
    public short getOverlayLassoPattern() {
        return getOverlayLassoPatternImpl(getNativeResourceHandle());
    }

    /**
     * Connects SbEventHandler to native code. Adding a handler stores the native id in
     * m_nativeEventHandler, using the PreFilterEventArg class name as the event type, and removing
     * it passes the same id back.
     */
    private class OnPreFilterEventHandler extends SbEventHandler<PreFilterEventArg> {

        @Override
        protected void removeNativeEventHandler() {
            boolean result = removeOnPreFilterEventHandler(SoExtSelection.this.getNativeResourceHandle(),
                    m_nativeEventHandler);
            // Assertions run only when enabled with -ea; otherwise the removal result is ignored.
            assert result;
        }

        @Override
        protected void addNativeEventHandler() {
            m_nativeEventHandler = addOnPreFilterEventHandler(SoExtSelection.this.getNativeResourceHandle(), this,
                    PreFilterEventArg.class.getName());
        }
    }

    /**
     * Field wrappers bound to the native node's fields in the constructor; the references are
     * final, while the values are read and written through the field objects.
     */
    public final SoSFEnum<LassoTypes> lassoType;
    public final SoSFEnum<LassoPolicies> lassoPolicy;
    public final SoSFEnum<LassoModes> lassoMode;
    public final SoSFBool animateLasso;
    public final SoSFColor lassoColor;
    public final SoSFFloat lassoWidth;
    public final SoSFUShort lassoPattern;
    public final SoSFInt32 lassoPatternScaleFactor;
    /**
     * Public entry point for pre-filter listeners, typed as the base SbEventHandler.
     */
    public final SbEventHandler<PreFilterEventArg> onPreFilter;

}
