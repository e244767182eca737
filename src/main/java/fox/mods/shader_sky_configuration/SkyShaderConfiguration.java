package fox.mods.shader_sky_configuration;

import com.mojang.logging.LogUtils;

import fox.mods.shader_sky_configuration.screen.SkySelectionScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.slf4j.Logger;

/**
 * Shader Sky Configuration — entry point.
 *
 * <p>Lets each dimension tell Iris to render it as the Overworld, Nether
 * or End.  The heavy lifting lives in:
 * <ul>
 *   <li>{@link fox.mods.shader_sky_configuration.config.SkySelectionConfig}        — JSON storage</li>
 *   <li>{@link fox.mods.shader_sky_configuration.mixin.IrisLevelRendererMixin}    — dimension override</li>
 *   <li>{@link fox.mods.shader_sky_configuration.screen.SkySelectionScreen}       — configuration UI</li>
 * </ul>
 */
@Mod(value = SkyShaderConfiguration.MODID, dist = Dist.CLIENT)
public class SkyShaderConfiguration {

    public static final String MODID = "shader_sky_configuration";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Registering this factory gives the mod list a config button; the screen returns to the
     * screen that opened it.
     */
    public SkyShaderConfiguration(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (mc, parent) -> new SkySelectionScreen(parent));
    }
}
