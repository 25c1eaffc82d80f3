// Stand-in for Fabric Loader's launcher: the Knot client entry point (boots Mixin, then starts the game).
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.service.MixinService;

public final class KnotClient {
    private static final String GAME_MAIN = "net.minecraft.client.main.Main";

    private KnotClient() {
    }

    public static void main(String[] args) {
        try {
            launch(args);
        } catch (Throwable failure) {
            // Mixin errors (a required injection that found no target, ...) end up here: fail loudly.
            System.err.println("Knot: the game failed to start or crashed");
            failure.printStackTrace();
            System.err.flush();
            System.exit(1);
        }
    }

    private static void launch(String[] args) throws Throwable {
        ClassLoader launcherLoader = KnotClient.class.getClassLoader();

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : mixinConfigs(launcherLoader)) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        KnotMixinService service = (KnotMixinService) MixinService.getService();
        KnotClassLoader gameLoader = new KnotClassLoader(launcherLoader, service.createTransformer());
        service.setGameLoader(gameLoader);
        Thread.currentThread().setContextClassLoader(gameLoader);

        // Loading the first class makes Mixin select and prepare the configs (and drop them from
        // Mixins.getConfigs()); then every target class is loaded, not initialised, so a mixin that
        // cannot apply fails here, before the game runs.
        List<Config> configs = new ArrayList<>(Mixins.getConfigs());
        Class<?> main = Class.forName(GAME_MAIN, false, gameLoader);
        // This eager pass exists only in this stub; Fabric Loader loads mixin targets when the
        // game first uses them.
        for (Config config : configs) {
            for (String target : config.getConfig().getTargets()) {
                Class.forName(target.replace('/', '.'), false, gameLoader);
            }
        }

        try {
            main.getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** The "mixins" entries of every fabric.mod.json on the class path, in class path order. */
    private static Set<String> mixinConfigs(ClassLoader loader) throws Exception {
        Set<String> configs = new LinkedHashSet<>();
        Enumeration<URL> mods = loader.getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            URL url = mods.nextElement();
            JsonObject mod;
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            if (!mod.has("mixins")) {
                continue;
            }
            for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                if (entry.isJsonObject()) {
                    configs.add(entry.getAsJsonObject().get("config").getAsString());
                } else {
                    configs.add(entry.getAsString());
                }
            }
        }
        return configs;
    }
}
