/*
 * Maps layout resources to their binding classes for the data binding library. A layout resource
 * id is first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, then the root
 * view's tag picks the exact binding class, so a layout with a wide-screen variant can resolve to
 * two classes. getLayoutId does the reverse, from tag string to resource id, and
 * collectDependencies adds the mappers of libraries whose layouts also use binding.
 */
package com.dalrelio.coloringbynumberssuper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrelio.coloringbynumberssuper.databinding.ActivityCategoryBindingImpl;
import com.dalrelio.coloringbynumberssuper.databinding.ActivityColoringBindingImpl;
import com.dalrelio.coloringbynumberssuper.databinding.ActivitySplashscreenBindingImpl;
import com.dalrelio.coloringbynumberssuper.databinding.AdmobBannerBindingImpl;
import com.dalrelio.coloringbynumberssuper.databinding.AdmobBannerBindingSw600dpImpl;
import com.dalrelio.coloringbynumberssuper.databinding.ColoringProgressBarBindingImpl;
import com.dalrelio.coloringbynumberssuper.databinding.HomeButtonLayoutBindingImpl;
import com.dalrelio.coloringbynumberssuper.databinding.ZoomLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder treats as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYCATEGORY = 1;

  private static final int LAYOUT_ACTIVITYCOLORING = 2;

  private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 3;

  private static final int LAYOUT_ADMOBBANNER = 4;

  private static final int LAYOUT_COLORINGPROGRESSBAR = 5;

  private static final int LAYOUT_HOMEBUTTONLAYOUT = 6;

  private static final int LAYOUT_ZOOMLAYOUT = 7;

  /**
   * Resource id to local id, sized for the seven layouts put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrelio.coloringbynumberssuper.R.layout.activity_category, LAYOUT_ACTIVITYCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrelio.coloringbynumberssuper.R.layout.activity_coloring, LAYOUT_ACTIVITYCOLORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrelio.coloringbynumberssuper.R.layout.activity_splashscreen, LAYOUT_ACTIVITYSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrelio.coloringbynumberssuper.R.layout.admob_banner, LAYOUT_ADMOBBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrelio.coloringbynumberssuper.R.layout.coloring_progress_bar, LAYOUT_COLORINGPROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrelio.coloringbynumberssuper.R.layout.home_button_layout, LAYOUT_HOMEBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrelio.coloringbynumberssuper.R.layout.zoom_layout, LAYOUT_ZOOMLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: activity_category maps to 1, so a root tagged "layout/activity_category_0" gets
    // ActivityCategoryBindingImpl; a layout not in the table gives 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a variant, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCATEGORY: {
          if ("layout/activity_category_0".equals(tag)) {
            return new ActivityCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLORING: {
          if ("layout/activity_coloring_0".equals(tag)) {
            return new ActivityColoringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coloring is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASHSCREEN: {
          if ("layout/activity_splashscreen_0".equals(tag)) {
            return new ActivitySplashscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splashscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMOBBANNER: {
          if ("layout/admob_banner_0".equals(tag)) {
            return new AdmobBannerBindingImpl(component, view);
          }
          // The sw600dp banner layout has its own binding class; the tag tells which resource file
          // was inflated.
          if ("layout-sw600dp/admob_banner_0".equals(tag)) {
            return new AdmobBannerBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for admob_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_COLORINGPROGRESSBAR: {
          if ("layout/coloring_progress_bar_0".equals(tag)) {
            return new ColoringProgressBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coloring_progress_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBUTTONLAYOUT: {
          if ("layout/home_button_layout_0".equals(tag)) {
            return new HomeButtonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ZOOMLAYOUT: {
          if ("layout/zoom_layout_0".equals(tag)) {
            return new ZoomLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zoom_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root form: null or empty input gives null. For known layouts it only checks that the
    // first view has a tag, and it returns null in every case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same no-layout value the resource lookup
    // uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any id other than 0, the only entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the mappers of the base adapters library and the promo module so their layouts resolve
    // too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.promo.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the one binding variable name known here, id 0 mapped to "_all".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Eight tags map onto seven layouts, since both admob_banner variants resolve to the same
     * resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_category_0", com.dalrelio.coloringbynumberssuper.R.layout.activity_category);
      sKeys.put("layout/activity_coloring_0", com.dalrelio.coloringbynumberssuper.R.layout.activity_coloring);
      sKeys.put("layout/activity_splashscreen_0", com.dalrelio.coloringbynumberssuper.R.layout.activity_splashscreen);
      sKeys.put("layout/admob_banner_0", com.dalrelio.coloringbynumberssuper.R.layout.admob_banner);
      sKeys.put("layout-sw600dp/admob_banner_0", com.dalrelio.coloringbynumberssuper.R.layout.admob_banner);
      sKeys.put("layout/coloring_progress_bar_0", com.dalrelio.coloringbynumberssuper.R.layout.coloring_progress_bar);
      sKeys.put("layout/home_button_layout_0", com.dalrelio.coloringbynumberssuper.R.layout.home_button_layout);
      sKeys.put("layout/zoom_layout_0", com.dalrelio.coloringbynumberssuper.R.layout.zoom_layout);
    }
  }
}
