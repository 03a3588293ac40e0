// Stand-in for the host's Language: the translations read from the loaded mods' en_us.json files.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    /**
     * Later files overwrite equal keys, while Minecraft builds its Language from resource packs
     * instead.
     */
    public static void loadFrom(InputStream json) {
        Map<String, String> read = new Gson().fromJson(new InputStreamReader(json, StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() {}.getType());
        INSTANCE.entries.putAll(read);
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
