// Stand-in for Minecraft 26.1's registry key: an identifier within a named registry.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier registry, Identifier identifier) {
    public static <T> ResourceKey<T> create(String registry, Identifier id) { return new ResourceKey<>(Identifier.withDefaultNamespace(registry), id); }
}
