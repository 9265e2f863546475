package app.indicator.animation;

/**
 * How the indicator animates a change of the selected item; the ordinal is the XML attribute code.
 */
public enum AnimationType {
  NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN
}
