package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

/**
 * An entry in the array of geometries comprising the composite geometry
 */
public class GeometryPart
{
    /**
     * The last recorded time stamp of the geometry part
     */
    public long partTimeStamp;
    /**
     * The geometry contributed by this part of the mesh
     */
    public MiGeometryI geometry;
    /**
     * The end index (exclusive) of this part within the composite geometry
     */
    public long offset;

    public GeometryPart(CompositeGeometry composite, MiGeometryI geometry, long partTimeStamp, long offset)
    {
        this.geometry = geometry;
        this.partTimeStamp = partTimeStamp;
        int count = composite.parts.size();
        // The offsets are cumulative, each additional geometry starts where the previous ends
        this.offset = (count == 0) ? offset : composite.parts.get(count-1).offset + offset;
    }
}
