// Stand-in for Minecraft's client: the player's level, the server connection and the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The window's size in GUI pixels: 854 x 480 at GUI scale 2. */
    private static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;

    public ClientLevel level;
    public ClientPacketListener connection;
    public Screen screen;

    public static Minecraft getInstance() { return INSTANCE; }

    public ClientPacketListener getConnection() { return connection; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }
}
