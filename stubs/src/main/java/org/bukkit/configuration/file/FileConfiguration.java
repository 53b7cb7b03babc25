// Bukkit stand-in: see README.md.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
	
	private final Object root;
	
	/**
	 * No defaults can be attached, unlike Bukkit's configuration, so a missing key always gives
	 * null or 0.
	 */
	public FileConfiguration(Object root) {
		this.root = root;
	}
	
	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}
	
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

}
