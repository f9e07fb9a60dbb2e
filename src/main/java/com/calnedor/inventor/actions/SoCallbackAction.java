/*
 * Wraps a native callback action so Java code can register callbacks for node types or for the end
 * of traversal, fire those callbacks by hand, and read the traversal state the action holds. Every
 * instance method passes getNativeResourceHandle() to a static native method. Registration methods
 * also record the callback in a Java set for that kind of callback, under that set's lock. State
 * getters either build a fresh Java value object and let native fill its array, or map a native
 * int to a Java enum constant through IntegerValuedEnumHelper. Nodes, shapes and vertices cross
 * the boundary as handles, and a null one is sent as Inventor.ZeroHandle.
 */
package com.calnedor.inventor.actions;

import com.calnedor.internal.NativeTypeMap;
import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SbColor;
import com.calnedor.inventor.SbMatrix;
import com.calnedor.inventor.SbVec2f;
import com.calnedor.inventor.SbVec2i32;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.SbVec4f;
import com.calnedor.inventor.SbViewVolume;
import com.calnedor.inventor.SoPrimitiveVertex;
import com.calnedor.inventor.elements.SoDecimationTypeElement;
import com.calnedor.inventor.internal.JniInitializer;
import com.calnedor.inventor.misc.callbacks.SoCallbackActionCB;
import com.calnedor.inventor.misc.callbacks.SoLineSegmentCB;
import com.calnedor.inventor.misc.callbacks.SoPointCB;
import com.calnedor.inventor.misc.callbacks.SoTriangleCB;
import com.calnedor.inventor.nodes.SoComplexity;
import com.calnedor.inventor.nodes.SoDrawStyle;
import com.calnedor.inventor.nodes.SoFont;
import com.calnedor.inventor.nodes.SoLightModel;
import com.calnedor.inventor.nodes.SoMaterialBinding;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.inventor.nodes.SoNormalBinding;
import com.calnedor.inventor.nodes.SoPickStyle;
import com.calnedor.inventor.nodes.SoShape;
import com.calnedor.inventor.nodes.SoShapeHints;
import com.calnedor.inventor.nodes.SoTexture;
import com.calnedor.inventor.nodes.SoTexture2Transform;
import com.calnedor.inventor.nodes.SoTextureCoordinateBinding;
import com.calnedor.inventor.nodes.SoUnits;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Apart from the callback sets, no traversal state is kept in Java: every getter asks the native
 * action behind the handle, so each result reflects what that action holds at the moment of the
 * call.
 */
public class SoCallbackAction extends SoAction {
	// Holds references to the callbacks registered with the native action
	private Set<SoCallbackActionCB> m_preTailCBList = new HashSet<SoCallbackActionCB>();

	/**
	 * A null f is silently ignored and nothing is registered. Otherwise f is added to the set and
	 * registered natively inside one synchronized block, so another tail registration cannot slip
	 * in between the two steps. Because the set is a HashSet, registering the same f twice keeps
	 * one Java entry, but the native registration call still runs both times. userData is
	 * forwarded to native unchanged, and f's own handle is passed as the last argument.
	 */
	public void addPreTailCallback(SoCallbackActionCB f, Object userData) {
		if (f != null) {
			synchronized (m_preTailCBList) {
				m_preTailCBList.add(f);
				addPreTailCallbackImpl(getNativeResourceHandle(), f, userData,
						f.getNativeResourceHandle());
			}
		}
	}

	/**
	 * Plays the same role as m_preTailCBList for callbacks added through addPostTailCallback, and
	 * it is also the lock that method takes.
	 */
	private Set<SoCallbackActionCB> m_postTailCBList = new HashSet<SoCallbackActionCB>();

	/**
	 * Same steps as addPreTailCallback, but it records into m_postTailCBList and calls
	 * addPostTailCallbackImpl.
	 */
	public void addPostTailCallback(SoCallbackActionCB f, Object userData) {
		if (f != null) {
			synchronized (m_postTailCBList) {
				m_postTailCBList.add(f);
				addPostTailCallbackImpl(getNativeResourceHandle(), f, userData,
						f.getNativeResourceHandle());
			}
		}
	}

	/**
	 * type must be non-null, because type.getName(), the Java class name, is the string that tells
	 * native which node type the callback belongs to. Each typed add method locks only its own
	 * set, so a pre registration never waits on a triangle or point registration.
	 */
	public void addPreCallback(Class<? extends SoNode> type,
			SoCallbackActionCB f, Object userData) {
		if (f != null) {
			synchronized (m_preCBList) {
				m_preCBList.add(f);
				addPreCallbackImpl(getNativeResourceHandle(), type.getName(), f,
						userData, f.getNativeResourceHandle());
			}
		}
	}

	/**
	 * Same pattern as addPreCallback, using m_postCBList and addPostCallbackImpl.
	 */
	public void addPostCallback(Class<? extends SoNode> type,
			SoCallbackActionCB f, Object userData) {
		if (f != null) {
			synchronized (m_postCBList) {
				m_postCBList.add(f);
				addPostCallbackImpl(getNativeResourceHandle(), type.getName(),
						f, userData, f.getNativeResourceHandle());
			}
		}
	}

	/**
	 * Takes SoTriangleCB instead of SoCallbackActionCB, so it keeps a separately typed set. The
	 * line segment and point methods below repeat this pattern with their own callback types.
	 */
	public void addTriangleCallback(Class<? extends SoNode> type,
			SoTriangleCB f, Object userData) {
		if (f != null) {
			synchronized (m_triangleCBList) {
				m_triangleCBList.add(f);
				addTriangleCallbackImpl(getNativeResourceHandle(),
						type.getName(), f, userData, f.getNativeResourceHandle());
			}
		}
	}

	public void addLineSegmentCallback(Class<? extends SoNode> type,
			SoLineSegmentCB f, Object userData) {
		if (f != null) {
			synchronized (m_lineCBList) {
				m_lineCBList.add(f);
				addLineSegmentCallbackImpl(getNativeResourceHandle(),
						type.getName(), f, userData, f.getNativeResourceHandle());
			}
		}
	}

	public void addPointCallback(Class<? extends SoNode> type, SoPointCB f,
			Object userData) {
		if (f != null) {
			synchronized (m_pointCBList) {
				m_pointCBList.add(f);
				addPointCallbackImpl(getNativeResourceHandle(), type.getName(),
						f, userData, f.getNativeResourceHandle());
			}
		}
	}

	/**
	 * These fields are declared after the methods that use them. Instance field initializers still
	 * run before the constructor body, so every set exists before the first add call can reach it.
	 */
	private Set<SoCallbackActionCB> m_preCBList = new HashSet<SoCallbackActionCB>();
	private Set<SoCallbackActionCB> m_postCBList = new HashSet<SoCallbackActionCB>();
	private Set<SoTriangleCB> m_triangleCBList = new HashSet<SoTriangleCB>();
	private Set<SoLineSegmentCB> m_lineCBList = new HashSet<SoLineSegmentCB>();
	private Set<SoPointCB> m_pointCBList = new HashSet<SoPointCB>();

	/**
	 * Each native registration takes the action handle first and the callback's handle last. The
	 * Java callback object and userData travel between them.
	 */
	private static native void addPreCallbackImpl(long handle, String type,
			SoCallbackActionCB f, Object userData, long userDataHandle);

	private static native void addPostCallbackImpl(long handle, String type,
			SoCallbackActionCB f, Object userData, long userDataHandle);

	private static native void addTriangleCallbackImpl(long handle,
			String type, SoTriangleCB f, Object userData, long userDataHandle);

	private static native void addLineSegmentCallbackImpl(long handle,
			String type, SoLineSegmentCB f, Object userData, long userDataHandle);

	private static native void addPointCallbackImpl(long handle, String type,
			SoPointCB f, Object userData, long userDataHandle);

	private static native void addPreTailCallbackImpl(long handle,
			SoCallbackActionCB f, Object userData, long userDataHandle);

	private static native void addPostTailCallbackImpl(long handle,
			SoCallbackActionCB f, Object userData, long userDataHandle);

	static native String getClassTypeId();

	/**
	 * Plain data holder, filled only by getMaterial. Its static block runs
	 * JniInitializer.checkInit when the class is first initialized.
	 */
	public static class Material {
		public SbColor ambient;
		public SbColor diffuse;
		public SbColor specular;
		public SbColor emission;
		public float shininess;
		public float transparency;
		static {
			JniInitializer.checkInit();
		}
	}

	/**
	 * Plain data holder filled by getTextureImage: size and numComps come from out-parameters, and
	 * buffer is the byte array returned by the native call.
	 */
	public static class TextureImage {
		public SbVec2i32 size;
		public int numComps;
		public byte[] buffer;
		static {
			JniInitializer.checkInit();
		}
	}

	/**
	 * The constants' numbers are not fixed in Java. Each constant asks native for its int while
	 * the enum class initializes, so CONTINUE, ABORT and PRUNE carry whatever values the native
	 * side defines.
	 */
	public enum Responses implements IntegerValuedEnum {
		CONTINUE(getCONTINUE()), ABORT(getABORT()), PRUNE(getPRUNE());
		private int value;

		private Responses(int value) {
			this.value = value;
		}

		/**
		 * Overloads the compiler-generated valueOf(String). It maps a native int, such as the
		 * value from getCurrentResponseImpl, back to its constant through IntegerValuedEnumHelper.
		 */
		public static Responses valueOf(final int aValue) {
			return IntegerValuedEnumHelper.fromIntValue(Responses.class, aValue);
		}

		private static native int getCONTINUENative();

		/**
		 * checkInit runs before each native getter because these getters are called from the
		 * constant initializers, which are the first enum code to execute.
		 */
		private static int getCONTINUE() {
			JniInitializer.checkInit();
			return getCONTINUENative();
		}

		private static native int getABORTNative();

		private static int getABORT() {
			JniInitializer.checkInit();
			return getABORTNative();
		}

		private static native int getPRUNENative();

		private static int getPRUNE() {
			JniInitializer.checkInit();
			return getPRUNENative();
		}

		@Override
		public int getValue() {
			return value;
		}
	}

	/**
	 * Creates a new native action through ctorImpl and passes its handle up with CreateInstance.
	 */
	public SoCallbackAction() {
		this(Inventor.ConstructorCommand.CreateInstance, ctorImpl());
	}

	/**
	 * The steps run in this order: super receives the command and handle, then this class's field
	 * initializers create the callback sets, and initializeFields runs last.
	 */
	protected SoCallbackAction(Inventor.ConstructorCommand command, long handle) {
		super(command, handle);
		initializeFields();
	}

	private static native long ctorImpl();

	private static native boolean isCallbackAllImpl(long handle);

	private static native void setCallbackAllImpl(long handle, boolean newVal);

	/**
	 * Reads the flag from native each time, because no Java copy of it is kept.
	 */
	public boolean isCallbackAll() {
		return isCallbackAllImpl(getNativeResourceHandle());
	}

	public void setCallbackAll(boolean newVal) {
		setCallbackAllImpl(getNativeResourceHandle(), newVal);
	}

	private static native void getModelMatrixImpl(long handle, float[] result);

	/**
	 * Each call allocates a new SbMatrix and native fills its array in place, so the matrices
	 * returned by separate calls are separate objects. The other matrix and vector getters below
	 * follow the same pattern.
	 */
	public SbMatrix getModelMatrix() {
		SbMatrix result = new SbMatrix();
		getModelMatrixImpl(getNativeResourceHandle(), result.array);
		return result;
	}

	private static native void getViewVolumeImpl(long handle, long result);

	/**
	 * Unlike the matrix getters, the view volume is passed by its native handle rather than by a
	 * float array, so native writes into the object behind result's handle.
	 */
	public SbViewVolume getViewVolume() {
		SbViewVolume result = new SbViewVolume();
		getViewVolumeImpl(getNativeResourceHandle(),
				result.getNativeResourceHandle());
		return result;
	}

	private static native void getViewingMatrixImpl(long handle, float[] result);

	public SbMatrix getViewingMatrix() {
		SbMatrix result = new SbMatrix();
		getViewingMatrixImpl(getNativeResourceHandle(), result.array);
		return result;
	}

	private static native float getPointSizeImpl(long handle);

	private static native float getLineWidthImpl(long handle);

	private static native short getLinePatternImpl(long handle);

	private static native int getLinePatternScaleFactorImpl(long handle);

	private static native float getFontSizeImpl(long handle);

	private static native String getFontNameImpl(long handle);

	private static native int getFontRenderStyleImpl(long handle);

	public float getPointSize() {
		return getPointSizeImpl(getNativeResourceHandle());
	}

	public float getLineWidth() {
		return getLineWidthImpl(getNativeResourceHandle());
	}

	public short getLinePattern() {
		return getLinePatternImpl(getNativeResourceHandle());
	}

	public int getLinePatternScaleFactor() {
		return getLinePatternScaleFactorImpl(getNativeResourceHandle());
	}

	public String getFontName() {
		return getFontNameImpl(getNativeResourceHandle());
	}

	private static native void invokePreCallbacksImpl(long handle, long node);

	private static native void invokeTriangleCallbacksImpl(long handle,
			long node, long[] v0, long[] v1, long[] v2);

	private static native void invokeLineSegmentCallbacksImpl(long handle,
			long node, long[] v0, long[] v1);

	private static native void invokePointCallbacksImpl(long handle, long node,
			long[] v0);

	/**
	 * A null node is not rejected here; it is sent to native as Inventor.ZeroHandle.
	 */
	public void invokePreCallbacks(SoNode node) {
		long nodeRef = (node != null) ? (node.getNativeResourceHandle())
				: (Inventor.ZeroHandle);
		invokePreCallbacksImpl(getNativeResourceHandle(), nodeRef);
	}

	public void invokePostCallbacks(SoNode node) {
		long nodeRef = (node != null) ? (node.getNativeResourceHandle())
				: (Inventor.ZeroHandle);
		invokePostCallbacksImpl(getNativeResourceHandle(), nodeRef);
	}

	private static native void invokePostCallbacksImpl(long handle, long node);

	/**
	 * Each vertex array is turned into a parallel array of handles. A null array stays null, and a
	 * null element becomes Inventor.ZeroHandle. For example, v0 = {a, null} becomes {handle of a,
	 * ZeroHandle}, keeping its length of 2. The three arrays are converted independently and are
	 * never compared in length here.
	 */
	public void invokeTriangleCallbacks(SoShape shape, SoPrimitiveVertex[] v0,
			SoPrimitiveVertex[] v1, SoPrimitiveVertex[] v2) {
		long shapeNode = (shape != null) ? (shape.getNativeResourceHandle())
				: (Inventor.ZeroHandle);
		long[] node0 = null;
		if (v0 != null) {
			node0 = new long[v0.length];
			for (int i = 0; i < v0.length; i++) {
				node0[i] = (v0[i] != null) ? (v0[i].getNativeResourceHandle())
						: (Inventor.ZeroHandle);
			}
		}
		long[] node1 = null;
		if (v1 != null) {
			node1 = new long[v1.length];
			for (int i = 0; i < v1.length; i++) {
				node1[i] = (v1[i] != null) ? (v1[i].getNativeResourceHandle())
						: (Inventor.ZeroHandle);
			}
		}
		long[] node2 = null;
		if (v2 != null) {
			node2 = new long[v2.length];
			for (int i = 0; i < v2.length; i++) {
				node2[i] = (v2[i] != null) ? (v2[i].getNativeResourceHandle())
						: (Inventor.ZeroHandle);
			}
		}
		// The three handle arrays are passed in v0, v1, v2 order after the action and shape
		// handles.
		invokeTriangleCallbacksImpl(getNativeResourceHandle(), shapeNode,
				v0 != null ? node0 : null, v1 != null ? node1 : null,
				v2 != null ? node2 : null);
	}

	/**
	 * Uses the same handle conversion as invokeTriangleCallbacks, but for two vertex arrays.
	 */
	public void invokeLineSegmentCallbacks(SoShape shape,
			SoPrimitiveVertex[] v0, SoPrimitiveVertex[] v1) {
		long shapeNode = (shape != null) ? (shape.getNativeResourceHandle())
				: (Inventor.ZeroHandle);
		long[] node0 = null;
		if (v0 != null) {
			node0 = new long[v0.length];
			for (int i = 0; i < v0.length; i++) {
				node0[i] = (v0[i] != null) ? (v0[i].getNativeResourceHandle())
						: (Inventor.ZeroHandle);
			}
		}
		long[] node1 = null;
		if (v1 != null) {
			node1 = new long[v1.length];
			for (int i = 0; i < v1.length; i++) {
				node1[i] = (v1[i] != null) ? (v1[i].getNativeResourceHandle())
						: (Inventor.ZeroHandle);
			}
		}
		invokeLineSegmentCallbacksImpl(getNativeResourceHandle(), shapeNode,
				v0 != null ? node0 : null, v1 != null ? node1 : null);
	}

	/**
	 * This is the one-array form of the same conversion. An empty v gives an empty handle array,
	 * not null, so native can tell an empty array from a missing one.
	 */
	public void invokePointCallbacks(SoShape shape, SoPrimitiveVertex[] v) {
		long shapeNode = (shape != null) ? (shape.getNativeResourceHandle())
				: (Inventor.ZeroHandle);
		long[] node = null;
		if (v != null) {
			node = new long[v.length];
			for (int i = 0; i < v.length; i++) {
				node[i] = (v[i] != null) ? (v[i].getNativeResourceHandle())
						: (Inventor.ZeroHandle);
			}
		}
		invokePointCallbacksImpl(getNativeResourceHandle(), shapeNode,
				v != null ? node : null);
	}

	private static native int getNumNormalsImpl(long handle);

	private static native int getNumCoordinatesImpl(long handle);

	private static native int getNumTextureCoordinatesImpl(long handle);

	private static native void getNormalImpl(long handle, int index,
			float[] normal);

	private static native void getCoordinate3Impl(long handle, int index,
			float[] coordinate);

	private static native void getCoordinate4Impl(long handle, int index,
			float[] coordinate);

	private static native void getTextureCoordinate2Impl(long handle,
			int index, float[] coordinate);

	private static native void getTextureCoordinate4Impl(long handle,
			int index, float[] coordinate);

	private static native boolean shouldGeneratePrimitivesImpl(long handle,
			long node);

	/**
	 * The count getters query native on every call and cache nothing, so a count can change
	 * between calls as traversal moves on.
	 */
	public int getNumNormals() {
		return getNumNormalsImpl(getNativeResourceHandle());
	}

	public int getNumCoordinates() {
		return getNumCoordinatesImpl(getNativeResourceHandle());
	}

	public int getNumTextureCoordinates() {
		return getNumTextureCoordinatesImpl(getNativeResourceHandle());
	}

	/**
	 * A null shape is passed as Inventor.ZeroHandle, and the yes-or-no answer comes entirely from
	 * native.
	 */
	public boolean shouldGeneratePrimitives(SoShape shape) {
		long shapeNode = (shape != null) ? shape.getNativeResourceHandle()
				: Inventor.ZeroHandle;
		return shouldGeneratePrimitivesImpl(getNativeResourceHandle(),
				shapeNode);
	}

	/**
	 * index is forwarded to native without any range check in Java. Native fills the new vector's
	 * array with the normal at that index.
	 */
	public SbVec3f getNormal(int index) {
		SbVec3f result = new SbVec3f();
		getNormalImpl(getNativeResourceHandle(), index, result.array);
		return result;
	}

	public SbVec3f getCoordinate3(int index) {
		SbVec3f result = new SbVec3f();
		getCoordinate3Impl(getNativeResourceHandle(), index, result.array);
		return result;
	}

	/**
	 * Uses the four-component form, with an SbVec4f whose four-float array native fills.
	 * getCoordinate3 is the three-component form.
	 */
	public SbVec4f getCoordinate4(int index) {
		SbVec4f result = new SbVec4f();
		getCoordinate4Impl(getNativeResourceHandle(), index, result.array);
		return result;
	}

	public SbVec2f getTextureCoordinate2(int index) {
		SbVec2f result = new SbVec2f();
		getTextureCoordinate2Impl(getNativeResourceHandle(), index,
				result.array);
		return result;
	}

	public SbVec4f getTextureCoordinate4(int index) {
		SbVec4f result = new SbVec4f();
		getTextureCoordinate4Impl(getNativeResourceHandle(), index,
				result.array);
		return result;
	}

	private static native long[] getProfileImpl(long handle);

	private static native int getNumProfileCoordinatesImpl(long handle);

	private static native void getProfileCoordinate2Impl(long handle,
			int index, float[] coord);

	private static native void getProfileCoordinate3Impl(long handle,
			int index, float[] coord);

	private static native int getTextureModelImpl(long handle);

	private static native String getTextureFileNameImpl(long handle);

	private static native byte[] getTextureImageImpl(long handle, int[] size,
			int[] numComps);

	private static native void getTextureMatrixImpl(long handle, float[] matrix);

	private static native void getTextureBlendColorImpl(long handle,
			float[] color);

	private static native int getTextureCoordinateBindingImpl(long handle);

	private static native int getTextureWrapSImpl(long handle);

	private static native int getTextureWrapTImpl(long handle);

	private static native long getTextureTransformNodeImpl(long handle);

	private static native int getDecimationTypeImpl(long handle);

	private static native float getDecimationPercentageImpl(long handle);

	private static native int getVertexOrderingImpl(long handle);

	private static native int getShapeTypeImpl(long handle);

	private static native int getFaceTypeImpl(long handle);

	private static native int getUnitsImpl(long handle);

	private static native int getLightModelImpl(long handle);

	private static native int getDrawStyleImpl(long handle);

	private static native void getMaterialImpl(long handle, float[] ambient,
			float[] diffuse, float[] specular, float[] emission,
			float[] shininess, float[] transparency, int index);

	private static native int getMaterialBindingImpl(long handle);

	private static native void getLightAttenuationImpl(long handle,
			float[] attenuation);

	private static native int getTransparencyTypeImpl(long handle);

	private static native int getNormalBindingImpl(long handle);

	private static native float getFocalDistanceImpl(long handle);

	private static native float getCreaseAngleImpl(long handle);

	private static native float getComplexityImpl(long handle);

	private static native int getComplexityTypeImpl(long handle);

	public float getComplexity() {
		return getComplexityImpl(getNativeResourceHandle());
	}

	/**
	 * The native int is turned into an SoComplexity.Types constant through
	 * IntegerValuedEnumHelper. Every enum getter below follows this pattern with its own enum
	 * class.
	 */
	public SoComplexity.Types getComplexityType() {
		return IntegerValuedEnumHelper.fromIntValue(SoComplexity.Types.class,
				getComplexityTypeImpl(getNativeResourceHandle()));
	}

	public int getNumProfileCoordinates() {
		return getNumProfileCoordinatesImpl(getNativeResourceHandle());
	}

	/**
	 * Profile coordinates come in two- and three-component forms, like the texture coordinates
	 * above. index is forwarded unchecked.
	 */
	public SbVec2f getProfileCoordinate2(int index) {
		SbVec2f result = new SbVec2f();
		getProfileCoordinate2Impl(getNativeResourceHandle(), index,
				result.array);
		return result;
	}

	public SbVec3f getProfileCoordinate3(int index) {
		SbVec3f result = new SbVec3f();
		getProfileCoordinate3Impl(getNativeResourceHandle(), index,
				result.array);
		return result;
	}

	public SoTexture.WrapType getTextureWrapS() {
		return IntegerValuedEnumHelper.fromIntValue(SoTexture.WrapType.class,
				getTextureWrapSImpl(getNativeResourceHandle()));
	}

	public SoTexture.WrapType getTextureWrapT() {
		return IntegerValuedEnumHelper.fromIntValue(SoTexture.WrapType.class,
				getTextureWrapTImpl(getNativeResourceHandle()));
	}

	public SoDecimationTypeElement.Types getDecimationType() {
		return IntegerValuedEnumHelper.fromIntValue(
				SoDecimationTypeElement.Types.class,
				getDecimationTypeImpl(getNativeResourceHandle()));
	}

	public float getDecimationPercentage() {
		return getDecimationPercentageImpl(getNativeResourceHandle());
	}

	public SoShapeHints.VertexOrderings getVertexOrdering() {
		return IntegerValuedEnumHelper.fromIntValue(
				SoShapeHints.VertexOrderings.class,
				getVertexOrderingImpl(getNativeResourceHandle()));
	}

	public SoShapeHints.ShapeTypes getShapeType() {
		return IntegerValuedEnumHelper.fromIntValue(
				SoShapeHints.ShapeTypes.class,
				getShapeTypeImpl(getNativeResourceHandle()));
	}

	public SoShapeHints.FaceTypes getFaceType() {
		return IntegerValuedEnumHelper.fromIntValue(
				SoShapeHints.FaceTypes.class,
				getFaceTypeImpl(getNativeResourceHandle()));
	}

	public SoUnits.UnitsType getUnits() {
		return IntegerValuedEnumHelper.fromIntValue(SoUnits.UnitsType.class,
				getUnitsImpl(getNativeResourceHandle()));
	}

	public SoLightModel.Models getLightModel() {
		return IntegerValuedEnumHelper.fromIntValue(SoLightModel.Models.class,
				getLightModelImpl(getNativeResourceHandle()));
	}

	public SoDrawStyle.Styles getDrawStyle() {
		return IntegerValuedEnumHelper.fromIntValue(SoDrawStyle.Styles.class,
				getDrawStyleImpl(getNativeResourceHandle()));
	}

	/**
	 * Four colors and two one-element float arrays are allocated as out-parameters, so one native
	 * call can return all six material values. index is forwarded as the last native argument. The
	 * returned Material holds new objects that are not shared with earlier calls.
	 */
	public Material getMaterial(int index) {
		Material result = new Material();
		SbColor ambient = new SbColor();
		SbColor diffuse = new SbColor();
		SbColor specular = new SbColor();
		SbColor emission = new SbColor();
		float[] shininess = new float[1];
		float[] transparency = new float[1];
		getMaterialImpl(getNativeResourceHandle(),
				(ambient != null) ? ambient.array : null,
				(diffuse != null) ? diffuse.array : null,
				(specular != null) ? specular.array : null,
				(emission != null) ? emission.array : null, shininess,
				transparency, index);
		result.ambient = ambient;
		result.diffuse = diffuse;
		result.specular = specular;
		result.emission = emission;
		// A one-element array serves as a float out-parameter, because Java cannot pass a
		// primitive by reference. The value is read back from slot 0.
		result.shininess = shininess[0];
		result.transparency = transparency[0];
		return result;
	}

	/**
	 * Shorthand for getMaterial(0).
	 */
	public Material getMaterial() {
		return getMaterial(0);
	}

	public SoMaterialBinding.Bindings getMaterialBinding() {
		return IntegerValuedEnumHelper.fromIntValue(
				SoMaterialBinding.Bindings.class,
				getMaterialBindingImpl(getNativeResourceHandle()));
	}

	public SbVec3f getLightAttenuation() {
		SbVec3f result = new SbVec3f();
		getLightAttenuationImpl(getNativeResourceHandle(), result.array);
		return result;
	}

	/**
	 * TransparencyTypes comes from SoGLRenderAction rather than from a node class, unlike the
	 * other enum getters.
	 */
	public SoGLRenderAction.TransparencyTypes getTransparencyType() {
		return IntegerValuedEnumHelper.fromIntValue(
				SoGLRenderAction.TransparencyTypes.class,
				getTransparencyTypeImpl(getNativeResourceHandle()));
	}

	public SoNormalBinding.Bindings getNormalBinding() {
		return IntegerValuedEnumHelper.fromIntValue(
				SoNormalBinding.Bindings.class,
				getNormalBindingImpl(getNativeResourceHandle()));
	}

	public float getFocalDistance() {
		return getFocalDistanceImpl(getNativeResourceHandle());
	}

	public float getCreaseAngle() {
		return getCreaseAngleImpl(getNativeResourceHandle());
	}

	public SbMatrix getTextureMatrix() {
		SbMatrix result = new SbMatrix();
		getTextureMatrixImpl(getNativeResourceHandle(), result.array);
		return result;
	}

	public SbColor getTextureBlendColor() {
		SbColor result = new SbColor();
		getTextureBlendColorImpl(getNativeResourceHandle(), result.array);
		return result;
	}

	public SoTextureCoordinateBinding.Bindings getTextureCoordinateBinding() {
		return IntegerValuedEnumHelper.fromIntValue(
				SoTextureCoordinateBinding.Bindings.class,
				getTextureCoordinateBindingImpl(getNativeResourceHandle()));
	}

	/**
	 * Native returns a raw handle, and ObjectManager.getManagedObjectFor turns that handle, boxed
	 * as a Long, into the Java SoTexture2Transform.
	 */
	public SoTexture2Transform getTextureTransformNode() {
		return ObjectManager.getManagedObjectFor(SoTexture2Transform.class,
				Long.valueOf(getTextureTransformNodeImpl(getNativeResourceHandle())));
	}

	/**
	 * The pixel bytes are the native return value, while size and numComps come back through
	 * out-parameters filled in the same call.
	 */
	public TextureImage getTextureImage() {
		TextureImage result = new TextureImage();
		SbVec2i32 size = new SbVec2i32();
		int[] numComps = new int[1];
		result.buffer = getTextureImageImpl(getNativeResourceHandle(),
				(size != null) ? size.array : null, numComps);
		result.size = size;
		result.numComps = numComps[0];
		return result;
	}

	public String getTextureFileName() {
		return getTextureFileNameImpl(getNativeResourceHandle());
	}

	public SoTexture.Models getTextureModel() {
		return IntegerValuedEnumHelper.fromIntValue(SoTexture.Models.class,
				getTextureModelImpl(getNativeResourceHandle()));
	}

	/**
	 * Native returns an array of node handles, and toVector builds the returned Vector of SoNode
	 * from them.
	 */
	public Vector<SoNode> getProfile() {
		return toVector(SoNode.class,
				getProfileImpl(getNativeResourceHandle()));
	}

	public SbMatrix getProjectionMatrix() {
		SbMatrix result = new SbMatrix();
		getProjectionMatrixImpl(getNativeResourceHandle(), result.array);
		return result;
	}

	private static native void getProjectionMatrixImpl(long handle,
			float[] matrix);

	/**
	 * Returns the native int as it is, without enum mapping.
	 */
	public int getSwitch() {
		return getSwitchImpl(getNativeResourceHandle());
	}

	private static native int getSwitchImpl(long handle);

	public SoPickStyle.Styles getPickStyle() {
		return IntegerValuedEnumHelper.fromIntValue(SoPickStyle.Styles.class,
				getPickStyleImpl(getNativeResourceHandle()));
	}

	private static native int getPickStyleImpl(long nativeResourceHandle);

	private static native int getCurrentResponseImpl(long nativeResourceHandle);

	private static native void enableElementImpl(String type, int stackIndex);

	/**
	 * This method is static, so it acts on an element type rather than on an action instance. The
	 * Java class is first mapped to its native type name. If the class has no mapping, an
	 * IllegalArgumentException is thrown before anything reaches native. stackIndex is forwarded
	 * unchanged.
	 */
	public static void enableElement(Class<? extends Inventor> type,
			int stackIndex) {
		String fullname = NativeTypeMap.getNativeTypeName(type);
		if (fullname == null) {
			throw new IllegalArgumentException();
		}
		enableElementImpl(fullname, stackIndex);
	}

	/**
	 * Maps the native response int through Responses, whose constants were themselves read from
	 * native, so the mapping uses the same numbering on both sides.
	 */
	public Responses getCurrentResponse() {
		return IntegerValuedEnumHelper.fromIntValue(Responses.class,
				getCurrentResponseImpl(getNativeResourceHandle()));
	}

	/**
	 * Font style is mapped through SoFont.RenderStyles, while getFontName and getFontSize return
	 * native values directly.
	 */
	public SoFont.RenderStyles getFontRenderStyle() {
		return IntegerValuedEnumHelper.fromIntValue(SoFont.RenderStyles.class,
				getFontRenderStyleImpl(getNativeResourceHandle()));
	}

	public float getFontSize() {
		return getFontSizeImpl(getNativeResourceHandle());
	}

}
