package fox.mods.shader_sky_configuration.util;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Turns dimension registry names into the labels the configuration screen shows.
 */
@OnlyIn(Dist.CLIENT)
public final class DimensionUtils {

    private DimensionUtils() {}

    /**
     * The path after the namespace, underscores as spaces, each word capitalised:
     * {@code minecraft:the_nether} gives {@code The Nether}.
     */
    public static String getDimensionDisplayNameFromRegistryName(String registryName) {
        String path = registryName.substring(registryName.indexOf(':') + 1);
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }
}
