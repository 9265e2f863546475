/*
 * Resolves a configuration value by looking the key up in the scoped fallback store first and only
 * then in the primary store, returning the caller's default when neither has it. getInt also
 * parses the stored text and keeps the default when the text is not a number.
 */
package app.telemetry;

public final class ConfigResolver {
    public final ConfigStore primary;
    public ScopedConfigStore fallback;

    public ConfigResolver(ConfigStore primary, ScopedConfigStore fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    public final int getInt(String key, int defaultValue, ConfigScope scope) {
        int result = defaultValue;
        ConfigValue value = this.fallback.get(key, scope);
        if (value == null) {
            value = this.primary.get(key);
        }
        if (value != null) {
            try {
                // Integer.decode accepts decimal, "0x" or "#" hex and leading-zero octal, so
                // "0x10" yields 16 and "010" yields 8.
                result = Integer.decode(value.getValue()).intValue();
            } catch (NumberFormatException e) {
                // not a number: keep the default
            }
        }
        return result;
    }

    public final String getString(String key, String defaultValue, ConfigScope scope) {
        String result = defaultValue;
        ConfigValue value = this.fallback.get(key, scope);
        if (value == null) {
            value = this.primary.get(key);
        }
        if (value != null) {
            result = value.getValue();
        }
        return result;
    }
}
