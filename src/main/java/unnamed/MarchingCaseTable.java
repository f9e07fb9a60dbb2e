/*
 * Table of cell permutations indexed by orientation code; addCase stores each case together with
 * its reversed form.
 */
package unnamed;

public class MarchingCaseTable {

    public int caseCount = 0;
    public CellPermutation[] cases = null;

    public CellPermutation getCase(int hashcode) {
        return cases[hashcode];

    }

    public MarchingCaseTable(int sz) {
        cases = new CellPermutation[sz];
    }

    public CellPermutation addCase(CellPermutation mc) {
        putCase(mc);
        CellPermutation reversed = mc.reversed();
        putCase(reversed);
        return mc;
    }

    public CellPermutation putCase(CellPermutation mc) {
        int key = mc.getOrientation();
        // A slot that is already taken keeps its first case and only prints to stderr. caseCount
        // still increments, so it counts insertions attempted, not distinct cases.
        if (cases[key] == null) {
            cases[key] = mc;
        } else {
            System.err.println("MxTabOfMarchingCase.addMC , " + caseCount + " : error caseId " + key + " already set !!!");
        }
        ++caseCount;
        return mc;
    }
};
