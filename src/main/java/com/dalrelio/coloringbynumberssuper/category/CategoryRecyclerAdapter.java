/*
 * Binds each picture of a category to a grid card. Binding first updates the picture's rewarded
 * flag from a saved bitmap and preferences. It then reads coloring progress from the picture's
 * zone file to show a progress wheel, starts loading the thumbnail through Common, and sets the
 * border and badges. The list passed in is kept and refilled in place by swap. A click passes the
 * picture and category to the listener and remembers the position, so onlyRefresh can redraw just
 * that card.
 */
package com.dalrelio.coloringbynumberssuper.category;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.braveren.coloringlib.ImageSaver;
import com.braveren.coloringlib.ui.progress.ProgressView;
import com.dalrelio.coloringbynumberssuper.MyApplication;
import com.dalrelio.coloringbynumberssuper.R;
import com.dalrelio.coloringbynumberssuper.model.ImageModelCustom;
import com.dalrelio.coloringbynumberssuper.util.Common;
import com.dalrelio.coloringbynumberssuper.util.delegate.PreferencesDelegate;

import java.util.ArrayList;

public class CategoryRecyclerAdapter extends RecyclerView.Adapter<CategoryRecyclerAdapter.ViewHolder> {
    private CategoryImageListener categoryImageListener;
    private ArrayList<ImageModelCustom> imageModels;

    private Common mPictureLoader;
    private ImageSaver mImageSaver;
    private PreferencesDelegate mPreferencesDelegate;

    private Context context;
    private String gCategory;
    /**
     * Starts at 0, so onlyRefresh before any click redraws the first card.
     */
    private int lastClickPosition;

    CategoryRecyclerAdapter(Context context, CategoryImageListener categoryImageListener, ArrayList<ImageModelCustom> imageModels, String pictureCategory) {
        this.context = context;
        this.categoryImageListener = categoryImageListener;
        this.imageModels = imageModels;
        this.gCategory = pictureCategory;

        mImageSaver = new ImageSaver(context);
        mImageSaver.setDirectoryName("online_bitmaps");
        mPreferencesDelegate = new PreferencesDelegate(PreferenceManager.getDefaultSharedPreferences(context));

        mPictureLoader = new Common();
    }

    void swap(ArrayList<ImageModelCustom> datas) {
        imageModels.clear();
        imageModels.addAll(datas);
        notifyDataSetChanged();
    }

    void onlyRefresh() {
        notifyItemChanged(lastClickPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_recycler_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A saved bitmap in the "online_bitmaps" directory means the picture is unlocked, so its
        // preference, keyed by getPicName, is stored as false.
        if (mImageSaver.setFileName(imageModels.get(position).getPic_mName()).isImageExist()) {
            mPreferencesDelegate.setValue(imageModels.get(position).getPicName(), false);
        }

        // The model's own flag is the default. A stored false clears the flag on the model, while
        // a stored true or no stored value leaves it as it is. For example, a rewarded model with
        // nothing stored stays rewarded.
        if (!mPreferencesDelegate.getValue(imageModels.get(position).getPicName(), imageModels.get(position).isRewarded())) {
            imageModels.get(position).setRewarded(false);
        }

        ProgressCheckerXML progressCheckerXML = new ProgressCheckerXML(context);
        // The zone file name is "online_" followed by the picture's zone name, and the result
        // decides whether the wheel is shown.
        boolean notColoredZonesExist = progressCheckerXML.checkProgress("online_" + imageModels.get(position).getZoneName());

        if (notColoredZonesExist) {
            holder.progressWheel.setVisibility(View.VISIBLE);
            holder.progressBack.setVisibility(View.VISIBLE);
            // The wheel's maximum is the total zone count and its value is the colored count, for
            // example 40 of 50.
            holder.progressWheel.setMaxValue(progressCheckerXML.getZonesCount());
            holder.progressWheel.setProgress(progressCheckerXML.getColoredZones());

            // Only a full 100 percent passes the check in setProgressFinal. For 50 of 50 the wheel
            // stops drawing and shows the check mark instead.
            setProgressFinal(imageModels.get(position), holder.progressWheel);
        } else {
            holder.progressWheel.setVisibility(View.GONE);
            holder.progressBack.setVisibility(View.GONE);
        }

        // Holders are reused, so the previous bitmap is cleared and clicks are disabled before the
        // loader is handed the new picture's view and spinner.
        holder.imgCategoryItem.setImageBitmap(null);
        holder.imgCategoryItem.setClickable(false);
        mPictureLoader.loadBitmapToImageSelection(context, imageModels.get(position), holder.imgCategoryItem, holder.imgProgressbar);

        // Border and badges are reset on every bind so a reused card does not keep the previous
        // picture's styling.
        holder.cardView.setBackgroundResource(R.drawable.card_border_default);
        holder.badgeNew.setVisibility(View.INVISIBLE);
        holder.badgeWow.setVisibility(View.INVISIBLE);
        holder.badgeAd.setVisibility(View.INVISIBLE);

        if (imageModels.get(position).isNewPicture()) {
            holder.cardView.setBackgroundResource(R.drawable.card_border_new);
            holder.badgeNew.setVisibility(View.VISIBLE);
        }

        // Applied after the "new" styling, so while ads are shown a rewarded picture gets the ad
        // border and hides the "new" badge.
        if (imageModels.get(position).isRewarded() && MyApplication.getInstance().getShowAds()) {
            holder.cardView.setBackgroundResource(R.drawable.card_border_ad);
            holder.badgeNew.setVisibility(View.INVISIBLE);
            holder.badgeWow.setVisibility(View.VISIBLE);
            holder.badgeAd.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        return imageModels.size();
    }

    public void setItem(ImageModelCustom imageModel) {
        // The picture is inserted at the top, and every card is redrawn.
        imageModels.add(0, imageModel);
        notifyDataSetChanged();
    }

    private void setProgressFinal(ImageModelCustom imageModel, ProgressView progressWheel) {
        int progress = progressWheel.calculateProgressInPercent();
        if (progress > 99) {
            progressWheel.setDraw(false);
            progressWheel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selection_check_mark));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgCategoryItem;
        ImageView badgeNew;
        ImageView badgeWow;
        ImageView badgeAd;
        CardView cardView;
        ProgressBar imgProgressbar;
        ProgressView progressWheel;
        ImageView progressBack;

        ViewHolder(View itemView) {
            super(itemView);

            imgCategoryItem = itemView.findViewById(R.id.imgCategoryItem);
            badgeNew = itemView.findViewById(R.id.badge_new);
            badgeWow = itemView.findViewById(R.id.badge_wow);
            badgeAd = itemView.findViewById(R.id.badge_ad);
            cardView = itemView.findViewById(R.id.cardView);
            imgProgressbar = itemView.findViewById(R.id.progress);

            progressWheel = itemView.findViewById(R.id.progressWheel);
            progressBack = itemView.findViewById(R.id.progressBack);

            imgCategoryItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (categoryImageListener != null) {
                // getLayoutPosition gives the position shown on screen at click time, which is
                // also what onlyRefresh later redraws.
                categoryImageListener.onImageClick(imageModels.get(getLayoutPosition()), gCategory);

                lastClickPosition = getLayoutPosition();
            }
        }
    }
}
