/*
 * Wraps a native cache of tangents with their binding and start index, mirroring the normal cache.
 * set hands a Java array and its length to native storage; getTangents copies the stored tangents
 * into a new SbVec3f array sized by getNum. getDirectTangents returns a read-only FloatBuffer over
 * the native data, set to the platform's byte order.
 */
package com.calnedor.inventor.caches;

import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.elements.SoTangentBindingElement;
import com.calnedor.inventor.misc.SoState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class SoTangentCache extends SoCache {
    private static native long ctorImpl(long nativeResourceHandle);

    private static native void setImpl(long nativeResourceHandle, int num, Object[] tangents, int bind, int startIndex);

    private static native long getTangentsImpl(long nativeResourceHandle);

    private static native int getNumImpl(long nativeResourceHandle);

    private static native int getTangentBindingImpl(long nativeResourceHandle);

    private static native Object getDirectTangentsImpl(long nativeResourceHandle);

    private static native int getStartIndexImpl(long nativeResourceHandle);

    protected SoTangentCache(ConstructorCommand command, long handle) {
        super(command, handle);
        initializeFields();
    }

    public SoTangentCache(SoState state) {
        this(ConstructorCommand.CreateInstance, ctorImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle));
    }

    /**
     * Defaults startIndex to 0.
     */
    public void set(SbVec3f[] tangents, SoTangentBindingElement.Bindings bind) {
        set(tangents, bind, 0);
    }

    /**
     * The element count comes from a separate getNum() native call made alongside getTangentsImpl.
     */
    public SbVec3f[] getTangents() {
        return SbVec3f.toArray(getTangentsImpl(getNativeResourceHandle()), getNum());
    }

    public int getNum() {
        return getNumImpl(getNativeResourceHandle());
    }

    /**
     * The native int is turned back into a Bindings constant by IntegerValuedEnumHelper.
     */
    public SoTangentBindingElement.Bindings getTangentBinding() {
        return IntegerValuedEnumHelper.fromIntValue(SoTangentBindingElement.Bindings.class,
                getTangentBindingImpl(getNativeResourceHandle()));
    }

    public FloatBuffer getDirectTangents() {
        FloatBuffer result = null;
        ByteBuffer buf = (ByteBuffer) getDirectTangentsImpl(getNativeResourceHandle());
        if (buf.order() != ByteOrder.nativeOrder())
            buf = buf.order(ByteOrder.nativeOrder());
        // The read-only view starts out big-endian, so native order is reapplied before
        // asFloatBuffer locks in the byte order; on a little-endian machine a float such as 1.0f
        // would otherwise decode as a different value.
        result = buf.asReadOnlyBuffer().order(ByteOrder.nativeOrder()).asFloatBuffer();
        return result;

    }

    public int getStartIndex() {
        return getStartIndexImpl(getNativeResourceHandle());
    }

    /**
     * Passes tangents.length as the count (0 when tangents is null) and the int value of bind; a
     * null bind throws NullPointerException before any native call.
     */
    public void set(SbVec3f[] tangents, SoTangentBindingElement.Bindings bind, int startIndex) {
        setImpl(getNativeResourceHandle(), (tangents != null) ? tangents.length : 0, tangents, bind.getValue(),
                startIndex);
    }
}
