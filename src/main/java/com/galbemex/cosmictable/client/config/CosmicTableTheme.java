/*
 * Two interface themes with a toggle and a lowercase stored form; parsing trims and ignores case,
 * and null or any unrecognised text falls back to LIGHT.
 */
package com.galbemex.cosmictable.client.config;

import java.util.Locale;

/** Cosmic Table interface themes. */
public enum CosmicTableTheme {
    LIGHT,
    DARK;

    public CosmicTableTheme toggle() {
        return this == LIGHT ? DARK : LIGHT;
    }

    public String storedValue() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static CosmicTableTheme fromStoredValue(String value) {
        if (value == null) {
            return LIGHT;
        }
        return switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "dark" -> DARK;
            case "light" -> LIGHT;
            default -> LIGHT;
        };
    }
}
