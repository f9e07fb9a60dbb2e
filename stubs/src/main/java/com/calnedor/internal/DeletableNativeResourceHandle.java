// Stand-in for the native scene-graph engine: handle that deletes the engine object it owns.
package com.calnedor.internal;

import com.calnedor.inventor.Inventor;

/**
 * Deletes the engine object exactly once: on explicit dispose, or after the owner has been
 * collected, through ProcessReferenceQueueBounded.
 */
public abstract class DeletableNativeResourceHandle extends AbstractNativeResourceHandle {

    protected DeletableNativeResourceHandle(Inventor owner, long handle, Inventor.ConstructorCommand command) {
        super(owner, handle, command);
        if (handle != Inventor.ZeroHandle) {
            ProcessReferenceQueueBounded.track(owner, this);
        }
    }

    protected abstract void deleteNativeHandle(long nativeResourceHandle);

    @Override
    protected void releaseNativeResource(long handle) {
        deleteNativeHandle(handle);
    }
}
