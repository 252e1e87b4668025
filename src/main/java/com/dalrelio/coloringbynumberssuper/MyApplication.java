/*
 * Holds process-wide state for the app. On start it sets up the video cache, stores itself as the
 * static instance and starts Flurry analytics with logging on. Other classes reach it through
 * getInstance and use it as a shared store: the splash screen puts the loaded image and category
 * lists here, and AdRequestGetter reads the NPA flag from it. The instance is assigned only in
 * onCreate, so getInstance returns null until the application has been created.
 */
package com.dalrelio.coloringbynumberssuper;

import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.example.promo.interstitial.utils.VideoCache;
import com.flurry.android.FlurryAgent;
import com.braveren.coloringlib.model.ImageModel;
import com.dalrelio.coloringbynumberssuper.category.CategoryTab;
import com.dalrelio.coloringbynumberssuper.model.ImageModelCustom;

import java.util.ArrayList;

public class MyApplication extends MultiDexApplication {

    /**
     * Base returned by getCurrentApi whenever no other base has been set through setCurrentApi.
     */
    private static final String API_1_PAGE = "http://data.coloring.example/coloring-by-numbers-super-data/";

    public static MyApplication instance = null;

    private ArrayList<ImageModelCustom> imageModels;
    private ArrayList<CategoryTab> categoryTabs;
    private ImageModel imageModel;

    /**
     * Static, so a value set through any instance holds for the whole process; null means the
     * default base is used.
     */
    private static String CURRENT_API;
    private boolean showAds = true;
    /**
     * Read by AdRequestGetter each time it builds a request; when true, the request carries the
     * npa extra.
     */
    private boolean NPA = false;

    @Override
    public void onCreate() {
        super.onCreate();
        VideoCache.init(this);
        instance = this;
        new FlurryAgent.Builder().withLogEnabled(true).build(this, getString(R.string.flurry_api_key));
    }

    /**
     * Returns the value set last through setCurrentApi, or the default base while none is set;
     * passing null to setCurrentApi brings the default back.
     */
    public String getCurrentApi() {
        if (CURRENT_API == null) {
            Log.i("getCurrentApi", "Default api");
            return API_1_PAGE;
        } else {
            Log.i("getCurrentApi", "Current api");
            return CURRENT_API;
        }
    }

    public void setCurrentApi(String url) {
        CURRENT_API = url;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public ArrayList<ImageModelCustom> getImageModels() {
        return imageModels;
    }

    public void setImageModels(ArrayList<ImageModelCustom> imageModels) {
        this.imageModels = imageModels;
    }

    public ArrayList<CategoryTab> getCategoryTabs() {
        return categoryTabs;
    }

    public void setCategoryTabs(ArrayList<CategoryTab> categoryTabs) {
        this.categoryTabs = categoryTabs;
    }

    public ImageModel getImageModel() {
        return imageModel;
    }

    public void setImageModel(ImageModel imageModel) {
        this.imageModel = imageModel;
    }

    public boolean getShowAds() {
        return showAds;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public void setNPA(boolean npa) {
        NPA = npa;
    }

    public boolean isNPA() {
        return NPA;
    }
}
