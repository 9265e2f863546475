package app.indicator.config;

/**
 * Whether the indicator is shown: always, never, or as the attached pages decide.
 */
public enum ToggleMode {
  On, Off, Auto
}
