/*
 * Binds the profile layout, rooted at a LinearLayoutCompat, to its required children: three
 * included sub-layouts wrapped in their own bindings, plus an edit icon, a CircleImageView, a
 * NestedScrollView, a RecyclerView and two text views. Both inflate overloads go through bind,
 * which checks each ID in turn and binds each included layout as soon as its root is found. Only
 * after all lookups pass does it call the private constructor. A missing ID ends binding with a
 * NullPointerException naming it.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;
import in.albeza.mybyk.util.CircleImageView;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds an EmptyLayoutBinding for the included view with ID emtpyLayoutProfile, not the view
   * itself.
   */
  @NonNull
  public final EmptyLayoutBinding emtpyLayoutProfile;

  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final AppCompatImageView icEdit;

  /**
   * Uses the app's own CircleImageView from in.albeza.mybyk.util, so the view with this ID must be
   * of that class.
   */
  @NonNull
  public final CircleImageView imgProfileMenu;

  @NonNull
  public final InternetEmptyBinding internetLayout;

  @NonNull
  public final NestedScrollView mainLayout;

  @NonNull
  public final RecyclerView rcMenu;

  @NonNull
  public final AppCompatTextView txtUserName;

  @NonNull
  public final AppCompatTextView txtVersion;

  /**
   * Private, so bind is the only place instances are made, after every lookup has succeeded.
   */
  private FragmentProfileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EmptyLayoutBinding emtpyLayoutProfile, @NonNull HeaderLayoutBinding headerLayout,
      @NonNull AppCompatImageView icEdit, @NonNull CircleImageView imgProfileMenu,
      @NonNull InternetEmptyBinding internetLayout, @NonNull NestedScrollView mainLayout,
      @NonNull RecyclerView rcMenu, @NonNull AppCompatTextView txtUserName,
      @NonNull AppCompatTextView txtVersion) {
    this.rootView = rootView;
    this.emtpyLayoutProfile = emtpyLayoutProfile;
    this.headerLayout = headerLayout;
    this.icEdit = icEdit;
    this.imgProfileMenu = imgProfileMenu;
    this.internetLayout = internetLayout;
    this.mainLayout = mainLayout;
    this.rcMenu = rcMenu;
    this.txtUserName = txtUserName;
    this.txtVersion = txtVersion;
  }

  /**
   * Returns the concrete root type; bind casts rootView to LinearLayoutCompat to make this hold.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent is passed only so layout params can be built, and
    // attachToParent is handled below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Set before each search so that after a break it holds the ID that was missing.
    int id;
    missingId: {
      id = R.id.emtpyLayoutProfile;
      // Found as a plain View because it is the root of an included layout; its children are
      // checked by the binding built next.
      View emtpyLayoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (emtpyLayoutProfile == null) {
        break missingId;
      }
      // Binding the included layout right away means a missing view inside it throws from
      // EmptyLayoutBinding.bind before header_layout and the rest are searched.
      EmptyLayoutBinding binding_emtpyLayoutProfile = EmptyLayoutBinding.bind(emtpyLayoutProfile);

      // The layout ID is header_layout while the field is headerLayout; the lookup goes by the ID.
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.icEdit;
      AppCompatImageView icEdit = ViewBindings.findChildViewById(rootView, id);
      if (icEdit == null) {
        break missingId;
      }

      id = R.id.imgProfileMenu;
      // A view with this ID that is not a CircleImageView fails with ClassCastException at this
      // assignment.
      CircleImageView imgProfileMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileMenu == null) {
        break missingId;
      }

      id = R.id.internetLayout;
      View internetLayout = ViewBindings.findChildViewById(rootView, id);
      if (internetLayout == null) {
        break missingId;
      }
      InternetEmptyBinding binding_internetLayout = InternetEmptyBinding.bind(internetLayout);

      id = R.id.mainLayout;
      NestedScrollView mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.rcMenu;
      RecyclerView rcMenu = ViewBindings.findChildViewById(rootView, id);
      if (rcMenu == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      AppCompatTextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      AppCompatTextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The unchecked cast fails with ClassCastException when the root is not a
      // LinearLayoutCompat.
      return new FragmentProfileBinding((LinearLayoutCompat) rootView, binding_emtpyLayoutProfile,
          binding_headerLayout, icEdit, imgProfileMenu, binding_internetLayout, mainLayout, rcMenu,
          txtUserName, txtVersion);
    }
    // Reached only by a break; for example, if only txtVersion is absent, id still holds
    // R.id.txtVersion and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
