package com.calnedor.inventor.actions;

import com.calnedor.internal.NativeTypeMap;
import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SbVec2f;
import com.calnedor.inventor.SbViewportRegion;
import com.calnedor.inventor.caches.SoCache;
import com.calnedor.inventor.elements.SoDecimationTypeElement;
import com.calnedor.inventor.internal.JniInitializer;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.misc.callbacks.SoGLRenderPassCB;

/**
 * An Open Inventor action that renders a scene graph using the OpenGL graphics library.
 */
public class SoGLRenderAction extends SoAction {
    /**
     * Transparency Types.
     * <p>
     * This enumeration is used to specify different transparency types to be used with transparent objects
     * <p>
     * This type defines how transparent faces will be rendered (if at all). Note that to draw transparent
     * objects, you typically must set both the transparency type and some non-zero transparency in a material
     * node; Either will have no effect by itself. Available options are:
     * <ul>
     * <li>{@link #NO_TRANSPARENCY}: Wireframe rendering
     * <li>{@link #NO_SORT}: Render without sorting; fastest
     * <li>{@link #OPAQUE_FIRST}: Render opaque objects first; then, transparent objects
     * <li>{@link #SORTED_OBJECT}: Depth sort objects before rendering
     * <li>{@link #SORTED_PIXEL}: screen-door transparency
     * </ul>
     */
    public enum TransparencyTypes implements IntegerValuedEnum {
        /**
         * Wireframe rendering
         */
        @Deprecated(since = "10.0.0.0")
        NO_TRANSPARENCY(getNOTRANSPARENCY()),

        /**
         * Render without sorting; fastest
         */
        NO_SORT(getNOSORT()),

        /**
         * Render opaque objects first; then, transparent objects
         */
        OPAQUE_FIRST(getOPAQUEFIRST()),
        /**
         * Depth sort objects before rendering. Render all objects in a transparent group using the same type. Recommended for reliable rendering
         */
        SORTED_OBJECT(getSORTEDOBJECT()),

        /**
         * Render transparent objects with screen door technique
         */
        SORTED_PIXEL(getSORTEDPIXEL());

        /**
         * Holds the native constant fetched when the enum class initializes, not the ordinal.
         * Conversions to and from native code must go through getValue() and valueOf(int), never
         * ordinal().
         */
        private int value;

        @Override
        public int getValue()
        {
            return value;
        }

        TransparencyTypes(int value)
        {
            this.value = value;
        }

        /**
         * Returns the enumerated value corresponding to the given integer value.
         *
         * @param value Integer value of enum constant to retrieve
         * @return The enumerated value corresponding to the given integer value.
         */
        public static TransparencyTypes valueOf(int value)
        {
            // Looks the constant up by its native integer value through IntegerValuedEnumHelper,
            // so the mapping follows the values the native library reports rather than declaration
            // order.
            return IntegerValuedEnumHelper.fromIntValue(TransparencyTypes.class, value);
        }

        private static native int getNOTRANSPARENCYNative();

        private static int getNOTRANSPARENCY()
        {
            // Every constant initializer runs during enum class initialization, so native setup
            // has to be checked before the first native getter is reached.
            JniInitializer.checkInit();
            return getNOTRANSPARENCYNative();
        }

        private static native int getNOSORTNative();

        private static int getNOSORT()
        {
            JniInitializer.checkInit();
            return getNOSORTNative();
        }

        private static native int getOPAQUEFIRSTNative();

        private static int getOPAQUEFIRST()
        {
            JniInitializer.checkInit();
            return getOPAQUEFIRSTNative();
        }

        private static native int getSORTEDOBJECTNative();

        private static int getSORTEDOBJECT()
        {
            JniInitializer.checkInit();
            return getSORTEDOBJECTNative();
        }

        private static native int getSORTEDPIXELNative();

        private static int getSORTEDPIXEL()
        {
            JniInitializer.checkInit();
            return getSORTEDPIXELNative();
        }
    }

    /**
     * Fast editing save policies.
     * <p>
     * This enumeration defines the available fast editing save policies: {@link #DISABLE},
     * {@link #EACH_FRAME}, {@link #WHEN_NEEDED}.
     * <ul>
     * <li>The {@link #DISABLE} policy will set the fast edit saving render cache policy to be disabled if no node
     * using it is in the scene.
     * <li>The {@link #EACH_FRAME} policy will set the fast edit saving render cache policy to be saved for each
     * frame whether it is necessary or not.
     * <li>The {@link #WHEN_NEEDED} policy will set the fast edit saving render cache policy to be saved only
     * when needed.
     * </ul>
     */
    public enum FastEditSavePolicies implements IntegerValuedEnum {
        /**
         * The fast edit saving render cache policy will be disabled if no node using it is in the scene.
         */
        DISABLE(getDISABLE()),

        /**
         * The fast edit saving render cache policy will be saved for each frame.
         */
        EACH_FRAME(getEACHFRAME()),

        /**
         * The fast edit saving render cache policy will be on when needed.
         */
        WHEN_NEEDED(getWHENNEEDED());

        /**
         * Same scheme as TransparencyTypes: value is the native constant and has no tie to
         * ordinal().
         */
        private int value;

        @Override
        public int getValue()
        {
            return value;
        }

        FastEditSavePolicies(int value)
        {
            this.value = value;
        }

        /**
         * Returns the enumerated value corresponding to the given integer value.
         *
         * @param value Integer value of enum constant to retrieve
         * @return The enumerated value corresponding to the given integer value.
         */
        public static FastEditSavePolicies valueOf(int value)
        {
            return IntegerValuedEnumHelper.fromIntValue(FastEditSavePolicies.class, value);
        }

        private static native int getDISABLENative();

        private static int getDISABLE()
        {
            // The check must come first because this runs while FastEditSavePolicies is still
            // being initialized.
            JniInitializer.checkInit();
            return getDISABLENative();
        }

        private static native int getEACHFRAMENative();

        private static int getEACHFRAME()
        {
            JniInitializer.checkInit();
            return getEACHFRAMENative();
        }

        private static native int getWHENNEEDEDNative();

        private static int getWHENNEEDED()
        {
            JniInitializer.checkInit();
            return getWHENNEEDEDNative();
        }
    }

    /**
     * Abort return codes.
     * <p>
     * This enumeration is used to specify different return values that signal that certain
     * operations need to be aborted during traversal of a scene graph.
     * <ul>
     * <li>{@link #CONTINUE}: Continue rendering normally</li>
     * <li>{@link #ABORT}: Do not render remaining paths; traversal is done</li>
     * <li>{@link #PRUNE}: Do not traverse below this node in the path</li>
     * <li>{@link #DELAY}: Delay rendering of this path until a later rendering pass</li>
     * </ul>
     */
    public enum AbortCodes implements IntegerValuedEnum {
        /**
         * Continue rendering normally.
         */
        CONTINUE(getCONTINUE()),

        /**
         * Do not render remaining paths; traversal is done.
         */
        ABORT(getABORT()),

        /**
         * Do not traverse below this node in the path.
         */
        PRUNE(getPRUNE()),

        /**
         * Delay rendering of this path until a later rendering pass.
         */
        DELAY(getDELAY());

        /**
         * Value is the native code for the abort result. Compare by getValue(), not ordinal().
         */
        private int value;

        @Override
        public int getValue()
        {
            return value;
        }

        AbortCodes(int value)
        {
            this.value = value;
        }

        /**
         * Returns the enumerated value corresponding to the given integer value.
         *
         * @param value Integer value of enum constant to retrieve
         * @return The enumerated value corresponding to the given integer value.
         */
        public static AbortCodes valueOf(int value)
        {
            return IntegerValuedEnumHelper.fromIntValue(AbortCodes.class, value);
        }

        private static native int getCONTINUENative();

        private static int getCONTINUE()
        {
            // Runs during AbortCodes class initialization, so native setup is checked before the
            // first native lookup.
            JniInitializer.checkInit();
            return getCONTINUENative();
        }

        private static native int getABORTNative();

        private static int getABORT()
        {
            JniInitializer.checkInit();
            return getABORTNative();
        }

        private static native int getPRUNENative();

        private static int getPRUNE()
        {
            JniInitializer.checkInit();
            return getPRUNENative();
        }

        private static native int getDELAYNative();

        private static int getDELAY()
        {
            JniInitializer.checkInit();
            return getDELAYNative();
        }
    }

    /**
     * Invalidate cache modes.
     * <p>
     * This enumeration contains different modes used to tell to the SoGLRenderAction when to invalidate the cache.
     * Available options are:
     * <ul>
     * <li>{@link #OFF}: No cache invalidation</li>
     * <li>{@link #ONCE}: Just invalidates the cache for the next rendering pass and then set the invalidate cache
     * mode to {@link #OFF}</li>
     * <li>{@link #ALWAYS}: Render with caches invalidated for each rendering pass.</li>
     * </ul>
     */
    public enum InvalidateCacheModes implements IntegerValuedEnum {
        /**
         * No cache invalidation
         */
        OFF(getOFF()),

        /**
         * Just invalidates the cache for the next rendering pass and then set the invalidate cache mode to {@link #OFF}
         */
        ONCE(getONCE()),

        /**
         * Render with caches invalidated for each rendering pass.
         */
        ALWAYS(getALWAYS());

        /**
         * Value is the native mode constant, not the ordinal.
         */
        private int value;

        @Override
        public int getValue()
        {
            return value;
        }

        InvalidateCacheModes(int value)
        {
            this.value = value;
        }

        /**
         * Returns the enumerated value corresponding to the given integer value.
         *
         * @param value Integer value of enum constant to retrieve
         * @return The enumerated value corresponding to the given integer value.
         */
        public static InvalidateCacheModes valueOf(int value)
        {
            return IntegerValuedEnumHelper.fromIntValue(InvalidateCacheModes.class, value);
        }

        private static native int getOFFNative();

        private static int getOFF()
        {
            // The check comes before the native lookup because this runs during
            // InvalidateCacheModes initialization.
            JniInitializer.checkInit();
            return getOFFNative();
        }

        private static native int getONCENative();

        private static int getONCE()
        {
            JniInitializer.checkInit();
            return getONCENative();
        }

        private static native int getALWAYSNative();

        private static int getALWAYS()
        {
            JniInitializer.checkInit();
            return getALWAYSNative();
        }
    }

    /**
     * Auto cache modes.
     * <p>
     * Controls whether the SoGLRenderAction may automatically create caches during rendering:
     * {@link #DO_AUTO_CACHE} allows it, {@link #DONT_AUTO_CACHE} prevents it.
     */
    public enum AutoCacheModes implements IntegerValuedEnum {
        /**
         * Do allow cache automatic creation
         */
        DO_AUTO_CACHE(getDOAUTOCACHE()),

        /**
         * Do NOT allow cache automatic creation
         */
        DONT_AUTO_CACHE(getDONTAUTOCACHE());

        /**
         * Value is the native constant for the mode, not the ordinal.
         */
        private int value;

        @Override
        public int getValue()
        {
            return value;
        }

        AutoCacheModes(int value)
        {
            this.value = value;
        }

        /**
         * Returns the enumerated value corresponding to the given integer value.
         *
         * @param value Integer value of enum constant to retrieve
         * @return The enumerated value corresponding to the given integer value.
         */
        public static AutoCacheModes valueOf(int value)
        {
            return IntegerValuedEnumHelper.fromIntValue(AutoCacheModes.class, value);
        }

        private static native int getDOAUTOCACHENative();

        private static int getDOAUTOCACHE()
        {
            // Native setup is checked first since this runs while AutoCacheModes initializes.
            JniInitializer.checkInit();
            return getDOAUTOCACHENative();
        }

        private static native int getDONTAUTOCACHENative();

        private static int getDONTAUTOCACHE()
        {
            JniInitializer.checkInit();
            return getDONTAUTOCACHENative();
        }
    }

    /**
     * Strong reference to the current pass callback, so the Java callback object stays reachable
     * while this action is. It is replaced on each setPassCallback call and dropped when null is
     * passed.
     */
    private SoGLRenderPassCB m_passCB = null;

    /**
     * Establishes a callback routine to be invoked before every rendering pass.
     *
     * @param func Pointer to function to be called
     */
    public void setPassCallback(SoGLRenderPassCB func)
    {
        // Registers the callback with null user data.
        setPassCallback(func, null);
    }

    /**
     * Establishes a callback routine to be invoked before every rendering pass.
     *
     * @param func     Pointer to function to be called
     * @param userData the pass callback argument
     */
    public void setPassCallback(SoGLRenderPassCB func, Object userData)
    {
        // The reference is stored before the native registration, so it is already held when the
        // native side receives the callback.
        m_passCB = func;
        // A null func sends Inventor.ZeroHandle as the callback id instead of dereferencing func.
        // userData goes through as a plain Java object.
        setPassCallbackImpl(getNativeResourceHandle(), func, userData, func != null ? func.getNativeResourceHandle() : Inventor.ZeroHandle);
    }

    private static native void setPassCallbackImpl(long nativeHandle, SoGLRenderPassCB func, Object userData, long nativeCallbackId);

    protected SoGLRenderAction(Inventor.ConstructorCommand cmd, long handle)
    {
        // Runs after super(cmd, handle), so the handle has already been handed to the base class
        // when fields are initialized.
        super(cmd, handle);
        initializeFields();
    }

    /**
     * Overridden from parent for internal purposes
     *
     * @return class type identifier
     */
    static native String getClassTypeId();

    /**
     * Does the library support sorted layers?
     * <p>
     * This is globally constant for the application.
     *
     * @return 'true' if sorted layers supported; 'false' otherwise.
     */
    public static boolean isSortedLayersSupported()
    {
        // Passes a null state, which the overload turns into Inventor.ZeroHandle.
        return isSortedLayersSupported((SoState) null);
    }

    /**
     * Sets the decimation type, and uses default percentage value.
     * <p>
     * The following decimation modes are currently available: {@link SoDecimationTypeElement.Types#AUTOMATIC}; scene graph
     * traversal will continue normally. {@link SoDecimationTypeElement.Types#PERCENTAGE}; as traversal goes, the same
     * percentage of the scene's nodes will be traversed in every frame.
     *
     * @param type The decimation mode to set.
     */
    public void setDecimationValue(SoDecimationTypeElement.Types type)
    {
        // Uses 1.0f as the default percentage value.
        setDecimationValue(type, 1.0f);
    }

    /**
     * Lets SoGLRenderAction decide which transparency rendering mode is best.
     * <p>
     * For a list of the transparency types available, see {@link SoGLRenderAction.TransparencyTypes}
     *
     * @return 'true' if the type was changed; 'false' otherwise
     */
    public boolean handleTransparency()
    {
        // Calls the two-flag form with both flags false.
        return handleTransparency(false, false);
    }

    /**
     * Sets the fast editing save cache policy.
     * <p>
     * The possible values for policy are: {@link FastEditSavePolicies#DISABLE} - never keep
     * save cache info {@link FastEditSavePolicies#EACH_FRAME} - always keep save cache info
     * {@link FastEditSavePolicies#WHEN_NEEDED} - lets code decide when to keep save cache info
     *
     * @param policy The policy to set.
     * @see FastEditSavePolicies
     */
    public void setFastEditSavePolicy(FastEditSavePolicies policy)
    {
        // Uses false for the list flag.
        setFastEditSavePolicy(policy, false);
    }

    /**
     * Resets the frame counter to zero.
     * <p>
     * Can be used for driving the percentage decimation ({@link SoDecimationTypeElement.Types#PERCENTAGE}).
     * <p>
     * Calling this method with no parameter has the same effect as calling resetFrameCounter() with 0 as parameter
     */
    public void resetFrameCounter()
    {
        // Equivalent to resetFrameCounter(0).
        resetFrameCounter(0);
    }

    /**
     * Same as {@link #handleTransparency(boolean, boolean)} with the second flag set to 'false'.
     *
     * @param allowsTransparency first flag passed to {@link #handleTransparency(boolean, boolean)}
     * @return 'true' if the type was changed; 'false' otherwise.
     */
    public boolean handleTransparency(boolean allowsTransparency)
    {
        // The argument goes in the first position, which the two-argument form names
        // hiddenCapable. The second flag is always false here.
        return handleTransparency(allowsTransparency, false);
    }

    /**
     * Returns the update area that can be set using setUpdateArea()
     *
     * @return the update area as the min and max vectors
     */
    public SbVec2f[] getUpdateArea()
    {
        // Fresh vectors are created on every call, and their backing arrays are handed to native
        // code to receive the result.
        SbVec2f minArea = new SbVec2f();
        SbVec2f maxArea = new SbVec2f();
        getUpdateAreaImpl(getNativeResourceHandle(), minArea != null ? minArea.array : null, maxArea != null ? maxArea.array : null);
        // Result layout: index 0 is the minimum vector and index 1 the maximum, matching the
        // argument order of setUpdateArea(minArea, maxArea).
        SbVec2f[] result = new SbVec2f[2];
        result[0] = minArea;
        result[1] = maxArea;
        return result;
    }

    /**
     * Set SoGLRenderAction transparency type, overriding automatic types.
     * <p>
     * For a list of the transparency types available, see {@link SoGLRenderAction.TransparencyTypes}
     *
     * @param type the transparency type to be set.
     */
    public void setTransparencyType(TransparencyTypes type)
    {
        // A null type throws NullPointerException here, before native code is reached. The other
        // enum-taking setters behave the same way.
        setTransparencyTypeImpl(getNativeResourceHandle(), type.getValue());
    }

    /**
     * Get SoGLRenderAction transparency type.
     * <p>
     * For a list of the transparency types available, see {@link SoGLRenderAction.TransparencyTypes}
     *
     * @return the transparency type
     */
    public TransparencyTypes getTransparencyType()
    {
        // The native int is mapped back by value through valueOf(int), not by ordinal.
        return TransparencyTypes.valueOf((int) (getTransparencyTypeImpl(getNativeResourceHandle())));
    }

    /**
     * Sets the fast editing save cache policy.
     * <p>
     * The possible values for policy are: {@link FastEditSavePolicies#DISABLE} - never keep
     * save cache info {@link FastEditSavePolicies#EACH_FRAME} - always keep save cache info
     * {@link FastEditSavePolicies#WHEN_NEEDED} - lets code decide when to keep save cache info
     *
     * @param policy The policy to set.
     * @param list   Additional flag passed along with the policy.
     * @see FastEditSavePolicies
     */
    public void setFastEditSavePolicy(FastEditSavePolicies policy, boolean list)
    {
        // A null policy throws NullPointerException before the native call.
        setFastEditSavePolicyImpl(getNativeResourceHandle(), policy.getValue(), list);
    }

    /**
     * Returns whether the renderer is remote or not.
     *
     * @return true or false depending on whether the renderer is remote or not.
     */
    public boolean getRenderingIsRemote()
    {
        return getRenderingIsRemoteImpl(getNativeResourceHandle());
    }

    /**
     * Returns whether the specified context is currently used or not by another attached instance of this action.
     *
     * @param context the cache context
     * @return true/false depending on whether the context is used or not.
     */
    public static boolean isUsedCacheContext(int context)
    {
        // Static because the query covers every attached instance of this action, not only this
        // one.
        return isUsedCacheContextImpl(context);
    }

    /**
     * Sets whether the SoGLRenderAction may automatically build caches.
     *
     * @param mode auto caching mode value
     * @see AutoCacheModes
     */
    public void shouldAutoCache(AutoCacheModes mode)
    {
        shouldAutoCacheImpl(getNativeResourceHandle(), mode.getValue());
    }

    /**
     * Returns a new cache context.
     * <p>
     * This cache context will not conflict with another cache context already allocated.
     *
     * @return A new cache context.
     */
    public static int generateCacheContext()
    {
        // Each call hands out a context that does not conflict with one already allocated. Pair it
        // with setCacheContext to give an action its own context.
        return generateCacheContextImpl();
    }

    /**
     * Reads the frame counter.
     * <p>
     * The frame counter can be used for driving the percentage decimation ({@link SoDecimationTypeElement.Types#PERCENTAGE}).
     *
     * @return count the current index of the frame, base 0.
     */
    public int getFrameCounter()
    {
        // The count is base 0. resetFrameCounter(seed) sets the value it continues from.
        return getFrameCounterImpl(getNativeResourceHandle());
    }

    /**
     * Returns the decimation type.
     * <p>
     * Allowed types are:
     * <ul>
     * <li>{@link SoDecimationTypeElement.Types#AUTOMATIC}
     * <li>{@link SoDecimationTypeElement.Types#PERCENTAGE}.
     * </ul>
     *
     * @return the decimation type.
     */
    public SoDecimationTypeElement.Types getDecimationType()
    {
        // The native int is mapped to SoDecimationTypeElement.Types by value through
        // IntegerValuedEnumHelper.
        return IntegerValuedEnumHelper.fromIntValue(SoDecimationTypeElement.Types.class, getDecimationTypeImpl(getNativeResourceHandle()));
    }

    /**
     * Resets the frame counter to the given value.
     * <p>
     * Can be used for driving the percentage decimation ({@link SoDecimationTypeElement.Types#PERCENTAGE}).
     *
     * @param seed defines the new value of the frame counter
     */
    public void resetFrameCounter(int seed)
    {
        // seed becomes the counter value directly. A seed of 0 matches the no-argument overload.
        resetFrameCounterImpl(getNativeResourceHandle(), seed);
    }

    /**
     * Sets the invalidate cache mode for the next rendering pass or for the rest of the traversal.
     *
     * @param mode invalidate cache mode value
     * @see InvalidateCacheModes
     */
    public void setInvalidateCacheMode(InvalidateCacheModes mode)
    {
        // A null mode throws NullPointerException before the native call.
        setInvalidateCacheModeImpl(getNativeResourceHandle(), mode.getValue());
    }

    /**
     * Returns the invalidate cache mode to be used for the next rendering pass.
     *
     * @return the invalidate cache mode
     * @see InvalidateCacheModes
     */
    public InvalidateCacheModes getInvalidateCacheMode()
    {
        // Reports the mode for the next pass, so after ONCE has been used for a pass this reads
        // OFF.
        return InvalidateCacheModes.valueOf((int) (getInvalidateCacheModeImpl(getNativeResourceHandle())));
    }

    /**
     * Gets the current percentage of the scene to render in a single frame.
     * <p>
     * See {@link #setDecimationValue(SoDecimationTypeElement.Types, float)} for how to set this value
     *
     * @return the decimation percentage
     */
    public float getDecimationPercentage()
    {
        return getDecimationPercentageImpl(getNativeResourceHandle());
    }

    /**
     * Changes the decimation type.
     * <p>
     * The following decimation modes are currently available: {@link SoDecimationTypeElement.Types#AUTOMATIC}; scene graph traversal will continue normally. {@link SoDecimationTypeElement.Types#PERCENTAGE};
     * as traversal goes, the same percentage of the scene's nodes will be traversed in every frame.
     *
     * @param type   The decimation mode to set.
     * @param decPer Specifies the percentage of the scene to render in each single frame.
     */
    public void setDecimationValue(SoDecimationTypeElement.Types type, float decPer)
    {
        // A null type throws NullPointerException. decPer is passed through without any range
        // check here.
        setDecimationValueImpl(getNativeResourceHandle(), type.getValue(), decPer);
    }

    /**
     * Sets a new logical viewport for the rendering.
     * <p>
     * This viewport must be included in the viewport set with {@link #setViewportRegion(SbViewportRegion reg)}.
     *
     * @param region The new area henceforth handled by the rendering.
     */
    public void setLogicalViewportRegion(SbViewportRegion region)
    {
        // The region must lie inside the one given to setViewportRegion, and nothing here checks
        // that. A null region sends Inventor.ZeroHandle.
        setLogicalViewportRegionImpl(getNativeResourceHandle(), region != null ? region.getNativeResourceHandle() : Inventor.ZeroHandle);
    }

    /**
     * Returns the logical viewport set in the renderAction
     * <p>
     * The logical viewport set with {@link #setLogicalViewportRegion(SbViewportRegion reg)} is returned
     *
     * @return logical
     */
    public SbViewportRegion getLogicalViewportRegion()
    {
        // A new region is allocated on each call and given to native code to fill. Edits to the
        // returned object do not reach the action unless it is passed back in.
        SbViewportRegion logical = new SbViewportRegion();
        getLogicalViewportRegionImpl(getNativeResourceHandle(), logical.getNativeResourceHandle());
        return logical;
    }

    /**
     * Sets the new update area that the rendering action should use
     *
     * @param minArea the minimum vector
     * @param maxArea the maximum vector
     */
    public void setUpdateArea(SbVec2f minArea, SbVec2f maxArea)
    {
        // Either vector may be null, in which case a null array goes to native code. The vectors'
        // backing arrays are passed, not the wrapper objects.
        setUpdateAreaImpl(getNativeResourceHandle(), minArea != null ? minArea.array : null, maxArea != null ? maxArea.array : null);
    }

    /**
     * Constructor, taking viewport region to render in as an argument.
     *
     * @param vpReg Viewport region to render in.
     */
    public SoGLRenderAction(SbViewportRegion vpReg)
    {
        // ctorImpl runs before the delegating constructor and produces the handle passed to it. A
        // null vpReg sends Inventor.ZeroHandle.
        this(Inventor.ConstructorCommand.CreateInstance, ctorImpl(vpReg != null ? vpReg.getNativeResourceHandle() : Inventor.ZeroHandle));
    }

    private static native long ctorImpl(long vpReg);

    /**
     * Changes viewport region for rendering.
     *
     * @param vpReg Viewport region to render in.
     */
    public void setViewportRegion(SbViewportRegion vpReg)
    {
        // A null region sends Inventor.ZeroHandle. Any logical viewport set later must fit inside
        // this region.
        setViewportRegionImpl(getNativeResourceHandle(), vpReg != null ? vpReg.getNativeResourceHandle() : Inventor.ZeroHandle);
    }

    /**
     * Returns current renderAction viewport region.
     *
     * @return the viewport region.
     */
    public SbViewportRegion getViewportRegion()
    {
        // A new object is created on each call. Changing it does not affect the action unless it
        // is passed to setViewportRegion.
        SbViewportRegion vpReg = new SbViewportRegion();
        getViewportRegionImpl(getNativeResourceHandle(), vpReg.getNativeResourceHandle());
        return vpReg;
    }

    /**
     * Lets SoGLRenderAction decide which transparency rendering mode is best.
     *
     * @param hiddenCapable      first flag passed to the native decision
     * @param allowsTransparency second flag passed to the native decision
     * @return 'true' if the type was changed; 'false' otherwise.
     * @see #handleTransparency() handleTransparency()
     */
    public boolean handleTransparency(boolean hiddenCapable, boolean allowsTransparency)
    {
        // Returns true only when the native side reports that the transparency type changed.
        return handleTransparencyImpl(getNativeResourceHandle(), hiddenCapable, allowsTransparency);
    }

    private static native boolean handleTransparencyImpl(long nativeHandle, boolean hiddenCapable, boolean allowsTransparency);

    /**
     * Reads the number of passes to actually render the scene graph.
     *
     * @return the number of passes
     */
    public int getNumPasses()
    {
        return getNumPassesImpl(getNativeResourceHandle());
    }

    /**
     * Turns on and off the delayed depth buffer write for delayed objects.
     *
     * @param b set to 'true' to enable delayed depth buffer write.
     */
    public void setDelayedObjDepthWrite(boolean b)
    {
        setDelayedObjDepthWriteImpl(getNativeResourceHandle(), b);
    }

    /**
     * Is a pass currently being rerendered with updated values?
     *
     * @return 'true' is pass is being updated.
     */
    public boolean isPassUpdate()
    {
        return isPassUpdateImpl(getNativeResourceHandle());
    }

    /**
     * Should the rendered current pass be aborted now?
     *
     * @return 'true' if currently rendering pass should be aborted
     */
    public boolean abortNow()
    {
        return abortNowImpl(getNativeResourceHandle());
    }

    /**
     * Sets whether the current pass is being rerendered with updated values.
     * <p>
     * The caller of the rendering action can test this with the method {@link #isPassUpdate()}.
     *
     * @param newPass 'true' if the pass is being updated
     */
    public void setPassUpdate(boolean newPass)
    {
        setPassUpdateImpl(getNativeResourceHandle(), newPass);
    }

    /**
     * Sets the number of rendering passes.
     *
     * @param numPasses set the number of passes
     */
    public void setNumPasses(int numPasses)
    {
        // numPasses is passed through with no range check here.
        setNumPassesImpl(getNativeResourceHandle(), numPasses);
    }

    /**
     * Turns on or off smooth rendering.
     *
     * @param b true enables smooth rendering
     */
    @Deprecated(since = "101.0.0.0")
    public void setSmoothing(boolean b)
    {
        setSmoothingImpl(getNativeResourceHandle(), b);
    }

    /**
     * Returns the cache used.
     *
     * @return the cache used
     */
    public SoCache getCache()
    {
        // The native cache handle is turned into a Java SoCache through ObjectManager rather than
        // by constructing a wrapper here.
        return ObjectManager.getManagedObjectFor(SoCache.class, getCacheImpl(getNativeResourceHandle()));
    }

    private static native long getCacheImpl(long nativeHandle);

    /**
     * returns the {@link FastEditSavePolicies}
     *
     * @return fastEditSavePolicy
     * @see FastEditSavePolicies
     */
    public FastEditSavePolicies getFastEditSavePolicy()
    {
        return FastEditSavePolicies.valueOf((int) (getFastEditSavePolicyImpl(getNativeResourceHandle())));
    }

    /**
     * Is the depth buffer written by delayed objects?
     *
     * @return 'true' if depth buffered is written by delayed objects.
     * @see #setDelayedObjDepthWrite(boolean b) setDelayedObjDepthWrite()
     */
    public boolean getDelayedObjDepthWrite()
    {
        return getDelayedObjDepthWriteImpl(getNativeResourceHandle());
    }

    /**
     * Test to see if smooth rendering is being performed.
     *
     * @return 'true' if smooth rendering is being performed
     */
    @Deprecated(since = "101.0.0.0")
    public boolean isSmoothing()
    {
        return isSmoothingImpl(getNativeResourceHandle());
    }

    /**
     * Sets the cache used by the action.
     *
     * @param cache the cache to use, or null for none
     */
    public void setCache(SoCache cache)
    {
        // Keeps a strong reference so the Java cache object stays reachable while this action is.
        // It is replaced on the next call and cleared by null.
        m_cache_setCache = cache;
        // A null cache sends Inventor.ZeroHandle.
        setCacheImpl(getNativeResourceHandle(), cache != null ? cache.getNativeResourceHandle() : Inventor.ZeroHandle);
    }

    private SoCache m_cache_setCache;

    /**
     * Sets alphaTesting, that will remove transparent pixels.
     *
     * @param b Use alpha testing
     */
    public void setAlphaTest(boolean b)
    {
        setAlphaTestImpl(getNativeResourceHandle(), b);
    }

    /**
     * The given action class will store its own element types.
     * <p>
     * When an action class is instantiated, it stores a list of the element types which are enabled for that action class. This is a static list (A given action class will always have the same list of
     * elements enabled). Once created, a new element class may be added to an action class's list by calling this routine. This routine should be called only in the class initialization method
     * of the new element class.
     *
     * @param klass       The element's node
     * @param elementType The element's type
     */
    public static void enableElement(Class<? extends Inventor> klass, int elementType)
    {
        String classType = NativeTypeMap.getNativeTypeName(klass);
        // A class with no native type name is rejected with an IllegalArgumentException that
        // carries no message, before any native call is made.
        if (classType == null) throw new IllegalArgumentException();
        enableElementImpl(classType, elementType);
    }

    private static native void enableElementImpl(String classType, int elementType);

    /**
     * Reads the number of passes to actually render the sorted layers
     *
     * @return the number of passes
     */
    public int getSortedLayersNumPasses()
    {
        return getSortedLayersNumPassesImpl(getNativeResourceHandle());
    }

    /**
     * Tells the SoGLRenderAction whether the rendering is executed by a remote server.
     *
     * @param b flag to tell if rendering is going to happen on remote server
     */
    public void setRenderingIsRemote(boolean b)
    {
        setRenderingIsRemoteImpl(getNativeResourceHandle(), b);
    }

    /**
     * Does the library support sorted layers?
     *
     * @param s A state to be used to question the support of sorted layers
     * @return 'true' if sorted layers supported; 'false' otherwise.
     */
    public static boolean isSortedLayersSupported(SoState s)
    {
        // A null state becomes Inventor.ZeroHandle, which is the form the no-argument overload
        // uses.
        return isSortedLayersSupportedImpl(s != null ? s.getNativeResourceHandle() : Inventor.ZeroHandle);
    }

    /**
     * Returns whether alpha testing is enabled.
     *
     * @return 'true' if alpha test enabled; 'false' otherwise.
     */
    public boolean isAlphaTest()
    {
        return isAlphaTestImpl(getNativeResourceHandle());
    }

    /**
     * Is SoGLRenderAction set to perform depth peeling?
     *
     * @return 'true' if depth peeling is enabled; 'false' otherwise.
     */
    public boolean isDoingDepthPeeling()
    {
        return isDoingDepthPeelingImpl(getNativeResourceHandle());
    }

    /**
     * Enables or disables 3D depth peeling.
     *
     * @param enable Use the 3d depth peeling method
     */
    public void enableDepthPeeling3D(boolean enable)
    {
        enableDepthPeeling3DImpl(getNativeResourceHandle(), enable);
    }

    /**
     * Sets SoGLRenderAction cache context id.
     *
     * @param context the new cache context
     */
    public void setCacheContext(int context)
    {
        // Use a value from generateCacheContext so it does not clash with a context already
        // allocated.
        setCacheContextImpl(getNativeResourceHandle(), context);
    }

    /**
     * Gets SoGLRenderAction current pass id.
     *
     * @return the current pass id
     */
    public int getCurPass()
    {
        return getCurPassImpl(getNativeResourceHandle());
    }

    /**
     * Sets the number of passes for sorted layers.
     *
     * @param sortedLayerMaxPasses maximum number of passes
     */
    public void setSortedLayersNumPasses(int sortedLayerMaxPasses)
    {
        setSortedLayersNumPassesImpl(getNativeResourceHandle(), sortedLayerMaxPasses);
    }

    /**
     * Gets SoGLRenderAction current depth peeling pass.
     *
     * @return the current depth peeling pass
     */
    public int getDepthPeelingPass()
    {
        return getDepthPeelingPassImpl(getNativeResourceHandle());
    }

    /**
     * Gets SoGLRenderAction cache context id.
     *
     * @return the cache context id
     */
    public int getCacheContext()
    {
        return getCacheContextImpl(getNativeResourceHandle());
    }

    /**
     * The native declarations are static and take the handle explicitly, so every instance method
     * must pass getNativeResourceHandle().
     */
    private static native int getCacheContextImpl(long nativeHandle);

    private static native int getDepthPeelingPassImpl(long nativeHandle);

    private static native void setCacheContextImpl(long nativeHandle, int context);

    private static native boolean isDoingDepthPeelingImpl(long nativeHandle);

    private static native int getSortedLayersNumPassesImpl(long nativeHandle);

    private static native void setSortedLayersNumPassesImpl(long nativeHandle, int sortedLayerMaxPasses);

    private static native boolean abortNowImpl(long nativeHandle);

    private static native int getNumPassesImpl(long nativeHandle);

    private static native void setPassUpdateImpl(long nativeHandle, boolean a);

    private static native void enableDepthPeeling3DImpl(long nativeHandle, boolean enable);

    private static native boolean isPassUpdateImpl(long nativeHandle);

    private static native int getCurPassImpl(long nativeHandle);

    private static native void setAlphaTestImpl(long nativeHandle, boolean b);

    private static native int getFrameCounterImpl(long nativeHandle);

    private static native void setDecimationValueImpl(long nativeHandle, int type, float decPer);

    private static native void resetFrameCounterImpl(long nativeHandle, int seed);

    private static native int getDecimationTypeImpl(long nativeHandle);

    private static native void setInvalidateCacheModeImpl(long nativeHandle, int mode);

    private static native float getDecimationPercentageImpl(long nativeHandle);

    private static native int getInvalidateCacheModeImpl(long nativeHandle);

    private static native boolean isUsedCacheContextImpl(int context);

    private static native boolean isAlphaTestImpl(long nativeHandle);

    private static native boolean isSortedLayersSupportedImpl(long s);

    private static native void setRenderingIsRemoteImpl(long nativeHandle, boolean b);

    private static native void shouldAutoCacheImpl(long nativeHandle, int mode);

    private static native boolean getRenderingIsRemoteImpl(long nativeHandle);

    private static native int generateCacheContextImpl();

    private static native void setNumPassesImpl(long nativeHandle, int a);

    private static native void setLogicalViewportRegionImpl(long nativeHandle, long logical);

    private static native void getLogicalViewportRegionImpl(long nativeHandle, long logical);

    private static native void setUpdateAreaImpl(long nativeHandle, float[] minArea, float[] maxArea);

    private static native void getViewportRegionImpl(long nativeHandle, long vpReg);

    private static native void setViewportRegionImpl(long nativeHandle, long vpReg);

    private static native void setCacheImpl(long nativeHandle, long c);

    private static native int getFastEditSavePolicyImpl(long nativeHandle);

    private static native void setSmoothingImpl(long nativeHandle, boolean b);

    private static native void setDelayedObjDepthWriteImpl(long nativeHandle, boolean b);

    private static native boolean isSmoothingImpl(long nativeHandle);

    private static native boolean getDelayedObjDepthWriteImpl(long nativeHandle);

    private static native void setFastEditSavePolicyImpl(long nativeHandle, int policy, boolean list);

    private static native void getUpdateAreaImpl(long nativeHandle, float[] minArea, float[] maxArea);

    private static native void setTransparencyTypeImpl(long nativeHandle, int type);

    private static native int getTransparencyTypeImpl(long nativeHandle);
}
