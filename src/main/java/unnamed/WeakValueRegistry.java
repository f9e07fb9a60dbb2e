package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

/**
 * WeakValueRegistry provides value lookup for keys via weak references.
 */
public class WeakValueRegistry {
	public FlagVolume value;
	private static final Map<Object, WeakEntry> entries = new HashMap<Object, WeakEntry>();
	
	/**
	 * Reference queue used to reclaim stale entries. This is to reclaim slots
	 * when an object it refers to is GCed without being accessed through it
	 * first.
	 */
	static final ReferenceQueue<FlagVolume> staleQueue = new ReferenceQueue<FlagVolume>();
	
	public static void register(Object key, FlagVolume ref) {
		purgeStale();
		WeakEntry entry;
		entry = new WeakEntry(key, ref);
		entries.put(key, entry);
	}
	
	public static FlagVolume lookup(Object key) {
		purgeStale();
		WeakEntry entry = entries.get(key);
		if (entry == null) { return null; }
		else return entry.get();
	}
	
	/**
	 * Acquire the value registered for a given key, or null if there is none.
	 * @param key Lookup key.
	 */
	public WeakValueRegistry(Object key) {
		this.value = WeakValueRegistry.lookup(key);
	}
	
	/**
	 * Remove entries from the stale reference queue
	 */
	private static void purgeStale() {
		WeakEntry entry = null;
		while ((entry = (WeakEntry) staleQueue.poll()) != null) {
			entries.remove(entry.key, entry);
		}
	}
}
