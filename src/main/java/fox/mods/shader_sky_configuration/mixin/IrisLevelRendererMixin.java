/*
 * Makes Iris render each level as the sky family stored for it in SkySelectionConfig instead of
 * its real dimension. The static hook runs at the head of Iris.getCurrentDimension and reads the
 * cached configuration on every call.
 */
package fox.mods.shader_sky_configuration.mixin;

import fox.mods.shader_sky_configuration.config.SkySelectionConfig;

import net.irisshaders.iris.Iris;
import net.irisshaders.iris.shaderpack.materialmap.NamespacedId;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts Iris's {@code Iris.getCurrentDimension()} and returns the
 * dimension selected in {@link SkySelectionConfig} instead of the real game
 * dimension.
 */
@Mixin(Iris.class)
public abstract class IrisLevelRendererMixin {

    @Inject(method = "getCurrentDimension", at = @At("HEAD"), cancellable = true)
    private static void shader_sky_configuration$getCurrentDimension(CallbackInfoReturnable<NamespacedId> cir) {
        ClientLevel level = Minecraft.getInstance().level;
        // With no level loaded the callback is left alone, so Iris works out the dimension itself.
        if (level != null) {
            // Setting a return value cancels the method, so Iris's own body never runs while a
            // level exists.
            cir.setReturnValue(SkySelectionConfig.get(level.dimension()).getDimensionId());
        }
    }
}
