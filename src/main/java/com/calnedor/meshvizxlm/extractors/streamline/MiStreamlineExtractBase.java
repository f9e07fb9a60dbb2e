/*
 * Declares the integration settings shared by the streamline extractors: direction, maximum
 * length, step count, step length factor, minimum speed and lifetime.
 */
package com.calnedor.meshvizxlm.extractors.streamline;

import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;

public interface MiStreamlineExtractBase extends MiBaseExtractor{

    void setIntegrationDirection(IntegrationDirection dir);
    void setMaxLength(double length);
    void setIntegrationMaxStepNumber(int maxStepCount);
    void setMinSpeed(double minSpeed);
    void setIntegrationStepLengthFactor(double s);
    void setMaxLifeTime(double lifeTime);
}
