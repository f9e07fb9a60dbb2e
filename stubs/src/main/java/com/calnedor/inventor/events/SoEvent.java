// Stand-in for the native scene-graph engine: an input event, passed to the engine by handle.
package com.calnedor.inventor.events;

import com.calnedor.inventor.Inventor;

public class SoEvent extends Inventor {

    protected SoEvent(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

}
