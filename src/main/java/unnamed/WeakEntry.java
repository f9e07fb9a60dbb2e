package unnamed;

import java.lang.ref.WeakReference;

public class WeakEntry extends WeakReference<FlagVolume> {
	public Object key;
	/**
	 * @param key Key of the registry entry.
	 * @param referent Object the weak reference points to.
	 */
	public WeakEntry(Object key, FlagVolume referent) {
		super(referent, WeakValueRegistry.staleQueue);
		this.key = key;
	}
}
