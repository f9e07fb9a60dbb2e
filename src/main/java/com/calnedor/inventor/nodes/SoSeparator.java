/*
 * Wraps a native separator node, building on SoGroup. The constructor binds six public field
 * objects to the native node's fields by name after the superclass has set up the native handle.
 * The integer values of the Cachings and FastEditings constants are read from native code when
 * each enum class initializes. RenderUnitIds instead uses fixed negative integers defined in Java.
 */
package com.calnedor.inventor.nodes;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFInt32;
import com.calnedor.inventor.internal.JniInitializer;

public class SoSeparator extends SoGroup {

	/**
	 * Shared by renderCaching, boundingBoxCaching, renderCulling and pickCulling. Each constant's
	 * value comes from a native getter.
	 */
	public enum Cachings implements IntegerValuedEnum {
		OFF(getOFF()),
		ON(getON()),
		AUTO(getAUTO());

		Cachings(int i) {
			value=i;
		}
		private int value;
		public int getValue() {return value;}

		private static native int getOFFNative();
		/**
		 * JniInitializer.checkInit() is called first so that it runs before the native read during
		 * enum initialization.
		 */
		private static int getOFF() {
			JniInitializer.checkInit();
			return getOFFNative();
		}
		private static native int getONNative();
		private static int getON() {
			JniInitializer.checkInit();
			return getONNative();
		}
		private static native int getAUTONative();
		private static int getAUTO() {
			JniInitializer.checkInit();
			return getAUTONative();
		}

		/** Returns the constant matching the given integer value.

				 @see IntegerValuedEnum
				 */
		public static Cachings valueOf(int i) {
			// Turns a native integer, such as one read from a caching field, back into its
			// constant.
			return IntegerValuedEnumHelper.fromIntValue(Cachings.class, i);
		}
	};

	/**
	 * Its DISABLE constant is distinct from SoSelection.Policies.DISABLE, and its value is read
	 * from its own native getter.
	 */
	public enum FastEditings implements IntegerValuedEnum {
		 DISABLE(getDISABLE()),
		 KEEP_ZBUFFER(getKEEPZBUFFER()),
		 CLEAR_ZBUFFER(getCLEARZBUFFER());

		FastEditings(int i) {
			value=i;
		}
		private int value;
		public int getValue() {return value;}

		private static native int getDISABLENative();
		private static int getDISABLE() {
			JniInitializer.checkInit();
			return getDISABLENative();
		}
		private static native int getKEEPZBUFFERNative();
		private static int getKEEPZBUFFER() {
			JniInitializer.checkInit();
			return getKEEPZBUFFERNative();
		}
		private static native int getCLEARZBUFFERNative();
		private static int getCLEARZBUFFER() {
			JniInitializer.checkInit();
			return getCLEARZBUFFERNative();
		}
		/** Returns the constant matching the given integer value.

				 @see IntegerValuedEnum
				 */
		public static FastEditings valueOf(int i) {
			return IntegerValuedEnumHelper.fromIntValue(FastEditings.class, i);
		}
	};

	/**
	 * Package-private native query, the same form SoSelection declares for itself.
	 */
	static native String getClassTypeId();

	/** Render caching mode of this node. */
	@Deprecated(since="10.3.0.0")
	public final SoSFEnum<Cachings> renderCaching;
	
	/** Bounding box caching mode. */
	public final SoSFEnum<Cachings> boundingBoxCaching;
	
	/** Render culling mode. */
	public final SoSFEnum<Cachings> renderCulling;
	
	/** Pick culling mode. */
	public final SoSFEnum<Cachings> pickCulling;

	/** Fast editing mode. <br>
	* DISABLE = no specific mode <br>
	* KEEP_ZBUFFER = keep the frame buffer and zbuffer contents <br>
	* CLEAR_ZBUFFER = only keep the frame buffer contents, clear the zbuffer <br>
	*/
	public final SoSFEnum<FastEditings> fastEditing;
	
	/** Value used to separate render units. */
	
	public final SoSFInt32 renderUnitId;
	/**
	 * These values are fixed in Java and not read from native code. renderUnitId is a plain
	 * SoSFInt32, so use getValue() to store or pass one, for example SO_RENDERUNITID_NONE gives
	 * -1.
	 */
	public enum RenderUnitIds implements IntegerValuedEnum {
		 SO_RENDERUNITID_NONE(-1),
		 SO_RENDERUNITID_INHERIT(-2),
		 SO_RENDERUNITID_ALL(-3);
		 
		private int value;
		RenderUnitIds(int i) {value=i;}
		/**
		 * This enum declares no valueOf(int), so mapping an int back to a constant has to be done
		 * by comparing getValue() results.
		 */
		public int getValue() {return value;};
	};

	private static native long ctorImpl();
	private static native long ctorImpl1(int renderunitid);

	/**
	 * The fields can only be looked up after super() has bound the native handle. initializeFields
	 * runs before any of the lookups.
	 */
	protected SoSeparator(Inventor.ConstructorCommand construction, long backingStore) {
		super(construction, backingStore);
		Long fieldPtr;
		initializeFields();
		// The handle is read once and reused for all six name lookups, each of which must match a
		// native field name.
		long nativeResourceHandle=getNativeResourceHandle();
		fieldPtr=getFieldHandle(nativeResourceHandle,"renderCaching");
		renderCaching=(SoSFEnum<Cachings>)ObjectManager.getManagedObjectFor(SoSFEnum.class,fieldPtr,com.calnedor.inventor.nodes.SoSeparator.Cachings.class);
		fieldPtr=getFieldHandle(nativeResourceHandle,"boundingBoxCaching");
		boundingBoxCaching=(SoSFEnum<Cachings>)ObjectManager.getManagedObjectFor(SoSFEnum.class,fieldPtr,com.calnedor.inventor.nodes.SoSeparator.Cachings.class);
		fieldPtr=getFieldHandle(nativeResourceHandle,"renderCulling");
		renderCulling=(SoSFEnum<Cachings>)ObjectManager.getManagedObjectFor(SoSFEnum.class,fieldPtr,com.calnedor.inventor.nodes.SoSeparator.Cachings.class);
		fieldPtr=getFieldHandle(nativeResourceHandle,"pickCulling");
		pickCulling=(SoSFEnum<Cachings>)ObjectManager.getManagedObjectFor(SoSFEnum.class,fieldPtr,com.calnedor.inventor.nodes.SoSeparator.Cachings.class);
		fieldPtr=getFieldHandle(nativeResourceHandle,"fastEditing");
		fastEditing=(SoSFEnum<FastEditings>)ObjectManager.getManagedObjectFor(SoSFEnum.class,fieldPtr,com.calnedor.inventor.nodes.SoSeparator.FastEditings.class);
		fieldPtr=getFieldHandle(nativeResourceHandle,"renderUnitId");
		// No enum class is passed here because renderUnitId holds a plain integer.
		renderUnitId=(SoSFInt32)ObjectManager.getManagedObjectFor(SoSFInt32.class,fieldPtr);
	}

	public SoSeparator() {
		this(ConstructorCommand.CreateInstance, ctorImpl());
	}

	/**
	 * Forwards the integer to the native constructor, for example
	 * SO_RENDERUNITID_INHERIT.getValue(), which is -2.
	 */
	public SoSeparator(int renderunitid) {
		this(ConstructorCommand.CreateInstance, ctorImpl1(renderunitid));
	}
}
