// Stand-in for the native scene-graph engine: holder of the handle of one wrapper.
package com.calnedor.internal;

import com.calnedor.inventor.Inventor;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds the handle of one Inventor object until it is released. The handle is released once; after
 * that it reads as zero.
 */
public abstract class AbstractNativeResourceHandle {

    private final AtomicLong m_handle;

    protected AbstractNativeResourceHandle(Inventor owner, long handle, Inventor.ConstructorCommand command) {
        m_handle = new AtomicLong(handle);
    }

    public long getHandle() {
        return m_handle.get();
    }

    public boolean isReleased() {
        return m_handle.get() == Inventor.ZeroHandle;
    }

    /**
     * Number of references to the engine object: the wrapper's own, until it is released.
     */
    public int getRefCount() {
        return isReleased() ? 0 : 1;
    }

    /**
     * Releases the handle; only the first call reaches releaseNativeResource.
     */
    public void release() {
        long handle = m_handle.getAndSet(Inventor.ZeroHandle);
        if (handle != Inventor.ZeroHandle) {
            releaseNativeResource(handle);
        }
    }

    /**
     * What releasing does to the engine object. A handle that does not own it leaves it alone.
     */
    protected void releaseNativeResource(long handle) {
    }
}
