/*
 * Static front end to the native scene database. Each public method converts its arguments,
 * turning Java classes into native type names through NativeTypeMap and SbTime or SoInput objects
 * into native handles, with null becoming ZeroHandle. It then calls one native function, and any
 * handle that comes back is wrapped by ObjectManager. Mapping a class to a native name happens
 * before the native call, and failure throws IllegalArgumentException. The only Java-side state is
 * the registered system timer; recording it triggers the bounded reference-queue setup. Lock and
 * unlock calls are separate methods, and the Java side does not pair them.
 */
package com.calnedor.inventor;

import com.calnedor.internal.AbstractNativeResourceHandle;
import com.calnedor.internal.DeletableNativeResourceHandle;
import com.calnedor.internal.NativeTypeMap;
import com.calnedor.internal.ObjectManager;
import com.calnedor.internal.ProcessReferenceQueueBounded;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.internal.JniInitializer;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.inventor.sensors.SoSystemTimer;

public class SoDB extends Inventor {

    /**
     * Holds the first non-null timer given to setSystemTimer; later calls leave it unchanged.
     */
    private static SoSystemTimer m_systemTimer;

    static {
        JniInitializer.checkInit();
        m_systemTimer = null;
    }

    @Deprecated(since = "10.3.0.0")
    public enum RenderCacheModes implements IntegerValuedEnum {

        /**
         * Each constant's value comes from native code while the enum is initialized. Loading the
         * nested enum does not run SoDB's static block, so each getter calls checkInit itself.
         */
        COMPILE(getCOMPILE()),
        COMPILE_AND_EXECUTE(getCOMPILEANDEXECUTE()),
        AUTO_RENDER_CACHE(getAUTORENDERCACHE());

        private RenderCacheModes(int value) {
            this.value = value;
        }

        private static native int getAUTORENDERCACHENative();

        private static int getAUTORENDERCACHE() {
            JniInitializer.checkInit();
            return getAUTORENDERCACHENative();
        }

        private static int getCOMPILEANDEXECUTE() {
            JniInitializer.checkInit();
            return getCOMPILEANDEXECUTENative();
        }

        private static native int getCOMPILENative();

        private static int getCOMPILE() {
            JniInitializer.checkInit();
            return getCOMPILENative();
        }

        private static native int getCOMPILEANDEXECUTENative();

        /**
         * Maps a native integer back to its constant through the shared helper.
         */
        public static RenderCacheModes valueOf(int value) {
            return IntegerValuedEnumHelper.fromIntValue(RenderCacheModes.class, value);
        }

        @Override
        public final int getValue() {
            return value;
        }

        private final int value;
    }

    /**
     * Handle type for objects this class created itself; releasing one calls the native delete.
     */
    private static final class NativeResourceHandle extends DeletableNativeResourceHandle {

        static {
            JniInitializer.checkInit();
        }

        private static native void deleteNativeHandleImpl(long nativeResourceHandle);

        public NativeResourceHandle(Inventor inventor, long handle, Inventor.ConstructorCommand command) {
            super(inventor, handle, command);
        }

        @Override
        protected void deleteNativeHandle(long nativeResourceHandle) {
            deleteNativeHandleImpl(nativeResourceHandle);
        }
    }

    @Override
    protected AbstractNativeResourceHandle createHandleForNativeResource(ConstructorCommand command, long handle) {
        // Only CreateInstance handles get the deleting subclass. Every other constructor command
        // gets the generic handle, so no delete is run through deleteNativeHandleImpl for them.
        if (command != ConstructorCommand.CreateInstance) {
            return new com.calnedor.internal.NativeResourceHandle(this, handle, command);
        }
        return new NativeResourceHandle(this, handle, command);
    }

    protected static native long readNodeImpl(long nativeResourceHandle);

    public static SoNode readNode(SoInput inInput) {
        // inInput is not null-checked here, so null throws NullPointerException. A zero handle
        // from native code becomes a null return.
        long nativeResourceHandle = readNodeImpl(inInput.getNativeResourceHandle());
        if (nativeResourceHandle != 0L) {
            return ObjectManager.getManagedObjectFor(SoNode.class, nativeResourceHandle);
        } else {
            return null;
        }
    }

    private static native void resetOivCppMainThreadIdNative();

    /**
     * Package-private hook that resets the native record of the main thread.
     */
    static void initGuiThread() {
        resetOivCppMainThreadIdNative();
    }

    private static void onSetSystemTimer(SoSystemTimer inSystemTimer) {
        // Once a timer is recorded, later calls return early. Passing null leaves the field null,
        // but init still runs, and it runs again on every call until a non-null timer is stored.
        if (m_systemTimer != null) {
            return;
        }
        m_systemTimer = inSystemTimer;
        ProcessReferenceQueueBounded.init();
    }

    private SoDB() {
        // Passes DontCreateInstance with a zero handle, so no native object is created.
        super(ConstructorCommand.DontCreateInstance, 0L);
    }

    protected SoDB(ConstructorCommand constructorCommand, long nativeResourceHandle) {
        super(constructorCommand, nativeResourceHandle);
        // Fields are initialized only after the superclass has set up the handle.
        initializeFields();
    }

    private static native void setDelaySensorTimeoutImpl(long value);

    public static void setDelaySensorTimeout(SbTime inValue) {
        // Null is sent as ZeroHandle rather than rejected.
        setDelaySensorTimeoutImpl(inValue != null ? inValue.getNativeResourceHandle() : ZeroHandle);
    }

    private static native String getConverterImpl(String fromType, String toType);

    /**
     * Both classes must have native names, or IllegalArgumentException is thrown before any native
     * call. The native converter name is then mapped back to a Java class.
     */
    public static Class<? extends Inventor> getConverter(Class<? extends Inventor> fromType, Class<? extends Inventor> toType) {
        String fromTypeNameForCPP = NativeTypeMap.getNativeTypeName(fromType);
        if (fromTypeNameForCPP == null) {
            throw new IllegalArgumentException();
        }
        String toTypeNameForCPP = NativeTypeMap.getNativeTypeName(toType);
        if (toTypeNameForCPP == null) {
            throw new IllegalArgumentException();
        }
        String converterTypeNameForCPP = getConverterImpl(fromTypeNameForCPP, toTypeNameForCPP);
        return NativeTypeMap.getJavaClass(converterTypeNameForCPP);
    }

    private static native void getRealTimeIntervalImpl(long value);

    public static SbTime getRealTimeInterval() {
        // The native call writes into the native object behind this new SbTime.
        SbTime result = new SbTime();
        getRealTimeIntervalImpl(result.getNativeResourceHandle());
        return result;
    }

    private static native boolean removePluginsDirectoryImpl(String path);

    public static boolean removePluginsDirectory(String path) {
        return removePluginsDirectoryImpl(path);
    }

    private static native void getDelaySensorTimeoutImpl(long value);

    public static SbTime getDelaySensorTimeout() {
        SbTime result = new SbTime();
        getDelaySensorTimeoutImpl(result.getNativeResourceHandle());
        return result;
    }

    private static native void addConverterImpl(String fromType, String toType, String converterType);

    /**
     * All three classes must map to native type names before the native registration runs.
     */
    public static void addConverter(Class<? extends Inventor> fromType, Class<? extends Inventor> toType, Class<? extends Inventor> converterType) {
        String fromTypeNameForCPP = NativeTypeMap.getNativeTypeName(fromType);
        if (fromTypeNameForCPP == null) {
            throw new IllegalArgumentException();
        }
        String toTypeNameForCPP = NativeTypeMap.getNativeTypeName(toType);
        if (toTypeNameForCPP == null) {
            throw new IllegalArgumentException();
        }
        String converterTypeNameForCPP = NativeTypeMap.getNativeTypeName(converterType);
        if (converterTypeNameForCPP == null) {
            throw new IllegalArgumentException();
        }
        addConverterImpl(fromTypeNameForCPP, toTypeNameForCPP, converterTypeNameForCPP);
    }

    private static native void renameGlobalFieldImpl(String oldname, String newname);

    public static void renameGlobalField(String oldname, String newname) {
        renameGlobalFieldImpl(oldname, newname);
    }

    private static native boolean getIvTuneAllowedImpl();

    public static boolean getIvTuneAllowed() {
        return getIvTuneAllowedImpl();
    }

    private static native long getGlobalFieldImpl(String name);

    public static SoField getGlobalField(String name) {
        // The returned handle is passed to ObjectManager as is, with no zero check here.
        return ObjectManager.getManagedObjectFor(SoField.class, getGlobalFieldImpl(name));
    }

    private static native void removeConverterImpl(String fromType, String toType);

    /**
     * Both classes must map to native names; otherwise IllegalArgumentException is thrown.
     */
    public static void removeConverter(Class<? extends Inventor> fromType, Class<? extends Inventor> toType) {
        String fromTypeNameForCPP = NativeTypeMap.getNativeTypeName(fromType);
        if (fromTypeNameForCPP == null) {
            throw new IllegalArgumentException();
        }
        String toTypeNameForCPP = NativeTypeMap.getNativeTypeName(toType);
        if (toTypeNameForCPP == null) {
            throw new IllegalArgumentException();
        }
        removeConverterImpl(fromTypeNameForCPP, toTypeNameForCPP);
    }

    private static native void setRealTimeIntervalImpl(long value);

    public static void setRealTimeInterval(SbTime inValue) {
        setRealTimeIntervalImpl(inValue != null ? inValue.getNativeResourceHandle() : ZeroHandle);
    }

    private static native void setIvTuneAllowedImpl(boolean flag);

    public static void setIvTuneAllowed(boolean flag) {
        setIvTuneAllowedImpl(flag);
    }

    private static native void processEventsImpl();

    public static void processEvents() {
        processEventsImpl();
    }

    private static native void setRenderCacheModeImpl(int mode);

    @Deprecated(since = "10.3.0.0")
    public static void setRenderCacheMode(RenderCacheModes mode) {
        // A null mode throws NullPointerException when getValue is called.
        setRenderCacheModeImpl(mode.getValue());
    }

    private static native void readlockImpl();

    public static void readlock() {
        readlockImpl();
    }

    private static native int getRenderCacheModeImpl();

    @Deprecated(since = "10.3.0.0")
    public static RenderCacheModes getRenderCacheMode() {
        // Converts the native integer back to an enum constant through the shared helper.
        return IntegerValuedEnumHelper.fromIntValue(RenderCacheModes.class, getRenderCacheModeImpl());
    }

    private static native void setNumRenderCachesImpl(int num);

    @Deprecated(since = "10.3.0.0")
    public static void setNumRenderCaches(int num) {
        setNumRenderCachesImpl(num);
    }

    private static native int getNumRenderCachesImpl();

    @Deprecated(since = "10.3.0.0")
    public static int getNumRenderCaches() {
        return getNumRenderCachesImpl();
    }

    private static native void readunlockImpl();

    public static void readunlock() {
        readunlockImpl();
    }

    private static native boolean isMultiThreadImpl();

    @Deprecated(since = "10.0.0.0")
    public static boolean isMultiThread() {
        return isMultiThreadImpl();
    }

    private static native boolean removePluginImpl(String path);

    public static boolean removePlugin(String path) {
        return removePluginImpl(path);
    }

    private static native void writeunlockImpl();

    public static void writeunlock() {
        writeunlockImpl();
    }

    private static native void writelockImpl();

    public static void writelock() {
        writelockImpl();
    }

    private static native boolean addPluginImpl(String path);

    public static boolean addPlugin(String path) {
        return addPluginImpl(path);
    }

    private static native boolean readPathImpl(long inputH, long[] outputH);

    public static SoPath readPath(SoInput input) {
        // The native call reports success through its return value and writes the path handle into
        // outputH[0]. On failure null is returned and outputH is ignored.
        long[] outputH = new long[1];
        return readPathImpl(input != null ? input.getNativeResourceHandle() : ZeroHandle, outputH) ? ObjectManager.getManagedObjectFor(SoPath.class, outputH[0]) : null;
    }

    private static native boolean readImpl(long inputH, long[] outputH);

    public static SoNode read(SoInput input) {
        long[] outputH = new long[1];
        // Same out-parameter pattern as readPath, but the result is wrapped as an SoNode.
        return readImpl(input != null ? input.getNativeResourceHandle() : ZeroHandle, outputH) ? ObjectManager.getManagedObjectFor(SoNode.class, outputH[0]) : null;
    }

    private static native long readAllImpl(long nativeResourceHandle);

    public static SoSeparator readAll(SoInput input) {
        // No success flag: whatever handle the native read returns is wrapped as an SoSeparator.
        return ObjectManager.getManagedObjectFor(SoSeparator.class,
                readAllImpl(input != null ? input.getNativeResourceHandle() : ZeroHandle));
    }

    private static native void getCurrentTimeImpl(long value);

    public static SbTime getCurrentTime() {
        SbTime result = new SbTime();
        getCurrentTimeImpl(result.getNativeResourceHandle());
        return result;
    }

    private static native void setSystemTimerImpl(long timer);

    public static void setSystemTimer(SoSystemTimer timer) {
        // The native timer is set first, then the Java-side record is updated.
        setSystemTimerImpl(timer != null ? timer.getNativeResourceHandle() : ZeroHandle);
        onSetSystemTimer(timer);
    }

    private static native String getHeaderStringImpl(int index);

    public static String getHeaderString(int index) {
        // The index is passed to native code unchecked.
        return getHeaderStringImpl(index);
    }

    private static native long createGlobalFieldImpl(String name, String fieldTypeName);

    public static SoField createGlobalField(String name, Class<? extends Inventor> fieldType) {
        // The field type must map to a native type name, or IllegalArgumentException is thrown
        // before the native call.
        String fieldTypeName = NativeTypeMap.getNativeTypeName(fieldType);
        if (fieldTypeName == null) {
            throw new IllegalArgumentException();
        }
        return ObjectManager.getManagedObjectFor(SoField.class, createGlobalFieldImpl(name, fieldTypeName));
    }

    private static native boolean isValidHeaderImpl(String str);

    public static boolean isValidHeader(String str) {
        return isValidHeaderImpl(str);
    }

    private static native int getNumHeadersImpl();

    public static int getNumHeaders() {
        // Count reported by native code; not cached on the Java side.
        return getNumHeadersImpl();
    }
}
