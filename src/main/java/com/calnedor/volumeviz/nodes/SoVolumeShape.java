package com.calnedor.volumeviz.nodes;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SoProgressIndicator;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.ldm.nodes.SoLdmShape;
import com.calnedor.volumeviz.internal.JarInitializer;
import com.calnedor.volumeviz.internal.JniInitializer;

/**
 * Abstract and has no ctorImpl, so a native instance is only created through a concrete subclass
 * passing its handle.
 */
public abstract class SoVolumeShape extends SoLdmShape {
  
  /**
   * The VolumeShape interpolation enum is used by the ::interpolation field of the SoVolumeShape node.
   */
  public static enum Interpolations implements IntegerValuedEnum
  {
  
  
    /** Uses nearest neighbor interpolation on the volume data*/
    NEAREST(getNEAREST()),

    /** Uses linear interpolation on the volume data */
    LINEAR(getLINEAR()),

    /** Uses trilinear interpolation on the volume data */
    TRILINEAR(getTRILINEAR()),

    /** Uses multisample 12 like interpolation on the volume data */
    MULTISAMPLE_12(getMULTISAMPLE12()),

    /** Uses cubic interpolation on the volume data*/
    CUBIC(getCUBIC());

    /**
     * Native integer for this interpolation mode. SoVolumeTriangleStripSet also uses this enum for
     * its interpolation field.
     */
    private int value;
    
    Interpolations(int value) {
      this.value = value;
    }
    
    private static native int getMULTISAMPLE12Native() ;
    private static int getMULTISAMPLE12() {
      JniInitializer.checkInit();
      return getMULTISAMPLE12Native();
    }

    private static native int getCUBICNative() ;
    private static int getTRILINEAR() {
      JniInitializer.checkInit();
      return getTRILINEARNative();
    }

    private static int getNEAREST() {
      JniInitializer.checkInit();
      return getNEARESTNative();
    }

    private static native int getNEARESTNative() ;
    private static int getCUBIC() {
      JniInitializer.checkInit();
      return getCUBICNative();
    }

    private static int getLINEAR() {
      JniInitializer.checkInit();
      return getLINEARNative();
    }

    private static native int getLINEARNative() ;

    private static native int getTRILINEARNative() ;
    
    /**
     * Looks up a constant by its native integer rather than by name or ordinal.
     */
    public static Interpolations valueOf(int value) {
      return IntegerValuedEnumHelper.fromIntValue(Interpolations.class, value);
    }
    
    public int getValue() {
      return value;
    }
  
  }

  
  /**
   * The VolumeShape composition enum is used by the ::composition field of the SoVolumeShape node.
   * @deprecated(since="9.1.0.0")
   */
  @Deprecated(since="9.1.0.0")
  public static enum Compositions implements IntegerValuedEnum
  {
  
  
    /** Uses the Maximum Intensity rendering method */
    MAX_INTENSITY(getMAXINTENSITY()),

    /** Uses the Minimum Intensity rendering method */
    MIN_INTENSITY(getMININTENSITY()),

    /** Uses the Sum Intensity rendering method */
    SUM_INTENSITY(getSUMINTENSITY()),

    /** Uses the Alpha Blending rendering method */
    ALPHA_BLENDING(getALPHABLENDING()),

    COMPOSITION_LAST(getCOMPOSITIONLAST());

    /**
     * Native integer for this composition. It is kept because the deprecated composition field
     * still binds to this enum.
     */
    private int value;
    
    Compositions(int value) {
      this.value = value;
    }
    
    private static int getALPHABLENDING() {
      JniInitializer.checkInit();
      return getALPHABLENDINGNative();
    }

    private static native int getALPHABLENDINGNative() ;
    private static native int getCOMPOSITIONLASTNative() ;

    private static int getCOMPOSITIONLAST() {
      JniInitializer.checkInit();
      return getCOMPOSITIONLASTNative();
    }

    private static int getSUMINTENSITY() {
      JniInitializer.checkInit();
      return getSUMINTENSITYNative();
    }

    private static int getMAXINTENSITY() {
      JniInitializer.checkInit();
      return getMAXINTENSITYNative();
    }

    private static native int getMAXINTENSITYNative() ;
    private static native int getMININTENSITYNative() ;

    private static native int getSUMINTENSITYNative() ;
    private static int getMININTENSITY() {
      JniInitializer.checkInit();
      return getMININTENSITYNative();
    }
    
    public static Compositions valueOf(int value) {
      return IntegerValuedEnumHelper.fromIntValue(Compositions.class, value);
    }
    
    public int getValue() {
      return value;
    }
  
  }


  /**
   * Interpolation mode used for the volume data.
   */
  public final SoSFEnum<Interpolations> interpolation;

  /**
   * The composition field is used to specify the volume rendering method.<br/>
   * It is deprecated.
   */
  @Deprecated(since="9.1.0.0")
  public final SoSFEnum<Compositions> composition;
  
  static {
    JarInitializer.checkInit();
  }
  static native String getClassTypeId() ;
   /**
    * super must come first so that getNativeResourceHandle() is valid when the two fields are
    * resolved by name.
    */
   protected SoVolumeShape(final Inventor.ConstructorCommand command, long handle) {
    super(command, handle);
    initializeFields();
    interpolation = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(), "interpolation"), Interpolations.class);
    composition = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(), "composition"), Compositions.class);
  }
   
  /**
   * Keeps the indicator last passed to setRenderProgress reachable from this shape. Each call
   * replaces it, and passing null clears it.
   */
  private SoProgressIndicator renderProgress;
  private static native void setRenderProgressImpl(final long shapeNativeHandle, final long progressNativeHandle); 
  /**
   * The render progress indicator is used to give the progress of rendering to the application.
   */
  public void setRenderProgress(SoProgressIndicator progress) { 
    renderProgress = progress;
    // A null progress is sent to native code as Inventor.ZeroHandle instead of being dereferenced.
    // The Java field is updated before the native call.
    setRenderProgressImpl(getNativeResourceHandle(), (progress != null) ? progress.getNativeResourceHandle() : Inventor.ZeroHandle); 
  }

}
