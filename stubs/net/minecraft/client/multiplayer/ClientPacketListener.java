// Stand-in for Minecraft's ClientPacketListener: the connection to a server, which lists its dimensions.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientPacketListener {
    private final Set<ResourceKey<Level>> levels;

    public ClientPacketListener(List<ResourceKey<Level>> levels) { this.levels = new LinkedHashSet<>(levels); }

    public Set<ResourceKey<Level>> levels() { return levels; }
}
