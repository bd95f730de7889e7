/*
 * Binds an inflated row_menu layout to typed references: the root LinearLayoutCompat, exposed both
 * through getRoot and as linearMenu, plus rlSubscription, txtSubscription and a plain View named
 * view. inflate produces the tree and passes it to bind. bind casts the root, then looks up the
 * three children by id in order and throws on the first one missing, so a built instance has no
 * null field.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class RowMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as the root; bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final LinearLayoutCompat linearMenu;

  @NonNull
  public final RelativeLayout rlSubscription;

  @NonNull
  public final AppCompatTextView txtSubscription;

  /**
   * Typed only as View, so any widget class carrying this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View view;

  private RowMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat linearMenu, @NonNull RelativeLayout rlSubscription,
      @NonNull AppCompatTextView txtSubscription, @NonNull View view) {
    this.rootView = rootView;
    this.linearMenu = linearMenu;
    this.rlSubscription = rlSubscription;
    this.txtSubscription = txtSubscription;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_menu, parent, false);
    // A true attachToParent requires parent to be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs first, so a root of another type throws ClassCastException before any child
      // id is checked.
      LinearLayoutCompat linearMenu = (LinearLayoutCompat) rootView;

      id = R.id.rlSubscription;
      RelativeLayout rlSubscription = ViewBindings.findChildViewById(rootView, id);
      if (rlSubscription == null) {
        break missingId;
      }

      id = R.id.txtSubscription;
      AppCompatTextView txtSubscription = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscription == null) {
        break missingId;
      }

      // Checked last; when both earlier children exist but this one does not, the message names
      // R.id.view.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new RowMenuBinding((LinearLayoutCompat) rootView, linearMenu, rlSubscription,
          txtSubscription, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
