/*
 * Gives the referral-code entry screen typed references to its views, including the nested header
 * binding. inflate builds R.layout.activity_referral_code and passes the root to bind. bind checks
 * that each of the nine required views is present, in a fixed order, before the private
 * constructor stores them.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ActivityReferralCodeBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot, narrowed to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final AppCompatButton btnSkip;

  /**
   * Holds the binding built from the header_layout view, not the view itself.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final LinearLayoutCompat linearAlert;

  @NonNull
  public final LinearLayoutCompat linearSuccess;

  /**
   * Field name and id differ (referral_view in the layout), so a change to the layout id must be
   * matched in bind, not here.
   */
  @NonNull
  public final AppCompatEditText referralView;

  @NonNull
  public final AppCompatTextView txtError;

  @NonNull
  public final AppCompatTextView txtReferNote;

  @NonNull
  public final AppCompatTextView txtReferTitle;

  /**
   * Only bind calls this, so all references are non-null once an instance exists.
   */
  private ActivityReferralCodeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnDone, @NonNull AppCompatButton btnSkip,
      @NonNull HeaderLayoutBinding headerLayout, @NonNull LinearLayoutCompat linearAlert,
      @NonNull LinearLayoutCompat linearSuccess, @NonNull AppCompatEditText referralView,
      @NonNull AppCompatTextView txtError, @NonNull AppCompatTextView txtReferNote,
      @NonNull AppCompatTextView txtReferTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnSkip = btnSkip;
    this.headerLayout = headerLayout;
    this.linearAlert = linearAlert;
    this.linearSuccess = linearSuccess;
    this.referralView = referralView;
    this.txtError = txtError;
    this.txtReferNote = txtReferNote;
    this.txtReferTitle = txtReferTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferralCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root element's layout_ attributes are not turned into layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferralCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so bind receives the inflated root; inflating with attach set
    // would return the parent instead. attachToParent true needs a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_referral_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferralCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // The order below decides which id is reported: if both btnSkip and txtError were absent, only
    // btnSkip, the earlier one, would be named.
    missingId: {
      id = R.id.btnDone;
      AppCompatButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      AppCompatButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Built right after its view is found; an exception from the nested bind propagates and
      // stops this method.
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.linearAlert;
      LinearLayoutCompat linearAlert = ViewBindings.findChildViewById(rootView, id);
      if (linearAlert == null) {
        break missingId;
      }

      id = R.id.linearSuccess;
      LinearLayoutCompat linearSuccess = ViewBindings.findChildViewById(rootView, id);
      if (linearSuccess == null) {
        break missingId;
      }

      id = R.id.referral_view;
      AppCompatEditText referralView = ViewBindings.findChildViewById(rootView, id);
      if (referralView == null) {
        break missingId;
      }

      id = R.id.txtError;
      AppCompatTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtReferNote;
      AppCompatTextView txtReferNote = ViewBindings.findChildViewById(rootView, id);
      if (txtReferNote == null) {
        break missingId;
      }

      id = R.id.txtReferTitle;
      AppCompatTextView txtReferTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReferTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayoutCompat, even if
      // every child was found.
      return new ActivityReferralCodeBinding((LinearLayoutCompat) rootView, btnDone, btnSkip,
          binding_headerLayout, linearAlert, linearSuccess, referralView, txtError, txtReferNote,
          txtReferTitle);
    }
    // id still holds the first missing view's id, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
