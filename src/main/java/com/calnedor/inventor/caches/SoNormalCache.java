/*
 * Wraps a native cache of normals together with their binding and start index. set sends a Java
 * array and its length into native storage; getNormals builds a new SbVec3f array from the native
 * result, sized by a separate getNum call. getDirectNormals instead exposes the stored data as a
 * read-only FloatBuffer in native byte order.
 */
package com.calnedor.inventor.caches;

import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.elements.SoNormalBindingElement;
import com.calnedor.inventor.misc.SoState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class SoNormalCache extends SoCache {
    private static native long ctorImpl(long nativeResourceHandle);

    private static native void setImpl(long nativeResourceHandle, int num, Object[] normals, int bind, int startIndex);

    private static native long getNormalsImpl(long nativeResourceHandle);

    private static native int getNumImpl(long nativeResourceHandle);

    private static native int getNormalBindingImpl(long nativeResourceHandle);

    private static native Object getDirectNormalsImpl(long nativeResourceHandle);

    private static native int getStartIndexImpl(long nativeResourceHandle);

    protected SoNormalCache(ConstructorCommand command, long handle) {
        super(command, handle);
        initializeFields();
    }

    public SoNormalCache(SoState state) {
        this(ConstructorCommand.CreateInstance, ctorImpl((state != null) ? state.getNativeResourceHandle() : ZeroHandle));
    }

    /**
     * Shorthand for the three-argument set with startIndex 0.
     */
    public void set(SbVec3f[] normals, SoNormalBindingElement.Bindings bind) {
        set(normals, bind, 0);
    }

    public SbVec3f[] getNormals() {
        return SbVec3f.toArray(getNormalsImpl(getNativeResourceHandle()), getNum());
    }

    public int getNum() {
        return getNumImpl(getNativeResourceHandle());
    }

    /**
     * Maps the stored int back to a Bindings constant through IntegerValuedEnumHelper.
     */
    public SoNormalBindingElement.Bindings getNormalBinding() {
        return IntegerValuedEnumHelper.fromIntValue(SoNormalBindingElement.Bindings.class,
                getNormalBindingImpl(getNativeResourceHandle()));
    }

    public FloatBuffer getDirectNormals() {
        FloatBuffer result = null;
        ByteBuffer buf = (ByteBuffer) getDirectNormalsImpl(getNativeResourceHandle());
        if (buf.order() != ByteOrder.nativeOrder())
            buf = buf.order(ByteOrder.nativeOrder());
        // asReadOnlyBuffer returns a big-endian view, so native order is set again before
        // asFloatBuffer, which fixes its byte order at creation; without it, floats written
        // little-endian would read back scrambled. Writes through the result throw
        // ReadOnlyBufferException.
        result = buf.asReadOnlyBuffer().order(ByteOrder.nativeOrder()).asFloatBuffer();
        return result;

    }

    public int getStartIndex() {
        return getStartIndexImpl(getNativeResourceHandle());
    }

    /**
     * num is normals.length, or 0 for a null array; bind must be non-null because bind.getValue()
     * is called before the native call.
     */
    public void set(SbVec3f[] normals, SoNormalBindingElement.Bindings bind, int startIndex) {
        setImpl(getNativeResourceHandle(), (normals != null) ? normals.length : 0, normals, bind.getValue(), startIndex);
    }
}
