package com.calnedor.inventor.viewercomponents;

import com.calnedor.internal.AbstractNativeResourceHandle;
import com.calnedor.internal.ObjectManager;
import com.calnedor.internal.RefCountedNativeResourceHandle;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SafeDisposable;
import com.calnedor.inventor.SbColorRGBA;
import com.calnedor.inventor.SbEventHandler;
import com.calnedor.inventor.SbVec2i32;
import com.calnedor.inventor.SoSceneManager;
import com.calnedor.inventor.actions.SoGLRenderAction;
import com.calnedor.inventor.devices.SoGLContext;
import com.calnedor.inventor.events.SoEvent;
import com.calnedor.inventor.nodes.SoInteractiveComplexity;
import com.calnedor.inventor.nodes.SoNode;

import java.util.Collection;

/**
 * The Class SoRenderAreaCore.
 */
public class SoRenderAreaCore extends com.calnedor.inventor.Inventor implements com.calnedor.inventor.viewercomponents.SiRenderAreaAntialiasing, com.calnedor.inventor.viewercomponents.SiRenderAreaTransparency, com.calnedor.inventor.viewercomponents.SiRenderAreaStereo, com.calnedor.inventor.viewercomponents.SiRenderAreaInteractive, com.calnedor.inventor.viewercomponents.SiRenderArea, com.calnedor.inventor.viewercomponents.SiRenderAreaStillSuperSampling, SafeDisposable {

    /**
     * Bridges Java listeners of the start-render event to the native side: the native delegate is
     * attached and removed through the outer render area's handle, and the id it returns is kept
     * in m_nativeEventHandler.
     */
    private final class OnStartRenderEventHandler extends SbEventHandler<com.calnedor.inventor.viewercomponents.SiRenderArea.RenderEventArg> {

        // library-side delegate implementation removal
        protected void removeNativeEventHandler()
        {
            boolean res = SoRenderAreaCore.removeOnStartRenderEventHandler(SoRenderAreaCore.this.getNativeResourceHandle(), m_nativeEventHandler);
            // The removal result is checked only when assertions are enabled; otherwise a false
            // return goes unnoticed.
            assert res;
        }

        // library-side delegate implementation attachement
        protected void addNativeEventHandler()
        {
            // The native side receives the fully qualified class name of RenderEventArg along with
            // this handler, as the descriptor of the event argument type.
            String argDescriptor = com.calnedor.inventor.viewercomponents.SiRenderArea.RenderEventArg.class.getName();
            // The returned id is what removeNativeEventHandler later passes back, so it must be
            // stored before any removal can happen.
            m_nativeEventHandler = SoRenderAreaCore.addOnStartRenderEventHandler(SoRenderAreaCore.this.getNativeResourceHandle(), this, argDescriptor);
        }
    }

    // event variable
    private final SbEventHandler<com.calnedor.inventor.viewercomponents.SiRenderArea.RenderEventArg> onStartRender;

    /**
     * Gets the event instance of SoRenderAreaCore's on start render event
     *
     * @return the on start render event
     */
    @Override
    public SbEventHandler<com.calnedor.inventor.viewercomponents.SiRenderArea.RenderEventArg> onStartRender() {
        return onStartRender;
    }

    /**
     * Strong reference to the last action passed to setGLRenderAction, which keeps that Java
     * object reachable as long as this render area is; getGLRenderAction does not return this
     * field.
     */
    private SoGLRenderAction glRenderAction;

    /**
     * Strong reference to the last parameters passed to setStereoParameters, kept reachable
     * alongside this render area.
     */
    private SoStereoParameters stereoParameters;

    /**
     * Written only through onSetSceneGraph; getSceneGraph looks the node up from the native handle
     * instead of reading this field.
     */
    private SoNode sceneGraph;

    // keeps a Java reference to the scene graph set on the render area
    private void onSetSceneGraph(com.calnedor.inventor.nodes.SoNode node)
    {
        this.sceneGraph = node;
    }

    private static native int getTransparencyTypeImpl(long handle);
    private static native void setClearDepthImpl(long handle, float param);
    private static native void getClearColorImpl(long handle, float[] param);
    private static native void setClearColorImpl(long handle, float[] param);
    private static native long getSceneManagerImpl(long handle);
    private static native void setTransparencyTypeImpl(long handle, int param);
    private static native void setGLRenderActionImpl(long handle, long param);
    private static native boolean removeOnStartRenderEventHandler(long handle, long param);
    private static native long addOnStartRenderEventHandler(long handle, OnStartRenderEventHandler param, String argDescriptor);
    private static native float getClearDepthImpl(long handle);
    private static native long getGLRenderActionImpl(long handle);
    private static native void setAntialiasingQualityImpl(long handle, float param);
    private static native long getStereoParametersImpl(long handle);
    private static native void activateStereoImpl(long handle, boolean param);
    private static native boolean isStereoActivatedImpl(long handle);
    private static native int getAntialiasingModeImpl(long handle);
    private static native float getAntialiasingQualityImpl(long handle);
    private static native int getClearPolicyImpl(long handle);
    private static native void setInteractiveModeImpl(long handle, int param);
    private static native int getInteractiveModeImpl(long handle);
    private static native void setStereoParametersImpl(long handle, long param);
    private static native void setClearPolicyImpl(long handle, int param);
    private static native void setAntialiasingModeImpl(long handle, int param);
    private static native int getStillSuperSamplingDelayImpl(long handle);
    private static native boolean processEventImpl(long handle, long param);
    private static native void setStillSuperSamplingDelayImpl(long handle, int param);
    private static native long ctorImpl(long param);
    private static native void getSizeImpl(long handle, int[] param);
    private static native long getSceneGraphImpl(long handle);
    private static native void setStillSuperSamplingQualityImpl(long handle, float param);
    private static native void setSizeImpl(long handle, int[] param);
    private static native void setSceneGraphImpl(long handle, long param);
    private static native boolean processEventsImpl(long handle, long[] param);
    private static native float getStillSuperSamplingQualityImpl(long handle);
    private static native int renderImpl(long handle);

    /**
     * Render areas are reference counted; isDisposable relies on the count this handle tracks.
     */
    protected AbstractNativeResourceHandle createHandleForNativeResource(ConstructorCommand ctorType, long nativeResourceHandle)
    {
        return new RefCountedNativeResourceHandle(this, nativeResourceHandle, ctorType);
    }

    /**
     * The handler is created only after super has stored the native handle, because it reaches
     * that handle through SoRenderAreaCore.this when it attaches or detaches.
     */
    protected SoRenderAreaCore(ConstructorCommand ctorType, long nativeResourceHandle)
    {
        super(ctorType, nativeResourceHandle);
        initializeFields();
        onStartRender = new OnStartRenderEventHandler();
    }

    @Override
    public boolean isDisposable()
    {
        // Calling this on an already disposed render area throws instead of returning false.
        if (hasDispose())
            throw new IllegalStateException("Object already disposed.");
        // Disposable only while exactly one reference remains; any other holder keeps the object
        // alive.
        return getRefCount() == 1;
    }

    @Override
    public boolean dispose()
    {
        // This method never returns false: it either disposes and returns true or throws,
        // including the already-disposed exception raised inside isDisposable.
        if (isDisposable())
        {
            internalDispose();
            return true;
        }
        throw new IllegalStateException("Object still referenced.");
    }

    /**
     * Set the Render Area size in pixels
     * <p/>
     *
     * @param size Render Area size
     */
    @Override
    public  void setSize(SbVec2i32 size)
    {
        // A null size passes a null array to the native side.
        setSizeImpl(getNativeResourceHandle(), size != null ? size.array : null);
    }

    /**
     * Force the render area to be rendered
     * <p/>
     *
     * @return RenderStatus \sa RenderProcess RenderStatus
     */
    @Override
    public com.calnedor.inventor.viewercomponents.SiRenderArea.RenderStatus render()
    {
        // The native status code is mapped back to its RenderStatus constant by integer value.
        return IntegerValuedEnumHelper.fromIntValue(com.calnedor.inventor.viewercomponents.SiRenderArea.RenderStatus.class,
                renderImpl(getNativeResourceHandle()));
    }

    /**
     * Returns the quality level value for still super sampling
     * <p/>
     *
     * @return quality value for still super sampling
     */
    @Override
    public  float getStillSuperSamplingQuality()
    {
        return getStillSuperSamplingQualityImpl(getNativeResourceHandle());
    }

    /**
     * Set the quality value for still super sampling
     * <p/>
     *
     * @param quality quality value for still super sampling
     */
    @Override
    public  void setStillSuperSamplingQuality(float quality)
    {
        setStillSuperSamplingQualityImpl(getNativeResourceHandle(), quality);
    }

    /**
     * Gets the render action used by Render Area
     * <p/>
     *
     * @return the Render Action used to render the scene graph
     */
    public  SoGLRenderAction getGLRenderAction()
    {
        // The result comes from the native handle through ObjectManager, not from the
        // glRenderAction field.
        return ObjectManager.getManagedObjectFor(SoGLRenderAction.class, getGLRenderActionImpl(getNativeResourceHandle()));
    }

    /**
     * Define the type of transparency used by the Render Area
     * <p/>
     *
     * @param type type of transparency \sa TransparencyTypes
     */
    @Override
    public  void setTransparencyType(com.calnedor.inventor.actions.SoGLRenderAction.TransparencyTypes type)
    {
        // type must be non-null, since getValue on null throws NullPointerException.
        setTransparencyTypeImpl(getNativeResourceHandle(), type.getValue());
    }

    /**
     * Get the render area size
     * <p/>
     *
     * @return Render Area size
     */
    @Override
    public  SbVec2i32 getSize()
    {
        SbVec2i32 m_outValue;
        // A new vector is allocated on every call and filled by the native side; the caller owns
        // it, and changing it does not resize the render area.
        m_outValue = new SbVec2i32();
        getSizeImpl(getNativeResourceHandle(), m_outValue.array);
        return m_outValue;
    }

    /**
     * Define the render action used to render the scene graph
     * <p/>
     *
     * @param renderAction the Render Action used to render the scene graph
     */
    public  void setGLRenderAction(SoGLRenderAction renderAction)
    {
        // The Java reference is updated before the native call; a null action reaches the native
        // side as Inventor.ZeroHandle.
        this.glRenderAction = renderAction;
        setGLRenderActionImpl(getNativeResourceHandle(), renderAction != null ? renderAction.getNativeResourceHandle() : Inventor.ZeroHandle);
    }

    /**
     * Set the scene graph to be rendered
     * <p/>
     *
     * @param sceneGraph scene graph to be rendered
     */
    @Override
    public  void setSceneGraph(SoNode sceneGraph)
    {
        // The Java reference is updated first, then the native scene graph; null is passed as
        // Inventor.ZeroHandle.
        onSetSceneGraph(sceneGraph);
        setSceneGraphImpl(getNativeResourceHandle(), sceneGraph != null ? sceneGraph.getNativeResourceHandle() : Inventor.ZeroHandle);
    }

    /**
     * Get the scene graph
     * <p/>
     *
     * @return scene graph rendered
     */
    @Override
    public  SoNode getSceneGraph()
    {
        return ObjectManager.getManagedObjectFor(SoNode.class, getSceneGraphImpl(getNativeResourceHandle()));
    }

    /**
     * Returns current stereo parameters
     * <p/>
     *
     * @return current stereo parameters
     */
    @Override
    public  SoStereoParameters getStereoParameters()
    {
        return ObjectManager.getManagedObjectFor(SoStereoParameters.class, getStereoParametersImpl(getNativeResourceHandle()));
    }

    /**
     * C'tor
     * <p/>
     *
     * @param contextParameters context of the Render Area
     */
    public  SoRenderAreaCore(SoGLContext contextParameters)
    {
        // A null context is passed to the native constructor as Inventor.ZeroHandle.
        this(ConstructorCommand.CreateInstance, ctorImpl(contextParameters != null ? contextParameters.getNativeResourceHandle() : Inventor.ZeroHandle));
    }

    /**
     * Process a list of So events in the same way as processEvent, but in a single iteration
     * <p/>
     *
     * @param eventList List of So events to be processed by the Render Area
     *
     * @return whether the events were handled by the Render Area \b true if at least one of the events where handled, \b false otherwise
     */
    @Override
    public  boolean processEvents(java.util.Collection<SoEvent> eventList)
    {
        // A null collection is rejected here, before any native call, while null elements are
        // accepted below.
        if (eventList == null) {
            throw new IllegalArgumentException("eventList cannot be null");
        }
        // The native array has one slot per element, in the collection's iteration order; an empty
        // collection yields an empty array. Example: [e1, null, e2] becomes [handle of e1,
        // ZeroHandle, handle of e2].
        long[] nativeEventList = new long[eventList.size()];
        int i = 0;
        for(SoEvent event : eventList){
            nativeEventList[i++] = event != null ? event.getNativeResourceHandle() : Inventor.ZeroHandle;
        }
        return processEventsImpl(getNativeResourceHandle(), nativeEventList);
    }

    /**
     * Modify the delay to wait before enabling still super sampling
     * <p/>
     *
     * @param delay delay to wait before enabling still super sampling
     */
    @Override
    public  void setStillSuperSamplingDelay(int delay)
    {
        setStillSuperSamplingDelayImpl(getNativeResourceHandle(), delay);
    }

    /**
     * Process a So event
     * <p/>
     *
     * @param event So event to be processed by the Render Area
     *
     * @return whether the event was handled by the Render Area \b true if event have been handled, \b false otherwise
     */
    @Override
    public  boolean processEvent(SoEvent event)
    {
        // A null event is passed to the native side as Inventor.ZeroHandle.
        return processEventImpl(getNativeResourceHandle(), event != null ? event.getNativeResourceHandle() : Inventor.ZeroHandle);
    }

    /**
     * Get current still super sampling delay
     * <p/>
     *
     * @return current still super sampling delay
     */
    @Override
    public  int getStillSuperSamplingDelay()
    {
        return getStillSuperSamplingDelayImpl(getNativeResourceHandle());
    }

    /**
     * Returns the value of the clear depth
     * <p/>
     *
     * @return value used for the clear depth operation applied to render area
     */
    @Override
    public  float getClearDepth()
    {
        return getClearDepthImpl(getNativeResourceHandle());
    }

    /**
     * Get the antialiasing quality value used by the Render Area
     * <p/>
     *
     * @return quality value used by the Render Area
     */
    @Override
    public  float getAntialiasingQuality()
    {
        return getAntialiasingQualityImpl(getNativeResourceHandle());
    }

    /**
     * Activate or deactivate stereo rendering
     * <p/>
     *
     * @param stereo activation flag
     */
    @Override
    public  void activateStereo(boolean stereo)
    {
        activateStereoImpl(getNativeResourceHandle(), stereo);
    }

    /**
     * Define new stereo parameters
     * <p/>
     *
     * @param parameters new stereo parameters (camera type, eye separation, stereo offset)
     */
    @Override
    public  void setStereoParameters(SoStereoParameters parameters)
    {
        this.stereoParameters = parameters;
        // A null parameters object is passed as Inventor.ZeroHandle after the Java reference is
        // replaced.
        setStereoParametersImpl(getNativeResourceHandle(), parameters != null ? parameters.getNativeResourceHandle() : Inventor.ZeroHandle);
    }

    /**
     * Sets the different type of clear operation to perform before rendering
     * <p/>
     *
     * @param policies type of clear operation
     */
    @Override
    public  void setClearPolicy(com.calnedor.inventor.viewercomponents.SiRenderArea.ClearPolicies policies)
    {
        // policies must be non-null, since getValue on null throws NullPointerException.
        setClearPolicyImpl(getNativeResourceHandle(), policies.getValue());
    }

    /**
     * Returns the antialiasing mode of the Render Area
     * <p/>
     *
     * @return antialiasing mode of the Render Area
     */
    @Override
    public  com.calnedor.inventor.SoSceneManager.AntialiasingModes getAntialiasingMode()
    {
        return IntegerValuedEnumHelper.fromIntValue(com.calnedor.inventor.SoSceneManager.AntialiasingModes.class,
                getAntialiasingModeImpl(getNativeResourceHandle()));
    }

    /**
     * Define antialiasing mode of the Render Area
     * <p/>
     *
     * @param mode antialiasing mode of the Render Area
     */
    @Override
    public  void setAntialiasingMode(com.calnedor.inventor.SoSceneManager.AntialiasingModes mode)
    {
        // mode must be non-null, since getValue on null throws NullPointerException.
        setAntialiasingModeImpl(getNativeResourceHandle(), mode.getValue());
    }

    /**
     * Modify the antialiasing quality value used by the Render Area
     * <p/>
     *
     * @param quality quality value of the Render Area
     */
    @Override
    public  void setAntialiasingQuality(float quality)
    {
        setAntialiasingQualityImpl(getNativeResourceHandle(), quality);
    }

    /**
     * Returns whether the stereo rendering is activated
     * <p/>
     *
     * @return true if the stereo is activated false otherwise
     */
    @Override
    public  boolean isStereoActivated()
    {
        return isStereoActivatedImpl(getNativeResourceHandle());
    }

    /**
     * Returns the scene manager responsible for the multipass rendering
     * <p/>
     *
     * @return scene manager used to perform multipass rendering
     */
    public  SoSceneManager getSceneManager()
    {
        // The scene manager is looked up from its native handle through ObjectManager on each
        // call.
        return ObjectManager.getManagedObjectFor(SoSceneManager.class, getSceneManagerImpl(getNativeResourceHandle()));
    }

    /**
     * Get the value used for the clear operation of the Render Area
     * <p/>
     *
     * @return value used for the clear operation of the Render Area
     */
    @Override
    public  com.calnedor.inventor.SbColorRGBA getClearColor()
    {
        SbColorRGBA m_outValue;
        // A new color is allocated on every call and filled by the native side; changing it does
        // not affect the clear color.
        m_outValue = new SbColorRGBA();
        getClearColorImpl(getNativeResourceHandle(), m_outValue.array);
        return m_outValue;
    }

    /**
     * Returns current transparency type
     * <p/>
     *
     * @return current transparency type \sa TransparencyTypes
     */
    @Override
    public  com.calnedor.inventor.actions.SoGLRenderAction.TransparencyTypes getTransparencyType()
    {
        return IntegerValuedEnumHelper.fromIntValue(com.calnedor.inventor.actions.SoGLRenderAction.TransparencyTypes.class,
                getTransparencyTypeImpl(getNativeResourceHandle()));
    }

    /**
     * Defines the value to be used in case a clear depth operation is requested as one of the operations run before rendering
     * <p/>
     *
     * @param depth depth value used in case a clear depth operation is requested
     */
    @Override
    public  void setClearDepth(float depth)
    {
        setClearDepthImpl(getNativeResourceHandle(), depth);
    }

    /**
     * Return current interactive mode
     * <p/>
     *
     * @return current interactive mode \sa InteractiveModes, setInteractiveMode
     *
     * @deprecated As of release 101.0.0.0
     */
    @Override
    @Deprecated(since="101.0.0.0")
    public  com.calnedor.inventor.nodes.SoInteractiveComplexity.InteractiveModes getInteractiveMode()
    {
        return IntegerValuedEnumHelper.fromIntValue(SoInteractiveComplexity.InteractiveModes.class,
                getInteractiveModeImpl(getNativeResourceHandle()));
    }

    /**
     * Returns the clear policies flags
     * <p/>
     *
     * @return clear policies of the Render Area
     */
    @Override
    public  com.calnedor.inventor.viewercomponents.SiRenderArea.ClearPolicies getClearPolicy()
    {
        // The native flags value is mapped back to a ClearPolicies constant by integer value.
        return IntegerValuedEnumHelper.fromIntValue(com.calnedor.inventor.viewercomponents.SiRenderArea.ClearPolicies.class,
                getClearPolicyImpl(getNativeResourceHandle()));
    }

    /**
     * Define interactive mode
     * <p/>
     *
     * @param interactiveMode interactive mode \sa InteractiveModes
     *
     * @deprecated As of release 101.0.0.0
     */
    @Override
    @Deprecated(since="101.0.0.0")
    public  void setInteractiveMode(com.calnedor.inventor.nodes.SoInteractiveComplexity.InteractiveModes interactiveMode)
    {
        // interactiveMode must be non-null, since getValue on null throws NullPointerException.
        setInteractiveModeImpl(getNativeResourceHandle(), interactiveMode.getValue());
    }

    /**
     * Defines the value used in case a clear color operation is requested as one of the operations run before rendering
     * <p/>
     *
     * @param color color value used to clear the Render Area
     */
    @Override
    public  void setClearColor(SbColorRGBA color)
    {
        // A null color passes a null array to the native side.
        setClearColorImpl(getNativeResourceHandle(), color != null ? color.array : null);
    }
}
