/*
 * Builds a typed set of references to the upload_document_layout views: a document spinner, an id
 * number field, front and rear side rows with clear images, several message texts and the upload,
 * submit and okay buttons. The inflate methods create the layout and pass its root to bind. bind
 * resolves every view by id, and the outermost LinearLayoutCompat serves both as the root and as
 * the linearDocuHome field. Lookups stop at the first missing id, which is reported in a
 * NullPointerException. As a result, a binding exists only when all twenty-one child views are
 * present.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

/**
 * All twenty-two public fields are non-null and set once, because the only constructor is private
 * and bind calls it only after every lookup succeeds.
 */
public final class UploadDocumentLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; after bind succeeds it is the same object as linearDocuHome.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton btnSubmitDoc;

    @NonNull
    public final AppCompatButton btnUploadDoc;

    @NonNull
    public final AppCompatEditText editIdNumber;

    @NonNull
    public final AppCompatImageView imgFrontClear;

    @NonNull
    public final AppCompatImageView imgRearClear;

    /**
     * Not looked up by id: bind assigns the root view itself to this field.
     */
    @NonNull
    public final LinearLayoutCompat linearDocuHome;

    @NonNull
    public final LinearLayoutCompat linearFrontSide;

    @NonNull
    public final LinearLayoutCompat linearImageUpload;

    @NonNull
    public final LinearLayoutCompat linearPhotos;

    @NonNull
    public final LinearLayoutCompat linearRearSide;

    @NonNull
    public final LinearLayoutCompat linearRestrictView;

    @NonNull
    public final LinearLayoutCompat linearRestrictView1;

    @NonNull
    public final LinearLayoutCompat linearUploadDoc;

    @NonNull
    public final AppCompatSpinner spnDocList;

    @NonNull
    public final AppCompatTextView txtDocMsg;

    @NonNull
    public final AppCompatTextView txtFileFrontSide;

    @NonNull
    public final AppCompatTextView txtFileRearSide;

    @NonNull
    public final AppCompatTextView txtMsgTitle;

    /**
     * Holds an AppCompatButton, so button methods and click listeners apply to it directly.
     */
    @NonNull
    public final AppCompatButton txtOkay;

    @NonNull
    public final AppCompatTextView txtPrivateMsg;

    @NonNull
    public final AppCompatTextView txtPrivatePopTitle;

    @NonNull
    public final AppCompatTextView txtUploadDocImage;

    /**
     * Takes the root twice, once as rootView and once as linearDocuHome; bind passes the same
     * object for both.
     */
    private UploadDocumentLayoutBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton btnSubmitDoc,
            @NonNull AppCompatButton btnUploadDoc,
            @NonNull AppCompatEditText editIdNumber,
            @NonNull AppCompatImageView imgFrontClear,
            @NonNull AppCompatImageView imgRearClear,
            @NonNull LinearLayoutCompat linearDocuHome,
            @NonNull LinearLayoutCompat linearFrontSide,
            @NonNull LinearLayoutCompat linearImageUpload,
            @NonNull LinearLayoutCompat linearPhotos,
            @NonNull LinearLayoutCompat linearRearSide,
            @NonNull LinearLayoutCompat linearRestrictView,
            @NonNull LinearLayoutCompat linearRestrictView1,
            @NonNull LinearLayoutCompat linearUploadDoc,
            @NonNull AppCompatSpinner spnDocList,
            @NonNull AppCompatTextView txtDocMsg,
            @NonNull AppCompatTextView txtFileFrontSide,
            @NonNull AppCompatTextView txtFileRearSide,
            @NonNull AppCompatTextView txtMsgTitle,
            @NonNull AppCompatButton txtOkay,
            @NonNull AppCompatTextView txtPrivateMsg,
            @NonNull AppCompatTextView txtPrivatePopTitle,
            @NonNull AppCompatTextView txtUploadDocImage) {
        this.rootView = rootView;
        this.btnSubmitDoc = btnSubmitDoc;
        this.btnUploadDoc = btnUploadDoc;
        this.editIdNumber = editIdNumber;
        this.imgFrontClear = imgFrontClear;
        this.imgRearClear = imgRearClear;
        this.linearDocuHome = linearDocuHome;
        this.linearFrontSide = linearFrontSide;
        this.linearImageUpload = linearImageUpload;
        this.linearPhotos = linearPhotos;
        this.linearRearSide = linearRearSide;
        this.linearRestrictView = linearRestrictView;
        this.linearRestrictView1 = linearRestrictView1;
        this.linearUploadDoc = linearUploadDoc;
        this.spnDocList = spnDocList;
        this.txtDocMsg = txtDocMsg;
        this.txtFileFrontSide = txtFileFrontSide;
        this.txtFileRearSide = txtFileRearSide;
        this.txtMsgTitle = txtMsgTitle;
        this.txtOkay = txtOkay;
        this.txtPrivateMsg = txtPrivateMsg;
        this.txtPrivatePopTitle = txtPrivatePopTitle;
        this.txtUploadDocImage = txtUploadDocImage;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static UploadDocumentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UploadDocumentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attach is always false, so the
        // inflater returns the layout's own root.
        View root = inflater.inflate(R.layout.upload_document_layout, parent, false);
        // Attaching by hand keeps bind working on the layout root; attachToParent true with a null
        // parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts an already inflated view, for example one created by another inflater; it performs
     * the same checks as the inflate path.
     */
    @NonNull
    public static UploadDocumentLayoutBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Any failed lookup breaks out of this block with id naming the missing view. The
        // constructor is skipped, and the code falls through to the throw.
        missingId: {
            // Lookups run in the listed order, so if both btnSubmitDoc and txtOkay are missing,
            // the exception names btnSubmitDoc.
            id = R.id.btnSubmitDoc;
            // ViewBindings.findChildViewById searches only below the root and returns null when no
            // descendant has the id.
            AppCompatButton btnSubmitDoc = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmitDoc == null) {
                break missingId;
            }

            id = R.id.btnUploadDoc;
            AppCompatButton btnUploadDoc = ViewBindings.findChildViewById(rootView, id);
            if (btnUploadDoc == null) {
                break missingId;
            }

            id = R.id.editIdNumber;
            AppCompatEditText editIdNumber = ViewBindings.findChildViewById(rootView, id);
            if (editIdNumber == null) {
                break missingId;
            }

            id = R.id.imgFrontClear;
            AppCompatImageView imgFrontClear = ViewBindings.findChildViewById(rootView, id);
            if (imgFrontClear == null) {
                break missingId;
            }

            id = R.id.imgRearClear;
            AppCompatImageView imgRearClear = ViewBindings.findChildViewById(rootView, id);
            if (imgRearClear == null) {
                break missingId;
            }

            // The root view itself is used here because the child search above would never find
            // it. The cast runs before the remaining lookups, so a root of another type throws a
            // ClassCastException even if a later view is also missing.
            LinearLayoutCompat linearDocuHome = (LinearLayoutCompat) rootView;

            // After the root step, id still holds R.id.imgRearClear, so it is reassigned here
            // before the next lookup can fail.
            id = R.id.linearFrontSide;
            LinearLayoutCompat linearFrontSide = ViewBindings.findChildViewById(rootView, id);
            if (linearFrontSide == null) {
                break missingId;
            }

            id = R.id.linearImageUpload;
            LinearLayoutCompat linearImageUpload = ViewBindings.findChildViewById(rootView, id);
            if (linearImageUpload == null) {
                break missingId;
            }

            id = R.id.linearPhotos;
            LinearLayoutCompat linearPhotos = ViewBindings.findChildViewById(rootView, id);
            if (linearPhotos == null) {
                break missingId;
            }

            id = R.id.linearRearSide;
            LinearLayoutCompat linearRearSide = ViewBindings.findChildViewById(rootView, id);
            if (linearRearSide == null) {
                break missingId;
            }

            id = R.id.linearRestrictView;
            LinearLayoutCompat linearRestrictView = ViewBindings.findChildViewById(rootView, id);
            if (linearRestrictView == null) {
                break missingId;
            }

            // A separate id from linearRestrictView; each must exist on its own, or the block
            // breaks here.
            id = R.id.linearRestrictView1;
            LinearLayoutCompat linearRestrictView1 = ViewBindings.findChildViewById(rootView, id);
            if (linearRestrictView1 == null) {
                break missingId;
            }

            id = R.id.linearUploadDoc;
            LinearLayoutCompat linearUploadDoc = ViewBindings.findChildViewById(rootView, id);
            if (linearUploadDoc == null) {
                break missingId;
            }

            id = R.id.spnDocList;
            AppCompatSpinner spnDocList = ViewBindings.findChildViewById(rootView, id);
            if (spnDocList == null) {
                break missingId;
            }

            id = R.id.txtDocMsg;
            AppCompatTextView txtDocMsg = ViewBindings.findChildViewById(rootView, id);
            if (txtDocMsg == null) {
                break missingId;
            }

            id = R.id.txtFileFrontSide;
            AppCompatTextView txtFileFrontSide = ViewBindings.findChildViewById(rootView, id);
            if (txtFileFrontSide == null) {
                break missingId;
            }

            id = R.id.txtFileRearSide;
            AppCompatTextView txtFileRearSide = ViewBindings.findChildViewById(rootView, id);
            if (txtFileRearSide == null) {
                break missingId;
            }

            id = R.id.txtMsgTitle;
            AppCompatTextView txtMsgTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtMsgTitle == null) {
                break missingId;
            }

            // Looked up as an AppCompatButton; the generic findChildViewById casts to the declared
            // type, so a view of another class under this id throws a ClassCastException.
            id = R.id.txtOkay;
            AppCompatButton txtOkay = ViewBindings.findChildViewById(rootView, id);
            if (txtOkay == null) {
                break missingId;
            }

            id = R.id.txtPrivateMsg;
            AppCompatTextView txtPrivateMsg = ViewBindings.findChildViewById(rootView, id);
            if (txtPrivateMsg == null) {
                break missingId;
            }

            id = R.id.txtPrivatePopTitle;
            AppCompatTextView txtPrivatePopTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtPrivatePopTitle == null) {
                break missingId;
            }

            id = R.id.txtUploadDocImage;
            AppCompatTextView txtUploadDocImage = ViewBindings.findChildViewById(rootView, id);
            if (txtUploadDocImage == null) {
                break missingId;
            }

            // The root is cast again for the rootView parameter and passed once more as
            // linearDocuHome, so both fields refer to one view.
            return new UploadDocumentLayoutBinding((LinearLayoutCompat) rootView, btnSubmitDoc,
                    btnUploadDoc, editIdNumber, imgFrontClear, imgRearClear, linearDocuHome,
                    linearFrontSide, linearImageUpload, linearPhotos, linearRearSide,
                    linearRestrictView, linearRestrictView1, linearUploadDoc, spnDocList, txtDocMsg,
                    txtFileFrontSide, txtFileRearSide, txtMsgTitle, txtOkay, txtPrivateMsg,
                    txtPrivatePopTitle, txtUploadDocImage);
        }
        // The numeric id becomes its package:type/entry resource name, which the message then
        // carries.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so neither inflate method ever hands back a binding
        // with a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
