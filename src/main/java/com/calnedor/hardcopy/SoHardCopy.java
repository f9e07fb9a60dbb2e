/*
 * Binds a Java class to a native hard-copy library object and offers static native queries for the
 * library's product name and version. Loading the class runs the jar initialization check before
 * any member is used. Loading the nested handle class runs the JNI check before its native delete
 * can be called. The handle built for each object depends on the constructor command.
 */
package com.calnedor.hardcopy;

import com.calnedor.hardcopy.internal.JarInitializer;
import com.calnedor.hardcopy.internal.JniInitializer;
import com.calnedor.internal.AbstractNativeResourceHandle;
import com.calnedor.internal.DeletableNativeResourceHandle;
import com.calnedor.inventor.Inventor;

public class SoHardCopy extends Inventor {
	static {
		JarInitializer.checkInit();
	}

	private static final class NativeResourceHandle extends DeletableNativeResourceHandle {
		static {
			// Runs when this nested class is first loaded, so the JNI side is checked before
			// deleteNativeHandleImpl is bound.
			JniInitializer.checkInit();
		}

		private native static void deleteNativeHandleImpl(long nativeHandle);

		@Override
		protected void deleteNativeHandle(long nativeHandle) {
			deleteNativeHandleImpl(nativeHandle);
		}

		public NativeResourceHandle(Inventor inventor, long nativeHandle, ConstructorCommand command) {
			super(inventor, nativeHandle, command);
		}

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.calnedor.inventor.Inventor#createHandleForNativeResource(com.calnedor
	 * .inventor.Inventor.ConstructorCommand, long)
	 */
	@Override
	protected AbstractNativeResourceHandle createHandleForNativeResource(ConstructorCommand command,
			long nativeHandle) {
		// Only CreateInstance gets the nested handle, whose deletion calls this class's native
		// delete; every other command gets the generic handle from the internal package.
		if (command != ConstructorCommand.CreateInstance) {
			return new com.calnedor.internal.NativeResourceHandle(this, nativeHandle, command);
		} else {
			return new NativeResourceHandle(this, nativeHandle, command);
		}
	}

	protected SoHardCopy(ConstructorCommand command, long nativeHandle) {
		super(command, nativeHandle);
		this.initializeFields();
	}

	private static native String getProductNameImpl();

	/**
	 * Gets the product name
	 *
	 * @return the product name of the library
	 */
	public static String getProductName() {
		return getProductNameImpl();
	}

	private static native String getVersionImpl();

	/**
	 * The version of the installed library
	 *
	 * @return the version string of the library
	 */
	@Deprecated(since = "2023.2")
	public static String getVersion() {
		return getVersionImpl();
	}

}
