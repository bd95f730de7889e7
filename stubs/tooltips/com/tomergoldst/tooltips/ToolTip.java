// Replacement for com.tomergoldst.tooltips.ToolTip of the android-tooltips library (no matching
// version is served): what to show (the message), where (next to an anchor view, inside a root
// view group) and how (background colour, text appearance), made with its Builder.
package com.tomergoldst.tooltips;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class ToolTip {
  static final int POSITION_ABOVE = 0;
  static final int POSITION_BELOW = 1;
  static final int POSITION_LEFT_TO = 3;
  static final int POSITION_RIGHT_TO = 4;

  static final int GRAVITY_CENTER = 0;
  static final int GRAVITY_LEFT = 1;
  static final int GRAVITY_RIGHT = 2;

  final Context context;
  final View anchorView;
  final ViewGroup rootView;
  final CharSequence message;
  final int position;
  int backgroundColor = Color.DKGRAY;
  int textAppearance;
  int gravity = GRAVITY_CENTER;

  private ToolTip(Context context, View anchorView, ViewGroup rootView, CharSequence message, int position) {
    this.context = context;
    this.anchorView = anchorView;
    this.rootView = rootView;
    this.message = message;
    this.position = position;
  }

  public static class Builder {
    private final ToolTip tip;

    /** position: 0 above, 1 below, 3 left of, 4 right of the anchor. */
    public Builder(Context context, View anchorView, ViewGroup rootView, CharSequence message, int position) {
      tip = new ToolTip(context, anchorView, rootView, message, position);
    }

    public Builder setBackgroundColor(int color) {
      tip.backgroundColor = color;
      return this;
    }

    /** A style resource holding text attributes (size, colour, font). */
    public Builder setTextAppearance(int resId) {
      tip.textAppearance = resId;
      return this;
    }

    /** How a tip above or below lines up with the anchor: 0 centred, 1 left edges, 2 right edges. */
    public Builder setGravity(int gravity) {
      tip.gravity = gravity;
      return this;
    }

    public ToolTip build() {
      return tip;
    }
  }
}
