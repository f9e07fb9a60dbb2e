// Stand-in for the native scene-graph engine: detail of a picked line.
package com.calnedor.inventor.details;

public class SoLineDetail extends SoDetail {

    private int m_lineIndex;

    public SoLineDetail() {
        super();
    }

    public SoLineDetail(SoLineDetail detail) {
        super();
        m_lineIndex = detail.m_lineIndex;
    }

    /**
     * Index of the picked line within its shape.
     */
    public int getLineIndex() {
        return m_lineIndex;
    }

    @Override
    public SoDetail copy() {
        return new SoLineDetail(this);
    }
}
