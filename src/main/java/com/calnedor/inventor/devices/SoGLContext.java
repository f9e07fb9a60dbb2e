/*
 * Wraps a native GL context. Static methods look up existing contexts (the current one, by id or
 * by shared id) or the global GPU capabilities, and ObjectManager turns each returned native
 * handle into a Java wrapper. Instance methods forward this context's handle to JNI to bind, swap
 * buffers, read its id, format and capabilities, and invalidate it. The public constructors create
 * the native context first and then pass its handle to the protected constructor with
 * CreateInstance.
 */
package com.calnedor.inventor.devices;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.helpers.SbGPUCapabilities;
import com.calnedor.inventor.internal.JniInitializer;

public class SoGLContext extends SoDeviceContext {
	protected SoGLContext(ConstructorCommand command, long handle) {
		super(command, handle);
		initializeFields();
	}

	/**
	 * Each constant's int comes from native code once, when the enum class initializes, and
	 * getValue returns that cached value.
	 */
	public enum SharedGroupPolicies implements IntegerValuedEnum {
		DISABLED(getDISABLED()),
		CONSERVATIVE(getCONSERVATIVE()),
		AGGRESSIVE(getAGGRESSIVE());

		private int value;

		SharedGroupPolicies(int value) {
			this.value = value;
		}

		@Override
		public int getValue() {
			return value;
		}

		public static SharedGroupPolicies valueOf(int value) {
			return IntegerValuedEnumHelper.fromIntValue(SharedGroupPolicies.class, value);
		}

		// The native library must be loaded before the constant values are queried
		private static native int getDISABLEDNative();
		private static int getDISABLED() {
			JniInitializer.checkInit();
			return getDISABLEDNative();
		}

		private static native int getCONSERVATIVENative();
		private static int getCONSERVATIVE() {
			JniInitializer.checkInit();
			return getCONSERVATIVENative();
		}

		private static native int getAGGRESSIVENative();
		private static int getAGGRESSIVE() {
			JniInitializer.checkInit();
			return getAGGRESSIVENative();
		}
	}

	private static native long getCurrentImpl(boolean singleContext);
	public static SoGLContext getCurrent(boolean singleContext) {
		long result = getCurrentImpl(singleContext);
		// ObjectManager turns the raw handle from native code into a SoGLContext wrapper; the two
		// id lookups below work the same way.
		return ObjectManager.getManagedObjectFor(SoGLContext.class, result);
	}

	public static SoGLContext getCurrent() {
		// Defaults singleContext to false.
		return getCurrent(false);
	}

	private static native long getContextFromIdImpl(int glContextId);
	public static SoGLContext getContextFromId(int glContextId) {
		long result = getContextFromIdImpl(glContextId);
		return ObjectManager.getManagedObjectFor(SoGLContext.class, result);
	}

	static native String getClassTypeId();
	
	private static native long getContextFromSharedIdImpl(int glSharedContextId);
	public static SoGLContext getContextFromSharedId(int glSharedContextId)
	{
		long result = getContextFromSharedIdImpl(glSharedContextId);
		return ObjectManager.getManagedObjectFor(SoGLContext.class, result);
	}

	private static native long getGraphicsCapabilitiesImpl();
	/**
	 * This one is static and needs no context instance, unlike getContextGraphicsCapabilities
	 * below, which queries through this context's handle.
	 */
	public static SbGPUCapabilities getGraphicsCapabilities() {
		long result = getGraphicsCapabilitiesImpl();
		return ObjectManager.getManagedObjectFor(SbGPUCapabilities.class, result);
	}

	private static native long getContextGraphicsCapabilitiesImpl(long cppHandle);
	public SbGPUCapabilities getContextGraphicsCapabilities() {
		long result = getContextGraphicsCapabilitiesImpl(getNativeResourceHandle());
		return ObjectManager.getManagedObjectFor(SbGPUCapabilities.class, result);
	}

	private static native boolean tryBindImpl(long cppHandle);
	public boolean tryBind() {
		// Returns the native result directly, and no Java-side state changes whether the bind
		// succeeds or fails.
		return tryBindImpl(getNativeResourceHandle());
	}

	private static native boolean swapBuffersImpl(long cppHandle);
	public boolean swapBuffers() {
		return swapBuffersImpl(getNativeResourceHandle());
	}

	private static native int getIdImpl(long cppHandle);
	public int getId() {
		return getIdImpl(getNativeResourceHandle());
	}

	private static native void setNoGLContextDeleteImpl(long cppHandle);
	public void setNoGLContextDelete() {
		setNoGLContextDeleteImpl(getNativeResourceHandle());
	}

	private static native void invalidateImpl(long cppHandle);
	public void invalidate() {
		invalidateImpl(getNativeResourceHandle());
	}

	private static native void assertContextImpl(long cppHandle);
	public void assertContext() {
		assertContextImpl(getNativeResourceHandle());
	}

	private static native long getFormatImpl(long cppHandle);
	public SoGLFormat getFormat() {
		long outRetVal = getFormatImpl(getNativeResourceHandle());
		return ObjectManager.getManagedObjectFor(SoGLFormat.class, outRetVal);
	}

	private static native boolean isValidForCurrentImpl(long cppHandle);
	public boolean isValidForCurrent() {
		return isValidForCurrentImpl(getNativeResourceHandle());
	}

	private static native long ctorImpl(boolean singleContext);
	public SoGLContext(boolean singleContext) {
		// ctorImpl is evaluated as the argument to this(...), so the native context exists before
		// any Java constructor body runs, and the wrapper takes over its handle.
		this(ConstructorCommand.CreateInstance, ctorImpl(singleContext));
	}

	private static native int getSharedGroupPolicyImpl();
	public static SharedGroupPolicies getSharedGroupPolicy() {
		// Maps the native int back to a constant through SharedGroupPolicies.valueOf(int).
		return SharedGroupPolicies.valueOf(getSharedGroupPolicyImpl());
	}

	private static native long ctorImpl3(long sharedContextHandle, boolean singleContext);
	public SoGLContext(SoGLContext sharedContext, boolean singleContext) {
		// A null sharedContext is passed to native code as ZeroHandle; otherwise the new native
		// context receives the given context's handle.
		this(ConstructorCommand.CreateInstance, ctorImpl3((sharedContext != null) ? sharedContext.getNativeResourceHandle() : ZeroHandle, singleContext));
	}
}
