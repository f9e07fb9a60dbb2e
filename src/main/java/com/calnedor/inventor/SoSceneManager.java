/*
 * Wraps a native scene manager object: nearly every public method passes this object's native
 * handle, plus the native handles or backing arrays of its arguments, to a private static native
 * function. Setters that take library objects (render action, event action, antialiasing
 * parameters and listener, scene graph) also store the Java argument in a field, so the manager
 * keeps its own reference to it. Render and abort tasks sit in static tables keyed by native
 * handle. Each instance registers a native callback the first time a task is set, and the native
 * side then reaches the private static invoke methods, which look the task up by handle.
 */
package com.calnedor.inventor;

import com.calnedor.internal.AbstractNativeResourceHandle;
import com.calnedor.internal.DeletableNativeResourceHandle;
import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.actions.SoGLRenderAction;
import com.calnedor.inventor.actions.SoHandleEventAction;
import com.calnedor.inventor.antialiasing.SiAntialiasingEventListener;
import com.calnedor.inventor.antialiasing.SoAntialiasingParameters;
import com.calnedor.inventor.events.SoEvent;
import com.calnedor.inventor.helpers.SbGLShareContext;
import com.calnedor.inventor.internal.JniInitializer;
import com.calnedor.inventor.nodes.SoNode;

import java.util.Hashtable;

/**
 * Instances are built either here, which creates a new native manager, or through the protected
 * constructor, which wraps an existing handle under a given constructor command.
 */
public class SoSceneManager extends Inventor {

    /**
     * Each constant's integer is read from the native library while the enum is initialised, so
     * the Java ordinal and the native code value are separate; only getValue carries the native
     * value.
     */
    public static enum AntialiasingModes implements IntegerValuedEnum {

        /**
         * Automatic choice of antialisasing mode
         */
        AUTO(getAUTO()),

        /**
         * FXAA
         */
        FXAA(getFXAA()),

        /**
         * SMAA
         */
        SMAA(getSMAA()),

        /**
         * Full-screen antialiasing (FSAA) setting up regular multi-samples in openGL
         */
        FSAA(getFSAA()),

        /**
         * Multi-pass super-sampling (SSAA)
         */
        SUPERSAMPLING(getSUPERSAMPLING()),

        /**
         * Full-screen antialiasing (FSAA) using accumulation buffers
         * 
         * @deprecated (since 9.5.0.0)
         */
        @Deprecated(since = "9.5.0.0")
        ACCUM_BUFFERS(getACCUMBUFFERS()),

        /**
         * No antialiasing
         */
        NO_ANTIALIASING(getNOANTIALIASING());
        
        /**
         * Native integer for this mode; it is what setAntialiasing sends and what valueOf(int)
         * matches against.
         */
        private int value; 
        AntialiasingModes(int value) {
            this.value = value;
        }
        /**
         * Every getter of this group runs checkInit before its native call, since the enum
         * constants are created during class initialisation and a native method cannot be used
         * before the library is loaded.
         */
        static private int getNOANTIALIASING() {
            JniInitializer.checkInit();
            return getNOANTIALIASINGNative();
        }
        static private native int getNOANTIALIASINGNative();
        static private int getACCUMBUFFERS() {
            JniInitializer.checkInit();
            return getACCUMBUFFERSNative();
        }
        static private native int getACCUMBUFFERSNative();
        static private int getSUPERSAMPLING() {
            JniInitializer.checkInit();
            return getSUPERSAMPLINGNative();
        }
        static private native int getSUPERSAMPLINGNative();
        static private int getFSAA() {
            JniInitializer.checkInit();
            return getFSAANative();
        }
        static private native int getFSAANative();
        static private int getFXAA() {
            JniInitializer.checkInit();
            return getFXAANative();
        }
        static private native int getFXAANative();
        static private int getSMAA() {
            JniInitializer.checkInit();
            return getSMAANative();
        }
        static private native int getSMAANative();
        static private int getAUTO() {
            JniInitializer.checkInit();
            return getAUTONative();
        }
        static private native int getAUTONative();
        @Override
        public int getValue() {return value;}
        /**
         * Maps a native mode integer back to its constant through the shared helper;
         * getAntialiasingMode depends on it to turn the native result into a constant.
         */
        public static AntialiasingModes valueOf(int intValue) {return IntegerValuedEnumHelper.fromIntValue(AntialiasingModes.class, intValue);}
    }

    /**
     * Handle type that deletes the native object through deleteNativeHandleImpl when the base
     * handle decides to delete it; only instances created with CreateInstance get it.
     */
    private static final class NativeResourceHandle extends DeletableNativeResourceHandle {
        private static native void deleteNativeHandleImpl(long handle);
        @Override protected void deleteNativeHandle(long handle) {deleteNativeHandleImpl(handle);}
    
        public NativeResourceHandle(Inventor object, long handle, ConstructorCommand constructorCommand) {super(object, handle, constructorCommand);}
    
    
        static {
            // Loads the native library before any handle of this type can call the native delete
            // function.
            JniInitializer.checkInit();
        }
    }
    
    /**
     * Callback checked during rendering; its boolean result goes straight back to native code,
     * which can use it to stop the render process.
     */
    public static interface AbortRenderTask {
        boolean run(SoAction action);
    }

    /**
     * Only objects this wrapper created itself get the deleting handle above; any other
     * constructor command gets the library's general NativeResourceHandle type instead.
     */
    @Override
    protected AbstractNativeResourceHandle createHandleForNativeResource(ConstructorCommand constructorCommand, long nativeResourceHandle) {
        if (constructorCommand != ConstructorCommand.CreateInstance) {
            return new com.calnedor.internal.NativeResourceHandle(this, nativeResourceHandle, constructorCommand);
        }
        return new NativeResourceHandle(this, nativeResourceHandle, constructorCommand);
    }

    /**
     * initializeFields runs after super has stored the handle, so any field set-up that needs the
     * native resource already has it.
     */
    protected SoSceneManager(ConstructorCommand constructorCommand, long nativeResourceHandle) {
        super(constructorCommand, nativeResourceHandle);
        initializeFields();
    }

    /**
     * Set by setGLRenderAction and never read here; holding it keeps the passed action referenced
     * by this manager while the native side holds its handle. The three fields below follow the
     * same pattern for their setters.
     */
    private SoGLRenderAction m_ra_setGLRenderAction;
   
    private SiAntialiasingEventListener m_listener_setAntialiasingEventListener;
    private SoAntialiasingParameters m_advancedParameters_setAntialiasing;
    private SoHandleEventAction m_hea_setHandleEventAction;

    public void setShareContext(SbGLShareContext context) {
        setShareContext(context, true);
    }
    /**
     * Uses AUTO as the mode, so setAntialiasing(q) behaves like setAntialiasing(q,
     * AntialiasingModes.AUTO).
     */
    public void setAntialiasing(float quality) {
        setAntialiasing(quality, AntialiasingModes.valueOf(AntialiasingModes.AUTO.getValue()));
    }

    /**
     * Updated by setSceneGraph before the native call; getSceneGraph asks the native side and does
     * not read this field.
     */
    private SoNode m_sceneGraph;
    private void onSetSceneGraph (SoNode newSceneGraph) {
        m_sceneGraph = newSceneGraph;
    }



    /**
     * Same as render(flag, true), so the depth buffer is always cleared through this overload.
     */
    @Deprecated(since = "10.1.0.0")
    public void render(boolean flag) {
        render(flag, true);
    }

    /**
     * A ratio of 1 means the size is passed with no DPI scaling; setSize below uses the same
     * default.
     */
    public void setWindowSize(SbVec2s windowSize) {
        setWindowSize(windowSize, 1.f);
    }
    public void setSize(SbVec2s size) {
        setSize(size, 1.f);
    }
    /**
     * Per-instance flag so initNativeRenderCallback runs at most once per instance, however often
     * the task is replaced or cleared.
     */
    private boolean m_nativeRenderCallbackInitialized = false;
    /**
     * Static and keyed by native handle, so one table serves every manager and holds at most one
     * task per manager; Hashtable makes single get/put/remove calls synchronized.
     */
    private static Hashtable<Long, Runnable> s_renderTasks = new Hashtable<>();    

    /**
     * When set, next render() calls will call run() on this instance, following render actions and implementation specifics
     */
    public void setRenderTask(Runnable renderTask) {
        // Removing first means a null argument clears the current task, and a non-null one
        // replaces it, without calling native code again.
        delRenderTask(getNativeResourceHandle());
        if (renderTask != null) {
            addRenderTask(renderTask, getNativeResourceHandle());
            if (!m_nativeRenderCallbackInitialized) {
                initNativeRenderCallback(getNativeResourceHandle());
                m_nativeRenderCallbackInitialized = true;
            }
        }        
    }
    private native static void initNativeRenderCallback(long nativeHandle);
    /**
     * put overwrites any earlier entry for the same handle.
     */
    private static void addRenderTask(Runnable renderTask, long sceneManagerNativeHandle) {
        s_renderTasks.put(sceneManagerNativeHandle,renderTask); 
    }
    private static void delRenderTask(long sceneManagerNativeHandle) {
        s_renderTasks.remove(sceneManagerNativeHandle);
    }
    /**
     * Nothing in this class calls it; it is private and static and takes the manager's native
     * handle. A missing task is a no-op, and an Exception thrown by the task is printed and not
     * rethrown, so it does not reach the caller.
     */
    private static void invokeRenderTask(long nativeHandle) {
        Runnable renderTask = s_renderTasks.get(nativeHandle);
      if (renderTask != null) {
        try {
            renderTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
      }
    }

    /**
     * Same once-only registration rule as the render-task flag, for the abort callback.
     */
    private boolean m_nativeAbortRenderCallbackInitialized = false;
    /**
     * Same layout as s_renderTasks: one abort task per native manager handle.
     */
    private static Hashtable<Long, AbortRenderTask> s_abortRenderTasks = new Hashtable<>();    

    /**
     * When set, next render() calls will call run() on this instance, following render actions and implementation specifics
     * and can stop the render process  
     */
    public void setAbortRenderTask(AbortRenderTask abortRenderTask) {
        // Same remove-then-add order as setRenderTask, so passing null clears the abort task.
        removeAbortRenderTask(getNativeResourceHandle());
        if (abortRenderTask != null) {
            setAbortRenderTask(abortRenderTask, getNativeResourceHandle());
            if (!m_nativeAbortRenderCallbackInitialized) {
                initNativeAbortRenderCallback(getNativeResourceHandle());
                m_nativeAbortRenderCallbackInitialized = true;
            }
        }        
    }
    private native static void initNativeAbortRenderCallback(long nativeHandle);
    /**
     * Static overload reached only from the instance setter above; the extra handle parameter sets
     * it apart from the public method.
     */
    private static void setAbortRenderTask(AbortRenderTask abortRenderTask, long sceneManagerNativeHandle) {
        s_abortRenderTasks.put(sceneManagerNativeHandle,abortRenderTask); 
    }
    private static void removeAbortRenderTask(long sceneManagerNativeHandle) {
        s_abortRenderTasks.remove(sceneManagerNativeHandle);
    }
    /**
     * Returns false when no task is set for the handle; otherwise wraps the native action handle
     * as a managed SoAction and returns the task's own answer. Exceptions from the task are not
     * caught here.
     */
    private static boolean invokeAbortRenderTask(long nativeHandle, long actionNativeHandle) {
      AbortRenderTask abortRenderTask = s_abortRenderTasks.get(nativeHandle);
      if (abortRenderTask == null) return false;
      else return abortRenderTask.run(ObjectManager.getManagedObjectFor(SoAction.class, actionNativeHandle));
    }
    
    /**
     * Forwards to the native side with no Java-side state change.
     */
    public void scheduleForcedRedraw() {
        scheduleForcedRedrawImpl(getNativeResourceHandle());
    }
    private native static void scheduleForcedRedrawImpl(long nativeHandle);
    private boolean m_isFloatingPointRendering;
    private int m_floatingPointRenderingPrecision;
    /**
     * Both values are cached in Java before the native call, so the cached precision is set even
     * if the native call throws.
     */
    public void setFloatingColorBuffer(boolean isFloatingPointRendering, int floatingPointRenderingPrecision) {
        m_isFloatingPointRendering = isFloatingPointRendering;
        m_floatingPointRenderingPrecision = floatingPointRenderingPrecision;
        setFloatingColorBufferImpl(getNativeResourceHandle(), isFloatingPointRendering, floatingPointRenderingPrecision);
    }
    private native static void setFloatingColorBufferImpl(long nativeHandle,boolean isFloatingPointRendering, int floatingPointRenderingPrecision);
    /**
     * Returns the cached precision from the last setFloatingColorBuffer call, or 0 if it was never
     * called; it does not ask the native side.
     */
    public int getFloatingPointRenderingPrecision () {
        return m_floatingPointRenderingPrecision;
    }
    public void updateRealTimeSensor() {
        updateRealTimeSensorImpl(getNativeResourceHandle());
    }
    private native static void updateRealTimeSensorImpl(long nativeHandle);
    /**
     * Each instance-level native function takes the manager's native handle first. Getters that
     * return colors or vectors write into a caller-supplied array instead of returning a value.
     */
    private native static void setBackgroundColorImpl(long nativeHandle,float[] color);
    private native static float getStillSuperSamplingQualityImpl(long nativeHandle);
    private native static void getViewportRegionImpl(long nativeHandle,long viewportRegionNativeHandle);
    private native static void setStillSuperSamplingImpl(long nativeHandle,float qualityValue,float refreshDelay);
    private native static void setBackgroundColorRGBAImpl(long nativeHandle,float[] rgba);
    private native static void setShareContextImpl(long nativeHandle,long contextNativeHandle,boolean share);
    private native static void getBackgroundColorImpl(long nativeHandle,float[] retval);
    private native static void setAntialiasingImpl1(long nativeHandle,long advancedParametersNativeHandle);
    private native static void setOriginImpl(long nativeHandle,short[] origin);
    private native static float getAntialiasingQualityImpl(long nativeHandle);
    private native static void getOriginImpl(long nativeHandle,short[] retval);
    private native static float getStillSuperSamplingDelayImpl(long nativeHandle);
    private native static void setViewportRegionImpl(long nativeHandle,long viewportRegionNativeHandle);
    private native static void setAntialiasingImpl(long nativeHandle,float qualityValue,int mode);
    private native static void setAutoInteractiveModeImpl(long nativeHandle,boolean yes);
    private native static boolean isRGBModeImpl(long nativeHandle);
    private native static boolean isAutoInteractiveModeImpl(long nativeHandle);
    private native static void setClearDepthImpl(long nativeHandle,float depth);
    private native static void activateImpl(long nativeHandle);
    private native static float getClearDepthImpl(long nativeHandle);
    private native static void deactivateImpl(long nativeHandle);
    private native static void setRedrawPriorityImpl(long nativeHandle,int newValue);
    private native static void getBackgroundColorRGBAImpl(long nativeHandle,float[] retval);
    private native static int getRedrawPriorityImpl(long nativeHandle);
    private native static void setBackgroundIndexImpl(long nativeHandle,int index);
    private native static void setRGBModeImpl(long nativeHandle,boolean yes);
    private native static int getBackgroundIndexImpl(long nativeHandle);
    private native static boolean isAutoRedrawImpl(long nativeHandle);
    private native static void setAntialiasingImpl2(long nativeHandle,boolean smoothing,int numPasses);
    private native static void renderImpl1(long nativeHandle,boolean clearWindow,boolean clearZBuffer);
    private native static void reinitializeImpl(long nativeHandle);
    private native static long getGLRenderActionImpl(long nativeHandle);
    private native static boolean processEventImpl(long nativeHandle,long eventNativeHandle);
    private native static void renderImpl(long nativeHandle);
    private native static boolean isRealTimeUpdateEnabledImpl();
    private native static long ctorImpl(int interactionMode);
    private native static void setInteractiveImpl(long nativeHandle,boolean yes);
    private native static int getDefaultRedrawPriorityImpl();
    private native static void enableRealTimeUpdateImpl(boolean realTimeUpdateFlag);
    private native static long ctorImpl1();
    private native static void setGLRenderActionImpl(long nativeHandle,long actionNativeHandle);
    private native static void getWindowSizeImpl(long nativeHandle,short[] retval);
    private native static void setAntialiasingEventListenerImpl(long nativeHandle,long listenerNativeHandle);
    private native static void setWindowSizeImpl(long nativeHandle,short[] size,float ratio);
    private native static int getAntialiasingModeImpl(long nativeHandle);
    private native static void getSizeImpl(long nativeHandle,short[] retval);
    private native static long getAntialiasingParametersImpl(long nativeHandle);
    private native static void setSizeImpl(long nativeHandle,short[] size,float ratio);
    private native static void scheduleRedrawImpl(long nativeHandle);
    private native static void setSceneGraphImpl(long nativeHandle,long sceneGraphNativeHandle);
    private native static long getHandleEventActionImpl(long nativeHandle);
    private native static void setHandleEventActionImpl(long nativeHandle,long actionNativeHandle);
    private native static long getAntialiasingEventListenerImpl(long nativeHandle);
    private native static long getSceneGraphImpl(long nativeHandle);
    /**
     * Creates a new native manager and passes CreateInstance, so createHandleForNativeResource
     * gives it the deleting handle.
     */
    public SoSceneManager() {
        this(ConstructorCommand.CreateInstance, ctorImpl1());
    }
    @Deprecated(since = "2024.2")
    public SoSceneManager(int interactionMode) {
        this(ConstructorCommand.CreateInstance, ctorImpl(interactionMode));
    }
    /**
     * Static: reads a flag held by the native library, not by any one manager.
     */
    public static boolean isRealTimeUpdateEnabled() {
        return isRealTimeUpdateEnabledImpl();
    }
    public static void enableRealTimeUpdate(boolean realTimeUpdateFlag) {
        enableRealTimeUpdateImpl(realTimeUpdateFlag);
    }
    /**
     * Asks the native side for its current action and maps the handle to a managed Java object, so
     * it can return an action that was never passed to setHandleEventAction.
     */
    public SoHandleEventAction getHandleEventAction() {
        return ObjectManager.getManagedObjectFor(SoHandleEventAction.class, getHandleEventActionImpl(getNativeResourceHandle()));
    }
    public static int getDefaultRedrawPriority() {
        return getDefaultRedrawPriorityImpl();
    }
    /**
     * The field is updated first; a null action is sent to native code as ZeroHandle.
     */
    public void setHandleEventAction(SoHandleEventAction newEventAction) {
        m_hea_setHandleEventAction = newEventAction;
        setHandleEventActionImpl(getNativeResourceHandle(), newEventAction != null ? newEventAction.getNativeResourceHandle() : ZeroHandle);
    }
    public void render() {
        renderImpl(getNativeResourceHandle());
    }
    /**
     * A null event is sent as ZeroHandle; the boolean comes directly from the native side.
     */
    public boolean processEvent(SoEvent event) {
        return processEventImpl(getNativeResourceHandle(), event != null ? event.getNativeResourceHandle() : ZeroHandle);
    }
    public SoNode getSceneGraph() {
        return ObjectManager.getManagedObjectFor(SoNode.class, getSceneGraphImpl(getNativeResourceHandle()));
    }
    /**
     * The Java reference is stored before the native call, so it is updated even if that call
     * fails; null becomes ZeroHandle.
     */
    public void setSceneGraph(SoNode newScene) {
        onSetSceneGraph(newScene);
        setSceneGraphImpl(getNativeResourceHandle(), newScene != null ? newScene.getNativeResourceHandle() : ZeroHandle);
    }
    @Deprecated(since = "10.1.0.0")
    public void render(boolean clearWindow, boolean clearZBuffer) {
        // Passes both clear flags through unchanged; the one-argument render forwards here with
        // clearZBuffer true.
        renderImpl1(getNativeResourceHandle(), clearWindow, clearZBuffer);
    }
    public void reinitialize() {
        reinitializeImpl(getNativeResourceHandle());
    }
    /**
     * Keeps a reference to the action before handing its handle to native code; null is sent as
     * ZeroHandle.
     */
    public void setGLRenderAction(SoGLRenderAction action) {
        m_ra_setGLRenderAction = action;
        setGLRenderActionImpl(getNativeResourceHandle(), action != null ? action.getNativeResourceHandle() : ZeroHandle);
    }
    @Deprecated(since = "9.1.0.0")
    public void setAntialiasing(boolean smoothing, int numPasses) {
        setAntialiasingImpl2(getNativeResourceHandle(), smoothing, numPasses);
    }
    public boolean isAutoRedraw() {
        return isAutoRedrawImpl(getNativeResourceHandle());
    }
    public int getBackgroundIndex() {
        return getBackgroundIndexImpl(getNativeResourceHandle());
    }
    public void setRGBMode(boolean yes) {
        setRGBModeImpl(getNativeResourceHandle(), yes);
    }
    public void setRedrawPriority(int newValue) {
        setRedrawPriorityImpl(getNativeResourceHandle(), newValue);
    }
    public void setBackgroundIndex(int index) {
        setBackgroundIndexImpl(getNativeResourceHandle(), index);
    }
    public int getRedrawPriority() {
        return getRedrawPriorityImpl(getNativeResourceHandle());
    }
    public SbColorRGBA getBackgroundColorRGBA() {
        // A new SbColorRGBA is allocated per call and the native side fills its backing array, so
        // callers may change the result without affecting the manager. Other array-based getters
        // below work the same way.
        SbColorRGBA retval = new SbColorRGBA();
        getBackgroundColorRGBAImpl(getNativeResourceHandle(), retval.array);
        return retval;
    }
    public void deactivate() {
        deactivateImpl(getNativeResourceHandle());
    }
    public float getClearDepth() {
        return getClearDepthImpl(getNativeResourceHandle());
    }
    public void activate() {
        activateImpl(getNativeResourceHandle());
    }
    public void setClearDepth(float depth) {
        setClearDepthImpl(getNativeResourceHandle(), depth);
    }
    public boolean isAutoInteractiveMode() {
        return isAutoInteractiveModeImpl(getNativeResourceHandle());
    }
    public boolean isRGBMode() {
        return isRGBModeImpl(getNativeResourceHandle());
    }
    public void setAutoInteractiveMode(boolean yes) {
        setAutoInteractiveModeImpl(getNativeResourceHandle(), yes);
    }
    public float getAntialiasingQuality() {
        return getAntialiasingQualityImpl(getNativeResourceHandle());
    }
    /**
     * Only the region's native handle is passed; null becomes ZeroHandle.
     */
    public void setViewportRegion(SbViewportRegion viewportRegion) {
        setViewportRegionImpl(getNativeResourceHandle(), viewportRegion != null ? viewportRegion.getNativeResourceHandle() : ZeroHandle);
    }
    public void setStillSuperSampling(float qualityValue, float refreshDelay) {
        setStillSuperSamplingImpl(getNativeResourceHandle(), qualityValue, refreshDelay);
    }
    /**
     * A null origin is passed to native code as a null array, not as a zero vector; the other
     * array-based setters below treat null the same way.
     */
    public void setOrigin(SbVec2s origin) {
        setOriginImpl(getNativeResourceHandle(), origin != null ? origin.array : null);
    }
    public float getStillSuperSamplingQuality() {
        return getStillSuperSamplingQualityImpl(getNativeResourceHandle());
    }
    public void setBackgroundColorRGBA(SbColorRGBA backgroundColor) {
        setBackgroundColorRGBAImpl(getNativeResourceHandle(), backgroundColor != null ? backgroundColor.array : null);
    }
    public float getStillSuperSamplingDelay() {
        return getStillSuperSamplingDelayImpl(getNativeResourceHandle());
    }
    public SbViewportRegion getViewportRegion() {
        // Unlike the array-based getters, the native side writes into the new region's own native
        // object, located through its handle.
        SbViewportRegion retval = new SbViewportRegion();
        getViewportRegionImpl(getNativeResourceHandle(), retval.getNativeResourceHandle());
        return retval;
    }
    public SbVec2s getOrigin() {
        SbVec2s retval = new SbVec2s();
        getOriginImpl(getNativeResourceHandle(), retval.array);
        return retval;
    }
    /**
     * autoDelete is passed to native code unchanged; the one-argument overload sets it to true.
     */
    public void setShareContext(SbGLShareContext context, boolean autoDelete) {
        setShareContextImpl(getNativeResourceHandle(), context != null ? context.getNativeResourceHandle() : ZeroHandle, autoDelete);
    }
    public void setAntialiasing(SoAntialiasingParameters advancedParameters) {
        // Keeps the parameters object referenced, then passes its handle, or ZeroHandle for null.
        m_advancedParameters_setAntialiasing = advancedParameters;
        setAntialiasingImpl1(getNativeResourceHandle(), advancedParameters != null ? advancedParameters.getNativeResourceHandle() : ZeroHandle);
    }
    public SbColor getBackgroundColor() {
        SbColor retval = new SbColor();
        getBackgroundColorImpl(getNativeResourceHandle(), retval.array);
        return retval;
    }
    public SbVec2s getWindowSize() {
        SbVec2s retval = new SbVec2s();
        getWindowSizeImpl(getNativeResourceHandle(), retval.array);
        return retval;
    }
    public void setAntialiasingEventListener(SiAntialiasingEventListener newListener) {
        // Same keep-then-forward pattern as the other object setters; null becomes ZeroHandle.
        m_listener_setAntialiasingEventListener = newListener;
        setAntialiasingEventListenerImpl(getNativeResourceHandle(), newListener != null ? newListener.getNativeResourceHandle() : ZeroHandle);
    }
    public SoGLRenderAction getGLRenderAction() {
        return ObjectManager.getManagedObjectFor(SoGLRenderAction.class, getGLRenderActionImpl(getNativeResourceHandle()));
    }
    /**
     * The ratio is forwarded as is; for example setWindowSize(size) sends 1.0.
     */
    public void setWindowSize(SbVec2s size, float dpiRatio) {
        setWindowSizeImpl(getNativeResourceHandle(), size != null ? size.array : null, dpiRatio);
    }
    public void setInteractive(boolean yes) {
        setInteractiveImpl(getNativeResourceHandle(), yes);
    }
    public AntialiasingModes getAntialiasingMode() {
        // The native integer is mapped back through valueOf(int), so a value that matches no
        // constant is handled however IntegerValuedEnumHelper handles it.
        return AntialiasingModes.valueOf(getAntialiasingModeImpl(getNativeResourceHandle()));
    }
    public SbVec2s getSize() {
        SbVec2s retval = new SbVec2s();
        getSizeImpl(getNativeResourceHandle(), retval.array);
        return retval;
    }
    public SoAntialiasingParameters getAntialiasingParameters() {
        // Returns whatever parameters object the native side holds, mapped to a managed Java
        // object; this may differ from the object stored by setAntialiasing.
        return ObjectManager.getManagedObjectFor(SoAntialiasingParameters.class, getAntialiasingParametersImpl(getNativeResourceHandle()));
    }
    public void setSize(SbVec2s size, float dpiRatio) {
        setSizeImpl(getNativeResourceHandle(), size != null ? size.array : null, dpiRatio);
    }
    public void setBackgroundColor(SbColor c) {
        setBackgroundColorImpl(getNativeResourceHandle(), c != null ? c.array : null);
    }
    public void setAntialiasing(float qualityValue, AntialiasingModes mode) {
        // mode must not be null, since getValue is called on it before the native call.
        setAntialiasingImpl(getNativeResourceHandle(), qualityValue, mode.getValue());
    }
    public SiAntialiasingEventListener getAntialiasingEventListener() {
        // Reads the listener back from the native side instead of returning the field set by
        // setAntialiasingEventListener.
        return ObjectManager.getManagedObjectFor(SiAntialiasingEventListener.class, getAntialiasingEventListenerImpl(getNativeResourceHandle()));
    }
    public void scheduleRedraw() {
        // Forwards to the native side; unlike scheduleForcedRedraw, it is the non-forced variant.
        scheduleRedrawImpl(getNativeResourceHandle());
    }
	
}
