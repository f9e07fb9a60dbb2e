/*
 * Wraps a native triangle strip set node that carries volume-related settings, exposing each
 * native field as a Java field object. Loading the class runs the jar check in the static block.
 * The public constructor then creates the native node through ctorImpl, and the protected
 * constructor looks up each field wrapper by its native name. The nested enum reads each
 * constant's integer from native code and maps integers back to constants with valueOf.
 */
package com.calnedor.volumeviz.nodes;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.nodes.SoTriangleStripSet;
import com.calnedor.volumeviz.internal.JarInitializer;
import com.calnedor.volumeviz.internal.JniInitializer;

public class SoVolumeTriangleStripSet extends SoTriangleStripSet {
  
  /**
   * The VolumeTriangleStripSet interpolation enum.
   * @deprecated(since="9.0.0.0")
   */
  @Deprecated(since="9.0.0.0")
  public static enum Interpolations implements IntegerValuedEnum
  {
  
  
    /** Uses nearest neighbor interpolation on the volume data*/
    NEAREST(getNEAREST()),

    /** Uses linear interpolation on the volume data */
    LINEAR(getLINEAR());

    private int value;
    
    Interpolations(int value) {
      this.value = value;
    }
    
    private static native int getLINEARNative() ;
    /**
     * Each getter runs the JNI check before its native call, because the constants are built when
     * the enum class is first initialized and the native library must be ready by then.
     */
    private static int getNEAREST() {
      JniInitializer.checkInit();
      return getNEARESTNative();
    }

    private static native int getNEARESTNative() ;
    private static int getLINEAR() {
      JniInitializer.checkInit();
      return getLINEARNative();
    }
    
    /**
     * Maps a native integer back to its constant through the shared helper; it overloads the
     * String-based valueOf rather than replacing it.
     */
    public static Interpolations valueOf(int value) {
      return IntegerValuedEnumHelper.fromIntValue(Interpolations.class, value);
    }
    
    public int getValue() {
      return value;
    }
  
  }


  /**
   * This field is used to enable the clipping of the geometry with the volume bbox clipping planes.
   */
  public final SoSFBool clipGeometry;

  /**
   * This field sets the offset.
   */
  public final SoSFFloat offset;

  /**
   * Interpolation mode used for the volume data.
   */
  public final SoSFEnum<SoVolumeShape.Interpolations> interpolation;

  static {
    JarInitializer.checkInit();
  }
  
  static native String getClassTypeId() ;
   private static native long ctorImpl() ;
   protected SoVolumeTriangleStripSet(final Inventor.ConstructorCommand command, long handle) {
    super(command, handle);
    initializeFields();
    // Each name string must match the native field name, because the wrapper is found by that name
    // on the native handle.
    clipGeometry = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "clipGeometry"));
    offset = ObjectManager.getManagedObjectFor(SoSFFloat.class, getFieldHandle(getNativeResourceHandle(), "offset"));
    // Bound to SoVolumeShape.Interpolations, not to the nested enum declared above.
    interpolation = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(), "interpolation"), SoVolumeShape.Interpolations.class);
  }
   
  public SoVolumeTriangleStripSet() {
    // ctorImpl creates the native node, and its handle is passed to the protected constructor.
    this(Inventor.ConstructorCommand.CreateInstance, ctorImpl());
   }
}
