// Stand-in for NeoForge's mod loader and the Mixin runtime: loads the mod from its neoforge.mods.toml.
package net.neoforged.fml;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;

public final class ModLoader {
    /** HEAD injectors by target class and method name, as "class#method". */
    private static final Map<String, List<Method>> INJECTORS = new HashMap<>();
    private static ModContainer container;

    /** Loads the mod once: its mixins, its @Mod class and its @EventBusSubscriber classes. */
    public static synchronized ModContainer load() {
        // NeoForge finds mods in jars and builds them in stages. This loads one mod from one
        // neoforge.mods.toml resource, only once, and caches it.
        if (container != null) return container;
        try {
            ClassLoader loader = ModLoader.class.getClassLoader();
            URL toml = loader.getResource("META-INF/neoforge.mods.toml");
            String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
            String modId = find(text, "modId").get(0);
            for (String config : find(text, "config")) applyMixins(loader, config);
            ModContainer mod = new ModContainer(modId);
            List<String> names;
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                names = files.map(f -> root.relativize(f).toString()).filter(f -> f.endsWith(".class")).toList();
            }
            for (String name : names) {
                Class<?> c = Class.forName(name.replace(".class", "").replace('/', '.').replace('\\', '.'), false, loader);
                Mod entry = c.getAnnotation(Mod.class);
                if (entry != null && entry.value().equals(modId) && List.of(entry.dist()).contains(Dist.CLIENT)) {
                    c.getConstructor(ModContainer.class).newInstance(mod);
                }
                EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                    NeoForge.EVENT_BUS.register(c);
                }
            }
            container = mod;
        } catch (Exception e) {
            throw new IllegalStateException("the mod failed to load", e);
        }
        return container;
    }

    private static List<String> find(String toml, String key) {
        List<String> values = new ArrayList<>();
        // A line regex takes the place of a TOML parser here: only double-quoted values on a
        // single line are found, and keys match in any table.
        Matcher m = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        while (m.find()) values.add(m.group(1));
        return values;
    }

    /** Records each @Inject(at = @At("HEAD")) method of the config's mixins against its @Mixin targets. */
    private static void applyMixins(ClassLoader loader, String config) throws Exception {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(loader.getResourceAsStream(config), StandardCharsets.UTF_8)).getAsJsonObject();
        List<JsonElement> mixins = new ArrayList<>();
        for (String side : List.of("mixins", "client")) if (json.has(side)) json.getAsJsonArray(side).forEach(mixins::add);
        for (JsonElement mixin : mixins) {
            String name = json.get("package").getAsString() + "." + mixin.getAsString();
            ClassNode node = new ClassNode();
            try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            }
            // @Mixin is kept in the class file only, so it is read from there.
            for (AnnotationNode annotation : node.invisibleAnnotations) {
                if (!annotation.desc.equals(Type.getDescriptor(Mixin.class))) continue;
                for (Object target : (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1)) {
                    for (Method method : Class.forName(name, false, loader).getDeclaredMethods()) {
                        Inject inject = method.getAnnotation(Inject.class);
                        // Only HEAD injectors are recorded; Mixin's other injection points, such
                        // as RETURN or TAIL, are skipped here.
                        if (inject == null || Stream.of(inject.at()).noneMatch(at -> at.value().equals("HEAD"))) continue;
                        method.setAccessible(true);
                        for (String targetMethod : inject.method()) {
                            INJECTORS.computeIfAbsent(((Type) target).getClassName() + "#" + targetMethod, k -> new ArrayList<>()).add(method);
                        }
                    }
                }
            }
        }
    }

    public static List<Method> injectors(Class<?> target, String method) {
        return INJECTORS.getOrDefault(target.getName() + "#" + method, List.of());
    }

    public static void invoke(Method injector, Object... args) {
        try {
            // The injector is called with no instance, whereas Mixin runs it from inside the
            // target method.
            injector.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
