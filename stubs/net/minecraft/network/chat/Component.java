// Stand-in for the host, Minecraft 1.21.1: chat text; a translatable one gives its key as its text.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * Replaces the whole style; the real method lays the given style over the current one, keeping
     * the parts it leaves unset.
     */
    public Component withStyle(Style style) {
        this.style = style;
        return this;
    }

    public Component withStyle(UnaryOperator<Style> update) {
        return withStyle(update.apply(style));
    }

    public Component withStyle(ChatFormatting format) {
        return withStyle(style.withColor(TextColor.fromRgb(format.getColor())));
    }

    public Style getStyle() {
        return style;
    }

    public String getString() {
        StringBuilder out = new StringBuilder(text);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }
}
