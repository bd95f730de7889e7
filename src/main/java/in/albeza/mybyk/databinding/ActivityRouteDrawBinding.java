/*
 * Binds the route-drawing layout, whose RelativeLayout root holds a map view. The root itself is
 * exposed as coordinatorOngoing, and the map view is the only child that bind looks up.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;

import in.albeza.mybyk.R;

public final class ActivityRouteDrawBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout coordinatorOngoing;

  @NonNull
  public final MapView mapBox;

  private ActivityRouteDrawBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout coordinatorOngoing, @NonNull MapView mapBox) {
    this.rootView = rootView;
    this.coordinatorOngoing = coordinatorOngoing;
    this.mapBox = mapBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_route_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteDrawBinding bind(@NonNull View rootView) {
    // The root view itself serves as coordinatorOngoing.
    RelativeLayout coordinatorOngoing = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.mapBox;
      MapView mapBox = ViewBindings.findChildViewById(rootView, id);
      if (mapBox == null) {
        break missingId;
      }

      // The same root object is passed twice, so getRoot() and coordinatorOngoing always refer to
      // one view.
      return new ActivityRouteDrawBinding((RelativeLayout) rootView, coordinatorOngoing, mapBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
