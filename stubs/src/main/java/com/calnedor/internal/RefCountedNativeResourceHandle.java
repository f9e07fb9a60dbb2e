// Stand-in for the native scene-graph engine: handle of a reference-counted engine object.
package com.calnedor.internal;

import com.calnedor.inventor.Inventor;

/**
 * Without the engine the wrapper holds the only reference to the engine object, which releasing
 * drops: the count is the one every handle gives.
 */
public class RefCountedNativeResourceHandle extends AbstractNativeResourceHandle {

    public RefCountedNativeResourceHandle(Inventor owner, long handle, Inventor.ConstructorCommand command) {
        super(owner, handle, command);
    }
}
