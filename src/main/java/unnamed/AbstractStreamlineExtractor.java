package unnamed;

import com.calnedor.meshvizxlm.extractors.streamline.IntegrationDirection;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Integrates streamlines through a vector data set, one line per seed point. A line is traced
 * with midpoint steps of a length proportional to the size of the current cell, along the
 * direction of the field, until it leaves the mesh (the last point is then put on the border),
 * the field is slower than the minimum speed, or the maximum length, lifetime or step count is
 * reached. Subclasses locate points in their mesh and sample the field there.
 */
public abstract class AbstractStreamlineExtractor extends ExtractorCallbackHolder {
    /** Halvings of the last step when it leaves the mesh, to put the last point on the border. */
    private static final int BORDER_ITERATIONS = 30;

    /** One line per seed point. */
    public List<CellRecordList> lines;
    /** Stamps of the mesh, vector set and filter the lines were integrated from. */
    public CacheState changeNotifier;
    /** Length of a step as a factor of the size of the current cell. */
    public double stepFactor;
    private double maxLength;
    private double maxLifeTime;
    private double minSpeed;
    private int maxStepNumber;
    private IntegrationDirection direction;
    private Map<String, List<MeXScalardSetI>> scalarSets;
    private Map<String, List<MeXVec3dSetI>> vectorSets;

    public AbstractStreamlineExtractor() {
        lines = new ArrayList<CellRecordList>();
        changeNotifier = new CacheState();
        stepFactor = 0.3;
        maxLength = Double.MAX_VALUE;
        maxLifeTime = Double.MAX_VALUE;
        minSpeed = 0.0;
        maxStepNumber = 1000;
        direction = IntegrationDirection.FORWARD;
        scalarSets = new HashMap<String, List<MeXScalardSetI>>();
        vectorSets = new HashMap<String, List<MeXVec3dSetI>>();
    }

    /**
     * @return the id of the cell found by the last call of isValidPoint, or -1
     */
    public abstract long nextCellId();

    /**
     * Locates the point in the mesh; the cell found becomes the current cell.
     *
     * @return true if a cell accepted by the filter holds the point
     */
    public abstract boolean isValidPoint(double[] point, MiCellFilter filter);

    /**
     * @return the vector of the data set at the point last located, or null when there is none
     */
    public abstract double[] computeVector(MiDataSet dataSet, double[] out);

    /**
     * @return the length of a step in the current cell
     */
    public abstract double computeStepLength();

    public void setMaxLength(double length) {
        maxLength = length;
        changeNotifier.markDirty();
    }

    public void setMaxLifeTime(double lifeTime) {
        maxLifeTime = lifeTime;
        changeNotifier.markDirty();
    }

    public void setMinSpeed(double speed) {
        minSpeed = speed;
        changeNotifier.markDirty();
    }

    public void setIntegrationDirection(IntegrationDirection dir) {
        direction = dir;
        changeNotifier.markDirty();
    }

    public void setIntegrationMaxStepNumber(int maxStepCount) {
        maxStepNumber = maxStepCount;
        changeNotifier.markDirty();
    }

    public void setIntegrationStepLengthFactor(double factor) {
        stepFactor = factor;
        changeNotifier.markDirty();
    }

    /**
     * Sets the number of lines. New lines are empty, so they make all lines out of date.
     */
    public void setLineCount(int count) {
        if (lines.size() < count) {
            while (lines.size() < count) {
                lines.add(new CellRecordList());
            }
            changeNotifier.markDirty();
        }
        while (lines.size() > count) {
            lines.remove(lines.size() - 1);
        }
        for (List<MeXScalardSetI> sets : scalarSets.values()) {
            while (sets.size() > count) {
                sets.remove(sets.size() - 1);
            }
        }
        for (List<MeXVec3dSetI> sets : vectorSets.values()) {
            while (sets.size() > count) {
                sets.remove(sets.size() - 1);
            }
        }
    }

    /**
     * @return the scalar sets of the given name extracted onto the lines, one per line
     */
    public List<MeXScalardSetI> getScalarSets(String name) {
        List<MeXScalardSetI> sets = scalarSets.get(name);
        if (sets == null) {
            sets = new ArrayList<MeXScalardSetI>();
            scalarSets.put(name, sets);
        }
        return sets;
    }

    /**
     * @return the vector sets of the given name extracted onto the lines, one per line
     */
    public List<MeXVec3dSetI> getVectorSets(String name) {
        List<MeXVec3dSetI> sets = vectorSets.get(name);
        if (sets == null) {
            sets = new ArrayList<MeXVec3dSetI>();
            vectorSets.put(name, sets);
        }
        return sets;
    }

    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getLines() {
        return Collections.<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>>unmodifiableList(lines);
    }

    /**
     * Rebuilds the line from the seed. The seed is the first point, except in the direction BOTH
     * where the backward part comes first; a seed outside the mesh gives a line of one point.
     */
    public void integrate(CellRecordList line, MiDataSet vectors, MiCellFilter filter, double[] seed) {
        line.clear();
        double[] start = seed.clone();
        if (!isValidPoint(start, filter)) {
            line.addCell(start, -1, null);
            return;
        }
        long startCell = nextCellId();
        List<double[]> points = new ArrayList<double[]>();
        List<Long> cellIds = new ArrayList<Long>();
        if (direction == IntegrationDirection.BOTH) {
            trace(vectors, filter, start, -1.0, points, cellIds);
            for (int i = points.size() - 1; i >= 0; i--) {
                line.addCell(points.get(i), cellIds.get(i), null);
            }
            points.clear();
            cellIds.clear();
            isValidPoint(start, filter);
        }
        line.addCell(start, startCell, null);
        trace(vectors, filter, start, direction == IntegrationDirection.BACKWARD ? -1.0 : 1.0, points, cellIds);
        for (int i = 0; i < points.size(); i++) {
            line.addCell(points.get(i), cellIds.get(i), null);
        }
    }

    /**
     * Follows the field (sign 1) or goes against it (sign -1) from the point last located,
     * adding the points reached and their cells to the lists.
     */
    private void trace(MiDataSet vectors, MiCellFilter filter, double[] start, double sign,
                       List<double[]> points, List<Long> cellIds) {
        double[] p = start;
        double[] dir = new double[3];
        double[] vec = new double[3];
        double length = 0.0;
        double time = 0.0;
        int steps = 0;
        while (steps < maxStepNumber && length < maxLength && time < maxLifeTime) {
            double speed = sampleDirection(vectors, sign, dir, vec);
            if (speed == 0.0 || speed < minSpeed) {
                return;
            }
            double step = computeStepLength();
            step = Math.min(step, maxLength - length);
            step = Math.min(step, (maxLifeTime - time) * speed);
            if (!(step > 0.0)) {
                return;
            }
            double[] middle = advance(p, dir, 0.5 * step);
            if (!isValidPoint(middle, filter)) {
                endOnBorder(p, middle, filter, points, cellIds);
                return;
            }
            if (sampleDirection(vectors, sign, dir, vec) == 0.0) {
                return;
            }
            double[] next = advance(p, dir, step);
            if (!isValidPoint(next, filter)) {
                endOnBorder(p, next, filter, points, cellIds);
                return;
            }
            points.add(next);
            cellIds.add(nextCellId());
            p = next;
            length += step;
            time += step / speed;
            steps++;
        }
    }

    /**
     * Puts the unit direction of the field at the point last located, times sign, in dir.
     *
     * @return the speed of the field there, 0 when there is no value
     */
    private double sampleDirection(MiDataSet vectors, double sign, double[] dir, double[] vec) {
        double[] v = computeVector(vectors, vec);
        if (v == null) {
            return 0.0;
        }
        double speed = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        if (speed > 0.0) {
            dir[0] = sign * v[0] / speed;
            dir[1] = sign * v[1] / speed;
            dir[2] = sign * v[2] / speed;
        }
        return speed;
    }

    private static double[] advance(double[] p, double[] dir, double distance) {
        return new double[] {p[0] + distance * dir[0], p[1] + distance * dir[1], p[2] + distance * dir[2]};
    }

    /**
     * Ends the line where the segment from inside (in the mesh) to outside (out of it) leaves
     * the mesh, found by halving the segment.
     */
    private void endOnBorder(double[] inside, double[] outside, MiCellFilter filter,
                             List<double[]> points, List<Long> cellIds) {
        double in = 0.0;
        double out = 1.0;
        double[] last = null;
        long lastCellId = -1;
        for (int i = 0; i < BORDER_ITERATIONS; i++) {
            double t = 0.5 * (in + out);
            double[] point = pointAt(inside, outside, t);
            if (isValidPoint(point, filter)) {
                in = t;
                last = point;
                lastCellId = nextCellId();
            } else {
                out = t;
            }
        }
        if (last != null) {
            points.add(last);
            cellIds.add(lastCellId);
        }
    }

    private static double[] pointAt(double[] a, double[] b, double t) {
        return new double[] {a[0] + t * (b[0] - a[0]), a[1] + t * (b[1] - a[1]), a[2] + t * (b[2] - a[2])};
    }
}
