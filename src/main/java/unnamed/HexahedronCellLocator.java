/*
 * Tests whether a point lies in a hexahedron by passing solveLocalCoords3d's result, computed on
 * one shared instance, to isInsideCell with the given limits.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxHexahedronCellExtract;

public class HexahedronCellLocator extends MxHexahedronCellExtract
{
  public static boolean isInside(double[] point, double[] cellCoords, double[] limits) {
    return isInsideCell(solveLocalCoords3d((instance), cellCoords, point), limits);
  }

  private static HexahedronCellLocator instance;

  static {
    HexahedronCellLocator.instance = new HexahedronCellLocator();
  }
}
