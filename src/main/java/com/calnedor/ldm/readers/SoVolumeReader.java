/*
 * Java binding for a native volume reader: most public methods pass this object's native handle to
 * a matching static native method and convert the result into enums, vectors or arrays. A subclass
 * built with the protected no-argument constructor is marked as a custom reader, and several
 * public methods then return fixed defaults instead of calling native code. The private static
 * notify methods work the other way round: each takes a native instance pointer, resolves the Java
 * object through ObjectManager, calls the overridable public method and writes its result into a
 * native-ordered ByteBuffer, turning exceptions into a failure value. The nested enums read their
 * integer values from native getters, so JNI initialization must run before each constant is
 * built.
 */
package com.calnedor.ldm.readers;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SbBox2i32;
import com.calnedor.inventor.SbBox3f;
import com.calnedor.inventor.SbBox3i32;
import com.calnedor.inventor.SbVec2d;
import com.calnedor.inventor.SbVec3i32;
import com.calnedor.inventor.devices.SoBufferObject;
import com.calnedor.inventor.devices.SoCpuBufferObject;
import com.calnedor.inventor.fields.SoFieldContainer;
import com.calnedor.ldm.internal.JarInitializer;
import com.calnedor.ldm.internal.JniInitializer;
import com.calnedor.ldm.nodes.SoDataSet;
import com.calnedor.ldm.writers.SoVolumeWriter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class SoVolumeReader extends SoFieldContainer {

	/**
	 * Read status codes whose integer values come from native getters during enum initialization;
	 * getValue returns that integer and valueOf(int) maps a native code back to a constant through
	 * IntegerValuedEnumHelper.
	 */
	public static enum ReadErrors implements IntegerValuedEnum {
		RD_NO_ERROR (getRDNOERROR()),
		RD_FILE_NOT_FOUND_ERROR (getRDFILENOTFOUNDERROR()),
		RD_INVALID_DATA_ERROR (getRDINVALIDDATAERROR()),
		RD_UNSUPPORTED_DATA_TYPE_ERROR (getRDUNSUPPORTEDDATATYPEERROR()),
		RD_FILE_FORMAT_NOT_VALID_ERROR (getRDFILEFORMATNOTVALIDERROR()),
		RD_UNKNOWN_ERROR (getRDUNKNOWNERROR());
	
		private static native int getRDFILEFORMATNOTVALIDERRORNative();
		private static int getRDFILEFORMATNOTVALIDERROR() {
			// A nested enum is initialized independently of the outer class, so the outer static
			// block may not have run yet; each getter therefore calls JniInitializer.checkInit
			// before its native call.
			JniInitializer.checkInit();
			return getRDFILEFORMATNOTVALIDERRORNative();
		}
		private static native int getRDFILENOTFOUNDERRORNative();
		private static int getRDFILENOTFOUNDERROR() {
			JniInitializer.checkInit();
			return getRDFILENOTFOUNDERRORNative();
		}
		private static native int getRDINVALIDDATAERRORNative();
		private static int getRDINVALIDDATAERROR() {
			JniInitializer.checkInit();
			return getRDINVALIDDATAERRORNative();
		}
		private static native int getRDNOERRORNative();
		private static int getRDNOERROR() {
			JniInitializer.checkInit();
			return getRDNOERRORNative();
		}
		private static native int getRDUNKNOWNERRORNative();
		private static int getRDUNKNOWNERROR() {
			JniInitializer.checkInit();
			return getRDUNKNOWNERRORNative();
		}
		private static native int getRDUNSUPPORTEDDATATYPEERRORNative();
		private static int getRDUNSUPPORTEDDATATYPEERROR() {
			JniInitializer.checkInit();
			return getRDUNSUPPORTEDDATATYPEERRORNative();
		}

		/**
		 * This overload takes the native integer rather than a constant name, so getDataChar can
		 * map the code returned by native code onto a constant.
		 */
		public static ReadErrors valueOf(int value) {
			return (ReadErrors)IntegerValuedEnumHelper.fromIntValue(ReadErrors.class, value);
		}

		/**
		 * Holds the native constant. It is written only by the constructor, so it keeps the value
		 * read during class initialization.
		 */
		private int value;
		@Override
		public int getValue() {
			return value;
		}

		ReadErrors(int value)
		{
			this.value = value;
		}
	}

	/**
	 * Plain result holder returned by getDataChar. A custom reader that overrides getDataChar must
	 * set all four fields, because notifyGetDataChar dereferences each one and a null turns the
	 * call into RD_UNKNOWN_ERROR.
	 */
	public static class DataInfo
	{
		public SbBox3f size;
		public com.calnedor.ldm.nodes.SoDataSet.DataTypes type;
		public SbVec3i32 dim;
		public ReadErrors readError;

		static
		{
			JniInitializer.checkInit();
		}
	}

	/**
	 * Axis constants, built the same way as ReadErrors: the values come from native getters, and
	 * valueOf(int) maps them back.
	 */
	public static enum Axis implements IntegerValuedEnum {
		X (getX()),
		Y (getY()),
		Z (getZ());
		private static native int getXNative();
		private static int getX() {
			JniInitializer.checkInit();
			return getXNative();
		}
		private static native int getYNative();
		private static int getY() {
			JniInitializer.checkInit();
			return getYNative();
		}
		private static native int getZNative();
		private static int getZ() {
			JniInitializer.checkInit();
			return getZNative();
		}

		public static Axis valueOf(int value) {
			return (Axis)IntegerValuedEnumHelper.fromIntValue(Axis.class, value);
		}

		private int value;
		@Override
		public int getValue() {
			return value;
		}

		Axis(int value)
		{
			this.value = value;
		}
	}

	/**
	 * Reader kinds reported by getReaderType. Each constant's integer comes from its own native
	 * getter, guarded by checkInit like the other enums.
	 */
	public static enum ReaderTypes implements IntegerValuedEnum {
		NO_READER(getNOREADER()),
		AM(getAM()),
		AVS(getAVS()),
		DICOM(getDICOM()),
		GENERIC(getGENERIC()),
		LDM(getLDM()),
		MEMORY(getMEMORY()),
		RASTERSTACK(getRASTERSTACK()),
		SEGY(getSEGY()),
		VOL(getVOL()),
		VOX(getVOX()),
		TIFF(getTIFF()),
		MRC(getMRC());
		private static native int getNOREADERNative();
		private static int getNOREADER() {
			JniInitializer.checkInit();
			return getNOREADERNative();
		}
		private static native int getAMNative();
		private static int getAM() {
			JniInitializer.checkInit();
			return getAMNative();
		}
		private static native int getAVSNative();
		private static int getAVS() {
			JniInitializer.checkInit();
			return getAVSNative();
		}
		private static native int getDICOMNative();
		private static int getDICOM() {
			JniInitializer.checkInit();
			return getDICOMNative();
		}
		private static native int getGENERICNative();
		private static int getGENERIC() {
			JniInitializer.checkInit();
			return getGENERICNative();
		}
		private static native int getLDMNative();
		private static int getLDM() {
			JniInitializer.checkInit();
			return getLDMNative();
		}
		private static native int getMEMORYNative();
		private static int getMEMORY() {
			JniInitializer.checkInit();
			return getMEMORYNative();
		}
		private static native int getRASTERSTACKNative();
		private static int getRASTERSTACK() {
			JniInitializer.checkInit();
			return getRASTERSTACKNative();
		}
		private static native int getSEGYNative();
		private static int getSEGY() {
			JniInitializer.checkInit();
			return getSEGYNative();
		}
		private static native int getVOLNative();
		private static int getVOL() {
			JniInitializer.checkInit();
			return getVOLNative();
		}
		private static native int getVOXNative();
		private static int getVOX() {
			JniInitializer.checkInit();
			return getVOXNative();
		}
		private static native int getTIFFNative();
		private static int getTIFF() {
			JniInitializer.checkInit();
			return getTIFFNative();
		}
		private static native int getMRCNative();
		private static int getMRC() {
			JniInitializer.checkInit();
			return getMRCNative();
		}

		public static ReaderTypes valueOf(int value) {
			return (ReaderTypes)IntegerValuedEnumHelper.fromIntValue(ReaderTypes.class, value);
		}

		private int value;
		@Override
		public int getValue() {
			return value;
		}

		ReaderTypes(int value)
		{
			this.value = value;
		}
	}

	/**
	 * Coordinate layouts returned by getCoordinateType, mapped from the native integer in the same
	 * way.
	 */
	public static enum CoordinateTypes implements IntegerValuedEnum {
		COORDINATES_UNIFORM (getCOORDINATESUNIFORM()),
		COORDINATES_RECTILINEAR (getCOORDINATESRECTILINEAR());
		private static native int getCOORDINATESRECTILINEARNative();
		private static int getCOORDINATESRECTILINEAR() {
			JniInitializer.checkInit();
			return getCOORDINATESRECTILINEARNative();
		}
		private static native int getCOORDINATESUNIFORMNative();
		private static int getCOORDINATESUNIFORM() {
			JniInitializer.checkInit();
			return getCOORDINATESUNIFORMNative();
		}

		public static CoordinateTypes valueOf(int value) {
			return (CoordinateTypes)IntegerValuedEnumHelper.fromIntValue(CoordinateTypes.class, value);
		}

		private int value;
		@Override
		public int getValue() {
			return value;
		}

		CoordinateTypes(int value)
		{
			this.value = value;
		}
	}

	/**
	 * True only when the object is built through the protected no-argument constructor. It makes
	 * getDataChar and getSubSlice throw unless they are overridden, and makes isDataConverted,
	 * getTileMinMax, getNumSignificantBits, getTileSize, the min/max getters, readTile(int,
	 * SbBox3i32), isThreadSafe and isRGBA return fixed defaults.
	 */
	private boolean customVolumeReader = false;

	/**
	 * Runs JarInitializer.checkInit once when the class loads, before any of the outer class's
	 * native methods can be called.
	 */
	static
	{
		JarInitializer.checkInit();
	}

	private static native long ctorImpl();
	/**
	 * Creates a fresh native instance with ctorImpl and hands its handle to the two-argument
	 * constructor.
	 */
	protected SoVolumeReader()
	{
		this(Inventor.ConstructorCommand.CreateInstance, ctorImpl());
		// The flag can only be set after this(...) returns, because the delegating call must come
		// first; while initializeFields runs, customVolumeReader is still false.
		customVolumeReader = true;
	}

	/**
	 * Every native method takes the instance handle first. Array parameters are output slots that
	 * the native side fills in place, and a boolean result reports whether they were filled.
	 */
	private static native boolean getTileSizeImpl(long instanceHandle, int[] tileSize);
	private static native long readTileImpl(long instanceHandle, int tileIndex, int[] sliceRange);
	private static native boolean readTileImpl2(long instanceHandle, int tileIndex, long bufferObjectPointer, int[] sliceRange);
	private static native int getReaderTypeImpl(long instanceHandle);

	private static native boolean getMinMaxImpl(long instanceHandle, long[] min, long[] max);
	private static native boolean getDoubleMinMaxImpl(long instanceHandle, double[] min, double[] max);
	private static native void reloadTileMinMaxImpl(long instanceHandle);

	private static native long getConfiguredWriterImpl(long instanceHandle);
	private static native void getSubSliceImpl1(long instanceHandle, int[] region, int slice, long bufferObjectPointer);

	private static native void restoreAllHandlesImpl(long instanceHandle);
	private static native void closeAllHandlesImpl(long instanceHandle);

	private static native boolean getIntMinMaxImpl(long instanceHandle, int[] min, int[] max);
	private static native int getBorderFlagImpl(long instanceHandle);

	private static native void setRectilinearCoordinatesImpl(long instanceHandle, float[] xCoordinates, float[] yCoordinates, float[] zCoordinates);
	private static native int getCoordinateTypeImpl(long instanceHandle);

	private static native boolean setInputDataRangeImpl(long instanceHandle, boolean enable, double min, double max);
	private static native boolean setOutputDataTypeImpl(long instanceHandle, boolean enable, int type);
	private static native int getNumSignificantBitsImpl(long instanceHandle);

	private static native void getNumVoxelsImpl(long instanceHandle, int[] llf, int[] urb, int[] size);
	private static native void getSizeToAllocateImpl(long instanceHandle, int[] maxSize, int[] tileSize, int[] size);

	private static native void setRGBAImpl(long instanceHandle, boolean rgba);
	private static native boolean isRGBAImpl(long instanceHandle);
	private static native boolean isThreadSafeImpl(long instanceHandle);

	private static native boolean isDataConvertedImpl(long instanceHandle);

	private static native void getTileMinMaxImpl(long instanceHandle, int tileIndex, double[] minMax);

	private static native long getAppropriateReaderImpl(String vgfFilename);

	private static native String getFilenameImpl(long instanceHandle);
	private static native String getOriginalFilenameImpl(long instanceHandle);
	private static native boolean isIgnoredFileImpl(long instanceHandle);

	private static native int setFilenameImpl(long instanceHandle, String vgfFilename);

	private static native boolean setDirectCoordSysAutoDetectionImpl(long instanceHandle, boolean value);
	private static native boolean getDirectCoordSysAutoDetectionImpl(long instanceHandle);
	private static native boolean setDirectCoorSysImpl(long instanceHandle, boolean value);
	private static native boolean getDirectCoordSysImpl(long instanceHandle);

	private static native int getDataCharImpl(long instanceHandle, float[] size, int[] type, int[] dim);

	/**
	 * Guard called first by the base getDataChar. A custom reader reaches it only by not
	 * overriding getDataChar or by calling super, and then gets UnsupportedOperationException.
	 */
	private void onGetDataChar()
	{
		if (customVolumeReader)
		{
			throw new UnsupportedOperationException("Method must be reimplemented.");
		}
	}

	/**
	 * Resolves the Java reader from the pointer, calls getDataChar and copies the size floats into
	 * nativeDataSize, the data type into type[0] and the dimensions into nativeDim. It returns
	 * readError's code. Any exception, including one thrown partway through the copies, is printed
	 * and reported as RD_UNKNOWN_ERROR.
	 */
	private static int notifyGetDataChar(long instancePointer, ByteBuffer nativeDataSize, int[] type, ByteBuffer nativeDim)
	{
		SoVolumeReader volumeReader = (SoVolumeReader)ObjectManager.getManagedObjectFor(SoVolumeReader.class,  instancePointer);

		try
		{
			DataInfo dataInfo;

			// A view buffer takes its byte order from the source buffer when it is created, so
			// both orders must be set before asFloatBuffer and asIntBuffer are called; ByteBuffer
			// defaults to big-endian.
			nativeDataSize.order(ByteOrder.nativeOrder());
			nativeDim.order(ByteOrder.nativeOrder());

			dataInfo = volumeReader.getDataChar();

			nativeDataSize.asFloatBuffer().put(dataInfo.size.array);
			type[0] = dataInfo.type.getValue(); // Return the value through an int array
			nativeDim.asIntBuffer().put(dataInfo.dim.array);

			return dataInfo.readError.getValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ReadErrors.RD_UNKNOWN_ERROR.getValue();
	}

	/**
	 * Returns the reader's isRGBA result. An exception is printed and reported as false, which is
	 * also the custom-reader default.
	 */
	private static boolean notifyIsRGBA(long instancePointer)
	{
		SoVolumeReader volumeReader = (SoVolumeReader)ObjectManager.getManagedObjectFor(SoVolumeReader.class,  instancePointer);

		try
		{
			return volumeReader.isRGBA();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same pattern for isThreadSafe: an exception or the custom default both yield false.
	 */
	private static boolean notifyIsThreadSafe(long instancePointer)
	{
		SoVolumeReader volumeReader = (SoVolumeReader)ObjectManager.getManagedObjectFor(SoVolumeReader.class,  instancePointer);

		try
		{
			return volumeReader.isThreadSafe();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Guard for getSubSlice. It throws for a custom reader that leaves the base implementation in
	 * place.
	 */
	private void onGetSubSlice()
	{
		if (customVolumeReader)
		{
			throw new UnsupportedOperationException("Method must be reimplemented.");
		}
	}

	/**
	 * Decodes the region ints from linearRegion into a new SbBox2i32 and resolves the target
	 * buffer object from its pointer, then calls getSubSlice. Only the getSubSlice call is inside
	 * the try, so a failure while decoding propagates to the caller.
	 */
	private static void notifyGetSubSlice(long instancePointer, ByteBuffer linearRegion, int slice, long bufferObjectPointer)
	{
		SoVolumeReader volumeReader = (SoVolumeReader)ObjectManager.getManagedObjectFor(SoVolumeReader.class,  instancePointer);

		SbBox2i32 linearRegionIn = new SbBox2i32();
		// Set the order before taking the int view so the values are read in the native layout.
		linearRegion.order(ByteOrder.nativeOrder());
		linearRegion.asIntBuffer().get(linearRegionIn.array);
		SoBufferObject bufferObject = (SoBufferObject)ObjectManager.getManagedObjectFor(SoBufferObject.class,  bufferObjectPointer);
		try
		{
			volumeReader.getSubSlice(linearRegionIn, slice, bufferObject);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns isDataConverted. An exception is printed and becomes false.
	 */
	private static boolean notifyIsDataConverted(long instancePointer)
	{
		SoVolumeReader volumeReader = (SoVolumeReader)ObjectManager.getManagedObjectFor(SoVolumeReader.class,  instancePointer);

		try
		{
			return volumeReader.isDataConverted();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns getNumSignificantBits. An exception yields 0, the same value a custom reader returns
	 * by default.
	 */
	private static int notifyGetNumSignificantBits(long instancePointer)
	{
		SoVolumeReader volumeReader = (SoVolumeReader)ObjectManager.getManagedObjectFor(SoVolumeReader.class,  instancePointer);

		try
		{
			return volumeReader.getNumSignificantBits();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * A null from getIntMinMax, the custom-reader default, reports false and leaves the buffer
	 * untouched. Otherwise the array is written in order, so {min, max} lands as two native ints.
	 */
	private static boolean notifyGetIntMinMax(long instancePointer, ByteBuffer minMax)
	{
		SoVolumeReader volumeReader = (SoVolumeReader)ObjectManager.getManagedObjectFor(SoVolumeReader.class,  instancePointer);
		try
		{
			int[] values;
			values = volumeReader.getIntMinMax();

			if (values == null)
			{
				return false;
			}

			minMax.order(ByteOrder.nativeOrder());
			minMax.asIntBuffer().put(values);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same contract as notifyGetIntMinMax, except the min and max are written as 64-bit longs.
	 */
	private static boolean notifyGetMinMax(long instancePointer, ByteBuffer minMax)
	{
		SoVolumeReader volumeReader = (SoVolumeReader)ObjectManager.getManagedObjectFor(SoVolumeReader.class,  instancePointer);
		try
		{
			long[] values;
			values = volumeReader.getMinMax();

			if (values == null)
			{
				return false;
			}

			minMax.order(ByteOrder.nativeOrder());
			minMax.asLongBuffer().put(values);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same contract again, with the values written as doubles.
	 */
	private static boolean notifyGetDoubleMinMax(long instancePointer, ByteBuffer minMax)
	{
		SoVolumeReader volumeReader = (SoVolumeReader)ObjectManager.getManagedObjectFor(SoVolumeReader.class,  instancePointer);
		try
		{
			double[] values;
			values = volumeReader.getDoubleMinMax();

			if (values == null)
			{
				return false;
			}

			minMax.order(ByteOrder.nativeOrder());
			minMax.asDoubleBuffer().put(values);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Reports false when getTileSize returns null, which both the custom default and a failed
	 * native query do. Otherwise the three tile dimensions are written as ints.
	 */
	private static boolean notifyGetTileSize(long instancePointer, ByteBuffer tileSize)
	{
		SoVolumeReader volumeReader = (SoVolumeReader)ObjectManager.getManagedObjectFor(SoVolumeReader.class,  instancePointer);
		try
		{
			SbVec3i32 tileSizeOut;
			tileSizeOut = volumeReader.getTileSize();

			if (tileSizeOut == null)
			{
				return false;
			}

			tileSize.order(ByteOrder.nativeOrder());
			tileSize.asIntBuffer().put(tileSizeOut.array);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Unlike the other min/max callbacks, this one has no null check. A null SbVec2d raises
	 * NullPointerException, which is printed, and the buffer is left unwritten.
	 */
	private static void notifyGetTileMinMax(long instancePointer, ByteBuffer minMax, int tileIndex)
	{
		SoVolumeReader volumeReader = (SoVolumeReader)ObjectManager.getManagedObjectFor(SoVolumeReader.class,  instancePointer);
		try
		{
			SbVec2d minMaxOut;
			minMaxOut = volumeReader.getTileMinMax(tileIndex);

			minMax.order(ByteOrder.nativeOrder());
			minMax.asDoubleBuffer().put(minMaxOut.array);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Decodes the slice range, calls readTile and returns the native handle of the resulting
	 * buffer object; a null result or an exception gives 0L. The range decoding sits outside the
	 * try, so errors there are not caught.
	 */
	private static long notifyReadTile(long instancePointer, int tileIndex, ByteBuffer sliceRange)
	{
		SoVolumeReader volumeReader = (SoVolumeReader)ObjectManager.getManagedObjectFor(SoVolumeReader.class,  instancePointer);
		SbBox3i32 sliceRangeIn = new SbBox3i32();
		sliceRange.order(ByteOrder.nativeOrder());
		sliceRange.asIntBuffer().get(sliceRangeIn.array);
		try
		{
			SoBufferObject bufferObjectOut;
			bufferObjectOut = volumeReader.readTile(tileIndex, sliceRangeIn);

			if (bufferObjectOut == null)
			{
				return 0L;
			}

			// getNativeResourceHandle returns a Long, which is unboxed here into the long return
			// value.
			return bufferObjectOut.getNativeResourceHandle();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0L;
	}

	/**
	 * Custom readers report false without touching native code; otherwise the native instance
	 * answers.
	 */
	public boolean isDataConverted()
	{
		if (customVolumeReader)
		{
			return false;
		}
		boolean res = isDataConvertedImpl(getNativeResourceHandle());
		return res;
	}

	public void reloadTileMinMax()
	{
		reloadTileMinMaxImpl(getNativeResourceHandle());
	}

	/**
	 * Forwards to the native reader and returns its string unchanged.
	 */
	public String getFilename()
	{
		String res = getFilenameImpl(getNativeResourceHandle());
		return res;
	}

	/**
	 * Returns the native integer status as is, without mapping it to ReadErrors.
	 */
	public int setFilename(String vgfFilename)
	{
		int res = setFilenameImpl(getNativeResourceHandle(), vgfFilename);
		return res;
	}

	public boolean setDirectCoorSys(boolean value)
	{
		boolean res = setDirectCoorSysImpl(getNativeResourceHandle(), value);
		return res;
	}

	/**
	 * Converts the native reader-type integer into a ReaderTypes constant.
	 */
	public SoVolumeReader.ReaderTypes getReaderType()
	{
		SoVolumeReader.ReaderTypes res = (SoVolumeReader.ReaderTypes)IntegerValuedEnumHelper.fromIntValue(SoVolumeReader.ReaderTypes.class, getReaderTypeImpl(getNativeResourceHandle()));
		return res;
	}

	public boolean setDirectCoordSysAutoDetection(boolean value)
	{
		boolean res = setDirectCoordSysAutoDetectionImpl(getNativeResourceHandle(), value);
		return res;
	}

	/**
	 * For a custom reader, returns min = Double.MAX_VALUE and max = -Double.MAX_VALUE, an inverted
	 * range in which min exceeds max. Otherwise the native side fills both components of a fresh
	 * SbVec2d.
	 */
	public SbVec2d getTileMinMax(int tileIndex)
	{
		if (customVolumeReader)
		{
			return new SbVec2d(Double.MAX_VALUE, -Double.MAX_VALUE);
		}
		SbVec2d minMax = new SbVec2d();
		getTileMinMaxImpl(getNativeResourceHandle(), tileIndex, minMax.array);
		return minMax;
	}

	public boolean getDirectCoordSysAutoDetection()
	{
		boolean res = getDirectCoordSysAutoDetectionImpl(getNativeResourceHandle());
		return res;
	}

	/**
	 * Null arguments are passed to native code as null arrays. The result is always a new vector
	 * filled by the native side.
	 */
	public SbVec3i32 getSizeToAllocate(SbVec3i32 maxSize, SbVec3i32 tileSize)
	{
		SbVec3i32 size = new SbVec3i32();
		getSizeToAllocateImpl(getNativeResourceHandle(), maxSize!=null ? maxSize.array: null, tileSize!=null ? tileSize.array: null, size.array);
		return size;
	}

	/**
	 * After the custom-reader guard, native code fills sizeOut, type[0] and dimOut, and its
	 * integer return becomes readError. The null checks on sizeOut and dimOut always pass, because
	 * both are created just above.
	 */
	public SoVolumeReader.DataInfo getDataChar()
	{
		onGetDataChar();

		SoVolumeReader.DataInfo retOut = new SoVolumeReader.DataInfo();

		SbBox3f sizeOut = new SbBox3f();
		int[] type = new int[1];
		SbVec3i32 dimOut = new SbVec3i32();
		// The native call runs inside this statement, so the arrays are filled before size, type
		// and dim are read on the following lines.
		retOut.readError = (SoVolumeReader.ReadErrors)IntegerValuedEnumHelper.fromIntValue(SoVolumeReader.ReadErrors.class, getDataCharImpl(getNativeResourceHandle(), sizeOut!=null ? sizeOut.array: null, type, dimOut!=null ? dimOut.array: null));
		retOut.size = sizeOut;
		retOut.type = (SoDataSet.DataTypes)IntegerValuedEnumHelper.fromIntValue(SoDataSet.DataTypes.class, type[0]);
		retOut.dim = dimOut;
		return retOut;

	}

	/**
	 * Passes the type's integer value; a null type throws NullPointerException before native code
	 * is reached.
	 */
	public boolean setOutputDataType(boolean enable, SoDataSet.DataTypes type)
	{
		boolean res = setOutputDataTypeImpl(getNativeResourceHandle(), enable, type.getValue());
		return res;
	}

	public boolean getDirectCoordSys()
	{
		boolean res = getDirectCoordSysImpl(getNativeResourceHandle());
		return res;
	}

	/**
	 * Static lookup: native code picks a reader for the file name and returns its pointer, which
	 * ObjectManager turns into a Java object.
	 */
	public static SoVolumeReader getAppropriateReader(String vgfFilename)
	{
		SoVolumeReader res = (SoVolumeReader)ObjectManager.getManagedObjectFor(SoVolumeReader.class, getAppropriateReaderImpl(vgfFilename));
		return res;
	}

	public boolean setInputDataRange(boolean enable, double min, double max)
	{
		boolean res = setInputDataRangeImpl(getNativeResourceHandle(), enable, min, max);
		return res;
	}

	/**
	 * Runs the custom-reader guard first. A null region becomes a null array, and a null buffer
	 * object becomes Inventor.ZeroHandle.
	 */
	public void getSubSlice(SbBox2i32 region, int slice, SoBufferObject bufferObject)
	{
		onGetSubSlice();
		getSubSliceImpl1(getNativeResourceHandle(), region!=null ? region.array: null, slice, bufferObject != null ? bufferObject.getNativeResourceHandle().longValue() : Inventor.ZeroHandle);
	}

	/**
	 * Null corners are passed as null arrays; the voxel counts come back in a new vector.
	 */
	public SbVec3i32 getNumVoxels(SbVec3i32 llf, SbVec3i32 urb)
	{
		SbVec3i32 size = new SbVec3i32();
		getNumVoxelsImpl(getNativeResourceHandle(), llf!=null ? llf.array: null, urb!=null ? urb.array: null, size.array);
		return size;
	}

	/**
	 * Custom readers return 0 significant bits; otherwise the native value is returned.
	 */
	public int getNumSignificantBits()
	{
		if (customVolumeReader)
		{
			return 0;
		}
		int res = getNumSignificantBitsImpl(getNativeResourceHandle());
		return res;
	}

	/**
	 * Wraps the native writer pointer as an SoVolumeWriter through ObjectManager.
	 */
	public SoVolumeWriter getConfiguredWriter()
	{
		SoVolumeWriter res = (SoVolumeWriter)ObjectManager.getManagedObjectFor(SoVolumeWriter.class, getConfiguredWriterImpl(getNativeResourceHandle()));
		return res;
	}

	/**
	 * Returns null in two cases, a custom reader or a native call that reports failure, so callers
	 * cannot tell them apart.
	 */
	public SbVec3i32 getTileSize()
	{
		if (customVolumeReader)
		{
			return null;
		}
		SbVec3i32 tileSize = new SbVec3i32();
		if (getTileSizeImpl(getNativeResourceHandle(), tileSize!=null ? tileSize.array: null))
		{
			return tileSize;
		}
		return null;
	}

	/**
	 * @deprecated Since 9.5
	 */
	@Deprecated(since = "9.5.0.0")
	public int[] getIntMinMax()
	{
		// Returns null for a custom reader or a failed native query. Otherwise it packs the two
		// out-slots into a new array, {min, max}.
		if (customVolumeReader)
		{
			return null;
		}
		int[] min = new int[1];
		int[] max = new int[1];
		if (getIntMinMaxImpl(getNativeResourceHandle(), min, max))
		{
			int[] minMax = new int[2];
			minMax[0] = min[0];
			minMax[1] = max[0];
			return minMax;
		}
		return null;
	}

	/**
	 * Forwards straight to the native instance, with no custom-reader default.
	 */
	public void restoreAllHandles()
	{
		restoreAllHandlesImpl(getNativeResourceHandle());
	}

	/**
	 * Forwards straight to the native instance as well.
	 */
	public void closeAllHandles()
	{
		closeAllHandlesImpl(getNativeResourceHandle());
	}

	/**
	 * A custom reader that does not override this gets a new, empty SoCpuBufferObject. Otherwise
	 * the native tile pointer is wrapped through ObjectManager, and a null range is sent as a null
	 * array.
	 */
	public SoBufferObject readTile(int tileIndex, SbBox3i32 sliceRange)
	{
		if (customVolumeReader)
		{
			return new SoCpuBufferObject();
		}

		SoBufferObject res = (SoBufferObject)ObjectManager.getManagedObjectFor(SoBufferObject.class, readTileImpl(getNativeResourceHandle(), tileIndex, sliceRange!=null ? sliceRange.array: null));
		return res;
	}

	/**
	 * @deprecated Since 8.5
	 */
	@Deprecated(since = "8.5.0.0")
	public boolean readTile(int tileIndex, SoBufferObject bufferObjectOut, SbBox3i32 sliceRange)
	{
		// Has no custom-reader branch, so it always calls native code. It fills the supplied
		// buffer and returns the native success flag; a null buffer is sent as ZeroHandle.
		boolean res = readTileImpl2(getNativeResourceHandle(), tileIndex, bufferObjectOut != null ? bufferObjectOut.getNativeResourceHandle().longValue() : Inventor.ZeroHandle, sliceRange!=null ? sliceRange.array: null);
		return res;
	}

	/**
	 * @deprecated Since 9.0
	 */
	@Deprecated(since = "9.0.0.0")
	public int getBorderFlag()
	{
		// Returns the native border flag without any conversion.
		int res = getBorderFlagImpl(getNativeResourceHandle());
		return res;
	}

	/**
	 * Same packing as getIntMinMax, using 64-bit values: null on failure or for a custom reader,
	 * otherwise {min, max}.
	 */
	public long[] getMinMax()
	{
		if (customVolumeReader)
		{
			return null;
		}
		long[] min = new long[1];
		long[] max = new long[1];
		if (getMinMaxImpl(getNativeResourceHandle(), min, max))
		{
			long[] minMax = new long[2];
			minMax[0] = min[0];
			minMax[1] = max[0];
			return minMax;
		}
		return null;
	}

	/**
	 * Same as getMinMax, but with doubles.
	 */
	public double[] getDoubleMinMax()
	{
		if (customVolumeReader)
		{
			return null;
		}
		double[] min = new double[1];
		double[] max = new double[1];
		if (getDoubleMinMaxImpl(getNativeResourceHandle(), min, max))
		{
			double[] minMax = new double[2];
			minMax[0] = min[0];
			minMax[1] = max[0];
			return minMax;
		}
		return null;
	}

	/**
	 * Maps the native integer to a CoordinateTypes constant.
	 */
	public SoVolumeReader.CoordinateTypes getCoordinateType()
	{
		SoVolumeReader.CoordinateTypes res = (SoVolumeReader.CoordinateTypes)IntegerValuedEnumHelper.fromIntValue(SoVolumeReader.CoordinateTypes.class, getCoordinateTypeImpl(getNativeResourceHandle()));
		return res;
	}

	/**
	 * Hands the three arrays directly to native code, with no null or length checks on the Java
	 * side.
	 */
	public void setRectilinearCoordinates(float[] xCoordinates, float[] yCoordinates, float[] zCoordinates)
	{
		setRectilinearCoordinatesImpl(getNativeResourceHandle(), xCoordinates, yCoordinates, zCoordinates);
	}

	public void setRGBA(boolean rgba)
	{
		setRGBAImpl(getNativeResourceHandle(), rgba);
	}

	/**
	 * false for custom readers; otherwise the native answer.
	 */
	public boolean isThreadSafe() {
		if (customVolumeReader)
		{
			return false;
		}
		boolean res = isThreadSafeImpl(getNativeResourceHandle());
		return res;
	}

	/**
	 * Returns the native flag as is.
	 */
	public boolean isIgnoredFile()
	{
		boolean res = isIgnoredFileImpl(getNativeResourceHandle());
		return res;
	}

	/**
	 * Returns the native string as is.
	 */
	public String getOriginalFilename()
	{
		String res = getOriginalFilenameImpl(getNativeResourceHandle());
		return res;
	}

	/**
	 * false for custom readers; otherwise the native answer.
	 */
	public boolean isRGBA() {
		if (customVolumeReader)
		{
			return false;
		}
		boolean res = isRGBAImpl(getNativeResourceHandle());
		return res;
	}

	/**
	 * Wraps an existing native handle, leaving customVolumeReader false. initializeFields runs
	 * only after the superclass has stored the handle.
	 */
	protected SoVolumeReader(Inventor.ConstructorCommand commandClass, long instanceHandle)
	{
		super(commandClass, instanceHandle);
		initializeFields();
	}

	/**
	 * Native lookup of the class type identifier, visible only within the package.
	 */
	static native String getClassTypeId();

}
