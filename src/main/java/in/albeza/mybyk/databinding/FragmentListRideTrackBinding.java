/*
 * Binds the fragment_list_ride_track layout, whose root is a LinearLayoutCompat, to typed fields
 * for its filter controls, trip list and two included status layouts. inflate builds the tree and
 * passes its root to bind. bind resolves each required child by id in a fixed order and throws on
 * the first one absent, so only a fully resolved set reaches the private constructor.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class FragmentListRideTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The filter entries are plain AppCompatTextViews, not chip widgets, so bind expects that class
   * under each of these ids.
   */
  @NonNull
  public final AppCompatTextView chipFilterCategory;

  @NonNull
  public final AppCompatTextView chipFilterDates;

  @NonNull
  public final AppCompatTextView chipFilterDistance;

  @NonNull
  public final AppCompatTextView chipFilterTime;

  /**
   * Only its presence and class are required here; nothing in bind checks what it contains.
   */
  @NonNull
  public final HorizontalScrollView chipGrpFilter;

  /**
   * Included layouts are held as their binding classes, so the views inside each include are
   * reached through these objects.
   */
  @NonNull
  public final EmptyLayoutBinding emptyTrips;

  @NonNull
  public final InternetEmptyBinding internetTrips;

  @NonNull
  public final LinearLayoutCompat linearFilterTrip;

  @NonNull
  public final RecyclerView recyclerTrips;

  @NonNull
  public final AppCompatTextView txtClearFilter;

  private FragmentListRideTrackBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView chipFilterCategory, @NonNull AppCompatTextView chipFilterDates,
      @NonNull AppCompatTextView chipFilterDistance, @NonNull AppCompatTextView chipFilterTime,
      @NonNull HorizontalScrollView chipGrpFilter, @NonNull EmptyLayoutBinding emptyTrips,
      @NonNull InternetEmptyBinding internetTrips,
      @NonNull LinearLayoutCompat linearFilterTrip, @NonNull RecyclerView recyclerTrips,
      @NonNull AppCompatTextView txtClearFilter) {
    this.rootView = rootView;
    this.chipFilterCategory = chipFilterCategory;
    this.chipFilterDates = chipFilterDates;
    this.chipFilterDistance = chipFilterDistance;
    this.chipFilterTime = chipFilterTime;
    this.chipGrpFilter = chipGrpFilter;
    this.emptyTrips = emptyTrips;
    this.internetTrips = internetTrips;
    this.linearFilterTrip = linearFilterTrip;
    this.recyclerTrips = recyclerTrips;
    this.txtClearFilter = txtClearFilter;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListRideTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // No container: the root is neither given layout parameters from a parent nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListRideTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate never attaches; when attachToParent is true the root is added below, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_list_ride_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListRideTrackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves it naming the view just not found. With
    // chipFilterTime absent, the exception reports only that name even if recyclerTrips is also
    // absent, because lookups stop at the first failure.
    missingId: {
      id = R.id.chipFilterCategory;
      // The generic lookup result is cast to the declared type on assignment, so a different view
      // class under this id fails with ClassCastException, not the missing-view error.
      AppCompatTextView chipFilterCategory = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterCategory == null) {
        break missingId;
      }

      id = R.id.chipFilterDates;
      AppCompatTextView chipFilterDates = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterDates == null) {
        break missingId;
      }

      id = R.id.chipFilterDistance;
      AppCompatTextView chipFilterDistance = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterDistance == null) {
        break missingId;
      }

      id = R.id.chipFilterTime;
      AppCompatTextView chipFilterTime = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterTime == null) {
        break missingId;
      }

      id = R.id.chipGrpFilter;
      HorizontalScrollView chipGrpFilter = ViewBindings.findChildViewById(rootView, id);
      if (chipGrpFilter == null) {
        break missingId;
      }

      id = R.id.emptyTrips;
      // The include is looked up as a plain View and only wrapped by its binding class after the
      // null check, so an absent include is reported by its id.
      View emptyTrips = ViewBindings.findChildViewById(rootView, id);
      if (emptyTrips == null) {
        break missingId;
      }
      EmptyLayoutBinding binding_emptyTrips = EmptyLayoutBinding.bind(emptyTrips);

      id = R.id.internetTrips;
      View internetTrips = ViewBindings.findChildViewById(rootView, id);
      if (internetTrips == null) {
        break missingId;
      }
      InternetEmptyBinding binding_internetTrips = InternetEmptyBinding.bind(internetTrips);

      id = R.id.linearFilterTrip;
      LinearLayoutCompat linearFilterTrip = ViewBindings.findChildViewById(rootView, id);
      if (linearFilterTrip == null) {
        break missingId;
      }

      id = R.id.recyclerTrips;
      RecyclerView recyclerTrips = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTrips == null) {
        break missingId;
      }

      id = R.id.txtClearFilter;
      AppCompatTextView txtClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (txtClearFilter == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayoutCompat.
      return new FragmentListRideTrackBinding((LinearLayoutCompat) rootView, chipFilterCategory,
          chipFilterDates, chipFilterDistance, chipFilterTime, chipGrpFilter, binding_emptyTrips,
          binding_internetTrips, linearFilterTrip, recyclerTrips, txtClearFilter);
    }
    // getResourceName turns the int id into a package:id/name string, so the message shows a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
