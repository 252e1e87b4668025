/*
 * Binds the home screen layout. mapBindings walks the inflated view tree once and fills a six-slot
 * array with the root, the banner include and four views found by id. The private constructor then
 * hands those slots to the base class's fields. No data is bound here, and the only state is the
 * dirty flag. Invalidation, the pending check, the lifecycle owner and each binding pass are
 * handed on to the banner's binding after this binding's own step.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.dalrelio.coloringbynumberssuper.R;
import com.google.android.material.tabs.TabLayout;
import com.popkovanton.infinitepagerlib.InfiniteViewPager;

import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Concrete home screen binding with no variables. The banner is an included admob_banner layout,
 * a direct child of the root, bound as its own binding; the other views are found by id.
 */
public class ActivityCategoryBindingImpl extends ActivityCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the include under it fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"admob_banner"},
            new int[] {1},
            new int[] {R.layout.admob_banner});
        sViewsWithIds = new SparseIntArray();
        // Each number is the array slot mapBindings puts that view in. The constructor's casts
        // read the same slots, so a change here needs the same change there.
        sViewsWithIds.put(R.id.infiniteSlider, 2);
        sViewsWithIds.put(R.id.tabs, 3);
        sViewsWithIds.put(R.id.viewKonfetti, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
    }
    @NonNull
    private final ViewGroup mboundView0;

    public ActivityCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size, 6, must be one more than the highest slot used, which is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading 0 is the number of observable fields this binding watches. None are watched,
        // which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (AdmobBannerBinding) bindings[1]
            , (InfiniteViewPager) bindings[2]
            , (TabLayout) bindings[3]
            , (KonfettiView) bindings[4]
            , (ViewPager) bindings[5]
            );
        // Ties the banner binding to this one as its child, so the banner's rebind requests go
        // through this binding.
        setContainedBinding(this.ads);
        this.mboundView0 = (ViewGroup) bindings[0];
        // Clears the tag the layout put on the root, since mapBindings has already used it to find
        // the view.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and any non-zero value means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        // Invalidates the banner as well, then schedules one binding pass for both.
        ads.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included banner counts too: its pending state is this binding's.
        return ads.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the banner so any lifecycle-aware state in it follows the same
        // owner.
        ads.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared before the included binding runs, so a change made during the
            // pass marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // Runs the banner's pending bindings now, in this same pass.
        executeBindingsOn(ads);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
