/*
 * Wraps a native highlighting separator node with three fields: a color, plus two enum fields
 * typed by Styles and Modes. The public constructor creates the native node through ctorImpl(),
 * and the protected constructor binds each field by name after initializeFields(). The enums fetch
 * their integers from native getters when first initialized. A deprecated static method forwards a
 * render action's native handle, or Inventor.ZeroHandle for null, to native code.
 */
package com.calnedor.inventor.nodes;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.actions.SoGLRenderAction;
import com.calnedor.inventor.fields.SoSFColor;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.internal.JniInitializer;

/**
 * Extends SoSeparator, which supplies the handle and the getFieldHandle lookup used in the
 * constructor.
 */
public class SoLocateHighlight extends SoSeparator{
    //<editor-fold desc="constructor">
        private static native long ctorImpl();
    //</editor-fold>

    //<editor-fold desc="Constructor storage">
    protected SoLocateHighlight(Inventor.ConstructorCommand ctorCommand, long nativeResourceHandle) {
        super(ctorCommand, nativeResourceHandle);
        initializeFields();

        color = ObjectManager.getManagedObjectFor(SoSFColor.class, getFieldHandle(getNativeResourceHandle(), "color"));
        // style and mode pass their enum classes to match the SoSFEnum<Styles> and SoSFEnum<Modes>
        // declarations. The color field is not an enum field and takes no class argument.
        style = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(), "style"), SoLocateHighlight.Styles.class);
        mode = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(), "mode"), SoLocateHighlight.Modes.class);
    }
    //</editor-fold>

    //<editor-fold desc="fields">
    public final SoSFColor color;
    public final SoSFEnum<Styles> style;
    public final SoSFEnum<Modes> mode;
    //</editor-fold>

    //<editor-fold desc="enums">
    static native String getClassTypeId();


    /**
     * Two constants whose integers come from native code. getValue() returns that integer, not
     * ordinal().
     */
    public static enum Styles implements IntegerValuedEnum {



        EMISSIVE(getEMISSIVE()),



        EMISSIVE_DIFFUSE(getEMISSIVEDIFFUSE());

        //<editor-fold desc="native Integer Values">
        private static int getEMISSIVEDIFFUSE() {
            JniInitializer.checkInit();
            return getEMISSIVEDIFFUSENative();
        }

        private static native int getEMISSIVEDIFFUSENative();


        private static int getEMISSIVE() {
            JniInitializer.checkInit();
            return getEMISSIVENative();
        }

        private static native int getEMISSIVENative();

        //</editor-fold>

        //<editor-fold desc="Objects">
        Styles(int value) {
            this.value = value;
        }

        public static Styles valueOf(int intValue) {
            return IntegerValuedEnumHelper.fromIntValue(Styles.class, intValue);
        }

        private int value;

        @Override
        public int getValue() {
            return value;
        }

        //</editor-fold>

    }


    /**
     * AUTO, ON and OFF take their integers from native getters during class initialization. A
     * getter that throws leaves Modes uninitialized, and every later use of the enum fails.
     */
    public static enum Modes implements IntegerValuedEnum {



        AUTO(getAUTO()),



        ON(getON()),



        OFF(getOFF());

        //<editor-fold desc="native Integer Values">
        private static int getOFF() {
            JniInitializer.checkInit();
            return getOFFNative();
        }

        private static native int getOFFNative();


        private static int getON() {
            JniInitializer.checkInit();
            return getONNative();
        }

        private static native int getONNative();


        private static int getAUTO() {
            JniInitializer.checkInit();
            return getAUTONative();
        }

        private static native int getAUTONative();

        //</editor-fold>

        //<editor-fold desc="Objects">
        Modes(int value) {
            this.value = value;
        }

        /**
         * Maps a native integer back to a Modes constant through the helper. The built-in
         * valueOf(String) still resolves constants by name.
         */
        public static Modes valueOf(int intValue) {
            return IntegerValuedEnumHelper.fromIntValue(Modes.class, intValue);
        }

        private int value;

        @Override
        public int getValue() {
            return value;
        }

        //</editor-fold>

    }


    //</editor-fold>

    //<editor-fold desc="methods">
    private static native void turnOffCurrentHighlightImpl(long glRenderAction);
    //</editor-fold>

    //<editor-fold desc="Public Constructors">
        public SoLocateHighlight() {
            // ctorImpl() runs before the delegated constructor, so the native node exists before
            // any field is bound.
            this(Inventor.ConstructorCommand.CreateInstance, ctorImpl());
        }
    //</editor-fold>

    @Deprecated(since = "10.8.1.0")
    public static void 	turnOffCurrentHighlight(SoGLRenderAction action) {
        // A null action is sent as Inventor.ZeroHandle instead of being dereferenced, so passing
        // null raises no NullPointerException on the Java side.
        turnOffCurrentHighlightImpl(action != null ? action.getNativeResourceHandle() : Inventor.ZeroHandle);
    }
}
