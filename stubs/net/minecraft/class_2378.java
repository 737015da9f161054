// Stand-in for Minecraft's Registry (class_2378): entries under their ids, in the order registered.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
	private final Map<class_2960, T> entries = new LinkedHashMap<>();

	void register(class_2960 id, T entry) {
		entries.put(id, entry);
	}

	public class_2960 method_10221(T entry) {
		for (Map.Entry<class_2960, T> e : entries.entrySet()) {
			if (e.getValue() == entry) {
				return e.getKey();
			}
		}
		return null;
	}

	/**
	 * Unknown ids give null here; Minecraft's defaulted item registry gives air.
	 */
	public T method_10223(class_2960 id) {
		return entries.get(id);
	}

	@Override
	public Iterator<T> iterator() {
		return entries.values().iterator();
	}
}
