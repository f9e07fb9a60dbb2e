/*
 * Exposes a native texture node to Java. The abstract class binds typed field wrappers to the
 * native node's fields by name, and it adds static helpers that read an image file and ask whether
 * the hardware supports a feature. Each nested enum gets its integer constants from native code
 * while the enum class initializes. JniInitializer.checkInit() runs before every native getter, so
 * the native side must load before any constant is touched. Constants reach native calls as
 * getValue() ints and come back through each enum's valueOf(int). Only subclasses create
 * instances, passing a native handle up through the protected constructor.
 */
package com.calnedor.inventor.nodes;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFColor;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSFVec4f;
import com.calnedor.inventor.image.SbRasterImage;
import com.calnedor.inventor.internal.JniInitializer;

/**
 * Abstract base for concrete texture nodes. Its only instance state is the ten public field
 * wrappers. It reaches the native node through getNativeResourceHandle(), which this class calls
 * but does not define.
 */
public abstract class SoTexture extends SoNode {
  /**
   * Internal texel formats a texture may request. ordinal() follows the Java declaration order,
   * while getValue() holds the native integer, and the two need not agree. Code that stores,
   * compares or sends formats should use getValue() rather than ordinal().
   */
  public enum InternalFormats implements IntegerValuedEnum {
    /**
     * Constant arguments are evaluated in declaration order while the class initializes. If any
     * getter or native call throws, the whole enum's initialization fails with
     * ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
     */
    AUTO_INTERNAL_FORMAT(getAUTOINTERNALFORMAT()),
    ALPHA_FORMAT(getALPHAFORMAT()),
    /**
     * A deprecated constant still gets its value from native code and still resolves through
     * valueOf(int), like the non-deprecated ones.
     */
    @Deprecated(since = "9.6.1.0")
    ALPHA4(getALPHA4()),
    ALPHA8(getALPHA8()),
    ALPHA12(getALPHA12()),
    ALPHA16(getALPHA16()),
    LUMINANCE_FORMAT(getLUMINANCEFORMAT()),
    @Deprecated(since = "9.6.1.0")
    LUMINANCE4(getLUMINANCE4()),
    LUMINANCE8(getLUMINANCE8()),
    LUMINANCE12(getLUMINANCE12()),
    LUMINANCE16(getLUMINANCE16()),
    LUMINANCE_ALPHA(getLUMINANCEALPHA()),
    LUMINANCE4_ALPHA4(getLUMINANCE4ALPHA4()),
    LUMINANCE6_ALPHA2(getLUMINANCE6ALPHA2()),
    LUMINANCE8_ALPHA8(getLUMINANCE8ALPHA8()),
    LUMINANCE12_ALPHA4(getLUMINANCE12ALPHA4()),
    LUMINANCE12_ALPHA12(getLUMINANCE12ALPHA12()),
    LUMINANCE16_ALPHA16(getLUMINANCE16ALPHA16()),
    INTENSITY_FORMAT(getINTENSITYFORMAT()),
    @Deprecated(since = "9.6.1.0")
    INTENSITY4(getINTENSITY4()),
    INTENSITY8(getINTENSITY8()),
    INTENSITY12(getINTENSITY12()),
    INTENSITY16(getINTENSITY16()),
    R3_G3_B2(getR3G3B2()),
    RGB_FORMAT(getRGBFORMAT()),
    RGB4(getRGB4()),
    RGB5(getRGB5()),
    RG8(getRG8()),
    RGB8(getRGB8()),
    RGB10(getRGB10()),
    RGB12(getRGB12()),
    RGB16(getRGB16()),
    RGBA_FORMAT(getRGBAFORMAT()),
    RGBA2(getRGBA2()),
    RGBA4(getRGBA4()),
    RGB5_ALPHA1(getRGB5ALPHA1()),
    RGBA8(getRGBA8()),
    RGB10_ALPHA2(getRGB10ALPHA2()),
    RGBA12(getRGBA12()),
    RGBA16(getRGBA16()),
    RGBA_FLOAT32(getRGBAFLOAT32()),
    RGB_FLOAT32(getRGBFLOAT32()),
    ALPHA_FLOAT32(getALPHAFLOAT32()),
    INTENSITY_FLOAT32(getINTENSITYFLOAT32()),
    LUMINANCE_FLOAT32(getLUMINANCEFLOAT32()),
    LUMINANCE_ALPHA_FLOAT32(getLUMINANCEALPHAFLOAT32()),
    RGBA_FLOAT16(getRGBAFLOAT16()),
    RGB_FLOAT16(getRGBFLOAT16()),
    ALPHA_FLOAT16(getALPHAFLOAT16()),
    INTENSITY_FLOAT16(getINTENSITYFLOAT16()),
    LUMINANCE_FLOAT16(getLUMINANCEFLOAT16()),
    LUMINANCE_ALPHA_FLOAT16(getLUMINANCEALPHAFLOAT16()),
    COMPRESSED_ALPHA(getCOMPRESSEDALPHA()),
    COMPRESSED_LUMINANCE(getCOMPRESSEDLUMINANCE()),
    COMPRESSED_LUMINANCE_ALPHA(getCOMPRESSEDLUMINANCEALPHA()),
    COMPRESSED_INTENSITY(getCOMPRESSEDINTENSITY()),
    COMPRESSED_RGB(getCOMPRESSEDRGB()),
    COMPRESSED_RGBA(getCOMPRESSEDRGBA()),
    COMPRESSED_LUMINANCE_LATC1(getCOMPRESSEDLUMINANCELATC1()),
    COMPRESSED_SIGNED_LUMINANCE_LATC1(getCOMPRESSEDSIGNEDLUMINANCELATC1()),
    COMPRESSED_LUMINANCE_ALPHA_LATC2(getCOMPRESSEDLUMINANCEALPHALATC2()),
    COMPRESSED_SIGNED_LUMINANCE_ALPHA_LATC2(getCOMPRESSEDSIGNEDLUMINANCEALPHALATC2()),
    COMPRESSED_RED_RGTC1(getCOMPRESSEDREDRGTC1()),
    COMPRESSED_SIGNED_RED_RGTC1(getCOMPRESSEDSIGNEDREDRGTC1()),
    COMPRESSED_RED_GREEN_RGTC2(getCOMPRESSEDREDGREENRGTC2()),
    COMPRESSED_SIGNED_RED_GREEN_RGTC2(getCOMPRESSEDSIGNEDREDGREENRGTC2()),
    DEPTH_COMPONENT16(getDEPTHCOMPONENT16()),
    DEPTH_COMPONENT24(getDEPTHCOMPONENT24()),
    DEPTH24_STENCIL8(getDEPTH24STENCIL8()),
    R8I(getR8I()),
    R8UI(getR8UI()),
    R16I(getR16I()),
    R16UI(getR16UI()),
    R32I(getR32I()),
    R32UI(getR32UI()),
    RG8I(getRG8I()),
    RG8UI(getRG8UI()),
    RG16I(getRG16I()),
    RG16UI(getRG16UI()),
    RG32I(getRG32I()),
    RG32UI(getRG32UI()),
    RGB8I(getRGB8I()),
    RGB8UI(getRGB8UI()),
    RGB16I(getRGB16I()),
    RGB16UI(getRGB16UI()),
    RGB32I(getRGB32I()),
    RGB32UI(getRGB32UI()),
    RGBA8I(getRGBA8I()),
    RGBA8UI(getRGBA8UI()),
    RGBA16I(getRGBA16I()),
    RGBA16UI(getRGBA16UI()),
    RGBA32I(getRGBA32I()),
    RGBA32UI(getRGBA32UI());

    /**
     * The native integer for this constant. Only the constructor writes it, and getValue() returns
     * it, so each constant keeps the int its getter returned when the class initialized.
     */
    private int value;

    /**
     * Native declarations have no Java body; JNI binds them to native code. In this enum, each one
     * is called only from its matching private wrapper, which runs checkInit() first.
     */
    private static native int getCOMPRESSEDREDRGTC1Native();
    /**
     * Every wrapper has this shape: checkInit() first, then the native call. A native method
     * cannot be linked until its library is loaded, and calling it unlinked throws
     * UnsatisfiedLinkError.
     */
    private static int getCOMPRESSEDSIGNEDLUMINANCEALPHALATC2() {
      JniInitializer.checkInit();
      return getCOMPRESSEDSIGNEDLUMINANCEALPHALATC2Native();
    }
    private static int getCOMPRESSEDREDRGTC1() {
      JniInitializer.checkInit();
      return getCOMPRESSEDREDRGTC1Native();
    }
    private static int getCOMPRESSEDSIGNEDREDRGTC1() {
      JniInitializer.checkInit();
      return getCOMPRESSEDSIGNEDREDRGTC1Native();
    }
    private static native int getCOMPRESSEDSIGNEDREDRGTC1Native();
    private static native int getCOMPRESSEDSIGNEDLUMINANCEALPHALATC2Native();
    private static native int getCOMPRESSEDSIGNEDLUMINANCELATC1Native();
    private static int getCOMPRESSEDLUMINANCELATC1() {
      JniInitializer.checkInit();
      return getCOMPRESSEDLUMINANCELATC1Native();
    }
    private static int getCOMPRESSEDSIGNEDLUMINANCELATC1() {
      JniInitializer.checkInit();
      return getCOMPRESSEDSIGNEDLUMINANCELATC1Native();
    }
    private static int getCOMPRESSEDLUMINANCEALPHALATC2() {
      JniInitializer.checkInit();
      return getCOMPRESSEDLUMINANCEALPHALATC2Native();
    }
    private static native int getCOMPRESSEDLUMINANCEALPHALATC2Native();
    private static native int getCOMPRESSEDREDGREENRGTC2Native();
    private static native int getDEPTH24STENCIL8Native();
    private static int getDEPTHCOMPONENT24() {
      JniInitializer.checkInit();
      return getDEPTHCOMPONENT24Native();
    }
    private static int getDEPTH24STENCIL8() {
      JniInitializer.checkInit();
      return getDEPTH24STENCIL8Native();
    }
    private static int getR8I() {
      JniInitializer.checkInit();
      return getR8INative();
    }
    private static native int getR8INative();
    private static native int getDEPTHCOMPONENT24Native();
    private static native int getCOMPRESSEDSIGNEDREDGREENRGTC2Native();
    private static int getCOMPRESSEDREDGREENRGTC2() {
      JniInitializer.checkInit();
      return getCOMPRESSEDREDGREENRGTC2Native();
    }
    private static int getCOMPRESSEDSIGNEDREDGREENRGTC2() {
      JniInitializer.checkInit();
      return getCOMPRESSEDSIGNEDREDGREENRGTC2Native();
    }
    private static int getDEPTHCOMPONENT16() {
      JniInitializer.checkInit();
      return getDEPTHCOMPONENT16Native();
    }
    private static native int getDEPTHCOMPONENT16Native();
    private static int getLUMINANCEFLOAT16() {
      JniInitializer.checkInit();
      return getLUMINANCEFLOAT16Native();
    }
    private static native int getLUMINANCEFLOAT16Native();
    private static native int getLUMINANCEALPHAFLOAT16Native();
    private static native int getCOMPRESSEDALPHANative();
    private static int getLUMINANCEALPHAFLOAT16() {
      JniInitializer.checkInit();
      return getLUMINANCEALPHAFLOAT16Native();
    }
    private static int getINTENSITYFLOAT16() {
      JniInitializer.checkInit();
      return getINTENSITYFLOAT16Native();
    }
    private static int getRGBFLOAT16() {
      JniInitializer.checkInit();
      return getRGBFLOAT16Native();
    }
    private static native int getRGBFLOAT16Native();
    private static native int getALPHAFLOAT16Native();
    private static native int getINTENSITYFLOAT16Native();
    private static int getALPHAFLOAT16() {
      JniInitializer.checkInit();
      return getALPHAFLOAT16Native();
    }
    private static int getCOMPRESSEDALPHA() {
      JniInitializer.checkInit();
      return getCOMPRESSEDALPHANative();
    }
    private static int getCOMPRESSEDRGB() {
      JniInitializer.checkInit();
      return getCOMPRESSEDRGBNative();
    }
    private static native int getCOMPRESSEDRGBNative();
    private static native int getCOMPRESSEDRGBANative();
    private static native int getCOMPRESSEDLUMINANCELATC1Native();
    private static int getCOMPRESSEDRGBA() {
      JniInitializer.checkInit();
      return getCOMPRESSEDRGBANative();
    }
    private static int getCOMPRESSEDINTENSITY() {
      JniInitializer.checkInit();
      return getCOMPRESSEDINTENSITYNative();
    }
    private static int getCOMPRESSEDLUMINANCE() {
      JniInitializer.checkInit();
      return getCOMPRESSEDLUMINANCENative();
    }
    private static native int getCOMPRESSEDLUMINANCENative();
    private static native int getCOMPRESSEDLUMINANCEALPHANative();
    private static native int getCOMPRESSEDINTENSITYNative();
    private static int getCOMPRESSEDLUMINANCEALPHA() {
      JniInitializer.checkInit();
      return getCOMPRESSEDLUMINANCEALPHANative();
    }
    private static native int getR8UINative();
    private static int getRGB32I() {
      JniInitializer.checkInit();
      return getRGB32INative();
    }
    private static native int getRGB32INative();
    private static native int getRGB32UINative();
    private static native int getRGBA8INative();
    private static int getRGB32UI() {
      JniInitializer.checkInit();
      return getRGB32UINative();
    }
    private static int getRGB16UI() {
      JniInitializer.checkInit();
      return getRGB16UINative();
    }
    private static int getRGB8UI() {
      JniInitializer.checkInit();
      return getRGB8UINative();
    }
    private static native int getRGB8UINative();
    private static native int getRGB16INative();
    private static native int getRGB16UINative();
    private static int getRGB16I() {
      JniInitializer.checkInit();
      return getRGB16INative();
    }
    private static int getRGBA8I() {
      JniInitializer.checkInit();
      return getRGBA8INative();
    }
    private static int getRGBA32I() {
      JniInitializer.checkInit();
      return getRGBA32INative();
    }
    private static native int getRGBA32INative();
    private static native int getRGBA32UINative();
    /**
     * Called only by the constant declarations above, each passing the result of its own native
     * getter.
     */
    private InternalFormats(int value) { this.value = value; }
    private static int getRGBA32UI() {
      JniInitializer.checkInit();
      return getRGBA32UINative();
    }
    private static int getRGBA16UI() {
      JniInitializer.checkInit();
      return getRGBA16UINative();
    }
    private static int getRGBA8UI() {
      JniInitializer.checkInit();
      return getRGBA8UINative();
    }
    private static native int getRGBA8UINative();
    private static native int getRGBA16INative();
    private static native int getRGBA16UINative();
    private static int getRGBA16I() {
      JniInitializer.checkInit();
      return getRGBA16INative();
    }
    private static native int getR32UINative();
    private static int getR32I() {
      JniInitializer.checkInit();
      return getR32INative();
    }
    private static int getR32UI() {
      JniInitializer.checkInit();
      return getR32UINative();
    }
    private static int getRG8I() {
      JniInitializer.checkInit();
      return getRG8INative();
    }
    private static native int getRG8INative();
    private static native int getR32INative();
    private static native int getR16INative();
    private static int getR8UI() {
      JniInitializer.checkInit();
      return getR8UINative();
    }
    private static int getR16I() {
      JniInitializer.checkInit();
      return getR16INative();
    }
    private static int getR16UI() {
      JniInitializer.checkInit();
      return getR16UINative();
    }
    private static native int getR16UINative();
    private static native int getRG8UINative();
    private static native int getRG32UINative();
    private static int getRG32I() {
      JniInitializer.checkInit();
      return getRG32INative();
    }
    private static int getRG32UI() {
      JniInitializer.checkInit();
      return getRG32UINative();
    }
    private static int getRGB8I() {
      JniInitializer.checkInit();
      return getRGB8INative();
    }
    private static native int getRGB8INative();
    private static native int getRG32INative();
    private static native int getRG16INative();
    private static int getRG8UI() {
      JniInitializer.checkInit();
      return getRG8UINative();
    }
    private static int getRG16I() {
      JniInitializer.checkInit();
      return getRG16INative();
    }
    private static int getRG16UI() {
      JniInitializer.checkInit();
      return getRG16UINative();
    }
    private static native int getRG16UINative();
    private static int getRGBAFLOAT16() {
      JniInitializer.checkInit();
      return getRGBAFLOAT16Native();
    }
    private static native int getLUMINANCE12ALPHA4Native();
    private static int getLUMINANCE8ALPHA8() {
      JniInitializer.checkInit();
      return getLUMINANCE8ALPHA8Native();
    }
    private static int getLUMINANCE12ALPHA4() {
      JniInitializer.checkInit();
      return getLUMINANCE12ALPHA4Native();
    }
    private static int getLUMINANCE12ALPHA12() {
      JniInitializer.checkInit();
      return getLUMINANCE12ALPHA12Native();
    }
    private static native int getLUMINANCE12ALPHA12Native();
    private static native int getLUMINANCE8ALPHA8Native();
    private static native int getLUMINANCE4ALPHA4Native();
    private static int getLUMINANCEALPHA() {
      JniInitializer.checkInit();
      return getLUMINANCEALPHANative();
    }
    private static int getLUMINANCE4ALPHA4() {
      JniInitializer.checkInit();
      return getLUMINANCE4ALPHA4Native();
    }
    private static int getLUMINANCE6ALPHA2() {
      JniInitializer.checkInit();
      return getLUMINANCE6ALPHA2Native();
    }
    private static native int getLUMINANCE6ALPHA2Native();
    private static native int getLUMINANCE16ALPHA16Native();
    private static native int getINTENSITY12Native();
    private static int getINTENSITY8() {
      JniInitializer.checkInit();
      return getINTENSITY8Native();
    }
    private static int getINTENSITY12() {
      JniInitializer.checkInit();
      return getINTENSITY12Native();
    }
    private static int getINTENSITY16() {
      JniInitializer.checkInit();
      return getINTENSITY16Native();
    }
    private static native int getINTENSITY16Native();
    private static native int getINTENSITY8Native();
    private static native int getINTENSITYFORMATNative();
    private static int getLUMINANCE16ALPHA16() {
      JniInitializer.checkInit();
      return getLUMINANCE16ALPHA16Native();
    }
    private static int getINTENSITYFORMAT() {
      JniInitializer.checkInit();
      return getINTENSITYFORMATNative();
    }
    private static int getINTENSITY4() {
      JniInitializer.checkInit();
      return getINTENSITY4Native();
    }
    private static native int getINTENSITY4Native();
    private static int getALPHA8() {
      JniInitializer.checkInit();
      return getALPHA8Native();
    }
    private static native int getALPHA8Native();
    private static native int getALPHA12Native();
    private static native int getALPHA16Native();
    private static int getALPHA12() {
      JniInitializer.checkInit();
      return getALPHA12Native();
    }
    private static int getALPHA4() {
      JniInitializer.checkInit();
      return getALPHA4Native();
    }
    private static int getAUTOINTERNALFORMAT() {
      JniInitializer.checkInit();
      return getAUTOINTERNALFORMATNative();
    }
    private static native int getAUTOINTERNALFORMATNative();
    private static native int getALPHAFORMATNative();
    private static native int getALPHA4Native();
    private static int getALPHAFORMAT() {
      JniInitializer.checkInit();
      return getALPHAFORMATNative();
    }
    private static int getALPHA16() {
      JniInitializer.checkInit();
      return getALPHA16Native();
    }
    private static int getLUMINANCE12() {
      JniInitializer.checkInit();
      return getLUMINANCE12Native();
    }
    private static native int getLUMINANCE12Native();
    private static native int getLUMINANCE16Native();
    private static native int getLUMINANCEALPHANative();
    private static int getLUMINANCE16() {
      JniInitializer.checkInit();
      return getLUMINANCE16Native();
    }
    private static int getLUMINANCE8() {
      JniInitializer.checkInit();
      return getLUMINANCE8Native();
    }
    private static int getLUMINANCEFORMAT() {
      JniInitializer.checkInit();
      return getLUMINANCEFORMATNative();
    }
    private static native int getLUMINANCEFORMATNative();
    private static native int getLUMINANCE4Native();
    private static native int getLUMINANCE8Native();
    private static int getLUMINANCE4() {
      JniInitializer.checkInit();
      return getLUMINANCE4Native();
    }
    private static native int getR3G3B2Native();
    private static int getRGBA12() {
      JniInitializer.checkInit();
      return getRGBA12Native();
    }
    private static native int getRGBA12Native();
    private static native int getRGBA16Native();
    private static native int getRGBAFLOAT32Native();
    private static int getRGBA16() {
      JniInitializer.checkInit();
      return getRGBA16Native();
    }
    private static int getRGB10ALPHA2() {
      JniInitializer.checkInit();
      return getRGB10ALPHA2Native();
    }
    private static int getRGB5ALPHA1() {
      JniInitializer.checkInit();
      return getRGB5ALPHA1Native();
    }
    private static native int getRGB5ALPHA1Native();
    private static native int getRGBA8Native();
    private static native int getRGB10ALPHA2Native();
    private static int getRGBA8() {
      JniInitializer.checkInit();
      return getRGBA8Native();
    }
    private static int getRGBAFLOAT32() {
      JniInitializer.checkInit();
      return getRGBAFLOAT32Native();
    }
    private static int getLUMINANCEFLOAT32() {
      JniInitializer.checkInit();
      return getLUMINANCEFLOAT32Native();
    }
    private static native int getLUMINANCEFLOAT32Native();
    private static native int getLUMINANCEALPHAFLOAT32Native();
    private static native int getRGBAFLOAT16Native();
    private static int getLUMINANCEALPHAFLOAT32() {
      JniInitializer.checkInit();
      return getLUMINANCEALPHAFLOAT32Native();
    }
    private static int getINTENSITYFLOAT32() {
      JniInitializer.checkInit();
      return getINTENSITYFLOAT32Native();
    }
    private static int getRGBFLOAT32() {
      JniInitializer.checkInit();
      return getRGBFLOAT32Native();
    }
    private static native int getRGBFLOAT32Native();
    private static native int getALPHAFLOAT32Native();
    private static native int getINTENSITYFLOAT32Native();
    private static int getALPHAFLOAT32() {
      JniInitializer.checkInit();
      return getALPHAFLOAT32Native();
    }
    private static native int getRG8Native();
    private static int getRGB5() {
      JniInitializer.checkInit();
      return getRGB5Native();
    }
    private static int getRG8() {
      JniInitializer.checkInit();
      return getRG8Native();
    }
    private static int getRGB8() {
      JniInitializer.checkInit();
      return getRGB8Native();
    }
    private static native int getRGB8Native();
    private static native int getRGB5Native();
    private static native int getRGBFORMATNative();
    private static int getR3G3B2() {
      JniInitializer.checkInit();
      return getR3G3B2Native();
    }
    private static int getRGBFORMAT() {
      JniInitializer.checkInit();
      return getRGBFORMATNative();
    }
    private static int getRGB4() {
      JniInitializer.checkInit();
      return getRGB4Native();
    }
    private static native int getRGB4Native();
    private static native int getRGB10Native();
    private static native int getRGBA2Native();
    private static int getRGBAFORMAT() {
      JniInitializer.checkInit();
      return getRGBAFORMATNative();
    }
    private static int getRGBA2() {
      JniInitializer.checkInit();
      return getRGBA2Native();
    }
    private static int getRGBA4() {
      JniInitializer.checkInit();
      return getRGBA4Native();
    }
    private static native int getRGBA4Native();
    private static native int getRGBAFORMATNative();
    private static native int getRGB12Native();
    private static int getRGB10() {
      JniInitializer.checkInit();
      return getRGB10Native();
    }
    private static int getRGB12() {
      JniInitializer.checkInit();
      return getRGB12Native();
    }
    private static int getRGB16() {
      JniInitializer.checkInit();
      return getRGB16Native();
    }
    private static native int getRGB16Native();
    /**
     * Reverse lookup from a native integer to a constant, delegated to IntegerValuedEnumHelper. It
     * overloads the compiler-generated valueOf(String), so callers pass an int, not a constant
     * name. For example, passing RGBA8.getValue() leads back to a constant carrying that same
     * integer.
     */
    public static InternalFormats valueOf(int value) { return IntegerValuedEnumHelper.fromIntValue(InternalFormats.class, value); }
    /**
     * Implements IntegerValuedEnum. This int is the form in which a constant crosses into native
     * code.
     */
    @Override
    public int getValue() { return value; }
  }

  /**
   * Texture application modes, stored in the model field. They are built like InternalFormats,
   * with one checkInit-guarded native getter per constant.
   */
  public enum Models implements IntegerValuedEnum {
    MODULATE(getMODULATE()),
    DECAL(getDECAL()),
    BLEND(getBLEND()),
    REPLACE(getREPLACE()),
    ADD(getADD()),
    COMBINE(getCOMBINE());

    /**
     * The order of these helpers in the body does not matter. Static methods can be called from
     * the constant initializers above wherever they are declared. A static field read there would
     * still hold its default value, because the enum constants initialize first.
     */
    private static int getADD() {
      JniInitializer.checkInit();
      return getADDNative();
    }
    private static native int getADDNative();

    private static int getREPLACE() {
      JniInitializer.checkInit();
      return getREPLACENative();
    }
    private int value;

    private Models(int value) { this.value = value; }
    private static int getCOMBINE() {
      JniInitializer.checkInit();
      return getCOMBINENative();
    }
    private static native int getCOMBINENative();
    private static native int getREPLACENative();
    private static native int getDECALNative();

    private static int getMODULATE() {
      JniInitializer.checkInit();
      return getMODULATENative();
    }
    private static native int getMODULATENative();
    private static int getBLEND() {
      JniInitializer.checkInit();
      return getBLENDNative();
    }
    private static native int getBLENDNative();

    private static int getDECAL() {
      JniInitializer.checkInit();
      return getDECALNative();
    }
    /**
     * Turns an integer back into a mode, using the same helper as InternalFormats.valueOf.
     */
    public static Models valueOf(int value) { return IntegerValuedEnumHelper.fromIntValue(Models.class, value); }
    @Override
    public int getValue() { return value; }
  }

  /**
   * Coordinate wrapping modes. In this class, only the wrapS field is typed with this enum.
   */
  public enum WrapType implements IntegerValuedEnum {
    REPEAT(getREPEAT()),
    CLAMP(getCLAMP()),
    CLAMP_TO_BORDER(getCLAMPTOBORDER()),
    CLAMP_TO_EDGE(getCLAMPTOEDGE()),
    MIRRORED_REPEAT(getMIRROREDREPEAT());

    private static int getCLAMPTOEDGE() {
      JniInitializer.checkInit();
      return getCLAMPTOEDGENative();
    }
    private static native int getCLAMPTOEDGENative();
    private static native int getMIRROREDREPEATNative();
    /**
     * Set once per constant by the constructor; getValue() only reads it afterward.
     */
    private int value;

    private WrapType(int value) { this.value = value; }
    private static int getMIRROREDREPEAT() {
      JniInitializer.checkInit();
      return getMIRROREDREPEATNative();
    }
    private static int getCLAMPTOBORDER() {
      JniInitializer.checkInit();
      return getCLAMPTOBORDERNative();
    }
    private static int getREPEAT() {
      JniInitializer.checkInit();
      return getREPEATNative();
    }
    private static native int getREPEATNative();
    private static native int getCLAMPNative();
    private static native int getCLAMPTOBORDERNative();

    private static int getCLAMP() {
      JniInitializer.checkInit();
      return getCLAMPNative();
    }
    public static WrapType valueOf(int value) { return IntegerValuedEnumHelper.fromIntValue(WrapType.class, value); }
    @Override
    public int getValue() { return value; }
  }

  /**
   * Sampling filters. The minFilter and magFilter fields both use this one enum, so at the Java
   * level any constant, mipmap ones included, can be assigned to either field. Nothing in this
   * class restricts which constant goes to which field.
   */
  public enum Filters implements IntegerValuedEnum {
    /**
     * AUTO is an ordinary constant with its own native integer; this enum gives it no special
     * handling.
     */
    AUTO(getAUTO()),
    NEAREST(getNEAREST()),
    LINEAR(getLINEAR()),
    NEAREST_MIPMAP_NEAREST(getNEARESTMIPMAPNEAREST()),
    NEAREST_MIPMAP_LINEAR(getNEARESTMIPMAPLINEAR()),
    LINEAR_MIPMAP_NEAREST(getLINEARMIPMAPNEAREST()),
    LINEAR_MIPMAP_LINEAR(getLINEARMIPMAPLINEAR());

    private static native int getLINEARMIPMAPNEARESTNative();

    private static int getNEARESTMIPMAPLINEAR() {
      JniInitializer.checkInit();
      return getNEARESTMIPMAPLINEARNative();
    }
    private static native int getNEARESTMIPMAPLINEARNative();
    private int value;
    private Filters(int value) { this.value = value; }
    private static int getLINEARMIPMAPLINEAR() {
      JniInitializer.checkInit();
      return getLINEARMIPMAPLINEARNative();
    }
    private static native int getLINEARMIPMAPLINEARNative();
    private static int getNEARESTMIPMAPNEAREST() {
      JniInitializer.checkInit();
      return getNEARESTMIPMAPNEARESTNative();
    }
    private static native int getNEARESTNative();
    private static int getAUTO() {
      JniInitializer.checkInit();
      return getAUTONative();
    }
    private static native int getAUTONative();
    private static int getNEAREST() {
      JniInitializer.checkInit();
      return getNEARESTNative();
    }
    private static native int getNEARESTMIPMAPNEARESTNative();
    private static int getLINEAR() {
      JniInitializer.checkInit();
      return getLINEARNative();
    }
    private static native int getLINEARNative();

    private static int getLINEARMIPMAPNEAREST() {
      JniInitializer.checkInit();
      return getLINEARMIPMAPNEARESTNative();
    }
    /**
     * Calling this, like touching any constant, first forces class initialization of the enum.
     * That runs all seven native getters once.
     */
    public static Filters valueOf(int value) { return IntegerValuedEnumHelper.fromIntValue(Filters.class, value); }
    @Override
    public int getValue() { return value; }
  }

  /**
   * Hardware capabilities that can be queried with isSupported(HW_Features). Each constant's int
   * is exactly what isSupportedImpl receives.
   */
  public enum HW_Features implements IntegerValuedEnum {
    HW_NPOT(getHWNPOT()),
    HW_FLOATFORMAT(getHWFLOATFORMAT()),
    HW_DEPTHFORMAT(getHWDEPTHFORMAT()),
    HW_AUTOMIPMAP(getHWAUTOMIPMAP()),
    HW_BORDER_CLAMP(getHWBORDERCLAMP()),
    HW_EDGE_CLAMP(getHWEDGECLAMP()),
    HW_MIRRORED_REPEAT(getHWMIRROREDREPEAT()),
    HW_COMPRESSION_S3TC(getHWCOMPRESSIONS3TC()),
    HW_COMPRESSION_LATC(getHWCOMPRESSIONLATC()),
    HW_COMPRESSION_RGTC(getHWCOMPRESSIONRGTC());

    private static native int getHWCOMPRESSIONS3TCNative();
    private static int getHWCOMPRESSIONS3TC() {
      JniInitializer.checkInit();
      return getHWCOMPRESSIONS3TCNative();
    }
    private static int getHWMIRROREDREPEAT() {
      JniInitializer.checkInit();
      return getHWMIRROREDREPEATNative();
    }
    private static int getHWEDGECLAMP() {
      JniInitializer.checkInit();
      return getHWEDGECLAMPNative();
    }
    /**
     * Filled during class initialization, when all ten native getters run once. Later getValue()
     * calls, including those made by isSupported, just read this field and do not go back to
     * native code.
     */
    private int value;
    private static native int getHWMIRROREDREPEATNative();

    private HW_Features(int value) { this.value = value; }
    private static int getHWCOMPRESSIONRGTC() {
      JniInitializer.checkInit();
      return getHWCOMPRESSIONRGTCNative();
    }
    private static native int getHWCOMPRESSIONRGTCNative();
    private static native int getHWCOMPRESSIONLATCNative();
    private static int getHWCOMPRESSIONLATC() {
      JniInitializer.checkInit();
      return getHWCOMPRESSIONLATCNative();
    }
    private static native int getHWEDGECLAMPNative();
    private static int getHWFLOATFORMAT() {
      JniInitializer.checkInit();
      return getHWFLOATFORMATNative();
    }
    private static native int getHWDEPTHFORMATNative();
    private static native int getHWFLOATFORMATNative();

    private static native int getHWNPOTNative();
    private static int getHWNPOT() {
      JniInitializer.checkInit();
      return getHWNPOTNative();
    }
    private static native int getHWBORDERCLAMPNative();

    private static int getHWBORDERCLAMP() {
      JniInitializer.checkInit();
      return getHWBORDERCLAMPNative();
    }
    private static int getHWAUTOMIPMAP() {
      JniInitializer.checkInit();
      return getHWAUTOMIPMAPNative();
    }
    private static int getHWDEPTHFORMAT() {
      JniInitializer.checkInit();
      return getHWDEPTHFORMATNative();
    }
    private static native int getHWAUTOMIPMAPNative();
    public static HW_Features valueOf(int value) { return IntegerValuedEnumHelper.fromIntValue(HW_Features.class, value); }
    @Override
    public int getValue() { return value; }
  }

  /**
   * Image file kinds used by readTexture and by the bitmap file type accessors. The one-argument
   * readTexture passes UNKNOWN's integer.
   */
  public enum FileTypes implements IntegerValuedEnum {
    UNKNOWN(getUNKNOWN()),
    RGB(getRGB()),
    SGI(getSGI()),
    TIFF(getTIFF()),
    GIF(getGIF()),
    JPEG(getJPEG()),
    BMP(getBMP()),
    PNG(getPNG()),
    JPEG2000(getJPEG2000()),
    DDS(getDDS()),
    HDRI(getHDRI()),
    /**
     * A regular constant with its own native value. values() includes it, and valueOf(int) can
     * return it like any other file kind.
     */
    NUM_FILETYPES(getNUMFILETYPES());

    private static native int getJPEG2000Native();
    private static int getJPEG2000() {
      JniInitializer.checkInit();
      return getJPEG2000Native();
    }
    private static native int getDDSNative();
    private static int getBMP() {
      JniInitializer.checkInit();
      return getBMPNative();
    }
    private static native int getPNGNative();

    private static int getPNG() {
      JniInitializer.checkInit();
      return getPNGNative();
    }
    private static native int getNUMFILETYPESNative();
    private static int getNUMFILETYPES() {
      JniInitializer.checkInit();
      return getNUMFILETYPESNative();
    }
    private int value;
    private FileTypes(int value) { this.value = value; }
    private static int getDDS() {
      JniInitializer.checkInit();
      return getDDSNative();
    }
    private static native int getHDRINative();
    private static int getHDRI() {
      JniInitializer.checkInit();
      return getHDRINative();
    }
    private static native int getBMPNative();

    private static int getRGB() {
      JniInitializer.checkInit();
      return getRGBNative();
    }
    private static native int getSGINative();

    private static int getSGI() {
      JniInitializer.checkInit();
      return getSGINative();
    }
    private static native int getUNKNOWNNative();
    private static int getUNKNOWN() {
      JniInitializer.checkInit();
      return getUNKNOWNNative();
    }
    private static native int getRGBNative();

    private static int getGIF() {
      JniInitializer.checkInit();
      return getGIFNative();
    }
    private static native int getJPEGNative();
    private static int getJPEG() {
      JniInitializer.checkInit();
      return getJPEGNative();
    }
    private static native int getTIFFNative();

    private static int getTIFF() {
      JniInitializer.checkInit();
      return getTIFFNative();
    }
    private static native int getGIFNative();
    public static FileTypes valueOf(int value) { return IntegerValuedEnumHelper.fromIntValue(FileTypes.class, value); }
    @Override
    public int getValue() { return value; }
  }
  // Fields

  public final SoSFEnum<InternalFormats> internalFormat;

  /**
   * Each field here is a Java wrapper over the native node field of the same name, assigned once
   * in the constructor. The reference is final, so the wrapper itself cannot be swapped; the
   * field's value is changed through the wrapper object.
   */
  public final SoSFBool enableCompressedTexture;

  /**
   * The constructor builds this wrapper with WrapType.class, which ties it to that enum.
   */
  public final SoSFEnum<WrapType> wrapS;

  /**
   * Built with Models.class, so it carries one of the application modes above.
   */
  public final SoSFEnum<Models> model;

  public final SoSFColor blendColor;

  public final SoSFBool enableBorder;

  /**
   * Typed as a four-component vector, unlike blendColor, which is an SoSFColor.
   */
  public final SoSFVec4f borderColor;

  /**
   * A float field; nothing on the Java side checks its range.
   */
  public final SoSFFloat maxAnisotropy;

  /**
   * Built with Filters.class, like magFilter below. The two fields differ only in the native field
   * name used to look them up.
   */
  public final SoSFEnum<Filters> minFilter;

  public final SoSFEnum<Filters> magFilter;
  // Constructor

  protected SoTexture(Inventor.ConstructorCommand command, long nativeHandle) {
    // Runs before any field lookup, as Java requires, so everything below works on an SoNode that
    // is already constructed.
    super(command, nativeHandle);
    // initializeFields() runs before any of the final fields below is assigned. Any code it
    // reaches that reads them sees null.
    initializeFields();
    // Each lookup finds the native field by its string name on this node's handle and wraps it
    // through ObjectManager. The string must exactly match the native field name, because it is
    // the only link between wrapper and field. Enum-typed fields also pass their enum class, so
    // conversions map to the right constants.
    internalFormat = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(),"internalFormat"), SoTexture.InternalFormats.class);
    // Non-enum fields pass only the wrapper class and the handle. The order of these lookups has
    // no effect, since each one reads only the node handle and its own name.
    enableCompressedTexture = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(),"enableCompressedTexture"));
    wrapS = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(),"wrapS"), SoTexture.WrapType.class);
    model = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(),"model"), SoTexture.Models.class);
    blendColor = ObjectManager.getManagedObjectFor(SoSFColor.class, getFieldHandle(getNativeResourceHandle(),"blendColor"));
    enableBorder = ObjectManager.getManagedObjectFor(SoSFBool.class, getFieldHandle(getNativeResourceHandle(),"enableBorder"));
    borderColor = ObjectManager.getManagedObjectFor(SoSFVec4f.class, getFieldHandle(getNativeResourceHandle(),"borderColor"));
    maxAnisotropy = ObjectManager.getManagedObjectFor(SoSFFloat.class, getFieldHandle(getNativeResourceHandle(),"maxAnisotropy"));
    minFilter = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(),"minFilter"), SoTexture.Filters.class);
    magFilter = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(),"magFilter"), SoTexture.Filters.class);
  }
  // Class type identifier

  static native String getClassTypeId();

  /**
   * Reads with the file type left as UNKNOWN. FileTypes.valueOf(int) looks up a constant from
   * UNKNOWN's own integer. The two-argument overload then turns it back into an int for the native
   * call.
   */
  public static SbRasterImage readTexture(String filename) { return readTexture(filename, FileTypes.valueOf(FileTypes.UNKNOWN.getValue())); }

  /**
   * Asks native code for this node's file type as an int and maps it back to a FileTypes constant.
   * For example, if native returns the same int that getPNG() gave at class initialization, the
   * result is a constant carrying that value.
   */
  public FileTypes getBitmapFileType() {
  return IntegerValuedEnumHelper.fromIntValue(FileTypes.class, getBitmapFileTypeImpl(getNativeResourceHandle())); }

  /**
   * Sends the constant's integer to the native node. Passing null throws NullPointerException at
   * fileType.getValue() before any native call.
   */
  public void setBitmapFileType(FileTypes fileType) { setBitmapFileTypeImpl(getNativeResourceHandle(), fileType.getValue()); }

  /**
   * The native call returns a handle as a long, which ObjectManager wraps as an SbRasterImage. A
   * null fileType throws NullPointerException before native code is reached. What an unreadable
   * file yields depends on readTextureImpl and ObjectManager.
   */
  public static SbRasterImage readTexture(String filename, FileTypes fileType) {
    return ObjectManager.getManagedObjectFor(SbRasterImage.class, readTextureImpl(filename, fileType.getValue()));
  }

  /**
   * Static, so the answer is not tied to any node instance. A null feature throws
   * NullPointerException before the native query.
   */
  public static boolean isSupported(HW_Features feature) { return isSupportedImpl(feature.getValue()); }

  /**
   * Takes the node's native handle rather than the Java object, which lets it stay static.
   */
  private static native int getBitmapFileTypeImpl(long handle);

  private static native boolean isSupportedImpl(int value);

  /**
   * Takes the file type as a plain int, so any integer could be passed here. The public overload
   * only ever passes a FileTypes constant's value.
   */
  private static native long readTextureImpl(String filename, int fileType);

  /**
   * Counterpart of getBitmapFileTypeImpl. Both address the node only by its native handle and
   * carry the file type as an int.
   */
  private static native void setBitmapFileTypeImpl(long handle, int fileType);
}
