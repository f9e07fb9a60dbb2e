/*
 * Wraps a native scene-graph element in a Java class. Its instance methods (init, push, matches,
 * copyMatchInfo) act on the native object behind this wrapper's handle. Its many static methods
 * turn a per-attribute boolean flag on or off, or read it back, inside a given traversal state.
 * Every Java argument is reduced to a raw long handle before crossing into native code, and a null
 * state, node or element is sent as ZeroHandle. Loading the class runs a native hook first. The
 * no-argument constructor then creates the native object and registers the runtime subclass,
 * caching the returned stack index and element key per Java class in ElementManager so later
 * instances pass them back.
 */
package com.calnedor.inventor.elements;

import com.calnedor.internal.ElementManager;
import com.calnedor.internal.NativeTypeMap;
import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;

/**
 * Meant to be subclassed in Java: the no-argument constructor registers this.getClass(), so a
 * subclass instance is registered under its own class, not under SoOverrideElement.
 */
public class SoOverrideElement extends SoElement
{
    static {
        // Runs once, when the JVM initializes this class, so this native hook always runs before
        // any constructor or static method below can reach native code.
        nativeDerivedClassInit();
    }

    /**
     * Every native entry point is static and takes raw handles, never Java objects; the wrapper
     * methods further down map null to ZeroHandle before calling them. Each setter takes a state
     * handle, a node handle and the flag, and each getter takes only a state handle and returns
     * the flag.
     */
    private static native void setPickStyleOverrideImpl(long state,long node,boolean on);
    private static native boolean getSpecularColorOverrideImpl(long state);
    private static native void setPointSizeOverrideImpl(long state,long node,boolean on);
    private static native boolean getMetallicOverrideImpl(long state);
    private static native void setMaterialBindingOverrideImpl(long state,long node,boolean on);
    private static native boolean getTransparencyTypeOverrideImpl(long state);
    private static native void setLinePatternOverrideImpl(long state,long node,boolean on);
    private static native boolean getTransparencyOverrideImpl(long state);
    private static native void setLineWidthOverrideImpl(long state,long node,boolean on);
    private static native boolean getRoughnessOverrideImpl(long state);
    private static native void setRoughnessOverrideImpl(long state,long node,boolean on);
    private static native boolean getShapeHintsOverrideImpl(long state);
    private static native void setMetallicOverrideImpl(long state,long node,boolean on);
    private static native boolean getPickStyleOverrideImpl(long state);
    private static native void setSpecularFactorOverrideImpl(long state,long node,boolean on);
    private static native boolean getSpecularFactorOverrideImpl(long state);
    private static native void setShapeHintsOverrideImpl(long state,long node,boolean on);
    private static native boolean getShininessOverrideImpl(long state);
    private static native void setShininessOverrideImpl(long state,long node,boolean on);
    private static native boolean getEnvironmentOverrideImpl(long state);
    private static native void setDiffuseColorOverrideImpl(long state,long node,boolean on);
    private static native boolean getBBoxTypeOverrideImpl(long state);
    private static native void setDrawStyleOverrideImpl(long state,long node,boolean on);
    private static native boolean getDepthBufferFunctionOverrideImpl(long state);
    private static native void setNeighborToleranceOverrideImpl(long state,long node,boolean on);
    private static native void setComplexityTypeOverrideImpl(long state,long node,boolean on);
    private static native void setComplexityOverrideImpl(long state,long node,boolean on);
    private static native void setAmbientColorOverrideImpl(long state,long node,boolean on);
    private static native void setColorIndexOverrideImpl(long state,long node,boolean on);
    private static native boolean getDepthBufferRangeOverrideImpl(long state);
    private static native void setFontRenderStyleOverrideImpl(long state,long node,boolean on);
    private static native boolean getPolygonOffsetOverrideImpl(long state);
    private static native void setLightModelOverrideImpl(long state,long node,boolean on);
    private static native boolean getEnvironmentMapOverrideImpl(long state);
    private static native void setFontSizeOverrideImpl(long state,long node,boolean on);
    private static native boolean getFullSceneAntialiasingOverrideImpl(long state);
    private static native void setEmissiveColorOverrideImpl(long state,long node,boolean on);
    private static native boolean getPatternOverrideImpl(long state);
    private static native void setFontNameOverrideImpl(long state,long node,boolean on);
    private static native boolean getComplexityTypeOverrideImpl(long state);
    /**
     * Takes this element's own handle first and the state handle second; init is its only caller
     * here.
     */
    private static native void initImpl(long overrideElement,long state);
    private static native boolean getComplexityOverrideImpl(long state);
    /**
     * Compares two native elements by handle; a null Java element arrives here as ZeroHandle.
     */
    private static native boolean matchesImpl(long overrideElement,long element);
    private static native boolean getCreaseAngleOverrideImpl(long state);
    private static native void setBBoxTypeOverrideImpl(long state,long node,boolean on);
    private static native boolean getDiffuseColorOverrideImpl(long state);
    /**
     * Creates the native object and returns its handle, which the no-argument constructor passes
     * to the handle-taking constructor.
     */
    private static native long ctorImpl();
    private static native boolean getNeighborToleranceOverrideImpl(long state);
    /**
     * Returns a handle, not an object; copyMatchInfo turns it into a Java wrapper through
     * ObjectManager.
     */
    private static native long copyMatchInfoImpl(long overrideElement);
    /**
     * Receives the wrapper itself as owner, along with the cached indices for its class, and
     * returns an array whose entries 0 and 1 become the new cached stack index and element key.
     */
    private static native int[] initCustomClass(long nativeResourceHandle,Inventor owner,boolean processCustom,String nativeTypeName,int classStackIndex,int classElementIndex);
    private static native void setCreaseAngleOverrideImpl(long state,long node,boolean on);
    private static native void nativeDerivedClassInit();
    /**
     * Takes no class argument, so the value it returns is the same whichever Java subclass calls
     * getClassStackIndex.
     */
    private static native int getClassStackIndexImpl();
    private static native boolean getColorIndexOverrideImpl(long state);
    /**
     * Uses the same argument order as initImpl: element handle first, then state handle.
     */
    private static native void pushImpl(long overrideElement,long state);
    private static native boolean getAmbientColorOverrideImpl(long state);
    private static native void setDepthBufferFunctionOverrideImpl(long state,long node,boolean on);
    private static native boolean getLinePatternOverrideImpl(long state);
    private static native void setTransparencyTypeOverrideImpl(long state,long node,boolean on);
    private static native boolean getLightModelOverrideImpl(long state);
    private static native void setEnvironmentOverrideImpl(long state,long node,boolean on);
    private static native boolean getLineWidthOverrideImpl(long state);
    private static native void setSpecularColorOverrideImpl(long state,long node,boolean on);
    private static native boolean getPointSizeOverrideImpl(long state);
    private static native void setTransparencyOverrideImpl(long state,long node,boolean on);
    private static native boolean getMaterialBindingOverrideImpl(long state);
    private static native void setEnvironmentMapOverrideImpl(long state,long node,boolean on);
    private static native boolean getEmissiveColorOverrideImpl(long state);
    private static native void setFullSceneAntialiasingOverrideImpl(long state,long node,boolean on);
    private static native boolean getDrawStyleOverrideImpl(long state);
    private static native void setDepthBufferRangeOverrideImpl(long state,long node,boolean on);
    private static native boolean getFontNameOverrideImpl(long state);
    private static native void setPolygonOffsetOverrideImpl(long state,long node,boolean on);
    private static native boolean getFontRenderStyleOverrideImpl(long state);
    private static native boolean getFontSizeOverrideImpl(long state);
    private static native void setPatternOverrideImpl(long state,long node,boolean on);

    /**
     * Hands the command, owning class name and arguments to SoElement, then calls
     * initializeFields. Both constructors do this only after the superclass part is built, so the
     * fields are set up on a fully constructed base.
     */
    protected SoOverrideElement(Inventor.ConstructorCommand command
        ,String ownerClassName
        ,Object...arguments
    )
    {
        super(command,ownerClassName,arguments);
        initializeFields();
    }

    /**
     * Wraps an existing native handle. The no-argument constructor uses this path with the handle
     * it has just created.
     */
    protected SoOverrideElement(Inventor.ConstructorCommand command,long nativeResourceHandle)
    {
        super(command,nativeResourceHandle);
        initializeFields();
    }

    /**
     * Native static accessor with package visibility and no Java body.
     */
    static native String getClassTypeId();

    /**
     * Sends this element's handle and the state handle to native initialization. A null state
     * becomes ZeroHandle here instead of causing a NullPointerException in Java.
     */
    @Override
    protected void init(SoState state)
    {
        initImpl(getNativeResourceHandle(),(state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    /**
     * The native object exists before registration starts, because the this(...) call must come
     * first. Example: the first instance of a subclass passes whatever ElementManager holds for
     * it; native code returns {7, 3}, and 7 and 3 are saved. A second instance of that class then
     * passes 7 and 3 back in. An array with fewer than two entries makes indexing throw
     * ArrayIndexOutOfBoundsException after the native object was already created.
     */
    protected SoOverrideElement()
    {
        this(Inventor.ConstructorCommand.CreateFromInstance,ctorImpl());

        // Register the concrete subclass natively and remember its stack index and element key
        final Class clazz = this.getClass();
        // Asks the type map whether this runtime class needs custom processing; the flag is passed
        // to initCustomClass unchanged.
        final boolean processCustom = NativeTypeMap.processCustomClass(clazz);
        // Native type name for the runtime class, passed to initCustomClass as nativeTypeName.
        final String secondaryId = NativeTypeMap.getNativeTypeName(clazz);
        // Previously saved values for this exact class, so that constructing the same class again
        // hands native code what the last registration returned.
        int classStackIndex = ElementManager.getSavedClassStackIndex(clazz);
        int classElementIndex = ElementManager.getSavedClassElementKey(clazz);
        final int[] indices = initCustomClass(getNativeResourceHandle(),this,processCustom,secondaryId,classStackIndex,classElementIndex);
        // Overwrites the cache with the native result on every construction, so the saved pair is
        // always the latest one returned; index 0 is the stack index and index 1 the element key.
        ElementManager.saveClassStackIndex(clazz,indices[0]);
        ElementManager.saveClassElementKey(clazz,indices[1]);
    }

    /**
     * Boxes the native handle into a Long and asks ObjectManager for the SoElement wrapper
     * registered under it. The caller therefore receives a Java object rather than a raw handle.
     */
    @Override
    protected SoElement copyMatchInfo()
    {
        return ObjectManager.getManagedObjectFor(SoElement.class
            ,Long.valueOf(copyMatchInfoImpl(getNativeResourceHandle()))
        );
    }

    /**
     * Compares this element with another one in native code; a null argument is sent as ZeroHandle
     * instead of being rejected in Java.
     */
    @Override
    protected boolean matches(SoElement element)
    {
        return matchesImpl(getNativeResourceHandle(),(element != null) ? element.getNativeResourceHandle() : ZeroHandle);
    }

    /**
     * The state and the node are each mapped to a handle on their own. A null node still sends the
     * real state handle, paired with ZeroHandle for the node. The flag goes through unchanged, and
     * getDepthBufferRangeOverride further down reads the same attribute back.
     */
    public static void setDepthBufferRangeOverride(SoState state,SoNode node,boolean on)
    {
        setDepthBufferRangeOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    /**
     * Reads the flag for one attribute from the given state. A null state is sent as ZeroHandle,
     * and the returned boolean comes straight from native code without any Java-side default.
     */
    public static boolean getFontNameOverride(SoState state)
    {
        return getFontNameOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static boolean getFontSizeOverride(SoState state)
    {
        return getFontSizeOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    /**
     * Follows the setter pattern used throughout: state handle, node handle, then the flag, with
     * no checks in Java.
     */
    public static void setFullSceneAntialiasingOverride(SoState state,SoNode node,boolean on)
    {
        setFullSceneAntialiasingOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static void setPatternOverride(SoState state,SoNode node,boolean on)
    {
        setPatternOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static void setEnvironmentOverride(SoState state,SoNode node,boolean on)
    {
        setEnvironmentOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    /**
     * The counterpart setter, setLinePatternOverride, appears further down; the getters and
     * setters are not ordered in pairs in this class.
     */
    public static boolean getLinePatternOverride(SoState state)
    {
        return getLinePatternOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static void setTransparencyTypeOverride(SoState state,SoNode node,boolean on)
    {
        setTransparencyTypeOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static boolean getLineWidthOverride(SoState state)
    {
        return getLineWidthOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static void setPolygonOffsetOverride(SoState state,SoNode node,boolean on)
    {
        setPolygonOffsetOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static boolean getFontRenderStyleOverride(SoState state)
    {
        return getFontRenderStyleOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static void setEnvironmentMapOverride(SoState state,SoNode node,boolean on)
    {
        setEnvironmentMapOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    /**
     * Reads the light-model flag, which setLightModelOverride writes, for the given state.
     */
    public static boolean getLightModelOverride(SoState state)
    {
        return getLightModelOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static boolean getEmissiveColorOverride(SoState state)
    {
        return getEmissiveColorOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static boolean getCreaseAngleOverride(SoState state)
    {
        return getCreaseAngleOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static boolean getNeighborToleranceOverride(SoState state)
    {
        return getNeighborToleranceOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    /**
     * Forwards the push onto the native element for the given state, with this element's handle
     * first. A null state is sent as ZeroHandle.
     */
    @Override
    public void push(SoState state)
    {
        pushImpl(getNativeResourceHandle(),(state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static boolean getColorIndexOverride(SoState state)
    {
        return getColorIndexOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static boolean getComplexityOverride(SoState state)
    {
        return getComplexityOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static boolean getComplexityTypeOverride(SoState state)
    {
        return getComplexityTypeOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static boolean getAmbientColorOverride(SoState state)
    {
        return getAmbientColorOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    /**
     * Sets the flag for the bounding-box-type attribute; getBBoxTypeOverride reads it back from
     * the same state.
     */
    public static void setBBoxTypeOverride(SoState state,SoNode node,boolean on)
    {
        setBBoxTypeOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static boolean getDrawStyleOverride(SoState state)
    {
        return getDrawStyleOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static void setDepthBufferFunctionOverride(SoState state,SoNode node,boolean on)
    {
        setDepthBufferFunctionOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    /**
     * Deprecated. It returns a single native value with no class argument, whereas the no-argument
     * constructor keeps a separate stack index for each Java class in ElementManager.
     */
    @Deprecated(since="9.3.0.0")
    public static int getClassStackIndex()
    {
        return getClassStackIndexImpl();
    }

    /**
     * Complexity type and complexity have separate flags here, each with its own setter and
     * getter.
     */
    public static void setComplexityTypeOverride(SoState state,SoNode node,boolean on)
    {
        setComplexityTypeOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static boolean getDiffuseColorOverride(SoState state)
    {
        return getDiffuseColorOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static boolean getPatternOverride(SoState state)
    {
        return getPatternOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static void setFontRenderStyleOverride(SoState state,SoNode node,boolean on)
    {
        setFontRenderStyleOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static void setFontSizeOverride(SoState state,SoNode node,boolean on)
    {
        setFontSizeOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static void setFontNameOverride(SoState state,SoNode node,boolean on)
    {
        setFontNameOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    /**
     * Reads the full-scene antialiasing flag for the given state; its setter appears near the top
     * of the public methods.
     */
    public static boolean getFullSceneAntialiasingOverride(SoState state)
    {
        return getFullSceneAntialiasingOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static void setLinePatternOverride(SoState state,SoNode node,boolean on)
    {
        setLinePatternOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static boolean getEnvironmentOverride(SoState state)
    {
        return getEnvironmentOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static boolean getEnvironmentMapOverride(SoState state)
    {
        return getEnvironmentMapOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static boolean getPolygonOffsetOverride(SoState state)
    {
        return getPolygonOffsetOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static void setLightModelOverride(SoState state,SoNode node,boolean on)
    {
        setLightModelOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    /**
     * Getter partner of setDepthBufferRangeOverride; both pass the state through the same
     * null-to-ZeroHandle mapping.
     */
    public static boolean getDepthBufferRangeOverride(SoState state)
    {
        return getDepthBufferRangeOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    /**
     * The node handle travels with the flag. A caller without a node can pass null, which then
     * reaches native code as ZeroHandle.
     */
    public static void setNeighborToleranceOverride(SoState state,SoNode node,boolean on)
    {
        setNeighborToleranceOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static void setAmbientColorOverride(SoState state,SoNode node,boolean on)
    {
        setAmbientColorOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static void setColorIndexOverride(SoState state,SoNode node,boolean on)
    {
        setColorIndexOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static void setComplexityOverride(SoState state,SoNode node,boolean on)
    {
        setComplexityOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static void setCreaseAngleOverride(SoState state,SoNode node,boolean on)
    {
        setCreaseAngleOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static boolean getDepthBufferFunctionOverride(SoState state)
    {
        return getDepthBufferFunctionOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static void setEmissiveColorOverride(SoState state,SoNode node,boolean on)
    {
        setEmissiveColorOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static void setDrawStyleOverride(SoState state,SoNode node,boolean on)
    {
        setDrawStyleOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static void setDiffuseColorOverride(SoState state,SoNode node,boolean on)
    {
        setDiffuseColorOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    /**
     * Returns the bounding-box-type flag stored for the given state.
     */
    public static boolean getBBoxTypeOverride(SoState state)
    {
        return getBBoxTypeOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static void setLineWidthOverride(SoState state,SoNode node,boolean on)
    {
        setLineWidthOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static boolean getShapeHintsOverride(SoState state)
    {
        return getShapeHintsOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    /**
     * Metallic, roughness and specular-factor each have their own setter and getter pair, declared
     * apart from the color attributes.
     */
    public static void setMetallicOverride(SoState state,SoNode node,boolean on)
    {
        setMetallicOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static void setRoughnessOverride(SoState state,SoNode node,boolean on)
    {
        setRoughnessOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static void setSpecularFactorOverride(SoState state,SoNode node,boolean on)
    {
        setSpecularFactorOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    /**
     * Reads the shininess flag; setShininessOverride near the end of the class writes it.
     */
    public static boolean getShininessOverride(SoState state)
    {
        return getShininessOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static void setTransparencyOverride(SoState state,SoNode node,boolean on)
    {
        setTransparencyOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static boolean getMaterialBindingOverride(SoState state)
    {
        return getMaterialBindingOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static boolean getPointSizeOverride(SoState state)
    {
        return getPointSizeOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static boolean getPickStyleOverride(SoState state)
    {
        return getPickStyleOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static void setSpecularColorOverride(SoState state,SoNode node,boolean on)
    {
        setSpecularColorOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    /**
     * Reads the specular-factor flag for the state; setSpecularFactorOverride writes it.
     */
    public static boolean getSpecularFactorOverride(SoState state)
    {
        return getSpecularFactorOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static void setPickStyleOverride(SoState state,SoNode node,boolean on)
    {
        setPickStyleOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static boolean getSpecularColorOverride(SoState state)
    {
        return getSpecularColorOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static boolean getTransparencyOverride(SoState state)
    {
        return getTransparencyOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static boolean getTransparencyTypeOverride(SoState state)
    {
        return getTransparencyTypeOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    /**
     * Writes the material-binding flag; getMaterialBindingOverride reads it back from the same
     * state.
     */
    public static void setMaterialBindingOverride(SoState state,SoNode node,boolean on)
    {
        setMaterialBindingOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static boolean getRoughnessOverride(SoState state)
    {
        return getRoughnessOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public static void setShininessOverride(SoState state,SoNode node,boolean on)
    {
        setShininessOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static void setShapeHintsOverride(SoState state,SoNode node,boolean on)
    {
        setShapeHintsOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    public static void setPointSizeOverride(SoState state,SoNode node,boolean on)
    {
        setPointSizeOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle,(node != null) ? node.getNativeResourceHandle() : ZeroHandle,on);
    }

    /**
     * Getter partner of setMetallicOverride. Like every getter here, it does nothing in Java
     * beyond mapping a null state to ZeroHandle.
     */
    public static boolean getMetallicOverride(SoState state)
    {
        return getMetallicOverrideImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }
}
