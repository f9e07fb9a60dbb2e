/*
 * Wraps a native callback action: each instance method passes this object's native handle, plus
 * any arguments, to a matching static native method and returns its result unchanged. The public
 * constructor first creates the native object and then wraps it with the CreateInstance command.
 * Node arguments may be null and then reach native code as ZeroHandle, while enableElement
 * resolves a Java class to its native type name before the call.
 */
package com.calnedor.hardcopy;

import com.calnedor.hardcopy.internal.JarInitializer;
import com.calnedor.internal.NativeTypeMap;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.actions.SoCallbackAction;
import com.calnedor.inventor.nodes.SoNode;

public class SoToU3DAction extends SoCallbackAction {
	static {
		JarInitializer.checkInit();
	}

	private native static void invokePreCallbacksImpl(long nativeResourceHandle, long nodeHandle);

	public void invokePreCallbacks(SoNode node) {
		// A null node is sent as ZeroHandle instead of being dereferenced, so no
		// NullPointerException is raised here.
		invokePreCallbacksImpl(this.getNativeResourceHandle(),
				(node != null) ? node.getNativeResourceHandle() : ZeroHandle);
	}

	private native static void invokePostCallbacksImpl(long nativeResourceHandle, long nodeHandle);

	public void invokePostCallbacks(SoNode node) {
		invokePostCallbacksImpl(this.getNativeResourceHandle(),
				(node != null) ? node.getNativeResourceHandle() : ZeroHandle);
	}

	protected SoToU3DAction(ConstructorCommand command, long nativeHandle) {
		super(command, nativeHandle);
		this.initializeFields();
	}

	private native static long ctorImpl();

	public SoToU3DAction() {
		// ctorImpl runs before the superclass constructor, so the native object exists before its
		// handle is wrapped.
		this(ConstructorCommand.CreateInstance, ctorImpl());
	}

	native static String getClassTypeId();

	private native static boolean openFileImpl1(long nativeResourceHandle, String fileName);

	public boolean openFile(String filoeName) {
		return openFileImpl1(this.getNativeResourceHandle(), filoeName);
	}

	private native static boolean closeFileImpl(long nativeResourceHandle);

	public boolean closeFile() {
		return closeFileImpl(this.getNativeResourceHandle());
	}

	public static void enableElement(Class<? extends Inventor> nodeClass, int stackIndex) {
		String n = NativeTypeMap.getNativeTypeName(nodeClass);
		// A null name means the class has no native type mapping, which is rejected with
		// IllegalArgumentException; stackIndex is passed on without any range check here.
		if (n != null) {
			enableElementImpl(n, stackIndex);
		} else
			throw new IllegalArgumentException();
	}

	private native static void enableElementImpl(String nativeClassName, int stackIndex);

	private native static void forcePolygonalText3Impl(long nativeResourceHandle, boolean onOff);

	public void forcePolygonalText3(boolean onOff) {
		forcePolygonalText3Impl(this.getNativeResourceHandle(), onOff);
	}

	private native static boolean isPolygonalText3ForcedImpl(long nativeResourceHandle);

	public boolean isPolygonalText3Forced() {
		return isPolygonalText3ForcedImpl(this.getNativeResourceHandle());
	}

	private native static void setExportDraggersImpl(long nativeResourceHandle, boolean onOff);

	public void setExportDraggers(boolean onOff) {
		setExportDraggersImpl(this.getNativeResourceHandle(), onOff);
	}

	private native static boolean areDraggersExportedImpl(long nativeResourceHandle);

	public boolean areDraggersExported() {
		return areDraggersExportedImpl(this.getNativeResourceHandle());
	}
}
