// Stand-in for the Minecraft client: its thread, player and packet listener.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;
    public final LocalPlayer player = new LocalPlayer();
    public final ClientPacketListener connection = new ClientPacketListener();
    private final Thread thread = Thread.currentThread();

    public Minecraft() {
        // Each new client replaces the instance here, while the game makes only one.
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public boolean isSameThread() {
        return Thread.currentThread() == thread;
    }
}
