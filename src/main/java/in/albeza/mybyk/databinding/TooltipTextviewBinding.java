/*
 * Wraps the views of the tooltip_textview layout: inflate builds the view tree and passes its root
 * to bind. bind looks up the arrow image and the text view by id and stores them, with the
 * LinearLayout root, in final fields, or throws if either is missing.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class TooltipTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tooltipNavUp;

  @NonNull
  public final TextView tooltipText;

  private TooltipTextviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView tooltipNavUp,
      @NonNull TextView tooltipText) {
    this.rootView = rootView;
    this.tooltipNavUp = tooltipNavUp;
    this.tooltipText = tooltipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root and the parent only
    // lends layout params. Attaching, when asked, is done by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.tooltip_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipTextviewBinding bind(@NonNull View rootView) {
    // On the first missing view, its resource name is reported in the exception.
    int id;
    missingId: {
      id = R.id.tooltip_nav_up;
      ImageView tooltipNavUp = ViewBindings.findChildViewById(rootView, id);
      if (tooltipNavUp == null) {
        break missingId;
      }

      id = R.id.tooltip_text;
      TextView tooltipText = ViewBindings.findChildViewById(rootView, id);
      if (tooltipText == null) {
        break missingId;
      }

      // Both lookups found a view. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new TooltipTextviewBinding((LinearLayout) rootView, tooltipNavUp, tooltipText);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, it is
    // R.id.tooltip_text if only the arrow was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
