/*
 * Gives the refer-a-friend screen typed, non-null references to its views, so callers read fields
 * instead of searching by id. The inflate overloads build the view tree from
 * R.layout.activity_refer_friend and pass its root to bind. bind looks up each of the nineteen
 * required children in a fixed order and hands them to the private constructor. Three entries
 * (header_layout, lyEmptyRefer, lyReferCodeInternet) are included sub-layouts, so bind wraps each
 * of those views in its own binding class before storing it. Apart from these final references,
 * set once at construction, the object holds no state.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ActivityReferFriendBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot; it is the same object bind received,
   * narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnShareReferCode;

  /**
   * Holds the binding object built from the view found under id header_layout rather than that
   * view, so the header's own children are reached through this object's fields.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final AppCompatImageView icCodeCopy;

  @NonNull
  public final AppCompatImageView icCycle;

  @NonNull
  public final AppCompatImageView icReferNote;

  @NonNull
  public final LinearLayoutCompat llCopy;

  @NonNull
  public final LinearLayoutCompat llCredit;

  @NonNull
  public final CardView llRefer;

  @NonNull
  public final LinearLayoutCompat llReferNot;

  /**
   * Like headerLayout, this and lyReferCodeInternet are nested bindings wrapping included layouts,
   * not plain views.
   */
  @NonNull
  public final EmptyLayoutBinding lyEmptyRefer;

  @NonNull
  public final InternetEmptyBinding lyReferCodeInternet;

  @NonNull
  public final NestedScrollView mainRefercodeLayout;

  @NonNull
  public final AppCompatTextView txtCopy;

  @NonNull
  public final AppCompatTextView txtCredit;

  @NonNull
  public final AppCompatTextView txtCreditLbl;

  @NonNull
  public final AppCompatTextView txtEarnCredit;

  @NonNull
  public final AppCompatTextView txtReferNote;

  @NonNull
  public final AppCompatTextView txtReferalCode;

  @NonNull
  public final AppCompatTextView txtShareCodeLb;

  /**
   * Private, so an instance can only come from bind, directly or through inflate, and exists only
   * once every required view has been found.
   */
  private ActivityReferFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnShareReferCode, @NonNull HeaderLayoutBinding headerLayout,
      @NonNull AppCompatImageView icCodeCopy, @NonNull AppCompatImageView icCycle,
      @NonNull AppCompatImageView icReferNote, @NonNull LinearLayoutCompat llCopy,
      @NonNull LinearLayoutCompat llCredit, @NonNull CardView llRefer,
      @NonNull LinearLayoutCompat llReferNot, @NonNull EmptyLayoutBinding lyEmptyRefer,
      @NonNull InternetEmptyBinding lyReferCodeInternet,
      @NonNull NestedScrollView mainRefercodeLayout, @NonNull AppCompatTextView txtCopy,
      @NonNull AppCompatTextView txtCredit, @NonNull AppCompatTextView txtCreditLbl,
      @NonNull AppCompatTextView txtEarnCredit, @NonNull AppCompatTextView txtReferNote,
      @NonNull AppCompatTextView txtReferalCode, @NonNull AppCompatTextView txtShareCodeLb) {
    this.rootView = rootView;
    this.btnShareReferCode = btnShareReferCode;
    this.headerLayout = headerLayout;
    this.icCodeCopy = icCodeCopy;
    this.icCycle = icCycle;
    this.icReferNote = icReferNote;
    this.llCopy = llCopy;
    this.llCredit = llCredit;
    this.llRefer = llRefer;
    this.llReferNot = llReferNot;
    this.lyEmptyRefer = lyEmptyRefer;
    this.lyReferCodeInternet = lyReferCodeInternet;
    this.mainRefercodeLayout = mainRefercodeLayout;
    this.txtCopy = txtCopy;
    this.txtCredit = txtCredit;
    this.txtCreditLbl = txtCreditLbl;
    this.txtEarnCredit = txtEarnCredit;
    this.txtReferNote = txtReferNote;
    this.txtReferalCode = txtReferalCode;
    this.txtShareCodeLb = txtShareCodeLb;
  }

  /**
   * Satisfies ViewBinding with the narrowed type, so callers get a ConstraintLayout without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no ViewGroup to build layout params for the layout's root
   * element, so its layout_ attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityReferFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, because attaching
    // inside inflate would make it return the parent instead of the inflated root. Passing parent
    // still lets it build layout params that suit that parent.
    View root = inflater.inflate(R.layout.activity_refer_friend, parent, false);
    // Attaching requires a non-null parent; with attachToParent true and parent null, the addView
    // call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose tree holds every required id, normally the root of
   * activity_refer_friend. Each lookup returns null when the id is absent, which ends the labelled
   * block early.
   */
  @NonNull
  public static ActivityReferFriendBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if btnShareReferCode,
    // header_layout and ic_code_copy are found but ic_cycle is not, id still holds R.id.ic_cycle
    // when the block exits. The message then ends with that resource's name, in the form
    // package:id/ic_cycle.
    missingId: {
      id = R.id.btnShareReferCode;
      AppCompatButton btnShareReferCode = ViewBindings.findChildViewById(rootView, id);
      if (btnShareReferCode == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found; an exception it throws leaves this
      // method unchanged, and later lookups never run.
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.ic_code_copy;
      AppCompatImageView icCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (icCodeCopy == null) {
        break missingId;
      }

      id = R.id.ic_cycle;
      AppCompatImageView icCycle = ViewBindings.findChildViewById(rootView, id);
      if (icCycle == null) {
        break missingId;
      }

      id = R.id.ic_refer_note;
      AppCompatImageView icReferNote = ViewBindings.findChildViewById(rootView, id);
      if (icReferNote == null) {
        break missingId;
      }

      id = R.id.llCopy;
      LinearLayoutCompat llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.llCredit;
      LinearLayoutCompat llCredit = ViewBindings.findChildViewById(rootView, id);
      if (llCredit == null) {
        break missingId;
      }

      id = R.id.llRefer;
      CardView llRefer = ViewBindings.findChildViewById(rootView, id);
      if (llRefer == null) {
        break missingId;
      }

      id = R.id.llReferNot;
      LinearLayoutCompat llReferNot = ViewBindings.findChildViewById(rootView, id);
      if (llReferNot == null) {
        break missingId;
      }

      id = R.id.lyEmptyRefer;
      View lyEmptyRefer = ViewBindings.findChildViewById(rootView, id);
      if (lyEmptyRefer == null) {
        break missingId;
      }
      EmptyLayoutBinding binding_lyEmptyRefer = EmptyLayoutBinding.bind(lyEmptyRefer);

      id = R.id.lyReferCodeInternet;
      View lyReferCodeInternet = ViewBindings.findChildViewById(rootView, id);
      if (lyReferCodeInternet == null) {
        break missingId;
      }
      InternetEmptyBinding binding_lyReferCodeInternet = InternetEmptyBinding.bind(lyReferCodeInternet);

      id = R.id.mainRefercodeLayout;
      NestedScrollView mainRefercodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainRefercodeLayout == null) {
        break missingId;
      }

      id = R.id.txtCopy;
      AppCompatTextView txtCopy = ViewBindings.findChildViewById(rootView, id);
      if (txtCopy == null) {
        break missingId;
      }

      id = R.id.txtCredit;
      AppCompatTextView txtCredit = ViewBindings.findChildViewById(rootView, id);
      if (txtCredit == null) {
        break missingId;
      }

      id = R.id.txtCreditLbl;
      AppCompatTextView txtCreditLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtCreditLbl == null) {
        break missingId;
      }

      id = R.id.txtEarnCredit;
      AppCompatTextView txtEarnCredit = ViewBindings.findChildViewById(rootView, id);
      if (txtEarnCredit == null) {
        break missingId;
      }

      id = R.id.txtReferNote;
      AppCompatTextView txtReferNote = ViewBindings.findChildViewById(rootView, id);
      if (txtReferNote == null) {
        break missingId;
      }

      id = R.id.txtReferalCode;
      AppCompatTextView txtReferalCode = ViewBindings.findChildViewById(rootView, id);
      if (txtReferalCode == null) {
        break missingId;
      }

      id = R.id.txtShareCodeLb;
      AppCompatTextView txtShareCodeLb = ViewBindings.findChildViewById(rootView, id);
      if (txtShareCodeLb == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityReferFriendBinding((ConstraintLayout) rootView, btnShareReferCode,
          binding_headerLayout, icCodeCopy, icCycle, icReferNote, llCopy, llCredit, llRefer,
          llReferNot, binding_lyEmptyRefer, binding_lyReferCodeInternet, mainRefercodeLayout,
          txtCopy, txtCredit, txtCreditLbl, txtEarnCredit, txtReferNote, txtReferalCode,
          txtShareCodeLb);
    }
    // Reached only through a break, so id is the first required view missing in lookup order; the
    // numeric id is turned into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
