// Stand-in for Minecraft 26.1's server entry.
package net.minecraft.client.multiplayer;

public class ServerData {
    public final String name, ip;
    public ServerData(String name, String ip) { this.name = name; this.ip = ip; }
}
