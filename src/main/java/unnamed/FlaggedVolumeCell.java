/*
 * Volume cell that adds countFlagged, taking a list of Boolean flags.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;

import java.util.ArrayList;

public interface FlaggedVolumeCell extends MiVolumeCell {

	public int countFlagged(ArrayList<Boolean> flags) ;
	
}
