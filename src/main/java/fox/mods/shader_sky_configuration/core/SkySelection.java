package fox.mods.shader_sky_configuration.core;

import net.irisshaders.iris.shaderpack.DimensionId;
import net.irisshaders.iris.shaderpack.materialmap.NamespacedId;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * The three dimension families Minecraft splits its rendering into.
 *
 * <p>Each variant maps onto one Iris {@link DimensionId} via
 * {@link #getDimensionId()}.
 */
@OnlyIn(Dist.CLIENT)
public enum SkySelection {

    /**
     * These constant names are what the JSON stores; renaming one makes old entries fail to load
     * and fall back to the default. Declaration order drives next() and previous().
     */
    OVERWORLD("Overworld", DimensionId.OVERWORLD),
    NETHER   ("Nether",    DimensionId.NETHER),
    END      ("End",       DimensionId.END);

    private final String displayName;           // English; not yet i18n’ed
    private final NamespacedId dimensionId;

    SkySelection(String displayName, NamespacedId dimensionId) {
        this.displayName = displayName;
        this.dimensionId = dimensionId;
    }

    public NamespacedId getDimensionId() { return dimensionId; }

    public Component getDisplayName() { return Component.literal(displayName); }

    /** Cycles forward, wrapping at the end. */
    public SkySelection next() {
        SkySelection[] values = values();
        return values[(ordinal() + 1) % values.length];
    }

    /** Cycles backward, wrapping at the start. */
    public SkySelection previous() {
        SkySelection[] values = values();
        // Adding the length keeps the index non-negative: from OVERWORLD, (0 - 1 + 3) % 3 = 2,
        // which is END.
        return values[(ordinal() - 1 + values.length) % values.length];
    }
}
