/*
 * Manages cell extraction on an unstructured mesh. It turns a multi-valued field of cell ids into
 * a sorted id set and hands that set, together with the cell filter from the traversal state, to
 * the extractor, which returns the extracted surface mesh. Data sets looked up in the state by
 * element id go through the same extractor. Labels are placed either one per extracted input cell
 * at its center, or one per node of each such cell, pushed away from the center. The extractor
 * field is not assigned here, so a subclass must set it before any delegating method is called.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import unnamed.MeshDetail;

public class MxCellExtractorUnstructuredManager <CellT extends MiCell,
                                                TopologyT extends MiTopologyExplicitI<CellT>,
                                                GeometryT extends MiGeometryI> extends MxCellExtractorManager {

    /**
     * Input mesh, cast without a check from the MiMesh given to the constructor. Its topology and
     * geometry supply the cell centers and node coordinates used for labels.
     */
    private MiMeshUnstructuredI<CellT,TopologyT,GeometryT> mesh;
    /**
     * Left null by this class; every method that delegates to it needs a subclass to have assigned
     * it first.
     */
    public MiCellExtractUnstructured extractor;
    /**
     * Cell ids loaded from the field by setCellIds; the TreeSet keeps them sorted and drops
     * duplicates.
     */
    private SortedSet<Long> cellIds;
    /**
     * One instance is reused across extractions, so its copied id set and time stamp carry over
     * between calls.
     */
    private CellFilter cellFilter;

    public MxCellExtractorUnstructuredManager(MiMesh mesh) {
        this.mesh = (MiMeshUnstructuredI<CellT, TopologyT, GeometryT>) mesh;
        cellIds = new TreeSet<>();
        cellFilter = new CellFilter();
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        extractor.setExtractorCallback(callback);
    }

    /**
     * Replaces the whole id set, so an empty field leaves it empty; the field [5, 2, 5] gives the
     * set {2, 5}.
     */
    public void setCellIds(SoMFInt64 field) {
        this.cellIds.clear();

        if (field.getNum() > 0) {
            long[] cellIds = field.getValues(0);

            for (int i = 0; i < cellIds.length; i++) {
                this.cellIds.add(cellIds[i]);
            }
        }
    }

    @Override
    public MiBaseExtractor getExtractor() {
        return extractor;
    }

    @Override
    public MeXVec3dSetI extractVec3Set2(SoState state, int elementId) {
        MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, elementId);
        if (vec3Set != null) {
            return extractor.extractVec3Set(vec3Set);
        } else return null;
    }

    @Override
    public MeXScalardSetI extractScalarSet(SoState state, int elementId) {
        MiScalardSetI scalarSet = MoScalarSetElementI.get(state, elementId);
        if (scalarSet != null) {
            return extractor.extractScalarSet(scalarSet);
        } else return null;
    }

    @Override
    public MiStringSet getPerNodeStringSet(SoState state) {
        return MxAttributesManager.findStringSetI(state, DataBinding.PER_NODE);
    }

    @Override
    public MiStringSet getPerCellStringSet(SoState state) {
        return MxAttributesManager.findStringSetI(state, DataBinding.PER_CELL);
    }

    @Override
    public List<DisplayName> getDisplayNames(MiStringSet names) {

        // Labels follow the extraction the extractor currently holds; when that is null the
        // returned list stays empty.
        MeXSurfaceMeshUnstructured extract = extractMesh();
        List<DisplayName> result = new ArrayList<>();

        if (extract != null) {
            MiStringSetI label;

            // Without names, a DefaultStringSetI supplies the labels; a non-null argument must be
            // an MiStringSetI or the cast throws.
            if (names == null) {
                label = new DefaultStringSetI();
            } else {
                label = (MiStringSetI) names;
            }

            MiTopologyExplicitI<CellT> inputTopo = mesh.getTopology();
            MiGeometryI inputGeometry = mesh.getGeometry();

            MeXTopologyI topo = (MeXTopologyI) extract.getTopology();
            long numCells = topo.getNumCells();
            // Starts at -1 so the first extracted cell starts a new label unless its input id is
            // -1.
            long currId = -1;

            double[] pos;

            for (int i=0; i<numCells; i++) {
                long cellId = topo.getInputCellIdI(i);

                // Extracted cells from the same input cell share one label, but only adjacent
                // repeats are merged: input ids 4, 4, 9, 4 give three labels.
                if (currId != cellId) {

                    currId = cellId;
                    CellT cell = inputTopo.getCell(currId);

                    pos = cell.getCenter(inputGeometry);
                    result.add(new DisplayName(label.get(currId), pos));

                }
            }
        }

        return result;
    }

    @Override
    public List<DisplayName> getDisplayNames(MiStringSet names, float scale, boolean scaleRatio, double offset) {

        MeXSurfaceMeshUnstructured extract = extractMesh();
        List<DisplayName> result = new ArrayList<>();

        if (extract != null) {
            MiStringSetI label;

            if (names == null) {
                label = new DefaultStringSetI();
            } else {
                label = (MiStringSetI) names;
            }

            MiTopologyExplicitI<CellT> inputTopo = mesh.getTopology();
            MiGeometryI inputGeometry = mesh.getGeometry();

            MeXTopologyI topo = (MeXTopologyI) extract.getTopology();
            long numCells = topo.getNumCells();
            long currId = -1;

            for (int i=0; i<numCells; i++) {
                long cellId = topo.getInputCellIdI(i);

                if (currId != cellId) {

                    currId = cellId;
                    CellT cell = inputTopo.getCell(currId);

                    // With scaleRatio, the base distance is multiplied by the cell's relative
                    // size, so scale 2 and relative size 0.5 give 1.
                    double actualScale = !scaleRatio ? scale : scale * cell.getRelativeSize(inputGeometry);
                    addNodeDisplayNames(cell, actualScale, offset, label, result);

                }
            }
        }

        return result;
    }

    // Places each node label along the direction from the cell center to the node.
    private void addNodeDisplayNames(MiCell cell, double scale, double offset, MiStringSetI label,
                                     List<DisplayName> result) {

        double[] pos;
        MiGeometryI inputGeometry = mesh.getGeometry();

        double[] center = cell.getCenter(inputGeometry);

        int numNodes = cell.getNumNodes();

        for (int j=0; j<numNodes; j++) {
            long nId = cell.getNodeIndex(j);
            pos = inputGeometry.getCoord(nId);

            double dx = pos[0] - center[0];
            double dy = pos[1] - center[1];
            double dz = pos[2] - center[2];

            double norm = Math.sqrt(dx*dx + dy*dy + dz*dz);
            // Each label ends at distance offset*norm + scale from the center, along the
            // center-to-node direction. For example, center (0,0,0), node (2,0,0), scale 1 and
            // offset 1 give norm 2, scaleValue 1.5 and a label at (3,0,0).
            double scaleValue = offset + scale/norm;

            dx *= scaleValue;
            dy *= scaleValue;
            dz *= scaleValue;

            // The label position goes into a new array, so the array getCoord returned is left
            // unmodified.
            pos = new double[3];
            pos[0] = dx + center[0];
            pos[1] = dy + center[1];
            pos[2] = dz + center[2];

            result.add(new DisplayName(label.get(nId), pos));
        }

    }

    @Override
    public MeXScalardSetI extractScalarSetFromNode(SoState state, SoNode node, int field, MeshDetail detail) throws Exception {
        // Returns null when the node yields no scalar set for this field; otherwise the set is
        // extracted through the same extractor.
        MiScalardSetI scalarSet = MoMeshRepresentation.getScalarSetI(state, node, field, detail);
        if (scalarSet != null) {
            return extractor.extractScalarSet(scalarSet);
        }
        else return null;
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
    extractMesh(SoState state, SoMFInt64 field, boolean excludeOnly, double boundaryFactor, boolean refresh) {

        // The state's cell filter is read on every call, but the id set is reloaded only when
        // refresh is true; otherwise the earlier ids are reused.
        MiCellFilterI filter = MxAttributesManager.getCellFilterI(state);

        if (refresh) setCellIds(field);

        // With excludeOnly, the id set and state filter go to the extractor unchanged. Otherwise
        // they are merged into cellFilter, which rejects every listed id and any cell the state
        // filter refuses.
        if (excludeOnly) {
            return extractor.extractCell(cellIds, boundaryFactor, filter);
        } else {
            cellFilter.set(cellIds, filter);
            return extractor.extractCell(boundaryFactor, cellFilter);
        }
    }

    @Override
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractMesh() {
        // Returns what the extractor holds without extracting again.
        return extractor.getExtract();
    }

    /**
     * Accepts a cell only when the state filter, if present, accepts it and its id is not in the
     * copied id set. Its stamp changes when that set's contents change or when the base filter
     * reports a different stamp.
     */
    class CellFilter implements MiCellFilterI {

        private MiCellFilter baseFilter = null;
        private MiCellFilterI userFilter = null;
        private SortedSet<Long> excluded ;
        private long lastBaseStamp = MxTimeStamp.getTimeStamp();
        private long timeStamp = MxTimeStamp.getTimeStamp();

        @Override
        public long getTimeStamp() {
            // A missing base filter counts as stamp -1, so adding or removing a base filter also
            // gives a new stamp.
            long baseStamp = baseFilter == null ? -1 : baseFilter.getTimeStamp();

            if (baseStamp != lastBaseStamp) {
                timeStamp = MxTimeStamp.getTimeStamp();
                lastBaseStamp = baseStamp;
            }

            return timeStamp;
        }

        public CellFilter() {
            baseFilter = null;
            excluded = new TreeSet<>();
        }

        /**
         * Both filter slots take the same state filter. The ids are copied, so later changes to
         * the manager's set reach this filter only on the next call.
         */
        public void set(SortedSet<Long> excluded, MiCellFilterI filter) {
            baseFilter = filter;
            userFilter = filter;
            copyIfChanged(this.excluded, excluded);
        }

        private <T extends Comparable<T>> void copyIfChanged(SortedSet<T> dst, SortedSet<T> src) {
            // Equal contents leave the stamp alone, so repeating an extraction with the same ids
            // keeps the filter's stamp.
            if ( !dst.equals(src)) {
                dst.clear();
                dst.addAll(src);
                timeStamp = MxTimeStamp.getTimeStamp();
            }
        }


        @Override
        public boolean acceptCell(long cellId) {
            // With no state filter and ids {3, 7}, cell 3 is rejected and cell 5 is accepted.
            return ((userFilter == null || userFilter.acceptCell(cellId)) && !excluded.contains(cellId));
        }
    }
}
