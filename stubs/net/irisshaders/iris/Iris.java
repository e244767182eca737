// Stand-in for Iris: which dimension's sky it renders, after the HEAD injectors the mixins applied.
package net.irisshaders.iris;

import java.lang.reflect.Method;
import net.irisshaders.iris.shaderpack.DimensionId;
import net.irisshaders.iris.shaderpack.materialmap.NamespacedId;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.neoforged.fml.ModLoader;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class Iris {
    public static NamespacedId getCurrentDimension() {
        CallbackInfoReturnable<NamespacedId> cir = new CallbackInfoReturnable<>("getCurrentDimension", true);
        // Injectors are called by reflection here; Mixin instead weaves them into the method when
        // the class loads.
        for (Method injector : ModLoader.injectors(Iris.class, "getCurrentDimension")) {
            ModLoader.invoke(injector, cir);
            if (cir.isCancelled()) return cir.getReturnValue();
        }
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return DimensionId.OVERWORLD;
        return new NamespacedId(level.dimension().location().namespace(), level.dimension().location().path());
    }
}
