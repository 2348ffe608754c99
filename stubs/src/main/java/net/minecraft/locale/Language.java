// Stand-in for the game's Language (Minecraft 1.21.1): the en_us texts of every loaded namespace, keys as fallback.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language instance = new Language(Map.of());
    private final Map<String, String> texts;

    public Language(Map<String, String> texts) { this.texts = new HashMap<>(texts); }

    public static Language getInstance() { return instance; }
    public static void inject(Language language) { instance = language; }

    public String getOrDefault(String key, String fallback) { return texts.getOrDefault(key, fallback); }
    public boolean has(String key) { return texts.containsKey(key); }
}
