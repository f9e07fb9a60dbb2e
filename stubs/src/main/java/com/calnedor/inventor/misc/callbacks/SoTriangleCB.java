// Stand-in for the native scene-graph engine: base of SoCallbackAction triangle callbacks.
package com.calnedor.inventor.misc.callbacks;

import com.calnedor.inventor.Inventor;

/**
 * Registered with the engine together with its own handle; the registering object keeps it
 * reachable.
 */
public abstract class SoTriangleCB extends Inventor {
}
