// Stand-in for Minecraft 26.1's signed-in user; there is no sign-in here, only a name.
package net.minecraft.client;

public class User {
    private final String name;
    public User(String name) { this.name = name; }
    public String getName() { return name; }
}
