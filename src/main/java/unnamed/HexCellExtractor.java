/*
 * Adapts HexCellExtractorCore to the MiCellExtractIjk interface: every override forwards straight
 * to a single core built from the volume mesh. Ranges, the callback, the extracted mesh and the
 * mapped data sets therefore all live in that one object's state.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXStringSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class HexCellExtractor<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> extends MiCellExtractIjk {
	private HexCellExtractorCore<T, G> extractor;

	/**
	 * With explicit IJK coordinates the request goes to the core's buildMesh.
	 */
	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(int[] cellIjk, double cellIndex, MiCellFilterIjk cellFilter) {
		return this.extractor.buildMesh(cellIjk, cellIndex, cellFilter);
	}

	/**
	 * Maps a string set through the core's per-cell path, as extractScalarSet and extractVec3Set
	 * do for scalars and vectors.
	 */
	@Override
	public MeXStringSetI extractStringSet(MiStringSetIjk scalarDataSetI) {
		return this.extractor.mapStringsPerCell(scalarDataSetI);
	}

	@Override
	public void setExtractorCallback(MiExtractorCallback extractorCallback) {
		this.extractor.setExtractorCallback(extractorCallback);
	}

	@Override
	public void clearCellRanges() {
		this.extractor.clearRanges();
	}

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk dataSet) {
		return this.extractor.mapVec3dPerCell(dataSet);
	}

	/**
	 * Without IJK coordinates the call goes to rebuildMesh instead, passing only the cell index
	 * and filter.
	 */
	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(double cellIndex, MiCellFilterIjk cellFilter) {
		return this.extractor.rebuildMesh(cellIndex, cellFilter);
	}

	/**
	 * The core is created once here and the field is never reassigned, so it is kept for the life
	 * of this extractor.
	 */
	public HexCellExtractor(MiVolumeMeshVertexHexahedronIjk<T, G> volumeMesh) {
		this.extractor = new HexCellExtractorCore<>(volumeMesh);
	}

	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarSet) {
		return this.extractor.mapScalarsPerCell(scalarSet);
	}

	@Override
	public void addCellRange(int minI, int minJ, int minK, int numI, int numJ, int numK) {
		this.extractor.addRange(minI, minJ, minK, numI, numJ, numK);
	}

	/**
	 * Returns the core's current result without extracting anything here.
	 */
	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {
		return this.extractor.getMeshResult();
	}
}
