/*
 * Wraps a native dragger node kit. The constructor binds the Java fields isActive and
 * enableCallbacks to native fields looked up by name, and the other methods forward this dragger's
 * handle to JNI to set and read the tracker direct mode, the motion matrix and the minimum
 * gesture. Class-wide settings such as minimum scale and the initial tracker mode go through
 * static natives that take no handle. Start, motion, finish and value-changed callbacks are
 * registered with native code and also kept in one Java set per kind, and each set is guarded by
 * its own lock so that the set and the native registration change together.
 */
package com.calnedor.inventor.draggers;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.SbMatrix;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.internal.JniInitializer;
import com.calnedor.inventor.misc.callbacks.SoDraggerCB;
import com.calnedor.inventor.nodekits.SoInteractionKit;
import com.calnedor.inventor.nodekits.SoNodekitCatalog;

import java.util.HashSet;
import java.util.Set;

public class SoDragger extends SoInteractionKit {
	/**
	 * Both fields are final and bound once in the constructor; the name strings passed to
	 * getFieldHandle must match the native field names for the lookup to find them.
	 */
	public final SoSFBool isActive;
	public final SoSFBool enableCallbacks;

	protected SoDragger(ConstructorCommand command, long handle) {
		super(command, handle);
		initializeFields();
		// Runs after initializeFields and reads field handles through this node's native handle,
		// so both fields can be used as soon as construction returns.
		isActive = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "isActive"));
		enableCallbacks = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "enableCallbacks"));
	}

	static native String getClassTypeId();
	
	private static native long getClassNodekitCatalogImpl();
	/**
	 * Static because the catalog belongs to the class rather than an instance; it comes back as a
	 * managed SoNodekitCatalog wrapper.
	 */
	public static SoNodekitCatalog getClassNodekitCatalog() {
		long outRetval = getClassNodekitCatalogImpl();
		return ObjectManager.getManagedObjectFor(SoNodekitCatalog.class, outRetval);
	}

	private static native void setMinScaleImpl(float minVal);
	/**
	 * Takes no handle, so the minimum scale it sends is not tied to any one dragger instance.
	 */
	public static void setMinScale(float minVal) {
		setMinScaleImpl(minVal);
	}

	private static native float getMinScaleImpl();
	public static float getMinScale() {
		return getMinScaleImpl();
	}

	/**
	 * Each mode's int comes from native code once, at enum initialization; DEFAULT is the constant
	 * the no-argument setters send.
	 */
	public enum TrackerDirectModes implements IntegerValuedEnum {
		NONE(getNONE()),
		MOVE(getMOVE()),
		ROTATE(getROTATE()),
		FREE(getFREE()),
		DEFAULT(getDEFAULT());

		private int value;

		TrackerDirectModes(int value) {
			this.value = value;
		}

		@Override
		public int getValue() {
			return value;
		}

		public static TrackerDirectModes valueOf(int value) {
			return IntegerValuedEnumHelper.fromIntValue(TrackerDirectModes.class, value);
		}

		// The native library must be loaded before the constant values are queried
		private static native int getNONENative();
		private static int getNONE() {
			JniInitializer.checkInit();
			return getNONENative();
		}

		private static native int getMOVENative();
		private static int getMOVE() {
			JniInitializer.checkInit();
			return getMOVENative();
		}

		private static native int getROTATENative();
		private static int getROTATE() {
			JniInitializer.checkInit();
			return getROTATENative();
		}

		private static native int getFREENative();
		private static int getFREE() {
			JniInitializer.checkInit();
			return getFREENative();
		}

		private static native int getDEFAULTNative();
		private static int getDEFAULT() {
			JniInitializer.checkInit();
			return getDEFAULTNative();
		}
	}

	private static native void setTrackerDirectModeImpl(long cppHandle, int mode);
	public void setTrackerDirectMode(TrackerDirectModes mode) {
		setTrackerDirectModeImpl(getNativeResourceHandle(), mode.getValue());
	}

	public void setTrackerDirectMode() {
		// Shortcut for setTrackerDirectMode(DEFAULT).
		setTrackerDirectMode(TrackerDirectModes.DEFAULT);
	}

	private static native int getTrackerDirectModeImpl(long cppHandle);
	public TrackerDirectModes getTrackerDirectMode() {
		int outRetVal = getTrackerDirectModeImpl(getNativeResourceHandle());
		// Converts the native int back through the same helper that valueOf uses.
		return IntegerValuedEnumHelper.fromIntValue(TrackerDirectModes.class, outRetVal);
	}

	private static native void setMotionMatrixImpl(long cppHandle, float[] matrix);
	public void setMotionMatrix(SbMatrix matrix) {
		// Passes the matrix's backing float array directly, or null when no matrix is given.
		setMotionMatrixImpl(getNativeResourceHandle(), (matrix != null) ? matrix.array : null);
	}

	private static native void getMotionMatrixImpl(long cppHandle, float[] outMatrix);
	public SbMatrix getMotionMatrix() {
		// A fresh SbMatrix is allocated on every call and native code fills its array in place, so
		// each caller gets a new object.
		SbMatrix retval = new SbMatrix();
		getMotionMatrixImpl(getNativeResourceHandle(), retval.array);
		return retval;
	}

	private static native boolean enableValueChangedCallbacksImpl(long cppHandle, boolean newState);
	public boolean enableValueChangedCallbacks(boolean newState) {
		boolean outRetVal = enableValueChangedCallbacksImpl(getNativeResourceHandle(), newState);
		return outRetVal;
	}

	private static native void setMinGestureImpl(long cppHandle, int val);
 	/**
 	 * The int and float overloads reach different native methods; getMinGesture and
 	 * getMinGestureFloat read the value back in the matching form.
 	 */
 	public void setMinGesture(int val) {
 		setMinGestureImpl(getNativeResourceHandle(), val);
 	}

 	private static native void setMinGestureImpl1(long cppHandle, float val);
 	public void setMinGesture(float val) {
 		setMinGestureImpl1(getNativeResourceHandle(), val);
 	}

 	private static native int getMinGestureImpl(long cppHandle);
 	public int getMinGesture() {
 		return getMinGestureImpl(getNativeResourceHandle());
 	}
 	
	private static native float getMinGestureFloatImpl(long cppHandle);
 	public float getMinGestureFloat() {
 		return getMinGestureFloatImpl(getNativeResourceHandle());
 	}

 	private static native void setInitialTrackerDirectModeImpl(int mode);
 	/**
 	 * Static and handle-free, unlike setTrackerDirectMode, so it sets the class-wide initial mode
 	 * rather than the mode of one dragger.
 	 */
 	public static void setInitialTrackerDirectMode(TrackerDirectModes mode) {
 		setInitialTrackerDirectModeImpl(mode.getValue());
 	}

 	private static native int getInitialTrackerDirectModeImpl();
 	public static TrackerDirectModes getInitialTrackerDirectMode() {
 		int retval = getInitialTrackerDirectModeImpl();
 		return IntegerValuedEnumHelper.fromIntValue(TrackerDirectModes.class, retval);
 	}

 	public static void setInitialTrackerDirectMode() {
 		setInitialTrackerDirectMode(TrackerDirectModes.DEFAULT);
 	}

 	/**
 	 * Holds a strong Java reference to each value-changed callback registered through this object;
 	 * the HashSet keeps a single entry when the same callback is added twice, but the native add
 	 * still runs on each call.
 	 */
 	private Set<SoDraggerCB> m_valueChangedCBList = new HashSet<SoDraggerCB>();
	public void addValueChangedCallback(SoDraggerCB cb, Object userData) {
		// Null callbacks are ignored. The set update and the native registration happen in one
		// synchronized block on the set, so concurrent add and remove calls for this kind cannot
		// interleave between the two steps.
		if (cb != null) {
			synchronized(m_valueChangedCBList) {
				m_valueChangedCBList.add(cb);
				// Native code receives the callback object, the user data and the callback's own
				// native handle.
				addValueChangedCallbackImpl(getNativeResourceHandle(), cb, userData, cb.getNativeResourceHandle());
			}
		}
	}

	// From SoDragger
	private static native void addValueChangedCallbackImpl(long cppHandle, SoDraggerCB f, Object userdata, long funcHandle);
	private static native void removeValueChangedCallbackImpl(long cppHandle, SoDraggerCB f, long funcHandle);

	public void removeValueChangedCallback(SoDraggerCB cb, Object userData) {
		if (cb != null) {
			synchronized(m_valueChangedCBList) {
				// Removal mirrors add: it drops the Java reference, then unregisters natively
				// under the same lock.
				m_valueChangedCBList.remove(cb);
				removeValueChangedCallbackImpl(getNativeResourceHandle(), cb, cb.getNativeResourceHandle());
			}
		}
	}

	/**
	 * Start callbacks follow the value-changed pattern but use a separate set and lock, so
	 * operations on different callback kinds never block one another.
	 */
	private Set<SoDraggerCB> m_startCBList = new HashSet<SoDraggerCB>();
	public void addStartCallback(SoDraggerCB cb, Object userData) {
		if (cb != null) {
			synchronized (m_startCBList) {
				m_startCBList.add(cb);
				addStartCallbackImpl(getNativeResourceHandle(), cb, userData, cb.getNativeResourceHandle());
			}
		}
	}

	private static native void addStartCallbackImpl(long cppHandle, SoDraggerCB f, Object userdata, long funcHandle);
	private static native void removeStartCallbackImpl(long cppHandle, SoDraggerCB f, long funcHandle);

	public void removeStartCallback(SoDraggerCB cb, Object userData) {
		if (cb != null) {
			synchronized (m_startCBList) {
				m_startCBList.remove(cb);
				removeStartCallbackImpl(getNativeResourceHandle(), cb, cb.getNativeResourceHandle());
			}
		}
	}

 	/**
 	 * Motion callbacks use the same add and remove steps, with their own set and lock.
 	 */
 	private Set<SoDraggerCB> m_motionCBList = new HashSet<SoDraggerCB>();
	public void addMotionCallback(SoDraggerCB cb, Object userData) {
		if (cb != null) {
			synchronized (m_motionCBList) {
				m_motionCBList.add(cb);
				addMotionCallbackImpl(getNativeResourceHandle(), cb, userData, cb.getNativeResourceHandle());
			}
		}
	}

	private static native void addMotionCallbackImpl(long cppHandle, SoDraggerCB f, Object userdata, long funcHandle);
	private static native void removeMotionCallbackImpl(long cppHandle, SoDraggerCB f, long funcHandle);

	public void removeMotionCallback(SoDraggerCB cb, Object userData) {
		if (cb != null) {
			synchronized (m_motionCBList) {
				m_motionCBList.remove(cb);
				removeMotionCallbackImpl(getNativeResourceHandle(), cb, cb.getNativeResourceHandle());
			}
		}
	}

 	/**
 	 * Finish callbacks use the same add and remove steps, with their own set and lock.
 	 */
 	private Set<SoDraggerCB> m_finishCBList = new HashSet<SoDraggerCB>();
	public void addFinishCallback(SoDraggerCB cb, Object userData) {
		if (cb != null) {
			synchronized (m_finishCBList) {
				m_finishCBList.add(cb);
				addFinishCallbackImpl(getNativeResourceHandle(), cb, userData, cb.getNativeResourceHandle());
			}
		}
	}

	private static native void addFinishCallbackImpl(long cppHandle, SoDraggerCB f, Object userdata, long funcHandle);
	private static native void removeFinishCallbackImpl(long cppHandle, SoDraggerCB f, long funcHandle);

	public void removeFinishCallback(SoDraggerCB cb, Object userData) {
		if (cb != null) {
			synchronized (m_finishCBList) {
				m_finishCBList.remove(cb);
				removeFinishCallbackImpl(getNativeResourceHandle(), cb, cb.getNativeResourceHandle());
			}
		}
	}
}
