package com.calnedor.volumeviz.nodes;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.fields.SoSFBitMask;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFColor;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.volumeviz.internal.JarInitializer;
import com.calnedor.volumeviz.internal.JniInitializer;

/**
 * Java node whose public fields are views onto fields of a native node. Each field is looked up by
 * its name string in the constructor, so every name must match the native field name exactly.
 */
public class SoVolumeRenderingQuality extends SoVolumeShader {
  
  /**
   * This enum is used by the gradientQuality field of the VolumeRenderingQuality node.
   */
  public static enum GradientQualities implements IntegerValuedEnum
  {
  
  
    /** Low quality gradient */
    LOW(getLOW()),

    /** Medium quality gradient */
    MEDIUM(getMEDIUM()),

    /** High quality gradient */
    HIGH(getHIGH());

    /**
     * Holds the integer the native library defines for this constant, not the ordinal. Fields and
     * valueOf(int) compare against this value.
     */
    private int value;
    
    GradientQualities(int value) {
      this.value = value;
    }
    
    private static native int getHIGHNative() ;
    /**
     * Enum constants are built during class initialization, so the native library has to be ready
     * first. checkInit runs before each native getter for that reason.
     */
    private static int getHIGH() {
      JniInitializer.checkInit();
      return getHIGHNative();
    }

    private static int getMEDIUM() {
      JniInitializer.checkInit();
      return getMEDIUMNative();
    }

    private static native int getLOWNative() ;
    private static int getLOW() {
      JniInitializer.checkInit();
      return getLOWNative();
    }

    private static native int getMEDIUMNative() ;
    
    /**
     * Maps a native integer back to its constant; it is not the String-based valueOf that Java
     * generates for enums. The lookup is by getValue(), so a constant's ordinal or declaration
     * order makes no difference.
     */
    public static GradientQualities valueOf(int value) {
      return IntegerValuedEnumHelper.fromIntValue(GradientQualities.class, value);
    }
    
    public int getValue() {
      return value;
    }
  
  }

  
  /**
   * This enum is used by the edgeDetect2DMethod field of the VolumeRenderingQuality node.
   */
  public static enum EdgeDetect2DMethods implements IntegerValuedEnum
  {
  
    /** Use luminance values for edge detection */
    LUMINANCE(getLUMINANCE()),

    /** Use depth values for edge detection */
    DEPTH(getDEPTH()),

    /** Use gradient values for edge detection */
    GRADIENT(getGRADIENT());

    /**
     * Native integer for this method. Because edgeDetect2DMethod is a bit mask, this value is
     * combined with the others as a flag.
     */
    private int value;
    
    EdgeDetect2DMethods(int value) {
      this.value = value;
    }
    
    private static native int getGRADIENTNative() ;
    private static int getGRADIENT() {
      JniInitializer.checkInit();
      return getGRADIENTNative();
    }

    private static int getDEPTH() {
      JniInitializer.checkInit();
      return getDEPTHNative();
    }

    private static native int getLUMINANCENative() ;
    private static int getLUMINANCE() {
      JniInitializer.checkInit();
      return getLUMINANCENative();
    }

    private static native int getDEPTHNative() ;
    
    /**
     * Converts one native integer to a single constant. A combined mask from edgeDetect2DMethod
     * may not correspond to any one constant.
     */
    public static EdgeDetect2DMethods valueOf(int value) {
      return IntegerValuedEnumHelper.fromIntValue(EdgeDetect2DMethods.class, value);
    }
    
    public int getValue() {
      return value;
    }
  
  }


  /**
   * This field indicates if a lighting model is applied to the volume rendering.
   */
  public final SoSFBool lighting;

  /**
   * This field is used to enable pre-integrated rendering.
   */
  public final SoSFBool preIntegrated;

  /**
   * This field is used to enable jittering.
   */
  public final SoSFBool jittering;
  
  /**
   * This field defines a threshold on the gradient magnitude.
   */
  public final SoSFFloat gradientThreshold;
  
  /**
   * This field is used to enable or disable edge coloring of the VolumeShape.
   */
  public final SoSFBool edgeColoring;

  /**
   * This field is used to define the color that is applied (blended) to the edges if
   * enabled.
   */
  public final SoSFColor edgeColor;
  
  /**
   * This field is used to define the threshold when a point is treated as an edge.<br/>
   * Used when edgeColoring is enabled.
   */
  public final SoSFFloat edgeThreshold;
  
  /**
   * This field is used to enable or disable boundary opacity.
   */
  public final SoSFBool boundaryOpacity;

  /**
   * This field is used to set the intensity of the boundary opacity.
   */
  public final SoSFFloat boundaryOpacityIntensity;

  /**
   * This field is used to set the threshold when a point is considered as a boundary.
   */
  public final SoSFFloat boundaryOpacityThreshold;

  /**
   * This field is used to enable 2D edge detection in image space.
   */
  public final SoSFBool edgeDetect2D;

  /**
   * This field is used to set the inner threshold of the 2D edge.<br/>
   * Used when edge detect 2D is enabled.
   */
  public final SoSFFloat edgeDetect2DInnerThreshold;

  /**
   * This field is used to set the outer threshold of the 2D edge.<br/>
   * Used when edge detect 2D is enabled.
   */
  public final SoSFFloat edgeDetect2DOuterThreshold;

  /**
   * This field selects the edge detection methods.<br/>
   * Used when edge detect 2D is enabled.
   */
  public final SoSFBitMask<EdgeDetect2DMethods> edgeDetect2DMethod;
  
  /**
   * This field is used to set the quality of gradient computation.
   */
  public final SoSFEnum<GradientQualities> gradientQuality;

  /**
   * This field is used to enable the interpolation of colors.
   */
  public final SoSFBool colorInterpolation;
  
  /**
   * This field controls the contribution of the normalized gradient norm in the computation 
   * of the surface factor.
   */
  public final SoSFFloat surfaceScalarExponent;
  
  /**
   * This field controls the contribution of the unnormalized gradient norm in the computation 
   * of the surface factor.
   */
  public final SoSFFloat unnormalizedGradientExponent;

  /**
   * This field is used to enable segmented interpolation.<br/>
   */
  public final SoSFBool segmentedInterpolation;

  /**
   * This field sets the distance below which a sample is considered part of a segment crossed by the ray.
   * Used when segmentedInterpolation is enabled.
   */
  public final SoSFFloat segmentedInterpolationThreshold;

  /**
   * This field is used to enable voxelized rendering.
   */
  public final SoSFBool voxelizedRendering;

  /**
   * This field is used to enable outlined voxels for voxelized rendering.
   * Used when voxelizedRendering is enabled.
   */
  public final SoSFBool voxelOutline;

  /**
   * This field contains the threshold used to decide if a voxel must be outlined.
   * Used when voxelizedRendering is enabled.
   */
  public final SoSFFloat voxelOutlineThreshold;

  /**
   * This field contains the width of the outlines.
   * Used when voxelizedRendering is enabled.
   */
  public final SoSFFloat voxelOutlineWidth;

  /**
   * This field contains the color used for the outlines rendered for voxelized rendering.
   * Used when voxelizedRendering is enabled.
   */
  public final SoSFColor voxelOutlineColor;

  /**
   * This field is used to enable ambient occlusion.
   */
  public final SoSFBool ambientOcclusion;

  /**
   * This field is used to enable deferred lighting (and shading).
   */
  public final SoSFBool deferredLighting;

  /**
   * This field is used to enable cubic interpolation.<br/>
   * This field is deprecated.
   */
  @Deprecated(since="9.3.0.0")
  public final SoSFBool cubicInterpolation;

  /**
   * This enumerated field sets the lighting model.<br/>
   * This field is deprecated.
   */
  @Deprecated(since="10.0.0.0")
  public final SoSFEnum<LightingModels> lightingModel;

  /**
   * This enum is used by the lightingModel field of the VolumeRenderingQuality node.
   */
  @Deprecated(since="10.0.0.0")
  public static enum LightingModels implements IntegerValuedEnum
  {
  
    /**
     * Open Inventor 6 lighting model.
     */
    OIV6(getOIV6()),

    /**
     * OpenGL lighting model.
     */
    OPENGL(getOPENGL());

    /**
     * Holds the native integer for this deprecated lighting model. The lightingModel field is
     * still bound in the constructor, so these values must keep resolving.
     */
    private int value;
    
    LightingModels(int value) {
      this.value = value;
    }
    
    private static int getOPENGL() {
      JniInitializer.checkInit();
      return getOPENGLNative();
    }
    private static native int getOPENGLNative() ;

    private static native int getOIV6Native() ;
    private static int getOIV6() {
      JniInitializer.checkInit();
      return getOIV6Native();
    }
    
    public static LightingModels valueOf(int value) {
      return IntegerValuedEnumHelper.fromIntValue(LightingModels.class, value);
    }
    
    public int getValue() {
      return value;
    }
  
  }
  
  static {
    // Runs when the class loads, ahead of any call to getClassTypeId or ctorImpl, so the native
    // code behind them is present.
    JarInitializer.checkInit();
  }
  static native String getClassTypeId() ;
   /**
    * Creates the native node and returns its handle. The public constructor passes that handle to
    * the protected one.
    */
   private static native long ctorImpl() ;
   /**
    * The steps must run in this order. super registers the handle, and getNativeResourceHandle()
    * is used to resolve every field after it. The fields are final, so each must be assigned
    * exactly once here.
    */
   protected SoVolumeRenderingQuality(final Inventor.ConstructorCommand command, long handle) {
    super(command, handle);
    initializeFields();
    lighting = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "lighting"));
    preIntegrated = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "preIntegrated"));
    jittering = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "jittering"));
    gradientThreshold = ObjectManager.getManagedObjectFor(SoSFFloat.class, getFieldHandle(getNativeResourceHandle(), "gradientThreshold"));
    edgeColoring = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "edgeColoring"));
    edgeColor = ObjectManager.getManagedObjectFor(SoSFColor.class, getFieldHandle(getNativeResourceHandle(), "edgeColor"));
    edgeThreshold = ObjectManager.getManagedObjectFor(SoSFFloat.class, getFieldHandle(getNativeResourceHandle(), "edgeThreshold"));
    boundaryOpacity = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "boundaryOpacity"));
    boundaryOpacityIntensity = ObjectManager.getManagedObjectFor(SoSFFloat.class, getFieldHandle(getNativeResourceHandle(), "boundaryOpacityIntensity"));
    boundaryOpacityThreshold = ObjectManager.getManagedObjectFor(SoSFFloat.class, getFieldHandle(getNativeResourceHandle(), "boundaryOpacityThreshold"));
    edgeDetect2D = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "edgeDetect2D"));
    edgeDetect2DInnerThreshold = ObjectManager.getManagedObjectFor(SoSFFloat.class, getFieldHandle(getNativeResourceHandle(), "edgeDetect2DInnerThreshold"));
    edgeDetect2DOuterThreshold = ObjectManager.getManagedObjectFor(SoSFFloat.class, getFieldHandle(getNativeResourceHandle(), "edgeDetect2DOuterThreshold"));
    // The enum class is passed in so mask bits convert to and from EdgeDetect2DMethods through
    // their native values.
    edgeDetect2DMethod = ObjectManager.getManagedObjectFor(SoSFBitMask.class, getFieldHandle(getNativeResourceHandle(), "edgeDetect2DMethod"), EdgeDetect2DMethods.class);
    // Binding to GradientQualities lets the field read and write constants rather than raw
    // integers.
    gradientQuality = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(), "gradientQuality"), GradientQualities.class);
    colorInterpolation = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "colorInterpolation"));
    surfaceScalarExponent = ObjectManager.getManagedObjectFor(SoSFFloat.class, getFieldHandle(getNativeResourceHandle(), "surfaceScalarExponent"));
    unnormalizedGradientExponent = ObjectManager.getManagedObjectFor(SoSFFloat.class, getFieldHandle(getNativeResourceHandle(), "unnormalizedGradientExponent"));
    segmentedInterpolation = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "segmentedInterpolation"));
    segmentedInterpolationThreshold = ObjectManager.getManagedObjectFor(SoSFFloat.class, getFieldHandle(getNativeResourceHandle(), "segmentedInterpolationThreshold"));
    voxelizedRendering = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "voxelizedRendering"));
    voxelOutline = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "voxelOutline"));
    voxelOutlineThreshold = ObjectManager.getManagedObjectFor(SoSFFloat.class, getFieldHandle(getNativeResourceHandle(), "voxelOutlineThreshold"));
    voxelOutlineWidth = ObjectManager.getManagedObjectFor(SoSFFloat.class, getFieldHandle(getNativeResourceHandle(), "voxelOutlineWidth"));
    voxelOutlineColor = ObjectManager.getManagedObjectFor(SoSFColor.class, getFieldHandle(getNativeResourceHandle(), "voxelOutlineColor"));
    ambientOcclusion = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "ambientOcclusion"));
    deferredLighting = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "deferredLighting"));
    // Deprecated fields are still bound, so code that sets them keeps reaching the native field.
    cubicInterpolation = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(), "cubicInterpolation"));
    lightingModel = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(), "lightingModel"), LightingModels.class);
  }
     
  /**
   * Builds a new native instance and wraps it. Subclasses use the protected constructor with their
   * own handle.
   */
  public SoVolumeRenderingQuality() {
    this(Inventor.ConstructorCommand.CreateInstance, ctorImpl());
   }
}
