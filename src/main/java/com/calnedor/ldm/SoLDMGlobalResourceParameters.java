package com.calnedor.ldm;

import com.calnedor.internal.AbstractNativeResourceHandle;
import com.calnedor.internal.DeletableNativeResourceHandle;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.ldm.internal.JarInitializer;
import com.calnedor.ldm.internal.JniInitializer;

import java.util.Vector;

/** 
 * Control these parameters before loading data containing SoLDMNode or SoLDMResourceParameters nodes
 *	
	*	These parameters apply to the performance of all loaded hierarchies
 */
public class SoLDMGlobalResourceParameters extends Inventor {
  /**
   * Receives a loadStarted call before loading begins and a loadFinished call after it ends,
   * delivered through notifyLoadStarted and notifyLoadFinished.
   */
  public interface LoadListener {
    void loadStarted();
    void loadFinished();
  }
  
  /**
   * Passing true registers the native load callback and passing false drops it. Calls must be
   * balanced: addLoadListener and removeLoadListener make them only when the list changes between
   * empty and non-empty.
   */
  private static native void registerLoadCBNativ(boolean set);

  /**
   * Shared by every caller in the process because it is static. A Vector keeps listeners in the
   * order they were added and accepts duplicates, so a listener added twice is called twice and
   * needs two removals.
   */
  private static Vector<LoadListener> m_loadListeners = new Vector<LoadListener>();
  
  
  /**
   * Calls every registered listener in the order they were added. An exception thrown by one
   * listener stops the listeners after it from being called.
   */
  private static void notifyLoadStarted() {
    for(LoadListener listener : m_loadListeners) {
      listener.loadStarted();
    }
  }
  
  private static void notifyLoadFinished() {
    for(LoadListener listener : m_loadListeners) {
      listener.loadFinished();
    }
  }
 
  /**
   * Add a load listener 
   * Callback that is called before the loading starts and after the loading ends 
   */
  public static void addLoadListener(LoadListener l) {
    // The size is checked before the add, so the native callback is registered only when the first
    // listener arrives, not once per listener.
    if ( m_loadListeners.size() == 0 )
      registerLoadCBNativ(true); /* register only once */
    m_loadListeners.add(l);
  }
  
  /**
   * Remove a loadListener callback
   * 
   * @param  l  listener to be removed
   */
  public static void removeLoadListener(LoadListener l) {
    // The removal happens before the size check, so the native callback is dropped only after the
    // last listener is gone. Removing a listener that is not in the list does not call
    // registerLoadCBNativ(false).
    if ( m_loadListeners.remove(l) && m_loadListeners.size() == 0 )
      registerLoadCBNativ(false);
  }
  
  static {
    // Runs the jar-level initialisation before any static member of this class is used.
    JarInitializer.checkInit();
  }

  
  /** Visual Feedback Parameters */
  public enum VisualFeedbackParams implements IntegerValuedEnum {
    /**
     * Draw the tiles
     */
    DRAW_TILES(getDRAWTILES()),
    /**
     * Draw the textured slices
     */
    DRAW_SLICES_TEX(getDRAWSLICESTEX()),
    /**
     * Draw the topology
     */
    DRAW_TOPOLOGY(getDRAWTOPOLOGY()),
    /**
     * Draw the outline of the tiles
     */
    DRAW_TILE_OUTLINE(getDRAWTILEOUTLINE()),
    /**
     * Show the tiles that have been evaluated
     */
    SHOW_TILES_VALUATED(getSHOWTILESVALUATED()),
    /**
     * Show tiles as they are loaded and unloaded
     */
    SHOW_LOAD_UNLOAD_TILES(getSHOWLOADUNLOADTILES()),
    /**
     * Use fake data in all of the bricks
     */
    USE_FAKE_DATA(getUSEFAKEDATA());
  	/**
  	 * Each constant takes its integer from the native library during enum initialisation. The
  	 * values are therefore not fixed in Java and must be compared through getValue, never through
  	 * a hard-coded number.
  	 */
  	private int value;
		private static int getSHOWLOADUNLOADTILES() {
      // The native library must be loaded before the native getter below can be bound. These
      // getters run while the enum is first initialised, possibly before any other class has
      // loaded it.
      JniInitializer.checkInit();
			return getSHOWLOADUNLOADTILESNative();
		}

		private static int getSHOWTILESVALUATED() {
      JniInitializer.checkInit();
			return getSHOWTILESVALUATEDNative();
		}

		private static int getUSEFAKEDATA() {
      JniInitializer.checkInit();
			return getUSEFAKEDATANative();
		}

		private static int getDRAWTILEOUTLINE() {
      JniInitializer.checkInit();
			return getDRAWTILEOUTLINENative();
		}

		private static int getDRAWSLICESTEX() {
      JniInitializer.checkInit();
			return getDRAWSLICESTEXNative();
		}

		private static int getDRAWTILES() {
      JniInitializer.checkInit();
			return getDRAWTILESNative();
		}

		private static int getDRAWTOPOLOGY() {
      JniInitializer.checkInit();
			return getDRAWTOPOLOGYNative();
		}
   
		private static native int getSHOWLOADUNLOADTILESNative();
		private static native int getSHOWTILESVALUATEDNative();
		private static native int getUSEFAKEDATANative();
		private static native int getDRAWTILEOUTLINENative();
		private static native int getDRAWSLICESTEXNative();
		private static native int getDRAWTILESNative();
		private static native int getDRAWTOPOLOGYNative();
		VisualFeedbackParams(int value) {
			this.value = value;
		}
  	/**
  	 * Maps a native integer back to its constant. This overloads the implicit valueOf(String), so
  	 * a call with an int resolves here.
  	 */
  	static public VisualFeedbackParams valueOf(int value) {
			return IntegerValuedEnumHelper.<VisualFeedbackParams>fromIntValue(VisualFeedbackParams.class, value);
    }
    
    public int getValue() {
      return value;
    }
  }

  /**
   * Only objects created with CreateInstance get this handle, whose deleteNativeHandle frees the
   * native object through deleteNativeHandleImpl. Any other command gets the generic internal
   * handle.
   */
  private final static class NativeResourceHandle extends DeletableNativeResourceHandle {
   
    static {
      // Loads the native library before the static native delete method can be called.
      JniInitializer.checkInit();
    }

    private static native void deleteNativeHandleImpl(long handle);

    public NativeResourceHandle(Inventor owner, long nativeResourceHandle, ConstructorCommand command) {
      super(owner, nativeResourceHandle, command);
    }

    @Override
    protected void deleteNativeHandle(long nativeResourceHandle) {
      deleteNativeHandleImpl(nativeResourceHandle);
    }
  }

  @Override
  protected AbstractNativeResourceHandle createHandleForNativeResource(ConstructorCommand command, long nativeResourceHandle) {
    if (command != ConstructorCommand.CreateInstance) {
      return new com.calnedor.internal.NativeResourceHandle(this, nativeResourceHandle, command);
    }
    return new NativeResourceHandle(this, nativeResourceHandle, command);
  }

  protected SoLDMGlobalResourceParameters(ConstructorCommand command, long nativeResourceHandle) {
    super(command, nativeResourceHandle);
    // initializeFields runs only after super has attached the native handle.
    initializeFields();
  }
  
  /**
	 * see setSliceEqualResolution
	 * 
	 * @param state  true = slice pixels are of equal slice plane size
	 * 
   */
  public static void setSliceEqualResolution(boolean state) {
    // Same as the two-argument form with setTexMaxSize set to true.
    setSliceEqualResolution(state, true);
  }

  /**
   * see setSliceEqualResolution
   * 
	* @param state true = slice pixels are of equal slice plane size
	* 
   */
  public static void setSliceEqualResolution(boolean state, boolean setTexMaxSize) {
    setSliceEqualResolutionImpl(state, setTexMaxSize);
  }

  private static native void setSliceEqualResolutionImpl(final boolean state, final boolean setTexMaxSize);
  /**
   * Set maximum Texture Memory (in megabytes)
   * 
   * @param maxtexmem Maximum texture memory in megabytes
   */
  public static void setMaxTexMemory(final int maxtexmem) {
    setMaxTexMemoryImpl(maxtexmem);
  }

  private static native void setMaxTexMemoryImpl(final int maxtexmem);
  /**
   * 
   * Move low resolution data into texture memory independent of the slice display
   * 
   */
  @Deprecated(since = "9.6.1.0")
  public static void setMoveLowResolution(final boolean state) {
    setMoveLowResolutionImpl(state);
  }

  private static native void setMoveLowResolutionImpl(final boolean move);
  /**
   * 
   * Turn on/off culling of tiles based on the size of the tile on the screen.
   *
   */
  public static void setScreenResolutionCulling(final boolean isOn) {
    setScreenResolutionCullingImpl(isOn);
  }

  private static native void setScreenResolutionCullingImpl(final boolean isOn);
  /**
   * Viewpoint Based Refinement.  
	* LDM can use the camera position to exclude memory resident data subset based 
	* the view frustum and other size criteria.  Otherwise, all memory resident 
	* data subsets are loaded and rendered based on the current slice ranges independent 
	* of the camera view point.
	* 
   */
  public static void setViewpointRefinement(final boolean isOn) {
    setViewpointRefinementImpl(isOn);
  }

  private static native void setViewpointRefinementImpl(final boolean isOn);
  /**
   * Set the global culling state used by all nodes.  It can be overridden locally for
	* specific LDM nodes
	*
   */
  public static void setViewCulling(final boolean isOn) {
    // Same as the two-argument form with global set to true, so the shared setting changes, not a
    // single node's.
    setViewCulling(isOn, true);
  }

  /**
   * LDM nodes can turn on/off view culling for all nodes(Global) or the local node
	* 
	* 
	* @param isOn		True/False culling is on/off
	* @param global	True = change global culling, False = local culling
	* 
   */
  public static void setViewCulling(final boolean isOn, final boolean global) {
    setViewCullingImpl(isOn, global);
  }

  private static native void setViewCullingImpl(final boolean isOn, final boolean global);
  /**
   * 
   * 
	* Get the global culling state used by all nodes.  It can be overridden locally for
	* specific LDM nodes
   */
  public static boolean getViewCulling() {
    return getViewCullingImpl();
  }

  private static native boolean getViewCullingImpl();
  /**
   * Turn a visual feedback parameter on or off
	* 
	* 
	* @param param    Parameter to toggle
	* @param isOn     New state of the parameter
	* 
   */
  public static void setVisualFeedbackParam(final VisualFeedbackParams param, final boolean isOn) {
    // Passes the native integer held by the constant. A null param throws a NullPointerException
    // before the native call is made.
    setVisualFeedbackParamImpl(param.getValue(), isOn);
  }

  private static native void setVisualFeedbackParamImpl(final int param, final boolean isOn);
  /**
	*
	* 
	* @param param		Visual Feedback parameter
	* @return 			bool value associated with this parameter
	* 
   */
  public static boolean getVisualFeedbackParam(final VisualFeedbackParams param) {
    // A null param throws a NullPointerException before the native call is made.
    return getVisualFeedbackParamImpl(param.getValue());
  }

  private static native boolean getVisualFeedbackParamImpl(final int param);
  /**
   *
	* Tile culling.  Some tiles can be fully transparent, so the user has the ability to remove
	* the observable tiles from the loading list since they will not be viewable.
	* 
   */
  public static void setIgnoreFullyTransparentTiles(final boolean on) {
    setIgnoreFullyTransparentTilesImpl(on);
  }

  private static native void setIgnoreFullyTransparentTilesImpl(final boolean on);
  /**
   * 
   * see setIgnoreFullyTransparentTiles()
   * 
   */
  public static boolean getIgnoreFullyTransparentTiles() {
    return getIgnoreFullyTransparentTilesImpl();
  }

  private static native boolean getIgnoreFullyTransparentTilesImpl();
  /**
   * Get maximum Texture Memory (in megabytes)
   * 
   */
  public static int getMaxTexMemory() {
    return getMaxTexMemoryImpl();
  }

  private static native int getMaxTexMemoryImpl();
  /**
   * 
   * Get whether low resolution data will be loaded into texture memory independent of the slice display
   * 
   */
  @Deprecated(since = "9.6.1.0")
	public static boolean getMoveLowResolution() {
    return getMoveLowResolutionImpl();
  }

  private static native boolean getMoveLowResolutionImpl();
  /**
   * 
   * Get whether culling of tiles based on their size on the screen is on
   * 
   */
  public static boolean getScreenResolutionCulling() {
    return getScreenResolutionCullingImpl();
  }

  private static native boolean getScreenResolutionCullingImpl();
  /**
   * Get Viewpoint Based Refinement.
	* LDM can use the camera position to exclude memory resident data subset based 
	* the view frustum and other size criteria.  Otherwise, all memory resident 
	* data subsets are loaded and rendered based on the current slice ranges independent 
	* of the camera view point.
	* 
   */
  public static boolean getViewpointRefinement() {
    return getViewpointRefinementImpl();
  }

  private static native boolean getViewpointRefinementImpl();
  /**
   * 
   * see setSliceEqualResolution
   * 
   */
  public static boolean getSliceEqualResolution() {
    return getSliceEqualResolutionImpl();
  }

  private static native boolean getSliceEqualResolutionImpl();
  /**
   * 
   * Get the default maximum Texture Memory (in megabytes)
   *
	* Use this as a default usage value to reset the max texture memory
	* 
   */
  public static long getDefaultMaxTexMem() {
    return getDefaultMaxTexMemImpl();
  }

  private static native long getDefaultMaxTexMemImpl();
  /**
   * Set maximum Texture Memory map size (in megabytes)
   * 
   */
  public static void setMax2DTexMemory(final long maxtexmem) {
    // Takes a long, unlike setMaxTexMemory and setMaxMainMemory, which take an int.
    setMax2DTexMemoryImpl(maxtexmem);
  }

  /**
   * Get maximum Texture Memory map size (in megabytes)
   * 
   */
  public static long getMax2DTexMemory() {
    return getMax2DTexMemoryImpl();
  }

  private static native long getMax2DTexMemoryImpl();
  private static native void setMax2DTexMemoryImpl(final long maxtexmem);
  private static native long getDefaultMaxMainMemImpl();
  /**
   * Get the default maximum Main Memory (in megabytes)
   */
  public static long getDefaultMaxMainMem() {
    return getDefaultMaxMainMemImpl();
  }

  private static native int getMaxMainMemoryImpl();
  /**
   *
   * Get the maximum Main Memory (in megabytes)
   * 
   */
  public static int getMaxMainMemory() {
    // Returns an int, while getDefaultMaxMainMem returns a long. Restoring the default through
    // setMaxMainMemory needs a cast.
    return getMaxMainMemoryImpl();
  }

  private static native void setMaxMainMemoryImpl(final int maxmainmem);
  /**
   * Set the maximum Main Memory (in megabytes)
   */
  public static void setMaxMainMemory(final int maxtexmem) {
    setMaxMainMemoryImpl(maxtexmem);
  }

  private static native int getNumIOImpl();
  /**
   * get the number of i/o threads used by the pager
   * 
   */
  public static int getNumIO() {
    return getNumIOImpl();
  }

  private static native void setNumIOImpl(final int num);
  /**
	* set the number of i/o threads used by the pager
	*
   */
  public static void setNumIO(final int num) {
    setNumIOImpl(num);
  }

  private static native void setLoadNotificationRateImpl(final int rate);
  /**
	* set the loading notification rate
	*
   */
  public static void setLoadNotificationRate(final int rate) {
    setLoadNotificationRateImpl(rate);
  }

  private static native int getLoadNotificationRateImpl();
  /**
	* get the loading notification rate
	*
   */
  public static int getLoadNotificationRate() {
    return getLoadNotificationRateImpl();
  }

  private static native int getTex2LoadRateImpl();
  /**
	* get the Texture Load Rate for 2d Textures
	*
   */
  public static int getTex2LoadRate() {
    return getTex2LoadRateImpl();
  }

  private static native void setTex2LoadRateImpl(final int rate);
  /**
	*
	* set the Texture Load Rate for 2d Textures to control the number of 
	* texture loaded per frame.
	* 
   */
  public static void setTex2LoadRate(final int rate) {
    setTex2LoadRateImpl(rate);
  }

  private static native int getTex3LoadRateImpl();
  /**
	* get the Texture Load Rate for 3d Textures
	* 
   */
  public static int getTex3LoadRate() {
    return getTex3LoadRateImpl();
  }

  private static native void setTex3LoadRateImpl(final int rate);
  /**
	*
	* set the Texture Load Rate for 3d Textures to control the number of 
	* texture loaded per frame.
	* 
   */
  public static void setTex3LoadRate(final int rate) {
    setTex3LoadRateImpl(rate);
  }
}
