package app.indicator.config;

/**
 * The axis the indicator's items are laid out along; the ordinal is the XML attribute code.
 */
public enum Orientation {
  HORIZONTAL, VERTICAL
}
