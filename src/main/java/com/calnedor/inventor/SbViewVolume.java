/*
 * Wraps a natively held view volume in a Java class. Each instance holds a long handle, and every
 * method forwards that handle plus flattened float arrays to a static native method. Queries that
 * return geometry allocate a fresh Java value (vector, matrix, box, plane, line or rotation), pass
 * its backing array to native code to fill, then return it. Operations that derive a new volume,
 * such as narrow and zNarrow, first build a default SbViewVolume and hand its handle to native
 * code as the destination. The two nested enums take their integer values from native code, so JNI
 * initialization must run before their constants are created.
 */
package com.calnedor.inventor;

import com.calnedor.internal.AbstractNativeResourceHandle;
import com.calnedor.internal.DeletableNativeResourceHandle;
import com.calnedor.inventor.internal.JniInitializer;

public class SbViewVolume extends Inventor {

	/**
	 * Maps each projection kind to the integer used by native code; getProjectionType and valueOf
	 * convert back through IntegerValuedEnumHelper.fromIntValue.
	 */
	public enum ProjectionTypes implements IntegerValuedEnum {

		/**
		 * Constant values are fetched from native code while the enum class initializes, so each
		 * getter calls JniInitializer.checkInit() before its native call.
		 */
		ORTHOGRAPHIC(getORTHOGRAPHIC()), PERSPECTIVE(getPERSPECTIVE());

		private int value;

		ProjectionTypes(int value) {
			this.value = value;
		}

		private static int getPERSPECTIVE() {
			JniInitializer.checkInit();
			return getPERSPECTIVENative();
		}

		private static int getORTHOGRAPHIC() {
			JniInitializer.checkInit();
			return getORTHOGRAPHICNative();
		}

		private static native int getPERSPECTIVENative();

		private static native int getORTHOGRAPHICNative();

		/**
		 * Reverse lookup from a native integer; because the values come from native code they need
		 * not match ordinal(), so look up by this value only.
		 */
		public static ProjectionTypes valueOf(int value) {
			return IntegerValuedEnumHelper.fromIntValue(ProjectionTypes.class,
					value);
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Plain result holder filled by getMatrices: the affine and projection matrices plus the float
	 * the native call returns. The static block checks JNI readiness when the class is first
	 * loaded.
	 */
	public static class Matrices {

		static {
			JniInitializer.checkInit();
		}

		public SbMatrix affine;
		public SbMatrix proj;
		public float stereoOffset;
	}

	/**
	 * Same pattern as ProjectionTypes: three constants whose integers come from native getters,
	 * each guarded by checkInit because they run during class initialization.
	 */
	public enum StereoModes implements IntegerValuedEnum {

		MONOSCOPIC(getMONOSCOPIC()), LEFT_VIEW(getLEFTVIEW()), RIGHT_VIEW(
				getRIGHTVIEW());

		private int value;

		StereoModes(int value) {
			this.value = value;
		}

		private static int getRIGHTVIEW() {
			JniInitializer.checkInit();
			return getRIGHTVIEWNative();
		}

		private static int getLEFTVIEW() {
			JniInitializer.checkInit();
			return getLEFTVIEWNative();
		}

		private static int getMONOSCOPIC() {
			JniInitializer.checkInit();
			return getMONOSCOPICNative();
		}

		private static native int getMONOSCOPICNative();

		private static native int getLEFTVIEWNative();

		private static native int getRIGHTVIEWNative();

		public static StereoModes valueOf(int value) {
			return IntegerValuedEnumHelper.fromIntValue(StereoModes.class,
					value);
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Handle type chosen only for instances created with CreateInstance; its deleteNativeHandle
	 * override frees the native object through deleteNativeHandleImpl.
	 */
	private final static class NativeResourceHandle extends
			DeletableNativeResourceHandle {

		static {
			// The class declares a native delete method, so JNI readiness is checked as soon as
			// the class loads.
			JniInitializer.checkInit();
		}

		private static native void deleteNativeHandleImpl(long handle);

		public NativeResourceHandle(Inventor parentObject,
				long nativeResourceHandle,
				ConstructorCommand constructorCommand) {
			super(parentObject, nativeResourceHandle, constructorCommand);
		}

		@Override
		protected void deleteNativeHandle(long handle) {
			deleteNativeHandleImpl(handle);
		}
	}

	private static native void scaleHeightImpl(long handle, float factor);

	private static native int getProjectionTypeImpl(long handle);

	private static native void scaleImpl(long handle, float ratio);

	private static native void scaleWidthImpl(long handle, float factor);

	private static native void toArrayImpl(long arrayHandle,
			long[] volumesHandles);

	private static native float getWidthImpl(long handle);

	private static native void getProjectionPointImpl(long handle,
			float[] projectionPoint);

	private static native void getProjectionDirectionImpl(long handle,
			float[] direction);

	private static native void orthoImpl(long handle, float left, float right,
			float bottom, float top, float near, float far);

	private static native void perspectiveImpl(long handle, float fovy,
			float aspectRatio, float near, float far);

	private static native void narrowImpl(long handle, float left, float right,
			float bottom, float top, long vv);

	private static native void narrowImpl1(long handle, float[] bbox, long vv);

	private static native void zVectorImpl(long handle, float[] zVector);

	private static native void zNarrowImpl(long handle, float near, float far,
			long vv);

	private static native void rotateCameraImpl(long handle, float[] rotation);

	private static native void translateCameraImpl(long handle, float[] vec);

	private static native int getStereoModeImpl(long handle);

	private static native boolean equalsImpl(long handle, long vv,
			float tolerance);

	private static native boolean isBalanceNearFractionImpl(long handle);

	private static native void setStereoModeImpl(long handle, int mode);

	private static native void setValueImpl(long handle, long volumesHandle);

	private static native void getProjectedBboxImpl1(float[] m, float[] bbox,
			float[] rtn);

	private static native void setStereoAbsoluteAdjustmentsImpl(long handle,
			boolean onOff);

	private static native boolean isStereoAbsoluteAdjustmentsImpl(long handle);

	private static native float getHeightImpl(long handle);

	private static native float getDepthImpl(long handle);

	private static native void setBalanceAdjustmentImpl(long handle,
			float fraction, boolean absolute);

	private static native float getBalanceAdjustmentImpl(long handle);

	private static native void setStereoAdjustmentImpl(long handle, float delta);

	private static native float getStereoAdjustmentImpl(long handle);

	private static native float getWorldToScreenScaleImpl(long handle,
			float[] center, float ratio);

	private static native void projectToScreenImpl(long handle, float[] point,
			float[] rtn);

	private static native void getPlanePointImpl(long handle,
			float distFromEyeSpace, float[] rayPoint, float[] rtn);

	private static native void projectPointToLineImpl(long handle,
			float[] point, float[] line);

	private static native void getAlignRotationImpl(long handle, boolean pt1,
			float[] rotation);

	private static native void getSightPointImpl(long handle, float distance,
			float[] rtn);

	private static native void projectFromScreenImpl(long handle,
			float[] screenPoint, float[] rtn);

	private static native void getPlaneImpl(long handle, float distFromEyeSpace,
			float[] rtn);

	private static native void getProjectedBboxImpl(long handle, float[] m,
			float[] rtn);

	private static native float getNearDistImpl(long handle);

	private static native void getCameraSpaceMatrixImpl(long handle,
			float[] matrix);

	private static native long ctorImpl();

	private static native void projectBoxImpl(long handle, float[] box,
			float[] rtn);

	private static native void getMatrixImpl(long handle, float[] rtn);

	private static native float getMatricesImpl(long handle, float[] affine,
			float[] proj);

	/**
	 * Wraps an already existing native handle; the command decides in
	 * createHandleForNativeResource which handle type manages it.
	 */
	protected SbViewVolume(ConstructorCommand constructorCommand,
			long nativeResourceHandle) {
		super(constructorCommand, nativeResourceHandle);
		// The superclass constructor must finish first so the handle is stored before fields are
		// initialized.
		initializeFields();
	}

	protected AbstractNativeResourceHandle createHandleForNativeResource(
			ConstructorCommand constructorCommand, long nativeResourceHandle) {
		// Only CreateInstance yields the deleting handle above; every other command gets the
		// generic internal handle type.
		switch (constructorCommand) {
		case CreateInstance:
			return new NativeResourceHandle(this, nativeResourceHandle,
					constructorCommand);
		default:
			return new com.calnedor.internal.NativeResourceHandle(this,
					nativeResourceHandle, constructorCommand);
		}
	}

	public SbRotation getAlignRotation() {
		// Defaults eyeSpace to false, the first case described on the one-argument overload.
		return getAlignRotation(false);
	}

	/**
	 * The copy constructor creates a copy of an existing SbViewVolume.
	 */
	public SbViewVolume(SbViewVolume other) {
		// this() allocates a new default native volume first, and setValue then copies the other
		// volume's state into it. A null other throws NullPointerException inside setValue.
		this();
		setValue(other);

	}

	public void setBalanceAdjustment(float fraction) {
		// Shorthand that passes false for fromNearPlane.
		setBalanceAdjustment(fraction, false);
	}

	/**
	 * Static variant that needs no view volume handle, only a matrix and a box. A null m or bbox
	 * is forwarded to native code as a null array.
	 */
	public static SbBox3f getProjectedBbox(SbMatrix m, SbBox3f bbox) {
		SbBox3f rtn = new SbBox3f();
		getProjectedBboxImpl1((m != null) ? (m.array) : (null),
				(bbox != null) ? (bbox.array) : (null),
				(rtn != null) ? (rtn.array) : (null));
		return rtn;
	}

	public Matrices getMatrices() {
		Matrices rtnStruct = new Matrices();
		SbMatrix affine = new SbMatrix();
		SbMatrix proj = new SbMatrix();
		// Native code fills the arrays of both matrices and returns a float, which is stored as
		// stereoOffset beside them.
		float rtn = getMatricesImpl(getNativeResourceHandle(),
				(affine != null) ? (affine.array) : (null),
				(proj != null) ? (proj.array) : (null));
		rtnStruct.stereoOffset = rtn;
		rtnStruct.affine = affine;
		rtnStruct.proj = proj;
		return rtnStruct;
	}

	public void setValue(SbViewVolume volumes) {
		// Copies from the handle of volumes into this volume's handle. volumes is dereferenced
		// directly, so null throws NullPointerException.
		setValueImpl(getNativeResourceHandle(), volumes.getNativeResourceHandle());
	}

	/**
	 * This method allows an appropriately oriented 3D frustum to be derived
	 * from the input bounding box.
	 */

	public SbViewVolume narrow(SbBox3f bbox) {
		// The result goes into a newly allocated default volume whose handle is the destination
		// for narrowImpl1. The bbox travels as its flat array.
		SbViewVolume instance = new SbViewVolume();
		narrowImpl1(getNativeResourceHandle(), (bbox != null) ? (bbox.array) : (null),
				instance.getNativeResourceHandle());
		return (instance);
	}

	public static SbViewVolume[] toArray(long volumesHandles, long numVolumes) {

		// Wraps numVolumes native volumes found at volumesHandles. One default Java volume is made
		// per slot, their handles are collected, and toArrayImpl writes each source into the
		// matching handle. For numVolumes 3 that is three new volumes and a 3-element handle
		// array. A count of 0 gives an empty array, and a negative count throws
		// NegativeArraySizeException here.
		SbViewVolume rtn[] = new SbViewVolume[(int) numVolumes];
		long[] resourceHandles = new long[(int) numVolumes];
		for (int i = 0; i < numVolumes; ++i) {
			SbViewVolume instance = new SbViewVolume();
			rtn[i] = instance;
			resourceHandles[i] = instance.getNativeResourceHandle();
		}

		// Runs only after every destination exists, since native code writes through the collected
		// handles.
		toArrayImpl(volumesHandles, resourceHandles);
		return rtn;
	}

	/**
	 * Creates an orthographic frustum.
	 */

	public void ortho(float left, float right, float bottom, float top,
			float nearVal, float farVal) {
		orthoImpl(getNativeResourceHandle(), left, right, bottom,
				top, nearVal, farVal);
	}

	/**
	 * This method allows a sub-regional, 3D frustum to be derived from the
	 * input frustum.
	 */

	public SbViewVolume narrow(float left, float right, float bottom,
			float top) {
		SbViewVolume instance = new SbViewVolume();
		// The receiver's handle is the source and the fresh instance's handle is the destination
		// for the sub-rectangle left to top.
		narrowImpl(getNativeResourceHandle(), left, right, bottom, top,
				instance.getNativeResourceHandle());
		return (instance);
	}

	public SbBox3f getProjectedBbox(SbBox3f bbox) {
		SbBox3f rtn = new SbBox3f();
		// Uses this volume's handle where the static overload takes a matrix; the box is filled
		// through its array.
		getProjectedBboxImpl(getNativeResourceHandle(),
				(bbox != null) ? (bbox.array) : (null),
				(rtn != null) ? (rtn.array) : (null));
		return rtn;
	}

	/**
	 * Creates a view volume with default values.
	 */
	public SbViewVolume() {
		// ctorImpl allocates the native object before the wrapper exists. CreateInstance makes
		// createHandleForNativeResource pick the deleting handle type.
		this(ConstructorCommand.CreateInstance, ctorImpl());
	}

	/**
	 * Returns a plane (in world space) which contains the point on the viewing
	 * axis which is at distFromEyeSpace and with a dir vector equal to the
	 * viewing direction.
	 */

	public SbPlane getPlane(float distFromEyeSpace) {
		SbPlane rtn = new SbPlane();
		getPlaneImpl(getNativeResourceHandle(), distFromEyeSpace,
				(rtn != null) ? (rtn.array) : (null));
		return rtn;
	}

	public float getWidth() {
		return getWidthImpl(getNativeResourceHandle());
	}

	public SbViewVolume zNarrow(float near, float far) {
		SbViewVolume instance = new SbViewVolume();
		// Like the four-argument narrow, but only near and far are given. The result lands in a
		// fresh default volume, not in the receiver's wrapper.
		zNarrowImpl(getNativeResourceHandle(), near, far,
				instance.getNativeResourceHandle());
		return (instance);
	}

	public float getNearDist() {
		return getNearDistImpl(getNativeResourceHandle());
	}

	public float getWorldToScreenScale(SbVec3f center, float ratio) {
		// A null center is passed on as a null array; ratio is forwarded unchanged.
		return getWorldToScreenScaleImpl(getNativeResourceHandle(),
				(center != null) ? (center.array) : (null), ratio);
	}

	/**
	 * Returns the orthogonal distance from the front face to the back face
	 * (rear of frustum).
	 */

	public float getDepth() {
		return getDepthImpl(getNativeResourceHandle());
	}

	/**
	 * Returns the z vector of the view volume.
	 */

	public SbVec3f zVector() {
		SbVec3f rtn = new SbVec3f();
		zVectorImpl(getNativeResourceHandle(), (rtn != null) ? (rtn.array) : (null));
		return rtn;
	}

	/**
	 * Returns the orthogonal height of the frustum. This height is measured
	 * perpendicular to the width and the camera viewing direction.
	 */

	public float getHeight() {
		return getHeightImpl(getNativeResourceHandle());
	}

	public SbVec3f projectFromScreen(SbVec3f screenPoint) {
		SbVec3f rtn = new SbVec3f();
		// A null screenPoint is forwarded as a null array, and the result is written into a fresh
		// vector.
		projectFromScreenImpl(getNativeResourceHandle(),
				(screenPoint != null) ? (screenPoint.array) : (null),
				(rtn != null) ? (rtn.array) : (null));
		return rtn;
	}

	/**
	 * Scales the height of the frustum by the indicated ratio.
	 */

	public void scaleHeight(float ratio) {
		scaleHeightImpl(getNativeResourceHandle(), ratio);
	}

	public SbVec3f getPlanePoint(float distFromEyeSpace, SbVec2f point) {
		SbVec3f rtn = new SbVec3f();
		getPlanePointImpl(getNativeResourceHandle(), distFromEyeSpace,
				(point != null) ? (point.array) : (null),
				(rtn != null) ? (rtn.array) : (null));
		return rtn;
	}

	/**
	 * Scales the width of the frustum by the indicated ratio.
	 */

	public void scaleWidth(float ratio) {
		scaleWidthImpl(getNativeResourceHandle(), ratio);
	}

	/**
	 * This method returns a SbRotation to possibly rotates the volume into its
	 * axis-aligned view; the default case is the native Inventor view
	 * alignment. The other case, eyespace alignment, is the user-friendly
	 * "sightline view" where the Z axis is always in the sightline and Y is up.
	 */

	public SbRotation getAlignRotation(boolean eyeSpace) {
		SbRotation rtn = new SbRotation();
		// eyeSpace selects which alignment native code computes; the rotation is filled through
		// its array.
		getAlignRotationImpl(getNativeResourceHandle(), eyeSpace,
				(rtn != null) ? (rtn.array) : (null));
		return rtn;
	}

	public ProjectionTypes getProjectionType() {
		// Converts the native integer back to a constant with the same helper valueOf uses.
		return IntegerValuedEnumHelper.fromIntValue(ProjectionTypes.class,
				getProjectionTypeImpl(getNativeResourceHandle()));
	}

	public SbVec3f getSightPoint(float depth) {
		SbVec3f rtn = new SbVec3f();
		getSightPointImpl(getNativeResourceHandle(), depth,
				(rtn != null) ? (rtn.array) : (null));
		return rtn;
	}

	/**
	 * Returns a normalized vector (in world space) pointing in the direction of
	 * the viewing axis.
	 */

	public SbVec3f getProjectionDirection() {
		SbVec3f rtn = new SbVec3f();
		getProjectionDirectionImpl(getNativeResourceHandle(),
				(rtn != null) ? (rtn.array) : (null));
		return rtn;
	}

	public void scale(float ratio) {
		scaleImpl(getNativeResourceHandle(), ratio);
	}

	public SbVec3f getProjectionPoint() {
		SbVec3f rtn = new SbVec3f();
		getProjectionPointImpl(getNativeResourceHandle(),
				(rtn != null) ? (rtn.array) : (null));
		return rtn;
	}

	public boolean isBalanceNearFraction() {
		return isBalanceNearFractionImpl(getNativeResourceHandle());
	}

	public void rotateCamera(SbRotation rotation) {
		rotateCameraImpl(getNativeResourceHandle(),
				(rotation != null) ? (rotation.array) : (null));
	}

	public float getBalanceAdjustment() {
		return getBalanceAdjustmentImpl(getNativeResourceHandle());
	}

	/**
	 * Returns the 'camera space' matrix; a 4x4 transform-only matrix that
	 * transforms from camera space to world space coordinates.
	 */

	public SbMatrix getCameraSpaceMatrix() {
		SbMatrix rtn = new SbMatrix();
		getCameraSpaceMatrixImpl(getNativeResourceHandle(),
				(rtn != null) ? (rtn.array) : (null));
		return rtn;
	}

	public void setStereoMode(StereoModes mode) {
		// mode is dereferenced for its native integer, so null throws NullPointerException.
		setStereoModeImpl(getNativeResourceHandle(), mode.getValue());
	}

	/**
	 * Creates a perspective frustum.
	 */

	public void perspective(float fovy, float aspect, float near, float far) {
		perspectiveImpl(getNativeResourceHandle(), fovy, aspect, near, far);
	}

	public boolean equals(SbViewVolume vv, float tolerance) {
		// Overloads rather than overrides Object.equals, so code calling equals(Object) never
		// reaches it. A null vv is sent as ZeroHandle instead of throwing.
		return equalsImpl(getNativeResourceHandle(),
				(vv != null) ? (vv.getNativeResourceHandle()) : (ZeroHandle),
				tolerance);
	}

	/**
	 * getMatrix Returns affine transformation matrix for given view volume.
	 */

	public SbMatrix getMatrix() {
		SbMatrix rtn = new SbMatrix();
		getMatrixImpl(getNativeResourceHandle(),
				(rtn != null) ? (rtn.array) : (null));
		return rtn;
	}

	public StereoModes getStereoMode() {
		// Maps the stored native integer back to a StereoModes constant with the same helper
		// StereoModes.valueOf uses.
		return IntegerValuedEnumHelper.fromIntValue(StereoModes.class,
				getStereoModeImpl(getNativeResourceHandle()));
	}

	/**
	 * Returns TRUE if absolute adjustment mode is turned on.
	 */

	public boolean isStereoAbsoluteAdjustments() {
		return isStereoAbsoluteAdjustmentsImpl(getNativeResourceHandle());
	}

	/**
	 * Sets the stereo adjustment (eye offset) amount.
	 */

	public void setStereoAdjustment(float delta) {
		setStereoAdjustmentImpl(getNativeResourceHandle(), delta);
	}

	/**
	 * Turns absolute stereo adjustment mode on or off.
	 */

	public void setStereoAbsoluteAdjustments(boolean onOff) {
		setStereoAbsoluteAdjustmentsImpl(getNativeResourceHandle(), onOff);
	}

	public SbVec3f projectToScreen(SbVec3f point) {
		SbVec3f rtn = new SbVec3f();
		projectToScreenImpl(getNativeResourceHandle(),
				(point != null) ? (point.array) : (null),
				(rtn != null) ? (rtn.array) : (null));
		return rtn;
	}

	public void translateCamera(SbVec3f translation) {
		translateCameraImpl(getNativeResourceHandle(),
				(translation != null) ? (translation.array) : (null));
	}

	public void setBalanceAdjustment(float fraction, boolean fromNearPlane) {
		// Both values go to native code as given; the one-argument overload calls this with false.
		setBalanceAdjustmentImpl(getNativeResourceHandle(), fraction,
				fromNearPlane);
	}

	public SbVec2f projectBox(SbBox3f box) {
		SbVec2f rtn = new SbVec2f();
		// The box travels as its flat array, and native code writes a two-component result into a
		// fresh SbVec2f.
		projectBoxImpl(getNativeResourceHandle(),
				(box != null) ? (box.array) : (null),
				(rtn != null) ? (rtn.array) : (null));
		return rtn;
	}

	/**
	 * Returns stereo adjustment (eye offset) amount.
	 */

	public float getStereoAdjustment() {
		return getStereoAdjustmentImpl(getNativeResourceHandle());
	}

	public SbLine projectPointToLine(SbVec2f point) {
		SbLine rtn = new SbLine();
		// The resulting SbLine is filled through its array. A null point is forwarded as a null
		// array.
		projectPointToLineImpl(getNativeResourceHandle(),
				(point != null) ? (point.array) : (null),
				(rtn != null) ? (rtn.array) : (null));
		return rtn;
	}

}
