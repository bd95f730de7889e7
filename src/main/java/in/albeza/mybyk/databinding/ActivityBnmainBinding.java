/*
 * Wraps the activity_bnmain layout, exposing its root ConstraintLayout twice, as rootView and as
 * container, beside its bottom navigation view. inflate loads the layout unattached, optionally
 * adds it to a parent, and passes the root to bind. bind either finds nav_view or throws with that
 * id's resource name.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.albeza.mybyk.R;

// CHECKSTYLE:OFF
public final class ActivityBnmainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BottomNavigationView navView;

  private ActivityBnmainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    // container and rootView hold the same object, so a change made through either affects the one
    // root.
    this.container = container;
    this.navView = navView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBnmainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBnmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bnmain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBnmainBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before nav_view is
      // searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.nav_view;
      // nav_view is the only lookup, so it is the only id the error path can report.
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityBnmainBinding((ConstraintLayout) rootView, container, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
