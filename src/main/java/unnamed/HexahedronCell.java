/*
 * Holds the eight corner coordinates of one hexahedral cell and answers face, edge, vertex,
 * centroid and edge-length queries from them. Local corner numbers map to slots of the 24-double
 * corners array through the static faceTable and vertexTable, which setFaceTable and
 * setVertexTable fill for a given storage layout. Those tables are shared by every instance and
 * are null until set, so the setters must run before any face, edge or vertex query. matchesFace
 * compares this cell's face with another cell's opposite face, which lets shared faces between
 * neighbours be detected.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.CellStorageLayout;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;

/**
 * A volume cell with an hexahedron shape.
 * <p>
 * Keeps the cell's corner coordinates in a cache.
 * <p>
 * Each cell knows: 
 * -How to store its own geometry.
 * -How to copy its geometry out.
 * -How to extract a face.
 */

public class HexahedronCell extends ByteTables {
	
	public static byte[][] faceTable = null;
	public static byte[] vertexTable = null;
	/**
	 * Eight corners stored as x,y,z triples: corner n occupies slots 3n to 3n+2.
	 */
	public double[] corners = new double[24];
	
	/**
	 * coords must hold 12 doubles. With I_MIN_FIRST, face 0 lists corners 0,1,5,4, so it copies
	 * slots starting at 0, 3, 15 and 12.
	 */
	public void getFaceCoords(byte face, double coords[]) {
		byte[] vertices = faceTable[face];
		int index = 0;
		for (int i = 0; i < 4; ++i) {
			int base = vertices[i] * 3;
			coords[index++] = corners[base++];
			coords[index++] = corners[base++];
			coords[index++] = corners[base++];
		}
	}

	/**
	 * Moves each corner toward the centroid as corner*shrink + centroid*(1-shrink). A value of 1
	 * leaves the cell unchanged and 0 collapses it to the centroid; for example, x 10 with
	 * centroid x 2 and shrink 0.5 becomes 5+1=6.
	 */
	public void scaleAbout(double shrink) {
		double[] c = getCentroid();
		double mcloss = 1.0D - shrink;
		c[0] *= mcloss;
		c[1] *= mcloss;
		c[2] *= mcloss;

		// The two inner increments plus the loop's own make i advance by three per pass, one
		// corner at a time.
		for (int i = 0; i < 24; i++) {
			corners[i] = corners[i] * shrink + c[0];
			i++;
			corners[i] = corners[i] * shrink + c[1];
			i++;
			corners[i] = corners[i] * shrink + c[2];
		}
	}
	
	public void loadCellCoords(MiGeometryHexahedronIjk geometry, int[] indexes) {
		geometry.getCellCoords(indexes[0], indexes[1], indexes[2], corners);
	}
	
	/**
	 * Same as getFaceCoords, but reads the face that blankBytes maps face to.
	 */
	public void getMirroredFaceCoords(byte face, double coords[]) {
		byte mirrorFace = blankBytes[face];
		byte[] vertices = faceTable[mirrorFace];
		int index = 0;
		for (int i = 0; i < 4; ++i) {
			int base = vertices[i] * 3;
			coords[index++] = corners[base++];
			coords[index++] = corners[base++];
			coords[index++] = corners[base++];
		}

	}
	
	public void loadCellCoordsAt(MiGeometryHexahedronIjk geometry, int i, int j, int k) {
		geometry.getCellCoords(i, j, k, corners);
	}
	
	/**
	 * repeatingPattern and EMPTY_BYTES give the two endpoint numbers of edge eid. vertexTable
	 * turns each into a corner slot.
	 */
	public void getEdge(int eid, Vector3d va, Vector3d vb) {
		byte lb = repeatingPattern[eid];
		byte rb = EMPTY_BYTES[eid];
		byte apt = vertexTable[lb];
		byte bpt = vertexTable[rb];
		int index = apt * 3;
		va.set(corners[index], corners[index + 1], corners[index + 2]);
		index = bpt * 3;
		vb.set(corners[index], corners[index + 1], corners[index + 2]);
	}
	
	public double[] getCentroid() {
		double[] centroid = new double[]{0.0, 0.0, 0.0};

		// The two pre-increments step i through one x,y,z triple per pass. The sums are then
		// divided by 8, giving the plain average of the corners.
		for (int i = 0; i < 24; i++) {
			centroid[0] += corners[i];
			centroid[1] += corners[++i];
			centroid[2] += corners[++i];
		}

		centroid[0] /= 8.0;
		centroid[1] /= 8.0;
		centroid[2] /= 8.0;
		return centroid;
	}

	
	/**
	 * Each row lists the four corners of one of six faces. A layout without a case keeps the
	 * previous table.
	 */
	static public void setFaceTable(CellStorageLayout storageLayout) {
		switch(storageLayout) {
		case I_MIN_FIRST:
			faceTable = new byte[][] {{0, 1, 5, 4}, {3, 7, 6, 2}, {0, 3, 2, 1}, {4, 5, 6, 7}, {0, 4, 7, 3}, {1, 2, 6, 5}};
			break;
		case I_MAX_FIRST:
			faceTable = new byte[][] {{4, 5, 1, 0}, {7, 3, 2, 6}, {4, 7, 6, 5}, {0, 1, 2, 3}, {4, 0, 3, 7}, {5, 6, 2, 1}};
			break;
		case J_MIN_FIRST:
			faceTable = new byte[][] {{0, 4, 7, 3}, {1, 2, 6, 5}, {0, 1, 5, 4}, {3, 7, 6, 2}, {0, 3, 2, 1}, {4, 5, 6, 7}};
			break;
		case J_MAX_FIRST:
			faceTable = new byte[][] {{4, 0, 3, 7}, {5, 6, 2, 1}, {4, 5, 1, 0}, {7, 3, 2, 6}, {4, 7, 6, 5}, {0, 1, 2, 3}};
			break;
		case K_MAX_FIRST:
			faceTable = new byte[][] {{4, 7, 6, 5}, {0, 1, 2, 3}, {4, 0, 3, 7}, {5, 6, 2, 1}, {4, 5, 1, 0}, {7, 3, 2, 6}};
			break;	
		case K_MIN_FIRST:
			faceTable = new byte[][] {{0, 3, 2, 1}, {4, 5, 6, 7}, {0, 4, 7, 3}, {1, 2, 6, 5}, {0, 1, 5, 4}, {3, 7, 6, 2}};
			break;
			}
	}
	
	
	
	/**
	 * Returns the live array, so callers writing into it change this cell.
	 */
	public double[] getCorners() {
		return corners;
	}

	/**
	 * Scans all 12 edges and returns the longest Euclidean length. The result is 0 only if every
	 * edge is degenerate.
	 */
	public double getMaxEdgeLength() {
		double maxLength = 0.0D;
		for (int i = 0; i < 12; ++i) {
			double len;
			byte apt = vertexTable[repeatingPattern[i]];
			byte bpt = vertexTable[EMPTY_BYTES[i]];

			apt *= 3;
			bpt *= 3;
			double dx = corners[apt++] - corners[bpt++];
			double dy = corners[apt++] - corners[bpt++];
			double dz = corners[apt] - corners[bpt];
			len = Math.sqrt(dx * dx + dy * dy + dz * dz);

			if (len > maxLength) {
				maxLength = len;
			}
		}

		return maxLength;
	}

	public void getVertex(int vid, Vector3d vertex) {
		byte vpt = HexahedronCell.vertexTable[vid];
		vpt *= 3;
		vertex.set(corners[vpt], corners[vpt + 1], corners[vpt + 2]);
	}
	
	public byte[] getFaceIndices(byte face) {
		return faceTable[face];
	}

	static public void setVertexTable(CellStorageLayout storageLayout) {
		switch(storageLayout) {
		case I_MIN_FIRST:
			vertexTable = new byte[] {0, 4, 5, 1, 3, 7, 6, 2};
			break;
		case I_MAX_FIRST:
			vertexTable = new byte[] {4, 0, 1, 5, 7, 3, 2, 6};
			break;
		case J_MIN_FIRST:
			vertexTable = new byte[] {0, 3, 7, 4, 1, 2, 6, 5};
			break;
		case J_MAX_FIRST:
			vertexTable = new byte[] {4, 7, 3, 0, 5, 6, 2, 1};
			break;
		case K_MAX_FIRST:
			vertexTable = new byte[] {
				4, 5, 6, 7, 0, 1, 2, 3
				};
			break;	
		case K_MIN_FIRST:
			vertexTable = new byte[] {
				0, 1, 2, 3, 4, 5, 6, 7
				};
			break;	
			
		}
	}
	
	/**
	 * Pairs this face's vertices 0,1,2,3 with the mirrored face's 0,3,2,1, matching the opposite
	 * winding a neighbour sees. It uses exact double equality and returns false at the first
	 * differing coordinate.
	 */
	public boolean matchesFace(HexahedronCell cell, byte face) {
		byte[] vertices = faceTable[face];
		byte mirrorFace = blankBytes[face];
		
		byte[] mirrorVertices = faceTable[mirrorFace];
		
		int lindex = 0;
		int rindex = 0;
		
		lindex = 3 * vertices[0];
		rindex = 3 * mirrorVertices[0];
		if (corners[lindex++] != cell.corners[rindex++]) {
			return false;
		}
		if (corners[lindex++] != cell.corners[rindex++]) {
			return false;
		}
		if (corners[lindex] != cell.corners[rindex]) {
			return false;
		}
		
		lindex = 3 * vertices[1];
		rindex = 3 * mirrorVertices[3];
		if (corners[lindex++] != cell.corners[rindex++]) {
			return false;
		}
		if (corners[lindex++] != cell.corners[rindex++]) {
			return false;
		}
		if (corners[lindex] != cell.corners[rindex]) {
			return false;
		}
		
		lindex = 3 * vertices[2];
		rindex = 3 * mirrorVertices[2];
		if (corners[lindex++] != cell.corners[rindex++]) {
			return false;
		}
		if (corners[lindex++] != cell.corners[rindex++]) {
			return false;
		}
		if (corners[lindex] != cell.corners[rindex]) {
			return false;
		}
		
		lindex = 3 * vertices[3];
		rindex = 3 * mirrorVertices[1];
		if (corners[lindex++] != cell.corners[rindex++]) {
			return false;
		}
		if (corners[lindex++] != cell.corners[rindex++]) {
			return false;
		}
		if (corners[lindex] != cell.corners[rindex]) {
			return false;
		}
		return true;
	}
}
