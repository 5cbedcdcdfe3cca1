// Stand-in for the host, Minecraft 1.21.1: the style of chat text.
package net.minecraft.network.chat;

public record Style(TextColor getColor, boolean isBold, boolean isUnderlined, ClickEvent getClickEvent, HoverEvent getHoverEvent) {
    public static final Style EMPTY = new Style(null, false, false, null, null);

    public Style withColor(TextColor color) {
        return new Style(color, isBold, isUnderlined, getClickEvent, getHoverEvent);
    }

    /**
     * Passing null fails here on unboxing; the real Style takes null as unset.
     */
    public Style withBold(Boolean bold) {
        return new Style(getColor, bold, isUnderlined, getClickEvent, getHoverEvent);
    }

    public Style withUnderlined(Boolean underlined) {
        return new Style(getColor, isBold, underlined, getClickEvent, getHoverEvent);
    }

    public Style withClickEvent(ClickEvent event) {
        return new Style(getColor, isBold, isUnderlined, event, getHoverEvent);
    }

    public Style withHoverEvent(HoverEvent event) {
        return new Style(getColor, isBold, isUnderlined, getClickEvent, event);
    }
}
