package com.galbemex.cosmictable.client.config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/** Reads and writes the chosen theme as a properties file with a single "theme" key. */
public final class CosmicTableThemePreferences {
    private static final String THEME_KEY = "theme";

    private CosmicTableThemePreferences() {
    }

    /** A missing or unreadable file, a missing key or an unknown value all give LIGHT. */
    public static CosmicTableTheme load(Path file) {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file)) {
            properties.load(reader);
        } catch (IOException e) {
            return CosmicTableTheme.LIGHT;
        }
        return CosmicTableTheme.fromStoredValue(properties.getProperty(THEME_KEY));
    }

    /** Creates the config folder if needed; returns false instead of throwing when writing fails. */
    public static boolean save(Path file, CosmicTableTheme theme) {
        Properties properties = new Properties();
        properties.setProperty(THEME_KEY, theme.storedValue());
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                properties.store(writer, "Cosmic Table client settings");
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
