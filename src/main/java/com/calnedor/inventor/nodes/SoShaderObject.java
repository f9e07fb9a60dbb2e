/*
 * Abstract wrapper for native shader nodes. The protected constructor binds isActive, sourceType,
 * sourceProgram and parameter to the native fields with the same names. The integer values of the
 * SourceTypes and ShaderTypes constants are read from native code when each enum class
 * initializes. getShaderType asks the native node for its type and maps the resulting integer back
 * to a ShaderTypes constant.
 */
package com.calnedor.inventor.nodes;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.fields.SoMFUniformShaderParameter;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFFilePathString;
import com.calnedor.inventor.internal.JniInitializer;

/**
 * It has no public constructor, so concrete subclasses must create the native node and pass its
 * handle to the protected constructor.
 */
public abstract class SoShaderObject extends SoNode {

	/** Activation flag of the shader object. */
	public final SoSFBool isActive;
	
	/**
	 * Selects how sourceType interprets sourceProgram. Two constants carry deprecation markers but
	 * are still initialized from native code like the others.
	 */
	public enum SourceTypes implements IntegerValuedEnum {
		@Deprecated(since="10.0.0.0")
		ARB_PROGRAM(getARBPROGRAM()),
		@Deprecated(since="10.0.0.0")
		CG_PROGRAM(getCGPROGRAM()),
		GLSL_PROGRAM(getGLSLPROGRAM()),
		FILENAME(getFILENAME());
		SourceTypes(int i) {value=i;}
		private int value;
		public int getValue() {return value;}
		
		private static native int getARBPROGRAMNative();
		/**
		 * Each getter calls JniInitializer.checkInit() before its native read, because these run
		 * during enum class initialization.
		 */
		private static int getARBPROGRAM() { JniInitializer.checkInit(); return getARBPROGRAMNative(); }
		private static native int getCGPROGRAMNative();
		private static int getCGPROGRAM() { JniInitializer.checkInit(); return getCGPROGRAMNative(); }
		private static native int getGLSLPROGRAMNative();
		private static int getGLSLPROGRAM() { JniInitializer.checkInit(); return getGLSLPROGRAMNative(); }
		private static native int getFILENAMENative();
		private static int getFILENAME() { JniInitializer.checkInit(); return getFILENAMENative(); }
		
		// Returns the constant matching the given integer value.
		// @see IntegerValuedEnum
        public static SourceTypes valueOf(int i) { return IntegerValuedEnumHelper.fromIntValue(SourceTypes.class, i); }
	};

	/** Type of shader. */
	public enum ShaderTypes implements IntegerValuedEnum {
		/**
		 * The values are read from native code, so getShaderType depends on these constants
		 * holding exactly the integers the native side returns.
		 */
		VERTEX_SHADER(getVERTEXSHADER()),
		GEOMETRY_SHADER(getGEOMETRYSHADER()),
		FRAGMENT_SHADER(getFRAGMENTSHADER()),
		TESSELLATION_CONTROL_SHADER(getTESSELLATIONCONTROLSHADER()),
		TESSELLATION_EVALUATION_SHADER(getTESSELLATIONEVALUATIONSHADER()),
		COMPUTE_SHADER(getCOMPUTESHADER());
		ShaderTypes(int i) {value=i;}
		private int value;
		public int getValue() {return value;}

		private static native int getVERTEXSHADERNative();
		private static int getVERTEXSHADER() { JniInitializer.checkInit(); return getVERTEXSHADERNative(); }
		private static native int getGEOMETRYSHADERNative();
		private static int getGEOMETRYSHADER() { JniInitializer.checkInit(); return getGEOMETRYSHADERNative(); }
		private static native int getFRAGMENTSHADERNative();
		private static int getFRAGMENTSHADER() { JniInitializer.checkInit(); return getFRAGMENTSHADERNative(); }
		private static native int getTESSELLATIONCONTROLSHADERNative();
		private static int getTESSELLATIONCONTROLSHADER() { JniInitializer.checkInit(); return getTESSELLATIONCONTROLSHADERNative(); }
		private static native int getTESSELLATIONEVALUATIONSHADERNative();
		private static int getTESSELLATIONEVALUATIONSHADER() { JniInitializer.checkInit(); return getTESSELLATIONEVALUATIONSHADERNative(); }
		private static native int getCOMPUTESHADERNative();
		private static int getCOMPUTESHADER() { JniInitializer.checkInit(); return getCOMPUTESHADERNative(); }
		
		// Returns the constant matching the given integer value.
		// @see IntegerValuedEnum#getValue
        public static ShaderTypes valueOf(int i) { return IntegerValuedEnumHelper.fromIntValue(ShaderTypes.class, i); }
	};

	/**Determines how the sourceProgram is interpreted.*/
	
	public final SoSFEnum<SourceTypes> sourceType;
	
	/**Determines the location of the shader program, if read from a file.*/
	
	public final SoSFFilePathString sourceProgram;
	
	
	/**
	 * Bound to the native field named parameter in the constructor, like the other three fields.
	 */
	public final SoMFUniformShaderParameter parameter;

	static native String getClassTypeId();

	/**
	 * Takes the shader object's native handle and returns its type as a raw integer.
	 */
	static private native int getShaderTypeImpl(long shaderObject);

	/**
	 * Every field lookup happens after super() and initializeFields, using the native handle bound
	 * by the superclass.
	 */
	protected SoShaderObject(Inventor.ConstructorCommand construction,long backingStore) {
		super(construction,backingStore);
		Long fieldPtr;
		initializeFields();
		long nativeResourceHandle=getNativeResourceHandle();
		fieldPtr=getFieldHandle(nativeResourceHandle,"isActive");
		isActive=(SoSFBool)ObjectManager.getManagedObjectFor(SoSFBool.class,fieldPtr);
		fieldPtr=getFieldHandle(nativeResourceHandle,"sourceType");
		// Passing SourceTypes.class lets the managed field convert between native integers and
		// SourceTypes constants.
		sourceType=(SoSFEnum<SourceTypes>)ObjectManager.getManagedObjectFor(SoSFEnum.class,fieldPtr,com.calnedor.inventor.nodes.SoShaderObject.SourceTypes.class);
		fieldPtr=getFieldHandle(nativeResourceHandle,"sourceProgram");
		sourceProgram=(SoSFFilePathString)ObjectManager.getManagedObjectFor(SoSFFilePathString.class,fieldPtr);
		fieldPtr=getFieldHandle(nativeResourceHandle,"parameter");
		// Wrapped without an enum class, because this field holds uniform parameters.
		parameter=(SoMFUniformShaderParameter)ObjectManager.getManagedObjectFor(SoMFUniformShaderParameter.class,fieldPtr);
	}

	/** Returns the shader's type. */
	public ShaderTypes getShaderType(){
		// Queries the native node each time it is called, so the result is never cached on the
		// Java side.
		int result=
				getShaderTypeImpl(getNativeResourceHandle());
		// Maps the integer by value through IntegerValuedEnumHelper, so the result is the constant
		// whose native-read value matches it.
		return ShaderTypes.valueOf(result);
	}
}
