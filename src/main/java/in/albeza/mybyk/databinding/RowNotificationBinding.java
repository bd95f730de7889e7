/*
 * Binds an inflated row_notification layout to its ConstraintLayout root and five children: an
 * AppCompatImageView, a ResizableImageView and three text views. The inflate methods inflate the
 * layout, optionally add it to parent, and call bind. bind casts the root and looks up each child
 * by id in order. It either returns a binding with every field set or throws, naming the first id
 * it could not find.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;
import in.albeza.mybyk.util.ResizableImageView;

public final class RowNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as the root: bind assigns the cast rootView here rather than searching for an id.
   */
  @NonNull
  public final ConstraintLayout constraintRowItem;

  @NonNull
  public final AppCompatImageView imgPnIcons;

  /**
   * The child with id imgPromotion must be a ResizableImageView; findChildViewById is generic, so
   * a view of another class would fail with ClassCastException at the assignment in bind rather
   * than come back as null.
   */
  @NonNull
  public final ResizableImageView imgPromotion;

  @NonNull
  public final AppCompatTextView txtPromoDay;

  @NonNull
  public final AppCompatTextView txtPromoDesc;

  @NonNull
  public final AppCompatTextView txtPromoTitle;

  private RowNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRowItem, @NonNull AppCompatImageView imgPnIcons,
      @NonNull ResizableImageView imgPromotion, @NonNull AppCompatTextView txtPromoDay,
      @NonNull AppCompatTextView txtPromoDesc, @NonNull AppCompatTextView txtPromoTitle) {
    this.rootView = rootView;
    this.constraintRowItem = constraintRowItem;
    this.imgPnIcons = imgPnIcons;
    this.imgPromotion = imgPromotion;
    this.txtPromoDay = txtPromoDay;
    this.txtPromoDesc = txtPromoDesc;
    this.txtPromoTitle = txtPromoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_notification, parent, false);
    // A true attachToParent requires parent to be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If the root is not a ConstraintLayout, this cast throws before any lookup, so id is never
      // read in that case.
      ConstraintLayout constraintRowItem = (ConstraintLayout) rootView;

      id = R.id.imgPnIcons;
      AppCompatImageView imgPnIcons = ViewBindings.findChildViewById(rootView, id);
      if (imgPnIcons == null) {
        break missingId;
      }

      id = R.id.imgPromotion;
      ResizableImageView imgPromotion = ViewBindings.findChildViewById(rootView, id);
      if (imgPromotion == null) {
        break missingId;
      }

      id = R.id.txtPromoDay;
      AppCompatTextView txtPromoDay = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoDay == null) {
        break missingId;
      }

      id = R.id.txtPromoDesc;
      AppCompatTextView txtPromoDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoDesc == null) {
        break missingId;
      }

      id = R.id.txtPromoTitle;
      AppCompatTextView txtPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoTitle == null) {
        break missingId;
      }

      // All five lookups passed; the root goes in twice, as rootView and as constraintRowItem.
      return new RowNotificationBinding((ConstraintLayout) rootView, constraintRowItem, imgPnIcons,
          imgPromotion, txtPromoDay, txtPromoDesc, txtPromoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
