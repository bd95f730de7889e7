/*
 * Holds a typed reference to the single image view of the pager_image_view_notification layout
 * under a ConstraintLayout root. inflate builds the tree and bind looks the image up by id,
 * throwing with its resource name if it is absent.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import in.albeza.mybyk.R;

public final class PagerImageViewNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ShapeableImageView, from the Material components library, adds shape styling on top of a plain
   * image view.
   */
  @NonNull
  public final ShapeableImageView imgNotification;

  private PagerImageViewNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgNotification) {
    this.rootView = rootView;
    this.imgNotification = imgNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerImageViewNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerImageViewNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.pager_image_view_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, the only id the exception can report is imgNotification's.
   */
  @NonNull
  public static PagerImageViewNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgNotification;
      ShapeableImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new PagerImageViewNotificationBinding((ConstraintLayout) rootView, imgNotification);
    }
    // Converts the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
