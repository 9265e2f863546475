package app.render.animation;

/**
 * The current value of the indicator's selection animation, which the layers draw.
 */
public class AnimationValue {

  /** Progress of the animation, from 0 when it starts to 1 when the new item is fully selected. */
  public float fraction;
}
