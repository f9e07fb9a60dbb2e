/*
 * Wraps a native render-to-texture property node. It exposes seven fields bound by name, two enums
 * for the update policy and the texture component, and accessors for a render action and a sharing
 * context. Each setter keeps the Java object in a private field of this node and passes that
 * object's native handle, or Inventor.ZeroHandle for null, to native code. getGLRenderAction()
 * does not read that field: it asks native code for the current action handle and gets the wrapper
 * from ObjectManager.
 */
package com.calnedor.inventor.nodes;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.actions.SoGLRenderAction;
import com.calnedor.inventor.devices.SoGLContext;
import com.calnedor.inventor.fields.SoMFNode;
import com.calnedor.inventor.fields.SoMFPath;
import com.calnedor.inventor.fields.SoSFColor;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFTrigger;
import com.calnedor.inventor.fields.SoSFVec2s;
import com.calnedor.inventor.internal.JniInitializer;

public class SoRenderToTextureProperty extends SoNode{
    //<editor-fold desc="constructor">
        private static native long ctorImpl();
    //</editor-fold>

    //<editor-fold desc="Constructor storage">
    protected SoRenderToTextureProperty(Inventor.ConstructorCommand ctorCommand, long nativeResourceHandle) {
        super(ctorCommand, nativeResourceHandle);
        initializeFields();

        // The multi-valued node and path fields take no extra argument. Only the two SoSFEnum
        // fields below pass an enum class.
        node = ObjectManager.getManagedObjectFor(SoMFNode.class, getFieldHandle(getNativeResourceHandle(), "node"));
        path = ObjectManager.getManagedObjectFor(SoMFPath.class, getFieldHandle(getNativeResourceHandle(), "path"));
        // updatePolicy and component pass UpdatePolicies and Components to match their SoSFEnum
        // type parameters.
        updatePolicy = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(), "updatePolicy"), SoRenderToTextureProperty.UpdatePolicies.class);
        backgroundColor = ObjectManager.getManagedObjectFor(SoSFColor.class, getFieldHandle(getNativeResourceHandle(), "backgroundColor"));
        size = ObjectManager.getManagedObjectFor(SoSFVec2s.class, getFieldHandle(getNativeResourceHandle(), "size"));
        component = ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(getNativeResourceHandle(), "component"), SoRenderToTextureProperty.Components.class);
        trigger = ObjectManager.getManagedObjectFor(SoSFTrigger.class, getFieldHandle(getNativeResourceHandle(), "trigger"));
    }
    //</editor-fold>

    //<editor-fold desc="fields">
    public final SoMFNode node;
    public final SoMFPath path;
    public final SoSFEnum<UpdatePolicies> updatePolicy;
    public final SoSFColor backgroundColor;
    public final SoSFVec2s size;
    public final SoSFEnum<Components> component;
    public final SoSFTrigger trigger;
    //</editor-fold>

    //<editor-fold desc="enums">
    static native String getClassTypeId();


    /**
     * Three constants, each read from a native getter behind JniInitializer.checkInit() on the
     * first use of the enum.
     */
    public static enum UpdatePolicies implements IntegerValuedEnum {



        EACH_FRAME(getEACHFRAME()),



        WHEN_NEEDED(getWHENNEEDED()),



        ON_TRIGGER(getONTRIGGER());

        //<editor-fold desc="native Integer Values">
        private static int getEACHFRAME() {
            JniInitializer.checkInit();
            return getEACHFRAMENative();
        }

        private static native int getEACHFRAMENative();


        private static int getONTRIGGER() {
            JniInitializer.checkInit();
            return getONTRIGGERNative();
        }

        private static native int getONTRIGGERNative();


        private static int getWHENNEEDED() {
            JniInitializer.checkInit();
            return getWHENNEEDEDNative();
        }

        private static native int getWHENNEEDEDNative();

        //</editor-fold>

        //<editor-fold desc="Objects">
        UpdatePolicies(int value) {
            this.value = value;
        }

        /**
         * Maps a native integer, such as the result of ON_TRIGGER.getValue(), back to a constant
         * through IntegerValuedEnumHelper.
         */
        public static UpdatePolicies valueOf(int intValue) {
            return IntegerValuedEnumHelper.fromIntValue(UpdatePolicies.class, intValue);
        }

        private int value;

        @Override
        public int getValue() {
            return value;
        }

        //</editor-fold>

    }


    public static enum Components implements IntegerValuedEnum {



        /**
         * Components has its own RGB constant and its own getRGB() getter, separate from
         * SoImage.FileTypes.RGB. Each nested enum reads its own native value.
         */
        RGB(getRGB()),



        RGB_TRANSPARENCY(getRGBTRANSPARENCY()),



        RGB_ALPHA(getRGBALPHA()),



        DEPTH(getDEPTH());

        //<editor-fold desc="native Integer Values">
        private static int getRGB() {
            JniInitializer.checkInit();
            return getRGBNative();
        }

        private static native int getRGBNative();


        private static int getRGBTRANSPARENCY() {
            JniInitializer.checkInit();
            return getRGBTRANSPARENCYNative();
        }

        private static native int getRGBTRANSPARENCYNative();


        private static int getRGBALPHA() {
            JniInitializer.checkInit();
            return getRGBALPHANative();
        }

        private static native int getRGBALPHANative();


        private static int getDEPTH() {
            JniInitializer.checkInit();
            return getDEPTHNative();
        }

        private static native int getDEPTHNative();

        //</editor-fold>

        //<editor-fold desc="Objects">
        Components(int value) {
            this.value = value;
        }

        /**
         * Looks up a Components constant by its native integer. The built-in valueOf(String) still
         * resolves by name.
         */
        public static Components valueOf(int intValue) {
            return IntegerValuedEnumHelper.fromIntValue(Components.class, intValue);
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
    private static native void setGLRenderActionImpl(long handle, long glAction);
    /**
     * All three native methods take this node's handle as their first argument. The setters add
     * the other object's handle, or Inventor.ZeroHandle when that object is null.
     */
    private static native void setContextForSharingImpl(long handle, long ctx);
    private static native long getGLRenderActionImpl(long handle);

    //</editor-fold>

    //<editor-fold desc="Public Constructors">
        public SoRenderToTextureProperty() {
            // ctorImpl() creates the native node before any field is bound.
            this(Inventor.ConstructorCommand.CreateInstance, ctorImpl());
        }
    //</editor-fold>

    private SoGLRenderAction glRenderAction;
    /**
     * Holds the last context passed to setContextForSharing, including null.
     */
    private SoGLContext contextForSharing;

    @Deprecated(since = "10.0.0.0")
    public void setContextForSharing(SoGLContext context) {
        // The Java reference is stored before the native call, so if that call throws, this field
        // already holds the new context.
        contextForSharing = context;
        setContextForSharingImpl(getNativeResourceHandle(), context != null ? context.getNativeResourceHandle() : Inventor.ZeroHandle);
    }

    public SoGLRenderAction getGLRenderAction() {
        // Builds the result from the handle that native code reports rather than from the
        // glRenderAction field. The returned object is whatever ObjectManager supplies for that
        // handle.
        return ObjectManager.getManagedObjectFor(SoGLRenderAction.class, getGLRenderActionImpl(getNativeResourceHandle()));
    }

    public void setGLRenderAction(SoGLRenderAction glRenderAction) {
        // Stores the Java object first, then passes its native handle on. A null argument is sent
        // as Inventor.ZeroHandle.
        this.glRenderAction = glRenderAction;
        setGLRenderActionImpl(getNativeResourceHandle(), glRenderAction != null ? glRenderAction.getNativeResourceHandle() : Inventor.ZeroHandle );
    }
}
