/*
 * Binds row_checked_category, a LinearLayoutCompat root holding one check box. Either inflate
 * overload creates the row and hands it to bind. bind also accepts a view inflated elsewhere,
 * looks up the check box beneath the root, and throws a NullPointerException naming the ID if it
 * is not there.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class RowCheckedCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatCheckBox checkBoxString;

  private RowCheckedCategoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatCheckBox checkBoxString) {
    this.rootView = rootView;
    this.checkBoxString = checkBoxString;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCheckedCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCheckedCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the row itself for bind; a true attachToParent
    // then calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_checked_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCheckedCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below the root and skips the root itself, so a root that was
      // itself the check box would not satisfy this lookup.
      AppCompatCheckBox checkBoxString = ViewBindings.findChildViewById(rootView, R.id.checkBoxString);
      if (checkBoxString == null) {
        // id is set only here, on the failure path; the throw after the block is reachable only
        // through this break.
        id = R.id.checkBoxString;
        break missingId;
      }

      // The root is cast to LinearLayoutCompat last, so a root of another type fails with
      // ClassCastException only after the check box is found.
      return new RowCheckedCategoryBinding((LinearLayoutCompat) rootView, checkBoxString);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
