/*
 * Gives calling code typed, final references to the views of the activity_submit_request_hub
 * layout. These are a LinearLayoutCompat root, a header sub-binding, a submit button, edit texts,
 * spinners, an image list and many error containers and labels. The inflate overloads expand the
 * layout and hand its root to bind. bind looks up each child by its R.id, stops at the first one
 * that is absent, and otherwise passes all of them to the private constructor. Each call builds a
 * fresh, independent object; no state is shared between instances, and nothing here sets
 * listeners, text or visibility.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import in.albeza.mybyk.R;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot without knowing this
 * concrete layout class.
 */
public final class ActivitySubmitRequestHubBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the view it receives to
   * LinearLayoutCompat, so a root of another class fails there with ClassCastException before any
   * object exists.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnSubmitRequest;

  /**
   * Nine AppCompatEditText fields follow, each found in bind by the id of the same name; all are
   * non-null once the constructor returns, because bind aborts before construction if any lookup
   * yields null.
   */
  @NonNull
  public final AppCompatEditText editAddressLine;

  @NonNull
  public final AppCompatEditText editApartment;

  @NonNull
  public final AppCompatEditText editArea;

  @NonNull
  public final AppCompatEditText editLandmark;

  @NonNull
  public final AppCompatEditText editMessage;

  @NonNull
  public final AppCompatEditText editMobileNumber;

  @NonNull
  public final AppCompatEditText editName;

  @NonNull
  public final AppCompatEditText editNoApartment;

  @NonNull
  public final AppCompatEditText editPincode;

  /**
   * Holds a nested binding rather than a view: bind finds the view with id header_layout and wraps
   * it with HeaderLayoutBinding.bind, so the header's own children are reached through this field.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final LinearLayoutCompat linearImage;

  /**
   * The LinearLayoutCompat containers from here through llErrorLayoutState, and the
   * AppCompatTextView fields from txtAllError through txtErrorState, are stored independently.
   * This class never changes their text or visibility, so any pairing between a container and a
   * label lives in calling code.
   */
  @NonNull
  public final LinearLayoutCompat llAllErrorLayout;

  @NonNull
  public final LinearLayoutCompat llErrorLayout;

  @NonNull
  public final LinearLayoutCompat llErrorLayoutAPTName;

  @NonNull
  public final LinearLayoutCompat llErrorLayoutAPTNo;

  @NonNull
  public final LinearLayoutCompat llErrorLayoutAddLine;

  @NonNull
  public final LinearLayoutCompat llErrorLayoutArea;

  @NonNull
  public final LinearLayoutCompat llErrorLayoutCN;

  @NonNull
  public final LinearLayoutCompat llErrorLayoutCity;

  @NonNull
  public final LinearLayoutCompat llErrorLayoutLandmark;

  @NonNull
  public final LinearLayoutCompat llErrorLayoutMessage;

  @NonNull
  public final LinearLayoutCompat llErrorLayoutPinCode;

  @NonNull
  public final LinearLayoutCompat llErrorLayoutState;

  /**
   * Only the RecyclerView instance is captured; no adapter or layout manager is attached here, so
   * a caller must set both before any items appear.
   */
  @NonNull
  public final RecyclerView rcImages;

  /**
   * Typed as the platform android.widget.Spinner, not an AppCompat variant; the class declared in
   * the layout has to be assignable to this type or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Spinner spnCity;

  @NonNull
  public final Spinner spnState;

  @NonNull
  public final AppCompatTextView txtAllError;

  @NonNull
  public final AppCompatTextView txtError;

  @NonNull
  public final AppCompatTextView txtErrorAPTName;

  @NonNull
  public final AppCompatTextView txtErrorAPTNo;

  @NonNull
  public final AppCompatTextView txtErrorAddLine;

  @NonNull
  public final AppCompatTextView txtErrorArea;

  @NonNull
  public final AppCompatTextView txtErrorCN;

  @NonNull
  public final AppCompatTextView txtErrorCity;

  @NonNull
  public final AppCompatTextView txtErrorLandmark;

  @NonNull
  public final AppCompatTextView txtErrorPincode;

  @NonNull
  public final AppCompatTextView txtErrorPincodeMessage;

  @NonNull
  public final AppCompatTextView txtErrorState;

  /**
   * Material TextInputLayout wrappers, each found by its own id rather than reached through the
   * edit text fields above.
   */
  @NonNull
  public final TextInputLayout txtInputAddressLine;

  @NonNull
  public final TextInputLayout txtInputApartment;

  @NonNull
  public final TextInputLayout txtInputArea;

  /**
   * Despite sharing the txtInput prefix, this field and txtInputState are LinearLayoutCompat, not
   * TextInputLayout, so TextInputLayout methods are not available on them without a further cast.
   */
  @NonNull
  public final LinearLayoutCompat txtInputCity;

  @NonNull
  public final TextInputLayout txtInputLandmark;

  @NonNull
  public final TextInputLayout txtInputMessage;

  @NonNull
  public final TextInputLayout txtInputMobileNumber;

  @NonNull
  public final TextInputLayout txtInputName;

  @NonNull
  public final TextInputLayout txtInputNoApartment;

  @NonNull
  public final TextInputLayout txtInputPincode;

  @NonNull
  public final LinearLayoutCompat txtInputState;

  @NonNull
  public final AppCompatTextView txtUploadImage;

  /**
   * Private, so instances come only from bind, which has already null-checked each looked-up view;
   * each field is assigned exactly once and cannot change afterwards.
   */
  private ActivitySubmitRequestHubBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnSubmitRequest, @NonNull AppCompatEditText editAddressLine,
      @NonNull AppCompatEditText editApartment, @NonNull AppCompatEditText editArea,
      @NonNull AppCompatEditText editLandmark, @NonNull AppCompatEditText editMessage,
      @NonNull AppCompatEditText editMobileNumber, @NonNull AppCompatEditText editName,
      @NonNull AppCompatEditText editNoApartment, @NonNull AppCompatEditText editPincode,
      @NonNull HeaderLayoutBinding headerLayout, @NonNull LinearLayoutCompat linearImage,
      @NonNull LinearLayoutCompat llAllErrorLayout, @NonNull LinearLayoutCompat llErrorLayout,
      @NonNull LinearLayoutCompat llErrorLayoutAPTName,
      @NonNull LinearLayoutCompat llErrorLayoutAPTNo,
      @NonNull LinearLayoutCompat llErrorLayoutAddLine,
      @NonNull LinearLayoutCompat llErrorLayoutArea, @NonNull LinearLayoutCompat llErrorLayoutCN,
      @NonNull LinearLayoutCompat llErrorLayoutCity,
      @NonNull LinearLayoutCompat llErrorLayoutLandmark,
      @NonNull LinearLayoutCompat llErrorLayoutMessage,
      @NonNull LinearLayoutCompat llErrorLayoutPinCode,
      @NonNull LinearLayoutCompat llErrorLayoutState, @NonNull RecyclerView rcImages,
      @NonNull Spinner spnCity, @NonNull Spinner spnState,
      @NonNull AppCompatTextView txtAllError, @NonNull AppCompatTextView txtError,
      @NonNull AppCompatTextView txtErrorAPTName, @NonNull AppCompatTextView txtErrorAPTNo,
      @NonNull AppCompatTextView txtErrorAddLine, @NonNull AppCompatTextView txtErrorArea,
      @NonNull AppCompatTextView txtErrorCN, @NonNull AppCompatTextView txtErrorCity,
      @NonNull AppCompatTextView txtErrorLandmark, @NonNull AppCompatTextView txtErrorPincode,
      @NonNull AppCompatTextView txtErrorPincodeMessage,
      @NonNull AppCompatTextView txtErrorState, @NonNull TextInputLayout txtInputAddressLine,
      @NonNull TextInputLayout txtInputApartment, @NonNull TextInputLayout txtInputArea,
      @NonNull LinearLayoutCompat txtInputCity, @NonNull TextInputLayout txtInputLandmark,
      @NonNull TextInputLayout txtInputMessage, @NonNull TextInputLayout txtInputMobileNumber,
      @NonNull TextInputLayout txtInputName, @NonNull TextInputLayout txtInputNoApartment,
      @NonNull TextInputLayout txtInputPincode, @NonNull LinearLayoutCompat txtInputState,
      @NonNull AppCompatTextView txtUploadImage) {
    // Plain assignments with no copying or validation. Argument order must match the parameter
    // list, because swapping two views of the same type, such as two AppCompatEditText, would
    // still compile and silently bind the wrong views.
    this.rootView = rootView;
    this.btnSubmitRequest = btnSubmitRequest;
    this.editAddressLine = editAddressLine;
    this.editApartment = editApartment;
    this.editArea = editArea;
    this.editLandmark = editLandmark;
    this.editMessage = editMessage;
    this.editMobileNumber = editMobileNumber;
    this.editName = editName;
    this.editNoApartment = editNoApartment;
    this.editPincode = editPincode;
    this.headerLayout = headerLayout;
    this.linearImage = linearImage;
    this.llAllErrorLayout = llAllErrorLayout;
    this.llErrorLayout = llErrorLayout;
    this.llErrorLayoutAPTName = llErrorLayoutAPTName;
    this.llErrorLayoutAPTNo = llErrorLayoutAPTNo;
    this.llErrorLayoutAddLine = llErrorLayoutAddLine;
    this.llErrorLayoutArea = llErrorLayoutArea;
    this.llErrorLayoutCN = llErrorLayoutCN;
    this.llErrorLayoutCity = llErrorLayoutCity;
    this.llErrorLayoutLandmark = llErrorLayoutLandmark;
    this.llErrorLayoutMessage = llErrorLayoutMessage;
    this.llErrorLayoutPinCode = llErrorLayoutPinCode;
    this.llErrorLayoutState = llErrorLayoutState;
    this.rcImages = rcImages;
    this.spnCity = spnCity;
    this.spnState = spnState;
    this.txtAllError = txtAllError;
    this.txtError = txtError;
    this.txtErrorAPTName = txtErrorAPTName;
    this.txtErrorAPTNo = txtErrorAPTNo;
    this.txtErrorAddLine = txtErrorAddLine;
    this.txtErrorArea = txtErrorArea;
    this.txtErrorCN = txtErrorCN;
    this.txtErrorCity = txtErrorCity;
    this.txtErrorLandmark = txtErrorLandmark;
    this.txtErrorPincode = txtErrorPincode;
    this.txtErrorPincodeMessage = txtErrorPincodeMessage;
    this.txtErrorState = txtErrorState;
    this.txtInputAddressLine = txtInputAddressLine;
    this.txtInputApartment = txtInputApartment;
    this.txtInputArea = txtInputArea;
    this.txtInputCity = txtInputCity;
    this.txtInputLandmark = txtInputLandmark;
    this.txtInputMessage = txtInputMessage;
    this.txtInputMobileNumber = txtInputMobileNumber;
    this.txtInputName = txtInputName;
    this.txtInputNoApartment = txtInputNoApartment;
    this.txtInputPincode = txtInputPincode;
    this.txtInputState = txtInputState;
    this.txtUploadImage = txtUploadImage;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to LinearLayoutCompat, so callers get
   * the layout type without a cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached anywhere and the caller decides where
   * it goes.
   */
  @NonNull
  public static ActivitySubmitRequestHubBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which keeps the null parent away from
    // the addView call in the three-argument overload.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is called directly and a null parent then throws NullPointerException.
   */
  @NonNull
  public static ActivitySubmitRequestHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. A non-null parent is still
    // used by LayoutInflater to build layout params for the root, so the root gets params suited
    // to that parent even when it is not attached.
    View root = inflater.inflate(R.layout.activity_submit_request_hub, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so if a required view turns out to be missing, the
      // exception is thrown with the root already added to parent.
      parent.addView(root);
    }
    // The freshly inflated root, not parent, is what bind searches, so lookups stay within this
    // layout even when it has been attached to a larger tree.
    return bind(root);
  }

  /**
   * Can also be used alone on a view tree that was inflated elsewhere, as long as that tree's root
   * is a LinearLayoutCompat and it contains every id looked up below.
   */
  @NonNull
  public static ActivitySubmitRequestHubBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it keeps the id of the failing lookup after a break.
    int id;
    // A labeled block used as a single exit: every failed lookup jumps past the return to the
    // exception code, and only a run in which all lookups succeed reaches the constructor. The
    // label and the String declared after the block share a name but live in separate Java
    // namespaces.
    missingId: {
      // Each step writes id before its lookup, so when a lookup fails id still names that view.
      // For example, if btnSubmitRequest, editAddressLine and editApartment are found but editArea
      // is not, the break leaves id equal to R.id.editArea and the exception reports that view.
      id = R.id.btnSubmitRequest;
      // findChildViewById returns a generic type inferred from the variable, so a view of an
      // unrelated class under this id raises ClassCastException here instead of taking the
      // missing-id path.
      AppCompatButton btnSubmitRequest = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order and stop at the first null, so only the earliest missing view
      // is reported even when several are absent.
      if (btnSubmitRequest == null) {
        break missingId;
      }

      id = R.id.editAddressLine;
      AppCompatEditText editAddressLine = ViewBindings.findChildViewById(rootView, id);
      if (editAddressLine == null) {
        break missingId;
      }

      id = R.id.editApartment;
      AppCompatEditText editApartment = ViewBindings.findChildViewById(rootView, id);
      if (editApartment == null) {
        break missingId;
      }

      id = R.id.editArea;
      AppCompatEditText editArea = ViewBindings.findChildViewById(rootView, id);
      if (editArea == null) {
        break missingId;
      }

      id = R.id.editLandmark;
      AppCompatEditText editLandmark = ViewBindings.findChildViewById(rootView, id);
      if (editLandmark == null) {
        break missingId;
      }

      id = R.id.editMessage;
      AppCompatEditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.editMobileNumber;
      AppCompatEditText editMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (editMobileNumber == null) {
        break missingId;
      }

      id = R.id.editName;
      AppCompatEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editNoApartment;
      AppCompatEditText editNoApartment = ViewBindings.findChildViewById(rootView, id);
      if (editNoApartment == null) {
        break missingId;
      }

      id = R.id.editPincode;
      AppCompatEditText editPincode = ViewBindings.findChildViewById(rootView, id);
      if (editPincode == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence matters at this step; its typed
      // children are resolved by the nested binding on the next step.
      id = R.id.header_layout;
      View header_layout = ViewBindings.findChildViewById(rootView, id);
      if (header_layout == null) {
        break missingId;
      }
      // Runs only after the header view was found, so HeaderLayoutBinding.bind always receives a
      // non-null view here.
      HeaderLayoutBinding headerLayout = HeaderLayoutBinding.bind(header_layout);

      id = R.id.linearImage;
      LinearLayoutCompat linearImage = ViewBindings.findChildViewById(rootView, id);
      if (linearImage == null) {
        break missingId;
      }

      id = R.id.llAllErrorLayout;
      LinearLayoutCompat llAllErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAllErrorLayout == null) {
        break missingId;
      }

      id = R.id.llErrorLayout;
      LinearLayoutCompat llErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayout == null) {
        break missingId;
      }

      id = R.id.llErrorLayoutAPTName;
      LinearLayoutCompat llErrorLayoutAPTName = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayoutAPTName == null) {
        break missingId;
      }

      id = R.id.llErrorLayoutAPTNo;
      LinearLayoutCompat llErrorLayoutAPTNo = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayoutAPTNo == null) {
        break missingId;
      }

      id = R.id.llErrorLayoutAddLine;
      LinearLayoutCompat llErrorLayoutAddLine = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayoutAddLine == null) {
        break missingId;
      }

      id = R.id.llErrorLayoutArea;
      LinearLayoutCompat llErrorLayoutArea = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayoutArea == null) {
        break missingId;
      }

      id = R.id.llErrorLayoutCN;
      LinearLayoutCompat llErrorLayoutCN = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayoutCN == null) {
        break missingId;
      }

      id = R.id.llErrorLayoutCity;
      LinearLayoutCompat llErrorLayoutCity = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayoutCity == null) {
        break missingId;
      }

      id = R.id.llErrorLayoutLandmark;
      LinearLayoutCompat llErrorLayoutLandmark = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayoutLandmark == null) {
        break missingId;
      }

      id = R.id.llErrorLayoutMessage;
      LinearLayoutCompat llErrorLayoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayoutMessage == null) {
        break missingId;
      }

      id = R.id.llErrorLayoutPinCode;
      LinearLayoutCompat llErrorLayoutPinCode = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayoutPinCode == null) {
        break missingId;
      }

      id = R.id.llErrorLayoutState;
      LinearLayoutCompat llErrorLayoutState = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayoutState == null) {
        break missingId;
      }

      id = R.id.rcImages;
      RecyclerView rcImages = ViewBindings.findChildViewById(rootView, id);
      if (rcImages == null) {
        break missingId;
      }

      id = R.id.spnCity;
      Spinner spnCity = ViewBindings.findChildViewById(rootView, id);
      if (spnCity == null) {
        break missingId;
      }

      id = R.id.spnState;
      Spinner spnState = ViewBindings.findChildViewById(rootView, id);
      if (spnState == null) {
        break missingId;
      }

      id = R.id.txtAllError;
      AppCompatTextView txtAllError = ViewBindings.findChildViewById(rootView, id);
      if (txtAllError == null) {
        break missingId;
      }

      id = R.id.txtError;
      AppCompatTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtErrorAPTName;
      AppCompatTextView txtErrorAPTName = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorAPTName == null) {
        break missingId;
      }

      id = R.id.txtErrorAPTNo;
      AppCompatTextView txtErrorAPTNo = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorAPTNo == null) {
        break missingId;
      }

      id = R.id.txtErrorAddLine;
      AppCompatTextView txtErrorAddLine = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorAddLine == null) {
        break missingId;
      }

      id = R.id.txtErrorArea;
      AppCompatTextView txtErrorArea = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorArea == null) {
        break missingId;
      }

      id = R.id.txtErrorCN;
      AppCompatTextView txtErrorCN = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorCN == null) {
        break missingId;
      }

      id = R.id.txtErrorCity;
      AppCompatTextView txtErrorCity = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorCity == null) {
        break missingId;
      }

      id = R.id.txtErrorLandmark;
      AppCompatTextView txtErrorLandmark = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorLandmark == null) {
        break missingId;
      }

      id = R.id.txtErrorPincode;
      AppCompatTextView txtErrorPincode = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorPincode == null) {
        break missingId;
      }

      id = R.id.txtErrorPincodeMessage;
      AppCompatTextView txtErrorPincodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorPincodeMessage == null) {
        break missingId;
      }

      id = R.id.txtErrorState;
      AppCompatTextView txtErrorState = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorState == null) {
        break missingId;
      }

      id = R.id.txtInputAddressLine;
      TextInputLayout txtInputAddressLine = ViewBindings.findChildViewById(rootView, id);
      if (txtInputAddressLine == null) {
        break missingId;
      }

      id = R.id.txtInputApartment;
      TextInputLayout txtInputApartment = ViewBindings.findChildViewById(rootView, id);
      if (txtInputApartment == null) {
        break missingId;
      }

      id = R.id.txtInputArea;
      TextInputLayout txtInputArea = ViewBindings.findChildViewById(rootView, id);
      if (txtInputArea == null) {
        break missingId;
      }

      // The type of this local must match the field type declared above; changing one without the
      // other breaks either compilation or the cast at this assignment.
      id = R.id.txtInputCity;
      LinearLayoutCompat txtInputCity = ViewBindings.findChildViewById(rootView, id);
      if (txtInputCity == null) {
        break missingId;
      }

      id = R.id.txtInputLandmark;
      TextInputLayout txtInputLandmark = ViewBindings.findChildViewById(rootView, id);
      if (txtInputLandmark == null) {
        break missingId;
      }

      id = R.id.txtInputMessage;
      TextInputLayout txtInputMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtInputMessage == null) {
        break missingId;
      }

      id = R.id.txtInputMobileNumber;
      TextInputLayout txtInputMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtInputMobileNumber == null) {
        break missingId;
      }

      id = R.id.txtInputName;
      TextInputLayout txtInputName = ViewBindings.findChildViewById(rootView, id);
      if (txtInputName == null) {
        break missingId;
      }

      id = R.id.txtInputNoApartment;
      TextInputLayout txtInputNoApartment = ViewBindings.findChildViewById(rootView, id);
      if (txtInputNoApartment == null) {
        break missingId;
      }

      id = R.id.txtInputPincode;
      TextInputLayout txtInputPincode = ViewBindings.findChildViewById(rootView, id);
      if (txtInputPincode == null) {
        break missingId;
      }

      id = R.id.txtInputState;
      LinearLayoutCompat txtInputState = ViewBindings.findChildViewById(rootView, id);
      if (txtInputState == null) {
        break missingId;
      }

      // The last lookup; reaching the statement after this check means every earlier lookup
      // returned a view.
      id = R.id.txtUploadImage;
      AppCompatTextView txtUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (txtUploadImage == null) {
        break missingId;
      }

      // The cast of rootView runs only after all lookups succeed, so a root of the wrong class is
      // detected last, after every child has already been found.
      return new ActivitySubmitRequestHubBinding((LinearLayoutCompat) rootView, btnSubmitRequest,
          editAddressLine, editApartment, editArea, editLandmark, editMessage, editMobileNumber,
          editName, editNoApartment, editPincode, headerLayout, linearImage, llAllErrorLayout,
          llErrorLayout, llErrorLayoutAPTName, llErrorLayoutAPTNo, llErrorLayoutAddLine,
          llErrorLayoutArea, llErrorLayoutCN, llErrorLayoutCity, llErrorLayoutLandmark,
          llErrorLayoutMessage, llErrorLayoutPinCode, llErrorLayoutState, rcImages, spnCity,
          spnState, txtAllError, txtError, txtErrorAPTName, txtErrorAPTNo, txtErrorAddLine,
          txtErrorArea, txtErrorCN, txtErrorCity, txtErrorLandmark, txtErrorPincode,
          txtErrorPincodeMessage, txtErrorState, txtInputAddressLine, txtInputApartment,
          txtInputArea, txtInputCity, txtInputLandmark, txtInputMessage, txtInputMobileNumber,
          txtInputName, txtInputNoApartment, txtInputPincode, txtInputState, txtUploadImage);
    }
    // Turns the numeric id into its full resource name. For this package it reads like
    // "in.albeza.mybyk:id/editName", which is easier to trace than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break out of the labeled block, never after a successful
    // construction; the exception propagates out of bind and out of any inflate call that led
    // here, and no binding object is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
