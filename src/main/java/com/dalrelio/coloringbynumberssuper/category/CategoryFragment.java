/*
 * Shows a two-column grid of pictures for one category, taken from the arguments or restored from
 * saved state. The picture list lives on MyApplication and is shared by every fragment. If that
 * list is absent, an XMLParser fills it on the thread pool before the grid is built; otherwise the
 * grid is built at once. The category "my" lists the user's saved pictures in saved order, while
 * any other category filters the shared list by tag. Each onResume refreshes the adapter once it
 * exists.
 */
package com.dalrelio.coloringbynumberssuper.category;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrelio.coloringbynumberssuper.MyApplication;
import com.dalrelio.coloringbynumberssuper.R;
import com.dalrelio.coloringbynumberssuper.model.ImageModelCustom;
import com.dalrelio.coloringbynumberssuper.util.Common;
import com.dalrelio.coloringbynumberssuper.util.XMLParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CategoryFragment extends Fragment {
    private Common mPictureLoader;
    /**
     * Held weakly and read again in initRV, which may run later from the parser callback.
     */
    private WeakReference<View> rootView;

    private String gCategory = null;
    private CategoryRecyclerAdapter mAdapter;
    private XMLParser xmlParser;

    private CategoryImageListener categoryImageListener;
    /**
     * Count of the shared picture list that both filter loops iterate up to, so initRV and
     * getRVData set it before filtering.
     */
    private int imageModelsSize = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity must implement CategoryImageListener; otherwise the cast fails and
            // is rethrown with a message naming the activity.
            categoryImageListener = (CategoryImageListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onFragmentChangeListener");
        }
    }

    /**
     * Returns a new instance for this fragment with the given category.
     */
    static CategoryFragment newInstance(String category) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString("gCategory", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            gCategory = getArguments().getString("gCategory");
        }

        // After recreation the saved category overrides the one from the arguments.
        if (savedInstanceState !=null) {
            gCategory = savedInstanceState.getString("gCategory");
        }

        mPictureLoader = new Common();
    }

    @Override
    public void onResume() {
        super.onResume();


        // mAdapter stays null until initRV runs, so a resume that happens before parsing finishes
        // does nothing.
        if (mAdapter != null) {
            updateRVAdapter();
        }
    }

    public void updateRVAdapter() {
        Log.i("xml_parser","updateRVAdapter category - " + gCategory);

        // The "my" list can gain entries after the user saves a picture, so it is rebuilt and
        // swapped in. Other categories keep their items and only redraw the last clicked card to
        // show new progress.
        if (gCategory.equals("my")) {
            mAdapter.swap(getRVData());
        } else {
            mAdapter.onlyRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new WeakReference<>(inflater.inflate(
                R.layout.category_fragment, container, false));

        if (gCategory != null) {
            checkDataExist();
        }

        return rootView.get();
    }

    private void checkDataExist() {
        // Parsing happens only while the shared list is missing, and any parser already started by
        // this fragment is cancelled first, so only one runs.
        if (MyApplication.getInstance().getImageModels() == null) {
            if (xmlParser != null) {
                xmlParser.cancel(true);
            }

            xmlParser = new XMLParser(getContext(), new XMLParser.ImageModelListGetter() {
                @Override
                public void getImageModels(ArrayList<ImageModelCustom> imageModelList, ArrayList<CategoryTab> categoryTabs) {
                    // Tabs and pictures are stored on the application before the grid is built, so
                    // initRV and later fragments read the parsed data instead of parsing again.
                    MyApplication.getInstance().setCategoryTabs(categoryTabs);
                    MyApplication.getInstance().setImageModels(imageModelList);

                    initRV();
                }
            });
            xmlParser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            initRV();
        }
    }

    private ArrayList<ImageModelCustom> getRVData() {
        imageModelsSize = MyApplication.getInstance().getImageModels().size();

        if (gCategory.equals("my")) {
            return getImageModelsFromSaveImages();
        } else {
            return getImageModelsWithSelectedTag(gCategory);
        }
    }

    private void initRV() {
        if (MyApplication.getInstance().getImageModels() != null) {
            imageModelsSize = MyApplication.getInstance().getImageModels().size();
        }

        RecyclerView recyclerView = rootView.get().findViewById(R.id.rvSelection);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ArrayList<ImageModelCustom> imageModels = gCategory.equals("my") ? getImageModelsFromSaveImages() : getImageModelsWithSelectedTag(gCategory);
        mAdapter = new CategoryRecyclerAdapter(getContext(), categoryImageListener, imageModels, gCategory);
        recyclerView.setAdapter(mAdapter);

        // A maximum of zero for view type 0 stops detached item views from being pooled, so new
        // rows get freshly inflated holders.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("gCategory", gCategory);
    }

    private ArrayList<ImageModelCustom> getImageModelsWithSelectedTag(String selectedTag) {
        ArrayList<ImageModelCustom> imageModels = new ArrayList<>();

        for (int i = 0; i < imageModelsSize; i++) {
            ImageModelCustom imageModel = MyApplication.getInstance().getImageModels().get(i);

            // A picture is added once for each matching tag. For example, tags
            // ["animals","animals"] with "animals" selected add it twice.
            for (int j = 0; j < imageModel.getTags().size(); j++) {
                if (imageModel.getTags().get(j).equals(selectedTag)) {
                    imageModels.add(imageModel);
                }
            }
        }

        return imageModels;
    }

    private ArrayList<ImageModelCustom> getImageModelsFromSaveImages() {
        ArrayList<ImageModelCustom> imageModels = new ArrayList<>();
        ArrayList<String> savedImageList = mPictureLoader.loadListOfSaveImages(getActivity());

        // The outer loop runs over saved names, so the result keeps the saved order. break takes
        // the first picture whose pic_mName matches, and names with no match are skipped.
        for (int i = 0; i < savedImageList.size(); i++) {
            for (int j = 0; j < imageModelsSize; j++) {
                ImageModelCustom imageModel = MyApplication.getInstance().getImageModels().get(j);

                if (imageModel.getPic_mName().equals(savedImageList.get(i))) {
                    imageModels.add(imageModel);
                    break;
                }
            }
        }

        return imageModels;
    }

    @Override
    public void onDestroy() {
        // Stops a parse still in progress when the fragment goes away; cancel(true) may also
        // interrupt its worker thread.
        if (xmlParser != null) {
            xmlParser.cancel(true);
        }

        super.onDestroy();
    }
}
