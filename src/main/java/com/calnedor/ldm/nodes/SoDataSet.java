/*
 * Wraps a native volume data set node so Java code can configure it, query it, edit it and render
 * it. Nearly every method forwards to a static native method. It passes this node's native handle
 * first and turns each wrapper argument into its handle, or into Inventor.ZeroHandle when the
 * argument is null. Vector and box arguments are passed as their backing arrays. Native objects
 * that come back are mapped to Java wrappers through ObjectManager. Readers passed to setReader or
 * setLDMReader are also held in a Java field until resetReader clears it. A static map keyed by
 * native handle links each node to a Java data modifier.
 */
package com.calnedor.ldm.nodes;

import com.calnedor.internal.NativeTypeMap;
import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SbBox3f;
import com.calnedor.inventor.SbBox3i32;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.SbVec3i32;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.actions.SoCallbackAction;
import com.calnedor.inventor.actions.SoGLRenderAction;
import com.calnedor.inventor.actions.SoGetBoundingBoxAction;
import com.calnedor.inventor.actions.SoHandleEventAction;
import com.calnedor.inventor.actions.SoPickAction;
import com.calnedor.inventor.actions.SoWriteAction;
import com.calnedor.inventor.devices.SoBufferObject;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFBox3f;
import com.calnedor.inventor.fields.SoSFDouble;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFFilePathString;
import com.calnedor.inventor.fields.SoSFInt32;
import com.calnedor.inventor.fields.SoSFUShort;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.ldm.SoLDMDataAccess;
import com.calnedor.ldm.SoLDMTileID;
import com.calnedor.ldm.SoLDMTopoOctree;
import com.calnedor.ldm.fields.SoSFLDMDataTransform;
import com.calnedor.ldm.fields.SoSFLDMResourceParameters;
import com.calnedor.ldm.internal.JarInitializer;
import com.calnedor.ldm.internal.JniInitializer;
import com.calnedor.ldm.readers.SoLDMReader;
import com.calnedor.ldm.readers.SoVolumeReader;
import com.calnedor.ldm.writers.SoVolumeWriter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collection;
import java.util.Hashtable;

public class SoDataSet extends SoNode {
  /**
   * Called by the no-argument constructor once the native instance exists. It passes this Java
   * object, the flag that NativeTypeMap.processCustomClass returns, and the native type name that
   * NativeTypeMap gives for the runtime class.
   */
  private static native void initCustomClass(long instance, Inventor obj, boolean useObj, String typeName);

  /**
   * Looks up the modifier registered under the given data-set handle and passes it the box built
   * from the six integer bounds, the index and the buffer.
   */
  private static void notifyModifier(long dataSet, int xmin, int ymin, int zmin, int xmax, int ymax, int zmax, int index, ByteBuffer byteBuffer) {
    // A ByteBuffer starts out big-endian, so it is switched to the platform's order before the
    // modifier reads multi-byte values from it.
    byteBuffer.order(ByteOrder.nativeOrder());
    // The key is the same native handle that setLDMDataModifier used when it stored the modifier.
    LDMDataModifier dataModifier = s_dataModifiers.get(dataSet);
    // Any exception that modifyData throws is printed and swallowed here, so it goes no further
    // than this method.
    try {
      dataModifier.modifyData(new SbBox3i32(xmin, ymin, zmin, xmax, ymax, zmax), index, byteBuffer);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Shared by all instances and keyed by each node's native handle, so every node has at most one
   * modifier. Hashtable rejects null values, which is why setLDMDataModifier only calls put for a
   * non-null modifier.
   */
  private static Hashtable<Long, LDMDataModifier> s_dataModifiers = new Hashtable<Long, LDMDataModifier>();

  /**
   * Inner, non-static abstract class, so each instance needs an enclosing SoDataSet. The default
   * modifyData does nothing, and subclasses override it to act on the given extent, depth and
   * buffer.
   */
  @Deprecated(since="9.9")
    public abstract class LDMDataModifier {
      public void modifyData(SbBox3i32 extent, int dataDepth, ByteBuffer byteBuffer) {}
    }

  /**
   * Always removes any existing entry first, so a later call replaces the old modifier. With null,
   * only the Java entry is removed and the native side is not called. With a non-null modifier,
   * the entry is stored and then the handle is registered natively.
   */
  @Deprecated(since="9.9")
    public void setLDMDataModifier(LDMDataModifier dataModifier) {
      s_dataModifiers.remove(getNativeResourceHandle());
      
      if( dataModifier != null ) {
	s_dataModifiers.put(getNativeResourceHandle(), dataModifier);

	setLDMDataModifierNativ(getNativeResourceHandle());
      }
    }
  private static native void setLDMDataModifierNativ(long nativeHandle);


	/**
	 * Each constant's integer comes from native code while the enum class initializes, so the
	 * values are only known at run time.
	 */
	public enum ValueInterpretations implements IntegerValuedEnum{

		/**
		 * Continuous value interpretation.
		 */
        CONTINUOUS(getCONTINUOUS()),

		/**
		 * Discrete value interpretation.
		 */
        DISCRETE(getDISCRETE()),;

	    private static native int getDISCRETENative();
	    /**
	     * A nested enum can initialize before the outer class's static block has run, so each
	     * getter calls JniInitializer.checkInit itself before its native call.
	     */
	    private static int getDISCRETE() { JniInitializer.checkInit(); return getDISCRETENative(); }
	    
	    private static native int getCONTINUOUSNative();
	    private static int getCONTINUOUS() { JniInitializer.checkInit(); return getCONTINUOUSNative(); }
	    
        private ValueInterpretations(int value) {
            this.value = value;
        }

        private int value;


        public int getValue() {
            return value;
        }
        
        /**
        * Returns an <code>ValueInterpretations</code> instance that matches the int parameter value
        */
       public static ValueInterpretations valueOf(int value)
       {
       	// Finds a constant by its native integer value rather than by its name, which sets it
       	// apart from the built-in valueOf(String).
       	return (ValueInterpretations)IntegerValuedEnumHelper.fromIntValue(ValueInterpretations.class, value);
       }		
	}
	/**
	 * Each public field below wraps the native field with the same name. Both constructors look
	 * them up by name string, once per object.
	 */
	public final SoSFInt32 dataSetId;

	public final SoSFFilePathString fileName;

	public final SoSFBool useCompressedTexture;

	public final SoSFUShort texturePrecision;

	public final SoSFBox3f extent;

	public final SoSFLDMDataTransform dataTransform;

	public final SoSFBool allocateResourceOnRender;

	public final SoSFDouble undefinedValue;

	public final SoSFEnum<ValueInterpretations> valueInterpretation;

	public final SoSFLDMResourceParameters ldmResourceParameters;

	/**
	 * Each native method below that takes an instance parameter expects this node's native handle
	 * there. Wrapper arguments arrive as handles or as arrays.
	 */
	private native static void setLDMReaderImpl(long instance, long ldmReaderInstance);
	private native static long getLDMReaderImpl(long instance);
	private native static boolean isRGBADataImpl(long instance);
	private native static int dataSizeImpl(int valueDataDescription);
	private native static boolean isDataSignedImpl(int valueDataDescription);
	private native static boolean isDataFloatImpl(int valueDataDescription);
	    
	private native static int getMaxNumDataSetsImpl();
	private native static int getOverlappingImpl(long instance);
	private native static int getDatumSizeImpl(long instance);
	private native static int numSigBitsImpl(long instance);
	private native static int getDataSizeImpl(long instance);
	private native static int getDataTypeImpl(long instance);
	private native static void getDimensionImpl(long instance, int[] dimensions);
	private native static void XYZToVoxelImpl1(long instance, float[] in, float[] out);
	private native static void XYZToVoxelImpl(long instance, float[] in, float[] out);
	private native static void voxelToXYZImpl1(long instance, float[] in, float[] out);
	private native static void voxelToXYZImpl(long instance, float[] in, float[] out);
	private native static void getTileDimensionImpl(long instance, int[] dimensions);
	private native static boolean getMinMaxImpl(long instance, long[] min, long[] max);
	private native static boolean getDoubleMinMaxImpl(long instance, double[] min, double[] max);
	private native static long getLdmDataAccessImpl(long instance);
	private native static long getAppropriateReaderImpl(long instance);
	private native static void initReaderImpl(long instance);
	private native static void resetReaderImpl(long instance);
	private native static long getLDMTopoOctreeImpl(long instance);
	private native static boolean isUsingUserExtentImpl(long instance);
	private native static boolean hasEditedTileImpl(long instance);
	private native static boolean isInMemoryImpl(long instance, long tileID);
	private native static boolean isDataInMemoryImpl(long instance, long tileID);
	private native static void computeLightingImpl(long instance, int[] voxel, long nativeHandle);
	private native static void readTileImpl(long instance, long tileID, long buffer, boolean toBeCached);
	private native static void readerChangedImpl(long instance);
	private native static void releaseMemoryImpl(long instance);
	private native static void unloadImpl(long instance);
	private native static boolean loadImpl(long instance, long data);
	private native static void buildTileImpl(long instance, long id, long buffer);
	private native static void GLRenderImpl(long instance, long action);
	private native static void updateFilenameImpl(long instance);
	private native static void setElementImpl(long instance, long state);
	private native static void useFakeDataImpl(long instance, long tileID, long buffer);
	private native static void doActionImpl(long instance, long action);
	private native static void pickImpl(long instance, long action);
	private native static void handleEventImpl(long instance, long action);
	private native static void writeImpl(long instance, long action);
	private native static void getBoundingBoxImpl(long instance, long action);
	private native static void callbackImpl(long instance, long action);
	private native static int editTileImpl1(long instance, long instance1, double value);
    private native static int editSubVolumeImpl1(long instance, int[] in, double value);
	private native static int editSolidShapeImpl(long instance, long editingNode, double value);
	private native static int editBoxesImpl(long instance, Object[] boxes, int num, double value);
	private native static int editSurfaceShapeImpl(long instance, long editingNode, float offset, double value);
	private native static boolean startEditingImpl(long instance, int[] editId);
	private native static boolean saveEditingImpl(long instance);
	private native static boolean finishEditingImpl(long instance, int editId);
	private native static void writeTileImpl(long instance, long tileID, long buffer, long writer);
	private native static boolean redoEditingImpl(long instance, int editId);
	private native static boolean undoEditingImpl(long instance, int editId);
	private native static boolean enableMultidataImpl(long instance, long state);
	private native static int editSubVolumeImpl(long instance, int[] box, long texndaat);
	private native static int editTileImpl(long instance, long tileid, long texndaat);

    /**
     * Holds the last reader passed to setReader or setLDMReader, which keeps that Java object
     * reachable while it is set. resetReader sets it back to null.
     */
    private SoVolumeReader   m_customReader;

    /**
     * Records the last state given to setElement, including null.
     */
    private SoState m_state_setElement;

	
  /**
   * Same as setReader(reader, false).
   */
  public void setReader(SoVolumeReader reader) {
      setReader(reader, false);
  }

    private void onSetReader(SoVolumeReader reader) {
        this.m_customReader = reader;
    }

    private void onResetReader() {
        this.m_customReader = null;
    }

	static native String getClassTypeId();

    private native static long ctorImpl();

  /**
   * Creates the native instance first with ctorImpl, because initCustomClass and
   * initCustomRenderEngineMode both need the handle that the delegated constructor stores.
   */
  protected SoDataSet() {
      this(Inventor.ConstructorCommand.CreateInstance, ctorImpl());
      Class cls = this.getClass();
      // Tells the native side which Java class this object is, so a subclass is described by its
      // own runtime class rather than by SoDataSet.
      SoDataSet.initCustomClass(getNativeResourceHandle(), this, NativeTypeMap.processCustomClass(cls), NativeTypeMap.getNativeTypeName(cls));
    initCustomRenderEngineMode(getNativeResourceHandle());
  }

  /**
   * A null state is sent as ZeroHandle. The result is whatever boolean the native load returns.
   */
  protected boolean load(SoState state)
  {
    return (loadImpl(getNativeResourceHandle(), state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle));
  }

  /**
   * Null id or null buffer arguments are sent as ZeroHandle, and the native side fills the tile
   * for the given id.
   */
  protected void buildTile(SoLDMTileID id, SoBufferObject buffer)
  {
    buildTileImpl(getNativeResourceHandle(), id != null ? id.getNativeResourceHandle() : Inventor.ZeroHandle, buffer != null ? buffer.getNativeResourceHandle() : Inventor.ZeroHandle);
  }

    private native static void initCustomRenderEngineMode(long instance);
  protected void unload()
  {
    unloadImpl(getNativeResourceHandle());
  }
  protected void releaseMemory()
  {
    releaseMemoryImpl(getNativeResourceHandle());
  }
  protected void updateFilename()
  {
    updateFilenameImpl(getNativeResourceHandle());
  }
  protected void initReader()
  {
    initReaderImpl(getNativeResourceHandle());
  }
  protected void readerChanged()
  {
    readerChangedImpl(getNativeResourceHandle());
  }
  /**
   * Wraps whatever native reader handle comes back, using ObjectManager's mapping for
   * SoVolumeReader.
   */
  protected SoVolumeReader getAppropriateReader()
  {
    return (SoVolumeReader)ObjectManager.getManagedObjectFor(SoVolumeReader.class, getAppropriateReaderImpl(getNativeResourceHandle()));
  }
  protected boolean enableMultidata(SoState state)
  {
    return (enableMultidataImpl(getNativeResourceHandle(), state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle));
  }
	protected boolean isUsingUserExtent() {
        return isUsingUserExtentImpl(getNativeResourceHandle());
	}
	protected boolean isRGBAData() {
        return isRGBADataImpl(getNativeResourceHandle());
	}
	/**
	 * The Java field is updated before the native call, so it holds this state even if the native
	 * call fails.
	 */
	protected void setElement(SoState state) {
        m_state_setElement = state;
        setElementImpl(getNativeResourceHandle(), state != null ? state.getNativeResourceHandle() : Inventor.ZeroHandle);
	}
	/**
	 * The coordinates go across as their int array, and null coordinates go as a null array, not
	 * as a handle.
	 */
	protected void computeLighting(SbVec3i32 coordinates, SoBufferObject buffer) {
        computeLightingImpl(getNativeResourceHandle(), coordinates != null ? coordinates.array : null, buffer != null ? buffer.getNativeResourceHandle() : Inventor.ZeroHandle);
	}
	public boolean isDataInMemory(SoLDMTileID tileID) {
	    return isDataInMemoryImpl(getNativeResourceHandle(), tileID != null ? tileID.getNativeResourceHandle() : Inventor.ZeroHandle);
	}
	public boolean hasEditedTile() {
        return hasEditedTileImpl(getNativeResourceHandle());
	}
	public boolean isInMemory(SoLDMTileID tileID) {
        return isInMemoryImpl(getNativeResourceHandle(), tileID != null ? tileID.getNativeResourceHandle() : Inventor.ZeroHandle);
	}
	/**
	 * The result vector is created here and the native call writes into its array. The input's
	 * array is read as-is, or passed as null when the input is null.
	 */
	public SbVec3f voxelToXYZ(SbVec3f in) {
		SbVec3f result = new SbVec3f();
        voxelToXYZImpl(getNativeResourceHandle(), in != null ? in.array : null, result.array);
        return result;
	}

	/**
	 * All three arguments are reduced to handles, and null becomes ZeroHandle. The native side
	 * writes the tile with the given writer.
	 */
	public void writeTile(SoLDMTileID tileID, SoBufferObject buffer, SoVolumeWriter writer) {
        writeTileImpl(getNativeResourceHandle(), tileID != null ? tileID.getNativeResourceHandle() : Inventor.ZeroHandle, buffer != null ? buffer.getNativeResourceHandle() : Inventor.ZeroHandle, writer != null ? writer.getNativeResourceHandle() : Inventor.ZeroHandle);
	}
	/**
	 * toBeCached goes through unchanged. The native side reads the tile into the given buffer.
	 */
	public void readTile(SoLDMTileID tileID, SoBufferObject buffer, boolean toBeCached) {
        readTileImpl(getNativeResourceHandle(), tileID != null ? tileID.getNativeResourceHandle() : Inventor.ZeroHandle, buffer != null ? buffer.getNativeResourceHandle() : Inventor.ZeroHandle, toBeCached);
	}
	/**
	 * Static and independent of any instance, it sends the enum's integer value to native code. A
	 * null argument throws NullPointerException before the native call.
	 */
	public static int dataSize(DataTypes valueDataDescription) {
        return dataSizeImpl(valueDataDescription.getValue());
	}
	public static boolean isDataSigned(DataTypes valueDataDescription) {
        return isDataSignedImpl(valueDataDescription.getValue());
	}
	public static boolean isDataFloat(DataTypes valueDataDescription) {
	    return isDataFloatImpl(valueDataDescription.getValue());
	}
	public SoLDMTopoOctree getLDMTopoOctree() {
        return (SoLDMTopoOctree)ObjectManager.getManagedObjectFor(SoLDMTopoOctree.class, getLDMTopoOctreeImpl(getNativeResourceHandle()));
	}
	/**
	 * Clears the Java reference before the native reset, so the field is null even if the native
	 * call fails.
	 */
	public void resetReader() {
        onResetReader();
        resetReaderImpl(getNativeResourceHandle());
	}
    @Deprecated(since="9.0.0.0")
    public int getOverlapping() {
        return getOverlappingImpl(getNativeResourceHandle());
    }
	public static int getMaxNumDataSets() {
        return getMaxNumDataSetsImpl();
	}
	/**
	 * The native call fills a new vector's three-element array with the tile size along each axis.
	 */
	public SbVec3i32 getTileDimension() {
        SbVec3i32 result = new SbVec3i32();
        getTileDimensionImpl(getNativeResourceHandle(), result.array);
        return result;
	}
	public int getDatumSize() {
        return getDatumSizeImpl(getNativeResourceHandle());
	}
	/**
	 * The box overload uses the separate Impl1 native entry, which reads the input box's array and
	 * writes into the array of a newly created box.
	 */
	public SbBox3f voxelToXYZ(SbBox3f in) {
		SbBox3f result = new SbBox3f();
        voxelToXYZImpl1(getNativeResourceHandle(), in != null ? in.array : null, result.array);
        return result;
	}
	/**
	 * Box form of the world-to-voxel mapping. It follows the same pattern as the box voxelToXYZ,
	 * with a null input sent as a null array.
	 */
	public SbBox3f XYZToVoxel(SbBox3f in) {
		SbBox3f result = new SbBox3f();
        XYZToVoxelImpl1(getNativeResourceHandle(), in != null ? in.array : null, result.array);
        return result;
	}
	public SbVec3f XYZToVoxel(SbVec3f in) {
		SbVec3f result = new SbVec3f();
        XYZToVoxelImpl(getNativeResourceHandle(), in != null ? in.array : null, result.array);
        return result;
	}
	/**
	 * The native call fills a new vector with the data set's size in voxels along x, y and z.
	 */
	public SbVec3i32 getDimension() {
        SbVec3i32 result = new SbVec3i32();
        getDimensionImpl(getNativeResourceHandle(), result.array);
        return result;
	}
    /**
     * Uses the same field as setReader, so the most recent call of either kind decides which
     * reader is held.
     */
    public void setLDMReader(SoLDMReader reader) {
        onSetReader(reader);
        setLDMReaderImpl(getNativeResourceHandle(), reader != null ? reader.getNativeResourceHandle() : Inventor.ZeroHandle);
    }
    public void handleEvent(SoHandleEventAction action) {
        handleEventImpl(getNativeResourceHandle(), action != null ? action.getNativeResourceHandle() : Inventor.ZeroHandle);
    }
    /**
     * Asks the native side for its current reader and wraps that handle, rather than returning the
     * field set by setReader.
     */
    public SoVolumeReader getReader() {
        return (SoVolumeReader)ObjectManager.getManagedObjectFor(SoVolumeReader.class, getReaderImpl(getNativeResourceHandle()));
    }
    public void pick(SoPickAction action) {
        pickImpl(getNativeResourceHandle(), action != null ? action.getNativeResourceHandle() : Inventor.ZeroHandle);
    }
    /**
     * The reader is stored on the Java side before the native call. useAsBase goes through
     * unchanged.
     */
    public void setReader(SoVolumeReader reader, boolean useAsBase) {
        onSetReader(reader);
        setReaderImpl(getNativeResourceHandle(), reader != null ? reader.getNativeResourceHandle() : Inventor.ZeroHandle, useAsBase);
    }
    private native static void setReaderImpl(long instance, long reader, boolean useAsBase);

    private native static long getReaderImpl(long instance);

    public void write(SoWriteAction action) {
        writeImpl(getNativeResourceHandle(), action != null ? action.getNativeResourceHandle() : Inventor.ZeroHandle);
    }
    public SoLDMReader getLDMReader() {
        return (SoLDMReader)ObjectManager.getManagedObjectFor(SoLDMReader.class, getLDMReaderImpl(getNativeResourceHandle()));
    }
    public void getBoundingBox(SoGetBoundingBoxAction action) {
        getBoundingBoxImpl(getNativeResourceHandle(), action != null ? action.getNativeResourceHandle() : Inventor.ZeroHandle);
    }
    /**
     * One-element arrays act as output parameters. If the native call fills 0 and 255 and returns
     * true, the result is {0, 255}. If it returns false, the result is null.
     */
    public long[] getMinMax() {
        long[] minHolder = new long[1];
        long[] maxHolder = new long[1];
        boolean result = getMinMaxImpl(getNativeResourceHandle(), minHolder, maxHolder);
        return result ? new long[] {minHolder[0], maxHolder[0]} : null;
    }
    /**
     * Floating-point form of getMinMax. It returns {min, max} when the native call succeeds and
     * null when it does not.
     */
    public double[] getDoubleMinMax() {
        double[] minHolder = new double[1];
        double[] maxHolder = new double[1];
        boolean result = getDoubleMinMaxImpl(getNativeResourceHandle(), minHolder, maxHolder);
        return result ? new double[] {minHolder[0], maxHolder[0]} : null;
    }
	/**
	 * Maps the native integer to the matching DataTypes constant through IntegerValuedEnumHelper.
	 */
	public DataTypes getDataType() {
        return (DataTypes)IntegerValuedEnumHelper.fromIntValue(DataTypes.class, getDataTypeImpl(getNativeResourceHandle()));
	}
	/**
	 * Like ValueInterpretations, each constant's integer is fetched from native code when the enum
	 * class initializes.
	 */
	public enum DataTypes implements IntegerValuedEnum{

		UNSIGNED_BYTE(getUNSIGNEDBYTE()),

		UNSIGNED_SHORT(getUNSIGNEDSHORT()),

		UNSIGNED_INT32(getUNSIGNEDINT32()),

		SIGNED_BYTE(getSIGNEDBYTE()),

		SIGNED_SHORT(getSIGNEDSHORT()),

		SIGNED_INT32(getSIGNEDINT32()),

		FLOAT(getFLOAT()),

		DOUBLE(getDOUBLE()),;

	    private static native int getUNSIGNEDBYTENative();
	    /**
	     * Each getter runs JniInitializer.checkInit before its native call, because this enum can
	     * be initialized on its own, before the outer class.
	     */
	    private static int getUNSIGNEDBYTE() { JniInitializer.checkInit(); return getUNSIGNEDBYTENative(); }
	    
	    private static native int getUNSIGNEDSHORTNative();
	    private static int getUNSIGNEDSHORT() { JniInitializer.checkInit(); return getUNSIGNEDSHORTNative(); }
	    
	    private static native int getUNSIGNEDINT32Native();
	    private static int getUNSIGNEDINT32() { JniInitializer.checkInit(); return getUNSIGNEDINT32Native(); }
	    
	    private static native int getSIGNEDBYTENative();
	    private static int getSIGNEDBYTE() { JniInitializer.checkInit(); return getSIGNEDBYTENative(); }
	    
	    private static native int getSIGNEDSHORTNative();
	    private static int getSIGNEDSHORT() { JniInitializer.checkInit(); return getSIGNEDSHORTNative(); }
	    
	    private static native int getSIGNEDINT32Native();
	    private static int getSIGNEDINT32() { JniInitializer.checkInit(); return getSIGNEDINT32Native(); }
	    
	    private static native int getFLOATNative();
	    private static int getFLOAT() { JniInitializer.checkInit(); return getFLOATNative(); }
	    
	    private static native int getDOUBLENative();
	    private static int getDOUBLE() { JniInitializer.checkInit(); return getDOUBLENative(); }
	    
        private DataTypes(int value) {
            this.value = value;
        }

        private int value;


        public int getValue() {
            return value;
        }
        
        /**
        * Returns an <code>DataTypes</code> instance that matches the int parameter value
        */
       public static DataTypes valueOf(int value)
       {
       	// Lookup by native integer value, as in ValueInterpretations.valueOf(int).
       	return (DataTypes)IntegerValuedEnumHelper.fromIntValue(DataTypes.class, value);
       }		
	}
	public void callback(SoCallbackAction action) {
        callbackImpl(getNativeResourceHandle(), action != null ? action.getNativeResourceHandle() : Inventor.ZeroHandle);
	}
	public int getDataSize() {
        return getDataSizeImpl(getNativeResourceHandle());
	}
	public void GLRender(SoGLRenderAction action) {
        GLRenderImpl(getNativeResourceHandle(), action != null ? action.getNativeResourceHandle() : Inventor.ZeroHandle);
	}
	public int numSigBits() {
        return numSigBitsImpl(getNativeResourceHandle());
	}
	/**
	 * The box goes across as its int array and the buffer as its handle. The int result comes
	 * straight from the native call.
	 */
	public int editSubVolume(final SbBox3i32 in, SoBufferObject nativePointer) {
        return editSubVolumeImpl(getNativeResourceHandle(), in != null ? in.array : null, nativePointer != null ? nativePointer.getNativeResourceHandle() : Inventor.ZeroHandle);
	}
	/**
	 * Fills the tile with a single value using the Impl1 native entry, unlike the buffer overload
	 * of editTile, which uses editTileImpl.
	 */
	public int editTile(SoLDMTileID id, double value) {
        return editTileImpl1(getNativeResourceHandle(), id != null ? id.getNativeResourceHandle() : Inventor.ZeroHandle, value);
	}
    /**
     * Same value-fill pattern for a box region. A null box is sent as a null array.
     */
    public int editSubVolume(final SbBox3i32 box,double value) {
        return editSubVolumeImpl1(getNativeResourceHandle(), box != null ? box.array : null, value);
    }
  
	public int editTile(SoLDMTileID id, SoBufferObject nativePointer) {
        return editTileImpl(getNativeResourceHandle(), id != null ? id.getNativeResourceHandle() : Inventor.ZeroHandle, nativePointer != null ? nativePointer.getNativeResourceHandle() : Inventor.ZeroHandle);
	}
	public SoLDMDataAccess getLdmDataAccess() {
        return (SoLDMDataAccess)ObjectManager.getManagedObjectFor(SoLDMDataAccess.class, getLdmDataAccessImpl(getNativeResourceHandle()));
	}
	/**
	 * The native call writes the id into a one-element array. The method returns that id when the
	 * call succeeds and 0 when it reports failure.
	 */
	public int startEditing() {
        final int[] editId = new int[1];
        boolean result = startEditingImpl(getNativeResourceHandle(), editId);
        return result ? editId[0] : 0;
	}
	/**
	 * Passes editId through unchanged and returns the native success flag.
	 */
	public boolean finishEditing(int editId) {
        return finishEditingImpl(getNativeResourceHandle(), editId);
	}
	/**
	 * offset and value go through unchanged, and a null editing node is sent as ZeroHandle.
	 */
	public int editSurfaceShape(SoNode editingNode, float offset, double value) {
        return editSurfaceShapeImpl(getNativeResourceHandle(), editingNode != null ? editingNode.getNativeResourceHandle() : Inventor.ZeroHandle, offset, value);
	}
	public void useFakeData(SoLDMTileID tileId,SoBufferObject nativePointer) {
        useFakeDataImpl(getNativeResourceHandle(), tileId != null ? tileId.getNativeResourceHandle() : Inventor.ZeroHandle, nativePointer != null ? nativePointer.getNativeResourceHandle() : Inventor.ZeroHandle);
	}
	public boolean saveEditing() {
        return saveEditingImpl(getNativeResourceHandle());
	}
	/**
	 * Generic action entry. A null action is sent as ZeroHandle, as in the other action methods.
	 */
	public void doAction(SoAction action) {
        doActionImpl(getNativeResourceHandle(), action != null ? action.getNativeResourceHandle() : Inventor.ZeroHandle);
	}
	/**
	 * Returns the native success flag for the given edit id. undoEditing below follows the same
	 * pattern.
	 */
	public boolean redoEditing(int editId) {
        return redoEditingImpl(getNativeResourceHandle(), editId);
	}
	public int editSolidShape(SoNode editingNode, double value) {
        return editSolidShapeImpl(getNativeResourceHandle(), editingNode != null ? editingNode.getNativeResourceHandle() : Inventor.ZeroHandle, value);
	}
	/**
	 * Rejects a null collection with IllegalArgumentException before any native call. The centers
	 * go across as an Object array from toArray, and threads and boxSize follow in that order.
	 */
	public int editBoxes(Collection<SbVec3i32> boxCenters, int threads, double boxSize) {
        if( boxCenters == null )
            throw new IllegalArgumentException("boxCenters cannot be null");
        return editBoxesImpl(getNativeResourceHandle(), boxCenters.toArray(), threads, boxSize);
	}
	public boolean undoEditing(int id) {
        return undoEditingImpl(getNativeResourceHandle(), id);
	}

  /**
   * Runs once, when SoDataSet is first initialized and before any instance exists. It checks the
   * library's JAR setup first and then lets the native side set up this class.
   */
  static
  {
    JarInitializer.checkInit();
    nativeDerivedClassInit();
  }

  private native static void nativeDerivedClassInit();

  /**
   * Builds through the parent with a handle name and parameters. initializeFields runs before the
   * fields are bound, and each field is then fetched by its name from the new native handle.
   */
  protected SoDataSet(Inventor.ConstructorCommand createinstance, String handleName, Object... initparams) {
    super(createinstance, handleName, initparams);
    initializeFields();
        dataSetId = (SoSFInt32)ObjectManager.getManagedObjectFor(SoSFInt32.class, getFieldHandle(getNativeResourceHandle(), "dataSetId"));
        fileName = (SoSFFilePathString)ObjectManager.getManagedObjectFor(SoSFFilePathString.class, getFieldHandle(getNativeResourceHandle(), "fileName"));
        useCompressedTexture = (SoSFBool)ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "useCompressedTexture"));
        texturePrecision = (SoSFUShort)ObjectManager.getManagedObjectFor(SoSFUShort.class, getFieldHandle(getNativeResourceHandle(), "texturePrecision"));
        extent = (SoSFBox3f)ObjectManager.getManagedObjectFor(SoSFBox3f.class, getFieldHandle(getNativeResourceHandle(), "extent"));
        dataTransform = (SoSFLDMDataTransform)ObjectManager.getManagedObjectFor(SoSFLDMDataTransform.class, getFieldHandle(getNativeResourceHandle(), "dataTransform"));
        allocateResourceOnRender = (SoSFBool)ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "allocateResourceOnRender"));
        undefinedValue = (SoSFDouble)ObjectManager.getManagedObjectFor(SoSFDouble.class, getFieldHandle(getNativeResourceHandle(), "undefinedValue"));
        // The enum field wrapper is given ValueInterpretations.class so it can map native integers
        // to those constants.
        valueInterpretation = (SoSFEnum)ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(), "valueInterpretation"), new Class[] {ValueInterpretations.class});
        ldmResourceParameters = (SoSFLDMResourceParameters)ObjectManager.getManagedObjectFor(SoSFLDMResourceParameters.class, getFieldHandle(getNativeResourceHandle(), "ldmResourceParameters"));
  }
  /**
   * Wraps a native instance that already exists, such as the one ctorImpl returns. It binds the
   * same fields by name as the other constructor.
   */
  protected SoDataSet(Inventor.ConstructorCommand createinstance, long instance) {
    super(createinstance, instance);
    initializeFields();
        dataSetId = (SoSFInt32)ObjectManager.getManagedObjectFor(SoSFInt32.class, getFieldHandle(getNativeResourceHandle(), "dataSetId"));
        fileName = (SoSFFilePathString)ObjectManager.getManagedObjectFor(SoSFFilePathString.class, getFieldHandle(getNativeResourceHandle(), "fileName"));
        useCompressedTexture = (SoSFBool)ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "useCompressedTexture"));
        texturePrecision = (SoSFUShort)ObjectManager.getManagedObjectFor(SoSFUShort.class, getFieldHandle(getNativeResourceHandle(), "texturePrecision"));
        extent = (SoSFBox3f)ObjectManager.getManagedObjectFor(SoSFBox3f.class, getFieldHandle(getNativeResourceHandle(), "extent"));
        dataTransform = (SoSFLDMDataTransform)ObjectManager.getManagedObjectFor(SoSFLDMDataTransform.class, getFieldHandle(getNativeResourceHandle(), "dataTransform"));
        allocateResourceOnRender = (SoSFBool)ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "allocateResourceOnRender"));
        undefinedValue = (SoSFDouble)ObjectManager.getManagedObjectFor(SoSFDouble.class, getFieldHandle(getNativeResourceHandle(), "undefinedValue"));
        valueInterpretation = (SoSFEnum)ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(), "valueInterpretation"), new Class[] {ValueInterpretations.class});
        ldmResourceParameters = (SoSFLDMResourceParameters)ObjectManager.getManagedObjectFor(SoSFLDMResourceParameters.class, getFieldHandle(getNativeResourceHandle(), "ldmResourceParameters"));
  }
}
