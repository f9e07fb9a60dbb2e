/*
 * Wraps a native data converter: each public method swaps its Java buffer and data-type arguments
 * for native handles, with null sent as ZeroHandle, and returns the native call's int result.
 * Overloads taking SoCpuBufferObject reach separate native entry points (convertImpl1,
 * convertFloatToRGBAImpl1) from those taking SoBufferObject. A converter made by the public
 * constructor gets a handle that deletes the native object, while objects built from another
 * ConstructorCommand get the generic handle type.
 */
package com.calnedor.inventor.algorithms;

import com.calnedor.internal.AbstractNativeResourceHandle;
import com.calnedor.internal.DeletableNativeResourceHandle;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SbDataType;
import com.calnedor.inventor.devices.SoBufferObject;
import com.calnedor.inventor.devices.SoCpuBufferObject;
import com.calnedor.inventor.internal.JniInitializer;

public class SoConversion extends Inventor {
    /**
     * Creates the native converter and returns its handle; the public constructor evaluates it
     * before delegating, so the native object exists before the Java wrapper is built.
     */
    private static native long ctorImpl();

    /**
     * Native entry used only by the SoCpuBufferObject overload of convertFloatToRGBA; the
     * SoBufferObject overload calls convertFloatToRGBAImpl instead.
     */
    private static native int convertFloatToRGBAImpl1(long nativeResourceHandle, long buffer, long data, long outLength,
            float inputDataType, float min);

    private static native int convertImpl(long nativeResourceHandle, long inputBuffer, long inputDataType,
            long outputBuffer, long outputDataType, long outputLength);

    protected SoConversion(ConstructorCommand command, long handle) {
        super(command, handle);
        initializeFields();
    }

    /**
     * Handle for converters created here: deleteNativeHandle passes the raw handle to
     * deleteNativeHandleImpl, and the static block runs JniInitializer.checkInit() when the class
     * is first initialized, ahead of that native call.
     */
    private static final class NativeResourceHandle extends DeletableNativeResourceHandle {
        static {
            JniInitializer.checkInit();
        }

        private static native void deleteNativeHandleImpl(long nativeResourceHandle);

        protected void deleteNativeHandle(long nativeResourceHandle) {
            deleteNativeHandleImpl(nativeResourceHandle);
        }

        public NativeResourceHandle(Inventor owner, long nativeResourceHandle, ConstructorCommand command) {
            super(owner, nativeResourceHandle, command);
        }
    }

    @Override
    protected AbstractNativeResourceHandle createHandleForNativeResource(ConstructorCommand command, long handle) {
        // Only objects built with CreateInstance get the deleting handle above; any other command
        // wraps the handle in the generic com.calnedor.internal.NativeResourceHandle.
        if (command != ConstructorCommand.CreateInstance)
            return new com.calnedor.internal.NativeResourceHandle(this, handle, command);
        return new NativeResourceHandle(this, handle, command);
    }

    public SoConversion() {
        this(ConstructorCommand.CreateInstance, ctorImpl());
    }

    private static native int convertImpl1(long nativeResourceHandle, long inputBuffer, long inputDataType,
            long outputBuffer, long outputDataType, long outputLength);

    /**
     * The compiler picks this overload when both buffers are typed SoCpuBufferObject, so the call
     * goes through convertImpl1 rather than convertImpl; outputLength is passed unchanged.
     */
    public int convert(SoCpuBufferObject inputBuffer, SbDataType inputDataType, SoCpuBufferObject outputBuffer,
            SbDataType outputDataType, long outputLength) {
        return convertImpl1(getNativeResourceHandle(), (inputBuffer != null) ? inputBuffer.getNativeResourceHandle()
                : ZeroHandle, (inputDataType != null) ? inputDataType.getNativeResourceHandle() : ZeroHandle,
                (outputBuffer != null) ? outputBuffer.getNativeResourceHandle() : ZeroHandle,
                (outputDataType != null) ? outputDataType.getNativeResourceHandle() : ZeroHandle, outputLength);
    }

    /**
     * General-buffer path through convertImpl, with the same mapping of each null argument to
     * ZeroHandle.
     */
    public int convert(SoBufferObject inputBuffer, SbDataType inputDataType, SoBufferObject outputBuffer,
            SbDataType outputDataType, long outputLength) {
        return convertImpl(getNativeResourceHandle(), (inputBuffer != null) ? inputBuffer.getNativeResourceHandle()
                : ZeroHandle, (inputDataType != null) ? inputDataType.getNativeResourceHandle() : ZeroHandle,
                (outputBuffer != null) ? outputBuffer.getNativeResourceHandle() : ZeroHandle,
                (outputDataType != null) ? outputDataType.getNativeResourceHandle() : ZeroHandle, outputLength);
    }

    private static native int convertFloatToRGBAImpl(long nativeResourceHandle, long buffer, long data, long outLength,
            float inputDataType, float min);

    /**
     * Sends the CPU buffers' handles plus outLength and the two floats, as given, to
     * convertFloatToRGBAImpl1.
     */
    public int convertFloatToRGBA(SoCpuBufferObject buffer, SoCpuBufferObject data, long outLength, float inputDataType,
            float min) {
        return convertFloatToRGBAImpl1(getNativeResourceHandle(),
                (buffer != null) ? buffer.getNativeResourceHandle() : ZeroHandle,
                (data != null) ? data.getNativeResourceHandle() : ZeroHandle, outLength, inputDataType, min);
    }

    public int convertFloatToRGBA(SoBufferObject buffer, SoBufferObject data, long outLength, float inputDataType,
            float min) {
        return convertFloatToRGBAImpl(getNativeResourceHandle(),
                (buffer != null) ? buffer.getNativeResourceHandle() : ZeroHandle,
                (data != null) ? data.getNativeResourceHandle() : ZeroHandle, outLength, inputDataType, min);
    }
}
