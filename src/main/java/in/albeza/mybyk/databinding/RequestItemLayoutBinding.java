/*
 * Binds the request_item_layout row to typed references for its ConstraintLayout root, a radio
 * image and a request text view. Callers either create the row through one of the two inflate
 * overloads or hand an already inflated view to bind. Both paths end in bind, which looks up every
 * required child and throws if any is absent, so each public field is non-null once an instance
 * exists.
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

public final class RequestItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind fills it by casting the root itself rather than
   * by searching for a child.
   */
  @NonNull
  public final ConstraintLayout clReportLayout;

  @NonNull
  public final AppCompatImageView imgRadio;

  @NonNull
  public final AppCompatTextView txtRequest;

  private RequestItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clReportLayout, @NonNull AppCompatImageView imgRadio,
      @NonNull AppCompatTextView txtRequest) {
    this.rootView = rootView;
    this.clReportLayout = clReportLayout;
    this.imgRadio = imgRadio;
    this.txtRequest = txtRequest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the row
    // itself, which bind needs as its root. The row still gets the parent's layout params when a
    // parent is given. Attaching happens separately below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.request_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestItemLayoutBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // rather than with the missing-ID error.
    ConstraintLayout clReportLayout = (ConstraintLayout) rootView;
    int id;
    // id is rewritten before each lookup, so on a break it still holds the ID of the first child
    // not found. The code after the block turns that ID into a resource name for the message.
    missingId: {
      id = R.id.imgRadio;
      AppCompatImageView imgRadio = ViewBindings.findChildViewById(rootView, id);
      if (imgRadio == null) {
        break missingId;
      }
      id = R.id.txtRequest;
      AppCompatTextView txtRequest = ViewBindings.findChildViewById(rootView, id);
      if (txtRequest == null) {
        break missingId;
      }
      return new RequestItemLayoutBinding((ConstraintLayout) rootView, clReportLayout, imgRadio,
          txtRequest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
