// Stand-in for the native scene-graph engine: a render area with antialiasing.
package com.calnedor.inventor.viewercomponents;

import com.calnedor.inventor.SoSceneManager;

public interface SiRenderAreaAntialiasing {

    void setAntialiasingMode(SoSceneManager.AntialiasingModes mode);

    SoSceneManager.AntialiasingModes getAntialiasingMode();

    void setAntialiasingQuality(float quality);

    float getAntialiasingQuality();
}
