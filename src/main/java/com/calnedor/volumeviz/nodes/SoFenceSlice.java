/*
 * Java wrapper for a native fence-slice node. Each constructor gets a native object handle from
 * its superclass and then binds three public field wrappers, looking up each native field handle
 * by name through ObjectManager. The AxisType constants get their integer values from native
 * getters when the enum class initializes, and each getter calls JniInitializer.checkInit first.
 * isSupported hands a state handle to a native check, or Inventor.ZeroHandle when no state is
 * given.
 */
package com.calnedor.volumeviz.nodes;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.fields.SoMFVec2f;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFInt32;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.volumeviz.internal.JarInitializer;
import com.calnedor.volumeviz.internal.JniInitializer;

public class SoFenceSlice extends SoSlice
{
	public final SoSFInt32		dataSetId;
	public final SoMFVec2f		points;
	public final SoSFEnum<AxisType>	axis;

	static {
		// Runs when the class initializes, so the jar check happens before any constructor or
		// static native method of this class is called.
		JarInitializer.checkInit();
	}

	public enum AxisType implements IntegerValuedEnum {
		X (getX()),
		Y (getY()), 
		Z (getZ()); 
		
		private AxisType(int value) {
		     this.value = value;
		}

		public int getValue() {
		     return value;
		}

		/**
		 * Maps a raw native integer back to its constant through IntegerValuedEnumHelper; this
		 * overload takes an int, unlike the built-in valueOf(String).
		 */
		public static AxisType valueOf(int value) {
              return (AxisType)IntegerValuedEnumHelper.fromIntValue(AxisType.class, value);
        }

        /**
         * The constant values come from native code rather than ordinals, so the check must
         * succeed before the native getter runs.
         */
        private static int getX(){JniInitializer.checkInit();return getXNative();}
        private static int getY(){JniInitializer.checkInit();return getYNative();}
        private static int getZ(){JniInitializer.checkInit();return getZNative();}
        private static native int getXNative();
        private static native int getYNative();
        private static native int getZNative();

		private int value;
	}

	private static native boolean isSupportedImpl(long state);
	public static boolean isSupported()
	{
		// The no-argument form passes a null state, which becomes Inventor.ZeroHandle below.
		return isSupported(null);
	}
	public static boolean isSupported(SoState state)
	{
		return isSupportedImpl((state != null)?(state.getNativeResourceHandle()):(Inventor.ZeroHandle));
	}

	static native String getClassTypeId();

	private static native long ctorImpl();
	public SoFenceSlice()
	{
		// The new native object comes from ctorImpl and is handed to SoSlice together with the
		// CreateInstance command.
		super(ConstructorCommand.CreateInstance, ctorImpl());
	  	// initializeFields runs before the field handles are read, and the final fields can only
	  	// be set after super returns.
	  	this.initializeFields();

		this.dataSetId = (SoSFInt32)ObjectManager.getManagedObjectFor(SoSFInt32.class, getFieldHandle(this.getNativeResourceHandle(), "dataSetId"));
		this.points = (SoMFVec2f)ObjectManager.getManagedObjectFor(SoMFVec2f.class, getFieldHandle(this.getNativeResourceHandle(), "points"));
		// The AxisType class is passed so the returned SoSFEnum wrapper is typed for this enum.
		this.axis = (SoSFEnum<AxisType>)ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(this.getNativeResourceHandle(), "axis"), new Class<?>[] {AxisType.class});
	}
	/**
	 * For subclasses or wrappers: the caller supplies the command and an existing native handle
	 * instead of calling ctorImpl.
	 */
	protected SoFenceSlice(ConstructorCommand	command, long nativeResourceHandle)
	{
		super(command, nativeResourceHandle);
		this.initializeFields();
		this.dataSetId = (SoSFInt32)ObjectManager.getManagedObjectFor(SoSFInt32.class, getFieldHandle(this.getNativeResourceHandle(), "dataSetId"));
		this.points = (SoMFVec2f)ObjectManager.getManagedObjectFor(SoMFVec2f.class, getFieldHandle(this.getNativeResourceHandle(), "points"));
		this.axis = (SoSFEnum<AxisType>)ObjectManager.getManagedObjectFor(SoSFEnum.class, getFieldHandle(this.getNativeResourceHandle(), "axis"), new Class<?>[] {AxisType.class});
	}



}
