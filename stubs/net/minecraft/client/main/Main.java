// The stand-in game: loads the mod as NeoForge does, then plays the commands typed on standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import net.irisshaders.iris.Iris;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

public class Main {
    private static final String USAGE = "usage: join DIM [DIM ...] | goto DIM | leave | iris | config | draw"
            + " | click X Y | drag X Y | release X Y | scroll N | esc";
    private static final Set<String> ON_SCREEN = Set.of("draw", "click", "drag", "release", "scroll", "esc");

    /**
     * Unlike Minecraft's Main, which parses launch options and starts the client, this one reads
     * one command per line from standard input until the input ends.
     */
    public static void main(String[] args) throws IOException {
        ModContainer mod = ModLoader.load();
        Minecraft mc = Minecraft.getInstance();
        Screen modList = new Screen(Component.literal("Mods")) {};
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            Screen screen = mc.screen;
            if (screen == null && ON_SCREEN.contains(w[0])) {
                System.out.println("no screen is open");
                continue;
            }
            try {
                switch (w[0]) {
                    case "join" -> join(Arrays.copyOfRange(w, 1, w.length));
                    case "goto" -> mc.level = new ClientLevel(dimension(w[1]));
                    case "leave" -> {
                        mc.level = null;
                        mc.connection = null;
                    }
                    case "iris" -> System.out.println(Iris.getCurrentDimension());
                    case "config" -> mc.setScreen(mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mc, modList));
                    case "draw" -> {
                        GuiGraphics gg = new GuiGraphics();
                        screen.render(gg, 0, 0, 0);
                        System.out.println(screen.getTitle().getString());
                        gg.drawn.forEach(System.out::println);
                    }
                    case "click" -> screen.mouseClicked(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0);
                    case "drag" -> screen.mouseDragged(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0, 0, 0);
                    case "release" -> screen.mouseReleased(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0);
                    case "scroll" -> screen.mouseScrolled(0, 0, 0, Double.parseDouble(w[1]));
                    case "esc" -> screen.onClose();
                    default -> System.out.println(USAGE);
                }
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                System.out.println(USAGE);
            }
        }
    }

    /** Logs in to a stand-in server that lists these dimensions, the player in the first. */
    public static void join(String... dimensions) {
        // Logging in here only sets the level and connection and posts LoggingIn, with no server
        // or handshake as in the game.
        List<ResourceKey<Level>> dims = Arrays.stream(dimensions).map(Main::dimension).toList();
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel(dims.get(0));
        mc.connection = new ClientPacketListener(dims);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    public static ResourceKey<Level> dimension(String id) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(id));
    }
}
