// Stand-in for the native scene-graph engine: base of the fields that hold several values.
package com.calnedor.inventor.fields;

/**
 * Holds num values. setNum keeps the first values and fills new ones with zero or null.
 */
public abstract class SoMField extends SoField {

    protected int num;

    protected SoMField(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    protected SoMField(SoFieldContainer container, String name, FieldTypes type) {
        super(container, name, type);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        resizeValues(num);
        this.num = num;
        valueChanged();
    }

    /**
     * Resizes the stored values to newNum values, before num changes. A field whose values are held
     * by the engine object has nothing to resize in Java.
     */
    protected void resizeValues(int newNum) {
    }
}
