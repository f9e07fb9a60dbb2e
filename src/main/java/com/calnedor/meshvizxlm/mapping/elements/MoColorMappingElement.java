/*
 * State element that carries a scalar-to-color mapping down a traversal. set records the mapping
 * and its time stamp, or -1 when the mapping is null. copyMatchInfo keeps both so that matches can
 * compare them later, and a null mapping matches only another null mapping.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.elements.SoReplacedElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;

import java.awt.Color;

public class MoColorMappingElement extends SoReplacedElement
{
	public long timeStamp;
	public MiColorMapping<Double, Color> colorMapping = null;

	@Override
	public SoElement copyMatchInfo()
	{
		MoColorMappingElement elt = (MoColorMappingElement) super.copyMatchInfo();
		elt.colorMapping = colorMapping;
		elt.timeStamp = this.timeStamp;

		return elt;
	}

	@Override
	public boolean matches(SoElement elt)
	{
		try
		{
			MoColorMappingElement eltColorMapping = (MoColorMappingElement) elt;
			if (colorMapping == null)
				return (eltColorMapping.colorMapping == null);
			// Two non-null mappings match when their stamps are equal; the mapping references
			// themselves are not compared.
			return super.matches(elt) && (eltColorMapping.colorMapping != null) &&
					this.timeStamp == eltColorMapping.timeStamp;
		}
		catch (ClassCastException e)
		{
			return false;
		}
	}

	public static MiColorMapping<Double, Color> getColorMapping(SoState state)
	{
		MoColorMappingElement elt = (MoColorMappingElement) SoElement.getConstElement(state, MoColorMappingElement.class);

		// Returns the stored reference, not a copy; it stays null until set stores a mapping.
		return elt.colorMapping;
	}

	public MoColorMappingElement()
	{
		timeStamp = -1;

	}

	public static void set(SoState state, SoNode node, MiColorMapping<Double, Color> colorMapping)
	{
		MoColorMappingElement elt = (MoColorMappingElement) SoReplacedElement.getElement(state,
				MoColorMappingElement.class, node);
		if (elt != null)
		{
			elt.colorMapping = colorMapping;
			elt.timeStamp = colorMapping == null ? -1 : colorMapping.getTimeStamp();
		}
	}
}
