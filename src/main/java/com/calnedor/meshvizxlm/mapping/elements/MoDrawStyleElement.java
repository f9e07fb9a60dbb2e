/*
 * State element that carries display flags for faces, edges and points, plus a fading threshold.
 * set copies these from an MoDrawStyle node's fields and marks the element as set. getDrawStyle
 * returns a new DrawStyle copy, or the defaults (faces shown, edges and points hidden, threshold
 * 0) when no element exists or none was set. matches compares every stored field, and
 * copyMatchInfo copies the same ones.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.elements.SoReplacedElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.nodes.MoDrawStyle;

public class MoDrawStyleElement extends SoReplacedElement
{

	/**
	 * Value copy returned to callers; its displaySolid holds the element's displayFaces.
	 */
	public static class DrawStyle
	{
		public boolean displaySolid;
		public boolean displayEdges;
		public boolean displayPoints;
		public boolean isSet;
		public float fadingThreshold;
	}

	public boolean displayFaces = true;
	public boolean displayEdges = false;
	public boolean displayPoints = false;
	/**
	 * False until set runs; while it is false, getDrawStyle ignores the stored flags and returns
	 * the defaults.
	 */
	public boolean isSet;
	public float fadingThreshold = 0.0f;

	public MoDrawStyleElement()
	{
		isSet = false;
	}

	@Override
	public boolean matches(SoElement elt)
	{
		try

		{
			MoDrawStyleElement eltDrawStyle = (MoDrawStyleElement) elt;
			// The float threshold is compared with ==, so any change, for example 0.5 to 0.51,
			// breaks the match.
			return super.matches(elt) &&
					this.isSet == eltDrawStyle.isSet &&
					this.displayEdges == eltDrawStyle.displayEdges &&
					this.displayPoints == eltDrawStyle.displayPoints &&
					this.displayFaces == eltDrawStyle.displayFaces &&
					this.fadingThreshold == eltDrawStyle.fadingThreshold;
		}
		catch (ClassCastException e)
		{
			return false;
		}
	}

	@Override
	public SoElement copyMatchInfo()
	{
		MoDrawStyleElement elt = (MoDrawStyleElement) super.copyMatchInfo();

		elt.isSet = this.isSet;
		elt.displayEdges = displayEdges;
		elt.displayPoints = displayPoints;
		elt.displayFaces = displayFaces;
		elt.fadingThreshold = fadingThreshold;

		return elt;
	}

	public static float getFadingThreshold(SoState state)
	{
		DrawStyle result = getDrawStyle(state);
		// Falls back to the default threshold of 0 when the style is unset.
		return result.fadingThreshold;
	}

	public static DrawStyle getDrawStyle(SoState state)
	{
		MoDrawStyleElement elt = (MoDrawStyleElement) SoElement.getConstElement(state,
				MoDrawStyleElement.class);

		if (elt == null || !elt.isSet)
		{
			return getDefault();
		}

		DrawStyle d = new DrawStyle();
		d.displayEdges = elt.displayEdges;
		d.displayPoints = elt.displayPoints;
		d.displaySolid = elt.displayFaces;
		d.fadingThreshold = elt.fadingThreshold;
		d.isSet = elt.isSet;

		return d;

	}

	public static void set(SoState state, MoDrawStyle node)
	{
		MoDrawStyleElement elt = (MoDrawStyleElement) SoReplacedElement.getElement(state,
				MoDrawStyleElement.class, node);
		if (elt != null)
		{
			elt.displayFaces = node.displayFaces.getValue();
			elt.displayEdges = node.displayEdges.getValue();
			elt.displayPoints = node.displayPoints.getValue();
			elt.fadingThreshold = node.fadingThreshold.getValue();

			// Without this flag getDrawStyle would keep returning the defaults.
			elt.isSet = true;
		}

	}

	public static DrawStyle getDefault()
	{
		DrawStyle d = new DrawStyle();
		d.displaySolid = true;
		d.displayEdges = false;
		d.displayPoints = false;
		d.fadingThreshold = 0;
		d.isSet = false;

		return d;
	}
}
