/*
 * Wraps a volume mesh in a skin extractor chosen by mesh type, then sends requests for skin
 * surfaces, line skins, scalar and vector data, cell filters and cell ranges to that extractor.
 * The constructor fills one of two extractor fields inherited from MxExtractorManager:
 * unstructuredExtractor for unstructured meshes, or ijkExtractor for either IJK variant, with
 * meshType telling the two IJK variants apart. Most methods test which field is non-null and cast
 * it to the concrete extractor before delegating. Cell ranges come in as SoMFInt64 fields with
 * inclusive ends and are turned into exclusive ends, with -1 put in for arrays of the wrong
 * length. For hexahedron IJK meshes, scalar lookups follow the data binding on the state: cell
 * data first, then node data, with AUTO trying both and printing a warning.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractIjk;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.SkinExtractor;
import unnamed.Messages;
import unnamed.MeshDetail;
import unnamed.HexSkinExtractor;

public class MxSkinExtractorManager extends MxExtractorManager
{

    /**
     * Needed because both IJK variants share ijkExtractor, so the field alone cannot show whether
     * it holds a vertex-hexahedron or a hexahedron extractor.
     */
    private MoMeshVizDataMapping.MeshType meshType;

    /**
     * Casts volume to the mesh interface that matches type, so a mesh whose class does not match
     * type fails with ClassCastException. Any mesh type other than these three throws
     * UnsupportedOperationException before an extractor is set.
     */
    public MxSkinExtractorManager(MiMesh volume, MoMeshVizDataMapping.MeshType type) throws UnsupportedOperationException {
        meshType = type;
        switch (type)
        {
            case VOLUME_MESH_UNSTRUCTURED:
                unstructuredExtractor = MiSkinExtractUnstructured.getNewInstance((MiVolumeMeshUnstructured)volume);
                break;
            case VOLUME_MESH_HEXAHEDRON_IJK:
                ijkExtractor = MiSkinExtractHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk)volume);
                break;
            case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
                ijkExtractor = MiSkinExtractIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk)volume);
                break;
                default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Casting a null field yields null, so meshes that are not unstructured get null here.
     */
    public MiSkinExtractUnstructured getUnstructuredExtractor()
    {
        return (MiSkinExtractUnstructured)unstructuredExtractor;
    }

    /**
     * Returns null for hexahedron IJK meshes even though ijkExtractor is set for them;
     * getHexahedronExtractor covers that case.
     */
    public MiSkinExtractIjk getIjkExtractor() {
        if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK)
            return (MiSkinExtractIjk)ijkExtractor;
        return null;
    }

    public MiSkinExtractHexahedronIjk getHexahedronExtractor() {
        if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_HEXAHEDRON_IJK)
            return (MiSkinExtractHexahedronIjk)ijkExtractor;
        return null;
    }

    /**
     * Holds because the constructor sets unstructuredExtractor only for VOLUME_MESH_UNSTRUCTURED.
     */
    public boolean isUnstructured() {
        return (unstructuredExtractor != null);
    }

    /**
     * Checks the IJK extractor's runtime type: a SkinExtractor is asked directly, and anything
     * else is cast to HexSkinExtractor. Unstructured meshes get null.
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSkinMesh() {
        if (ijkExtractor != null)
            if (ijkExtractor instanceof SkinExtractor)
                return ((SkinExtractor)ijkExtractor).getSkinMesh();
            else
                return ((HexSkinExtractor)ijkExtractor).getSkinMesh();
        return null;
    }

    /**
     * With no values in val, the mesh's own begin is used. Otherwise the array is kept only if its
     * length fits the mesh kind, one index for unstructured and three for IJK; any other length
     * gives an all -1 array of the right length. Example: IJK with {2,0} gives {-1,-1,-1}, and
     * {2,0,5} is returned as is. Returns null when neither extractor is set.
     */
    public long[] getBeginRange(MxAttributesManager.Mesh mesh, SoMFInt64 val) {
        long[] res = val.getValues(0);
        if (res == null) {
            return mesh.begin;
        }
        if (unstructuredExtractor != null)
        {
            if (res.length == 1)
                return res;
            else
                return new long[]{-1};
        }
        if (ijkExtractor != null)
        {
            if (res.length == 3)
                return res;
            else
                return new long[]{-1,-1,-1};
        }
        return null;
    }

    /**
     * Same length checks as getBeginRange, but a valid array is incremented in place so the
     * inclusive end becomes exclusive. Example: IJK {4,4,9} becomes {5,5,10}. The fallback
     * mesh.end is returned without that increment.
     */
    public long[] getEndRange(MxAttributesManager.Mesh mesh, SoMFInt64 val) {
        long[] res = val.getValues(0);
        if (res == null) {
            return mesh.end;
        }
        if (unstructuredExtractor != null)
        {
            if (res.length == 1) {
                // Unstructured example: an inclusive end {7} becomes {8}.
                res[0] += 1;
                return res;
            } else
                return new long[]{-1};
        }
        if (ijkExtractor != null)
        {
            if (res.length == 3)
            {
                res[0] += 1;
                res[1] += 1;
                res[2] += 1;
                return res;
            }
            else
                return new long[]{-1,-1,-1};
        }
        return null;
    }

    /**
     * Replaces every range on the active extractor with at most one new range. If either field has
     * no values, the ranges are only cleared. A bound whose array has the wrong length is passed
     * as -1.
     */
    public void setCellRanges(SoMFInt64 begin, SoMFInt64 end) {
        long[] cb = begin.getValues(0);
        long[] ce = end.getValues(0);

        // end indices are given inclusive; the extractors expect them exclusive
        if (unstructuredExtractor != null)
        {
            // Clearing comes first, so a call with an empty field still removes earlier ranges.
            unstructuredExtractor.clearCellRanges();
            if (cb != null && ce != null) {
                // These -1 defaults stay in place when an array does not hold exactly one index.
                long b = -1;
                long e = -1;
                if (cb.length == 1)
                    b = cb[0];
                if (ce.length == 1)
                    e = ce[0] + 1;
                unstructuredExtractor.addCellRange(b, e);
            }
        } else if (ijkExtractor != null){
            ijkExtractor.clearCellRanges();
            if (cb != null && ce != null) {
                int xb = -1;
                int yb = -1;
                int zb = -1;
                int xe = -1;
                int ye = -1;
                int ze = -1;
                if (cb.length == 3) {
                    // The long indices are narrowed to int for the IJK extractor, so only values
                    // within int range keep their meaning.
                    xb = (int) cb[0];
                    yb = (int) cb[1];
                    zb = (int) cb[2];
                }
                if (ce.length == 3) {
                    // The cast binds before the addition, so +1 is int arithmetic. Example: begin
                    // {0,0,0} and end {9,9,9} give addCellRange(0,0,0,10,10,10).
                    xe = (int) ce[0] + 1;
                    ye = (int) ce[1] + 1;
                    ze = (int) ce[2] + 1;
                }
                ijkExtractor.addCellRange(xb, yb, zb, xe, ye, ze);
            }
        }
    }



    /**
     * Finds the scalar set to color the skin without extracting it. Unstructured meshes return the
     * indexed set, and vertex-hexahedron IJK meshes return the IJK set, both straight away.
     * Hexahedron IJK meshes pick a set by data binding. Only that last path reaches the message
     * printed when nothing is found.
     */
    public MiDataSet findMappedDataSet(SoState state, SoNode node, int i, MeshDetail type) {
        MiDataSet mappedDataSet = null;

        if (unstructuredExtractor != null) {
            return MoMeshRepresentation.getScalarSetI(state, node, i, type);
        }
        if (ijkExtractor != null)
        {
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK)
            {
                MiDataSet mds = MoMeshRepresentation.getScalarSetIjk(state, node, i, type);
                return mds;
            }
            else
            {
                // Find cell data set, otherwise find node data set
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
                // PER_CELL and AUTO try the cell-based IJK set first. Under AUTO, the chosen set
                // is named in a warning because the user gave no binding.
                if (dataBinding == MoDataBinding.DataBinding.PER_CELL || dataBinding == MoDataBinding.DataBinding.AUTO) {
                    MiScalardSetIjk ijk = MoMeshRepresentation.getScalarSetIjk(state, node, i, type);
                    if (ijk != null) {
                        mappedDataSet = ijk;
                        if (dataBinding == MoDataBinding.DataBinding.AUTO) {
                            System.out.println( "MeshViz XLM Warning: no data binding specified, \"" + ijk.getName() + "\" scalar data set is used to map colors on skin.");
                        }
                    }
                }
                // Node data is tried only when no cell set was found and the binding allows it. So
                // under PER_CELL a missing cell set is not replaced by a node set.
                if (mappedDataSet == null && (dataBinding == MoDataBinding.DataBinding.PER_NODE || dataBinding == MoDataBinding.DataBinding.AUTO)) {
                    MiScalardSetI i1 = MoMeshRepresentation.getScalarSetI(state, node, i, type);
                    if (i1 != null) {
                        mappedDataSet = i1;
                        if (dataBinding == MoDataBinding.DataBinding.AUTO) {
                            System.out.println( "MeshViz XLM Warning: no data binding specified, \"" + i1.getName() + "\" scalar data set is used to map colors on skin.");
                        }
                    }
                }
            }
        }
        // The message is printed only for a non-negative index. A negative index returns null
        // without output.
        if (mappedDataSet == null && i > -1)
        {
            System.out.println(MoMeshRepresentationDetail.getMessage(""));
        }
        return mappedDataSet;
    }

    /**
     * Uses the same data-binding order as findMappedDataSet but returns the set converted by the
     * extractor. Under AUTO, a found cell set returns at once, so node data is used only when no
     * cell set exists.
     */
    public MeXScalardSetI extractSkinScalarSet(SoState state, SoNode node, int i, MeshDetail type) throws Exception {
        if (unstructuredExtractor != null) {
            MiDataSet ds = MoMeshRepresentation.getScalarSetI(state, node, i, type);
            MiScalardSetI mi = (MiScalardSetI)ds;
            if (mi != null)
            {
                return ((MiSkinExtractUnstructured)unstructuredExtractor).extractScalarSet(mi);
            }
        }
        if (ijkExtractor != null)
        {
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK)
            {
                MiDataSet ds = MoMeshRepresentation.getScalarSetIjk(state, node, i, type);
                MiScalardSetIjk mi = (MiScalardSetIjk)ds;
                if (mi != null)
                {
                    return ((MiSkinExtractIjk)ijkExtractor).extractScalarSet(mi);
                }
            }
            else
            {
                // Find cell data set, otherwise find node data set
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
                if (dataBinding == MoDataBinding.DataBinding.PER_CELL || dataBinding == MoDataBinding.DataBinding.AUTO) {
                    MiScalardSetIjk ijk = MoMeshRepresentation.getScalarSetIjk(state, node, i, type);
                    if (ijk != null) {
                        if (dataBinding == MoDataBinding.DataBinding.AUTO) {
                            System.out.println( "MeshViz XLM Warning: no data binding specified, \"" + ijk.getName() + "\" scalar data set is used to map colors on skin.");
                        }
                        return ((MiSkinExtractIjk)ijkExtractor).extractScalarSet(ijk);
                    }
                }
                if (dataBinding == MoDataBinding.DataBinding.PER_NODE || dataBinding == MoDataBinding.DataBinding.AUTO) {
                    MiScalardSetI i1 = MoMeshRepresentation.getScalarSetI(state, node, i, type);
                    if (i1 != null) {
                        if (dataBinding == MoDataBinding.DataBinding.AUTO) {
                            System.out.println( "MeshViz XLM Warning: no data binding specified, \"" + i1.getName() + "\" scalar data set is used to map colors on skin.");
                        }
                        // Node-based data on a hexahedron IJK mesh goes through the
                        // MiSkinExtractHexahedronIjk overload that takes an indexed set.
                        return ((MiSkinExtractHexahedronIjk)ijkExtractor).extractScalarSet(i1);
                    }
                }
            }
        }
        // Reached when no branch returned a set. This includes unstructured and vertex-hexahedron
        // IJK meshes whose lookup found nothing. The message is printed only for a non-negative
        // index.
        if (i > -1)
        {
            System.out.println(Messages.getMessage(""));
        }
        return null;
    }

    /**
     * Reads the cell filter of the matching kind from the state and extracts the skin with it.
     * Both IJK variants go through the same MiSkinExtractIjk cast.
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSkinMesh(SoState etat) throws Exception {
        if (unstructuredExtractor != null)
        {
            MiCellFilterI meXCellFilter = MxAttributesManager.getCellFilterI(etat);
            return ((MiSkinExtractUnstructured)unstructuredExtractor).extractSkin(meXCellFilter);
        }
        if (ijkExtractor != null)
        {
            MiCellFilterIjk meXCellFilter = MxAttributesManager.getCellFilterIjk(etat);
            return ((MiSkinExtractIjk)ijkExtractor).extractSkin(meXCellFilter);
        }
        return null;
    }

    /**
     * Line skins are produced only for unstructured meshes, and IJK meshes always get null.
     */
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractLineSkin(SoState etat) {
        if (unstructuredExtractor != null)
        {
            MiCellFilterI meXCellFilter = MxAttributesManager.getCellFilterI(etat);
            return ((MiSkinExtractUnstructured)unstructuredExtractor).extractLineSkin(meXCellFilter);
        }
        return null;
    }

    /**
     * Vector sets are found by mapping index. Vertex-hexahedron IJK meshes always use the IJK
     * vector set. Hexahedron IJK meshes choose by binding: PER_CELL uses the IJK set and PER_NODE
     * uses the indexed set. Null is returned when the selected set is absent.
     */
    public MeXVec3dSetI extractVec3Skin(SoState st, int mappingIndex) throws Exception {
        if (unstructuredExtractor != null)
        {
            MiVec3dSetI v = MxAttributesManager.getVec3dSetI(st, mappingIndex);
            if (v != null)
            {
                return ((MiSkinExtractUnstructured)unstructuredExtractor).extractVec3Set(v);
            }
        }
        else if (ijkExtractor != null)
        {
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiVec3dSetIjk v = MoVec3SetElementIjk.get(st, mappingIndex);
                if (v != null)
                {
                    return ((MiSkinExtractIjk)ijkExtractor).extractVec3Set(v);
                }
            } else {
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(st);
                if (dataBinding == MoDataBinding.DataBinding.PER_CELL)
                {
                    MiVec3dSetIjk v = MoVec3SetElementIjk.get(st, mappingIndex);
                    if (v != null)
                    {
                        return ((MiSkinExtractIjk)ijkExtractor).extractVec3Set(v);
                    }
                }
                else if (dataBinding == MoDataBinding.DataBinding.PER_NODE)
                {
                    MiVec3dSetI v2 = MoVec3SetElementI.get(st, mappingIndex);
                    if (v2 != null) {
                        return ((MiSkinExtractHexahedronIjk)ijkExtractor).extractVec3Set(v2);
                    }
                }
                else {
                    // Unlike the scalar lookups, AUTO and any other binding are not resolved here
                    // for vectors, so they throw.
                    throw new Exception(MoMeshRepresentationDetail.getMessage(""));
                }
            }
        }
        return null;
    }

    /**
     * Converts a set the caller already holds, such as one from findMappedDataSet. Null input
     * returns null. For unstructured and vertex-hexahedron IJK meshes, the set must be of the
     * matching interface or the cast fails. For hexahedron IJK meshes, the runtime type chooses
     * the extractor, and a set of neither type leaves the result null.
     */
    public MeXScalardSetI extractScalarSet(MiDataSet dataSet) throws Exception {
        MeXScalardSetI msi = null;
        if (dataSet == null)
            return null;

        if (unstructuredExtractor != null)
        {
            msi = ((MiSkinExtractUnstructured)unstructuredExtractor).extractScalarSet((MiScalardSetI) dataSet);
        }
        else if (ijkExtractor != null)
        {
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK)
            {
                msi = ((MiSkinExtractIjk)ijkExtractor).extractScalarSet((MiScalardSetIjk) dataSet);
            }
            else
            {
                if (dataSet instanceof MiScalardSetIjk)
                {
                    msi = ((MiSkinExtractIjk)ijkExtractor).extractScalarSet((MiScalardSetIjk)dataSet);
                }
                else if (dataSet instanceof MiScalardSetI)
                {
                    msi = ((MiSkinExtractHexahedronIjk)ijkExtractor).extractScalarSet((MiScalardSetI)dataSet);
                }
            }
        }
        return msi;
    }

    /**
     * Returns the state's filter as the common MiCellFilter type, so a caller can hold it and
     * later pass it to extractFilteredSkin on this same manager.
     */
    public MiCellFilter getCellFilter(SoState state) throws Exception {
        MiCellFilter mixed = null;
        if (unstructuredExtractor != null)
        {
            mixed = MxAttributesManager.getCellFilterI(state);
        }
        else if (ijkExtractor != null)
        {
            mixed = MxAttributesManager.getCellFilterIjk(state);
        }
        return mixed;
    }

    /**
     * The filter is cast back to the kind this manager's mesh uses. It must therefore be an
     * MiCellFilterI for unstructured meshes and an MiCellFilterIjk for IJK meshes, as
     * getCellFilter returns.
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractFilteredSkin(MiCellFilter meXCellFilter) throws Exception {
        if (unstructuredExtractor != null)
            return ((MiSkinExtractUnstructured) unstructuredExtractor).extractSkin((MiCellFilterI)meXCellFilter);

        if (ijkExtractor != null)
            return ((MiSkinExtractIjk)ijkExtractor).extractSkin((MiCellFilterIjk)meXCellFilter);

        return null;
    }

    /**
     * Only when both fields are empty does the superclass recompute ranges from realMesh. If
     * either field has values, nothing changes here and the ranges set by setCellRanges remain.
     */
    public void resetEmptyRange(MxAttributesManager.Mesh realMesh, SoMFInt64 begin, SoMFInt64 end) {
        long[] cb = begin.getValues(0);
        long[] ce = end.getValues(0);

        if (cb == null && ce == null)
            super.updateCellRanges(realMesh);
    }
}
