package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;

/**
 * Surface mesh whose cells are shrunk towards the centre of their input cell by a scale factor.
 *
 * When the scale factor is changed for an already scaled mesh, the topology is kept
 * and only the node positions are moved.
 */
public class ScaledMesh<CellT extends MiCell>
        extends AbstractExtractedMesh<CellT, MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>>
        implements MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> {

    private boolean isScaled;//false until applyScale has run since the last clear
    public double scaleFactor;
    public ExplicitSurfaceTopology scaledTopology = new ExplicitSurfaceTopology();

    /**
     * Adjusts node positions according to the new scale, or applies the scale if it was never applied
     */
    public void rescale(MiGeometryI inputGeometry, double tolerance) {
        if (!isScaled) {
            applyScale(inputGeometry, tolerance);
        } else {
            if (tolerance == 0.) {
                tolerance = 1.e-8;
            }

            //use the centre of each input cell as adjustment
            ExplicitSurfaceTopology g = scaledTopology;
            double b = tolerance / scaleFactor;
            double a = 1.0 - b;
            int size = (int) scaledTopology.getNumCells();
            for (int k = 0; k < size; k++) {
                ExplicitPolygonCell cell = (ExplicitPolygonCell) g.getCell(k);

                //tolerance adjustment
                MiCell ca2 = topology.getCell(g.getInputCellIdI(k));
                double[] c = ca2.getCenter(inputGeometry);
                double cx = c[0] * a;
                double cy = c[1] * a;
                double cz = c[2] * a;
                int numNodes = cell.getNumNodes();
                for (int i = 0; i < numNodes; i++) //for each node in the cell
                {
                    int nodeIdx = (int) cell.getNodeIndex(i);
                    double[] nodeCoord = nodeMap.getCoord(nodeIdx);
                    //move the coord from the current scale to the new one
                    nodeMap.setCoord(nodeIdx, new double[]{
                            nodeCoord[0]*b + cx,
                            nodeCoord[1]*b + cy,
                            nodeCoord[2]*b + cz});

                }
            }
            scaleFactor = tolerance;
            nodeMap.markModified();

        }
    }

    public <ExtractedCell extends MeXSurfaceCell> void buildTopology(
            NodeIndexRemapper nodeIdx2NodeMap,
            MeXSurfaceTopologyExplicitI<ExtractedCell> surfaceCells) {
        long numCells = surfaceCells.getNumCells();
        clear();

        nodeIdx2NodeMap.beginSurfaces(scaledTopology, nodeMap);
        for (long surfaceCellIdx = 0; surfaceCellIdx < numCells; surfaceCellIdx++) {
            SurfaceCellIndex surfaceCell = (SurfaceCellIndex) surfaceCells.getCell(surfaceCellIdx);
            long cellIndex = surfaceCell.getIndex();
            long numNodes = nodeMap.getSize();

            long numCellsAdded = nodeIdx2NodeMap.addSurfaceCell(surfaceCell, topology.getCell(cellIndex));

            //adjust node map
            long numNodesAdded = nodeMap.getSize() - numNodes;
            for (long i = 0; i < numNodesAdded; i++) {
                nodeIds.add(cellIndex);
            }

            //adjust cell toplogy
            long surfaceTopologyIndex = scaledTopology.getNumCells() - 1;

            for (long cellsWritten = 0; cellsWritten < numCellsAdded; cellsWritten++) {
                scaledTopology.mapCell(surfaceTopologyIndex, cellIndex);
                surfaceTopologyIndex -= 1;
            }
        }
        nodeIdx2NodeMap.finishSurfaces();
    }

    /**
     * Uses the tolerance to adjust the distance a node is from the centre of its input cell.
     * New topology and node structures are built and replace the current ones.
     */
    public void applyScale(MiGeometryI inputGeometry, double tolerance) {
        if (tolerance == 0.) {
            tolerance = 1.e-8;
        }

        //store reference to old structures
        ExplicitSurfaceTopology g = scaledTopology;

        NodeMapGeometry newNodeMap = new NodeMapGeometry();
        ExplicitSurfaceTopology newTopologyMap = new ExplicitSurfaceTopology();

        int size = (int) scaledTopology.getNumCells();
        List<Long> newNodeIds = new ArrayList<Long>();
        double a = (1.0 - tolerance);
        for (int cellIdx = 0; cellIdx < size; cellIdx++) {
            ExplicitPolygonCell cell = (ExplicitPolygonCell) g.getCell(cellIdx);
            long surfaceIdx = g.getInputCellIdI(cellIdx);

            //tolerance adjustment
            MiCell ca2 = topology.getCell(surfaceIdx);
            double[] c = ca2.getCenter(inputGeometry);
            double cx = c[0] * a;
            double cy = c[1] * a;
            double cz = c[2] * a;
            int numNodes = cell.getNumNodes();
            for (int i = 0; i < numNodes; i++) //for each node in the cell
            {
                int nodeIdx = (int) cell.getNodeIndex(i);

                //create adjusted coords
                double[] nodeCoord = nodeMap.getCoord(nodeIdx);
                newNodeMap.addCoord(new double[]{
                        nodeCoord[0]*tolerance + cx,
                        nodeCoord[1]*tolerance + cy,
                        nodeCoord[2]*tolerance + cz});

                if (!nodeMap.isNormalsEmpty()) {
                    //add node normals
                    double[] normalsBuf = nodeMap.getNormal(nodeIdx);
                    newNodeMap.addNormal(normalsBuf);
                    newNodeIds.add(nodeIds.get(nodeIdx));
                }
                newNodeMap.addId(nodeMap.getId(nodeIdx));
            }

            //add to cell index
            newTopologyMap.addRange(numNodes);
            newTopologyMap.mapCell(cellIdx, surfaceIdx);
        }

        //replace old structures
        scaledTopology = newTopologyMap;
        nodeMap = newNodeMap;
        nodeIds.clear();
        nodeIds.addAll(newNodeIds);
        scaleFactor = tolerance;
        isScaled = true;
    }

    @Override
    public MeXSurfaceTopologyExplicitI<MeXSurfaceCell> getTopology() {
        return scaledTopology;
    }

    @Override
    public void clear() {
        super.clear();
        scaledTopology.clear();
        isScaled = false;
    }

    public ScaledMesh(MiTopologyExplicitI<CellT> inputTopology) {
        super(inputTopology);
        isScaled = false;
        scaleFactor = 1.0;
    }
}
