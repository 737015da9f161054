/*
 * Keeps a table of per-item colors, each with an enabled flag, keyed by class_2960 ids, and
 * mirrors it to a JSON file in the Fabric config directory. setColor, remove and setEnabled change
 * the shared static map and then rewrite the whole file through save. getActiveColor only reads
 * the map. load empties the map and rebuilds it from the file's "items" object, or writes a fresh
 * file when none exists. EntryAdapter fixes how each entry looks on disk.
 */
package dev.numbits.itemcolorizer.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ItemColorRegistry {
    private static final String FILE_NAME = "itemcolorizer.json";

    private static final Path CONFIG_PATH =
            FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);

    /**
     * The one table every method reads and writes; entries are mutable, so setColor and setEnabled
     * change them in place rather than replacing them.
     */
    private static final Map<class_2960, Entry> COLORS = new HashMap<>();

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .registerTypeAdapter(Entry.class, new EntryAdapter())
            .create();

    private ItemColorRegistry() {}

    /**
     * Adds an enabled entry for an item that has none; otherwise it replaces only the color, so a
     * disabled entry stays disabled. Every call saves.
     */
    public static void setColor(class_1792 item, int argb) {
        class_2960 id = class_7923.field_41178.method_10221(item);

        Entry e = COLORS.get(id);
        if (e == null) {
            e = new Entry(argb, true);
            COLORS.put(id, e);
        } else {
            e.argb = argb;
        }
        save();
    }
    /**
     * Saves even when the id had no entry.
     */
    public static void remove(class_1792 item) {
        COLORS.remove(class_7923.field_41178.method_10221(item));
        save();
    }
    /**
     * For an item with no entry this does nothing, not even a save, so it can never create an
     * entry.
     */
    public static void setEnabled(class_1792 item, boolean enabled) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        Entry e = COLORS.get(id);
        if (e != null) {
            e.enabled = enabled;
            save();
        }
    }

    /**
     * Returns null when the stack is null, when method_7960 reports true, when the id has no
     * entry, or when the entry is disabled; otherwise it returns the stored argb.
     */
    public static Integer getActiveColor(class_1799 stack) {
        if (stack == null || stack.method_7960()) return null;

        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        Entry e = COLORS.get(id);
        if (e == null || !e.enabled) return null;

        return e.argb;
    }

    public static void load() {
        // Clearing first drops entries that are not in the file; if reading fails partway, only
        // the entries read before the failure remain.
        COLORS.clear();

        if (!Files.exists(CONFIG_PATH)) {
            // With no file present, this writes one holding an empty "items" object.
            save();
            return;
        }

        try (Reader reader = new InputStreamReader(Files.newInputStream(CONFIG_PATH), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();

            // A missing "items" key, or one that is not an object, yields zero entries without
            // raising an error.
            if (root.has("items") && root.get("items").isJsonObject()) {
                JsonObject itemsObj = root.getAsJsonObject("items");

                for (Map.Entry<String, JsonElement> entry : itemsObj.entrySet()) {
                    class_2960 id = class_2960.method_12829(entry.getKey());
                    // Keys that method_12829 rejects with null are skipped rather than failing the
                    // whole load.
                    if (id == null) continue;

                    Entry e = GSON.fromJson(entry.getValue(), Entry.class);
                    if (e == null) continue;

                    COLORS.put(id, e);
                }
            }

            System.out.println("[ItemColorizer] Loaded " + COLORS.size() + " entries");
        } catch (Exception e) {
            // Reaches here on any exception, including a root that is not a JSON object, since
            // getAsJsonObject throws for that.
            System.err.println("[ItemColorizer] Failed to load config: " + e.getMessage());
            // The next save rewrites the file, so the unreadable one is kept beside it.
            try {
                Files.copy(CONFIG_PATH, CONFIG_PATH.resolveSibling(FILE_NAME + ".bak"), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception copyError) {
                System.err.println("[ItemColorizer] Failed to keep config: " + copyError.getMessage());
            }
        }
    }

    /**
     * Builds the whole document from the map on every call, keying each entry by id.toString() so
     * that load can read it back through method_12829. Failures are only logged and the map is
     * left as it is.
     */
    public static void save() {
        try {
            JsonObject root = new JsonObject();
            JsonObject itemsObj = new JsonObject();

            for (var mapEntry : COLORS.entrySet()) {
                itemsObj.add(mapEntry.getKey().toString(), GSON.toJsonTree(mapEntry.getValue(), Entry.class));
            }

            root.add("items", itemsObj);

            Files.createDirectories(CONFIG_PATH.getParent());

            // With default options, newOutputStream creates the file or truncates an existing one.
            try (Writer writer = new OutputStreamWriter(Files.newOutputStream(CONFIG_PATH), StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }

            System.out.println("[ItemColorizer] Saved " + COLORS.size() + " entries");
        } catch (Exception e) {
            System.err.println("[ItemColorizer] Failed to save config: " + e.getMessage());
        }
    }

    public static class Entry {
        public int argb;
        public boolean enabled;

        public Entry(int argb, boolean enabled) {
            this.argb = argb;
            this.enabled = enabled;
        }
    }

    private static class EntryAdapter implements JsonSerializer<Entry>, JsonDeserializer<Entry> {
        @Override
        public JsonElement serialize(Entry src, Type type, JsonSerializationContext context) {
            JsonObject obj = new JsonObject();
            // The color is written as a signed int, so 0x80FF0000 is stored as -2130771968.
            obj.addProperty("color", src.argb);
            obj.addProperty("enabled", src.enabled);
            return obj;
        }

        @Override
        public Entry deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject obj = json.getAsJsonObject();
            // Missing color falls back to semi-transparent red
            int color = obj.has("color") ? obj.get("color").getAsInt() : 0x80FF0000;
            // enabled defaults to true when the key is absent, so {"color": 255} loads as color
            // 255, enabled.
            boolean enabled = !obj.has("enabled") || obj.get("enabled").getAsBoolean();
            return new Entry(color, enabled);
        }
    }
}
