// Stand-in for Fabric Loader's launcher: the one class loader that defines the game and the mods,
// running every class through the Mixin transformer.
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class KnotClassLoader extends ClassLoader {
    /** Classes under these prefixes come from the parent: the JDK, Mixin, the launcher and Mixin's libraries. */
    private static final String[] PARENT_PREFIXES = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.w3c.", "org.xml.", "org.ietf.",
        "org.spongepowered.", "net.fabricmc.loader.impl.launch.",
        "org.objectweb.asm.", "com.google.common.", "org.apache.logging.log4j.",
    };
    /** Mixin generates these classes at runtime; they belong to the game loader. */
    private static final String SYNTHETIC_PREFIX = "org.spongepowered.asm.synthetic.";

    static {
        registerAsParallelCapable();
    }

    private final IMixinTransformer transformer;

    KnotClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("knot", parent);
        this.transformer = transformer;
    }

    private static boolean isParentClass(String name) {
        if (name.startsWith(SYNTHETIC_PREFIX)) {
            return false;
        }
        for (String prefix : PARENT_PREFIXES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (isParentClass(name)) {
            return getParent().loadClass(name);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                loaded = findClass(name);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        String path = name.replace('.', '/') + ".class";
        URL url = getParent().getResource(path);
        byte[] bytes = null;
        if (url != null) {
            try (InputStream in = url.openStream()) {
                bytes = in.readAllBytes();
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
        // Mixin applies its mixins here, refuses mixin classes and generates its synthetic classes.
        byte[] transformed = transformer.transformClassBytes(name, name, bytes);
        if (transformed == null) {
            throw new ClassNotFoundException(name);
        }
        return defineClass(name, transformed, 0, transformed.length);
    }
}
