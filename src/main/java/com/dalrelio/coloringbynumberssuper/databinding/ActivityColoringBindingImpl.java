/*
 * Binds the colouring screen layout. mapBindings walks the inflated tree once and fills a 23-slot
 * array: slot 0 is the root, slots 1 to 4 hold the bindings of the four includes, and slots 5 to
 * 22 hold the views found by id. The private constructor casts each slot to the type of the base
 * class field it fills. The four included bindings are children of this one. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each reach all four, in the order
 * homeRoot, zoomBtn, coloringProgressLayout, ads. No data is bound, and only the dirty flag is
 * kept.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.braveren.coloringlib.TouchView;
import com.braveren.coloringlib.ui.palette.SelectionPalette;
import com.dalrelio.coloringbynumberssuper.R;
import com.dalrelio.coloringbynumberssuper.offer.OfferLayout;
import com.dalrelio.coloringbynumberssuper.ui.consume.ConsumeLayoutCustom;

import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Concrete colouring screen binding with no variables. The root is the RelativeLayout rootLayout;
 * the four included layouts are direct children of it, in the order listed in sIncludes (the
 * runtime matches includes in that order), each bound as its own binding. The other views are
 * found by id.
 */
public class ActivityColoringBindingImpl extends ActivityColoringBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; its includes fill slots 1 to 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // The second array gives each include's slot in the order of the names. For example,
        // zoom_layout goes to slot 4, which the constructor reads as the ZoomLayoutBinding passed
        // last.
        sIncludes.setIncludes(0,
            new String[] {"home_button_layout", "zoom_layout", "coloring_progress_bar", "admob_banner"},
            new int[] {3, 4, 2, 1},
            new int[] {R.layout.home_button_layout, R.layout.zoom_layout,
                R.layout.coloring_progress_bar, R.layout.admob_banner});
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 22 follow the alphabetical order of the ids. The constructor's casts depend
        // on these numbers, so a renumbered or added id needs the matching cast moved too, or
        // construction fails with a ClassCastException.
        sViewsWithIds.put(R.id.bombBtn, 5);
        sViewsWithIds.put(R.id.bombHitSplash, 6);
        sViewsWithIds.put(R.id.cleanBtn, 7);
        sViewsWithIds.put(R.id.coloringView, 8);
        sViewsWithIds.put(R.id.hintBtn, 9);
        sViewsWithIds.put(R.id.homeAllPictures, 10);
        sViewsWithIds.put(R.id.imageContainer, 11);
        sViewsWithIds.put(R.id.loadingBack, 12);
        sViewsWithIds.put(R.id.loadingBackImage, 13);
        sViewsWithIds.put(R.id.loadingProgress, 14);
        sViewsWithIds.put(R.id.offerLayout, 15);
        sViewsWithIds.put(R.id.saveBtn, 16);
        sViewsWithIds.put(R.id.selectionPalette, 17);
        sViewsWithIds.put(R.id.shareBtn, 18);
        sViewsWithIds.put(R.id.shareContainer, 19);
        sViewsWithIds.put(R.id.toolsLayout, 20);
        sViewsWithIds.put(R.id.viewKonfetti, 21);
        sViewsWithIds.put(R.id.wandBtn, 22);
    }

    public ActivityColoringBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size, 23, must be one more than the highest slot used, which is 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityColoringBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base class's field order, not slot order. For example, the root
        // RelativeLayout in slot 0 is the fifteenth view argument, for rootLayout, and the include
        // bindings from slots 1 to 4 are spread among the views.
        super(bindingComponent, root, 0
            , (AdmobBannerBinding) bindings[1]
            , (ConsumeLayoutCustom) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ColoringProgressBarBinding) bindings[2]
            , (TouchView) bindings[8]
            , (ConsumeLayoutCustom) bindings[9]
            , (ImageView) bindings[10]
            , (HomeButtonLayoutBinding) bindings[3]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[12]
            , (ImageView) bindings[13]
            , (ProgressBar) bindings[14]
            , (OfferLayout) bindings[15]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[16]
            , (SelectionPalette) bindings[17]
            , (ImageView) bindings[18]
            , (RelativeLayout) bindings[19]
            , (LinearLayout) bindings[20]
            , (KonfettiView) bindings[21]
            , (ConsumeLayoutCustom) bindings[22]
            , (ZoomLayoutBinding) bindings[4]
            );
        // Each of the four include bindings is registered as a child, so its rebind requests go
        // through this binding.
        setContainedBinding(this.ads);
        setContainedBinding(this.coloringProgressLayout);
        setContainedBinding(this.homeRoot);
        setContainedBinding(this.zoomBtn);
        // rootLayout is slot 0, the root itself, so this clears the tag mapBindings used to find
        // it.
        this.rootLayout.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass for this binding and its
        // includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and any non-zero value means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        homeRoot.invalidateAll();
        zoomBtn.invalidateAll();
        coloringProgressLayout.invalidateAll();
        ads.invalidateAll();
        // One scheduled pass covers this binding and the four includes invalidated above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as this binding's.
        return homeRoot.hasPendingBindings() || zoomBtn.hasPendingBindings()
                || coloringProgressLayout.hasPendingBindings() || ads.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include gets the same owner, so their lifecycle-aware state follows the screen's.
        homeRoot.setLifecycleOwner(lifecycleOwner);
        zoomBtn.setLifecycleOwner(lifecycleOwner);
        coloringProgressLayout.setLifecycleOwner(lifecycleOwner);
        ads.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared first, so a change made while the includes run marks the binding
            // dirty again rather than being lost.
            mDirtyFlags = 0;
        }
        // The includes' pending bindings run now, in this same pass, in the same order used by
        // invalidateAll.
        executeBindingsOn(homeRoot);
        executeBindingsOn(zoomBtn);
        executeBindingsOn(coloringProgressLayout);
        executeBindingsOn(ads);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
