// Stand-in for Minecraft 26.1's server entry.
package net.minecraft.client.multiplayer;

public class ServerData {
    public final String ip;
    public ServerData(String ip) { this.ip = ip; }
}
