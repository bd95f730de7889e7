/*
 * Binds the row_tag layout, whose whole content is a single AppCompatTextView acting as root.
 * Inflating creates that view and bind wraps it without any child lookups, so rootView and txtTag
 * are the same object.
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

public final class RowTagBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView txtTag;

  private RowTagBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView txtTag) {
    this.rootView = rootView;
    this.txtTag = txtTag;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTagBinding bind(@NonNull View rootView) {
    // A null root is rejected up front with the message rootView, since no lookup would otherwise
    // touch it before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is anything other than an AppCompatTextView.
    AppCompatTextView txtTag = (AppCompatTextView) rootView;

    return new RowTagBinding((AppCompatTextView) rootView, txtTag);
  }
}
