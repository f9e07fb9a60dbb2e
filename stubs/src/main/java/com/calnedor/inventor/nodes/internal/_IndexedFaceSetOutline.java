// Stand-in for the native scene-graph engine: indexed face set that can draw its face outlines in the same pass.
package com.calnedor.inventor.nodes.internal;

import com.calnedor.inventor.SbColor;
import com.calnedor.inventor.devices.SoBufferObject;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFInt32;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFColor;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSFNode;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoShaderObject;
import com.calnedor.inventor.nodes.SoShape;

/**
 * Faces through the vertices of vertexProperty, listed by coordIndex and ended by -1. With outline
 * SCREENSPACE the face edges are drawn in the same pass, in lineColor or through the colour map.
 */
public class _IndexedFaceSetOutline extends SoShape {

    /**
     * Faces or lines in a plain colour, or coloured through the colour map.
     */
    public enum ColorModes {
        COLOR,
        CONTOURING
    }

    /**
     * No outline, or an outline of constant width on screen.
     */
    public enum Outlines {
        DISABLED,
        SCREENSPACE
    }

    public final SoMFInt32 coordIndex = new SoMFInt32(this, "coordIndex", SoField.FieldTypes.EXPOSED_FIELD);

    public final SoMFInt32 materialIndex = new SoMFInt32(this, "materialIndex", SoField.FieldTypes.EXPOSED_FIELD);

    public final SoSFNode vertexProperty = new SoSFNode(this, "vertexProperty", SoField.FieldTypes.EXPOSED_FIELD, null);

    public final SoSFEnum<Outlines> outline = new SoSFEnum<Outlines>(this, "outline", SoField.FieldTypes.EXPOSED_FIELD,
            Outlines.class, Outlines.DISABLED);

    public final SoSFEnum<ColorModes> faceColorMode = new SoSFEnum<ColorModes>(this, "faceColorMode",
            SoField.FieldTypes.EXPOSED_FIELD, ColorModes.class, ColorModes.COLOR);

    public final SoSFEnum<ColorModes> lineColorMode = new SoSFEnum<ColorModes>(this, "lineColorMode",
            SoField.FieldTypes.EXPOSED_FIELD, ColorModes.class, ColorModes.COLOR);

    public final SoSFColor faceColor = new SoSFColor(this, "faceColor", SoField.FieldTypes.EXPOSED_FIELD,
            new SbColor(0.8f, 0.8f, 0.8f));

    public final SoSFColor lineColor = new SoSFColor(this, "lineColor", SoField.FieldTypes.EXPOSED_FIELD,
            new SbColor(0, 0, 0));

    public final SoSFFloat transparency = new SoSFFloat(this, "transparency", SoField.FieldTypes.EXPOSED_FIELD, 0);

    public final SoSFBool enableFading = new SoSFBool(this, "enableFading", SoField.FieldTypes.EXPOSED_FIELD, false);

    public final SoSFBool enableGpuColormap = new SoSFBool(this, "enableGpuColormap", SoField.FieldTypes.EXPOSED_FIELD,
            false);

    private volatile boolean m_bypassSinglePassOutline;

    private volatile SoShaderObject m_gpuColormap;

    private volatile SoBufferObject m_gpuColormapData;

    public _IndexedFaceSetOutline() {
        super();
    }

    /**
     * While on, the outline is left out of the face pass, though outline stays as it is.
     */
    public void bypassSinglePassOutline(boolean bypass) {
        m_bypassSinglePassOutline = bypass;
    }

    /**
     * Whether the state can draw the outline in the face pass. That needs a GPU rendering context,
     * which this stand-in never has, so no state can.
     */
    public boolean isCompatibleWithState(SoState state) {
        return false;
    }

    /**
     * The shader of the colour map and the values it maps, used when enableGpuColormap is on.
     */
    public void setGpuColormap(SoShaderObject colormap, SoBufferObject data) {
        m_gpuColormap = colormap;
        m_gpuColormapData = data;
    }
}
