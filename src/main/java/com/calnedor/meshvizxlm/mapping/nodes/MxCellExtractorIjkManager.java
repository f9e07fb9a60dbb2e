/*
 * Adapts an IJK cell extractor to the scene traversal state. It fetches scalar, vector and
 * per-cell string sets from the state or a node and hands them to the extractor, and it extracts a
 * mesh for cells given as flat (i, j, k) values in an int64 field. The field is copied into an int
 * array only when the caller flags a change. The array then goes either straight to the
 * extractor's cached path or, with the state's filter, into one reusable CellFilter that rejects
 * listed triples. That filter's stamp advances when its triples or the wrapped filter's stamp
 * change.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.Arrays;

import unnamed.MeshDetail;

public abstract class MxCellExtractorIjkManager extends MxCellExtractorManager
{
        /**
         * Flat i, j, k values narrowed to int, reallocated only when the field's count changes; it
         * stays null until a call is made with asChanged set.
         */
        private int[] cellTriples = null;
        
        @Override
        public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractMesh()
        {
                // Returns the extractor's last result without running a new extraction; the
                // extractor must be an MiCellExtractIjk for the cast to succeed.
                return ((MiCellExtractIjk)this.ijkExtractor).getExtract();
        }
        
        @Override
        public MeXVec3dSetI extractVec3Set2(SoState state, int index) throws Exception
        {
                MiVec3dSetIjk set = MoVec3SetElementIjk.get(state, index);
                if (set != null)
                {
                        return ((MiCellExtractIjk)ijkExtractor).extractVec3Set(set);
                }
                return null;
        }
        
        @Override
        public MeXScalardSetI extractScalarSetFromNode(SoState state, SoNode node, int index, MeshDetail md) throws Exception
        {
                MiScalardSetIjk set = MoMeshRepresentation.getScalarSetIjk(state, node, index, md);
                if (set != null)
                {
                        return ((MiCellExtractIjk)ijkExtractor).extractScalarSet(set);
                }
                return null;
        }
        
        @Override
        public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractMesh(SoState state, SoMFInt64 cells, boolean useCached, double value, boolean asChanged) 
        {                                     
                // With asChanged false, the triples from the previous call are reused unchanged.
                if (asChanged)
                {
                    int num = cells.getNum();
                    // Only whole triples are copied; a field of 7 values gives numTriples 2, so
                    // indices 0 to 5 are filled and value 6 is not read.
                    int numTriples = num/3;
                    if ((cellTriples == null) || (cellTriples.length != num))
                    {
                            cellTriples = new int[num];
                    }
                    
                    long[] inValues = cells.getValues(0);
                    for (int i = 0, k=0 ; i < numTriples; i++)
                    {
                            // Java evaluates the array index, including ++k, before the right-hand
                            // side, so each of these three lines copies the element at the same,
                            // freshly incremented k.
                            cellTriples[  k] = (int)inValues[k];
                            cellTriples[++k] = (int)inValues[k];
                            cellTriples[++k] = (int)inValues[k];
                            // This final increment moves k to the start of the next triple,
                            // keeping k equal to 3 * i at the top of each pass.
                            k++;
                    }
                }

                // The state's filter is fetched once and passed to the extractor on either path.
                MiCellFilterIjk filter = MxAttributesManager.getCellFilterIjk(state);
                if (useCached)
                {
                        return ((MiCellExtractIjk)this.ijkExtractor).extractCell(this.cellTriples, value, filter);
                }
                else
                {
                        // Folding the triples and the state filter into the shared cellFilter lets
                        // one stamp signal a change in either; set keeps its own copy, not a
                        // reference to cellTriples.
                        this.cellFilter.set(this.cellTriples, filter);
                        return ((MiCellExtractIjk)this.ijkExtractor).extractCell(value, cellFilter);
                }
        }
        
        @Override
        public MeXScalardSetI extractScalarSet(SoState state, int index) throws Exception
        {
                MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, index);
                // When the state element holds no scalar set at this index, null is returned
                // without calling the extractor.
                if (scalarSet != null)
                {
                        return ((MiCellExtractIjk)ijkExtractor).extractScalarSet(scalarSet);
                }
                return null;
        }
        
        @Override
        public MiBaseExtractor getExtractor()
        {
                return ijkExtractor;
        }
        
        @Override
        public MiStringSet getPerCellStringSet(SoState state)
        {
                // Looks up the string set bound per cell in the traversal state; other bindings
                // are not searched here.
                return MxAttributesManager.findStringSetIjk(state, DataBinding.PER_CELL);
        }
       
        /**
         * One filter instance serves every non-cached extraction of this manager, so its stamp
         * survives between calls.
         */
        private CellFilter cellFilter = new CellFilter();
        
        class CellFilter implements MiCellFilterIjk
        {
                /**
                 * Stamp reported to consumers; it is replaced by a fresh MxTimeStamp value when
                 * the excluded triples change or the wrapped filter's stamp moves.
                 */
                private long stamp;
                private long lastSourceStamp;
                private MiCellFilterIjk innerFilter = null;
                private int[] excludedTriples = null;
                /**
                 * Same object as innerFilter, held as the base MiCellFilter type only to read its
                 * stamp.
                 */
                private MiCellFilter sourceFilter = null;
                
                public CellFilter()
                {
                        excludedTriples = null;
                        
                        lastSourceStamp = MxTimeStamp.getTimeStamp();
                        stamp = MxTimeStamp.getTimeStamp();
                }
                
                @Override
                public long getTimeStamp()
                {
                        // No wrapped filter counts as stamp -1, so dropping the wrapped filter
                        // also registers as a change.
                        long currSourceFilterStamp = (sourceFilter == null) ?
                                -1 : sourceFilter.getTimeStamp();
                        
                        // Changes in the wrapped filter are detected only here, when the stamp is
                        // queried, not when that filter changes.
                        if (currSourceFilterStamp != lastSourceStamp)
                        {
                                stamp = MxTimeStamp.getTimeStamp();
                                lastSourceStamp = currSourceFilterStamp;
                        }

                        return stamp;
                }

                @Override
                public boolean acceptCell(int i, int j, int k)
                {
                        // Ask if request is allowed by inner filter
                        if ((innerFilter != null) && (!innerFilter.acceptCell(i, j, k)))
                        {
                                return false;
                        }
                        
                        // By default all cells are selected
                        if (excludedTriples == null)
                        {
                                return true;
                        }

                        // Any one or two values after the last whole triple are ignored by the
                        // scan.
                        int numExcludedTriples = excludedTriples.length / 3;
                        for (int t = 0, ct = 0; t < numExcludedTriples; t++, ct+=3)
                        {
                                // A cell is rejected only on an exact match of all three indices;
                                // with {1, 2, 3, 4, 5, 6}, cell (1, 2, 3) is rejected while (2, 3,
                                // 4) passes.
                                if ((excludedTriples[ct] == i) &&
                                    (excludedTriples[ct+1] == j) &&
                                    (excludedTriples[ct+2] == k))
                                {
                                        return false;
                                }
                        }
                        return true;
                }
                
                public void set(int[] _excludedTriples, MiCellFilterIjk _innerFilter)
                {
                        // Replacing the wrapped filter does not bump the stamp here; getTimeStamp
                        // notices it through the new filter's own stamp.
                        sourceFilter = _innerFilter;
                        innerFilter = _innerFilter;

                        // Duplicate cells IDs set
                        if (! Arrays.equals(excludedTriples,_excludedTriples))
                        {        
                                // Arrays.equals treats two nulls as equal, so repeated null input
                                // keeps the stamp, while null after a list clears the exclusions
                                // and bumps it.
                                if (_excludedTriples == null)
                                {
                                        excludedTriples = null;
                                }
                                else
                                {                                        
                                        // A private copy keeps this filter's answers fixed even if
                                        // the caller refills its array in place.
                                        excludedTriples = new int[_excludedTriples.length];
                                        System.arraycopy(_excludedTriples,0,excludedTriples,0,_excludedTriples.length);
                                }
                                stamp = MxTimeStamp.getTimeStamp();
                        }        
                }
        }
}
