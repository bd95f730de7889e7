/*
 * Collects the views of item_map_data, a CardView root with a RecyclerView, a Mapbox MapView, a
 * profile image, a share icon and seven text views, into one binding. inflate builds the tree and
 * passes it to bind. bind resolves eleven children by id, in field order, and throws on the first
 * one absent. The MapView is only stored here: the binding makes no calls on it, so any map
 * lifecycle calls must come from whoever holds the binding.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;

import in.albeza.mybyk.R;
import in.albeza.mybyk.util.CircleImageView;

public final class ItemMapDataBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView chipRideTag;

  @NonNull
  public final CircleImageView imgProfileMenu;

  @NonNull
  public final AppCompatImageView imgShareTrip;

  @NonNull
  public final MapView mapboxItem;

  @NonNull
  public final AppCompatTextView txtCalories;

  @NonNull
  public final AppCompatTextView txtDistanceLive;

  @NonNull
  public final AppCompatTextView txtRideTitle;

  @NonNull
  public final AppCompatTextView txtRideUserName;

  @NonNull
  public final AppCompatTextView txtShare;

  @NonNull
  public final AppCompatTextView txtTimeLive;

  @NonNull
  public final AppCompatTextView txtTrackingTime;

  private ItemMapDataBinding(@NonNull CardView rootView, @NonNull RecyclerView chipRideTag,
      @NonNull CircleImageView imgProfileMenu, @NonNull AppCompatImageView imgShareTrip,
      @NonNull MapView mapboxItem, @NonNull AppCompatTextView txtCalories,
      @NonNull AppCompatTextView txtDistanceLive, @NonNull AppCompatTextView txtRideTitle,
      @NonNull AppCompatTextView txtRideUserName, @NonNull AppCompatTextView txtShare,
      @NonNull AppCompatTextView txtTimeLive, @NonNull AppCompatTextView txtTrackingTime) {
    this.rootView = rootView;
    this.chipRideTag = chipRideTag;
    this.imgProfileMenu = imgProfileMenu;
    this.imgShareTrip = imgShareTrip;
    this.mapboxItem = mapboxItem;
    this.txtCalories = txtCalories;
    this.txtDistanceLive = txtDistanceLive;
    this.txtRideTitle = txtRideTitle;
    this.txtRideUserName = txtRideUserName;
    this.txtShare = txtShare;
    this.txtTimeLive = txtTimeLive;
    this.txtTrackingTime = txtTrackingTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the card detached; the caller adds getRoot where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, not by the inflater, so root is always the CardView
    // itself. With attachToParent true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.item_map_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapDataBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its id, so the error path below can report which of the eleven
    // views was missing.
    missingId: {
      id = R.id.chipRideTag;
      RecyclerView chipRideTag = ViewBindings.findChildViewById(rootView, id);
      if (chipRideTag == null) {
        break missingId;
      }

      id = R.id.imgProfileMenu;
      // CircleImageView comes from this app's util package, so the layout must use that exact
      // class or a subclass for this assignment to succeed.
      CircleImageView imgProfileMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileMenu == null) {
        break missingId;
      }

      id = R.id.imgShareTrip;
      AppCompatImageView imgShareTrip = ViewBindings.findChildViewById(rootView, id);
      if (imgShareTrip == null) {
        break missingId;
      }

      id = R.id.mapboxItem;
      // The generic lookup's result is cast to MapView on assignment; a view with this id but
      // another type throws ClassCastException, not the missing-view error.
      MapView mapboxItem = ViewBindings.findChildViewById(rootView, id);
      if (mapboxItem == null) {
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

      id = R.id.txtRideTitle;
      AppCompatTextView txtRideTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRideTitle == null) {
        break missingId;
      }

      id = R.id.txtRideUserName;
      AppCompatTextView txtRideUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtRideUserName == null) {
        break missingId;
      }

      id = R.id.txtShare;
      AppCompatTextView txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      id = R.id.txtTimeLive;
      AppCompatTextView txtTimeLive = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeLive == null) {
        break missingId;
      }

      id = R.id.txtTrackingTime;
      AppCompatTextView txtTrackingTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTrackingTime == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null; the CardView cast is the last
      // point where bind can fail.
      return new ItemMapDataBinding((CardView) rootView, chipRideTag, imgProfileMenu, imgShareTrip,
          mapboxItem, txtCalories, txtDistanceLive, txtRideTitle, txtRideUserName, txtShare,
          txtTimeLive, txtTrackingTime);
    }
    // getResourceName turns the stored id into a readable name, so a missing mapboxItem yields a
    // message ending in id/mapboxItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
