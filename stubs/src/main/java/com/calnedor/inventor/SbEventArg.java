// Stand-in for the native scene-graph engine: argument of an engine event.
package com.calnedor.inventor;

public interface SbEventArg {

    Object getSource();
}
