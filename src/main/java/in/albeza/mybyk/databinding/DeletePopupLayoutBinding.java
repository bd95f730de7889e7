/*
 * Wraps the delete_popup_layout, a ConstraintLayout with two buttons, an image and a message text.
 * inflate creates the tree from the layout resource and may attach it to a parent. bind then looks
 * up btnOk, btnStay, imgPopup and txtMsg in that order. The first lookup that returns null ends
 * the labeled block, and bind throws with that view's resource name, so a binding is only returned
 * with all four fields set.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class DeletePopupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final AppCompatButton btnStay;

  @NonNull
  public final AppCompatImageView imgPopup;

  @NonNull
  public final AppCompatTextView txtMsg;

  private DeletePopupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnOk, @NonNull AppCompatButton btnStay,
      @NonNull AppCompatImageView imgPopup, @NonNull AppCompatTextView txtMsg) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnStay = btnStay;
    this.imgPopup = imgPopup;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeletePopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeletePopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delete_popup_layout, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeletePopupLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnOk;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnStay;
      AppCompatButton btnStay = ViewBindings.findChildViewById(rootView, id);
      if (btnStay == null) {
        break missingId;
      }

      id = R.id.imgPopup;
      AppCompatImageView imgPopup = ViewBindings.findChildViewById(rootView, id);
      if (imgPopup == null) {
        break missingId;
      }

      id = R.id.txtMsg;
      AppCompatTextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new DeletePopupLayoutBinding((ConstraintLayout) rootView, btnOk, btnStay, imgPopup,
          txtMsg);
    }
    // id still holds the last ID tried. For example, if btnOk and btnStay were found but imgPopup
    // was not, it is R.id.imgPopup, and the message ends in id/imgPopup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
