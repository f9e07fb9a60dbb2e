// Stand-in for the native scene-graph engine: detail of a picked face.
package com.calnedor.inventor.details;

public class SoFaceDetail extends SoDetail {

    public SoFaceDetail() {
        super();
    }

    public SoFaceDetail(SoFaceDetail detail) {
        super();
    }

    @Override
    public SoDetail copy() {
        return new SoFaceDetail(this);
    }
}
