// Stand-in for the native scene-graph engine: base of the elements holding one float.
package com.calnedor.inventor.elements;

public abstract class SoFloatElement extends SoReplacedElement {

    protected SoFloatElement(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    protected SoFloatElement(ConstructorCommand command, String nativeCtorName, Object... args) {
        super(command, nativeCtorName, args);
    }
}
