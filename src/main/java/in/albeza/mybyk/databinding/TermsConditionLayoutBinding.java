/*
 * Binds the terms-and-conditions layout: an agree button, two label text views and a
 * LinearLayoutCompat inside a ConstraintLayout root. inflate creates the views from
 * R.layout.terms_condition_layout and passes the root to bind. bind looks up the four children by
 * ID and builds the binding only when all of them are present.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class TermsConditionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAgree;

  @NonNull
  public final AppCompatTextView labelClick;

  @NonNull
  public final AppCompatTextView labelInfo;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat2;

  /**
   * Private, reached only from bind after every child has been found.
   */
  private TermsConditionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAgree, @NonNull AppCompatTextView labelClick,
      @NonNull AppCompatTextView labelInfo, @NonNull LinearLayoutCompat linearLayoutCompat2) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.labelClick = labelClick;
    this.labelInfo = labelInfo;
    this.linearLayoutCompat2 = linearLayoutCompat2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsConditionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsConditionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back rather than parent. With attachToParent
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.terms_condition_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsConditionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being looked up. A null result jumps past the constructor call, leaving id
    // on the first missing view in the order btnAgree, labelClick, labelInfo, linearLayoutCompat2.
    missingId: {
      id = R.id.btnAgree;
      AppCompatButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.labelClick;
      AppCompatTextView labelClick = ViewBindings.findChildViewById(rootView, id);
      if (labelClick == null) {
        break missingId;
      }

      id = R.id.labelInfo;
      AppCompatTextView labelInfo = ViewBindings.findChildViewById(rootView, id);
      if (labelInfo == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat2;
      LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new TermsConditionLayoutBinding((ConstraintLayout) rootView, btnAgree, labelClick,
          labelInfo, linearLayoutCompat2);
    }
    // Example: if btnAgree is found but labelClick is not, id is R.id.labelClick. getResourceName
    // turns it into a full name in the form package:id/labelClick for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
