// Replacement for com.tomergoldst.tooltips.ToolTipsManager of the android-tooltips library (no
// matching version is served): shows a ToolTip as a rounded TextView added to its root view
// group next to its anchor, one per anchor. A tap on the tip dismisses it (byUser true);
// findAndDismiss removes the tip of an anchor (byUser false). The TipListener hears each dismissal.
package com.tomergoldst.tooltips;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows each tip as a plain rounded TextView that stays hidden until laid out, then is moved
 * beside the anchor and clamped inside the root; this stub draws no arrow pointing at the anchor,
 * unlike the android-tooltips library, whose tips can carry one.
 */
public class ToolTipsManager {
  public interface TipListener {
    void onTipDismissed(View view, int anchorViewId, boolean byUser);
  }

  private final TipListener listener;
  private final SparseArray<TextView> shown = new SparseArray<>();

  public ToolTipsManager(TipListener listener) {
    this.listener = listener;
  }

  public void show(ToolTip tip) {
    int anchorId = tip.anchorView.getId();
    if (shown.get(anchorId) != null) return;
    Rect anchor = anchorRect(tip);
    TextView view = new TextView(tip.context);
    if (tip.textAppearance != 0) view.setTextAppearance(tip.textAppearance);
    view.setText(tip.message);
    int pad = dp(tip, 8);
    view.setPadding(pad, pad, pad, pad);
    int room = tip.position == ToolTip.POSITION_LEFT_TO ? anchor.left
        : tip.position == ToolTip.POSITION_RIGHT_TO ? tip.rootView.getWidth() - anchor.right
        : tip.rootView.getWidth();
    if (room > 0) view.setMaxWidth(room);
    GradientDrawable background = new GradientDrawable();
    background.setColor(tip.backgroundColor);
    background.setCornerRadius(dp(tip, 6));
    view.setBackground(background);
    view.setOnClickListener(v -> dismiss(tip.anchorView, true));
    shown.put(anchorId, view);
    tip.rootView.addView(view, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    view.setVisibility(View.INVISIBLE);
    view.post(() -> place(tip, view));
  }

  public boolean findAndDismiss(View anchorView) {
    return dismiss(anchorView, false);
  }

  private boolean dismiss(View anchorView, boolean byUser) {
    int anchorId = anchorView.getId();
    TextView view = shown.get(anchorId);
    if (view == null) return false;
    shown.remove(anchorId);
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent != null) parent.removeView(view);
    if (listener != null) listener.onTipDismissed(anchorView, anchorId, byUser);
    return true;
  }

  /** Moves the laid-out tip next to the anchor, kept inside the root. */
  private static void place(ToolTip tip, TextView view) {
    Rect anchor = anchorRect(tip);
    int w = view.getWidth();
    int h = view.getHeight();
    float x;
    float y;
    switch (tip.position) {
      case ToolTip.POSITION_LEFT_TO:
        x = anchor.left - w;
        y = anchor.centerY() - h / 2f;
        break;
      case ToolTip.POSITION_RIGHT_TO:
        x = anchor.right;
        y = anchor.centerY() - h / 2f;
        break;
      case ToolTip.POSITION_BELOW:
        x = alongX(tip.gravity, anchor, w);
        y = anchor.bottom;
        break;
      default:
        x = alongX(tip.gravity, anchor, w);
        y = anchor.top - h;
    }
    view.setX(Math.max(0, Math.min(x, tip.rootView.getWidth() - w)));
    view.setY(Math.max(0, Math.min(y, tip.rootView.getHeight() - h)));
    view.setVisibility(View.VISIBLE);
  }

  /** The anchor's bounds in the root's coordinates. */
  private static Rect anchorRect(ToolTip tip) {
    Rect anchor = new Rect();
    tip.anchorView.getDrawingRect(anchor);
    tip.rootView.offsetDescendantRectToMyCoords(tip.anchorView, anchor);
    return anchor;
  }

  private static float alongX(int gravity, Rect anchor, int w) {
    if (gravity == ToolTip.GRAVITY_LEFT) return anchor.left;
    if (gravity == ToolTip.GRAVITY_RIGHT) return anchor.right - w;
    return anchor.centerX() - w / 2f;
  }

  private static int dp(ToolTip tip, int value) {
    return Math.round(TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value, tip.context.getResources().getDisplayMetrics()));
  }
}
