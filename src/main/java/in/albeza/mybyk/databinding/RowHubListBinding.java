/*
 * Wraps one inflated row_hub_list layout and holds typed references to its root and fifteen child
 * views, so callers reach them without repeated id lookups. The inflate methods build the view
 * tree from R.layout.row_hub_list and pass its root to bind. bind casts the root, looks up each
 * child by id in a fixed order, and hands all of them to the private constructor. Every reference
 * is resolved once at bind time. If any one id is absent, bind throws instead of returning a
 * partly filled object, so all public fields are non-null whenever an instance exists.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class RowHubListBinding implements ViewBinding {
  /**
   * Root of the inflated row, exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself into this field, so cardHub and getRoot()
   * return the same view.
   */
  @NonNull
  public final RelativeLayout cardHub;

  @NonNull
  public final AppCompatImageView imgLogoHub;

  @NonNull
  public final AppCompatImageView imgRestHub;

  @NonNull
  public final LinearLayoutCompat linearCycleAvailable;

  @NonNull
  public final LinearLayoutCompat linearHub;

  @NonNull
  public final LinearLayoutCompat linearRestricted;

  @NonNull
  public final LinearLayoutCompat linearWayPoint;

  @NonNull
  public final AppCompatTextView txtBadCycle;

  @NonNull
  public final AppCompatTextView txtBlockCycle;

  @NonNull
  public final AppCompatTextView txtCycles;

  @NonNull
  public final AppCompatTextView txtGoodCycle;

  @NonNull
  public final AppCompatTextView txtMeter;

  @NonNull
  public final AppCompatTextView txtRestricted;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtWalk;

  @NonNull
  public final LinearLayoutCompat view2;

  /**
   * Private, so instances come only from bind, which checks every reference before calling this;
   * each argument is stored as given.
   */
  private RowHubListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cardHub,
      @NonNull AppCompatImageView imgLogoHub, @NonNull AppCompatImageView imgRestHub,
      @NonNull LinearLayoutCompat linearCycleAvailable, @NonNull LinearLayoutCompat linearHub,
      @NonNull LinearLayoutCompat linearRestricted, @NonNull LinearLayoutCompat linearWayPoint,
      @NonNull AppCompatTextView txtBadCycle, @NonNull AppCompatTextView txtBlockCycle,
      @NonNull AppCompatTextView txtCycles, @NonNull AppCompatTextView txtGoodCycle,
      @NonNull AppCompatTextView txtMeter, @NonNull AppCompatTextView txtRestricted,
      @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView txtWalk,
      @NonNull LinearLayoutCompat view2) {
    this.rootView = rootView;
    this.cardHub = cardHub;
    this.imgLogoHub = imgLogoHub;
    this.imgRestHub = imgRestHub;
    this.linearCycleAvailable = linearCycleAvailable;
    this.linearHub = linearHub;
    this.linearRestricted = linearRestricted;
    this.linearWayPoint = linearWayPoint;
    this.txtBadCycle = txtBadCycle;
    this.txtBlockCycle = txtBlockCycle;
    this.txtCycles = txtCycles;
    this.txtGoodCycle = txtGoodCycle;
    this.txtMeter = txtMeter;
    this.txtRestricted = txtRestricted;
    this.txtTitle = txtTitle;
    this.txtWalk = txtWalk;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with null and false, so there is no parent from which
   * the inflater can build layout parameters for the row's root.
   */
  @NonNull
  public static RowHubListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the method calls addView on it
   * directly.
   */
  @NonNull
  public static RowHubListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false; parent is passed only so the inflater can build
    // layout parameters for the root, and attaching is left to the step below.
    View root = inflater.inflate(R.layout.row_hub_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child id throws even when the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on a view whose tree came from row_hub_list; the root must be a RelativeLayout, or the
   * cast below throws ClassCastException before any id is checked.
   */
  @NonNull
  public static RowHubListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw after it, with id still
    // holding the id that was not found.
    missingId: {
      RelativeLayout cardHub = (RelativeLayout) rootView;

      id = R.id.imgLogoHub;
      AppCompatImageView imgLogoHub = ViewBindings.findChildViewById(rootView, id);
      // Example: if imgLogoHub is found but imgRestHub is not, id holds R.id.imgRestHub at the
      // break, and that is the name reported.
      if (imgLogoHub == null) {
        break missingId;
      }

      id = R.id.imgRestHub;
      AppCompatImageView imgRestHub = ViewBindings.findChildViewById(rootView, id);
      if (imgRestHub == null) {
        break missingId;
      }

      id = R.id.linearCycleAvailable;
      LinearLayoutCompat linearCycleAvailable = ViewBindings.findChildViewById(rootView, id);
      if (linearCycleAvailable == null) {
        break missingId;
      }

      id = R.id.linearHub;
      LinearLayoutCompat linearHub = ViewBindings.findChildViewById(rootView, id);
      if (linearHub == null) {
        break missingId;
      }

      id = R.id.linearRestricted;
      LinearLayoutCompat linearRestricted = ViewBindings.findChildViewById(rootView, id);
      if (linearRestricted == null) {
        break missingId;
      }

      id = R.id.linearWayPoint;
      LinearLayoutCompat linearWayPoint = ViewBindings.findChildViewById(rootView, id);
      if (linearWayPoint == null) {
        break missingId;
      }

      id = R.id.txtBadCycle;
      AppCompatTextView txtBadCycle = ViewBindings.findChildViewById(rootView, id);
      if (txtBadCycle == null) {
        break missingId;
      }

      id = R.id.txtBlockCycle;
      AppCompatTextView txtBlockCycle = ViewBindings.findChildViewById(rootView, id);
      if (txtBlockCycle == null) {
        break missingId;
      }

      id = R.id.txtCycles;
      AppCompatTextView txtCycles = ViewBindings.findChildViewById(rootView, id);
      if (txtCycles == null) {
        break missingId;
      }

      id = R.id.txtGoodCycle;
      AppCompatTextView txtGoodCycle = ViewBindings.findChildViewById(rootView, id);
      if (txtGoodCycle == null) {
        break missingId;
      }

      id = R.id.txtMeter;
      AppCompatTextView txtMeter = ViewBindings.findChildViewById(rootView, id);
      if (txtMeter == null) {
        break missingId;
      }

      id = R.id.txtRestricted;
      AppCompatTextView txtRestricted = ViewBindings.findChildViewById(rootView, id);
      if (txtRestricted == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtWalk;
      AppCompatTextView txtWalk = ViewBindings.findChildViewById(rootView, id);
      if (txtWalk == null) {
        break missingId;
      }

      id = R.id.view2;
      LinearLayoutCompat view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; rootView is cast again for the private
      // root field, giving the same object as cardHub.
      return new RowHubListBinding((RelativeLayout) rootView, cardHub, imgLogoHub, imgRestHub,
          linearCycleAvailable, linearHub, linearRestricted, linearWayPoint, txtBadCycle,
          txtBlockCycle, txtCycles, txtGoodCycle, txtMeter, txtRestricted, txtTitle, txtWalk,
          view2);
    }
    // Turns the numeric id kept from the failed lookup into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with NullPointerException rather than returning null, so callers never receive a
    // binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
