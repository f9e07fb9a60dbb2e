/*
 * Java binding for a native volume-data node. Nearly every method passes this object's native
 * handle to a static native counterpart, along with the handles of argument objects
 * (Inventor.ZeroHandle for null) or their backing arrays; getHistogram alone uses an instance
 * native method. Class initialization runs JarInitializer.checkInit and then
 * nativeDerivedClassInit, and each nested enum takes its constant values from native getters.
 * Construction goes through createNativeObject, which picks the plain or the "Custom" native
 * constructor depending on whether the runtime class is SoVolumeData itself, and then binds the
 * five field wrappers by native field name. startEditing returns an edit ID, which finishEditing,
 * undoEditing and redoEditing take back.
 */
package com.calnedor.volumeviz.nodes;

import com.calnedor.internal.NativeTypeMap;
import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SbBox3i32;
import com.calnedor.inventor.SbVec3i32;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.actions.SoGLRenderAction;
import com.calnedor.inventor.devices.SoBufferObject;
import com.calnedor.inventor.fields.SoSFArray3D;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.ldm.SoLDMTileID;
import com.calnedor.ldm.nodes.SoDataSet;
import com.calnedor.ldm.readers.SoVolumeReader;
import com.calnedor.volumeviz.internal.JarInitializer;
import com.calnedor.volumeviz.internal.JniInitializer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressWarnings("serial")
public class SoVolumeData extends SoDataSet
{
	/**
	 * Every constructor sets these final wrappers from native field handles looked up by the
	 * field's own name.
	 */
	public final SoSFBool		usePalettedTexture;
	public final SoSFBool		useSharedPalettedTexture;
	public final SoSFBool		useExtendedData;
	public final SoSFArray3D	data;
	public final SoSFBool		dataRGBA;

	static {
		JarInitializer.checkInit();
		// Native derived-class setup runs only after the jar check, in static-initializer order.
		nativeDerivedClassInit();
	}

	/**
	 * getValue returns the integer from native code, not ordinal(), so use getValue() whenever a
	 * constant crosses into native code.
	 */
	public enum CoordinateTypes implements IntegerValuedEnum {
		COORDINATES_UNIFORM (getCOORDINATESUNIFORM()),
		COORDINATES_RECTILINEAR (getCOORDINATESRECTILINEAR()); 
		
		private CoordinateTypes(int value) {
		     this.value = value;
		}

		public int getValue() {
		     return value;
		}

		/**
		 * Looks up the constant whose native value equals the argument; this overload takes an
		 * int, unlike the built-in valueOf(String).
		 */
		public static CoordinateTypes valueOf(int value) {
              return (CoordinateTypes)IntegerValuedEnumHelper.fromIntValue(CoordinateTypes.class, value);
        }

        private static int getCOORDINATESUNIFORM(){JniInitializer.checkInit();return getCOORDINATESUNIFORMNative();}
        private static int getCOORDINATESRECTILINEAR(){JniInitializer.checkInit();return getCOORDINATESRECTILINEARNative();}
        private static native int getCOORDINATESUNIFORMNative();
        private static native int getCOORDINATESRECTILINEARNative();

		private int value;
	}
	public enum Axis implements IntegerValuedEnum {
		X (getX()),
		Y (getY()), 
		Z (getZ()); 
		
		private Axis(int value) {
		     this.value = value;
		}

		public int getValue() {
		     return value;
		}

		public static Axis valueOf(int value) {
              return (Axis)IntegerValuedEnumHelper.fromIntValue(Axis.class, value);
        }

        private static int getX(){JniInitializer.checkInit();return getXNative();}
        private static int getY(){JniInitializer.checkInit();return getYNative();}
        private static int getZ(){JniInitializer.checkInit();return getZNative();}
        private static native int getXNative();
        private static native int getYNative();
        private static native int getZNative();

		private int value;
	}
	@Deprecated(since="8.6.0.0")
	public enum StorageHints implements IntegerValuedEnum {
		AUTO (getAUTO()),
		TEX2D_MULTI (getTEX2DMULTI()),
		TEX2D (getTEX2D()),
		TEX3D (getTEX3D()),
		MEMORY (getMEMORY()); 
		
		private StorageHints(int value) {
		     this.value = value;
		}

		public int getValue() {
		     return value;
		}

		public static StorageHints valueOf(int value) {
              return (StorageHints)IntegerValuedEnumHelper.fromIntValue(StorageHints.class, value);
        }

        private static int getAUTO(){JniInitializer.checkInit();return getAUTONative();}
        private static int getTEX2DMULTI(){JniInitializer.checkInit();return getTEX2DMULTINative();}
        private static int getTEX2D(){JniInitializer.checkInit();return getTEX2DNative();}
        private static int getTEX3D(){JniInitializer.checkInit();return getTEX3DNative();}
        private static int getMEMORY(){JniInitializer.checkInit();return getMEMORYNative();}
        private static native int getAUTONative();
        private static native int getTEX2DMULTINative();
        private static native int getTEX2DNative();
        private static native int getTEX3DNative();
        private static native int getMEMORYNative();

		private int value;
	}
	@Deprecated(since="9.0.0.0")
	public enum SubMethods implements IntegerValuedEnum {
		NEAREST (getNEAREST()),
		MAX (getMAX()),
		AVERAGE (getAVERAGE()); 
		
		private SubMethods(int value) {
		     this.value = value;
		}

		public int getValue() {
		     return value;
		}

		public static SubMethods valueOf(int value) {
              return (SubMethods)IntegerValuedEnumHelper.fromIntValue(SubMethods.class, value);
        }

        private static int getNEAREST(){JniInitializer.checkInit();return getNEARESTNative();}
        private static int getMAX(){JniInitializer.checkInit();return getMAXNative();}
        private static int getAVERAGE(){JniInitializer.checkInit();return getAVERAGENative();}
        private static native int getNEARESTNative();
        private static native int getMAXNative();
        private static native int getAVERAGENative();

		private int value;
	}
	@Deprecated(since="9.0.0.0")
	public enum OverMethods implements IntegerValuedEnum {
		NONE (getNONE()),
		CONSTANT (getCONSTANT()),
		LINEAR (getLINEAR()),
		CUBIC (getCUBIC()); 
		
		private OverMethods(int value) {
		     this.value = value;
		}

		public int getValue() {
		     return value;
		}

		public static OverMethods valueOf(int value) {
              return (OverMethods)IntegerValuedEnumHelper.fromIntValue(OverMethods.class, value);
        }

        private static int getNONE(){JniInitializer.checkInit();return getNONENative();}
        private static int getCONSTANT(){JniInitializer.checkInit();return getCONSTANTNative();}
        private static int getLINEAR(){JniInitializer.checkInit();return getLINEARNative();}
        private static int getCUBIC(){JniInitializer.checkInit();return getCUBICNative();}
        private static native int getNONENative();
        private static native int getCONSTANTNative();
        private static native int getLINEARNative();
        private static native int getCUBICNative();

		private int value;
	}

	/**
	 * Unlike the other natives here, this is an instance method, and the histogram array comes
	 * straight from native code.
	 */
	private native long[] getHistogramNativ(long nativeResourceHandle);
	public long[] getHistogram()
	{
		return getHistogramNativ(this.getNativeResourceHandle());
	}

	private static native int editSubVolumeImpl(long nativeResourceHandle, int[] box, long buffer);
	public int editSubVolume(SbBox3i32 box, SoBufferObject buffer)
	{
		// A null box passes a null int array and a null buffer passes Inventor.ZeroHandle; the int
		// result is whatever the native edit returns.
		return editSubVolumeImpl(this.getNativeResourceHandle(), (box != null)?(box.array):(null), (buffer != null)?(buffer.getNativeResourceHandle()):(Inventor.ZeroHandle));
	}

	private static native int getRenderUnitIDImpl(long nativeResourceHandle);
	public int getRenderUnitID()
	{
		return getRenderUnitIDImpl(this.getNativeResourceHandle());
	}

	private static native int editSolidShapeImpl(long nativeResourceHandle, long node, double value);
	public int editSolidShape(SoNode node, double value)
	{
		// The node is passed by handle and value is forwarded unchanged; a null node becomes
		// Inventor.ZeroHandle.
		return editSolidShapeImpl(
		this.getNativeResourceHandle(),
		(node != null)?(node.getNativeResourceHandle()):(Inventor.ZeroHandle), value);
	}

	private static native int editSubVolumeImpl1(long nativeResourceHandle, int[] box, double value);
	public int editSubVolume(SbBox3i32 box, double value)
	{
		// Same box handling as the buffer overload, but a single double value is passed instead of
		// a buffer handle.
		return editSubVolumeImpl1(this.getNativeResourceHandle(), (box != null)?(box.array):(null), value);
	}

	private static native int editSurfaceShapeImpl(long nativeResourceHandle, long node, float isoValue, double value);
	public int editSurfaceShape(SoNode node, float isoValue, double value)
	{
		// isoValue and value go through unchanged alongside the node handle.
		return editSurfaceShapeImpl(
		this.getNativeResourceHandle(),
		(node != null)?(node.getNativeResourceHandle()):(Inventor.ZeroHandle), isoValue, value);
	}

	private static native boolean redoEditingImpl(long nativeResourceHandle, int editID);
	public boolean redoEditing(int editID)
	{
		// Takes an ID from startEditing; the boolean comes directly from native code.
		return redoEditingImpl(this.getNativeResourceHandle(), editID);
	}

	private static native boolean undoEditingImpl(long nativeResourceHandle, int editID);
	public boolean undoEditing(int editID)
	{
		return undoEditingImpl(this.getNativeResourceHandle(), editID);
	}

	private static native boolean finishEditingImpl(long nativeResourceHandle, int editID);
	public boolean finishEditing(int editID)
	{
		// Takes the ID from startEditing; the boolean comes directly from native code.
		return finishEditingImpl(this.getNativeResourceHandle(), editID);
	}

	private static native boolean startEditingImpl(long nativeResourceHandle, int[] editID);
	public int startEditing()
	{
		// One-element out array: the native call writes the new edit ID into slot 0.
		int[] editID = new int[1];
		if (startEditingImpl(this.getNativeResourceHandle(), editID)) {
			return editID[0];
		}
		// Returned when the native call reports false, so no ID is read in that case.
		return 0;
	}

	private static native long reSamplingImpl(long nativeResourceHandle, int[] subSize, int methods, int overMethods);
	@Deprecated(since="9.0.0.0")
	public SoVolumeData reSampling(SbVec3i32 subSize, SubMethods methods)
	{
		// Uses the constant that carries NONE's native value as the over-sampling method, then
		// delegates to the three-argument overload.
		return reSampling(subSize, methods, OverMethods.valueOf(OverMethods.NONE.getValue()));
	}
	@Deprecated(since="9.0.0.0")
	public SoVolumeData reSampling(SbVec3i32 subSize, SubMethods methods, OverMethods overMethods)
	{
		// methods and overMethods are dereferenced for getValue, so neither may be null; the
		// returned native handle is wrapped through ObjectManager.
		return (SoVolumeData)ObjectManager.getManagedObjectFor(SoVolumeData.class, reSamplingImpl(this.getNativeResourceHandle(), (subSize != null)?(subSize.array):(null), methods.getValue(), overMethods.getValue()));
	}

	private static native boolean getMinMaxImpl(long nativeResourceHandle, long[] min, long[] max);
	public long[] getMinMax()
	{
		// Each bound is read through its own one-element out array; on success they are packed as
		// {min, max}, so native results 0 and 255 give {0, 255}.
		long[] realMin = new long[1];
		long[] realMax = new long[1];
		if (getMinMaxImpl(this.getNativeResourceHandle(), realMin, realMax)) {
			long[] retval = new long[2];
			retval[0] = realMin[0];
			retval[1] = realMax[0];
			return retval;
		} else {
			// Returns null rather than an array when the native call reports failure, so callers
			// must check before indexing.
			return null;
		}
	}
	private static native boolean getDoubleMinMaxImpl(long nativeResourceHandle, double[] min, double[] max);
	public double[] getDoubleMinMax()
	{
		// Same out-array pattern as getMinMax, but the bounds are doubles.
		double[] realMin = new double[1];
		double[] realMax = new double[1];
		if (getDoubleMinMaxImpl(this.getNativeResourceHandle(), realMin, realMax)) {
			double[] retval = new double[2];
			retval[0] = realMin[0];
			retval[1] = realMax[0];
			return retval;
		} else {
			return null;
		}
	}

	private static native float[] getRectilinearCoordinatesImpl(long nativeResourceHandle, int axis);
	public float[] getRectilinearCoordinates(Axis axis)
	{
		// axis must not be null, since getValue is called on it; the coordinate array comes
		// straight from native code.
		return getRectilinearCoordinatesImpl(this.getNativeResourceHandle(), axis.getValue());
	}

	private static native long subSettingImpl(long nativeResourceHandle, int[] box);
	@Deprecated(since="9.0.0.0")
	public SoVolumeData subSetting(SbBox3i32 box)
	{
		// A null box becomes a null array; the new native handle is wrapped as an SoVolumeData
		// through ObjectManager.
		return (SoVolumeData)ObjectManager.getManagedObjectFor(SoVolumeData.class, subSettingImpl(this.getNativeResourceHandle(), (box != null)?(box.array):(null)));
	}

	private static native int editTileImpl(long nativeResourceHandle, long objectID, long buffer);
	public int editTile(SoLDMTileID objectID, SoBufferObject buffer)
	{
		// Tile ID and buffer are both passed by handle, and null becomes Inventor.ZeroHandle for
		// each.
		return editTileImpl(
		this.getNativeResourceHandle(),
		(objectID != null)?(objectID.getNativeResourceHandle()):(Inventor.ZeroHandle),
		(buffer != null)?(buffer.getNativeResourceHandle()):(Inventor.ZeroHandle)
		);
	}

	private static native int editTileImpl1(long nativeResourceHandle, long objectID, double value);
	public int editTile(SoLDMTileID objectID, double value)
	{
		// Same as the buffer overload, except a single double value is sent for the tile.
		return editTileImpl1(
		this.getNativeResourceHandle(),
		(objectID != null)?(objectID.getNativeResourceHandle()):(Inventor.ZeroHandle), value);
	}

	private static native void useFakeDataImpl(long nativeResourceHandle, long objectID, long buffer);
	public void useFakeData(SoLDMTileID objectID, SoBufferObject buffer)
	{
		// Same handle mapping as editTile; nothing is returned.
		useFakeDataImpl(
		this.getNativeResourceHandle(),
		(objectID != null)?(objectID.getNativeResourceHandle()):(Inventor.ZeroHandle),
		(buffer != null)?(buffer.getNativeResourceHandle()):(Inventor.ZeroHandle)
		);
	}

	private static native void setElementImpl(long nativeResourceHandle, long state);
	/**
	 * Holds the last state passed to setElement, including null.
	 */
	private SoState m_state_setElement;
	protected void setElement(SoState state)
	{      
		// The Java reference is stored before the native call runs.
		m_state_setElement = state;
		setElementImpl(this.getNativeResourceHandle(), (state != null)?(state.getNativeResourceHandle()):(Inventor.ZeroHandle));
	}

	private static native void setRGBADataImpl(long nativeResourceHandle, boolean isRGBA);
	public void setRGBAData(boolean isRGBA)
	{
		// Public setter, while the matching isRGBAData query is protected.
		setRGBADataImpl(this.getNativeResourceHandle(), isRGBA);
	}

	private static native boolean isRGBADataImpl(long nativeResourceHandle);
	protected boolean isRGBAData()
	{
		return isRGBADataImpl(this.getNativeResourceHandle());
	}

	private static native boolean enableMultidataImpl(long nativeResourceHandle, long state);
	protected boolean enableMultidata(SoState state)
	{
		// A null state becomes Inventor.ZeroHandle; the boolean result comes from native code.
		return enableMultidataImpl(this.getNativeResourceHandle(), (state != null)?(state.getNativeResourceHandle()):(Inventor.ZeroHandle));
	}

	private static native void releaseMemoryImpl(long nativeResourceHandle);
	protected void releaseMemory()
	{
		releaseMemoryImpl(this.getNativeResourceHandle());
	}

	private static native long getAppropriateReaderImpl(long nativeResourceHandle);
	protected SoVolumeReader getAppropriateReader()
	{
		// The native reader handle is wrapped as an SoVolumeReader through ObjectManager.
		return (SoVolumeReader)ObjectManager.getManagedObjectFor(SoVolumeReader.class, getAppropriateReaderImpl(this.getNativeResourceHandle()));
	}

	private static native void computeLightingImpl(long nativeResourceHandle, int[] tileSize, long buffer);
	protected void computeLighting(SbVec3i32 tileSize, SoBufferObject buffer)
	{
		// A null tileSize passes a null int array, and a null buffer passes Inventor.ZeroHandle.
		computeLightingImpl(this.getNativeResourceHandle(), (tileSize != null)?(tileSize.array):(null), (buffer != null)?(buffer.getNativeResourceHandle()):(Inventor.ZeroHandle));
	}

	private static native void buildTileImpl(long nativeResourceHandle, long objectID, long buffer);
	protected void buildTile(SoLDMTileID objectID, SoBufferObject buffer)
	{
		// Same tile-ID and buffer handle mapping as editTile.
		buildTileImpl(
		this.getNativeResourceHandle(),
		(objectID != null)?(objectID.getNativeResourceHandle()):(Inventor.ZeroHandle),
		(buffer != null)?(buffer.getNativeResourceHandle()):(Inventor.ZeroHandle)
		);
	}

	private static native void updateRegionsImpl(long nativeResourceHandle, Object regions[], int count);
	public void updateRegions(SbBox3i32 [] regions)
	{
		// The array object itself goes to native code together with its length; a null array
		// passes a count of 0.
		updateRegionsImpl(this.getNativeResourceHandle(), regions, (regions != null)?(regions.length):(0));
	}

	private static native void GLRenderImpl(long nativeResourceHandle, long action);
	public void GLRender(SoGLRenderAction action)
	{
		// A null action becomes Inventor.ZeroHandle.
		GLRenderImpl(
		this.getNativeResourceHandle(),
		(action != null)?(action.getNativeResourceHandle()):(Inventor.ZeroHandle));
	}

	private static native void doActionImpl(long nativeResourceHandle, long action);
	public void doAction(SoAction action)
	{
		// Same null mapping as GLRender, for any action type.
		doActionImpl(
		this.getNativeResourceHandle(),
		(action != null)?(action.getNativeResourceHandle()):(Inventor.ZeroHandle));
	}

	private static native int getTexMemorySizeImpl(long nativeResourceHandle);
	@Deprecated(since="9.0.0.0")
	public int getTexMemorySize()
	{
		// Forwards to the native getter; the int comes back unchanged.
		return getTexMemorySizeImpl(this.getNativeResourceHandle());
	}
	private static native void setTexMemorySizeImpl(long nativeResourceHandle, int texMemorySize);
	@Deprecated(since="9.0.0.0")
	public void setTexMemorySize(int texMemorySize)
	{
		// Forwards the size unchanged to the native setter.
		setTexMemorySizeImpl(this.getNativeResourceHandle(), texMemorySize);
	}


	private static native void unloadImpl(long nativeResourceHandle);
	protected void unload()
	{
		// Thin forwarder, like updateFilename and readerChanged below.
		unloadImpl(this.getNativeResourceHandle());
	}

	private static native void updateFilenameImpl(long nativeResourceHandle);
	protected void updateFilename()
	{
		updateFilenameImpl(this.getNativeResourceHandle());
	}

	private static native void readerChangedImpl(long nativeResourceHandle);
	protected void readerChanged()
	{
		readerChangedImpl(this.getNativeResourceHandle());
	}

	static native String getClassTypeId();

	private static native void initCustomClass(long handle, Inventor java, boolean isCustom, String superClassTypeName);
	private static native void initCustomRenderEngineMode(long handle);
	private static native void nativeDerivedClassInit();
	private static native long ctorImpl();
	/**
	 * Native constructor chosen for subclasses by createNativeObject.
	 */
	private static native long ctorImplCustom();

	// Subclasses are created through the "...Custom" variant of the named native constructor.
	protected long createNativeObject(String methodName, Object... args) {
		Class<?> clz = this.getClass(); 
		// this is always a SoVolumeData, so the check is false only when the runtime class is
		// exactly SoVolumeData; any subclass counts as custom.
		boolean isCustomClass = !clz.isAssignableFrom(SoVolumeData.class);
		// For example, "ctorImpl" becomes "ctorImplCustom" for a subclass.
		String initMethodName = (isCustomClass) ? (methodName+"Custom") : (methodName);
		long handle = 0;
		try {
			// Searches only methods declared on SoVolumeData, not on the subclass, and invokes
			// with a null receiver, so the target must be a static method declared here.
			Method[] meths = SoVolumeData.class.getDeclaredMethods();
			for (Method meth : meths) {
				String fullName = meth.getName();
				if (initMethodName.equals(fullName)) {
					// The first method with a matching name wins, whatever its parameters, and its
					// result is unboxed as a Long handle.
					handle = (Long) meth.invoke(null, args);
					break;
				}
			}
			// A zero handle counts as failure and falls through to the exception below.
			if (handle != 0) {
				if (isCustomClass)
					initCustomClass(handle, this, NativeTypeMap.processCustomClass(clz), NativeTypeMap.getNativeTypeName(clz));
				return handle;
			}
		} catch (IllegalArgumentException e) {
			// Each caught exception is printed and control falls to the throw below, so every
			// failure path here ends in IllegalArgumentException.
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		throw new IllegalArgumentException("Cannot create native object! Specified method not found: " + initMethodName);        
	}

    
	public SoVolumeData()
	{
		// Passes the native constructor name instead of a handle; the name-based constructor below
		// hands it to SoDataSet.
		this(ConstructorCommand.CreateInstance, "ctorImpl");
		if (!this.getClass().isAssignableFrom(SoVolumeData.class))
			initCustomRenderEngineMode(this.getNativeResourceHandle());
	}

	/**
	 * Wraps a handle that already exists instead of creating one by name.
	 */
	protected SoVolumeData(ConstructorCommand	command, long nativeResourceHandle)
	{
		super(command, nativeResourceHandle);
	  	// initializeFields must run before any getFieldHandle lookup.
	  	this.initializeFields();

		this.usePalettedTexture = (SoSFBool)ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(this.getNativeResourceHandle(), "usePalettedTexture"));
		this.useSharedPalettedTexture = (SoSFBool)ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(this.getNativeResourceHandle(), "useSharedPalettedTexture"));
		this.useExtendedData = (SoSFBool)ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(this.getNativeResourceHandle(), "useExtendedData"));
		this.data = (SoSFArray3D)ObjectManager.getManagedObjectFor(SoSFArray3D.class, getFieldHandle(this.getNativeResourceHandle(), "data"));
		this.dataRGBA = (SoSFBool)ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(this.getNativeResourceHandle(), "dataRGBA"));
	}

	protected SoVolumeData(ConstructorCommand	command, String methodName, Object... args)
	{
		// The command, the method name and the arguments go to SoDataSet unchanged.
		super(command, methodName, args);
	  	this.initializeFields();

		// Same field binding as the handle constructor, done on whatever handle the name-based
		// construction produced.
		this.usePalettedTexture = (SoSFBool)ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(this.getNativeResourceHandle(), "usePalettedTexture"));
		this.useSharedPalettedTexture = (SoSFBool)ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(this.getNativeResourceHandle(), "useSharedPalettedTexture"));
		this.useExtendedData = (SoSFBool)ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(this.getNativeResourceHandle(), "useExtendedData"));
		this.data = (SoSFArray3D)ObjectManager.getManagedObjectFor(SoSFArray3D.class, getFieldHandle(this.getNativeResourceHandle(), "data"));
		this.dataRGBA = (SoSFBool)ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(this.getNativeResourceHandle(), "dataRGBA"));
	}



}
