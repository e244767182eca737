// Stand-in for NeoForge's FMLPaths: the config folder in the game folder (run/, or the gameDir property).
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() { return Path.of(System.getProperty("gameDir", "run"), "config"); }
}
