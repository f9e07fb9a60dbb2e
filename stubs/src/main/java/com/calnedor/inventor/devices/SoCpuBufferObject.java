// Stand-in for the native scene-graph engine: buffer object in main memory.
package com.calnedor.inventor.devices;

public class SoCpuBufferObject extends SoBufferObject {

    public SoCpuBufferObject() {
        super(ConstructorCommand.CreateInstance, ZeroHandle);
    }

    protected SoCpuBufferObject(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }
}
