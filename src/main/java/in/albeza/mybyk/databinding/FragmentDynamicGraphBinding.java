/*
 * Holds typed references to the chart and the text view of the fragment_dynamic_graph layout under
 * a LinearLayoutCompat root. inflate builds the tree from that layout, and bind fills both fields,
 * throwing a NullPointerException that names the id when either view is absent.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import in.albeza.mybyk.R;

public final class FragmentDynamicGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final AppCompatTextView txtNoData;

  private FragmentDynamicGraphBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LineChart lineChart, @NonNull AppCompatTextView txtNoData) {
    this.rootView = rootView;
    this.lineChart = lineChart;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the layout root, whose layout params still come from
    // parent when it is non-null. Calling with attachToParent true and a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_dynamic_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicGraphBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lineChart;
      // The generic lookup result is assigned to LineChart, so a view of another class under this
      // id throws ClassCastException instead of taking the missing-id path.
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      AppCompatTextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      // The root must itself be a LinearLayoutCompat for this cast to pass.
      return new FragmentDynamicGraphBinding((LinearLayoutCompat) rootView, lineChart, txtNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
