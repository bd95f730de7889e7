/*
 * Binds the two text views of list_new_hub_request_location_raw to typed fields on a
 * ConstraintLayout root. The inflate overloads build the tree and pass its root to bind. bind
 * looks up each id and constructs the binding only when both views exist; otherwise it throws with
 * the first missing id's resource name.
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

public final class ListNewHubRequestLocationRawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field names are camel-case forms of the snake-case ids looked up in bind:
   * txt_hub_request_location and txt_hub_request_location_id.
   */
  @NonNull
  public final AppCompatTextView txtHubRequestLocation;

  @NonNull
  public final AppCompatTextView txtHubRequestLocationId;

  private ListNewHubRequestLocationRawBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView txtHubRequestLocation,
      @NonNull AppCompatTextView txtHubRequestLocationId) {
    this.rootView = rootView;
    this.txtHubRequestLocation = txtHubRequestLocation;
    this.txtHubRequestLocationId = txtHubRequestLocationId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListNewHubRequestLocationRawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListNewHubRequestLocationRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own root. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_new_hub_request_location_raw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListNewHubRequestLocationRawBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both text views are absent, the message
      // names txt_hub_request_location.
      id = R.id.txt_hub_request_location;
      AppCompatTextView txtHubRequestLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtHubRequestLocation == null) {
        break missingId;
      }

      id = R.id.txt_hub_request_location_id;
      AppCompatTextView txtHubRequestLocationId = ViewBindings.findChildViewById(rootView, id);
      if (txtHubRequestLocationId == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a ConstraintLayout.
      return new ListNewHubRequestLocationRawBinding((ConstraintLayout) rootView,
          txtHubRequestLocation, txtHubRequestLocationId);
    }
    // Resolves the id to its full package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
