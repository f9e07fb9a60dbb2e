// Stand-in for the native scene-graph engine: field holding one file path.
package com.calnedor.inventor.fields;

public class SoSFFilePathString extends SoSFString {

    protected SoSFFilePathString(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }
}
