/*
 * Binds the nearest-hub search screen and holds typed references to a search field, a location
 * row, a results list and two divider views. The inflate methods create the view tree and pass its
 * root to bind. bind searches that tree for each of the nine required children in a fixed order.
 * Only when every lookup succeeds does it call the private constructor; otherwise it throws,
 * naming the first ID that was not found.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ActivitySearchNearestHubBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as AppCompatTextView, so callers get the TextView API on it, not the EditText API.
   */
  @NonNull
  public final AppCompatTextView editLocation;

  /**
   * A platform AutoCompleteTextView rather than an AppCompat widget, so the adapter for its
   * suggestions is set on this field directly.
   */
  @NonNull
  public final AutoCompleteTextView editSearchRide;

  @NonNull
  public final AppCompatImageView imgBackArrow;

  @NonNull
  public final AppCompatImageView imgLocation;

  @NonNull
  public final LinearLayoutCompat linearUseLocation;

  @NonNull
  public final RecyclerView rvSearchList;

  @NonNull
  public final AppCompatTextView txtRecentSearch;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  /**
   * Private, so every instance comes from bind and holds non-null references to all nine views.
   */
  private ActivitySearchNearestHubBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView editLocation, @NonNull AutoCompleteTextView editSearchRide,
      @NonNull AppCompatImageView imgBackArrow, @NonNull AppCompatImageView imgLocation,
      @NonNull LinearLayoutCompat linearUseLocation, @NonNull RecyclerView rvSearchList,
      @NonNull AppCompatTextView txtRecentSearch, @NonNull View viewLine,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.editLocation = editLocation;
    this.editSearchRide = editSearchRide;
    this.imgBackArrow = imgBackArrow;
    this.imgLocation = imgLocation;
    this.linearUseLocation = linearUseLocation;
    this.rvSearchList = rvSearchList;
    this.txtRecentSearch = txtRecentSearch;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchNearestHubBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchNearestHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below so bind
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_search_nearest_hub, parent, false);
    // The parent must be non-null whenever attachToParent is true, because addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchNearestHubBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break inside this block jumps to the throw below, and id then holds the ID whose lookup
    // returned null.
    missingId: {
      // Worked case: if editLocation and editSearchRide are both missing, the first break fires
      // here and only editLocation is named in the message.
      id = R.id.editLocation;
      AppCompatTextView editLocation = ViewBindings.findChildViewById(rootView, id);
      if (editLocation == null) {
        break missingId;
      }

      id = R.id.editSearchRide;
      AutoCompleteTextView editSearchRide = ViewBindings.findChildViewById(rootView, id);
      if (editSearchRide == null) {
        break missingId;
      }

      id = R.id.imgBackArrow;
      AppCompatImageView imgBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgBackArrow == null) {
        break missingId;
      }

      id = R.id.imgLocation;
      AppCompatImageView imgLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgLocation == null) {
        break missingId;
      }

      id = R.id.linearUseLocation;
      LinearLayoutCompat linearUseLocation = ViewBindings.findChildViewById(rootView, id);
      if (linearUseLocation == null) {
        break missingId;
      }

      id = R.id.rvSearchList;
      RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchList == null) {
        break missingId;
      }

      id = R.id.txtRecentSearch;
      AppCompatTextView txtRecentSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtRecentSearch == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; a root of any other type throws ClassCastException
      // here, after all nine lookups have passed.
      return new ActivitySearchNearestHubBinding((LinearLayoutCompat) rootView, editLocation,
          editSearchRide, imgBackArrow, imgLocation, linearUseLocation, rvSearchList,
          txtRecentSearch, viewLine, viewLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException carrying the resource name, not as a null
    // field in the returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
