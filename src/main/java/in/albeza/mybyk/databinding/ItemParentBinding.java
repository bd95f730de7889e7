/*
 * Binds the item_parent layout: a ConstraintLayout root with an image, an arrow image and a
 * category text view. inflate builds the tree first and then delegates to bind. bind reuses the
 * root as constraintParent and looks up the other three views by id, throwing on the first one
 * absent.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ItemParentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintParent;

  @NonNull
  public final ImageView img;

  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final AppCompatTextView txtCycleCategory;

  private ItemParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintParent, @NonNull ImageView img,
      @NonNull AppCompatImageView imgArrow, @NonNull AppCompatTextView txtCycleCategory) {
    this.rootView = rootView;
    this.constraintParent = constraintParent;
    this.img = img;
    this.imgArrow = imgArrow;
    this.txtCycleCategory = txtCycleCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the row is left detached and its root layout_ attributes are not
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the ConstraintLayout itself; adding it to parent is
    // a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken straight from the root before any id is assigned. If rootView is not a
      // ConstraintLayout, the cast throws ClassCastException rather than the missing-view error.
      ConstraintLayout constraintParent = (ConstraintLayout) rootView;

      id = R.id.img;
      // Declared as the framework ImageView, so any ImageView subclass with the id img matches.
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The resource id is img_arrow while the field is imgArrow, so an error for this view shows
      // img_arrow in its message.
      id = R.id.img_arrow;
      AppCompatImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.txtCycleCategory;
      AppCompatTextView txtCycleCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCycleCategory == null) {
        break missingId;
      }

      return new ItemParentBinding((ConstraintLayout) rootView, constraintParent, img, imgArrow,
          txtCycleCategory);
    }
    // id here names img, img_arrow or txtCycleCategory, whichever lookup first returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
