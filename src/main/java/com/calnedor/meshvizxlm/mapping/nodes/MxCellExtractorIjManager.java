/*
 * Adapts an IJ cell extractor to the scene traversal state. It pulls scalar and vector sets from
 * the state or a node and passes them to the extractor, and it extracts a mesh for a list of cell
 * ids read from an int64 field. The ids are copied only when the caller flags a change. They then
 * go either straight to the extractor's cached path or, with the state's filter, into one reusable
 * CellFilter that rejects listed (i, j) pairs. That filter's stamp advances when its list or the
 * wrapped filter's stamp changes.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIj;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIj;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIj;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.Arrays;

import unnamed.MeshDetail;

public abstract class MxCellExtractorIjManager extends MxCellExtractorManager
{
        /**
         * Copy of the id field, reallocated only when the field's count changes; it stays null
         * until a call is made with asChanged set.
         */
        private long[] cellIds = null;
        
        @Override
        public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractMesh() 
        {
                return ((MiCellExtractIj)this.ijExtractor).getExtract();
        }
        
        @Override
        public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractMesh(SoState state, SoMFInt64 cells, boolean useCached, double value, boolean asChanged) 
        {                                     
                // With asChanged false, the ids from the previous call are reused, or null if no
                // call has copied any.
                if (asChanged)
                {
                        int num = cells.getNum();
                        if ((cellIds == null) || (cellIds.length != num))
                        {
                                cellIds = new long[num];
                        }

                        // Values are read from index 0 and copied one by one; a field holding {3,
                        // 4, 7, 1} yields a four-element cellIds with the same values.
                        long[] inValues = cells.getValues(0);
                        for (int i = 0 ; i < num; i++)
                        {
                                cellIds[i] = inValues[i];
                        }
                }

                MiCellFilterIj filter = MxAttributesManager.getCellFilterIj(state);
                if (useCached)
                {
                        return ((MiCellExtractIj)this.ijExtractor).extractCell(this.cellIds, value, filter);
                }
                else
                {
                        // The ids and the state filter are folded into the shared cellFilter, so
                        // the extractor sees one filter whose stamp reflects a change in either;
                        // set keeps its own copy rather than a reference to cellIds.
                        this.cellFilter.set(this.cellIds, filter);
                        return ((MiCellExtractIj)this.ijExtractor).extractCell(value, cellFilter);
                }
        }
        
        @Override
        public MiBaseExtractor getExtractor()
        {
                return ijExtractor;
        }
        
        @Override
        public MeXScalardSetI extractScalarSetFromNode(SoState state, SoNode node, int index, MeshDetail md) throws Exception
        {
                MiScalardSetIj set = MoMeshRepresentation.getScalarSetIj(state, node, index, md);
                // When no set is found for this node and index, null is returned and the extractor
                // is not called.
                if (set != null)
                {
                        return ((MiCellExtractIj)ijExtractor).extractScalarSet(set);
                }
                return null;
        }
        
        @Override
        public MeXVec3dSetI extractVec3Set2(SoState state, int index) throws Exception
        {
                MiVec3dSetIj set = MoVec3SetElementIj.get(state, index);
                if (set != null)
                {
                        return ((MiCellExtractIj)ijExtractor).extractVec3Set(set);
                }
                return null;
        }
        
        @Override
        public MeXScalardSetI extractScalarSet(SoState state, int index) throws Exception
        {
                MiScalardSetIj scalarSet = MoScalarSetElementIj.get(state, index);
                if (scalarSet != null)
                {
                        return ((MiCellExtractIj)ijExtractor).extractScalarSet(scalarSet);
                }
                return null;
        }
        
        /**
         * One filter instance serves every non-cached extraction of this manager, so its stamp
         * persists between calls.
         */
        private CellFilter cellFilter = new CellFilter();
        
        /**
         * A cell passes only if the wrapped filter, when present, accepts it and it is not among
         * the excluded (i, j) pairs.
         */
        class CellFilter implements MiCellFilterIj
        {
                private long timeStamp;
                private long lastSourceStamp;
                private MiCellFilterIj innerFilter = null;
                private long[] excludedCells = null;
                private MiCellFilter sourceFilter = null;
                
                @Override
                public long getTimeStamp()
                {
                        // A missing wrapped filter counts as stamp -1, so switching from a wrapped
                        // filter to none also registers as a change.
                        long currSourceFilterStamp = (sourceFilter == null) ?
                                -1 : sourceFilter.getTimeStamp();
                        
                        // If the wrapped filter moves from stamp 40 to 41 between calls, this
                        // filter takes a fresh stamp and records 41; later calls that still see 41
                        // return the same stamp.
                        if (currSourceFilterStamp != lastSourceStamp)
                        {
                                timeStamp = MxTimeStamp.getTimeStamp();
                                lastSourceStamp = currSourceFilterStamp;
                        }

                        return timeStamp;
                }

                
                public void set(long[] _excludedCells, MiCellFilterIj _innerFilter)
                {
                        // Only a change in the list's content bumps the stamp here; a different
                        // wrapped filter shows up later through getTimeStamp.
                        sourceFilter = _innerFilter;
                        innerFilter = _innerFilter;

                        // Duplicate cells IDs set
                        if (! Arrays.equals(excludedCells,_excludedCells))
                        {        
                                // Arrays.equals treats two nulls as equal, so passing null again
                                // leaves the stamp alone, while null after a list clears the
                                // exclusions.
                                if (_excludedCells == null)
                                {
                                        excludedCells = null;
                                }
                                else
                                {                                        
                                        excludedCells = new long[_excludedCells.length];
                                        System.arraycopy(_excludedCells,0,excludedCells,0,_excludedCells.length);
                                }
                                timeStamp = MxTimeStamp.getTimeStamp();
                        }        
                }
                
                public CellFilter()
                {
                        excludedCells = null;                        
                        lastSourceStamp = MxTimeStamp.getTimeStamp();
                        timeStamp = MxTimeStamp.getTimeStamp();
                }

                @Override
                public boolean acceptCell(long i, long j) {
                        if ((innerFilter != null) && (!innerFilter.acceptCell(i, j)))
                        {
                                return false;
                        }
                        if (excludedCells == null)
                        {
                                return true;
                        }
                        // Excluded cells are stored as flat (i, j) pairs
                        for (int e = 0; e + 1 < excludedCells.length; e += 2)
                        {
                                // Entries are scanned in steps of two; with {3, 4, 7, 1}, cells
                                // (3, 4) and (7, 1) are rejected, (4, 7) passes, and an odd
                                // trailing value is never compared.
                                if ((excludedCells[e] == i) && (excludedCells[e + 1] == j))
                                {
                                        return false;
                                }
                        }
                        return true;
                }                
        }
}
