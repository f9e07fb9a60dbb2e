// Stand-in for the native scene-graph engine: handle of an engine object the wrapper does not own.
package com.calnedor.internal;

import com.calnedor.inventor.Inventor;

/**
 * Releasing this handle leaves the engine object in place.
 */
public class NativeResourceHandle extends AbstractNativeResourceHandle {

    public NativeResourceHandle(Inventor owner, long handle, Inventor.ConstructorCommand command) {
        super(owner, handle, command);
    }
}
