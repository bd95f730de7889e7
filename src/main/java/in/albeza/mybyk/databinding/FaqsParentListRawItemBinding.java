/*
 * Binds the faqs_parent_list_raw_item tree: a ConstraintLayout root with one image view and two
 * text views. inflate creates the tree, attaches it only on request, and passes it to bind. bind
 * resolves the three children by id in order and either returns a complete binding or throws with
 * the first id it could not find.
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

public final class FaqsParentListRawItemBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as a ConstraintLayout, the type bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgExpand;

  @NonNull
  public final AppCompatTextView txtChildText;

  @NonNull
  public final AppCompatTextView txtParent;

  private FaqsParentListRawItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgExpand, @NonNull AppCompatTextView txtChildText,
      @NonNull AppCompatTextView txtParent) {
    this.rootView = rootView;
    this.imgExpand = imgExpand;
    this.txtChildText = txtChildText;
    this.txtParent = txtParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqsParentListRawItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form: the tree is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqsParentListRawItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the choice rests on attachToParent; true with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.faqs_parent_list_raw_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqsParentListRawItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // Each step stores its id before searching and breaks on a null result; if txtChildText is
    // missing, the message names txtChildText and txtParent is never looked up.
    missingId: {
      id = R.id.imgExpand;
      AppCompatImageView imgExpand = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand == null) {
        break missingId;
      }

      id = R.id.txtChildText;
      AppCompatTextView txtChildText = ViewBindings.findChildViewById(rootView, id);
      if (txtChildText == null) {
        break missingId;
      }

      id = R.id.txtParent;
      AppCompatTextView txtParent = ViewBindings.findChildViewById(rootView, id);
      if (txtParent == null) {
        break missingId;
      }

      // All three children exist at this point; the root cast can still throw ClassCastException
      // if the root is not a ConstraintLayout.
      return new FaqsParentListRawItemBinding((ConstraintLayout) rootView, imgExpand, txtChildText,
          txtParent);
    }
    // Looks up the resource name of the failing id so the NullPointerException reads as
    // package:id/entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
