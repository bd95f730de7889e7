/*
 * Holds typed references to the two child views of the fragment_dynamic layout, a RecyclerView and
 * a text view, under a LinearLayoutCompat root. inflate builds the tree and passes it to bind,
 * which checks both ids before the private constructor runs.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class FragmentDynamicBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rcDynamicPlan;

  @NonNull
  public final AppCompatTextView txtPlanNote;

  private FragmentDynamicBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rcDynamicPlan, @NonNull AppCompatTextView txtPlanNote) {
    this.rootView = rootView;
    this.rcDynamicPlan = rcDynamicPlan;
    this.txtPlanNote = txtPlanNote;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. Attaching, when asked, is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // rcDynamicPlan is looked up first, so if both views are missing only its id is reported.
      id = R.id.rcDynamicPlan;
      RecyclerView rcDynamicPlan = ViewBindings.findChildViewById(rootView, id);
      if (rcDynamicPlan == null) {
        break missingId;
      }

      id = R.id.txtPlanNote;
      AppCompatTextView txtPlanNote = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanNote == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayoutCompat; another root type throws
      // ClassCastException after both lookups pass.
      return new FragmentDynamicBinding((LinearLayoutCompat) rootView, rcDynamicPlan, txtPlanNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
