/*
 * Holds typed references to every view of the share-trip dialog layout. These are a map view, a
 * screenshot image, close and logo images, four share-target rows (WhatsApp, Twitter, stories,
 * more), text views for distance, time, calories and a header, and several containers. inflate
 * builds the tree from R.layout.share_trip_dialog and hands the root to bind. bind finds all
 * sixteen child views by ID and passes them, with the ConstraintLayout root, to the private
 * constructor. A single absent view makes bind throw rather than return a partly filled object, so
 * every public field is non-null once an instance exists.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;

import in.albeza.mybyk.R;

public final class ShareTripDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView21;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgLogo;

  @NonNull
  public final AppCompatImageView imgScreenshot;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat10;

  @NonNull
  public final LinearLayoutCompat linearMore;

  @NonNull
  public final LinearLayoutCompat linearStories;

  @NonNull
  public final LinearLayoutCompat linearTwitter;

  @NonNull
  public final LinearLayoutCompat linearWhatsApp;

  /**
   * Only a reference is held here. This class makes none of the lifecycle calls a MapView expects,
   * so whoever holds the binding must forward them.
   */
  @NonNull
  public final MapView mapbox;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final AppCompatTextView txtCalories;

  @NonNull
  public final AppCompatTextView txtDistanceLive;

  @NonNull
  public final AppCompatTextView txtHeaderTitle;

  @NonNull
  public final AppCompatTextView txtTimeLive;

  /**
   * Private, so the only way to get an instance is bind, after all sixteen lookups have succeeded.
   */
  private ShareTripDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView21, @NonNull CardView cardView2,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgLogo,
      @NonNull AppCompatImageView imgScreenshot,
      @NonNull LinearLayoutCompat linearLayoutCompat10, @NonNull LinearLayoutCompat linearMore,
      @NonNull LinearLayoutCompat linearStories, @NonNull LinearLayoutCompat linearTwitter,
      @NonNull LinearLayoutCompat linearWhatsApp, @NonNull MapView mapbox,
      @NonNull RelativeLayout relativeLayout2, @NonNull AppCompatTextView txtCalories,
      @NonNull AppCompatTextView txtDistanceLive, @NonNull AppCompatTextView txtHeaderTitle,
      @NonNull AppCompatTextView txtTimeLive) {
    this.rootView = rootView;
    this.appCompatTextView21 = appCompatTextView21;
    this.cardView2 = cardView2;
    this.imgClose = imgClose;
    this.imgLogo = imgLogo;
    this.imgScreenshot = imgScreenshot;
    this.linearLayoutCompat10 = linearLayoutCompat10;
    this.linearMore = linearMore;
    this.linearStories = linearStories;
    this.linearTwitter = linearTwitter;
    this.linearWhatsApp = linearWhatsApp;
    this.mapbox = mapbox;
    this.relativeLayout2 = relativeLayout2;
    this.txtCalories = txtCalories;
    this.txtDistanceLive = txtDistanceLive;
    this.txtHeaderTitle = txtHeaderTitle;
    this.txtTimeLive = txtTimeLive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareTripDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no container layout params until someone
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareTripDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is the dialog root, not parent. If
    // attachToParent is true, parent must be non-null since addView is called on it right after.
    View root = inflater.inflate(R.layout.share_trip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareTripDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the field order listed above. id is set before each one, so a break leaves it
    // naming the first missing view; later views are not searched.
    missingId: {
      id = R.id.appCompatTextView21;
      AppCompatTextView appCompatTextView21 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView21 == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      AppCompatImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgScreenshot;
      AppCompatImageView imgScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (imgScreenshot == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat10;
      LinearLayoutCompat linearLayoutCompat10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat10 == null) {
        break missingId;
      }

      id = R.id.linearMore;
      LinearLayoutCompat linearMore = ViewBindings.findChildViewById(rootView, id);
      if (linearMore == null) {
        break missingId;
      }

      id = R.id.linearStories;
      LinearLayoutCompat linearStories = ViewBindings.findChildViewById(rootView, id);
      if (linearStories == null) {
        break missingId;
      }

      id = R.id.linearTwitter;
      LinearLayoutCompat linearTwitter = ViewBindings.findChildViewById(rootView, id);
      if (linearTwitter == null) {
        break missingId;
      }

      id = R.id.linearWhatsApp;
      LinearLayoutCompat linearWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (linearWhatsApp == null) {
        break missingId;
      }

      id = R.id.mapbox;
      // The MapView was already built when the layout was inflated; this step only finds that
      // instance beneath the root.
      MapView mapbox = ViewBindings.findChildViewById(rootView, id);
      if (mapbox == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.txtCalories;
      AppCompatTextView txtCalories = ViewBindings.findChildViewById(rootView, id);
      if (txtCalories == null) {
        break missingId;
      }

      id = R.id.txtDistanceLive;
      AppCompatTextView txtDistanceLive = ViewBindings.findChildViewById(rootView, id);
      if (txtDistanceLive == null) {
        break missingId;
      }

      id = R.id.txtHeaderTitle;
      AppCompatTextView txtHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTitle == null) {
        break missingId;
      }

      id = R.id.txtTimeLive;
      AppCompatTextView txtTimeLive = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeLive == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout. Any other root type fails here with
      // ClassCastException, not with the missing-view message.
      return new ShareTripDialogBinding((ConstraintLayout) rootView, appCompatTextView21, cardView2,
          imgClose, imgLogo, imgScreenshot, linearLayoutCompat10, linearMore, linearStories,
          linearTwitter, linearWhatsApp, mapbox, relativeLayout2, txtCalories, txtDistanceLive,
          txtHeaderTitle, txtTimeLive);
    }
    // Runs only after a break. For example, if the first ten lookups succeed but mapbox is absent,
    // id is R.id.mapbox and the exception names that resource in the form package:id/mapbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
