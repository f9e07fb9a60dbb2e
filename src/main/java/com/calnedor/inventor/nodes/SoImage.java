/*
 * Binds a native image shape node to Java objects. The public constructor asks native code for a
 * new node through ctorImpl() and hands the returned handle to the protected constructor. That
 * constructor runs the superclass setup and initializeFields(), then looks up six native fields by
 * name and wraps each one as a final Java field object. The nested enums mirror native
 * enumerations. Each constant reads its integer from a native getter, after
 * JniInitializer.checkInit(), when its enum class is first initialized. valueOf(int) maps an
 * integer back to a constant through IntegerValuedEnumHelper.
 */
package com.calnedor.inventor.nodes;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFFilePathString;
import com.calnedor.inventor.fields.SoSFImage;
import com.calnedor.inventor.fields.SoSFInt32;
import com.calnedor.inventor.internal.JniInitializer;

/**
 * Extends SoShape, which supplies the native handle and the getFieldHandle lookup that the
 * constructor relies on.
 */
public class SoImage extends SoShape{
    //<editor-fold desc="constructor">
        private static native long ctorImpl();
    //</editor-fold>

    //<editor-fold desc="Constructor storage">
    protected SoImage(Inventor.ConstructorCommand ctorCommand, long nativeResourceHandle) {
        // Java requires the super call first. The lookups below read the handle back through
        // getNativeResourceHandle() rather than using the parameter directly.
        super(ctorCommand, nativeResourceHandle);
        // Runs before any field lookup, so all six getFieldHandle calls below happen only after it
        // returns.
        initializeFields();

        // The name string is the only key the lookup gets, so renaming the Java field does not
        // change which native field it binds to. ObjectManager then supplies the Java wrapper for
        // the returned field handle.
        filename = ObjectManager.getManagedObjectFor(SoSFFilePathString.class, getFieldHandle(getNativeResourceHandle(), "filename"));
        image = ObjectManager.getManagedObjectFor(SoSFImage.class, getFieldHandle(getNativeResourceHandle(), "image"));
        // Enum fields also pass the enum class, here HorAlignments, which matches the type
        // parameter of the declared SoSFEnum<HorAlignments> field.
        horAlignment = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(), "horAlignment"), SoImage.HorAlignments.class);
        vertAlignment = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(), "vertAlignment"), SoImage.VertAlignments.class);
        width = ObjectManager.getManagedObjectFor(SoSFInt32.class, getFieldHandle(getNativeResourceHandle(), "width"));
        height = ObjectManager.getManagedObjectFor(SoSFInt32.class, getFieldHandle(getNativeResourceHandle(), "height"));
    }
    //</editor-fold>

    //<editor-fold desc="fields">
    public final SoSFFilePathString filename;
    /**
     * These fields are final and are assigned only in the protected constructor. The public
     * constructor reaches that constructor through this(...), so each wrapper is set exactly once
     * per instance.
     */
    public final SoSFImage image;
    public final SoSFEnum<HorAlignments> horAlignment;
    public final SoSFEnum<VertAlignments> vertAlignment;
    public final SoSFInt32 width;
    public final SoSFInt32 height;
    //</editor-fold>

    //<editor-fold desc="enums">
    static native String getClassTypeId();


    /**
     * Each constant stores an integer fetched from native code, not its ordinal. The getters run
     * during the enum's static initialization, so the first use of FileTypes makes twelve native
     * calls. If any one of them throws, the enum class fails to initialize and every later use
     * raises NoClassDefFoundError.
     */
    public static enum FileTypes implements IntegerValuedEnum {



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
         * NUM_FILETYPES is an ordinary constant, so values() and valueOf(int) include it alongside
         * the file types.
         */
        NUM_FILETYPES(getNUMFILETYPES());

        //<editor-fold desc="native Integer Values">
        private static int getJPEG2000() {
            // checkInit() is called before the native getter, so the value is read only after that
            // check. Every getter in these enums follows this same two-step pattern.
            JniInitializer.checkInit();
            return getJPEG2000Native();
        }

        private static native int getJPEG2000Native();


        private static int getDDS() {
            JniInitializer.checkInit();
            return getDDSNative();
        }

        private static native int getDDSNative();


        private static int getBMP() {
            JniInitializer.checkInit();
            return getBMPNative();
        }

        private static native int getBMPNative();


        private static int getPNG() {
            JniInitializer.checkInit();
            return getPNGNative();
        }

        private static native int getPNGNative();


        private static int getNUMFILETYPES() {
            JniInitializer.checkInit();
            return getNUMFILETYPESNative();
        }

        private static native int getNUMFILETYPESNative();


        private static int getHDRI() {
            JniInitializer.checkInit();
            return getHDRINative();
        }

        private static native int getHDRINative();


        private static int getRGB() {
            JniInitializer.checkInit();
            return getRGBNative();
        }

        private static native int getRGBNative();


        private static int getSGI() {
            JniInitializer.checkInit();
            return getSGINative();
        }

        private static native int getSGINative();


        private static int getUNKNOWN() {
            JniInitializer.checkInit();
            return getUNKNOWNNative();
        }

        private static native int getUNKNOWNNative();


        private static int getGIF() {
            JniInitializer.checkInit();
            return getGIFNative();
        }

        private static native int getGIFNative();


        private static int getJPEG() {
            JniInitializer.checkInit();
            return getJPEGNative();
        }

        private static native int getJPEGNative();


        private static int getTIFF() {
            JniInitializer.checkInit();
            return getTIFFNative();
        }

        private static native int getTIFFNative();

        //</editor-fold>

        //<editor-fold desc="Objects">
        FileTypes(int value) {
            this.value = value;
        }

        /**
         * Overloads the built-in valueOf(String), which still looks constants up by name. This
         * version takes a native integer, such as the result of PNG.getValue(), and hands the
         * search to IntegerValuedEnumHelper.fromIntValue along with this enum's class.
         */
        public static FileTypes valueOf(int intValue) {
            return IntegerValuedEnumHelper.fromIntValue(FileTypes.class, intValue);
        }

        /**
         * Holds the native integer captured by the constructor. Only the constructor writes it,
         * and getValue() returns it unchanged.
         */
        private int value;

        @Override
        public int getValue() {
            return value;
        }

        //</editor-fold>

    }


    /**
     * Type bound to the horAlignment field through the class argument in the constructor. Its
     * three constants take their integers from native getters on first use.
     */
    public static enum HorAlignments implements IntegerValuedEnum {



        LEFT(getLEFT()),



        CENTER(getCENTER()),



        RIGHT(getRIGHT());

        //<editor-fold desc="native Integer Values">
        private static int getRIGHT() {
            JniInitializer.checkInit();
            return getRIGHTNative();
        }

        private static native int getRIGHTNative();


        private static int getCENTER() {
            JniInitializer.checkInit();
            return getCENTERNative();
        }

        private static native int getCENTERNative();


        private static int getLEFT() {
            JniInitializer.checkInit();
            return getLEFTNative();
        }

        private static native int getLEFTNative();


        //</editor-fold>

        //<editor-fold desc="Objects">
        HorAlignments(int value) {
            this.value = value;
        }

        public static HorAlignments valueOf(int intValue) {
            return IntegerValuedEnumHelper.fromIntValue(HorAlignments.class, intValue);
        }

        private int value;

        @Override
        public int getValue() {
            return value;
        }

        //</editor-fold>

    }


    /**
     * Type bound to vertAlignment. BOTTOM, HALF and TOP are initialized in declaration order, even
     * though their getters are listed in a different order below.
     */
    public static enum VertAlignments implements IntegerValuedEnum {



        BOTTOM(getBOTTOM()),



        HALF(getHALF()),



        TOP(getTOP());

        //<editor-fold desc="native Integer Values">
        private static int getTOP() {
            JniInitializer.checkInit();
            return getTOPNative();
        }

        private static native int getTOPNative();


        private static int getHALF() {
            JniInitializer.checkInit();
            return getHALFNative();
        }

        private static native int getHALFNative();


        private static int getBOTTOM() {
            JniInitializer.checkInit();
            return getBOTTOMNative();
        }

        private static native int getBOTTOMNative();


        //</editor-fold>

        //<editor-fold desc="Objects">
        VertAlignments(int value) {
            this.value = value;
        }

        public static VertAlignments valueOf(int intValue) {
            return IntegerValuedEnumHelper.fromIntValue(VertAlignments.class, intValue);
        }

        private int value;

        @Override
        public int getValue() {
            return value;
        }

        //</editor-fold>

    }


    //</editor-fold>


    //<editor-fold desc="Public Constructors">
        public SoImage() {
            // ctorImpl() is evaluated before the delegated constructor runs, so the native node
            // exists first. Its handle is then passed along with CreateInstance.
            this(Inventor.ConstructorCommand.CreateInstance, ctorImpl());
        }
    //</editor-fold>

}
