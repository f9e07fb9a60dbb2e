/*
 * A vector data set spread over chunks, where each chunk's end is the exclusive global end index.
 * For example, with chunk ends 10 and 25, index 12 maps to local index 2 in the second chunk.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

public class ChunkedVec3dSet<V extends MiVec3dSetI>
        extends ChunkedDataSet<V>
        implements MiVec3dSetI
{
    @Override
    public double[] get(long index)
    {
        long start = 0L;

        for (Chunk<V> chunk : this.chunks)
        {
            if (index < chunk.end)
            {
                return chunk.data.get(index - start);
            }

            start = chunk.end;
        }

        // Reached when the index is at or past the last chunk's end.
        throw new IndexOutOfBoundsException();
    }
}
