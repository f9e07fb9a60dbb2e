/*
 * Wraps a native light model node whose single field, model, is exposed as an SoSFEnum over the
 * Models enum. The public constructor creates the native node through ctorImpl(). The protected
 * constructor wraps a given handle and, after initializeFields(), binds model by its native name.
 * Models constants take their integers from native getters the first time the enum is used, and
 * valueOf(int) maps an integer back to a constant through IntegerValuedEnumHelper.
 */
package com.calnedor.inventor.nodes;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.internal.JniInitializer;

public class SoLightModel extends SoNode{
    //<editor-fold desc="constructor">
        private static native long ctorImpl();
    //</editor-fold>

    //<editor-fold desc="Constructor storage">
    protected SoLightModel(Inventor.ConstructorCommand ctorCommand, long nativeResourceHandle) {
        super(ctorCommand, nativeResourceHandle);
        initializeFields();

        // The Models class argument matches the SoSFEnum<Models> type of the field. The string
        // "model" is the only key used to find the native field.
        model = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(), "model"), SoLightModel.Models.class);
    }
    //</editor-fold>

    //<editor-fold desc="fields">
    public final SoSFEnum<Models> model;
    //</editor-fold>

    //<editor-fold desc="enums">
    static native String getClassTypeId();


    /**
     * Five constants, so the first use of Models makes five native calls. Each getter calls
     * JniInitializer.checkInit() before its native read.
     */
    public static enum Models implements IntegerValuedEnum {



        BASE_COLOR(getBASECOLOR()),


        /**
         * Deprecated but still a live constant: values() returns it, and valueOf(int) can still
         * map its native integer back to it.
         */
        @Deprecated(since="10.0.0.0")
        PHONG(getPHONG()),



        PER_VERTEX_PHONG(getPERVERTEXPHONG()),



        PER_PIXEL_PHONG(getPERPIXELPHONG()),



        PHYSICALLY_BASED(getPHYSICALLYBASED());

        //<editor-fold desc="native Integer Values">
        private static int getPHYSICALLYBASED() {
            JniInitializer.checkInit();
            return getPHYSICALLYBASEDNative();
        }

        private static native int getPHYSICALLYBASEDNative();


        private static int getPERPIXELPHONG() {
            JniInitializer.checkInit();
            return getPERPIXELPHONGNative();
        }

        private static native int getPERPIXELPHONGNative();


        private static int getBASECOLOR() {
            JniInitializer.checkInit();
            return getBASECOLORNative();
        }

        private static native int getBASECOLORNative();


        private static int getPHONG() {
            JniInitializer.checkInit();
            return getPHONGNative();
        }

        private static native int getPHONGNative();


        private static int getPERVERTEXPHONG() {
            JniInitializer.checkInit();
            return getPERVERTEXPHONGNative();
        }

        private static native int getPERVERTEXPHONGNative();

        //</editor-fold>

        //<editor-fold desc="Objects">
        Models(int value) {
            this.value = value;
        }

        public static Models valueOf(int intValue) {
            return IntegerValuedEnumHelper.fromIntValue(Models.class, intValue);
        }

        private int value;

        @Override
        public int getValue() {
            // Returns the integer read from native code at initialization, not ordinal().
            return value;
        }

        //</editor-fold>

    }


    //</editor-fold>


    //<editor-fold desc="Public Constructors">
        public SoLightModel() {
            // Creates the native node first, then wraps its handle with CreateInstance.
            this(Inventor.ConstructorCommand.CreateInstance, ctorImpl());
        }
    //</editor-fold>

}
