// Stand-in for Minecraft's client packet listener: runs the HEAD injectors woven into it.
package net.minecraft.client.multiplayer;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class ClientPacketListener {
    public final Map<Method, Object> injectors = new LinkedHashMap<>();
    public int spawned;

    public void handleParticleEvent(ClientboundLevelParticlesPacket packet) throws ReflectiveOperationException {
        CallbackInfo ci = new CallbackInfo("handleParticleEvent", true);
        for (Map.Entry<Method, Object> injector : injectors.entrySet()) {
            injector.getKey().invoke(injector.getValue(), packet, ci);
            if (ci.isCancelled()) {
                return;
            }
        }
        // Counts the packet where the game would spawn its particles.
        spawned++;
    }
}
