// Stand-in for Minecraft's Identifier (class_2960): a namespace and a path, written "ns:path".
package net.minecraft;

public record class_2960(String namespace, String path) {
	/** "ns:path" or "path" (namespace minecraft); null when a part holds a character it may not. */
	public static class_2960 method_12829(String id) {
		int colon = id.indexOf(':');
		String namespace = colon > 0 ? id.substring(0, colon) : "minecraft";
		String path = id.substring(colon + 1);
		return namespace.matches("[a-z0-9_.-]*") && path.matches("[a-z0-9_./-]*") ? new class_2960(namespace, path) : null;
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
