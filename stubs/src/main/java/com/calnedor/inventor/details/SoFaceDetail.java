// Stand-in for the native scene-graph engine: detail of a picked face.
package com.calnedor.inventor.details;

public class SoFaceDetail extends SoDetail {

    private int m_faceIndex;

    public SoFaceDetail(SoFaceDetail detail) {
        super();
        m_faceIndex = detail.m_faceIndex;
    }

    /**
     * Index of the picked face within its shape.
     */
    public int getFaceIndex() {
        return m_faceIndex;
    }

    @Override
    public SoDetail copy() {
        return new SoFaceDetail(this);
    }
}
