/*
 * Gives typed access to the raw_request layout: a ConstraintLayout root, two plain views, a
 * LinearLayoutCompat and six text views. bind resolves nine children in a fixed chain and throws
 * naming the first one it cannot find; both inflate overloads reach bind after building the tree.
 * The root fills two fields, rootView and clPreThread, so they refer to the same object.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class RawRequestBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Not a separate child: bind passes the root for both this field and rootView, so changes made
     * through either reference affect the same view.
     */
    public final ConstraintLayout clPreThread;

    public final View line;

    public final View line1;

    public final LinearLayoutCompat llRoutesBestLayout;

    public final AppCompatTextView txtDate;

    public final AppCompatTextView txtDateLbl;

    public final AppCompatTextView txtPaymentFailed;

    public final AppCompatTextView txtRequestIdLbl;

    public final AppCompatTextView txtRoutes;

    public final AppCompatTextView txtStatus;

    private RawRequestBinding(ConstraintLayout rootView, ConstraintLayout clPreThread, View line, View line1,
                              LinearLayoutCompat llRoutesBestLayout, AppCompatTextView txtDate,
                              AppCompatTextView txtDateLbl, AppCompatTextView txtPaymentFailed,
                              AppCompatTextView txtRequestIdLbl, AppCompatTextView txtRoutes,
                              AppCompatTextView txtStatus) {

        this.rootView = rootView;
        this.clPreThread = clPreThread;
        this.line = line;
        this.line1 = line1;
        this.llRoutesBestLayout = llRoutesBestLayout;
        this.txtDate = txtDate;
        this.txtDateLbl = txtDateLbl;
        this.txtPaymentFailed = txtPaymentFailed;
        this.txtRequestIdLbl = txtRequestIdLbl;
        this.txtRoutes = txtRoutes;
        this.txtStatus = txtStatus;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RawRequestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RawRequestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here since attach is false; the explicit
        // addView below does the attaching and needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.raw_request, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view; throws naming the first missing child view.
     * The root itself is the clPreThread layout.
     */
    public static RawRequestBinding bind(View root) {

        // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException instead of the missing-view error, and no lookup by id is made for
        // clPreThread because the root fills it.
        ConstraintLayout clPreThread = (ConstraintLayout) root;
        // Before each lookup missingId takes that lookup's id, so the first null result reaches
        // the throw with the right id. Example: line, line1 and llRoutesBestLayout are found but
        // txtDate is not, so the message names txtDate and the five later lookups never run.
        int missingId = R.id.line;
        // line and line1 are kept as plain View with no cast, so any view class carrying these ids
        // is accepted.
        View line = ViewBindings.findChildViewById(root, R.id.line);
        if (line != null) {
            missingId = R.id.line1;
            View line1 = ViewBindings.findChildViewById(root, R.id.line1);
            if (line1 != null) {
                missingId = R.id.llRoutesBestLayout;
                LinearLayoutCompat llRoutesBestLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(root,
                        R.id.llRoutesBestLayout);
                if (llRoutesBestLayout != null) {
                    missingId = R.id.txtDate;
                    AppCompatTextView txtDate = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.txtDate);
                    if (txtDate != null) {
                        missingId = R.id.txtDateLbl;
                        AppCompatTextView txtDateLbl = (AppCompatTextView) ViewBindings.findChildViewById(root,
                                R.id.txtDateLbl);
                        if (txtDateLbl != null) {
                            missingId = R.id.txtPaymentFailed;
                            AppCompatTextView txtPaymentFailed = (AppCompatTextView) ViewBindings.findChildViewById(root,
                                    R.id.txtPaymentFailed);
                            if (txtPaymentFailed != null) {
                                missingId = R.id.txtRequestIdLbl;
                                AppCompatTextView txtRequestIdLbl = (AppCompatTextView) ViewBindings.findChildViewById(root,
                                        R.id.txtRequestIdLbl);
                                if (txtRequestIdLbl != null) {
                                    missingId = R.id.txtRoutes;
                                    AppCompatTextView txtRoutes = (AppCompatTextView) ViewBindings.findChildViewById(root,
                                            R.id.txtRoutes);
                                    if (txtRoutes != null) {
                                        missingId = R.id.txtStatus;
                                        AppCompatTextView txtStatus = (AppCompatTextView) ViewBindings.findChildViewById(root,
                                                R.id.txtStatus);
                                        if (txtStatus != null) {
                                            // Reached only when all nine lookups succeed, so every
                                            // field of the returned binding is non-null;
                                            // clPreThread is passed twice to fill both rootView
                                            // and clPreThread.
                                            return new RawRequestBinding(clPreThread, clPreThread, line, line1,
                                                    llRoutesBestLayout, txtDate, txtDateLbl, txtPaymentFailed,
                                                    txtRequestIdLbl, txtRoutes, txtStatus);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // exception message names the first view the chain could not find.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
