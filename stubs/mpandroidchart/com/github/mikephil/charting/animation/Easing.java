// Replacement for com.github.mikephil.charting.animation.Easing of MPAndroidChart (no matching
// version is served): easing curves for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {
  private Easing() {
  }

  /** A curve from animation time (0..1) to progress (0..1). */
  public interface EasingFunction extends TimeInterpolator {
  }

  /** Starts slowly and speeds up along a quarter sine wave. */
  public static final EasingFunction EaseInSine = t -> (float) (1 - Math.cos(t * Math.PI / 2));
}
