/*
 * Binds row_event to typed fields: the ConstraintLayout root (exposed again as clEvent), an icon
 * image, and three text views for day, description and title. Inflation through either overload
 * ends in bind, which also serves views inflated elsewhere. bind casts the root first, then looks
 * up the four children in order and stops at the first missing one, throwing a
 * NullPointerException with its resource name. Otherwise it returns an instance whose fields are
 * all non-null.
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

public final class RowEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout clEvent;

  @NonNull
  public final AppCompatImageView imgEventIcons;

  @NonNull
  public final AppCompatTextView txtEventDay;

  @NonNull
  public final AppCompatTextView txtEventDesc;

  @NonNull
  public final AppCompatTextView txtEventTitle;

  private RowEventBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clEvent,
      @NonNull AppCompatImageView imgEventIcons, @NonNull AppCompatTextView txtEventDay,
      @NonNull AppCompatTextView txtEventDesc, @NonNull AppCompatTextView txtEventTitle) {
    this.rootView = rootView;
    this.clEvent = clEvent;
    this.imgEventIcons = imgEventIcons;
    this.txtEventDay = txtEventDay;
    this.txtEventDesc = txtEventDesc;
    this.txtEventTitle = txtEventTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: no parent layout params are applied and the row is left detached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the row, not the parent, is returned and bound; when
    // attachToParent is true, the addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.row_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEventBinding bind(@NonNull View rootView) {
    // Casting before the lookups means a root of another type raises ClassCastException before any
    // child is checked.
    ConstraintLayout clEvent = (ConstraintLayout) rootView;
    int id;
    // The order is icon, day, description, title. If description and title are both absent, id
    // holds R.id.txtEventDesc when the break fires, and only that name is reported.
    missingId: {
      id = R.id.imgEventIcons;
      AppCompatImageView imgEventIcons = ViewBindings.findChildViewById(rootView, id);
      if (imgEventIcons == null) {
        break missingId;
      }
      id = R.id.txtEventDay;
      AppCompatTextView txtEventDay = ViewBindings.findChildViewById(rootView, id);
      if (txtEventDay == null) {
        break missingId;
      }
      id = R.id.txtEventDesc;
      AppCompatTextView txtEventDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtEventDesc == null) {
        break missingId;
      }
      id = R.id.txtEventTitle;
      AppCompatTextView txtEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEventTitle == null) {
        break missingId;
      }
      return new RowEventBinding((ConstraintLayout) rootView, clEvent, imgEventIcons, txtEventDay,
          txtEventDesc, txtEventTitle);
    }
    // getResourceName turns the failed ID into its package:type/entry name, which the exception
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
