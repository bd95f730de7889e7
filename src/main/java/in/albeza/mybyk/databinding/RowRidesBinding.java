/*
 * Binds an inflated row_rides layout to its CardView root and ten child views: one image, one
 * LinearLayoutCompat and eight text views, several of them in value-and-label pairs. The two
 * inflate methods build the tree and pass its root to bind, the only place that calls the private
 * constructor. bind casts the root, resolves each child by id in declaration order, and stops at
 * the first missing one with a NullPointerException naming it, so an instance never holds a null
 * reference.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class RowRidesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the root view itself; getRoot() and cvRideItem return the same CardView.
   */
  @NonNull
  public final CardView cvRideItem;

  @NonNull
  public final AppCompatImageView imgCycleType;

  @NonNull
  public final LinearLayoutCompat llMain;

  @NonNull
  public final AppCompatTextView txtCharge;

  @NonNull
  public final AppCompatTextView txtDate;

  @NonNull
  public final AppCompatTextView txtDateLabel;

  @NonNull
  public final AppCompatTextView txtDuration;

  @NonNull
  public final AppCompatTextView txtDurationLabel;

  @NonNull
  public final AppCompatTextView txtRideId;

  @NonNull
  public final AppCompatTextView txtRideIdLabel;

  @NonNull
  public final AppCompatTextView txtStatus;

  /**
   * Arguments are positional and many share the type AppCompatTextView, so swapping two of them in
   * the call from bind would compile but mix up the fields.
   */
  private RowRidesBinding(@NonNull CardView rootView, @NonNull CardView cvRideItem,
      @NonNull AppCompatImageView imgCycleType, @NonNull LinearLayoutCompat llMain,
      @NonNull AppCompatTextView txtCharge, @NonNull AppCompatTextView txtDate,
      @NonNull AppCompatTextView txtDateLabel, @NonNull AppCompatTextView txtDuration,
      @NonNull AppCompatTextView txtDurationLabel, @NonNull AppCompatTextView txtRideId,
      @NonNull AppCompatTextView txtRideIdLabel, @NonNull AppCompatTextView txtStatus) {
    this.rootView = rootView;
    this.cvRideItem = cvRideItem;
    this.imgCycleType = imgCycleType;
    this.llMain = llMain;
    this.txtCharge = txtCharge;
    this.txtDate = txtDate;
    this.txtDateLabel = txtDateLabel;
    this.txtDuration = txtDuration;
    this.txtDurationLabel = txtDurationLabel;
    this.txtRideId = txtRideId;
    this.txtRideIdLabel = txtRideIdLabel;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRidesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so bind always receives the row's own
    // root rather than parent.
    View root = inflater.inflate(R.layout.row_rides, parent, false);
    // parent must be non-null here because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRidesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast first: a root that is not a CardView throws ClassCastException before id is ever
      // assigned, and the throw at the end of bind is not reached.
      CardView cvRideItem = (CardView) rootView;

      // Each lookup sets id before searching, so at a break id names exactly the child that
      // failed, for example R.id.txtDuration if the first five were found but that one was not.
      id = R.id.imgCycleType;
      AppCompatImageView imgCycleType = ViewBindings.findChildViewById(rootView, id);
      if (imgCycleType == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayoutCompat llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.txtCharge;
      AppCompatTextView txtCharge = ViewBindings.findChildViewById(rootView, id);
      if (txtCharge == null) {
        break missingId;
      }

      id = R.id.txtDate;
      AppCompatTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDateLabel;
      AppCompatTextView txtDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDateLabel == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      AppCompatTextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtDurationLabel;
      AppCompatTextView txtDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDurationLabel == null) {
        break missingId;
      }

      id = R.id.txtRideId;
      AppCompatTextView txtRideId = ViewBindings.findChildViewById(rootView, id);
      if (txtRideId == null) {
        break missingId;
      }

      id = R.id.txtRideIdLabel;
      AppCompatTextView txtRideIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRideIdLabel == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      AppCompatTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the root is passed both as rootView
      // and as cvRideItem.
      return new RowRidesBinding((CardView) rootView, cvRideItem, imgCycleType, llMain, txtCharge,
          txtDate, txtDateLabel, txtDuration, txtDurationLabel, txtRideId, txtRideIdLabel, txtStatus);
    }
    // Converts the kept numeric id to its full resource name, which the message then appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
