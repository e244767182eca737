/*
 * Checks the JSON file of per-dimension sky choices through SkySelectionConfig, and the names and
 * cycling order the screen relies on. ModTest also uses FILE and write. Tests that read get call
 * reload after changing the file, so get follows what was just written or deleted.
 */
package fox.mods.shader_sky_configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fox.mods.shader_sky_configuration.config.SkySelectionConfig;
import fox.mods.shader_sky_configuration.core.SkySelection;
import fox.mods.shader_sky_configuration.util.DimensionUtils;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import net.irisshaders.iris.shaderpack.DimensionId;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class ConfigTest {
    static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("shader_sky_configuration-config.json");

    static void write(String json) throws Exception {
        // Files.writeString fails when the config folder is missing, so the folder is made first.
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, json);
        SkySelectionConfig.reload();
    }

    @Test
    void names() {
        assertEquals("The Nether", DimensionUtils.getDimensionDisplayNameFromRegistryName("minecraft:the_nether"));
        assertEquals("Overworld", DimensionUtils.getDimensionDisplayNameFromRegistryName("minecraft:overworld"));
        assertEquals("Deep Caves", DimensionUtils.getDimensionDisplayNameFromRegistryName("mymod:deep_caves"));
        assertEquals("Nether", SkySelection.NETHER.getDisplayName().getString());
        assertEquals(DimensionId.END, SkySelection.END.getDimensionId());
        // The order is Overworld, Nether, End, wrapping at both ends: END.next() is OVERWORLD and
        // OVERWORLD.previous() is END.
        assertEquals(SkySelection.OVERWORLD, SkySelection.END.next());
        assertEquals(SkySelection.NETHER, SkySelection.OVERWORLD.next());
        assertEquals(SkySelection.END, SkySelection.OVERWORLD.previous());
        assertEquals(SkySelection.NETHER, SkySelection.END.previous());
    }

    @Test
    void savedChoicesLoadBack() {
        SkySelectionConfig.save(Map.of(Level.OVERWORLD, SkySelection.END, Level.NETHER, SkySelection.OVERWORLD));
        assertEquals(Map.of(Level.OVERWORLD, SkySelection.END, Level.NETHER, SkySelection.OVERWORLD), SkySelectionConfig.load());
        SkySelectionConfig.reload();
        assertEquals(SkySelection.END, SkySelectionConfig.get(Level.OVERWORLD));
    }

    @Test
    void missingEmptyOrMalformedFileGivesDefaults() throws Exception {
        // A missing, an empty and a cut-off file must each load as an empty map, and get then
        // falls back to each dimension's own sky.
        Files.deleteIfExists(FILE);
        SkySelectionConfig.reload();
        assertEquals(Map.of(), SkySelectionConfig.load());
        assertEquals(SkySelection.NETHER, SkySelectionConfig.get(Level.NETHER));
        write("");
        assertEquals(Map.of(), SkySelectionConfig.load());
        assertEquals(SkySelection.END, SkySelectionConfig.get(Level.END));
        // The one entry here is well formed, but the unclosed object means the whole file is
        // ignored.
        write("{\"minecraft:the_end\": \"NETHER\",");
        assertEquals(Map.of(), SkySelectionConfig.load());
        assertEquals(SkySelection.END, SkySelectionConfig.get(Level.END));
    }

    @Test
    void unknownSkyNameIsSkipped() throws Exception {
        // RAINBOW is not a SkySelection name, so only that entry is dropped. The end's entry still
        // loads, and the overworld keeps its own sky.
        write("{\"minecraft:overworld\": \"RAINBOW\", \"minecraft:the_end\": \"NETHER\"}");
        assertEquals(Map.of(Level.END, SkySelection.NETHER), SkySelectionConfig.load());
        assertEquals(SkySelection.OVERWORLD, SkySelectionConfig.get(Level.OVERWORLD));
    }
}
