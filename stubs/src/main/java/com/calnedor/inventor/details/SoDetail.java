// Stand-in for the native scene-graph engine: base of the details of a picked point.
package com.calnedor.inventor.details;

import com.calnedor.inventor.Inventor;

/**
 * What part of a shape a pick hit.
 */
public abstract class SoDetail extends Inventor {

    protected SoDetail() {
        super();
    }

    /**
     * A new detail of the same class with the same content.
     */
    public abstract SoDetail copy();
}
