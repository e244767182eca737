package fox.mods.shader_sky_configuration.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import fox.mods.shader_sky_configuration.SkyShaderConfiguration;
import fox.mods.shader_sky_configuration.core.SkySelection;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Persists the per-dimension sky choice as plain
 * {@code <dimensionRegistryId, skySelectionName>} pairs in one JSON file:
 *
 * <pre>
 * .minecraft/config/shader_sky_configuration-config.json
 * { "minecraft:overworld": "OVERWORLD", "minecraft:the_nether": "NETHER" }
 * </pre>
 *
 * <p>Reads are cached.  {@link #reload()} re-reads the file into the cache.
 */
@OnlyIn(Dist.CLIENT)
public final class SkySelectionConfig {

    /**
     * Resolves to shader_sky_configuration-config.json inside the loader's config directory.
     */
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve(SkyShaderConfiguration.MODID + "-config.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Null until the first get() or reload(); filled lazily by cache().
     */
    private static Map<ResourceKey<Level>, SkySelection> cache;

    /** Static fallback when no JSON entry exists.  Used by the Reset button. */
    public static SkySelection defaultFor(ResourceKey<Level> dim) {
        if (dim.equals(Level.NETHER)) return SkySelection.NETHER;
        if (dim.equals(Level.END))    return SkySelection.END;
        return SkySelection.OVERWORLD;
    }

    /** Returns the stored sky for the given dimension, or {@link #defaultFor} if none. */
    public static SkySelection get(ResourceKey<Level> dim) {
        // Dimensions with no stored entry are not added to the cache, so they keep resolving to
        // defaultFor on every call.
        return cache().getOrDefault(dim, defaultFor(dim));
    }

    private static Map<ResourceKey<Level>, SkySelection> cache() {
        if (cache == null) cache = load();
        return cache;
    }

    /** Re-reads the file into the cache. */
    public static void reload() {
        cache = load();
    }

    /**
     * Builds the map the screen edits — the static baseline plus every
     * dimension the server reports, then the file's stored values applied.
     */
    public static Map<ResourceKey<Level>, SkySelection> buildWorkingSet(Minecraft mc) {
        // Insertion order is the screen's row order: the three vanilla dimensions first, then the
        // others in the order the server lists them.
        Map<ResourceKey<Level>, SkySelection> result = new LinkedHashMap<>();

        result.put(Level.OVERWORLD, defaultFor(Level.OVERWORLD));
        result.put(Level.NETHER,    defaultFor(Level.NETHER));
        result.put(Level.END,       defaultFor(Level.END));

        if (mc.getConnection() != null) {
            for (ResourceKey<Level> key : mc.getConnection().levels()) {
                // putIfAbsent keeps the vanilla entries in their fixed positions even though the
                // server also reports them.
                result.putIfAbsent(key, defaultFor(key));
            }
        }

        // Read from disk rather than the cache and applied last, so stored choices override every
        // default above.
        result.putAll(load());
        return result;
    }

    public static Map<ResourceKey<Level>, SkySelection> load() {
        Map<ResourceKey<Level>, SkySelection> result = new LinkedHashMap<>();
        // A missing file yields an empty map, so every dimension falls back to defaultFor.
        if (!Files.exists(FILE)) return result;

        try (Reader r = Files.newBufferedReader(FILE)) {
            Map<String, String> raw = GSON.fromJson(r,
                    new TypeToken<Map<String, String>>() {}.getType());
            // Gson returns null for an empty file.
            if (raw == null) return result;
            raw.forEach((id, value) -> {
                try {
                    var key = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(id));
                    // An unknown sky name makes valueOf throw; only that entry is skipped and the
                    // rest still load.
                    result.put(key, SkySelection.valueOf(value));
                } catch (IllegalArgumentException ignored) {
                }
            });
        } catch (IOException | JsonParseException e) {
            // An unreadable or malformed file is treated like a missing one.
            SkyShaderConfiguration.LOGGER.error("Could not read {}", FILE, e);
        }

        return result;
    }

    public static void save(Map<ResourceKey<Level>, SkySelection> values) {
        Map<String, String> raw = new LinkedHashMap<>();
        // Written as registry id to enum name, the same format load() parses back.
        values.forEach((key, val) -> raw.put(key.location().toString(), val.name()));
        try {
            // The file is rewritten from values alone, so any entry not in the map is dropped.
            Files.createDirectories(FILE.getParent());
            try (Writer w = Files.newBufferedWriter(FILE)) {
                GSON.toJson(raw, w);
            }
        } catch (IOException e) {
            SkyShaderConfiguration.LOGGER.error("Could not write {}", FILE, e);
        }
    }
}
