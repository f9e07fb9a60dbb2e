// Stand-in for the native scene-graph engine: Java side of an engine event.
package com.calnedor.inventor;

/**
 * Subclasses attach their delegate to the engine event in addNativeEventHandler, keep the id the
 * engine returns in m_nativeEventHandler, and detach it with that id in removeNativeEventHandler.
 */
public abstract class SbEventHandler<ArgT extends SbEventArg> {

    protected long m_nativeEventHandler;

    protected SbEventHandler() {
    }

    protected abstract void addNativeEventHandler();

    protected abstract void removeNativeEventHandler();
}
