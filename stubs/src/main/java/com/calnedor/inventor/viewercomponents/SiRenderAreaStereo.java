// Stand-in for the native scene-graph engine: a render area with stereo.
package com.calnedor.inventor.viewercomponents;

public interface SiRenderAreaStereo {

    void setStereoParameters(SoStereoParameters parameters);

    SoStereoParameters getStereoParameters();

    void activateStereo(boolean activated);

    boolean isStereoActivated();
}
