package com.dalrelio.coloringbynumberssuper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.braveren.coloringlib.ImageSaver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalrelio.coloringbynumberssuper.Constants;
import com.dalrelio.coloringbynumberssuper.MyApplication;
import com.dalrelio.coloringbynumberssuper.model.ImageModelCustom;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Thumbnails of the home grid. A mini saved by the colouring screen (it shows the progress) comes
 * first; otherwise the picture's mini from the assets' pic_m/, or for an online picture from the
 * server's pics_m/. The image view takes taps only once its thumbnail is shown.
 */
public class Common {
    /** Where ColoringActivity saves the minis (setDirectoryNameSaveMin). */
    private static final String SAVED_MINIS_DIR = "online_bitmaps";

    public void loadBitmapToImageSelection(Context context, ImageModelCustom imageModel,
                                           ImageView imageView, ProgressBar progressBar) {
        // A null bitmap here means no saved mini, and the asset or the server is tried next.
        Bitmap bitmap = new ImageSaver(context)
                .setDirectoryName(SAVED_MINIS_DIR)
                .setFileName(imageModel.getPic_mName())
                .load();

        // Only offline pictures have an asset mini. If it fails to open, the error is logged and
        // the bitmap stays null.
        if (bitmap == null && !imageModel.isOnline()) {
            try (InputStream stream = context.getAssets().open(Constants.PIC_M_FOLDER + imageModel.getPic_mName())) {
                bitmap = BitmapFactory.decodeStream(stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // An offline picture always ends here, even with a null bitmap. The view is then cleared,
        // stays unclickable and shows no spinner.
        if (bitmap != null || !imageModel.isOnline()) {
            imageView.setImageBitmap(bitmap);
            imageView.setClickable(bitmap != null);
            progressBar.setVisibility(View.GONE);
            return;
        }

        // An online picture with no saved mini shows the spinner until Glide answers.
        progressBar.setVisibility(View.VISIBLE);
        // The URL is the current API base, then the online mini folder, then the file name.
        Glide.with(context)
                .load(MyApplication.getInstance().getCurrentApi() + Constants.PIC_M_FOLDER_ONLINE + imageModel.getPic_mName())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the view stays unclickable.
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide carry on and hand the result to the target as
                        // usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Taps are taken only once the downloaded thumbnail is ready.
                        imageView.setClickable(true);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * File names of the saved minis, newest first: the pictures of the "my" tab.
     */
    public ArrayList<String> loadListOfSaveImages(Context context) {
        return new ImageSaver(context).setDirectoryName(SAVED_MINIS_DIR).getDirectoryFileList();
    }
}
