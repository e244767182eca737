/*
 * Runs the mod end to end: ModLoader.load registers it, Main.join logs in and posts LoggingIn,
 * open builds the screen from the mod's IConfigScreenFactory, and Iris.getCurrentDimension goes
 * through the mod's injectors. The Minecraft instance, the loaded mod and FILE outlive each test,
 * so reset clears the file, level and connection first. Pixel positions in the assertions follow
 * the 427 by 240 size that setScreen gives every screen.
 */
package fox.mods.shader_sky_configuration;

import static fox.mods.shader_sky_configuration.ConfigTest.FILE;
import static fox.mods.shader_sky_configuration.ConfigTest.write;
import static fox.mods.shader_sky_configuration.core.SkySelection.END;
import static fox.mods.shader_sky_configuration.core.SkySelection.NETHER;
import static fox.mods.shader_sky_configuration.core.SkySelection.OVERWORLD;
import static net.minecraft.client.main.Main.dimension;
import static net.minecraft.client.main.Main.join;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fox.mods.shader_sky_configuration.config.SkySelectionConfig;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import net.irisshaders.iris.Iris;
import net.irisshaders.iris.shaderpack.DimensionId;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod as the stand-in loader loads it, driven as the stand-in game drives it. */
class ModTest {
    final Minecraft mc = Minecraft.getInstance();
    final Screen modList = new Screen(Component.literal("Mods")) {};

    @BeforeEach
    void reset() throws Exception {
        // Only the first load does any work. Calling it here puts the mod's subscribers and
        // injectors in place even for tests that never open the screen.
        ModLoader.load();
        Files.deleteIfExists(FILE);
        // reload runs after the delete, so no choice kept from an earlier test stays in effect.
        SkySelectionConfig.reload();
        mc.level = null;
        mc.connection = null;
    }

    Screen open() {
        // modList is passed as the parent that Esc and Done should return to. setScreen runs init,
        // so the widgets exist when this returns.
        mc.setScreen(ModLoader.load().getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mc, modList));
        return mc.screen;
    }

    List<String> drawn() {
        GuiGraphics gg = new GuiGraphics();
        mc.screen.render(gg, 0, 0, 0);
        return gg.drawn;
    }

    @Test
    void configButtonOpensScreenAndEscReturnsWithoutSaving() {
        Screen screen = open();
        assertEquals("Sky Selection Configuration", screen.getTitle().getString());
        // (70,40) is inside the first row's cycle button, which spans 63 to 243 across and 32 to
        // 52 down, so a choice is changed before Esc drops it.
        screen.mouseClicked(70, 40, 0);
        screen.onClose();
        assertSame(modList, mc.screen);
        assertFalse(Files.exists(FILE));
    }

    @Test
    void loginAddsUnseenDimensionsAndKeepsStoredChoices() throws Exception {
        write("{\"mymod:deep_caves\": \"END\"}");
        join("minecraft:the_nether", "mymod:deep_caves", "mymod:sky");
        // The stored deep_caves choice is kept, the nether gets its own sky and mymod:sky gets the
        // overworld's. Vanilla dimensions the server did not list are not added.
        assertEquals(Map.of(dimension("mymod:deep_caves"), END, dimension("minecraft:the_nether"), NETHER, dimension("mymod:sky"), OVERWORLD),
                SkySelectionConfig.load());
        String stored = Files.readString(FILE);
        // A login that lists only dimensions already stored must leave the file's text unchanged,
        // and a login without a connection must not create the file.
        join("mymod:sky", "mymod:deep_caves");
        assertEquals(stored, Files.readString(FILE));
        Files.delete(FILE);
        mc.connection = null;
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        assertFalse(Files.exists(FILE));
    }

    @Test
    void irisRendersTheStoredSky() throws Exception {
        assertEquals(DimensionId.OVERWORLD, Iris.getCurrentDimension());
        join("minecraft:the_nether", "mymod:deep_caves");
        assertEquals(DimensionId.NETHER, Iris.getCurrentDimension());
        // deep_caves got the overworld sky at login, so Iris reports the overworld id rather than
        // mymod:deep_caves.
        mc.level = new ClientLevel(dimension("mymod:deep_caves"));
        assertEquals(DimensionId.OVERWORLD, Iris.getCurrentDimension());
        write("{\"minecraft:the_nether\": \"END\"}");
        mc.level = new ClientLevel(Level.NETHER);
        assertEquals(DimensionId.END, Iris.getCurrentDimension());
    }

    @Test
    void screenCyclesResetsAndSaves() {
        join("minecraft:overworld", "mymod:deep_caves");
        Screen screen = open();
        // Rows start at y 32, 24 pixels apart, with the cycle button at x 63 and Reset at 253. The
        // vanilla three come first and deep_caves after them, with the overworld shown only once.
        assertEquals(List.of("fill 0,0 to 427,240 #C0101010",
                "button 63,32 180x20 Overworld: Overworld", "button 253,32 60x20 Reset",
                "button 63,56 180x20 The Nether: Nether", "button 253,56 60x20 Reset",
                "button 63,80 180x20 The End: End", "button 253,80 60x20 Reset",
                "button 63,104 180x20 Deep Caves: Overworld", "button 253,104 60x20 Reset",
                "button 163,188 100x20 Done"), drawn());
        // (63,104) is the deep_caves button's top-left corner, which counts as inside because the
        // bounds include their left and top edges, so Overworld becomes Nether.
        screen.mouseClicked(63, 104, 0);
        // (242,56) is the Nether button's last column and moves that row to End; (260,60) then
        // hits the row's Reset, which brings it back to Nether.
        screen.mouseClicked(242, 56, 0);
        screen.mouseClicked(260, 60, 0);
        assertTrue(drawn().containsAll(List.of("button 63,56 180x20 The Nether: Nether", "button 63,104 180x20 Deep Caves: Nether")));
        screen.mouseClicked(170, 190, 0);
        assertSame(modList, mc.screen);
        assertEquals(Map.of(Level.OVERWORLD, OVERWORLD, Level.NETHER, NETHER, Level.END, END, dimension("mymod:deep_caves"), NETHER),
                SkySelectionConfig.load());
        mc.level = new ClientLevel(dimension("mymod:deep_caves"));
        assertEquals(DimensionId.NETHER, Iris.getCurrentDimension());
    }

    @Test
    void scrollingPastSixRows() {
        // Eight rows (the vanilla three plus b to f) share a 144-pixel track that shows six. The
        // thumb is six eighths of the track, 108 pixels, so it ends at 140.
        join("minecraft:overworld", "a:b", "a:c", "a:d", "a:e", "a:f");
        Screen screen = open();
        assertTrue(drawn().containsAll(List.of("fill 323,32 to 329,176 #40FFFFFF", "fill 323,32 to 329,140 #FFC0C0C0")));
        for (int notch = 0; notch < 3; notch++) screen.mouseScrolled(0, 0, 0, -1);
        // After three notches down the list is at its end: End is on top, and the thumb has moved
        // its full 144 - 108 = 36 pixels, to 68.
        assertTrue(drawn().containsAll(List.of("button 63,32 180x20 The End: End", "fill 323,68 to 329,176 #FFC0C0C0")));
        screen.mouseScrolled(0, 0, 0, 5);
        assertTrue(drawn().contains("button 63,32 180x20 Overworld: Overworld"));
        // Pressing the thumb and dragging to the track's bottom scrolls to the end. Once the mouse
        // is released, a drag back to the top must not move the list.
        screen.mouseClicked(325, 40, 0);
        screen.mouseDragged(325, 176, 0, 0, 0);
        assertTrue(drawn().contains("button 63,32 180x20 The End: End"));
        screen.mouseReleased(325, 176, 0);
        screen.mouseDragged(325, 32, 0, 0, 0);
        assertTrue(drawn().contains("button 63,32 180x20 The End: End"));
    }

    @Test
    void noScrollbarWithSixRows() {
        // Six rows fit exactly, so there is no scrollbar: scrolling does nothing, and a click
        // where the scrollbar would be hits nothing.
        join("minecraft:overworld", "a:b", "a:c", "a:d");
        Screen screen = open();
        screen.mouseScrolled(0, 0, 0, -1);
        screen.mouseClicked(325, 170, 0);
        assertTrue(drawn().stream().noneMatch(line -> line.startsWith("fill 323")));
        assertTrue(drawn().contains("button 63,32 180x20 Overworld: Overworld"));
    }
}
