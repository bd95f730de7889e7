/*
 * Holds typed references to the views of the row_select_subscription_plan layout, whose root is a
 * LinearLayoutCompat. The inflate overloads create the view tree and pass it to bind. bind checks
 * each required child by id in a fixed order and builds the binding only once every one is found.
 * The first absent id ends binding with a NullPointerException carrying its resource name. All
 * fields are final and set once in the private constructor, so a binding keeps referring to the
 * view tree it was made from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;
import in.albeza.mybyk.util.ResizableImageView;

public final class RowSelectSubscriptionPlanBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as linearPlan.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout conSubscriptionPriceUnlimited;

  @NonNull
  public final View hLine;

  @NonNull
  public final AppCompatImageView imgDashLine;

  /**
   * Typed as the app's ResizableImageView, so the view with id imgOffer must be that class or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ResizableImageView imgOffer;

  /**
   * One of the nested LinearLayoutCompat children. Unlike linearPlan, it is a separate view found
   * by id under the root.
   */
  @NonNull
  public final LinearLayoutCompat linearDiscountView;

  /**
   * Same view as rootView. bind fills it by casting the root, and getRoot returns it too.
   */
  @NonNull
  public final LinearLayoutCompat linearPlan;

  @NonNull
  public final LinearLayoutCompat linearPlanView;

  @NonNull
  public final LinearLayoutCompat linearRideChargesPlan;

  @NonNull
  public final LinearLayoutCompat llDuration;

  @NonNull
  public final LinearLayoutCompat llPlanDetail;

  @NonNull
  public final LinearLayoutCompat llPrice;

  @NonNull
  public final LinearLayoutCompat llUnlimitedView;

  @NonNull
  public final CardView offerImage;

  @NonNull
  public final LinearLayoutCompat old;

  @NonNull
  public final AppCompatTextView txtChargeInfo;

  @NonNull
  public final AppCompatTextView txtChargeInfoUnlimited;

  @NonNull
  public final AppCompatTextView txtDiscountPlan;

  @NonNull
  public final AppCompatTextView txtDiscountPrice;

  @NonNull
  public final AppCompatTextView txtDiscountPriceUnlimited;

  @NonNull
  public final AppCompatTextView txtDuration;

  @NonNull
  public final AppCompatTextView txtPlanInfo;

  @NonNull
  public final AppCompatTextView txtPlanName;

  @NonNull
  public final AppCompatTextView txtPlanNameImage;

  @NonNull
  public final AppCompatTextView txtRideCharge;

  @NonNull
  public final AppCompatTextView txtRideChargeInfo;

  @NonNull
  public final AppCompatTextView txtSubscriptionPrice;

  @NonNull
  public final AppCompatTextView txtSubscriptionPriceUnlimited;

  private RowSelectSubscriptionPlanBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout conSubscriptionPriceUnlimited, @NonNull View hLine,
      @NonNull AppCompatImageView imgDashLine, @NonNull ResizableImageView imgOffer,
      @NonNull LinearLayoutCompat linearDiscountView, @NonNull LinearLayoutCompat linearPlan,
      @NonNull LinearLayoutCompat linearPlanView,
      @NonNull LinearLayoutCompat linearRideChargesPlan, @NonNull LinearLayoutCompat llDuration,
      @NonNull LinearLayoutCompat llPlanDetail, @NonNull LinearLayoutCompat llPrice,
      @NonNull LinearLayoutCompat llUnlimitedView, @NonNull CardView offerImage,
      @NonNull LinearLayoutCompat old, @NonNull AppCompatTextView txtChargeInfo,
      @NonNull AppCompatTextView txtChargeInfoUnlimited, @NonNull AppCompatTextView txtDiscountPlan,
      @NonNull AppCompatTextView txtDiscountPrice,
      @NonNull AppCompatTextView txtDiscountPriceUnlimited,
      @NonNull AppCompatTextView txtDuration, @NonNull AppCompatTextView txtPlanInfo,
      @NonNull AppCompatTextView txtPlanName, @NonNull AppCompatTextView txtPlanNameImage,
      @NonNull AppCompatTextView txtRideCharge, @NonNull AppCompatTextView txtRideChargeInfo,
      @NonNull AppCompatTextView txtSubscriptionPrice,
      @NonNull AppCompatTextView txtSubscriptionPriceUnlimited) {
    this.rootView = rootView;
    this.conSubscriptionPriceUnlimited = conSubscriptionPriceUnlimited;
    this.hLine = hLine;
    this.imgDashLine = imgDashLine;
    this.imgOffer = imgOffer;
    this.linearDiscountView = linearDiscountView;
    this.linearPlan = linearPlan;
    this.linearPlanView = linearPlanView;
    this.linearRideChargesPlan = linearRideChargesPlan;
    this.llDuration = llDuration;
    this.llPlanDetail = llPlanDetail;
    this.llPrice = llPrice;
    this.llUnlimitedView = llUnlimitedView;
    this.offerImage = offerImage;
    this.old = old;
    this.txtChargeInfo = txtChargeInfo;
    this.txtChargeInfoUnlimited = txtChargeInfoUnlimited;
    this.txtDiscountPlan = txtDiscountPlan;
    this.txtDiscountPrice = txtDiscountPrice;
    this.txtDiscountPriceUnlimited = txtDiscountPriceUnlimited;
    this.txtDuration = txtDuration;
    this.txtPlanInfo = txtPlanInfo;
    this.txtPlanName = txtPlanName;
    this.txtPlanNameImage = txtPlanNameImage;
    this.txtRideCharge = txtRideCharge;
    this.txtRideChargeInfo = txtRideChargeInfo;
    this.txtSubscriptionPrice = txtSubscriptionPrice;
    this.txtSubscriptionPriceUnlimited = txtSubscriptionPriceUnlimited;
  }

  /**
   * Returns LinearLayoutCompat rather than plain View, narrowing the ViewBinding return type so
   * callers can use the root as a layout without a cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectSubscriptionPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to build
    // LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectSubscriptionPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument means the inflater only borrows parent to build LayoutParams.
    // Attaching happens below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.row_select_subscription_plan, parent, false);
    if (attachToParent) {
      // The one-argument addView appends the root as the parent's last child, using the
      // LayoutParams built during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectSubscriptionPlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup follows one pattern: set id, search the children, and break out of this block
    // on null so that id names the failing view for the message below. Reaching the return means
    // all lookups succeeded.
    missingId: {
      id = R.id.conSubscriptionPriceUnlimited;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, which is why linearPlan is taken from the root by a cast further down.
      ConstraintLayout conSubscriptionPriceUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (conSubscriptionPriceUnlimited == null) {
        break missingId;
      }

      id = R.id.hLine;
      View hLine = ViewBindings.findChildViewById(rootView, id);
      if (hLine == null) {
        break missingId;
      }

      id = R.id.imgDashLine;
      AppCompatImageView imgDashLine = ViewBindings.findChildViewById(rootView, id);
      if (imgDashLine == null) {
        break missingId;
      }

      id = R.id.imgOffer;
      // Resolved like the others, with the generic result cast to ResizableImageView at this
      // assignment.
      ResizableImageView imgOffer = ViewBindings.findChildViewById(rootView, id);
      if (imgOffer == null) {
        break missingId;
      }

      id = R.id.linearDiscountView;
      LinearLayoutCompat linearDiscountView = ViewBindings.findChildViewById(rootView, id);
      if (linearDiscountView == null) {
        break missingId;
      }

      // The root needs no lookup or null check. If the inflated root is not a LinearLayoutCompat,
      // this cast throws ClassCastException.
      LinearLayoutCompat linearPlan = (LinearLayoutCompat) rootView;

      id = R.id.linearPlanView;
      LinearLayoutCompat linearPlanView = ViewBindings.findChildViewById(rootView, id);
      if (linearPlanView == null) {
        break missingId;
      }

      id = R.id.linearRideChargesPlan;
      LinearLayoutCompat linearRideChargesPlan = ViewBindings.findChildViewById(rootView, id);
      if (linearRideChargesPlan == null) {
        break missingId;
      }

      id = R.id.llDuration;
      LinearLayoutCompat llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.llPlanDetail;
      LinearLayoutCompat llPlanDetail = ViewBindings.findChildViewById(rootView, id);
      if (llPlanDetail == null) {
        break missingId;
      }

      id = R.id.llPrice;
      LinearLayoutCompat llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.llUnlimitedView;
      LinearLayoutCompat llUnlimitedView = ViewBindings.findChildViewById(rootView, id);
      if (llUnlimitedView == null) {
        break missingId;
      }

      id = R.id.offerImage;
      CardView offerImage = ViewBindings.findChildViewById(rootView, id);
      if (offerImage == null) {
        break missingId;
      }

      id = R.id.old;
      LinearLayoutCompat old = ViewBindings.findChildViewById(rootView, id);
      if (old == null) {
        break missingId;
      }

      // When more than one view is missing, only the first in this order is reported. Fixing the
      // layout may therefore uncover further missing ids, one bind at a time.
      id = R.id.txtChargeInfo;
      AppCompatTextView txtChargeInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtChargeInfo == null) {
        break missingId;
      }

      id = R.id.txtChargeInfoUnlimited;
      AppCompatTextView txtChargeInfoUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (txtChargeInfoUnlimited == null) {
        break missingId;
      }

      id = R.id.txtDiscountPlan;
      AppCompatTextView txtDiscountPlan = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountPlan == null) {
        break missingId;
      }

      id = R.id.txtDiscountPrice;
      AppCompatTextView txtDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountPrice == null) {
        break missingId;
      }

      id = R.id.txtDiscountPriceUnlimited;
      AppCompatTextView txtDiscountPriceUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountPriceUnlimited == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      AppCompatTextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtPlanInfo;
      AppCompatTextView txtPlanInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanInfo == null) {
        break missingId;
      }

      id = R.id.txtPlanName;
      AppCompatTextView txtPlanName = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanName == null) {
        break missingId;
      }

      id = R.id.txtPlanNameImage;
      AppCompatTextView txtPlanNameImage = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanNameImage == null) {
        break missingId;
      }

      id = R.id.txtRideCharge;
      AppCompatTextView txtRideCharge = ViewBindings.findChildViewById(rootView, id);
      if (txtRideCharge == null) {
        break missingId;
      }

      id = R.id.txtRideChargeInfo;
      AppCompatTextView txtRideChargeInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtRideChargeInfo == null) {
        break missingId;
      }

      id = R.id.txtSubscriptionPrice;
      AppCompatTextView txtSubscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionPrice == null) {
        break missingId;
      }

      // Last lookup. If it succeeds, control falls through to the return and the error path below
      // is skipped.
      id = R.id.txtSubscriptionPriceUnlimited;
      AppCompatTextView txtSubscriptionPriceUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionPriceUnlimited == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so it and linearPlan end up the
      // same object.
      return new RowSelectSubscriptionPlanBinding((LinearLayoutCompat) rootView,
          conSubscriptionPriceUnlimited, hLine, imgDashLine, imgOffer, linearDiscountView,
          linearPlan, linearPlanView, linearRideChargesPlan, llDuration, llPlanDetail, llPrice,
          llUnlimitedView, offerImage, old, txtChargeInfo, txtChargeInfoUnlimited,
          txtDiscountPlan, txtDiscountPrice, txtDiscountPriceUnlimited, txtDuration, txtPlanInfo,
          txtPlanName, txtPlanNameImage, txtRideCharge, txtRideChargeInfo, txtSubscriptionPrice,
          txtSubscriptionPriceUnlimited);
    }
    // id holds the value set just before the failed lookup, e.g. R.id.txtDuration if that view is
    // missing. getResourceName turns it into in.albeza.mybyk:id/txtDuration for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as an unchecked NullPointerException, so callers get no
    // compile-time prompt to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
