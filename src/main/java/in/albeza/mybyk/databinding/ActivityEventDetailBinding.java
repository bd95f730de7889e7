/*
 * Binds the event-detail layout, rooted in a LinearLayoutCompat, to typed fields: an image, a
 * NestedScrollView, ten text views in five pairs whose ids differ only by a Label suffix, and
 * three included layouts held as nested bindings. inflate builds the tree and calls bind, which
 * looks up each id beneath the root in a fixed order. The binding is constructed only after every
 * lookup succeeds. Callers therefore get either a binding whose fields are all non-null or a
 * NullPointerException naming the first absent id.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ActivityEventDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Uses the same id, empty_layout, as the event-list binding. Each binding searches only within
   * its own root, so the shared id does not clash.
   */
  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  /**
   * Named after the id R.id.include; it is a HeaderLayoutBinding, and the included layout's inner
   * views are reached through this nested binding.
   */
  @NonNull
  public final HeaderLayoutBinding include;

  @NonNull
  public final InternetEmptyBinding internetLayout;

  @NonNull
  public final NestedScrollView nestedEventInfo;

  @NonNull
  public final AppCompatTextView txtEventAbout;

  @NonNull
  public final AppCompatTextView txtEventAboutLabel;

  @NonNull
  public final AppCompatTextView txtEventEndDate;

  @NonNull
  public final AppCompatTextView txtEventEndDateLabel;

  @NonNull
  public final AppCompatTextView txtEventRegister;

  @NonNull
  public final AppCompatTextView txtEventRegisterLabel;

  @NonNull
  public final AppCompatTextView txtEventStartDate;

  @NonNull
  public final AppCompatTextView txtEventStartDateLabel;

  @NonNull
  public final AppCompatTextView txtEventVenue;

  @NonNull
  public final AppCompatTextView txtEventVenueLabel;

  @NonNull
  public final AppCompatImageView viewImage;

  /**
   * Private, so bind is the only caller. Ten parameters are AppCompatTextView, so swapping a value
   * and its Label neighbour in the call below would compile and bind each field to the other's
   * view.
   */
  private ActivityEventDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EmptyLayoutBinding emptyLayout, @NonNull HeaderLayoutBinding include,
      @NonNull InternetEmptyBinding internetLayout, @NonNull NestedScrollView nestedEventInfo,
      @NonNull AppCompatTextView txtEventAbout, @NonNull AppCompatTextView txtEventAboutLabel,
      @NonNull AppCompatTextView txtEventEndDate, @NonNull AppCompatTextView txtEventEndDateLabel,
      @NonNull AppCompatTextView txtEventRegister,
      @NonNull AppCompatTextView txtEventRegisterLabel,
      @NonNull AppCompatTextView txtEventStartDate,
      @NonNull AppCompatTextView txtEventStartDateLabel,
      @NonNull AppCompatTextView txtEventVenue, @NonNull AppCompatTextView txtEventVenueLabel,
      @NonNull AppCompatImageView viewImage) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.include = include;
    this.internetLayout = internetLayout;
    this.nestedEventInfo = nestedEventInfo;
    this.txtEventAbout = txtEventAbout;
    this.txtEventAboutLabel = txtEventAboutLabel;
    this.txtEventEndDate = txtEventEndDate;
    this.txtEventEndDateLabel = txtEventEndDateLabel;
    this.txtEventRegister = txtEventRegister;
    this.txtEventRegisterLabel = txtEventRegisterLabel;
    this.txtEventStartDate = txtEventStartDate;
    this.txtEventStartDateLabel = txtEventStartDateLabel;
    this.txtEventVenue = txtEventVenue;
    this.txtEventVenueLabel = txtEventVenueLabel;
    this.viewImage = viewImage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach: the returned root gets no LayoutParams from a container until
   * something adds it.
   */
  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that the root, not the parent, reaches bind. A true
    // attachToParent is honoured through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order below decides which id is reported: with txtEventVenue and viewImage both absent,
    // the message names txtEventVenue, since it is checked first.
    missingId: {
      id = R.id.empty_layout;
      // The three includes are resolved first; each is found as a plain View and immediately
      // wrapped by its own binding's bind.
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      EmptyLayoutBinding binding_emptyLayout = EmptyLayoutBinding.bind(emptyLayout);

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_include = HeaderLayoutBinding.bind(include);

      id = R.id.internetLayout;
      View internetLayout = ViewBindings.findChildViewById(rootView, id);
      if (internetLayout == null) {
        break missingId;
      }
      InternetEmptyBinding binding_internetLayout = InternetEmptyBinding.bind(internetLayout);

      id = R.id.nestedEventInfo;
      NestedScrollView nestedEventInfo = ViewBindings.findChildViewById(rootView, id);
      if (nestedEventInfo == null) {
        break missingId;
      }

      id = R.id.txtEventAbout;
      AppCompatTextView txtEventAbout = ViewBindings.findChildViewById(rootView, id);
      if (txtEventAbout == null) {
        break missingId;
      }

      id = R.id.txtEventAboutLabel;
      AppCompatTextView txtEventAboutLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtEventAboutLabel == null) {
        break missingId;
      }

      id = R.id.txtEventEndDate;
      AppCompatTextView txtEventEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEventEndDate == null) {
        break missingId;
      }

      id = R.id.txtEventEndDateLabel;
      AppCompatTextView txtEventEndDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtEventEndDateLabel == null) {
        break missingId;
      }

      id = R.id.txtEventRegister;
      AppCompatTextView txtEventRegister = ViewBindings.findChildViewById(rootView, id);
      if (txtEventRegister == null) {
        break missingId;
      }

      id = R.id.txtEventRegisterLabel;
      AppCompatTextView txtEventRegisterLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtEventRegisterLabel == null) {
        break missingId;
      }

      id = R.id.txtEventStartDate;
      AppCompatTextView txtEventStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEventStartDate == null) {
        break missingId;
      }

      id = R.id.txtEventStartDateLabel;
      AppCompatTextView txtEventStartDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtEventStartDateLabel == null) {
        break missingId;
      }

      id = R.id.txtEventVenue;
      AppCompatTextView txtEventVenue = ViewBindings.findChildViewById(rootView, id);
      if (txtEventVenue == null) {
        break missingId;
      }

      id = R.id.txtEventVenueLabel;
      AppCompatTextView txtEventVenueLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtEventVenueLabel == null) {
        break missingId;
      }

      id = R.id.viewImage;
      AppCompatImageView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The root is cast to LinearLayoutCompat,
      // which throws ClassCastException if the layout's root is some other class.
      return new ActivityEventDetailBinding((LinearLayoutCompat) rootView, binding_emptyLayout,
          binding_include, binding_internetLayout, nestedEventInfo, txtEventAbout,
          txtEventAboutLabel, txtEventEndDate, txtEventEndDateLabel, txtEventRegister,
          txtEventRegisterLabel, txtEventStartDate, txtEventStartDateLabel, txtEventVenue,
          txtEventVenueLabel, viewImage);
    }
    // id holds the failed lookup's id, so the message reads like "Missing required view with ID:
    // in.albeza.mybyk:id/viewImage".
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException, consistent with every field being declared @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
