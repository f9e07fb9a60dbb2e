/*
 * Wraps a native material binding node with two enum fields: value over Bindings and face over
 * Faces. The public constructor gets a new native node from ctorImpl(). After the superclass call
 * and initializeFields(), the protected constructor binds both fields by their native names. Each
 * enum constant reads its integer from a native getter, behind JniInitializer.checkInit(), when
 * its enum is first initialized. valueOf(int) maps integers back to constants through
 * IntegerValuedEnumHelper.
 */
package com.calnedor.inventor.nodes;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.internal.JniInitializer;

public class SoMaterialBinding extends SoNode{
    //<editor-fold desc="constructor">
        private static native long ctorImpl();
    //</editor-fold>

    //<editor-fold desc="Constructor storage">
    protected SoMaterialBinding(Inventor.ConstructorCommand ctorCommand, long nativeResourceHandle) {
        super(ctorCommand, nativeResourceHandle);
        initializeFields();

        // Here value is the node's SoSFEnum field, looked up under the native name "value". It is
        // separate from the private int value held inside each enum constant.
        value = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(), "value"), SoMaterialBinding.Bindings.class);
        face = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(), "face"), SoMaterialBinding.Faces.class);
    }
    //</editor-fold>

    //<editor-fold desc="fields">
    public final SoSFEnum<Bindings> value;
    /**
     * Bound to the Faces enum by the class argument passed in the constructor.
     */
    public final SoSFEnum<Faces> face;
    //</editor-fold>

    //<editor-fold desc="enums">
    static native String getClassTypeId();


    /**
     * Nine constants, so the first use of Bindings makes nine native getter calls. They run in
     * declaration order, OVERALL first and NONE last. The getters below are listed in a different
     * order, which does not matter, because enum constants are initialized in the order they are
     * declared.
     */
    public static enum Bindings implements IntegerValuedEnum {



        OVERALL(getOVERALL()),



        PER_PART(getPERPART()),



        PER_PART_INDEXED(getPERPARTINDEXED()),



        PER_FACE(getPERFACE()),



        PER_FACE_INDEXED(getPERFACEINDEXED()),



        PER_VERTEX(getPERVERTEX()),



        PER_VERTEX_INDEXED(getPERVERTEXINDEXED()),



        /**
         * DEFAULT and NONE are ordinary constants with their own native integers. values() lists
         * them after PER_VERTEX_INDEXED.
         */
        DEFAULT(getDEFAULT()),



        NONE(getNONE());

        //<editor-fold desc="native Integer Values">
        private static int getPERVERTEX() {
            JniInitializer.checkInit();
            return getPERVERTEXNative();
        }

        private static native int getPERVERTEXNative();


        private static int getDEFAULT() {
            JniInitializer.checkInit();
            return getDEFAULTNative();
        }

        private static native int getDEFAULTNative();


        private static int getPERVERTEXINDEXED() {
            JniInitializer.checkInit();
            return getPERVERTEXINDEXEDNative();
        }

        private static native int getPERVERTEXINDEXEDNative();


        private static int getNONE() {
            JniInitializer.checkInit();
            return getNONENative();
        }

        private static native int getNONENative();


        private static int getPERPART() {
            JniInitializer.checkInit();
            return getPERPARTNative();
        }

        private static native int getPERPARTNative();


        private static int getOVERALL() {
            JniInitializer.checkInit();
            return getOVERALLNative();
        }

        private static native int getOVERALLNative();


        private static int getPERPARTINDEXED() {
            JniInitializer.checkInit();
            return getPERPARTINDEXEDNative();
        }

        private static native int getPERPARTINDEXEDNative();


        private static int getPERFACE() {
            JniInitializer.checkInit();
            return getPERFACENative();
        }

        private static native int getPERFACENative();


        private static int getPERFACEINDEXED() {
            JniInitializer.checkInit();
            return getPERFACEINDEXEDNative();
        }

        private static native int getPERFACEINDEXEDNative();

        //</editor-fold>

        //<editor-fold desc="Objects">
        Bindings(int value) {
            this.value = value;
        }

        /**
         * Expects an integer in the native numbering, as returned by getValue(), not an ordinal().
         * The constants store native integers, and the lookup is done by IntegerValuedEnumHelper.
         */
        public static Bindings valueOf(int intValue) {
            return IntegerValuedEnumHelper.fromIntValue(Bindings.class, intValue);
        }

        /**
         * Set once by the constructor from the native getter. It is not final, but nothing in this
         * enum writes it again.
         */
        private int value;

        @Override
        public int getValue() {
            return value;
        }

        //</editor-fold>

    }


    /**
     * Three constants: FRONT, BACK and FRONT_AND_BACK. Each is initialized in declaration order
     * from its own native getter.
     */
    public static enum Faces implements IntegerValuedEnum {



        FRONT(getFRONT()),



        BACK(getBACK()),



        FRONT_AND_BACK(getFRONTANDBACK());

        //<editor-fold desc="native Integer Values">
        private static int getBACK() {
            JniInitializer.checkInit();
            return getBACKNative();
        }

        private static native int getBACKNative();


        private static int getFRONT() {
            JniInitializer.checkInit();
            return getFRONTNative();
        }

        private static native int getFRONTNative();


        private static int getFRONTANDBACK() {
            JniInitializer.checkInit();
            return getFRONTANDBACKNative();
        }

        private static native int getFRONTANDBACKNative();

        //</editor-fold>

        //<editor-fold desc="Objects">
        Faces(int value) {
            this.value = value;
        }

        /**
         * Same integer-to-constant lookup as Bindings.valueOf(int), restricted to Faces.
         */
        public static Faces valueOf(int intValue) {
            return IntegerValuedEnumHelper.fromIntValue(Faces.class, intValue);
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
        public SoMaterialBinding() {
            // The native node is created before the protected constructor binds value and face to
            // it.
            this(Inventor.ConstructorCommand.CreateInstance, ctorImpl());
        }
    //</editor-fold>

}
