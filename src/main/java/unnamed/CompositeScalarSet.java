package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;

/**
 * Composite scalar field of several scalar sets.
 *
 * @param <S> General composite scalar field type.
 */
public class CompositeScalarSet<S extends MiScalardSetI>
extends ChunkedDataSet<S> implements MiScalardSetI{

	@Override
	public double get(long index) {
		int lim = this.chunks.size();
		long prev = 0;
		for (int i = 0; i < lim; ++i) {
			ChunkEntry<S> chunk = chunks.get(i);
			if (index < chunk.offset) {
				return chunk.set.get(index - prev);
			}
			//each chunk's offset is the end of its index range
			prev = chunk.offset;
		}
		throw new IndexOutOfBoundsException();
	}
}
