// Stand-in for the native scene-graph engine: per-instance values of a multiple-instance group.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.devices.SoBufferObject;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFBufferObject;

/**
 * value holds one value per instance.
 */
public class SoInstanceParameter extends SoNode {

    /**
     * The per-instance values the engine knows how to apply.
     */
    public enum PredefinedParameters {
        TRANSLATION,
        ROTATION,
        SCALE,
        COLOR,
        TRANSPARENCY
    }

    public final SoSFBufferObject value = new SoSFBufferObject(this, "value", SoField.FieldTypes.EXPOSED_FIELD, null);

    private PredefinedParameters m_predefinedParameter;

    protected SoInstanceParameter() {
        super();
    }

    /**
     * A parameter of that predefined kind, whose values are in values.
     */
    public static SoInstanceParameter createPredefinedParameter(PredefinedParameters paramKind, SoBufferObject values) {
        SoInstanceParameter parameter = new SoInstanceParameter();
        parameter.m_predefinedParameter = paramKind;
        parameter.value.setValue(values);
        return parameter;
    }
}
