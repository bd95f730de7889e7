/*
 * Binds the endride_timer_layout tree, whose root is a ConstraintLayout, to six typed fields: a
 * LinearLayoutCompat, a LottieAnimationView and four text views. inflate creates the tree,
 * optionally adds it to a parent, then delegates to bind. bind looks each child up by id in a
 * fixed order and either builds the binding or throws with the first missing id, so a binding is
 * never left partly filled.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import in.albeza.mybyk.R;

public final class EndrideTimerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llCycle;

  /**
   * Declared as LottieAnimationView, so the view found under R.id.llLoader must be of that type or
   * bind fails on assignment.
   */
  @NonNull
  public final LottieAnimationView llLoader;

  @NonNull
  public final AppCompatTextView txtNote;

  @NonNull
  public final AppCompatTextView txtPleaseWait;

  @NonNull
  public final AppCompatTextView txtSec;

  @NonNull
  public final AppCompatTextView txtTimer;

  private EndrideTimerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llCycle, @NonNull LottieAnimationView llLoader,
      @NonNull AppCompatTextView txtNote, @NonNull AppCompatTextView txtPleaseWait,
      @NonNull AppCompatTextView txtSec, @NonNull AppCompatTextView txtTimer) {
    this.rootView = rootView;
    this.llCycle = llCycle;
    this.llLoader = llLoader;
    this.txtNote = txtNote;
    this.txtPleaseWait = txtPleaseWait;
    this.txtSec = txtSec;
    this.txtTimer = txtTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndrideTimerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must place getRoot() in a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndrideTimerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view; the addView below does that step separately.
    View root = inflater.inflate(R.layout.endride_timer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndrideTimerLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // Six children are checked in field order; whichever lookup first returns null leaves the
    // block with its id still stored in id, and the checks after it are skipped.
    missingId: {
      // The field llCycle is found through the id ll_cycle, so renaming the id in the layout also
      // requires changing this constant.
      id = R.id.ll_cycle;
      LinearLayoutCompat llCycle = ViewBindings.findChildViewById(rootView, id);
      if (llCycle == null) {
        break missingId;
      }

      id = R.id.llLoader;
      // The generic lookup is cast at this assignment, so a view of another type under this id
      // throws ClassCastException here instead of taking the missing-view path.
      LottieAnimationView llLoader = ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }

      id = R.id.txtNote;
      AppCompatTextView txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtPleaseWait;
      AppCompatTextView txtPleaseWait = ViewBindings.findChildViewById(rootView, id);
      if (txtPleaseWait == null) {
        break missingId;
      }

      id = R.id.txtSec;
      AppCompatTextView txtSec = ViewBindings.findChildViewById(rootView, id);
      if (txtSec == null) {
        break missingId;
      }

      id = R.id.txtTimer;
      AppCompatTextView txtTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtTimer == null) {
        break missingId;
      }

      // Only reached when all six lookups succeed; the root cast throws ClassCastException if bind
      // was given a view other than a ConstraintLayout.
      return new EndrideTimerLayoutBinding((ConstraintLayout) rootView, llCycle, llLoader, txtNote,
          txtPleaseWait, txtSec, txtTimer);
    }
    // Converts the stored int id to its package:id/entry name so the exception shows which child
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
