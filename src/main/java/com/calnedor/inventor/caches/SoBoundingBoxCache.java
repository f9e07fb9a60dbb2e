/*
 * Wraps a native bounding-box cache created for an SoState. Instance methods store or read the
 * box, its optional center and the projected box, while the two static setters act on a state
 * rather than on a cache. Each getter allocates a new Java value and lets native code fill its
 * backing array, so callers own what they get back.
 */
package com.calnedor.inventor.caches;

import com.calnedor.inventor.SbBox3f;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.SbXfBox3f;
import com.calnedor.inventor.misc.SoState;

public class SoBoundingBoxCache extends SoCache {
    private static native long ctorImpl(long nativeResourceHandle);

    private static native boolean hasScreenSpaceBoundingBoxesImpl(long nativeResourceHandle);

    private static native void setHasScreenSpaceBoundingBoxesImpl(long nativeResourceHandle, boolean val);

    private static native void getBoxImpl(long nativeResourceHandle, float[] box);

    private static native void setHasLinesOrPointsImpl(long nativeResourceHandle);

    private static native boolean hasLinesOrPointsImpl(long nativeResourceHandle);

    private static native void setImpl(long nativeResourceHandle, float[] box, boolean centerSet, float[] center);

    private static native void getProjectedBoxImpl(long nativeResourceHandle, float[] box);

    private static native boolean isCenterSetImpl(long nativeResourceHandle);

    private static native void getCenterImpl(long nativeResourceHandle, float[] center);

    protected SoBoundingBoxCache(ConstructorCommand command, long handle) {
        super(command, handle);
        initializeFields();
    }

    /**
     * A null state reaches the native constructor as ZeroHandle.
     */
    public SoBoundingBoxCache(SoState state) {
        this(ConstructorCommand.CreateInstance, ctorImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle));
    }

    public boolean hasScreenSpaceBoundingBoxes() {
        return hasScreenSpaceBoundingBoxesImpl(getNativeResourceHandle());
    }

    /**
     * Static: it flags the given state's handle, not any cache instance; null becomes ZeroHandle.
     */
    public static void setHasScreenSpaceBoundingBoxes(SoState state, boolean val) {
        setHasScreenSpaceBoundingBoxesImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle, val);
    }

    public SbXfBox3f getBox() {
        SbXfBox3f result = new SbXfBox3f();
        getBoxImpl(getNativeResourceHandle(), result.array);
        return result;
    }

    /**
     * Static like setHasScreenSpaceBoundingBoxes: it marks the state, whereas hasLinesOrPoints
     * below reads from this cache.
     */
    public static void setHasLinesOrPoints(SoState state) {
        setHasLinesOrPointsImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle);
    }

    public boolean hasLinesOrPoints() {
        return hasLinesOrPointsImpl(getNativeResourceHandle());
    }

    /**
     * centerSet travels with center so isCenterSet can later tell whether the stored center is
     * meaningful; a null box or center reaches native code as a null array.
     */
    public void set(SbXfBox3f box, boolean centerSet, SbVec3f center) {
        setImpl(getNativeResourceHandle(), (box != null) ? box.array : null, centerSet,
                (center != null) ? center.array : null);
    }

    /**
     * Returns a plain SbBox3f, unlike the SbXfBox3f from getBox, filled natively into a fresh
     * object.
     */
    public SbBox3f getProjectedBox() {
        SbBox3f result = new SbBox3f();
        getProjectedBoxImpl(getNativeResourceHandle(), result.array);
        return result;
    }

    public boolean isCenterSet() {
        return isCenterSetImpl(getNativeResourceHandle());
    }

    /**
     * Check isCenterSet before relying on this value; the vector is newly allocated and filled by
     * getCenterImpl.
     */
    public SbVec3f getCenter() {
        SbVec3f result = new SbVec3f();
        getCenterImpl(getNativeResourceHandle(), result.array);
        return result;
    }
}
