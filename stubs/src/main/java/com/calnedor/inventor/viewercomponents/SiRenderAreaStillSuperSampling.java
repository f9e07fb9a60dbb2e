// Stand-in for the native scene-graph engine: a render area with still super sampling.
package com.calnedor.inventor.viewercomponents;

public interface SiRenderAreaStillSuperSampling {

    void setStillSuperSamplingQuality(float quality);

    float getStillSuperSamplingQuality();

    void setStillSuperSamplingDelay(int delay);

    int getStillSuperSamplingDelay();
}
