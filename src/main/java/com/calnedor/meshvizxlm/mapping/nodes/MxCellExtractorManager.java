/*
 * Abstract base for cell-extraction managers. The static create method picks a concrete manager
 * from the mesh type, and subclasses supply mesh, scalar, vector and string-set extraction from
 * the traversal state. The manager keeps two string-set time stamps: a caller records them with
 * setTimeStamps and later asks hasChangedFirst or hasChangedSecond whether a set's stamp now
 * differs, with -1 standing for no set. Nested default string sets build cell names from ids or
 * indices, and DisplayName pairs a label with a position.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.Arrays;
import java.util.List;

import unnamed.MeshDetail;

// Simplified Manager used when needed to register cell names

public abstract class MxCellExtractorManager extends MxExtractorManager {

        /**
         * -1 stands for "no string set". A null set after a recorded -1 is unchanged; a null set
         * after a real stamp counts as changed.
         */
        public boolean hasChangedFirst(MiStringSet mapName) {
                if (mapName == null) {
                        return this.firstTimeStamp != -1L;
                }
                // Any stamp different from the recorded one counts as a change, whether larger or
                // smaller, so a replacement set carrying an older stamp is still reported as
                // changed.
                return this.firstTimeStamp != mapName.getTimeStamp();
        }

        /**
         * Same rule as hasChangedFirst, but against secondTimeStamp, and the two slots are
         * independent. After setTimeStamps(a, null), passing null here returns false, while
         * passing a set returns true unless that set's stamp is -1.
         */
        public boolean hasChangedSecond(MiStringSet mapName) {
                if (mapName == null) {
                        return this.secondTimeStamp != -1L;
                }
                return this.secondTimeStamp != mapName.getTimeStamp();
        }

        /**
         * Records the stamps that hasChangedFirst and hasChangedSecond compare against, using -1
         * for null.
         */
        public void setTimeStamps(MiStringSet firstTimeStampName, MiStringSet secondTimeStampName) {
                if (firstTimeStampName == null) {
                        this.firstTimeStamp = -1L;
                } else {
                        this.firstTimeStamp = firstTimeStampName.getTimeStamp();
                }
                if (secondTimeStampName == null) {
                        this.secondTimeStamp = -1L;
                } else {
                        this.secondTimeStamp = secondTimeStampName.getTimeStamp();
                }
        }
        
        /**
         * Both stamps start at -1, so a null set reads as unchanged until setTimeStamps records a
         * real stamp.
         */
        public long firstTimeStamp = -1L;

        /**
         * Public, like firstTimeStamp, so writes from outside setTimeStamps also change what
         * hasChangedSecond reports.
         */
        public long secondTimeStamp = -1L;

        
        /**
         * The mesh must match meshType, or the cast throws ClassCastException. Unlisted types
         * throw UnsupportedOperationException, and a null meshType throws NullPointerException at
         * the switch.
         */
        public static MxCellExtractorManager create(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType)
        throws UnsupportedOperationException
        {
                // Unstructured volume and surface meshes are passed on uncast. The hexahedron and
                // curvilinear cases narrow the mesh to the interface that their manager's
                // constructor takes.
                switch (meshType)
                {
                case VOLUME_MESH_UNSTRUCTURED:
                        return new MxCellExtractorVolumeUnstructuredManager(mesh);
                case VOLUME_MESH_HEXAHEDRON_IJK:
                        return new MxCellExtractorHexaIjkManager((MiVolumeMeshHexahedronIjk)mesh);
                case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
                        return new MxCellExtractorVertexHexaIjkManager((MiVolumeMeshVertexHexahedronIjk)mesh);
                case SURFACE_MESH_UNSTRUCTURED:
                        return new MxCellExtractorSurfaceUnstructuredManager(mesh);
                case SURFACE_MESH_CURVILINEAR:
                        return new MxCellExtractorCurviSurfaceManager((MiSurfaceMeshCurvilinear)mesh);
                }
                // Reached for any enum constant not listed in the switch, since it has no default
                // branch.
                throw new UnsupportedOperationException();
        }
  
        /**
         * When asChanged is false, implementations may reuse the ids read on an earlier call
         * instead of cellsIDs.
         */
        public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractMesh(SoState state, SoMFInt64 cellsIDs, boolean useCached, double value, boolean asChanged);        
        
        /**
         * The Ij and Ijk managers return their stored extractor directly, without the cast that
         * their other methods apply.
         */
        public abstract MiBaseExtractor getExtractor();
        
        public abstract MiStringSet getPerNodeStringSet(SoState state);
        
        /**
         * The Ijk manager answers by searching the state for an IJK string set bound PER_CELL.
         */
        public abstract MiStringSet getPerCellStringSet(SoState state);
  
        // Cell and Ids String 

        class DefaultStringSetI implements MiStringSetI {
                /**
                 * The stamp is taken once at construction and never refreshed, so stamp
                 * comparisons see this set as unchanged for its whole life.
                 */
                private long timeStamp = MxTimeStamp.getTimeStamp();

                @Override
                public String get(long id) {
                        // The name is just the decimal id, so cell 42 is named "42".
                        return Long.toString(id);
                }

                @Override
                public long getTimeStamp() {
                        return this.timeStamp;
                }

                public String getName() {
                        return "";
                }

                @Override
                public DataBinding getBinding() {
                        // Bound per cell, like the Ij and Ijk default sets.
                        return DataBinding.PER_CELL;
                }

                public DefaultStringSetI() {}
        }
        
        /**
         * Names each cell as "(i,j)", for example "(3,7)", with a stamp fixed at construction.
         */
        class DefaultStringSetIj implements MiStringSetIj {
                private long timeStamp = MxTimeStamp.getTimeStamp();

                @Override
                public String get(long i, long j) {
                        return new StringBuffer().append('(').append(i).append(',').append(j).append(')').toString(); 
                }

                /**
                 * The layout is UNKNOWN because names are computed from the indices, not read from
                 * stored values.
                 */
                public StorageLayoutIJ getStorageLayout() {
                        return StorageLayoutIJ.UNKNOWN;
                }

                @Override
                public long getTimeStamp() {
                        return this.timeStamp;
                }

                public String getName() {
                        return "";
                }

                @Override
                public DataBinding getBinding() {
                        return DataBinding.PER_CELL;
                }

                public DefaultStringSetIj() {}
        }

        /**
         * Names each cell as "(i,j,k)", for example "(1,2,3)", with a stamp fixed at construction.
         */
        class DefaultStringSetIjk implements MiStringSetIjk {
                private long timeStamp = MxTimeStamp.getTimeStamp();

                @Override
                public String get(int i, int j, int k) {
                        return new StringBuffer().append('(').append(i).append(',').append(j).append(',').append(k).append(')').toString();  
                }

                /**
                 * UNKNOWN for the same reason as the Ij set: every name is built from i, j and k
                 * on request.
                 */
                public StorageLayoutIJK getStorageLayout() {
                        return StorageLayoutIJK.UNKNOWN;
                }

                @Override
                public long getTimeStamp() {
                        return this.timeStamp;
                }

                public String getName() {
                        return "";
                }

                @Override
                public DataBinding getBinding() {
                        return DataBinding.PER_CELL;
                }

                public DefaultStringSetIjk() {}
        }
    
        /**
         * Pairs a display label with a position array. Both fields are public and can be replaced
         * after construction, which also changes the result of equals.
         */
        class DisplayName {
                
                /**
                 * Positions are compared by content. The other instance's name must not be null.
                 */
                @Override
                public boolean equals(Object obj) {
                        if (obj instanceof DisplayName) {
                                DisplayName obj2 = (DisplayName)obj;
                                // A null obj fails instanceof and returns false. Arrays.equals
                                // treats two null positions as equal and compares doubles by bit
                                // pattern, so NaN matches NaN and 0.0 differs from -0.0.
                                return (obj2.m_name.equals(this.m_name)) && (Arrays.equals(obj2.m_pos,this.m_pos));
                        } else {
                                return false;
                        }
                }

                public DisplayName(String name, double[] pos) {
                        this.m_name = name;
                        // The array reference is stored as given, so later edits by the caller
                        // show through m_pos and affect equals.
                        this.m_pos = pos;
                }
                
                public String m_name;
                
                public double[] m_pos;
        }
        
        /**
         * In the Ij and Ijk managers this returns null when the state holds no scalar set at index
         * p1, and otherwise returns the extractor's result for that set.
         */
        public abstract MeXScalardSetI extractScalarSet(SoState p0, int p1) throws Exception;
        
        public abstract List<DisplayName> getDisplayNames(MiStringSet mapName);
  
        public abstract List<DisplayName> getDisplayNames(MiStringSet mapName, float position, boolean leftover, double volume);
  
        /**
         * In the Ij and Ijk managers this returns whatever the extractor's getExtract gives,
         * without reading state or cell ids.
         */
        public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractMesh();
        
        /**
         * In the Ij and Ijk managers the vector set is read from the state element at set_index,
         * and null is returned when none is found.
         */
        public abstract MeXVec3dSetI extractVec3Set2(SoState state, int set_index) throws Exception;

        /**
         * The Ij and Ijk managers find the set through MoMeshRepresentation using the node, index
         * and MeshDetail, and return null when it is absent.
         */
        public abstract MeXScalardSetI extractScalarSetFromNode(SoState state,  SoNode node, int set_index, MeshDetail param) throws Exception;
        
        public MxCellExtractorManager()
        {
                // The constructor assigns only secondTimeStamp, setting it to its initial value
                // again. firstTimeStamp keeps its initializer of -1, so both start as "no string
                // set".
                this.secondTimeStamp = -1L;
        }        
}
