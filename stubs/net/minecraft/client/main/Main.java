// Stand-in for the game client under Fabric Loader: loads the mod, then takes commands from standard input.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.FieldBuilder;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;

import org.spongepowered.asm.mixin.injection.Inject;

public class Main {
    public final Minecraft client = new Minecraft();
    private ModMenuApi modMenu;
    private ConfigBuilder screen;

    public static Main start() throws Exception {
        Main main = new Main();
        JsonObject mod = read("fabric.mod.json");
        // Only the en_us file is loaded, whatever language is set.
        read("assets/" + mod.get("id").getAsString() + "/lang/en_us.json").entrySet()
                .forEach(entry -> Component.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
        // Unlike Mixin, which rewrites the target class, this keeps every @Inject method of each
        // listed client mixin, on one instance per class, for the packet listener to call in turn;
        // the target named on the annotation is not read.
        for (JsonElement file : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = read(file.getAsString());
            for (JsonElement name : mixins.getAsJsonArray("client")) {
                Class<?> type = Class.forName(mixins.get("package").getAsString() + "." + name.getAsString());
                Object mixin = type.getConstructor().newInstance();
                for (Method method : type.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(Inject.class)) {
                        method.setAccessible(true);
                        main.client.connection.injectors.put(method, mixin);
                    }
                }
            }
        }
        ((ClientModInitializer) entrypoint(mod, "client")).onInitializeClient();
        main.modMenu = (ModMenuApi) entrypoint(mod, "modmenu");
        return main;
    }

    private static JsonObject read(String resource) {
        return JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/" + resource))).getAsJsonObject();
    }

    private static Object entrypoint(JsonObject mod, String name) throws ReflectiveOperationException {
        // Only the first class listed under the entrypoint is made, while Fabric Loader makes
        // every one.
        String type = mod.getAsJsonObject("entrypoints").getAsJsonArray(name).get(0).getAsString();
        return Class.forName(type).getConstructor().newInstance();
    }

    public String command(String line) throws Exception {
        String[] words = line.trim().split(" +");
        return switch (words[0]) {
            case "particle" -> {
                int packets = Integer.parseInt(words[3]);
                int before = client.connection.spawned;
                ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(new ParticleType(words[1]), Integer.parseInt(words[2]));
                for (int i = 0; i < packets; i++) {
                    client.connection.handleParticleEvent(packet);
                }
                yield (client.connection.spawned - before) + " of " + packets + " packets spawned";
            }
            case "wait" -> {
                Thread.sleep(Long.parseLong(words[1]));
                yield null;
            }
            case "config" -> {
                screen = (ConfigBuilder) modMenu.getModConfigScreenFactory().create(null);
                String out = screen.getTitle().getString();
                for (int i = 0; i < screen.fields.size(); i++) {
                    FieldBuilder<?> field = screen.fields.get(i);
                    out += "\n" + (i + 1) + ". " + field.label.getString() + ": " + field.text + " - " + field.tooltip.getString();
                }
                yield out;
            }
            case "set" -> {
                FieldBuilder<?> field = screen.fields.get(Integer.parseInt(words[1]) - 1);
                field.text = words[2];
                String error = field.getError();
                yield error == null ? "ok" : error;
            }
            case "save" -> screen.save() ? "saved" : "not saved";
            default -> "Commands: particle ID COUNT PACKETS, wait MS, config, set N VALUE, save";
        };
    }

    public static void main(String[] args) throws Exception {
        Main main = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String out = main.command(line);
            if (out != null) {
                System.out.println(out);
            }
        }
    }
}
