// Stand-in for the game's MutableComponent (Minecraft 1.21.1): text that resolves translation keys through Language.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting format) { style.add(format); return this; }
    /**
     * Gives the list of formats added so far, where the game's getStyle returns a Style.
     */
    public List<ChatFormatting> getStyle() { return style; }
    public String getKey() { return key; }

    @Override public String getString() {
        if (literal != null) return literal;
        String pattern = Language.getInstance().getOrDefault(key, key);
        Object[] plain = new Object[args.length];
        for (int i = 0; i < args.length; i++) plain[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        try {
            return String.format(pattern, plain);
        } catch (java.util.IllegalFormatException e) {
            return pattern;
        }
    }

    @Override public String toString() { return getString(); }
}
