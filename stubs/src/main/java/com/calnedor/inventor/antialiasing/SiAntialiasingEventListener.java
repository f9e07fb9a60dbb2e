// Stand-in for the native scene-graph engine: a listener of antialiasing events.
package com.calnedor.inventor.antialiasing;

/**
 * Handed to the engine by its handle; any Inventor object that implements it has one.
 */
public interface SiAntialiasingEventListener {

    Long getNativeResourceHandle();
}
