/*
 * State element that carries how faces, lines and markers are colored, their fixed colors and a
 * transparency. set stores the values given for a node and marks the element as set. getMaterial
 * returns a Material holding new SbColor copies, or getDefault's values when the state holds no
 * element. getDefault and the constructor use the same defaults: contouring for all three, white
 * faces, red lines, green markers and zero transparency. copyMatchInfo and matches copy and
 * compare the same fields, including isPickable, which getMaterial does not return.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.SbColor;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.elements.SoReplacedElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mapping.nodes.MoMaterial;

public class MoMaterialElement extends SoReplacedElement
{
	/**
	 * Value copy handed out by getMaterial and getDefault; each of its colors is its own SbColor
	 * object.
	 */
	public static class Material
	{
		public boolean isSet;
		public MoMaterial.ColoringType coloring;
		public SbColor color;
		public MoMaterial.ColoringType lineColoring;
		public SbColor lineColor;
		public MoMaterial.ColoringType markerColoring;
		public SbColor markerColor;
		public float transparency;
	}

	public MoMaterial.ColoringType coloring = MoMaterial.ColoringType.CONTOURING;
	public MoMaterial.ColoringType lineColoring;
	public MoMaterial.ColoringType markerColoring;
	public SbColor color;
	public SbColor lineColor;
	public SbColor markerColor;
	public float transparency;
	public boolean isPickable=false;
	public boolean isSet;

	public static Material getDefault()
	{
		Material m = new Material();

		m.coloring = MoMaterial.ColoringType.CONTOURING;
		m.color = new SbColor(1.0f, 1.0f, 1.0f);
		m.lineColoring = MoMaterial.ColoringType.CONTOURING;
		m.lineColor = new SbColor(1.0f, 0.0f, 0.0f);
		m.markerColoring = MoMaterial.ColoringType.CONTOURING;
		m.markerColor = new SbColor(0.0f, 1.0f, 0.0f);
		m.transparency = 0.0f;
		m.isSet = false;

		return m;

	}

	@Override
	public SoElement copyMatchInfo()
	{
		MoMaterialElement elt = (MoMaterialElement) super.copyMatchInfo();
		elt.isSet = isSet;
		elt.coloring = coloring;
		// Colors go through setValue on the copy's own SbColor fields rather than assigning this
		// element's references.
		elt.color.setValue(color);
		elt.lineColoring = lineColoring;
		elt.lineColor.setValue(lineColor);
		elt.markerColoring = markerColoring;
		elt.markerColor.setValue(markerColor);
		elt.transparency = transparency;
		elt.isPickable = isPickable;

		return elt;
	}

	public static void set(SoState state, SoNode node, MoMaterial.ColoringType coloringType, SbColor color,
			MoMaterial.ColoringType lineColoringType, SbColor lineColor, MoMaterial.ColoringType markerColoringType,
			SbColor markerColor, float transparency)
	{
		MoMaterialElement elt = (MoMaterialElement) SoReplacedElement.getElement(state, MoMaterialElement.class, node);
		if (elt != null)
		{
			elt.coloring = coloringType;
			// Unlike getMaterial, set stores the passed SbColor references themselves.
			elt.color = color;
			elt.lineColoring = lineColoringType;
			elt.lineColor = lineColor;
			elt.markerColoring = markerColoringType;
			elt.markerColor = markerColor;
			elt.transparency = transparency;
			elt.isSet = true;
		}
	}

	@Override
	public boolean matches(SoElement elt)
	{
		try

		{
			MoMaterialElement eltMaterial = (MoMaterialElement) elt;
			// Colors are compared with equals and transparency with ==, so even a transparency of
			// 0.0 against 0.01 counts as a change.
			return super.matches(elt) &&
					this.isSet == eltMaterial.isSet &&
					this.coloring == eltMaterial.coloring &&
					this.color.equals(eltMaterial.color) &&
					this.lineColoring == eltMaterial.lineColoring &&
					this.lineColor.equals(eltMaterial.lineColor) &&
					this.markerColoring == eltMaterial.markerColoring &&
					this.markerColor.equals(eltMaterial.markerColor) &&
					this.transparency == eltMaterial.transparency &&
					this.isPickable == eltMaterial.isPickable;
		}
		catch (ClassCastException e)
		{
			return false;
		}

	}

	public static Material getMaterial(SoState state)
	{
		Material result = new Material();
		MoMaterialElement elt = (MoMaterialElement) SoElement.getConstElement(state, MoMaterialElement.class);

		// With no element, the defaults come back with isSet false. An element that exists but was
		// never set still yields its constructor defaults, also with isSet false.
		if (elt == null)
		{
			return getDefault();
		}

		result.coloring = elt.coloring;
		result.color = new SbColor(elt.color);
		result.lineColoring = elt.lineColoring;
		result.lineColor = new SbColor(elt.lineColor);
		result.markerColoring = elt.markerColoring;
		result.markerColor = new SbColor(elt.markerColor);
		result.transparency = elt.transparency;
		result.isSet = elt.isSet;

		return result;
	}

	public MoMaterialElement()
	{
		color = new SbColor(1.0f, 1.0f, 1.0f);
		lineColoring = MoMaterial.ColoringType.CONTOURING;
		lineColor = new SbColor(1.0f, 0.0f, 0.0f);
		markerColoring = MoMaterial.ColoringType.CONTOURING;
		markerColor = new SbColor(0.0f, 1.0f, 0.0f);
		transparency = 0;
		isPickable=false;
		isSet = false;

	}
}
