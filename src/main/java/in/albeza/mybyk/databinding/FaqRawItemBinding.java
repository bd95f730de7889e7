/*
 * Binds the faq_raw_item tree, whose ConstraintLayout root also serves as the clFAQs field, plus
 * an image view and a text view found beneath it. inflate builds the tree and hands it to bind,
 * which fills the fields or throws with the id of the first child that is missing.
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

public final class FaqRawItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root itself rather than
   * from a lookup.
   */
  @NonNull
  public final ConstraintLayout clFAQs;

  @NonNull
  public final AppCompatImageView imgNext;

  @NonNull
  public final AppCompatTextView txtFAQs;

  private FaqRawItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFAQs, @NonNull AppCompatImageView imgNext,
      @NonNull AppCompatTextView txtFAQs) {
    this.rootView = rootView;
    this.clFAQs = clFAQs;
    this.imgNext = imgNext;
    this.txtFAQs = txtFAQs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqRawItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqRawItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that a requested attachment happens only through the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.faq_raw_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqRawItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // No lookup and no id are needed for clFAQs; the root cast cannot produce a missing-view
      // error, only a ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout clFAQs = (ConstraintLayout) rootView;

      // id is first set here, so every break below leaves a defined id for the error message.
      id = R.id.imgNext;
      AppCompatImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.txtFAQs;
      AppCompatTextView txtFAQs = ViewBindings.findChildViewById(rootView, id);
      if (txtFAQs == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clFAQs, so getRoot() and clFAQs
      // return the identical view.
      return new FaqRawItemBinding((ConstraintLayout) rootView, clFAQs, imgNext, txtFAQs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
