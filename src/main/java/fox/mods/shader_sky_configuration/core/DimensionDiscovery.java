package fox.mods.shader_sky_configuration.core;

import fox.mods.shader_sky_configuration.SkyShaderConfiguration;
import fox.mods.shader_sky_configuration.config.SkySelectionConfig;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

/**
 * When the client logs in to a server the set of known dimensions can
 * change.  This handler merges any previously unseen dimensions into the
 * JSON file with their static default so they show up in the UI on the
 * next open.
 */
@EventBusSubscriber(modid = SkyShaderConfiguration.MODID, value = Dist.CLIENT)
public final class DimensionDiscovery {

    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        Minecraft mc = Minecraft.getInstance();
        // Without a connection there is no dimension list to merge.
        if (mc.getConnection() == null) return;

        // Reads the file rather than the cache so the merge starts from exactly what is stored.
        Map<ResourceKey<Level>, SkySelection> saved = SkySelectionConfig.load();
        boolean discoveredNew = false;

        for (ResourceKey<Level> dim : mc.getConnection().levels()) {
            // Existing choices are never overwritten; only unseen dimensions get their default.
            if (!saved.containsKey(dim)) {
                saved.put(dim, SkySelectionConfig.defaultFor(dim));
                discoveredNew = true;
            }
        }

        // The file is written only when something was added, and reload() keeps the render-time
        // cache in step with it.
        if (discoveredNew) {
            SkySelectionConfig.save(saved);
            SkySelectionConfig.reload();
        }
    }
}
