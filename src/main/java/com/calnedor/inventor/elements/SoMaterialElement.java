/*
 * Exposes a native material element to Java. Each public static getter and setter turns its
 * SoState, SoNode and Faces arguments into native handles and integers and passes them to a
 * matching native entry point. The instance methods push, pop, init, matches and copyMatchInfo
 * forward this element's own handle the same way. Results come back as primitives, as SbColor
 * objects whose float array the native side fills, or as managed wrappers looked up through
 * ObjectManager. Most accessors exist twice: a form taking a Faces value and a deprecated form
 * without one, each backed by its own native method. Enum values and class setup are both read
 * from native code, so the native library has to be loadable before this class or its nested enums
 * initialize.
 */
package com.calnedor.inventor.elements;

import com.calnedor.internal.ElementManager;
import com.calnedor.internal.NativeTypeMap;
import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SbColor;
import com.calnedor.inventor.devices.SoCpuBufferObject;
import com.calnedor.inventor.internal.JniInitializer;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * Null arguments are not passed to native code as Java nulls for handle parameters. Each wrapper
 * substitutes Inventor.ZeroHandle for a null SoState, SoNode or SoElement. Array-taking setters
 * send a length of 0 alongside a null array. A null Faces argument has no guard and throws
 * NullPointerException at face.getValue() before any native call is made.
 */
public class SoMaterialElement extends SoReplacedElement {
    static {
        // Runs once when the class initializes, ahead of any constructor or static method here.
        // The native setup for this derived element class is therefore done before the first
        // wrapper call, and a missing native method fails here rather than later.
        nativeDerivedClassInit();
    }

    /**
     * The integer for each constant is fetched from native code while the enum initializes, in
     * declaration order, so the Java values follow the native definitions without repeating them
     * as literals.
     */
    public enum Masks implements IntegerValuedEnum {
        COLOR_MATERIAL_MASK(getCOLORMATERIALMASK()),
        DIFFUSE_MASK(getDIFFUSEMASK()),
        AMBIENT_MASK(getAMBIENTMASK()),
        EMISSIVE_MASK(getEMISSIVEMASK()),
        SPECULAR_MASK(getSPECULARMASK()),
        SHININESS_MASK(getSHININESSMASK()),
        TRANSPARENCY_MASK(getTRANSPARENCYMASK()),
        ALL_MASK(getALLMASK());

        /**
         * Every private getter in this enum calls JniInitializer.checkInit() before its native
         * read. Because these getters run from the constant initializers, the first access to any
         * Masks constant triggers the check for all eight of them.
         */
        private static int getSHININESSMASK() {
            JniInitializer.checkInit();
            return getSHININESSMASKNative();
        }

        private static native int getTRANSPARENCYMASKNative();

        private static int getSPECULARMASK() {
            JniInitializer.checkInit();
            return getSPECULARMASKNative();
        }

        private static native int getSHININESSMASKNative();

        private static int getALLMASK() {
            JniInitializer.checkInit();
            return getALLMASKNative();
        }

        /**
         * Keeps the integer supplied by native code, and getValue returns it unchanged. This is
         * the value the per-face and mask-aware native methods receive.
         */
        Masks(int value) {
            this.value = value;
        }

        private static int getTRANSPARENCYMASK() {
            JniInitializer.checkInit();
            return getTRANSPARENCYMASKNative();
        }

        private static native int getALLMASKNative();

        private static native int getSPECULARMASKNative();

        private static native int getDIFFUSEMASKNative();

        private static int getDIFFUSEMASK() {
            JniInitializer.checkInit();
            return getDIFFUSEMASKNative();
        }

        private static native int getCOLORMATERIALMASKNative();

        private static int getCOLORMATERIALMASK() {
            JniInitializer.checkInit();
            return getCOLORMATERIALMASKNative();
        }

        private static native int getEMISSIVEMASKNative();

        private static int getEMISSIVEMASK() {
            JniInitializer.checkInit();
            return getEMISSIVEMASKNative();
        }

        private static native int getAMBIENTMASKNative();

        private static int getAMBIENTMASK() {
            JniInitializer.checkInit();
            return getAMBIENTMASKNative();
        }

        /**
         * Reverse lookup from a native integer to a constant, delegated to
         * IntegerValuedEnumHelper.fromIntValue. This method overloads the compiler-generated
         * valueOf(String) and does not replace it. What happens for an integer that matches no
         * constant is decided by that helper.
         */
        public static Masks valueOf(int value) {
            return IntegerValuedEnumHelper.fromIntValue(Masks.class, value);
        }

        /**
         * Assigned only in the constructor in the code shown, so after initialization it always
         * holds the native value read for that constant.
         */
        private int value;

        @Override
        public int getValue() {
            return this.value;
        }

    }

    /**
     * Selects the face for the per-face overloads, which pass it to native code through
     * getValue(). As with Masks, both integers are read from native code behind
     * JniInitializer.checkInit() when the enum initializes.
     */
    public enum Faces implements IntegerValuedEnum {
        FRONT(getFRONT()),
        BACK(getBACK());

        private static int getBACK() {
            JniInitializer.checkInit();
            return getBACKNative();
        }

        /**
         * Stores the native face integer; nothing in this class alters it afterwards.
         */
        Faces(int value) {
            this.value = value;
        }

        private static native int getBACKNative();

        private static native int getFRONTNative();

        private static int getFRONT() {
            JniInitializer.checkInit();
            return getFRONTNative();
        }

        /**
         * Same reverse lookup as Masks.valueOf(int), applied to the two face values through
         * IntegerValuedEnumHelper.fromIntValue.
         */
        public static Faces valueOf(int value) {
            return IntegerValuedEnumHelper.fromIntValue(Faces.class, value);
        }

        private int value;

        @Override
        public int getValue() {
            return this.value;
        }

    }

    /**
     * Natives whose names end in Impl1 back the faceless overloads. The matching Impl natives take
     * an extra int face argument right after the state handle. All state, node and element
     * parameters are raw long handles rather than Java wrapper objects.
     */
    private static native float getShininessImpl1(long handle);

    private static native boolean isTransparentImpl(long handle);

    private static native int getNumTransparenciesImpl(long handle, int face);

    private static native long getNumColorIndicesImpl(long handle, int face);

    private static native boolean getColorMaterialImpl1(long handle);

    /**
     * Color getters like this one write into a caller-supplied float array instead of returning
     * one. The Java wrappers hand over the backing array of a freshly created SbColor.
     */
    private static native void getSpecularImpl1(long handle, float[] dest);

    private static native void getAmbientImpl1(long handle, float[] dest);

    /**
     * Default-value natives take no state handle, so they answer without any traversal context.
     */
    private static native void getDefaultAmbientImpl(float[] dest);

    private static native void getDefaultDiffuseImpl(float[] dest);

    private static native float getDefaultAmbientIntensityImpl();

    private static native void getEmissiveImpl1(long handle, float[] dest);

    private static native float getSpecularFactorImpl1(long handle);

    private static native long getNumColorIndicesImpl1(long handle);

    private static native float getSpecularFactorImpl(long handle, int face);

    private static native boolean getColorMaterialImpl(long handle, int face);

    private static native float getShininessImpl(long handle, int face);

    private static native int getNumTransparenciesImpl1(long handle);

    private static native long getNumDiffuseImpl1(long handle);

    private static native float getRoughnessImpl1(long handle);

    private static native long getNumDiffuseImpl(long handle, int face);

    private static native float getMetallicImpl(long handle, int face);

    private static native float getRoughnessImpl(long handle, int face);

    private static native float getMetallicImpl1(long handle);

    private static native int getColorIndexImpl1(long handle, int index);

    /**
     * Receives the diffuse colors as SbColor objects typed as Object[], with numColors passed
     * separately. The Java wrappers set numColors from the array length, or 0 for a null array.
     */
    private static native void setDiffuseImpl1(long handle, long node, int numColors, Object[] diffuseColor);

    private static native void setShininessImpl1(long handle, long node, float shininess);

    private static native void setColorMaterialImpl1(long handle, long node, boolean colorIsMaterial);

    private static native void setSpecularFactorImpl1(long handle, long node, float specularFactor);

    private static native int getDefaultColorIndexImpl();

    private static native void setTransparencyImpl1(long handle, long node, int numColors, float[] transparency);

    private static native void setColorIndicesImpl1(long handle, long node, int numColors, int[] indices);

    private static native void setAmbientImpl1(long handle, long node, float[] ambientColor);

    private static native void setEmissiveImpl1(long handle, long node, float[] emissiveColor);

    private static native void setSpecularImpl1(long handle, long node, float[] specularColor);

    private static native void setPackedImpl1(long handle, long node, int numColors, int[] packedColors);

    private static native float getDefaultTransparencyImpl();

    private static native long getPackedColorsImpl1(long handle);

    private static native float getDefaultShininessImpl();

    private static native void getDefaultEmissiveImpl(float[] dest);

    private static native void getDefaultSpecularImpl(float[] dest);

    private static native float getTransparencyImpl1(long handle, int index);

    private static native float getDefaultMetallicImpl();

    private static native void setRoughnessImpl1(long handle, long node, float roughness);

    private static native float getDefaultRoughnessImpl();

    private static native float getDefaultSpecularFactorImpl();

    private static native void getDiffuseImpl1(long handle, int index, float[] dest);

    /**
     * Creates the native object and returns its handle. Only the no-argument constructor calls it,
     * passing the handle straight to the handle-wrapping constructor.
     */
    private static native long ctorImpl();

    private static native void setEmissiveImpl(long handle, int face, long node, float[] emissiveColor);

    private static native void setAmbientImpl(long handle, int face, long node, float[] ambientColor);

    private static native void setColorIndicesImpl(long handle, int face, long node, int numColors, int[] indices);

    private static native void setColorMaterialImpl(long handle, int face, long node, boolean colorIsMaterial);

    private static native void setShininessImpl(long handle, int face, long node, float shininess);

    private static native void setSpecularImpl(long handle, int face, long node, float[] specularColor);

    private static native int getClassStackIndexImpl();

    /**
     * Registration call for a Java subclass. It receives the Java object itself, the NativeTypeMap
     * results and the values ElementManager saved earlier. The no-argument constructor reads two
     * slots from the returned array, so a shorter array would raise ArrayIndexOutOfBoundsException
     * there.
     */
    private static native int[] initCustomClass(long elementHandle, Inventor java, boolean processed,
                                                String typeName, int stackIndex, int elementKey);

    private static native void setMetallicImpl1(long handle, long node, float metallic);

    private static native void nativeDerivedClassInit();

    private static native void setPackedImpl(long handle, int face, long node, int numColors, int[] packedColors);

    private static native void setTransparencyImpl(long handle, int face, long node, int numColors, float[] transparency);

    private static native void setDiffuseImpl(long handle, int face, long node, int numColors, Object[] diffuseColor);

    /**
     * Returns a fresh Java int array. The direct variant below hands back a buffer object instead.
     */
    private static native int[] getColorIndicesImpl(long handle, int face);

    private static native long copyMatchInfoImpl(long handle);

    /**
     * Declared to return Object. getDirectColorIndices casts the result to ByteBuffer, so any
     * other type raises ClassCastException in that wrapper.
     */
    private static native Object getDirectColorIndicesImpl(long handle, int face);

    private static native long getPackedColorsImpl(long handle, int face);

    private static native int getColorIndexImpl(long handle, int face, int index);

    private static native void getEmissiveImpl(long handle, int face, float[] dest);

    private static native void getSpecularImpl(long handle, int face, float[] dest);

    private static native void initImpl(long handle, long state);

    private static native boolean matchesImpl(long handle, long element);

    private static native void getAmbientImpl(long handle, int face, float[] dest);

    private static native void setMetallicImpl(long handle, int face, long node, float metallic);

    private static native void popImpl(long handle, long state, long childElement);

    private static native void setSpecularFactorImpl(long handle, int face, long node, float specularFactor);

    private static native void setRoughnessImpl(long handle, int face, long node, float roughness);

    private static native float getTransparencyImpl(long handle, int face, int index);

    private static native void pushImpl(long handle, long state);

    private static native void getDiffuseImpl(long handle, int face, int index, float[] dest);

    /**
     * Constructor for subclasses built through the parent's tag-and-arguments path.
     * initializeFields() runs only after the superclass constructor has returned.
     */
    protected SoMaterialElement(ConstructorCommand command, String tag, Object... args) {
        super(command, tag, args);
        initializeFields();
    }

    /**
     * Wraps an existing native handle. The no-argument constructor goes through here with the
     * handle from ctorImpl.
     */
    protected SoMaterialElement(ConstructorCommand command, long initialHandle) {
        super(command, initialHandle);
        initializeFields();
    }

    static native String getClassTypeId();

    /**
     * Compares the two elements by native handle. A null element is sent as Inventor.ZeroHandle,
     * so what null matches is decided natively.
     */
    @Override
    protected boolean matches(SoElement element) {
        long elementHandle = element != null ? element.getNativeResourceHandle() : Inventor.ZeroHandle;
        return matchesImpl(getNativeResourceHandle(), elementHandle);
    }

    /**
     * The native copy comes back as a handle, which ObjectManager maps to a managed wrapper typed
     * only as SoElement.
     */
    @Override
    protected SoElement copyMatchInfo() {
        long _retValue = copyMatchInfoImpl(getNativeResourceHandle());
        return ObjectManager.getManagedObjectFor(SoElement.class, _retValue);
    }

    /**
     * Forwards this element's handle and the state handle; a null state is sent as
     * Inventor.ZeroHandle.
     */
    @Override
    protected void init(SoState state) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        initImpl(getNativeResourceHandle(), stateHandle);
    }

    /**
     * Constructor for Java subclasses. It first creates and wraps the native object, then
     * registers this.getClass(), which is the runtime subclass, so each subclass keeps its own
     * saved stack index and element key. The pair saved by an earlier construction of the same
     * subclass is passed back in, and the returned pair replaces it. The stored values therefore
     * always match the latest registration.
     */
    protected SoMaterialElement() {
        this(ConstructorCommand.CreateFromInstance, ctorImpl());

        // Register this custom class with the native type system.
        Class enclosingType = this.getClass();
        // The flag from NativeTypeMap.processCustomClass and the type name are passed on to native
        // code unchanged.
        boolean processed = NativeTypeMap.processCustomClass(enclosingType);
        String typeName = NativeTypeMap.getNativeTypeName(enclosingType);
        int savedStackIndex = ElementManager.getSavedClassStackIndex(enclosingType);
        int savedElementKey = ElementManager.getSavedClassElementKey(enclosingType);
        // Passing this where an Inventor is expected gives native code a reference to the Java
        // object itself. It compiles only because the element hierarchy derives from Inventor.
        int[] retValue = initCustomClass(getNativeResourceHandle(), this, processed, typeName, savedStackIndex, savedElementKey);

        // Record results.
        // 0 is the stack info.
        ElementManager.saveClassStackIndex(enclosingType, retValue[0]);
        // 1 is the element key.
        ElementManager.saveClassElementKey(enclosingType, retValue[1]);
    }

    /**
     * The returned handle is mapped through ObjectManager to a managed SoCpuBufferObject. What
     * comes back when no packed colors are set depends on the native side and that manager.
     */
    public static SoCpuBufferObject getPackedColors(SoState state, Faces face) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long _retValue = getPackedColorsImpl(stateHandle, face.getValue());
        return ObjectManager.getManagedObjectFor(SoCpuBufferObject.class, _retValue);
    }

    /**
     * A new SbColor is allocated on each call and filled by native code. The caller owns it, and
     * changing it does not alter the state.
     */
    public static SbColor getEmissive(SoState state, Faces face) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        SbColor dest = new SbColor();
        getEmissiveImpl(stateHandle, face.getValue(), dest.array);
        return dest;
    }

    /**
     * Returns an int array built natively. getDirectColorIndices instead returns a read-only
     * IntBuffer over a ByteBuffer provided by native code.
     */
    public static int[] getColorIndices(SoState state, Faces face) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getColorIndicesImpl(stateHandle, face.getValue());
    }

    /**
     * The ByteBuffer is set to the platform byte order so that each four-byte group decodes as the
     * native side wrote it. On a little-endian machine, bytes 01 00 00 00 then read as 1, whereas
     * big-endian order would read them as 16777216. A null result fails at _bb.order() with
     * NullPointerException. The returned view is read-only, so put calls throw
     * ReadOnlyBufferException.
     */
    public static IntBuffer getDirectColorIndices(SoState state, Faces face) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        Object validBuffer = null;
        ByteBuffer _bb = (ByteBuffer) getDirectColorIndicesImpl(stateHandle, face.getValue());
        if (_bb.order() != ByteOrder.nativeOrder())
            _bb = _bb.order(ByteOrder.nativeOrder());
        // A read-only view starts out big-endian, so the native order is set again.
        return (IntBuffer) _bb.asReadOnlyBuffer().order(ByteOrder.nativeOrder()).asIntBuffer();
    }

    public static SbColor getAmbient(SoState state, Faces face) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        SbColor dest = new SbColor();
        getAmbientImpl(stateHandle, face.getValue(), dest.array);
        return dest;
    }

    /**
     * index reaches native code with no Java bounds check, so out-of-range handling is left to the
     * native side.
     */
    public static int getColorIndex(SoState state, Faces face, int index) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getColorIndexImpl(stateHandle, face.getValue(), index);
    }

    /**
     * The faceless setters call their own Impl1 natives, separate from the per-face ones. Their
     * effect is not defined here in terms of FRONT or BACK.
     */
    @Deprecated(since = "2025.1")
    public static void setShininess(SoState state, SoNode node, float shininess) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        setShininessImpl1(stateHandle, nodeHandle, shininess);
    }

    @Deprecated(since = "2025.1")
    public static void setPacked(SoState state, SoNode node, int[] packedColors) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        // For packedColors {a, b, c} native code is told 3; a null array is sent with 0, so no
        // colors are reported.
        int length = packedColors != null ? packedColors.length : 0;
        setPackedImpl1(stateHandle, nodeHandle, length, packedColors);
    }

    @Deprecated(since = "2025.1")
    public static void setColorMaterial(SoState state, SoNode node, boolean colorIsMaterial) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        setColorMaterialImpl1(stateHandle, nodeHandle, colorIsMaterial);
    }

    @Deprecated(since = "2025.1")
    public static void setTransparency(SoState state, SoNode node, float[] transparency) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        // The length passed always equals the Java array's length. The native side cannot be told
        // to use only part of the array.
        int length = transparency != null ? transparency.length : 0;
        setTransparencyImpl1(stateHandle, nodeHandle, length, transparency);
    }

    /**
     * Per-face scalar getters return the native value directly, with no Java-side caching, so each
     * call queries the current state.
     */
    public static float getShininess(SoState state, Faces face) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getShininessImpl(stateHandle, face.getValue());
    }

    public static SbColor getSpecular(SoState state, Faces face) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        SbColor dest = new SbColor();
        getSpecularImpl(stateHandle, face.getValue(), dest.array);
        return dest;
    }

    /**
     * specularColor.array is the SbColor's own backing array, passed without a Java copy. A null
     * color is sent as a null array.
     */
    @Deprecated(since = "2025.1")
    public static void setSpecular(SoState state, SoNode node, SbColor specularColor) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        setSpecularImpl1(stateHandle, nodeHandle, specularColor != null ? specularColor.array : null);
    }

    @Deprecated(since = "2025.1")
    public static void setColorIndices(SoState state, SoNode node, int[] indices) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        int length = indices != null ? indices.length : 0;
        setColorIndicesImpl1(stateHandle, nodeHandle, length, indices);
    }

    /**
     * Forwards this element's handle and the state handle to native code for the push step.
     * Nothing is done on the Java side before or after.
     */
    @Override
    public void push(SoState state) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        pushImpl(getNativeResourceHandle(), stateHandle);
    }

    /**
     * Per-face counterpart of the faceless setColorIndices. It takes the face as the second native
     * argument and otherwise prepares the node handle and length the same way.
     */
    public static void setColorIndices(SoState state, Faces face, SoNode node, int[] indices) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        int length = indices != null ? indices.length : 0;
        setColorIndicesImpl(stateHandle, face.getValue(), nodeHandle, length, indices);
    }

    public static void setPacked(SoState state, Faces face, SoNode node, int[] packedColors) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        int length = packedColors != null ? packedColors.length : 0;
        setPackedImpl(stateHandle, face.getValue(), nodeHandle, length, packedColors);
    }

    /**
     * As in the other color setters, the SbColor's backing array is handed over, and null is
     * passed through as null.
     */
    public static void setEmissive(SoState state, Faces face, SoNode node, SbColor emissiveColor) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        setEmissiveImpl(stateHandle, face.getValue(), nodeHandle, emissiveColor != null ? emissiveColor.array : null);
    }

    public static void setAmbient(SoState state, Faces face, SoNode node, SbColor ambientColor) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        setAmbientImpl(stateHandle, face.getValue(), nodeHandle, ambientColor != null ? ambientColor.array : null);
    }

    public static void setTransparency(SoState state, Faces face, SoNode node, float[] transparency) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        int length = transparency != null ? transparency.length : 0;
        setTransparencyImpl(stateHandle, face.getValue(), nodeHandle, length, transparency);
    }

    @Deprecated(since = "2025.1")
    public static void setEmissive(SoState state, SoNode node, SbColor emissiveColor) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        setEmissiveImpl1(stateHandle, nodeHandle, emissiveColor != null ? emissiveColor.array : null);
    }

    @Deprecated(since = "2025.1")
    public static void setAmbient(SoState state, SoNode node, SbColor ambientColor) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        setAmbientImpl1(stateHandle, nodeHandle, ambientColor != null ? ambientColor.array : null);
    }

    /**
     * The native side receives the SbColor objects themselves, not a flattened float array.
     * numColors equals the array length, so passing four colors sends 4.
     */
    public static void setDiffuse(SoState state, Faces face, SoNode node, SbColor[] diffuseColor) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        int length = diffuseColor != null ? diffuseColor.length : 0;
        setDiffuseImpl(stateHandle, face.getValue(), nodeHandle, length, diffuseColor);
    }

    /**
     * Reads the stack index for this class straight from native code. It does not consult the
     * per-subclass values ElementManager keeps from the no-argument constructor.
     */
    @Deprecated(since = "9.3.0.0")
    public static int getClassStackIndex() {
        return getClassStackIndexImpl();
    }

    /**
     * The index reaches native code unchecked, and the color arrives in a new SbColor the caller
     * owns.
     */
    public static SbColor getDiffuse(SoState state, Faces face, int index) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        SbColor dest = new SbColor();
        getDiffuseImpl(stateHandle, face.getValue(), index, dest.array);
        return dest;
    }

    public static void setMetallic(SoState state, Faces face, SoNode node, float metallic) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        setMetallicImpl(stateHandle, face.getValue(), nodeHandle, metallic);
    }

    /**
     * Both the face and the index are forwarded; there is no Java-side range check on index.
     */
    public static float getTransparency(SoState state, Faces face, int index) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getTransparencyImpl(stateHandle, face.getValue(), index);
    }

    /**
     * prevTopElement is passed third as a handle, with null mapped to Inventor.ZeroHandle, next to
     * this element's and the state's handles.
     */
    @Override
    public void pop(SoState state, SoElement prevTopElement) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long prevTopElementHandle = prevTopElement != null ? prevTopElement.getNativeResourceHandle() : Inventor.ZeroHandle;
        popImpl(getNativeResourceHandle(), stateHandle, prevTopElementHandle);
    }

    /**
     * Scalar per-face setters pass the value unchanged. Any clamping or range rule is applied
     * natively, if at all.
     */
    public static void setRoughness(SoState state, Faces face, SoNode node, float roughness) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        setRoughnessImpl(stateHandle, face.getValue(), nodeHandle, roughness);
    }

    public static void setShininess(SoState state, Faces face, SoNode node, float shininess) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        setShininessImpl(stateHandle, face.getValue(), nodeHandle, shininess);
    }

    public static void setSpecular(SoState state, Faces face, SoNode node, SbColor specularColor) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        setSpecularImpl(stateHandle, face.getValue(), nodeHandle, specularColor != null ? specularColor.array : null);
    }

    public static void setSpecularFactor(SoState state, Faces face, SoNode node, float specularFactor) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        setSpecularFactorImpl(stateHandle, face.getValue(), nodeHandle, specularFactor);
    }

    public static void setColorMaterial(SoState state, Faces face, SoNode node, boolean colorIsMaterial) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        setColorMaterialImpl(stateHandle, face.getValue(), nodeHandle, colorIsMaterial);
    }

    /**
     * Returns int, whereas getNumDiffuse and getNumColorIndices return long, following their
     * native signatures.
     */
    public static int getNumTransparencies(SoState state, Faces face) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getNumTransparenciesImpl(stateHandle, face.getValue());
    }

    public static boolean getColorMaterial(SoState state, Faces face) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getColorMaterialImpl(stateHandle, face.getValue());
    }

    public static long getNumColorIndices(SoState state, Faces face) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getNumColorIndicesImpl(stateHandle, face.getValue());
    }

    public static float getSpecularFactor(SoState state, Faces face) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getSpecularFactorImpl(stateHandle, face.getValue());
    }

    /**
     * Takes no face, so it is answered by a single native query against the whole state.
     */
    public static boolean isTransparent(SoState state) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return isTransparentImpl(stateHandle);
    }

    /**
     * Default colors need no state. Each call fills a new SbColor from native defaults, so editing
     * the result leaves later defaults unchanged.
     */
    public static SbColor getDefaultDiffuse() {
        SbColor dest = new SbColor();
        getDefaultDiffuseImpl(dest.array);
        return dest;
    }

    /**
     * Default scalar getters return the native value directly and keep no Java copy.
     */
    public static float getDefaultAmbientIntensity() {
        return getDefaultAmbientIntensityImpl();
    }

    public static float getRoughness(SoState state, Faces face) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getRoughnessImpl(stateHandle, face.getValue());
    }

    public static float getMetallic(SoState state, Faces face) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getMetallicImpl(stateHandle, face.getValue());
    }

    public static long getNumDiffuse(SoState state, Faces face) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getNumDiffuseImpl(stateHandle, face.getValue());
    }

    /**
     * Like the other default getters, this calls native code on every use rather than caching the
     * value in a static field.
     */
    public static float getDefaultMetallic() {
        return getDefaultMetallicImpl();
    }

    public static float getDefaultRoughness() {
        return getDefaultRoughnessImpl();
    }

    public static float getDefaultTransparency() {
        return getDefaultTransparencyImpl();
    }

    public static int getDefaultColorIndex() {
        return getDefaultColorIndexImpl();
    }

    /**
     * Fills a fresh SbColor, so two calls return distinct objects with equal contents.
     */
    public static SbColor getDefaultSpecular() {
        SbColor dest = new SbColor();
        getDefaultSpecularImpl(dest.array);
        return dest;
    }

    public static SbColor getDefaultAmbient() {
        SbColor dest = new SbColor();
        getDefaultAmbientImpl(dest.array);
        return dest;
    }

    public static SbColor getDefaultEmissive() {
        SbColor dest = new SbColor();
        getDefaultEmissiveImpl(dest.array);
        return dest;
    }

    public static float getDefaultSpecularFactor() {
        return getDefaultSpecularFactorImpl();
    }

    public static float getDefaultShininess() {
        return getDefaultShininessImpl();
    }

    /**
     * Faceless getters like this call the Impl1 natives. They sit beside the per-face overloads,
     * which take an explicit Faces value.
     */
    @Deprecated(since = "2025.1")
    public static float getShininess(SoState state) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getShininessImpl1(stateHandle);
    }

    @Deprecated(since = "2025.1")
    public static boolean getColorMaterial(SoState state) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getColorMaterialImpl1(stateHandle);
    }

    @Deprecated(since = "2025.1")
    public static SbColor getSpecular(SoState state) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        SbColor dest = new SbColor();
        getSpecularImpl1(stateHandle, dest.array);
        return dest;
    }

    @Deprecated(since = "2025.1")
    public static SbColor getAmbient(SoState state) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        SbColor dest = new SbColor();
        getAmbientImpl1(stateHandle, dest.array);
        return dest;
    }

    /**
     * Faceless form of getDiffuse; the index goes to getDiffuseImpl1 unchecked, and the result is
     * a new caller-owned SbColor.
     */
    @Deprecated(since = "2025.1")
    public static SbColor getDiffuse(SoState state, int index) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        SbColor dest = new SbColor();
        getDiffuseImpl1(stateHandle, index, dest.array);
        return dest;
    }

    @Deprecated(since = "2025.1")
    public static void setMetallic(SoState state, SoNode node, float metallic) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        setMetallicImpl1(stateHandle, nodeHandle, metallic);
    }

    @Deprecated(since = "2025.1")
    public static SbColor getEmissive(SoState state) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        SbColor dest = new SbColor();
        getEmissiveImpl1(stateHandle, dest.array);
        return dest;
    }

    /**
     * Wraps the returned handle through ObjectManager, as the per-face getPackedColors does.
     */
    @Deprecated(since = "2025.1")
    public static SoCpuBufferObject getPackedColors(SoState state) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long _retValue = getPackedColorsImpl1(stateHandle);
        return ObjectManager.getManagedObjectFor(SoCpuBufferObject.class, _retValue);
    }

    @Deprecated(since = "2025.1")
    public static int getColorIndex(SoState state, int index) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getColorIndexImpl1(stateHandle, index);
    }

    /**
     * Passes the SbColor objects as Object[] with their count, as the per-face setDiffuse does,
     * but without a face argument.
     */
    @Deprecated(since = "2025.1")
    public static void setDiffuse(SoState state, SoNode node, SbColor[] diffuseColor) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        int length = diffuseColor != null ? diffuseColor.length : 0;
        setDiffuseImpl1(stateHandle, nodeHandle, length, diffuseColor);
    }

    @Deprecated(since = "2025.1")
    public static int getNumTransparencies(SoState state) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getNumTransparenciesImpl1(stateHandle);
    }

    /**
     * Returns long like its per-face counterpart, read through getNumDiffuseImpl1.
     */
    @Deprecated(since = "2025.1")
    public static long getNumDiffuse(SoState state) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getNumDiffuseImpl1(stateHandle);
    }

    @Deprecated(since = "2025.1")
    public static float getTransparency(SoState state, int index) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getTransparencyImpl1(stateHandle, index);
    }

    @Deprecated(since = "2025.1")
    public static long getNumColorIndices(SoState state) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getNumColorIndicesImpl1(stateHandle);
    }

    @Deprecated(since = "2025.1")
    public static float getRoughness(SoState state) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getRoughnessImpl1(stateHandle);
    }

    /**
     * Faceless scalar setter; the node handle and value are forwarded unchanged to
     * setSpecularFactorImpl1.
     */
    @Deprecated(since = "2025.1")
    public static void setSpecularFactor(SoState state, SoNode node, float specularFactor) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        setSpecularFactorImpl1(stateHandle, nodeHandle, specularFactor);
    }

    @Deprecated(since = "2025.1")
    public static void setRoughness(SoState state, SoNode node, float roughness) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        long nodeHandle = node != null ? node.getNativeResourceHandle() : Inventor.ZeroHandle;
        setRoughnessImpl1(stateHandle, nodeHandle, roughness);
    }

    @Deprecated(since = "2025.1")
    public static float getSpecularFactor(SoState state) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getSpecularFactorImpl1(stateHandle);
    }

    @Deprecated(since = "2025.1")
    public static float getMetallic(SoState state) {
        long stateHandle = state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle;
        return getMetallicImpl1(stateHandle);
    }

}
