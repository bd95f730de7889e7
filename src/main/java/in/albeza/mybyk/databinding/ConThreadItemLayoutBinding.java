/*
 * Binds the con_thread_item_layout: a ConstraintLayout root with three required
 * AppCompatTextViews, txtDateTime, txtPaymentStatus and txtThreadTitle. Both inflate overloads
 * pass the new root to bind, which can also wrap a view inflated elsewhere. bind looks up the
 * three views in that order and throws, naming the first one missing.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ConThreadItemLayoutBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout; the three text views are its
   * descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView txtDateTime;

  @NonNull
  public final AppCompatTextView txtPaymentStatus;

  @NonNull
  public final AppCompatTextView txtThreadTitle;

  private ConThreadItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView txtDateTime, @NonNull AppCompatTextView txtPaymentStatus,
      @NonNull AppCompatTextView txtThreadTitle) {
    this.rootView = rootView;
    this.txtDateTime = txtDateTime;
    this.txtPaymentStatus = txtPaymentStatus;
    this.txtThreadTitle = txtThreadTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes produce no layout params, and the view is
   * left detached.
   */
  @NonNull
  public static ConThreadItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConThreadItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params. addView below needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.con_thread_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConThreadItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If txtDateTime is found but txtPaymentStatus is not, the break leaves id at
    // R.id.txtPaymentStatus, and txtThreadTitle is never searched.
    missingId: {
      id = R.id.txtDateTime;
      AppCompatTextView txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtPaymentStatus;
      AppCompatTextView txtPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentStatus == null) {
        break missingId;
      }

      id = R.id.txtThreadTitle;
      AppCompatTextView txtThreadTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtThreadTitle == null) {
        break missingId;
      }

      return new ConThreadItemLayoutBinding((ConstraintLayout) rootView, txtDateTime,
          txtPaymentStatus, txtThreadTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
