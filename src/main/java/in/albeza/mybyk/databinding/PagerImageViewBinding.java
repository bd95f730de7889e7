/*
 * Holds typed references to the views of the pager_image_view layout: an image and two text views
 * inside a NestedScrollView root. inflate builds the tree and passes it to bind. bind finds the
 * three children by id and throws, naming the id, at the first one missing.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class PagerImageViewBinding implements ViewBinding {
  /**
   * The root is a scroll container, so content taller than the screen scrolls inside it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView imgUserGuide;

  @NonNull
  public final AppCompatTextView txtFindHubLbl;

  @NonNull
  public final AppCompatTextView txtFindHubPoint;

  private PagerImageViewBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView imgUserGuide, @NonNull AppCompatTextView txtFindHubLbl,
      @NonNull AppCompatTextView txtFindHubPoint) {
    this.rootView = rootView;
    this.imgUserGuide = imgUserGuide;
    this.txtFindHubLbl = txtFindHubLbl;
    this.txtFindHubPoint = txtFindHubPoint;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; false keeps the returned view the layout's root,
    // and attaching is done below if asked.
    View root = inflater.inflate(R.layout.pager_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects an inflated pager_image_view tree. A tree from a different layout fails at the first
   * id it lacks, or at the root cast.
   */
  @NonNull
  public static PagerImageViewBinding bind(@NonNull View rootView) {
    // Kept outside the block so that, after a break, it still names the view being looked up.
    int id;
    missingId: {
      id = R.id.imgUserGuide;
      AppCompatImageView imgUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgUserGuide == null) {
        break missingId;
      }

      id = R.id.txtFindHubLbl;
      AppCompatTextView txtFindHubLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtFindHubLbl == null) {
        break missingId;
      }

      id = R.id.txtFindHubPoint;
      AppCompatTextView txtFindHubPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtFindHubPoint == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new PagerImageViewBinding((NestedScrollView) rootView, imgUserGuide, txtFindHubLbl,
          txtFindHubPoint);
    }
    // The full resource name, for example "package:id/txtFindHubLbl" when that view is absent,
    // makes the failure readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
