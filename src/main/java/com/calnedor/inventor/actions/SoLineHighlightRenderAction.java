package com.calnedor.inventor.actions;

import com.calnedor.internal.NativeTypeMap;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SbColor;
import com.calnedor.inventor.SbViewportRegion;

/**
 * An action that sets the line and point parameters used when highlighting a path. This class performs the same function as {@link SoHighlightRenderAction} with the additional features of giving you the ability to specify line and point characteristics for the highlight.
 */
public class SoLineHighlightRenderAction extends SoHighlightRenderAction {
	/**
	 * class constructor
	 */
	@SuppressWarnings("OverridableMethodCallInConstructor")
	protected SoLineHighlightRenderAction(Inventor.ConstructorCommand cmd, long handle)
	{
		super(cmd, handle);

		// Runs after super(cmd, handle), so the handle has already been handed to the base class.
		initializeFields();
	}

	/**
	 * Overridden from parent for internal purposes
	 * @return class type identifier
	 */
	@SuppressWarnings("unused")
	static native String getClassTypeId();

	/**
	 * Creates an action with default parameters.
	 */
	public SoLineHighlightRenderAction()
	{
		// The default constructor uses ctorImpl, which takes no viewport region.
		this(Inventor.ConstructorCommand.CreateInstance, ctorImpl());
	}

	private static native long ctorImpl();

	/**
	 * Creates an action with the given viewport region.
 	 */
	public SoLineHighlightRenderAction(SbViewportRegion region)
	{
		// A null region sends Inventor.ZeroHandle through ctorImpl1.
		this(Inventor.ConstructorCommand.CreateInstance, ctorImpl1(region != null ? region.getNativeResourceHandle() : Inventor.ZeroHandle));
	}

	private static native long ctorImpl1(long region);

	/**
	 * Returns the LineHighlightRenderAction line width.
	 * @return The line width.
	 */
	public float getLineWidth()
	{
		return getLineWidthImpl(getNativeResourceHandle());
	}

	private static native float getLineWidthImpl(long nativeHandle);

	/**
	 * Returns the LineHighlightRenderAction line style pattern.
	 * @return The line style pattern.
	 */
	public short getLinePattern()
	{
		return getLinePatternImpl(getNativeResourceHandle());
	}

	private static native short getLinePatternImpl(long nativeHandle);

	/**
	 * Returns the LineHighlightRenderAction point size.
	 * @return The point size.
	 */
	public float getPointSize()
	{
		return getPointSizeImpl(getNativeResourceHandle());
	}

	private static native float getPointSizeImpl(long nativeHandle);

	/**
	 * Sets the LineHighlightRenderAction line width.
	 * @param aLineWidth The line width.
	 */
	public void setLineWidth(float aLineWidth)
	{
		setLineWidthImpl(getNativeResourceHandle(), aLineWidth);
	}

	private static native void setLineWidthImpl(long nativeHandle, float aLineWidth);

	/**
	 * Sets the LineHighlightRenderAction point size.
	 * @param aPointSize The point size.
	 */
	public void setPointSize(float aPointSize)
	{
		setPointSizeImpl(getNativeResourceHandle(), aPointSize);
	}

	private static native void setPointSizeImpl(long nativeHandle, float aPointSize);

	/**
	 * The given action class will store its own element types. When an action class is instantiated, it stores a list of the element types which are enabled for that action class.
	 *
	 * This is a static list (A given action class will always have the same list of elements enabled).
	 *
	 * This routine should be called only in the class initialization method of the new element class.
	 * @param classType The element's node
	 * @param aInheritedElementId The element's type
	 */
	public static void enableElement(Class<? extends Inventor> classType, int aInheritedElementId)
	{
		String name = NativeTypeMap.getNativeTypeName(classType);
		// An unmapped class raises IllegalArgumentException with no message. Native registration
		// happens only for a resolved name.
		if (name == null)
			throw new IllegalArgumentException();
		else
			enableElementImpl(name, aInheritedElementId);
	}

	private static native void enableElementImpl(String classType, int aInheritedElementId);

	/**
	 * Returns the LineHighlightRenderAction highlight color.
	 * @return The highlight color.
	 */
	public SbColor getColor()
	{
		// A new SbColor is created on each call and its backing array is handed to native code.
		// Editing the result does not change the highlight color.
		SbColor color = new SbColor();
		getColorImpl(getNativeResourceHandle(), color.array);
		return color;
	}

	private static native void getColorImpl(long nativeHandle, float[] color);

	/**
	 * Sets the LineHighlightRenderAction color.
	 * @param aColor The color.
	 */
	public void setColor(SbColor aColor)
	{
		// A null color sends a null array to native code.
		setColorImpl(getNativeResourceHandle(), aColor != null ? aColor.array : null);
	}

	private static native void setColorImpl(long nativeHandle, float[] aColor);

	/**
	 * Sets the LineHighlightRenderAction line pattern.
	 * @param aLinePattern The line pattern.
	 */
	public void setLinePattern(short aLinePattern)
	{
		// The pattern is passed through unchanged as a 16-bit short.
		setLinePatternImpl(getNativeResourceHandle(), aLinePattern);
	}

	private static native void setLinePatternImpl(long nativeHandle, short aLinePattern);
}
