// Stand-in for the native scene-graph engine: a render area with a transparency type.
package com.calnedor.inventor.viewercomponents;

import com.calnedor.inventor.actions.SoGLRenderAction;

public interface SiRenderAreaTransparency {

    void setTransparencyType(SoGLRenderAction.TransparencyTypes type);

    SoGLRenderAction.TransparencyTypes getTransparencyType();
}
