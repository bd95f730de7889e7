/*
 * Binds ride_issue_row_layout to typed fields: the ConstraintLayout root (exposed again as
 * clReportIssue), an issue image, a LinearLayoutCompat and a title text view. The two inflate
 * overloads create the row and delegate to bind, which can also be called on a view inflated
 * elsewhere. bind checks the three children in turn and builds the instance only if all are found;
 * otherwise it throws, naming the first absent ID.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class RideIssueRowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by searching for a child.
   */
  @NonNull
  public final ConstraintLayout clReportIssue;

  @NonNull
  public final AppCompatImageView imgRideIssue;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat5;

  @NonNull
  public final AppCompatTextView txtRideIssueTitle;

  private RideIssueRowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clReportIssue, @NonNull AppCompatImageView imgRideIssue,
      @NonNull LinearLayoutCompat linearLayoutCompat5,
      @NonNull AppCompatTextView txtRideIssueTitle) {
    this.rootView = rootView;
    this.clReportIssue = clReportIssue;
    this.imgRideIssue = imgRideIssue;
    this.linearLayoutCompat5 = linearLayoutCompat5;
    this.txtRideIssueTitle = txtRideIssueTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideIssueRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row is inflated without parent layout params and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideIssueRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ride_issue_row_layout, parent, false);
    // With attachToParent true the row is added to parent only after inflation, which keeps the
    // row, not the parent, as the bound root; parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideIssueRowLayoutBinding bind(@NonNull View rootView) {
    ConstraintLayout clReportIssue = (ConstraintLayout) rootView;
    int id;
    // Children are checked in the order image, linear layout, title. If the image and the title
    // are both absent, id still holds R.id.imgRideIssue when the block exits, and the message
    // names only that view.
    missingId: {
      id = R.id.imgRideIssue;
      AppCompatImageView imgRideIssue = ViewBindings.findChildViewById(rootView, id);
      if (imgRideIssue == null) {
        break missingId;
      }
      id = R.id.linearLayoutCompat5;
      LinearLayoutCompat linearLayoutCompat5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat5 == null) {
        break missingId;
      }
      id = R.id.txtRideIssueTitle;
      AppCompatTextView txtRideIssueTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRideIssueTitle == null) {
        break missingId;
      }
      return new RideIssueRowLayoutBinding((ConstraintLayout) rootView, clReportIssue, imgRideIssue,
          linearLayoutCompat5, txtRideIssueTitle);
    }
    // getResourceName yields the package:type/entry name of the failed ID, and the
    // NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
