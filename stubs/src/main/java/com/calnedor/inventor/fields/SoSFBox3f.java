// Stand-in for the native scene-graph engine: field holding one 3D box of floats.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.SbBox3f;

public class SoSFBox3f extends SoField {

    private final SbBox3f m_value = new SbBox3f();

    protected SoSFBox3f(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    public SoSFBox3f(SoFieldContainer container, String name, FieldTypes type, SbBox3f defaultValue) {
        super(container, name, type);
        System.arraycopy(defaultValue.array, 0, m_value.array, 0, 6);
    }

    public void setValue(float xmin, float ymin, float zmin, float xmax, float ymax, float zmax) {
        synchronized (m_value) {
            float[] box = m_value.array;
            box[0] = xmin;
            box[1] = ymin;
            box[2] = zmin;
            box[3] = xmax;
            box[4] = ymax;
            box[5] = zmax;
        }
        valueChanged();
    }

    @Override
    protected void copyValueFrom(SoField source) {
        SbBox3f value = ((SoSFBox3f) source).m_value;
        synchronized (value) {
            System.arraycopy(value.array, 0, m_value.array, 0, 6);
        }
    }
}
