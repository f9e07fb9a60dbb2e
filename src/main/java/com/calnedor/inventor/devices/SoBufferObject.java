/*
 * Wraps a native, reference-counted buffer object: every public method forwards this object's
 * native handle to a static JNI method, and results that are other native objects come back as raw
 * handles that ObjectManager turns into Java wrappers. Mapping is the central workflow: one set of
 * map overloads returns a ByteBuffer, another set passes a second buffer's handle along with this
 * one's, unmap is the native counterpart of both, and the getMappedBufferObject* queries report
 * the current mapping. Overloads of map and memcpy fill missing offsets with 0 and a missing size
 * with SO_BUFFER_SIZE_ALL. Disposal is allowed only when the reference count is exactly one.
 */
package com.calnedor.inventor.devices;

import com.calnedor.internal.AbstractNativeResourceHandle;
import com.calnedor.internal.ObjectManager;
import com.calnedor.internal.RefCountedNativeResourceHandle;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SafeDisposable;
import com.calnedor.inventor.internal.JniInitializer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class SoBufferObject extends Inventor implements SafeDisposable  {
	protected SoBufferObject(ConstructorCommand command, long handle) {
		super(command, handle);
		initializeFields();
	}

	@Override
	protected AbstractNativeResourceHandle createHandleForNativeResource(
			ConstructorCommand command, long handle) {
		// The native handle is held by a reference-counted handle object; isDisposable below
		// depends on that count being exactly one before disposal is allowed.
		return new RefCountedNativeResourceHandle(this, handle, command);
	}

	/**
	 * Sentinel size of -1 that the shorter map and memcpy overloads pass on in place of an
	 * explicit size; how it is read is decided on the native side.
	 */
	public static final long SO_BUFFER_SIZE_ALL = -1;

	/**
	 * Each constant's int is read from the native library once, when this enum class is
	 * initialized, so the values stay fixed for the life of the JVM and getValue hands them to the
	 * JNI calls.
	 */
	public enum AccessModes implements IntegerValuedEnum {
		READ_ONLY(getREADONLY()),
		SET(getSET()),
		READ_WRITE(getREADWRITE());

		private int value;

		AccessModes(int value) {
			this.value = value;
		}

		@Override
		public int getValue() {
			return value;
		}

		/**
		 * Reverse lookup from a native int to a constant; it is told apart from the built-in
		 * valueOf(String) by its parameter type.
		 */
		public static AccessModes valueOf(int value) {
			return IntegerValuedEnumHelper.fromIntValue(AccessModes.class, value);
		}

		// The native library must be loaded before the constant values are queried
		private static native int getREADONLYNative();
		private static int getREADONLY() {
			JniInitializer.checkInit();
			return getREADONLYNative();
		}

		private static native int getSETNative();
		private static int getSET() {
			JniInitializer.checkInit();
			return getSETNative();
		}

		private static native int getREADWRITENative();
		private static int getREADWRITE() {
			JniInitializer.checkInit();
			return getREADWRITENative();
		}
	}

	private static native long createInstanceImpl(long cppHandle);
	private static native void clearInstanceImpl(long cppHandle);
	/**
	 * Asks the native object for a new instance and wraps the returned handle as a SoBufferObject
	 * through ObjectManager.
	 */
	public SoBufferObject createInstance() {
		long outRetVal = createInstanceImpl(getNativeResourceHandle());
		return ObjectManager.getManagedObjectFor(SoBufferObject.class, outRetVal);
	}
	public void clearInstance() {
		clearInstanceImpl(getNativeResourceHandle());
	}

	private static native long getContextImpl(long cppHandle);
	public SoDeviceContext getContext() {
		long outRetVal = getContextImpl(getNativeResourceHandle());
		return ObjectManager.getManagedObjectFor(SoDeviceContext.class, outRetVal);
	}
	public long getSize() {
		long outRetVal = getSizeImpl(getNativeResourceHandle());
		return outRetVal;
	}
	private static native long getSizeImpl(long objectHandle);

	private static native boolean setSizeImpl(long cppHandle, long size);
	public boolean setSize(long size) {
		boolean outRetVal = setSizeImpl(getNativeResourceHandle(), size);
		return outRetVal;
	}
	
	private static native Object mapImpl(long cppHandle, int access, long offset, long size);
	public ByteBuffer map(AccessModes access) {
		// Maps from offset 0 with size SO_BUFFER_SIZE_ALL, so map(READ_ONLY) reaches mapImpl as
		// (handle, READ_ONLY's native int, 0, -1).
		return map(access, 0, SO_BUFFER_SIZE_ALL);
	}
	public ByteBuffer map(AccessModes access, long offset) {
		return map(access, offset, SO_BUFFER_SIZE_ALL);
	}
	public ByteBuffer map(AccessModes access, long offset, long size) {
		Object outRetVal = null;
		// The enum is converted to its native int before crossing JNI; the native method returns
		// the buffer as a plain Object that is cast below.
		outRetVal = mapImpl(getNativeResourceHandle(), access.getValue(), offset, size);
		ByteBuffer buffer = (ByteBuffer) outRetVal;
		// The mapped memory is read and written with the platform byte order
		if (buffer.order() != ByteOrder.nativeOrder())
		{
			// A ByteBuffer starts out big-endian, so on a little-endian platform the bytes 01 00
			// 00 00 would read back through getInt as 16777216 instead of 1; switching this buffer
			// to the native order makes multi-byte values match what native code stores.
			buffer.order(ByteOrder.nativeOrder());
		}
		return buffer;
	}

	private static native void mapImpl1(long cppHandle, long srcBuffer, int access, long offset, long size);
	public void map(SoBufferObject srcBuffer, AccessModes access) {
		map(srcBuffer, access, 0, SO_BUFFER_SIZE_ALL);
	}
	public void map(SoBufferObject srcBuffer, AccessModes access, long offset) {
		map(srcBuffer, access, offset, SO_BUFFER_SIZE_ALL);
	}
	public void map(SoBufferObject srcBuffer, AccessModes access, long offset, long size) {
		// A null buffer argument is sent to native code as ZeroHandle rather than causing a
		// NullPointerException here.
		mapImpl1(getNativeResourceHandle(), (srcBuffer != null) ? srcBuffer.getNativeResourceHandle() : ZeroHandle, access.getValue(), offset, size);
	}
	
	static native String getClassTypeId();
	
	private static native void unmapImpl(long cppHandle);
	public void unmap() {
		unmapImpl(getNativeResourceHandle());
	}

	private static native void unmapImpl1(long cppHandle, long srcBufferHandle);
	public void unmap(SoBufferObject srcBufferHandle) {
		unmapImpl1(getNativeResourceHandle(), (srcBufferHandle != null) ? srcBufferHandle.getNativeResourceHandle() : ZeroHandle);
	}

	private static native void memcpyImpl(long cppHandle, long srcBufferHandle, long readoffset, long writeoffset, long size);
	public void memcpy(SoBufferObject srcbufHandle) {
		memcpy(srcbufHandle, 0, 0, SO_BUFFER_SIZE_ALL);
	}
	public void memcpy(SoBufferObject srcbufHandle, long readoffset) {
		memcpy(srcbufHandle, readoffset, 0, SO_BUFFER_SIZE_ALL);
	}
	public void memcpy(SoBufferObject srcbufHandle, long readoffset, long writeoffset) {
		memcpy(srcbufHandle, readoffset, writeoffset, SO_BUFFER_SIZE_ALL);
	}
	public void memcpy(SoBufferObject srcbufHandle, long readoffset, long writeoffset, long size) {
		// The same null-to-ZeroHandle rule applies; for example, memcpy(src, 16) arrives here with
		// read offset 16, write offset 0 and size SO_BUFFER_SIZE_ALL.
		memcpyImpl(getNativeResourceHandle(), (srcbufHandle != null) ? srcbufHandle.getNativeResourceHandle() : ZeroHandle, readoffset, writeoffset, size);
	}
	
	private static native void lockBufferImpl(long cppHandle);
	public void lockBuffer() {
		lockBufferImpl(getNativeResourceHandle());
	}

	private static native void unlockBufferImpl(long cppHandle);
	public void unlockBuffer() {
		unlockBufferImpl(getNativeResourceHandle());
	}

	private static native long getMappedBufferObjectImpl(long cppHandle);
	public SoBufferObject getMappedBufferObject() {
		long outRetVal = getMappedBufferObjectImpl(getNativeResourceHandle());
		return ObjectManager.getManagedObjectFor(SoBufferObject.class, outRetVal);
	}

	private static native long getMappedBufferObjectSizeImpl(long cppHandle);
	public long getMappedBufferObjectSize() {
		long outRetVal = getMappedBufferObjectSizeImpl(getNativeResourceHandle());
		return outRetVal;
	}

	private static native long getMappedBufferObjectPositionImpl(long cppHandle);
	public long getMappedBufferObjectPosition() {
		long outRetVal = getMappedBufferObjectPositionImpl(getNativeResourceHandle());
		return outRetVal;
	}

	private static native int getMappedBufferObjectAccessModeImpl(long cppHandle);
	public AccessModes getMappedBufferObjectAccessMode() {
		int outRetVal = getMappedBufferObjectAccessModeImpl(getNativeResourceHandle());
		// Converts the native int back into an AccessModes constant through the same helper that
		// valueOf uses.
		return IntegerValuedEnumHelper.fromIntValue(AccessModes.class, outRetVal);
	}

	@Override
	public boolean isDisposable() {
		// An object that is already disposed raises an exception here instead of yielding false,
		// so a second call to dispose fails the same way.
		if (hasDispose())
			throw new IllegalStateException("Object already disposed.");
		// Only the holder of the sole remaining reference may dispose; with a count of 2 another
		// holder still uses the native buffer, so this returns false.
		return getRefCount() == 1;
	}

	@Override
	public boolean dispose() {
		if (isDisposable())
		{
			internalDispose();
			return true;
		}
		// dispose never returns false: when isDisposable is false it throws, and an earlier
		// disposal surfaces as the exception from isDisposable.
		throw new IllegalStateException("Object still referenced.");
	}
}
