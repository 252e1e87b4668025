/*
 * Splash screen that shows an animated image while an XMLParser task loads the picture and
 * category lists in the background. The parser reports back through getImageModels, which either
 * shows a retry layout or stores both lists in MyApplication and schedules CategoryActivity to
 * open two seconds later. The retry button cancels the running task and starts a fresh one. A
 * launch coming from a notification is logged to Flurry before loading starts.
 */
package com.dalrelio.coloringbynumberssuper;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.dalrelio.coloringbynumberssuper.category.CategoryTab;
import com.dalrelio.coloringbynumberssuper.databinding.ActivitySplashscreenBinding;
import com.dalrelio.coloringbynumberssuper.model.ImageModelCustom;
import com.dalrelio.coloringbynumberssuper.util.XMLParser;
import com.popkovanton.utils.ui.HideSystemUI;

import java.util.ArrayList;

public class SplashScreenActivity extends AppCompatActivity implements XMLParser.ImageModelListGetter {
    /**
     * Delay in milliseconds between a successful load and the switch, so CategoryActivity opens
     * two seconds after the lists arrive.
     */
    private static final int SPLASH_DISPLAY_LENGTH = 2000;
    private XMLParser xmlParser;
    /**
     * Posts the delayed start; onDestroy removes all its pending callbacks and messages.
     */
    private final Handler handler = new Handler();

    private ActivitySplashscreenBinding binding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashscreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getLifecycle().addObserver(new HideSystemUI(this));
        // Initialises the mobile ads SDK once at launch, before the later screens build any ad
        // request.
        MobileAds.initialize(this);

        /**
         * Notifications
         */
        getIntentParams();

        // Disk caching is off for this bundled animation, so Glide decodes it again from the raw
        // resource each time.
        Glide.with(this)
                .load(R.raw.ss_g)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(binding.splashScreenGif);

        xmlParser = new XMLParser(this, this);
        // Runs on the shared thread pool rather than the serial default executor, so the load does
        // not queue behind other AsyncTasks.
        xmlParser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        binding.refreshButton.setOnClickListener(view -> {
            binding.cantLoadLayout.setVisibility(View.INVISIBLE);
            // The old task is cancelled before it is replaced, so a stale load does not deliver
            // its result after the new one has started.
            xmlParser.cancel(true);
            xmlParser = new XMLParser(SplashScreenActivity.this, SplashScreenActivity.this);
            xmlParser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });
    }

    /**
     * Logs the click event only when the launch intent carries the string extra notification with
     * the value notification; a missing or different extra is ignored.
     */
    private void getIntentParams() {
        Intent intentNotification = getIntent();
        if (intentNotification != null) {
            String extra = intentNotification.getStringExtra("notification");
            if (extra != null) {
                if (extra.equals("notification")) {
                    FlurryAgent.logEvent("On_Notification_Click");
                }
            }
        }
    }

    @Override
    public void getImageModels(ArrayList<ImageModelCustom> imageModel, ArrayList<CategoryTab> categoryTabs) {
        // An empty list of either kind counts as a failed load: the retry layout is shown and
        // nothing is stored or scheduled, so the user stays here until a retry succeeds.
        if (imageModel.isEmpty() || categoryTabs.isEmpty()) {
            binding.cantLoadLayout.setVisibility(View.VISIBLE);
            return;
        }

        // Both lists are stored before the delayed start is scheduled, so they are in place by the
        // time CategoryActivity opens.
        MyApplication.getInstance().setImageModels(imageModel);
        MyApplication.getInstance().setCategoryTabs(categoryTabs);
        startActivity();
    }


    private void startActivity() {
        // Calling finish removes the splash from the back stack, so pressing back in
        // CategoryActivity does not return here.
        handler.postDelayed(() -> {
            startActivity(new Intent(SplashScreenActivity.this, CategoryActivity.class));
            finish();
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        // Cancels any running load and the pending move to the home screen, so neither reaches
        // back to a destroyed activity.
        xmlParser.cancel(true);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
