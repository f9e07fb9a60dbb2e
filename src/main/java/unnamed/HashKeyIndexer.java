/*
 * Maps 3D point keys to dense indices 0, 1, 2 and so on, in first-seen order, then hands the
 * distinct points to the base class. resize must run before indexPoints or indexKeys, because
 * reset and finishNodeIndex leave the map null and indexPoints also needs currentKey set.
 * finishNodeIndex ends the pass by writing each key at its index.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Assigns a unique index to each distinct point key.
 */
public class HashKeyIndexer extends ExtractorBase
{
    private Vector3d currentKey;
    private HashMap<Vector3d,Integer> keyIndex = null;

    @Override
    public void reset()
    {
        super.reset();
        keyIndex=null;
        currentKey = null;
    }

    /**
     * The caller's key objects themselves become map keys, so they must not be changed afterwards.
     */
    public void indexKeys(int[] indices, Vector3d... keys) {
        int count = keys.length;
        for (int i=0; i < count; i++) {
            currentKey = keys[i];
            Integer existing = keyIndex.get(currentKey);
            boolean found = (existing != null);
            if (!found) {
                int newIndex = keyIndex.size();
                indices[i] = newIndex;
                keyIndex.put(currentKey, newIndex);
            }
            else {
                indices[i] = existing;
            }
        }
        currentKey = new Vector3d();
    }

    @Override
    public void resize(int capacity)
    {
        keyIndex=new HashMap<>(capacity);
        currentKey = new Vector3d();
    }

    public HashKeyIndexer(HashKeyIndexer other) {
        super(other);
        currentKey = null;
    }

    public HashKeyIndexer() {
        currentKey = null;
    }


    @Override
    public void finishNodeIndex()
    {
        int size=keyIndex.size();
        // The base storage is sized to the count of distinct keys before setPoint fills each
        // index.
        super.resize(size);
        if (size > 0) {
            for (Map.Entry<Vector3d, Integer> entry: keyIndex.entrySet()) {
                currentKey = entry.getKey();
                setPoint(entry.getValue(), currentKey.getX(), currentKey.getY(), currentKey.getZ());
            }
        }
        keyIndex = null;
        currentKey = null;
    }


    public void indexPoints(double[]points, int[] indices)
    {
        // Three doubles per point; for points (0,0,0), (1,0,0), (0,0,0) the indices come out 0, 1,
        // 0.
        int count=points.length/3;
        int p=0;
        for (int i=0; i<count; i++)
        {
            // currentKey is reused as the lookup probe and is replaced by a fresh vector only
            // after being stored, so a stored key is not overwritten by the next point.
            currentKey.set(points[p++], points[p++], points[p++]);

            Integer existing=keyIndex.get(currentKey);
            boolean found = existing!=null;

            if (!found) {
                int newIndex = keyIndex.size();
                indices[i] = newIndex;
                keyIndex.put(currentKey, newIndex);
                currentKey = new Vector3d();
            }
            else {
                indices[i]=existing;
            }
        }
    }
}
