// Stand-in for the native scene-graph engine: a render area that takes events.
package com.calnedor.inventor.viewercomponents;

import com.calnedor.inventor.events.SoEvent;
import com.calnedor.inventor.nodes.SoInteractiveComplexity;

import java.util.Collection;

public interface SiRenderAreaInteractive {

    void setInteractiveMode(SoInteractiveComplexity.InteractiveModes mode);

    SoInteractiveComplexity.InteractiveModes getInteractiveMode();

    boolean processEvent(SoEvent event);

    boolean processEvents(Collection<SoEvent> eventList);
}
