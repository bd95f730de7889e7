/*
 * Gives the bike-request map screen typed references to its views, among them a Material
 * FloatingActionButton and the nested header binding. inflate builds
 * R.layout.activity_request_mybyk and passes the root to bind. bind resolves the seven required
 * entries in a fixed order, wrapping header_layout in its own binding, and the private constructor
 * stores the results once.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.albeza.mybyk.R;

public final class ActivityRequestMybykBinding implements ViewBinding {
  /**
   * Same object bind received, narrowed to ConstraintLayout and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Material's FloatingActionButton, so the view under btnLocation must be of that class.
   */
  @NonNull
  public final FloatingActionButton btnLocation;

  @NonNull
  public final AppCompatButton btnNext;

  /**
   * Holds the binding built over the header_layout view, not the view.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final LinearLayoutCompat linearBottomView;

  @NonNull
  public final LinearLayoutCompat rlSearchView;

  @NonNull
  public final AppCompatTextView txtAddress;

  @NonNull
  public final AppCompatTextView txtHighlight;

  /**
   * Reachable only from bind, so an instance never has a missing view.
   */
  private ActivityRequestMybykBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnLocation, @NonNull AppCompatButton btnNext,
      @NonNull HeaderLayoutBinding headerLayout, @NonNull LinearLayoutCompat linearBottomView,
      @NonNull LinearLayoutCompat rlSearchView, @NonNull AppCompatTextView txtAddress,
      @NonNull AppCompatTextView txtHighlight) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.btnNext = btnNext;
    this.headerLayout = headerLayout;
    this.linearBottomView = linearBottomView;
    this.rlSearchView = rlSearchView;
    this.txtAddress = txtAddress;
    this.txtHighlight = txtHighlight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestMybykBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root element's layout_ attributes get no layout params until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestMybykBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the inflated root, not the parent, is what bind receives;
    // parent.addView then attaches it. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_request_mybyk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestMybykBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Lookup order fixes which id is reported. If rlSearchView and txtAddress were both absent,
    // the break happens at rlSearchView and id holds R.id.rlSearchView.
    missingId: {
      id = R.id.btnLocation;
      FloatingActionButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method without building an instance.
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.linearBottomView;
      LinearLayoutCompat linearBottomView = ViewBindings.findChildViewById(rootView, id);
      if (linearBottomView == null) {
        break missingId;
      }

      id = R.id.rlSearchView;
      LinearLayoutCompat rlSearchView = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchView == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      AppCompatTextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtHighlight;
      AppCompatTextView txtHighlight = ViewBindings.findChildViewById(rootView, id);
      if (txtHighlight == null) {
        break missingId;
      }

      // All seven entries are present here; the cast still throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityRequestMybykBinding((ConstraintLayout) rootView, btnLocation, btnNext,
          binding_headerLayout, linearBottomView, rlSearchView, txtAddress, txtHighlight);
    }
    // Turns the numeric id left by the break into its resource name, so the message names the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
