/*
 * Java wrapper around a native LDM file reader that adds a setting for how tiles are built. The
 * BuildTileMethods enum takes each constant's integer from native code, and the getter and setter
 * move that integer across JNI with this object's native handle. The public constructor creates
 * the native object with ctorImpl, and the protected one wraps a handle that already exists.
 */
package com.calnedor.ldm.readers;

import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.ldm.internal.JarInitializer;
import com.calnedor.ldm.internal.JniInitializer;

public class SoVRLdmFileBorderReader extends SoVRLdmFileReader {

  public enum BuildTileMethods implements IntegerValuedEnum {
    /**
     * Each constant's integer is fetched from native code when the enum class first initializes,
     * so the native library has to be loadable before any code touches BuildTileMethods.
     */
    DECIMATION(getDECIMATION()), AVERAGE(getAVERAGE());

    private static int getAVERAGE() {
      JniInitializer.checkInit();

      return getAVERAGENative();
    }

    private static native int getAVERAGENative();

    private static native int getDECIMATIONNative();
    private int value;

    private static int getDECIMATION() {
      JniInitializer.checkInit();

      return getDECIMATIONNative();
    }

    BuildTileMethods(final int value) {
      this.value = value;
    }

    /**
     * Turns a native integer back into its constant through the shared helper, the same path
     * getBuildTileMethod uses.
     */
    public static BuildTileMethods valueOf(final int value) {
      return IntegerValuedEnumHelper.fromIntValue(BuildTileMethods.class, value);
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  static {
    // Runs once when the class loads, before any of its native methods is called.
    JarInitializer.checkInit();
  }
  private static native void setBuildTileMethodImpl(long handle, int value);

  private static native int getBuildTileMethodImpl(long handle);

  private static native long ctorImpl();

  protected SoVRLdmFileBorderReader(final Inventor.ConstructorCommand command, final long handle) {
    super(command, handle);

    initializeFields();
  }

  static native String getClassTypeId();

  public BuildTileMethods getBuildTileMethod() {
    return IntegerValuedEnumHelper.fromIntValue(BuildTileMethods.class,
        getBuildTileMethodImpl(getNativeResourceHandle()));
  }

  public void setBuildTileMethod(final BuildTileMethods value) {
    // Only the constant's integer is sent to native code, and a null argument throws
    // NullPointerException at value.getValue().
    setBuildTileMethodImpl(getNativeResourceHandle(), value.getValue());
  }

  public SoVRLdmFileBorderReader() {
    // ctorImpl creates the native object first, and its handle then goes up with CreateInstance so
    // the superclass treats it as a new instance.
    this(Inventor.ConstructorCommand.CreateInstance, ctorImpl());
  }
}
