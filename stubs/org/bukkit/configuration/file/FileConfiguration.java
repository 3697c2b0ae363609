// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** config.yml: values under dotted paths (messages.prefix), read from the file, defaults filling the rest. */
public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	/** The options are kept on the configuration itself. */
	public FileConfiguration options() {
		return this;
	}

	/** With true, save writes the defaults too. */
	public void copyDefaults(boolean value) {
		copyDefaults = value;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value == null ? def : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public void load(File file) throws IOException {
		// A missing file leaves the configuration empty here, whereas Bukkit's load throws
		// FileNotFoundException.
		if (file.exists()) {
			try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				flatten("", new Yaml().load(reader));
			}
		}
	}

	private void flatten(String prefix, Map<?, ?> section) {
		if (section == null) {
			return;
		}
		for (Map.Entry<?, ?> entry : section.entrySet()) {
			if (entry.getValue() instanceof Map) {
				flatten(prefix + entry.getKey() + ".", (Map<?, ?>) entry.getValue());
			} else {
				values.put(prefix + entry.getKey(), entry.getValue());
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void save(File file) throws IOException {
		Map<String, Object> all = new LinkedHashMap<>();
		if (copyDefaults) {
			all.putAll(defaults);
		}
		all.putAll(values);
		Map<String, Object> tree = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : all.entrySet()) {
			String[] keys = entry.getKey().split("\\.");
			Map<String, Object> section = tree;
			for (int i = 0; i < keys.length - 1; i++) {
				section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
			}
			section.put(keys[keys.length - 1], entry.getValue());
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// The parent folder must already exist here; Bukkit's save creates missing parent folders
		// first.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(tree, writer);
		}
	}
}
