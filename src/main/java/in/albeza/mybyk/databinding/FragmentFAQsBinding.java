/*
 * Holds direct references to the views of the fragment_f_a_qs layout, so callers read fields
 * instead of searching the view tree. Either inflate overload builds the tree from that layout and
 * hands its root to bind. bind looks up each required child of the ConstraintLayout root by id
 * once and fails on the first one absent. Two of the children are included sub-layouts, exposed
 * through their own binding objects rather than as plain views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class FragmentFAQsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgChatWithUs;

  @NonNull
  public final InternetEmptyBinding internetLayoutFAQ;

  @NonNull
  public final EmptyLayoutBinding layoutEmptyFAQ;

  @NonNull
  public final RecyclerView rvFAQsList;

  @NonNull
  public final AppCompatTextView txtChatWithUs;

  /**
   * Private, so instances come only from bind, after every reference has been found non-null.
   */
  private FragmentFAQsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgChatWithUs, @NonNull InternetEmptyBinding internetLayoutFAQ,
      @NonNull EmptyLayoutBinding layoutEmptyFAQ, @NonNull RecyclerView rvFAQsList,
      @NonNull AppCompatTextView txtChatWithUs) {
    this.rootView = rootView;
    this.imgChatWithUs = imgChatWithUs;
    this.internetLayoutFAQ = internetLayoutFAQ;
    this.layoutEmptyFAQ = layoutEmptyFAQ;
    this.rvFAQsList = rvFAQsList;
    this.txtChatWithUs = txtChatWithUs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFAQsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFAQsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here because attach is always false.
    // Attaching happens below, so attachToParent true needs a non-null parent or the addView call
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_f_a_qs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFAQsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a null result breaks out of this block, id still holds
    // the missing view's id. If only rvFAQsList is absent, the exception names its resource,
    // id/rvFAQsList.
    missingId: {
      id = R.id.imgChatWithUs;
      AppCompatImageView imgChatWithUs = ViewBindings.findChildViewById(rootView, id);
      if (imgChatWithUs == null) {
        break missingId;
      }

      id = R.id.internetLayoutFAQ;
      View internetLayoutFAQ = ViewBindings.findChildViewById(rootView, id);
      if (internetLayoutFAQ == null) {
        break missingId;
      }
      // The include's root view is passed to that layout's own binding class, which gives access
      // to the views inside it.
      InternetEmptyBinding binding_internetLayoutFAQ = InternetEmptyBinding.bind(internetLayoutFAQ);

      id = R.id.layoutEmptyFAQ;
      View layoutEmptyFAQ = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyFAQ == null) {
        break missingId;
      }
      EmptyLayoutBinding binding_layoutEmptyFAQ = EmptyLayoutBinding.bind(layoutEmptyFAQ);

      id = R.id.rvFAQsList;
      RecyclerView rvFAQsList = ViewBindings.findChildViewById(rootView, id);
      if (rvFAQsList == null) {
        break missingId;
      }

      id = R.id.txtChatWithUs;
      AppCompatTextView txtChatWithUs = ViewBindings.findChildViewById(rootView, id);
      if (txtChatWithUs == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new FragmentFAQsBinding((ConstraintLayout) rootView, imgChatWithUs,
          binding_internetLayoutFAQ, binding_layoutEmptyFAQ, rvFAQsList, txtChatWithUs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
