/*
 * Binds one step row of the refund flow: a dot image, a line image, a title and a subtitle inside
 * a ConstraintLayout root created from R.layout.step_refund_flow. bind takes the root as
 * constraintStepView, then finds the four children by ID in a fixed order. Any missing child makes
 * it throw with that child's resource name.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class StepRefundFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView. It is held under its own name, but getRoot returns it too.
   */
  @NonNull
  public final ConstraintLayout constraintStepView;

  @NonNull
  public final AppCompatImageView imgStepDot;

  @NonNull
  public final AppCompatImageView imgStepLine;

  @NonNull
  public final AppCompatTextView txtStepSubTitle;

  @NonNull
  public final AppCompatTextView txtStepTitle;

  /**
   * Private, so a binding exists only after bind has found every child.
   */
  private StepRefundFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintStepView, @NonNull AppCompatImageView imgStepDot,
      @NonNull AppCompatImageView imgStepLine, @NonNull AppCompatTextView txtStepSubTitle,
      @NonNull AppCompatTextView txtStepTitle) {
    this.rootView = rootView;
    this.constraintStepView = constraintStepView;
    this.imgStepDot = imgStepDot;
    this.imgStepLine = imgStepLine;
    this.txtStepSubTitle = txtStepSubTitle;
    this.txtStepTitle = txtStepTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepRefundFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns a detached step row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepRefundFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the step root is returned, not parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.step_refund_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepRefundFlowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by cast, not lookup, because the root is this view and findChildViewById searches
      // only beneath it. id is not yet assigned, but every break below follows an assignment to
      // id.
      ConstraintLayout constraintStepView = (ConstraintLayout) rootView;

      // From here id is set before each lookup, so a break names the first missing view in the
      // order imgStepDot, imgStepLine, txtStepSubTitle, txtStepTitle.
      id = R.id.imgStepDot;
      AppCompatImageView imgStepDot = ViewBindings.findChildViewById(rootView, id);
      if (imgStepDot == null) {
        break missingId;
      }

      id = R.id.imgStepLine;
      AppCompatImageView imgStepLine = ViewBindings.findChildViewById(rootView, id);
      if (imgStepLine == null) {
        break missingId;
      }

      id = R.id.txtStepSubTitle;
      AppCompatTextView txtStepSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtStepSubTitle == null) {
        break missingId;
      }

      id = R.id.txtStepTitle;
      AppCompatTextView txtStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtStepTitle == null) {
        break missingId;
      }

      return new StepRefundFlowBinding((ConstraintLayout) rootView, constraintStepView, imgStepDot,
          imgStepLine, txtStepSubTitle, txtStepTitle);
    }
    // Example: if both images are found but txtStepSubTitle is not, id is R.id.txtStepSubTitle and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
