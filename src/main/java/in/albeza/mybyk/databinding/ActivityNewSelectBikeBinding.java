/*
 * Gives typed access to the select-bike layout, whose root is a LinearLayoutCompat. The layout
 * holds a SearchView, three RecyclerViews, paired clickable rows and card views, several images
 * and texts, and three included layouts wrapped in their own bindings. Both inflate overloads end
 * in bind, which runs twenty-three lookups in a fixed order. bind returns an instance only if
 * every lookup succeeds, so every public field is non-null and final. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;
import in.albeza.mybyk.util.ResizableImageView;

public final class ActivityNewSelectBikeBinding implements ViewBinding {
    /**
     * Typed as LinearLayoutCompat, so getRoot returns that type and bind casts the supplied root
     * to it.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ConstraintLayout constraintNoCycle;

    @NonNull
    public final LinearLayoutCompat cvSearchBikeNew;

    /**
     * Declared as the appcompat SearchView, so code using this field gets SearchView methods
     * rather than text-field methods.
     */
    @NonNull
    public final SearchView editSearchBike;

    /**
     * This field, headerLayout and layoutInternet are bindings for included layouts, not Views.
     * Their inner views are reached through each binding's own fields.
     */
    @NonNull
    public final EmptyLayoutBinding emptyLayoutCycle;

    @NonNull
    public final HeaderLayoutBinding headerLayout;

    @NonNull
    public final AppCompatImageView imgArrowBad;

    @NonNull
    public final AppCompatImageView imgArrowGood;

    /**
     * Typed as the app's ResizableImageView. The layout must declare that class under imgLogoHub,
     * or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final ResizableImageView imgLogoHub;

    @NonNull
    public final AppCompatImageView imgNoCycleEmpty;

    @NonNull
    public final AppCompatImageView imgSearchSelectBike;

    @NonNull
    public final LinearLayoutCompat lLinearState;

    @NonNull
    public final InternetEmptyBinding layoutInternet;

    @NonNull
    public final CardView linearAds;

    @NonNull
    public final CardView linearBadBikeView;

    @NonNull
    public final LinearLayoutCompat linearBadClick;

    @NonNull
    public final CardView linearGoodBikeView;

    @NonNull
    public final LinearLayoutCompat linearGoodClick;

    @NonNull
    public final RecyclerView rcBikeBad;

    @NonNull
    public final RecyclerView rcBikeGood;

    @NonNull
    public final RecyclerView rvCategoryCategory;

    @NonNull
    public final AppCompatTextView txtCycleCategory;

    @NonNull
    public final AppCompatTextView txtHubName;

    @NonNull
    public final AppCompatTextView txtNoCycletext;

    /**
     * Private and positional with twenty-four parameters, several sharing a type. Swapping two
     * RecyclerView or CardView arguments, such as rcBikeBad and rcBikeGood, would still compile
     * but bind the wrong views. Any reordering must be matched in the call at the end of bind.
     */
    private ActivityNewSelectBikeBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ConstraintLayout constraintNoCycle,
            @NonNull LinearLayoutCompat cvSearchBikeNew, @NonNull SearchView editSearchBike,
            @NonNull EmptyLayoutBinding emptyLayoutCycle, @NonNull HeaderLayoutBinding headerLayout,
            @NonNull AppCompatImageView imgArrowBad, @NonNull AppCompatImageView imgArrowGood,
            @NonNull ResizableImageView imgLogoHub, @NonNull AppCompatImageView imgNoCycleEmpty,
            @NonNull AppCompatImageView imgSearchSelectBike,
            @NonNull LinearLayoutCompat lLinearState, @NonNull InternetEmptyBinding layoutInternet,
            @NonNull CardView linearAds, @NonNull CardView linearBadBikeView,
            @NonNull LinearLayoutCompat linearBadClick, @NonNull CardView linearGoodBikeView,
            @NonNull LinearLayoutCompat linearGoodClick, @NonNull RecyclerView rcBikeBad,
            @NonNull RecyclerView rcBikeGood, @NonNull RecyclerView rvCategoryCategory,
            @NonNull AppCompatTextView txtCycleCategory, @NonNull AppCompatTextView txtHubName,
            @NonNull AppCompatTextView txtNoCycletext) {
        this.rootView = rootView;
        this.constraintNoCycle = constraintNoCycle;
        this.cvSearchBikeNew = cvSearchBikeNew;
        this.editSearchBike = editSearchBike;
        this.emptyLayoutCycle = emptyLayoutCycle;
        this.headerLayout = headerLayout;
        this.imgArrowBad = imgArrowBad;
        this.imgArrowGood = imgArrowGood;
        this.imgLogoHub = imgLogoHub;
        this.imgNoCycleEmpty = imgNoCycleEmpty;
        this.imgSearchSelectBike = imgSearchSelectBike;
        this.lLinearState = lLinearState;
        this.layoutInternet = layoutInternet;
        this.linearAds = linearAds;
        this.linearBadBikeView = linearBadBikeView;
        this.linearBadClick = linearBadClick;
        this.linearGoodBikeView = linearGoodBikeView;
        this.linearGoodClick = linearGoodClick;
        this.rcBikeBad = rcBikeBad;
        this.rcBikeGood = rcBikeGood;
        this.rvCategoryCategory = rvCategoryCategory;
        this.txtCycleCategory = txtCycleCategory;
        this.txtHubName = txtHubName;
        this.txtNoCycletext = txtNoCycletext;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewSelectBikeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflater has no container to build layout params for the root
        // from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewSelectBikeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false. The parent only supplies layout params, and attaching is
        // done by addView below, so attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_new_select_bike, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewSelectBikeBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each step sets id before searching, then breaks out on null, so id always names the
        // failing view at the throw below. Success exits only through the return at the end of
        // this block.
        missingId: {
            id = R.id.constraintNoCycle;
            // The generic lookup casts its result to the declared type. A view of another class
            // under this id throws ClassCastException instead of reaching the missing-view report.
            ConstraintLayout constraintNoCycle = ViewBindings.findChildViewById(rootView, id);
            if (constraintNoCycle == null) {
                break missingId;
            }

            id = R.id.cvSearchBikeNew;
            LinearLayoutCompat cvSearchBikeNew = ViewBindings.findChildViewById(rootView, id);
            if (cvSearchBikeNew == null) {
                break missingId;
            }

            id = R.id.editSearchBike;
            SearchView editSearchBike = ViewBindings.findChildViewById(rootView, id);
            if (editSearchBike == null) {
                break missingId;
            }

            id = R.id.emptyLayoutCycle;
            // An included layout is fetched as a plain View, since its root type belongs to the
            // included layout. It is wrapped in its own binding after the null check.
            View emptyLayoutCycle = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayoutCycle == null) {
                break missingId;
            }
            EmptyLayoutBinding binding_emptyLayoutCycle = EmptyLayoutBinding.bind(emptyLayoutCycle);

            id = R.id.header_layout;
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

            id = R.id.imgArrowBad;
            AppCompatImageView imgArrowBad = ViewBindings.findChildViewById(rootView, id);
            if (imgArrowBad == null) {
                break missingId;
            }

            id = R.id.imgArrowGood;
            AppCompatImageView imgArrowGood = ViewBindings.findChildViewById(rootView, id);
            if (imgArrowGood == null) {
                break missingId;
            }

            id = R.id.imgLogoHub;
            // The lookup must yield a ResizableImageView. A plain image view under this id would
            // fail the cast rather than be reported as missing.
            ResizableImageView imgLogoHub = ViewBindings.findChildViewById(rootView, id);
            if (imgLogoHub == null) {
                break missingId;
            }

            id = R.id.imgNoCycleEmpty;
            AppCompatImageView imgNoCycleEmpty = ViewBindings.findChildViewById(rootView, id);
            if (imgNoCycleEmpty == null) {
                break missingId;
            }

            id = R.id.imgSearchSelectBike;
            AppCompatImageView imgSearchSelectBike = ViewBindings.findChildViewById(rootView, id);
            if (imgSearchSelectBike == null) {
                break missingId;
            }

            // Ids are checked in case-sensitive name order, which puts lLinearState before
            // layoutInternet. When several views are absent, the error names the one earliest in
            // this order.
            id = R.id.lLinearState;
            LinearLayoutCompat lLinearState = ViewBindings.findChildViewById(rootView, id);
            if (lLinearState == null) {
                break missingId;
            }

            id = R.id.layoutInternet;
            // Third included layout, wrapped like emptyLayoutCycle and header_layout.
            View layoutInternet = ViewBindings.findChildViewById(rootView, id);
            if (layoutInternet == null) {
                break missingId;
            }
            InternetEmptyBinding binding_layoutInternet = InternetEmptyBinding.bind(layoutInternet);

            id = R.id.linearAds;
            CardView linearAds = ViewBindings.findChildViewById(rootView, id);
            if (linearAds == null) {
                break missingId;
            }

            id = R.id.linearBadBikeView;
            CardView linearBadBikeView = ViewBindings.findChildViewById(rootView, id);
            if (linearBadBikeView == null) {
                break missingId;
            }

            id = R.id.linearBadClick;
            LinearLayoutCompat linearBadClick = ViewBindings.findChildViewById(rootView, id);
            if (linearBadClick == null) {
                break missingId;
            }

            id = R.id.linearGoodBikeView;
            CardView linearGoodBikeView = ViewBindings.findChildViewById(rootView, id);
            if (linearGoodBikeView == null) {
                break missingId;
            }

            id = R.id.linearGoodClick;
            LinearLayoutCompat linearGoodClick = ViewBindings.findChildViewById(rootView, id);
            if (linearGoodClick == null) {
                break missingId;
            }

            // The bad and good RecyclerViews are looked up separately with distinct ids, so each
            // can fail on its own.
            id = R.id.rcBikeBad;
            RecyclerView rcBikeBad = ViewBindings.findChildViewById(rootView, id);
            if (rcBikeBad == null) {
                break missingId;
            }

            id = R.id.rcBikeGood;
            RecyclerView rcBikeGood = ViewBindings.findChildViewById(rootView, id);
            if (rcBikeGood == null) {
                break missingId;
            }

            id = R.id.rvCategoryCategory;
            RecyclerView rvCategoryCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvCategoryCategory == null) {
                break missingId;
            }

            id = R.id.txtCycleCategory;
            AppCompatTextView txtCycleCategory = ViewBindings.findChildViewById(rootView, id);
            if (txtCycleCategory == null) {
                break missingId;
            }

            id = R.id.txtHubName;
            AppCompatTextView txtHubName = ViewBindings.findChildViewById(rootView, id);
            if (txtHubName == null) {
                break missingId;
            }

            id = R.id.txtNoCycletext;
            AppCompatTextView txtNoCycletext = ViewBindings.findChildViewById(rootView, id);
            if (txtNoCycletext == null) {
                break missingId;
            }

            // Reached only after all twenty-three lookups succeeded. The cast requires the layout
            // root to be a LinearLayoutCompat.
            return new ActivityNewSelectBikeBinding((LinearLayoutCompat) rootView, constraintNoCycle,
                    cvSearchBikeNew, editSearchBike, binding_emptyLayoutCycle,
                    binding_headerLayout, imgArrowBad, imgArrowGood, imgLogoHub, imgNoCycleEmpty,
                    imgSearchSelectBike, lLinearState, binding_layoutInternet, linearAds,
                    linearBadBikeView, linearBadClick, linearGoodBikeView, linearGoodClick,
                    rcBikeBad, rcBikeGood, rvCategoryCategory, txtCycleCategory, txtHubName,
                    txtNoCycletext);
        }
        // For example, if every view through txtHubName is found but txtNoCycletext is absent, id
        // equals R.id.txtNoCycletext. getResourceName then yields a name of the form
        // package:id/txtNoCycletext for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
