// Stand-in for the native scene-graph engine: handle of a reference-counted engine object.
package com.calnedor.internal;

import com.calnedor.inventor.Inventor;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the references to the engine object. Without the engine the wrapper holds the only one,
 * which releasing drops.
 */
public class RefCountedNativeResourceHandle extends AbstractNativeResourceHandle {

    private final AtomicInteger m_refCount = new AtomicInteger(1);

    public RefCountedNativeResourceHandle(Inventor owner, long handle, Inventor.ConstructorCommand command) {
        super(owner, handle, command);
    }

    @Override
    public int getRefCount() {
        return m_refCount.get();
    }

    @Override
    protected void releaseNativeResource(long handle) {
        m_refCount.decrementAndGet();
    }
}
