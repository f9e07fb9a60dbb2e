/*
 * Wraps a native ray-pick action as a Java object. Each instance holds a native resource handle,
 * made by ctorImpl in the public constructor. Almost every instance method passes that handle,
 * plus the primitive arrays inside the vector, matrix and box wrappers, to a matching static
 * native method. Results come back in one of three ways: as primitives, as handles that
 * ObjectManager wraps into SoPickedPoint objects, or as values the native side writes into a newly
 * allocated wrapper. Stereo mode, triangle culling and enableElement are static and take no
 * handle, so they work on state that is not tied to any one instance.
 */
package com.calnedor.inventor.actions;

import com.calnedor.internal.NativeTypeMap;
import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.internal.JniInitializer;

public class SoRayPickAction extends com.calnedor.inventor.actions.SoPickAction {

	/**
	 * The constant values are not fixed in Java; they are read from native code while the enum
	 * class initializes. Each getter calls JniInitializer.checkInit before its native call, so the
	 * native side is set up before the first constant is built.
	 */
	public enum PickingModes implements IntegerValuedEnum {
		DEFAULT(getDEFAULT()),
		POINT_PICKING(getPOINTPICKING()),;

		/**
		 * Holds the native integer for the constant; getValue returns it to setPickingMode, and
		 * valueOf maps it back.
		 */
		private int value;

		private static native int getPOINTPICKINGNative();

		private static int getPOINTPICKING() {
			JniInitializer.checkInit();
			return getPOINTPICKINGNative();
		}

		private static native int getDEFAULTNative();

		private static int getDEFAULT() {
			JniInitializer.checkInit();
			return getDEFAULTNative();
		}

		private PickingModes(int value) {
			this.value = value;
		}

		/**
		 * Maps a native integer back to its constant through IntegerValuedEnumHelper, the same
		 * path getPickingMode uses on the value the native action returns.
		 */
		public static PickingModes valueOf(int value) {
			return com.calnedor.inventor.IntegerValuedEnumHelper.fromIntValue(PickingModes.class, value);
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * The native bridge: instance entries take the resource handle as their first argument, and
	 * the static-state entries (stereo mode, element enabling, triangle culling) take none.
	 */
	private static native void setStereoModeImpl(int mode);

	private static native int getStereoModeImpl();

	private static native void enableConicPickVolumeImpl(long resourceHandle, boolean enable);

	private static native boolean isConicPickVolumeImpl(long resourceHandle);

	private static native void enableElementImpl(String name, int index);

	private static native void enableTriangleCullingImpl(boolean enable);

	private static native boolean isTriangleCullingImpl();

	private static native void clearPickedPointListImpl(long resourceHandle);

	private static native void enableRadiusForTrianglesImpl(long resourceHandle, boolean enable);

	private static native long[] getPickedPointListImpl(long resourceHandle);

	private static native long getPickedPointImpl(long resourceHandle, int i);

	private static native void enableNormalsGenerationImpl(long resourceHandle, boolean enable);

	private static native boolean isTexCoordsGenerationEnabledImpl(long resourceHandle);

	private static native boolean isRadiusEnableForTrianglesImpl(long resourceHandle);

	private static native void enableTexCoordsGenerationImpl(long resourceHandle, boolean enable);

	private static native int getPickedPointsListLengthImpl(long resourceHandle);

	private static native boolean isBetweenPlanesImpl(long resourceHandle, float point[]);

	private static native void getViewVolumeImpl(long resourceHandle, long viewVolume);

	private static native void getLineImpl(long resourceHandle, float value[]);

	private static native long addIntersectionImpl3(long resourceHandle, long detail);

	private static native long getUnsortedPickedPointImpl(long resourceHandle, int i);

	private static native long addIntersectionImpl(long resourceHandle, float point[]);

	private static native boolean intersectImpl4(long resourceHandle, float box[], boolean slow);

	private static native void setObjectSpaceImpl(long resourceHandle);

	private static native void setObjectSpaceImpl1(long resourceHandle, float matrix[]);

	private static native void computeWorldSpaceRayImpl(long resourceHandle);

	private static native boolean hasWorldSpaceRayImpl(long resourceHandle);

	private static native boolean intersectImpl2(long resourceHandle, float point[]);

	private static native boolean intersectImpl3(long resourceHandle, float box[], boolean slow);

	private static native boolean intersectImpl1(long resourceHandle, float l0[], float l1[], float intersection[]);

	private static native void setPickingModeImpl(long resourceHandle, int pickingMode);

	private static native void setRayImpl(long resourceHandle, float start[], float direction[], float nearDistance, float farDistance);

	private static native void setRayImpl1(long resourceHandle, float radiusAtDistanceOne, float start[], float direction[], float nearDistance, float farDistance);

	private static native void setPointImpl1(long resourceHandle, float point[]);

	private static native void getNormalizedPointImpl(long resourceHandle, float point[]);

	private static native float getRadiusImpl(long resourceHandle);

	private static native int getPickingModeImpl(long resourceHandle);

	private static native void setPointImpl(long resourceHandle, short point[]);

	private static native void setRadiusImpl(long resourceHandle, float pixelRadius);

	private static native void setNormalizedPointImpl(long resourceHandle, float point[]);

	private static native void getPointFloatImpl(long resourceHandle, float point[]);

	private static native boolean isNormalsGenerationEnabledImpl(long resourceHandle);

	private static native boolean isPickAllImpl(long resourceHandle);

	private static native void getPointImpl(long resourceHandle, short point[]);

	private static native long ctorImpl(long region);

	private static native void setPickAllImpl(long resourceHandle, boolean pickAll);

	/**
	 * Shared by the public constructor, which passes CreateInstance and the handle from ctorImpl.
	 * The superclass stores the handle first, then initializeFields runs on the built object.
	 */
	protected SoRayPickAction(Inventor.ConstructorCommand command, long resourceHandle) {
		super(command, resourceHandle);
		initializeFields();
	}

	static native String getClassTypeId();

	/**
	 * Calls the two-argument overload with fullyInside set to true, which then goes to
	 * intersectImpl3.
	 */
	public boolean intersect(com.calnedor.inventor.SbBox3f box) {
		return intersect(box, true);
	}

	/**
	 * Distance-less setRay overloads fill each missing distance with -1. For example,
	 * setRay(start, dir, 5) calls setRay(start, dir, 5, -1), which reaches setRayImpl.
	 */
	public void setRay(com.calnedor.inventor.SbVec3f start, com.calnedor.inventor.SbVec3f direction, float nearDistance) {
		setRay(start, direction, nearDistance, -1.f);
	}

	public void setRay(com.calnedor.inventor.SbVec3f start, com.calnedor.inventor.SbVec3f direction) {
		setRay(start, direction, -1.f, -1.f);
	}

	/**
	 * Overloads that start with radiusAtDistanceOne fill missing distances with -1 in the same
	 * way, but go to setRayImpl1 rather than setRayImpl.
	 */
	public void setRay(float radiusAtDistanceOne, com.calnedor.inventor.SbVec3f start, com.calnedor.inventor.SbVec3f direction) {
		setRay(radiusAtDistanceOne, start, direction, -1.f, -1.f);
	}

	public void setRay(float radiusAtDistanceOne, com.calnedor.inventor.SbVec3f start, com.calnedor.inventor.SbVec3f direction, float nearDistance) {
		setRay(radiusAtDistanceOne, start, direction, nearDistance, -1.f);
	}

	/**
	 * Same as getPickedPoint(0), the first entry of the picked-point list.
	 */
	public com.calnedor.inventor.SoPickedPoint getPickedPoint() {
		return getPickedPoint(0);
	}

	public boolean intersect(com.calnedor.inventor.SbXfBox3f box) {
		return intersect(box, true);
	}

	public void setPickAll(boolean pickAll) {
		setPickAllImpl(getNativeResourceHandle(), pickAll);
	}

	public boolean isPickAll() {
		return isPickAllImpl(getNativeResourceHandle());
	}

	public void enableTexCoordsGeneration(boolean enable) {
		enableTexCoordsGenerationImpl(getNativeResourceHandle(), enable);
	}

	public void setRay(float radiusAtDistanceOne, com.calnedor.inventor.SbVec3f start, com.calnedor.inventor.SbVec3f direction, float nearDistance, float farDistance) {
		// A null start or direction is passed to native code as a null array instead of failing
		// here.
		setRayImpl1(getNativeResourceHandle(), radiusAtDistanceOne, start != null ? start.array : null, direction != null ? direction.array : null, nearDistance, farDistance);
	}

	/**
	 * Native code returns an array of handles, and toVector turns each one into a SoPickedPoint in
	 * the returned Vector.
	 */
	public java.util.Vector<com.calnedor.inventor.SoPickedPoint> getPickedPointList() {
		java.util.Vector<com.calnedor.inventor.SoPickedPoint> retVal = null;
		return toVector(com.calnedor.inventor.SoPickedPoint.class, getPickedPointListImpl(getNativeResourceHandle()));
	}

	public void enableRadiusForTriangles(boolean enable) {
		enableRadiusForTrianglesImpl(getNativeResourceHandle(), enable);
	}

	@Deprecated(since = "9.6.0.0")
	public void clearPickedPointList() {
		clearPickedPointListImpl(getNativeResourceHandle());
	}

	/**
	 * The native side resolves index i to a handle, and ObjectManager.getManagedObjectFor wraps
	 * it. Out-of-range indexes are handled only by the native side.
	 */
	public com.calnedor.inventor.SoPickedPoint getPickedPoint(int i) {
		com.calnedor.inventor.SoPickedPoint retVal = ObjectManager.getManagedObjectFor(com.calnedor.inventor.SoPickedPoint.class, getPickedPointImpl(getNativeResourceHandle(), i));
		;
		return (com.calnedor.inventor.SoPickedPoint) retVal;
	}

	public boolean isRadiusEnableForTriangles() {
		return isRadiusEnableForTrianglesImpl(getNativeResourceHandle());
	}

	/**
	 * Reads the mode as a native integer and converts it with IntegerValuedEnumHelper.
	 */
	public PickingModes getPickingMode() {
		return IntegerValuedEnumHelper.fromIntValue(PickingModes.class, getPickingModeImpl(getNativeResourceHandle()));
	}

	/**
	 * The short-based point and the float-based overload below go to different native entries
	 * (setPointImpl and setPointImpl1).
	 */
	public void setPoint(com.calnedor.inventor.SbVec2s point) {
		setPointImpl(getNativeResourceHandle(), point != null ? point.array : null);
	}

	public void setPoint(com.calnedor.inventor.SbVec2f point) {
		setPointImpl1(getNativeResourceHandle(), point != null ? point.array : null);
	}

	/**
	 * Sends the matrix's float array, or null when the matrix is null; the no-argument
	 * setObjectSpace below uses a separate native entry.
	 */
	public void setObjectSpace(com.calnedor.inventor.SbMatrix matrix) {
		setObjectSpaceImpl1(getNativeResourceHandle(), matrix != null ? matrix.array : null);
	}

	/**
	 * A null viewport region is sent to ctorImpl as Inventor.ZeroHandle. The returned handle then
	 * goes through the protected constructor with CreateInstance.
	 */
	public SoRayPickAction(com.calnedor.inventor.SbViewportRegion vpr) {
		this(Inventor.ConstructorCommand.CreateInstance, ctorImpl(vpr != null ? vpr.getNativeResourceHandle() : Inventor.ZeroHandle));
	}

	/**
	 * Unlike most setters here, a null mode is not mapped: pickingMode.getValue() throws
	 * NullPointerException.
	 */
	public void setPickingMode(PickingModes pickingMode) {
		setPickingModeImpl(getNativeResourceHandle(), pickingMode.getValue());
	}

	/**
	 * Each call allocates a new SbVec2s and has native code fill its array, so callers never share
	 * the returned object.
	 */
	public com.calnedor.inventor.SbVec2s getPoint() {
		com.calnedor.inventor.SbVec2s point = new com.calnedor.inventor.SbVec2s();
		getPointImpl(getNativeResourceHandle(), point.array);
		return point;
	}

	public void setRadius(float pixelRadius) {
		setRadiusImpl(getNativeResourceHandle(), pixelRadius);
	}

	public float getRadius() {
		return getRadiusImpl(getNativeResourceHandle());
	}

	public void setRay(com.calnedor.inventor.SbVec3f start, com.calnedor.inventor.SbVec3f direction, float nearDistance, float farDistance) {
		setRayImpl(getNativeResourceHandle(), start != null ? start.array : null, direction != null ? direction.array : null, nearDistance, farDistance);
	}

	/**
	 * Like getPoint, but the float vector is filled by a different native entry.
	 */
	public com.calnedor.inventor.SbVec2f getPointFloat() {
		com.calnedor.inventor.SbVec2f point = new com.calnedor.inventor.SbVec2f();
		getPointFloatImpl(getNativeResourceHandle(), point.array);
		return point;
	}

	public void setNormalizedPoint(com.calnedor.inventor.SbVec2f point) {
		setNormalizedPointImpl(getNativeResourceHandle(), point != null ? point.array : null);
	}

	/**
	 * Returns a new SbVec2f whose array getNormalizedPointImpl fills.
	 */
	public com.calnedor.inventor.SbVec2f getNormalizedPoint() {
		com.calnedor.inventor.SbVec2f point = new com.calnedor.inventor.SbVec2f();
		getNormalizedPointImpl(getNativeResourceHandle(), point.array);
		return point;
	}

	/**
	 * fullyInside is passed through as the native slow flag; a null box is sent as a null array.
	 */
	public boolean intersect(com.calnedor.inventor.SbBox3f box, boolean fullyInside) {
		return intersectImpl3(getNativeResourceHandle(), box != null ? box.array : null, fullyInside);
	}

	public boolean intersect(com.calnedor.inventor.SbXfBox3f box, boolean fullyInside) {
		// Transformed-box variant; it goes to intersectImpl4 instead of intersectImpl3.
		return intersectImpl4(getNativeResourceHandle(), box != null ? box.array : null, fullyInside);
	}

	/**
	 * Creates a Java SbViewVolume and passes its native handle, so the native side writes into
	 * that object rather than into a float array.
	 */
	public com.calnedor.inventor.SbViewVolume getViewVolume() {
		com.calnedor.inventor.SbViewVolume viewVolume = new com.calnedor.inventor.SbViewVolume();
		getViewVolumeImpl(getNativeResourceHandle(), viewVolume.getNativeResourceHandle());
		return viewVolume;
	}

	public void setObjectSpace() {
		setObjectSpaceImpl(getNativeResourceHandle());
	}

	/**
	 * The native call writes the intersection into result.array. The filled vector is returned
	 * only when the native call reports true; otherwise the method returns null.
	 */
	public com.calnedor.inventor.SbVec3f intersect(com.calnedor.inventor.SbVec3f l0, com.calnedor.inventor.SbVec3f l1) {
		com.calnedor.inventor.SbVec3f result = new com.calnedor.inventor.SbVec3f();
		return intersectImpl1(getNativeResourceHandle(), l0 != null ? l0.array : null, l1 != null ? l1.array : null, result != null ? result.array : null) ? result : null;
	}

	public boolean intersect(com.calnedor.inventor.SbVec3f point) {
		return intersectImpl2(getNativeResourceHandle(), point != null ? point.array : null);
	}

	/**
	 * Native code records the intersection and returns a handle, which is wrapped as a
	 * SoPickedPoint.
	 */
	public com.calnedor.inventor.SoPickedPoint addIntersection(com.calnedor.inventor.SbVec3f point) {
		com.calnedor.inventor.SoPickedPoint retVal = ObjectManager.getManagedObjectFor(com.calnedor.inventor.SoPickedPoint.class, addIntersectionImpl(getNativeResourceHandle(), point != null ? point.array : null));
		;
		return (com.calnedor.inventor.SoPickedPoint) retVal;
	}

	/**
	 * Wraps the handle native code returns for index i, in the same way as getPickedPoint.
	 */
	public com.calnedor.inventor.SoPickedPoint getUnsortedPickedPoint(int i) {
		com.calnedor.inventor.SoPickedPoint retVal = ObjectManager.getManagedObjectFor(com.calnedor.inventor.SoPickedPoint.class, getUnsortedPickedPointImpl(getNativeResourceHandle(), i));
		;
		return (com.calnedor.inventor.SoPickedPoint) retVal;
	}

	/**
	 * A null detail is sent as Inventor.ZeroHandle rather than failing in Java.
	 */
	public com.calnedor.inventor.SoPickedPoint addIntersection(com.calnedor.inventor.SoPickedPoint detail) {
		com.calnedor.inventor.SoPickedPoint retVal = ObjectManager.getManagedObjectFor(com.calnedor.inventor.SoPickedPoint.class, addIntersectionImpl3(getNativeResourceHandle(), detail != null ? detail.getNativeResourceHandle() : Inventor.ZeroHandle));
		;
		return (com.calnedor.inventor.SoPickedPoint) retVal;
	}

	/**
	 * Returns a new SbLine whose float array the native side fills.
	 */
	public com.calnedor.inventor.SbLine getLine() {
		com.calnedor.inventor.SbLine line = new com.calnedor.inventor.SbLine();
		getLineImpl(getNativeResourceHandle(), line.array);
		return line;
	}

	/**
	 * A null point is sent to native code as a null array.
	 */
	public boolean isBetweenPlanes(com.calnedor.inventor.SbVec3f point) {
		return isBetweenPlanesImpl(getNativeResourceHandle(), point != null ? point.array : null);
	}

	/**
	 * Length as reported by the native list; together with getPickedPoint(i) it lets callers walk
	 * the list.
	 */
	public int getPickedPointsListLength() {
		return getPickedPointsListLengthImpl(getNativeResourceHandle());
	}

	public void enableConicPickVolume(boolean enable) {
		enableConicPickVolumeImpl(getNativeResourceHandle(), enable);
	}

	public boolean isConicPickVolume() {
		return isConicPickVolumeImpl(getNativeResourceHandle());
	}

	/**
	 * Static setting with no handle; a null mode throws NullPointerException from getValue.
	 */
	public static void setStereoMode(com.calnedor.inventor.nodes.SoCamera.StereoModes mode) {
		setStereoModeImpl(mode.getValue());
	}

	public void enableNormalsGeneration(boolean enable) {
		enableNormalsGenerationImpl(getNativeResourceHandle(), enable);
	}

	public boolean isTexCoordsGenerationEnabled() {
		return isTexCoordsGenerationEnabledImpl(getNativeResourceHandle());
	}

	public boolean isNormalsGenerationEnabled() {
		return isNormalsGenerationEnabledImpl(getNativeResourceHandle());
	}

	/**
	 * Looks up the native type name for the Java class through NativeTypeMap. If no name is
	 * mapped, it throws an IllegalArgumentException with no message; otherwise it calls the static
	 * native entry with that name and index.
	 */
	public static void enableElement(Class<? extends Inventor> clazz, int index) {
		String nativeClassName = NativeTypeMap.getNativeTypeName(clazz);
		if (nativeClassName != null) {
			enableElementImpl(nativeClassName, index);
		} else
			throw new IllegalArgumentException();
	}

	/**
	 * Forwards to the native action; hasWorldSpaceRay below asks the native side for the matching
	 * state.
	 */
	public void computeWorldSpaceRay() {
		computeWorldSpaceRayImpl(getNativeResourceHandle());
	}

	public boolean hasWorldSpaceRay() {
		return hasWorldSpaceRayImpl(getNativeResourceHandle());
	}

	/**
	 * Reads the static stereo mode as an integer and maps it to SoCamera.StereoModes.
	 */
	public static com.calnedor.inventor.nodes.SoCamera.StereoModes getStereoMode() {
		return com.calnedor.inventor.IntegerValuedEnumHelper.fromIntValue(com.calnedor.inventor.nodes.SoCamera.StereoModes.class,getStereoModeImpl());
	}

	/**
	 * Static like the stereo mode: the flag is set with no instance handle.
	 */
	public static void enableTriangleCulling(boolean enable) {
		enableTriangleCullingImpl(enable);
	}

	public static boolean isTriangleCulling() {
		return isTriangleCullingImpl();
	}

}
