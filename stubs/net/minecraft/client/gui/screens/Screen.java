// Stand-in for Minecraft's screen: a title.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    protected Component title;

    public Component getTitle() {
        return title;
    }
}
