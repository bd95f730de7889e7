/*
 * Binds the faqs_child_list_raw_item layout, whose root is a single AppCompatTextView that serves
 * as both the root and the txtChildView field. Because there are no children to find, bind cannot
 * fail for a missing view; it fails only on a null or wrongly typed root.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import in.albeza.mybyk.R;

public final class FaqsChildListRawItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * The same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final AppCompatTextView txtChildView;

  private FaqsChildListRawItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView txtChildView) {
    this.rootView = rootView;
    this.txtChildView = txtChildView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqsChildListRawItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqsChildListRawItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is the text view itself; attaching is left to the addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.faqs_child_list_raw_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqsChildListRawItemBinding bind(@NonNull View rootView) {
    // An explicit check is needed because no child lookup runs that would otherwise reject a null
    // root; the message names only the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatTextView throws ClassCastException here.
    AppCompatTextView txtChildView = (AppCompatTextView) rootView;

    return new FaqsChildListRawItemBinding((AppCompatTextView) rootView, txtChildView);
  }
}
