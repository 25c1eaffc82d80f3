// Stand-in for Minecraft 26.1's connection: the player list with each player's latency.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new HashMap<>();
    public PlayerInfo getPlayerInfo(UUID id) { return players.get(id); }
    public void addPlayer(UUID id, PlayerInfo info) { players.put(id, info); }
}
