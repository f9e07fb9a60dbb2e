/*
 * Adapts a vertex-based hexahedral IJK mesh to CurvilinearExtractorBase. Cell lookup and vector
 * sampling go to a VertexHexahedronIjkLocator, and geometry and layout come from the mesh.
 * computeStepLength loads the current cell's corners into a reused HexahedronCell and scales its
 * longest edge by stepFactor. For example, an edge of 2.0 with a factor of 0.5 gives 1.0. reset
 * installs the geometry's cell storage layout in HexahedronCell before the base reset runs.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class VertexHexahedronData<T extends MiTopologyIjk,G extends MiGeometryHexahedronIjk> 
                        extends CurvilinearExtractorBase<T> 
{
    
    private HexahedronCell volumeCalculator;
    private MiVolumeMeshVertexHexahedronIjk<T,G> mesh3;
    
    @Override
    public MiGeometry createGeometry() {
        return this.mesh3.getGeometry();
    }
    
    @Override
    public double computeStepLength() {        
        int[] ijk = this.locator.getCellIjk();
        // The locator must already point at a cell, because its IJK picks which corners are
        // loaded.
        this.volumeCalculator.loadCellCoords(this.mesh3.getGeometry(), ijk);
        return this.stepFactor * this.volumeCalculator.getMaxEdgeLength();
    }

    public VertexHexahedronData(MiVolumeMeshVertexHexahedronIjk<T,G> mesh) 
    {
        super( mesh );
        this.locator = new VertexHexahedronIjkLocator<>( mesh );
        this.mesh3 = mesh;
        this.volumeCalculator = new HexahedronCell();
    }

    
    @Override
    public StorageLayoutIJK getLayout() { 
        return this.mesh3.getGeometry().getStorageLayout();
    }

    @Override
    public double[] computeVector(MiDataSet dataSet, double[] output) {
        return this.locator.getVec3Value((MiVec3dSetIjk)dataSet);
    }

    @Override
    public void reset() {
        // This is a static call, so it sets the vertex table for every HexahedronCell and not just
        // this extractor's.
        HexahedronCell.setVertexTable( this.mesh3.getGeometry().getCellStorageLayout() );
        super.reset();
    }
}
