/*
 * Runs one coloring screen on top of the base coloring class. It takes the picture model from
 * saved state or the application singleton, loads the picture on a background task, then shows
 * either the palette for play or the share bar for a finished picture. Hint, bomb and wand tools
 * keep badge counts in default shared preferences; with a zero count and ads on, a tap plays a
 * rewarded video whose completion refills the count. Billing callbacks turn ads off and disable
 * the tool counters, and a coloring listener turns base-class events into progress, sound, splash
 * and end-of-picture transitions.
 */
package com.dalrelio.coloringbynumberssuper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.promo.interstitial.controller.InterstitialController;
import com.example.promo.interstitial.data.model.Interstitial;
import com.example.promo.interstitial.ui.viewmodel.InterstitialViewModel;
import com.flurry.android.FlurryAgent;
import com.braveren.coloringlib.ColoringLib;
import com.braveren.coloringlib.MovingView;
import com.braveren.coloringlib.consume.ConsumeLayout;
import com.braveren.coloringlib.consume.ConsumeType;
import com.braveren.coloringlib.consume.listener.ConsumeListener;
import com.braveren.coloringlib.consume.listener.ConsumeListenerAdapter;
import com.braveren.coloringlib.observers.ColoringListener;
import com.braveren.coloringlib.observers.ColoringListenerAdapter;
import com.braveren.coloringlib.observers.ItemStuff;
import com.braveren.coloringlib.observers.LoadingPictureObserver;
import com.braveren.coloringlib.ui.palette.PaletteListener;
import com.braveren.coloringlib.utils.FileUtil;
import com.braveren.coloringlib.utils.XMLMonk;
import com.dalrelio.coloringbynumberssuper.ads.AdRequestGetter;
import com.dalrelio.coloringbynumberssuper.ads.interstitial.InterstitialManager;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.RewardedCore;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.RewardedFactory;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.RewardedType;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.listener.RewardedListener;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.listener.RewardedListenerAdapter;
import com.dalrelio.coloringbynumberssuper.analytics.Analytics;
import com.dalrelio.coloringbynumberssuper.analytics.FlurryLogSend;
import com.dalrelio.coloringbynumberssuper.billing.BillingCore;
import com.dalrelio.coloringbynumberssuper.billing.BillingFactory;
import com.dalrelio.coloringbynumberssuper.billing.listener.BillingListener;
import com.dalrelio.coloringbynumberssuper.billing.listener.BillingListenerAdapter;
import com.dalrelio.coloringbynumberssuper.billing.subscribe.SubscribeType;
import com.dalrelio.coloringbynumberssuper.databinding.ActivityColoringBinding;
import com.dalrelio.coloringbynumberssuper.dialog.DefaultDialog;
import com.dalrelio.coloringbynumberssuper.dialog.IDefaultDialogCallback;
import com.dalrelio.coloringbynumberssuper.dialog.RewardedCancelDialog;
import com.dalrelio.coloringbynumberssuper.dialog.RewardedNotReadyDialog;
import com.dalrelio.coloringbynumberssuper.model.ImageModelCustom;
import com.dalrelio.coloringbynumberssuper.offer.OfferListener;
import com.dalrelio.coloringbynumberssuper.sound.Sound;
import com.dalrelio.coloringbynumberssuper.sound.SoundType;
import com.dalrelio.coloringbynumberssuper.ui.ConfettiParticle;
import com.dalrelio.coloringbynumberssuper.ui.PaletteRVAdapterCustom;
import com.dalrelio.coloringbynumberssuper.ui.ToastCustom;
import com.dalrelio.coloringbynumberssuper.util.ButtonsManager;
import com.dalrelio.coloringbynumberssuper.util.ToolsManagerCustom;
import com.dalrelio.coloringbynumberssuper.util.VibrationUtils;
import com.dalrelio.coloringbynumberssuper.util.delegate.PreferencesDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base class calls the overridden hooks (listener, click radius, fade duration, endGame) and
 * owns the shared fields used here: imageModel, coloring, coloringView, palette, api and
 * displaySize.
 */
public class ColoringActivity extends ColoringLib {
    private static final String TAG = ColoringActivity.class.getSimpleName();

    // Layout.
    private AnimationSet mAnimationSet;
    /**
     * The splash view's own layout params object, kept so hitPoint can move its margins onto each
     * bomb hit without creating new params.
     */
    private RelativeLayout.LayoutParams mBombHitSplashLParams;
    /**
     * Sliding panels for the palette and the share bar. The flows here show one panel while hiding
     * the other, chained through animation listeners.
     */
    private MovingView mPaletteLayout, mShareLayout;

    /**
     * Held in a field because the dialog's own callbacks need it to dismiss the dialog.
     */
    private DefaultDialog mCleanDialog;

    // Rewarded.
    private RewardedCore mRewardedHint, mRewardedBomb, mRewardedWand, mRewardedOffer;

    // IAB.
    private BillingCore mSubscribeOld, mSubscribeNew, purchasesNoAd;

    // Preference.
    private SharedPreferences prefs;
    /**
     * One editor created in initPreference and reused by every saveCounters call.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Keys read from string resources in initPreference; they must be set before initConsumers
     * reads the stored badge counts.
     */
    private String mHintPrefsKey, mBombPrefsKey, mWandPrefsKey;

    // Async.
    private InitGameAsync mInitGameAsync;
    /**
     * Inflated only after super.onCreate, so nothing in the base class's onCreate can reach it.
     */
    private ActivityColoringBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A saved bundle wins, so a recreated activity keeps its own picture; otherwise the model
        // comes from the application singleton.
        if (savedInstanceState != null && savedInstanceState.containsKey("image_model"))
            imageModel = savedInstanceState.getParcelable("image_model");
        else
            imageModel = MyApplication.getInstance().getImageModel();

        // imageModel is assigned above because later steps in this method, such as initConsumers,
        // showInterstitial and the final preference write, dereference it.
        super.onCreate(savedInstanceState);
        binding = ActivityColoringBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Folder and file prefix for saved picture data; onSaveInstanceState stores this pair and
        // onRestoreInstanceState puts it back.
        setDirectoryNameSaveMin("online_bitmaps");
        setXmlOfflinePrefix("online_");

        initViewModel();

        // Local delegate used only for the write at the end of onCreate.
        PreferencesDelegate preferences = new PreferencesDelegate(PreferenceManager.getDefaultSharedPreferences(this));

        // Captured once; hitPoint later changes only its margins.
        mBombHitSplashLParams = (RelativeLayout.LayoutParams) binding.bombHitSplash.getLayoutParams();
        initBombSplashAnimation();
        initToolsButton();
        // Reads the show-ads flag now. The billing callbacks call initAds again once a
        // subscription or purchase is found, which hides the banner.
        initAds();

        api = MyApplication.getInstance().getCurrentApi();

        // Must run before initConsumers, which reads prefs and the three keys to restore badge
        // counts.
        initPreference();
        initConsumers();
        initRewarded();

        // Shown only when ads are on and the picture is not a rewarded one.
        showInterstitial();

        // Display size feeds the two MovingView panels built below.
        displaySize = new Point();
        getWindowManager().getDefaultDisplay().getSize(displaySize);

        // Starts the background load. The palette view used on the next line was already looked up
        // in initConsumers.
        initGame();
        mPaletteLayout = new MovingView(palette, displaySize);
        mShareLayout = new MovingView(binding.shareContainer, displaySize);

        // These buttons are registered as children of the share panel.
        mShareLayout.addChild(binding.homeAllPictures);
        mShareLayout.addChild(binding.cleanBtn);
        mShareLayout.addChild(binding.shareBtn);
        mShareLayout.addChild(binding.saveBtn);

        initOffer();
        initSubscribe();
        initPurchases();

        // Writes false under the picture's name through the preferences delegate.
        preferences.setValue(imageModel.getPicName(), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rewarded objects are built again on every resume, replacing any earlier instances.
        initRewarded();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Progress and tool counts are written on every pause, not only when the picture is
        // finished.
        savePictureData();
    }

    @Override
    protected void onDestroy() {
        // Billing, rewarded and offer resources are released before super.onDestroy runs.
        subscribeRelease();
        purchasesRelease();
        rewardedRelease();
        binding.offerLayout.offerCancel();
        // The load is cancelled first; the bitmap below is recycled here only when the task had
        // already finished.
        cancelTask();
        // A cancelled load recycles the bitmap itself once its worker stops.
        if (coloring != null && mInitGameAsync.getStatus() == AsyncTask.Status.FINISHED)
            coloring.recycleBitmap();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The no-ad purchase object gets the first look at activity results; only results it does
        // not handle reach the base class.
        if (!purchasesNoAd.handelResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Cast to the custom model so it can be parcelled; onCreate reads it back under the same
        // key.
        if (imageModel != null)
            outState.putParcelable("image_model", (ImageModelCustom) imageModel);
        super.onSaveInstanceState(outState);
        // Written after super so these entries sit in the same bundle the base class filled.
        outState.putString("directoryName", getDirectoryNameSaveMin());
        outState.putString("offlinePrefix", getXmlOfflinePrefix());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String dirName = savedInstanceState.getString("directoryName");
        String offlinePrefix = savedInstanceState.getString("offlinePrefix");

        // A missing folder name means the bundle lacked these entries, so both values fall back to
        // the defaults onCreate sets, even if a prefix was present.
        if (dirName == null) {
            dirName = "online_bitmaps";
            offlinePrefix = "online_";
        }

        setDirectoryNameSaveMin(dirName);
        setXmlOfflinePrefix(offlinePrefix);
    }

    @Override
    protected ColoringListener getColoringListener() {
        // The base class fetches its event listener through this hook; everything it reports goes
        // to mColoringListener.
        return mColoringListener;
    }

    private void initViewModel() {
        InterstitialViewModel model = InterstitialController.getInterstitialViewModel(this);

        // Observed with the activity as lifecycle owner; only SUCCESS acts, and every other status
        // is ignored.
        model.getLiveData().observe(this, wrapper -> {
            switch (wrapper.getStatus()) {
                case SUCCESS:
                    startPreLoadingService(wrapper.getDataG());
                    break;
            }
        });
        // The application package name is passed as the lookup key.
        model.loadInterstitialData("com.dalrelio.coloringbynumberssuper");
    }

    private void startPreLoadingService(Interstitial interstitial) {
        // Hands the loaded interstitial to a caching service.
        InterstitialController.startCachingService(this, interstitial);
    }

    public void goBack(View view) {
        // Click sound first, then the normal back handling.
        Sound.getInstance(getApplicationContext()).playSound(SoundType.CLICK);
        onBackPressed();
    }

    private void initBombSplashAnimation() {
        Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.hit_scale);
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        // false lets each child animation keep its own interpolator while the scale and the fade
        // run together.
        mAnimationSet = new AnimationSet(false);
        mAnimationSet.addAnimation(scaleAnimation);
        mAnimationSet.addAnimation(fadeOutAnimation);
        // fillAfter keeps the faded end state; the listener shows the splash at start and hides it
        // at end.
        mAnimationSet.setFillAfter(true);
        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                binding.bombHitSplash.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.bombHitSplash.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void showInterstitial() {
        // Both conditions must hold: ads enabled and a picture that is not marked as rewarded.
        if (MyApplication.getInstance().getShowAds()
                && !imageModel.isRewarded()) {
            InterstitialManager.getInstance(this).showInterstitial();
        }
    }

    private void savePictureData() {
        // Picture data is saved only after the load completed; tool counters are saved either way.
        if (isLoadComplete()) {
            // The highlight is hidden first so the saved mini bitmap does not include it.
            coloring.hideHighlight();
            saveMiniBitmap();
            // Uses a fixed prefix here, not the value from getXmlOfflinePrefix.
            writeXML("online_");
        }

        saveCounters();
    }

    private void initGame() {
        // The observer relays load progress to the loading bar and decides what happens when
        // loading ends.
        mInitGameAsync = new InitGameAsync(this, new LoadingPictureObserver() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onProgressUpdate(Integer... progress) {
                binding.loadingProgress.setProgress(progress[0]);
                // Indeterminate mode is cleared only once progress reaches 1000; values from 100
                // to 999 leave the mode as it was.
                if (progress[0] >= 100) {
                    if (progress[0] >= 1000)
                        binding.loadingProgress.setIndeterminate(false);
                }
            }

            @Override
            public void setMaxProgress(int maxProgress) {
                // The task reports its own maximum, so progress values are on that scale.
                binding.loadingProgress.setMax(maxProgress);
            }

            @Override
            public void startGameFromAsync(boolean result) {

                // On success the first-level analytics are recorded for the picture and the game
                // view is set up.
                if (result) {

                    if (imageModel != null) {
                        Analytics.getInstance(ColoringActivity.this, new FlurryLogSend()).setFirstLevel(imageModel.getPicName());
                    }

                    ColoringActivity.this.startGame();
                } else {
                    // On failure a connection image replaces the progress bar.
                    binding.loadingBackImage.setVisibility(View.VISIBLE);
                    binding.loadingBackImage.setImageDrawable(getResources()
                            .getDrawable(R.drawable.dconnect500x500));
                    binding.loadingProgress.setVisibility(View.INVISIBLE);
                    // When another online attempt is allowed, the image is hidden again and
                    // initGame starts a fresh task, replacing mInitGameAsync.
                    if (isTryLoadFromOnline()) {
                        binding.loadingBackImage.setVisibility(View.INVISIBLE);
                        binding.loadingBackImage.setImageDrawable(null);
                        binding.loadingProgress.setVisibility(View.VISIBLE);
                        ColoringActivity.this.initGame();
                    }
                }

            }

        });
        // Runs on the thread pool so the load does not queue behind other tasks on the default
        // serial executor.
        mInitGameAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void initOffer() {
        // Offer events are logged against the current picture name.
        binding.offerLayout.setOfferListener(new OfferListener() {
            @Override
            public void onOfferClick(int offerBadgeValue) {
                // The reward amount is not taken from this argument; onRewardedComplete reads it
                // from the offer layout when the video finishes.
                new FlurryLogSend().offerUse(imageModel.getPicName(), RewardedType.OFFER.toString());

                Sound.getInstance(getApplicationContext()).playSound(SoundType.CLICK);
                if (mRewardedOffer != null)
                    mRewardedOffer.showRewardedVideo();
            }

            @Override
            public void onOfferShow(String tag) {
                new FlurryLogSend().offerView(imageModel.getPicName(), tag);
            }

            @Override
            public void onOfferHide(String tag) {
                new FlurryLogSend().offerCancel(imageModel.getPicName(), tag);
            }
        });
    }

    private void initConsumers() {

        // Local cast of the base-class model; the main color it gives tints all three buttons.
        ImageModelCustom imageModel = (ImageModelCustom) this.imageModel;

        binding.hintBtn.setConsumeMainColor(imageModel.getMainColor());
        binding.hintBtn.setConsumeListener(mConsumeListener);
        // Restores the saved count for each button, or its starting value when the key was never
        // written.
        binding.hintBtn.setBadgeCount(getStartConsumeBadgeValue(binding.hintBtn, mHintPrefsKey));
        // Each button goes through the same four steps: color, listener, count, then this callback
        // check.
        binding.hintBtn.checkForCallback(false);

        binding.bombBtn.setConsumeMainColor(imageModel.getMainColor());
        binding.bombBtn.setConsumeListener(mConsumeListener);
        binding.bombBtn.setBadgeCount(getStartConsumeBadgeValue(binding.bombBtn, mBombPrefsKey));
        binding.bombBtn.checkForCallback(false);

        binding.wandBtn.setConsumeMainColor(imageModel.getMainColor());
        binding.wandBtn.setConsumeListener(mConsumeListener);
        binding.wandBtn.setBadgeCount(getStartConsumeBadgeValue(binding.wandBtn, mWandPrefsKey));
        binding.wandBtn.checkForCallback(false);

        // Fills the base-class view fields; the MovingView built in onCreate and the listeners
        // below depend on them.
        coloringView = findViewById(R.id.coloringView);
        palette = findViewById(R.id.selectionPalette);
    }

    private void initPreference() {

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The editor is created once and kept; apply here commits nothing because no edits are
        // pending yet.
        prefsEditor = prefs.edit();
        prefsEditor.apply();

        // Keys come from resources, so every screen reading these counts uses the same names.
        mHintPrefsKey = getResources().getString(R.string.hint_prefs_key);
        mBombPrefsKey = getResources().getString(R.string.bomb_prefs_key);
        mWandPrefsKey = getResources().getString(R.string.wand_prefs_key);
    }

    private int getStartConsumeBadgeValue(ConsumeLayout consumeLayout, String prefsKey) {
        // Null prefs gives 1; with prefs present, a missing key gives the button's starting value.
        return prefs != null
                ? prefs.getInt(prefsKey, consumeLayout.getBadgeStartingValue())
                : 1;
    }

    private void saveCounters() {
        // Each put is followed by its own synchronous commit, so this runs three disk writes.
        prefsEditor.putInt(mHintPrefsKey, binding.hintBtn.getCurrentBadgeValue());
        prefsEditor.commit();

        prefsEditor.putInt(mBombPrefsKey, binding.bombBtn.getCurrentBadgeValue());
        prefsEditor.commit();

        prefsEditor.putInt(mWandPrefsKey, binding.wandBtn.getCurrentBadgeValue());
        prefsEditor.commit();
    }


    private void initToolsButton() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tap_palette);
        // The builder wires the home and zoom buttons and gives them the tap scale animation.
        new ButtonsManager.Builder()
                .setHomeButton(binding.homeRoot.getRoot())
                .setZoomButton(binding.zoomBtn.getRoot())
                .setAnimScale(animation)
                .setToolsListener(new ButtonsManager.ToolsListener() {
                    @Override
                    public void onZoomClick() {
                        Sound.getInstance(getApplicationContext()).playSound(SoundType.CLICK);
                        // Zoom goes to the base-class handler after the click sound.
                        onZoomButtonClick();
                    }

                    @Override
                    public void onHomeClick() {
                        Sound.getInstance(getApplicationContext()).playSound(SoundType.CLICK);
                        // Home behaves like the back button.
                        onBackPressed();
                    }
                })
                .build()
                .initLogic();
    }

    private void cancelTask() {
        // Null when called before initGame has run.
        if (mInitGameAsync == null)
            return;
        // true interrupts the worker if it is already running.
        mInitGameAsync.cancel(true);
    }

    @Override
    protected int getClickRadius() {
        // Fixed value the base class reads for touch handling.
        return 33;
    }

    @Override
    protected int getFadeDuration() {
        // Fixed value the base class reads for its fade.
        return 30;
    }

    protected void writeXML(String prefix) {
        // File name is the prefix plus the zone name; the nodes come from the base class's
        // buildXMLNodes.
        new XMLMonk().writeXML(this, prefix + imageModel.getZoneName(), null, buildXMLNodes());
    }

    private void changePictureParamsForEnd(boolean picture) {
        // true builds fresh MATCH_PARENT params placed above the palette, dropping earlier rules;
        // false edits the current params to sit between the home bar and the share bar.
        if (picture) {
            // Change imageContainer params for whole canvas picture.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ABOVE, palette.getId());
            binding.imageContainer.setLayoutParams(params);
        } else {
            // Change imageContainer params for canvas picture with tools.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.imageContainer.getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, binding.shareContainer.getId());
            params.addRule(RelativeLayout.BELOW, binding.homeRoot.getRoot().getId());
            binding.imageContainer.setLayoutParams(params);
        }
    }

    /**
     * Runs after a successful load and picks the layout from the picture state, so a picture that
     * was already finished opens straight on the share bar.
     */
    private void startGame() {

        if (coloring.checkColorsEnd()) {

            mShareLayout.show();
            mShareLayout.moveUp();
            // Disabling the view blocks any more coloring on a finished picture.
            coloringView.setEnabled(false);

            // Consumers.
            binding.hintBtn.hide();
            // Hint is hidden and also made inactive; bomb and wand are only hidden.
            binding.hintBtn.setActiveState(false);
            binding.bombBtn.hide();
            binding.wandBtn.hide();

            // Home.
            binding.homeRoot.iconHomeProgress.setBackColor(getResources().getColor(R.color.final_home_progress_wheel_color));
            binding.homeRoot.iconHome.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_green));

            // Progress.
            binding.coloringProgressLayout.coloringProgressBar.setVisibility(View.INVISIBLE);

            // Sets the finished layout, the same one endGame sets after its animation.
            changePictureParamsForEnd(false);
            // Clean brings the palette back, so it needs its listener on this path too.
            initCustomPalette();
        } else {
            // Unfinished picture: coloring is enabled and the palette slides in.
            coloringView.setEnabled(true);

            mPaletteLayout.show();
            mPaletteLayout.moveUp();

            // Consumers.
            binding.hintBtn.show();
            // Hint starts inactive until a palette color is picked.
            binding.hintBtn.setActiveState(false);

            binding.bombBtn.show();
            binding.wandBtn.show();

            // Palette.
            initCustomPalette();
        }
    }

    private void initCustomPalette() {
        // Builds the custom adapter from the palette's button models and fixes its display
        // options.
        PaletteRVAdapterCustom adapter = new PaletteRVAdapterCustom(palette.getPaletteButtonModels(false));
        adapter.setAnimationClick(true);
        adapter.setColoringChecker(false);
        adapter.setProgressWheel(true);
        adapter.setCheckerVisible(false);

        palette.setCustomAdapter(adapter);
        // Palette clicks go to mPaletteListener, which forwards the chosen color to the base
        // class.
        palette.setPaletteListener(mPaletteListener);
    }

    /**
     * Called when every color is done; it records analytics, locks the picture and swaps the
     * palette for the share bar.
     */
    protected void endGame() {
        if (imageModel != null) {
            Analytics.getInstance(this, new FlurryLogSend()).checkFirstLevelFinish(imageModel.getPicName());
        }
        Analytics.getInstance(this, new FlurryLogSend()).finishPicture();

        // Calls the same base-class handler as the zoom button.
        onZoomButtonClick();

        // Consumers.
        binding.hintBtn.hide();
        binding.hintBtn.setActiveState(false);

        binding.bombBtn.hide();
        binding.wandBtn.hide();

        // Any pending offer is cancelled so it does not stay over a finished picture.
        binding.offerLayout.offerCancel();

        coloringView.setEnabled(false);

        // Chained move: palette slides down, then on its end it hides, and the share bar is shown,
        // slides up and is enabled.
        mPaletteLayout.setListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The palette stops taking taps as soon as it starts moving.
                mPaletteLayout.disable();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPaletteLayout.hide();
                mShareLayout.show();
                mShareLayout.setListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mShareLayout.enable();
                    }
                });
                mShareLayout.moveUp();
                // The share bar is enabled right away and again in its end callback.
                mShareLayout.enable();

                changePictureParamsForEnd(false);
            }
        });
        // The listener is set before the move so it sees this animation's start and end.
        mPaletteLayout.moveDown();
        mPaletteLayout.disable();

        // Drop confetti.
        dropConfetti(null);

        // Home.
        binding.homeRoot.iconHomeProgress.setBackColor(getResources().getColor(R.color.final_home_progress_wheel_color));
        binding.homeRoot.iconHome.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_green));

        // Progress.
        binding.coloringProgressLayout.coloringProgressBar.setVisibility(View.INVISIBLE);
    }

    public void dropConfetti(View v) {
        Sound.getInstance(getApplicationContext()).playSound(SoundType.WIN);

        // One color per zone group, in group order, fed to the confetti.
        List<Integer> color = new ArrayList<>();
        for (int i = 0; i < coloring.getGroups().size(); i++)
            color.add(coloring.getGroups().get(i).getColor());

        // The confetti view is looked up at each call.
        new ConfettiParticle().dropConfetti(color, findViewById(R.id.viewKonfetti));
    }

    public void clean(View v) {
        Sound.getInstance(getApplicationContext()).playSound(SoundType.CLICK);
        // Reset asks for confirmation first; only OK clears the picture.
        mCleanDialog = DefaultDialog.createDialog()
                .setMainText(getResources().getString(R.string.reset_message))
                .setOkText(getResources().getString(R.string.reset_yes))
                .setCancelText(getResources().getString(R.string.reset_no))
                .setDialogCallback(new IDefaultDialogCallback() {
                    @Override
                    public void onOkClick() {
                        Sound.getInstance(getApplicationContext()).playSound(SoundType.CLICK);
                        mCleanDialog.dismiss();

                        // With no coloring object the view state is left as is, but the panels
                        // below still swap.
                        if (coloring != null) {
                            coloringView.setEnabled(true);

                            // Consumers.
                            binding.hintBtn.show();

                            binding.bombBtn.show();
                            binding.wandBtn.show();

                            // Reset runs first, the view redraws, then the layout returns to the
                            // full-canvas form above the palette.
                            resetColoring();
                            updColoringView();
                            changePictureParamsForEnd(true);
                        }

                        // Reverse of the endGame chain: share bar slides down, then the palette is
                        // shown, slides up and is enabled.
                        mShareLayout.setListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                                mShareLayout.disable();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mShareLayout.hide();
                                mShareLayout.disable();

                                mPaletteLayout.setListener(new Animation.AnimationListener() {

                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        mPaletteLayout.enable();
                                    }
                                });
                                mPaletteLayout.show();
                                mPaletteLayout.moveUp();
                                mPaletteLayout.enable();
                            }
                        });
                        // The listener above must be in place before this move starts.
                        mShareLayout.moveDown();
                        mShareLayout.disable();

                        // Home.
                        binding.homeRoot.iconHomeProgress.setBackColor(getResources().getColor(R.color.progress_wheel_home_back_color));
                        binding.homeRoot.iconHome.setImageDrawable(getResources().getDrawable(R.drawable.icon_home));

                        // Progress.
                        binding.coloringProgressLayout.coloringProgressBar.setVisibility(View.VISIBLE);

                        // Long toast confirms the reset after the layout changes begin.
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.reset_done_message),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancelClick() {
                        Sound.getInstance(getApplicationContext()).playSound(SoundType.CLICK);
                        mCleanDialog.dismiss();
                    }
                });
        mCleanDialog.show(this);
    }

    /**
     * The click handler wraps the private save so the permission callback can call it without a
     * view.
     */
    public void save(View v) {
        Sound.getInstance(getApplicationContext()).playSound(SoundType.CLICK);

        save();
    }

    private void save() {
        // Saving goes through the tools helper using the current picture bitmap.
        new ToolsManagerCustom(this).save(coloring.getBitmap());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // The request code used when asking for write permission before saving. Save runs
            // after the answer either way, with the flag passed to FileUtil.
            case ToolsManagerCustom.REQUEST_WRITE_PERMISSION:
                // An empty result array, as from a cancelled request, counts as denied.
                if (grantResults.length == 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    FileUtil.setPermissionWriteDenied(true);
                } else {
                    FileUtil.setPermissionWriteDenied(false);
                }
                save();
                break;
            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void share(View v) {
        Sound.getInstance(getApplicationContext()).playSound(SoundType.CLICK);
        // Share clicks are logged to Flurry with the picture name.
        Map<String, String> params = new HashMap<>();
        params.put("picId", imageModel.getPicName());
        FlurryAgent.logEvent("Coloring_Share_Click", params);
        // The share text is the resource comment followed by a store link ending in this package
        // name.
        String textToShare = getString(R.string.share_comment) +
                " https://play.google.com/store/apps/details?id="
                + getPackageName();
        // The shared file name is a fixed prefix plus the picture name.
        new ToolsManagerCustom(this).share(coloring.getBitmap(), "cbn_enjoy_" + imageModel.getPicName(), textToShare);
    }

    private void initAds() {
        if (MyApplication.getInstance().getShowAds()) {
            binding.ads.adView.setVisibility(View.VISIBLE);
            // Loads a banner only when ads are enabled.
            binding.ads.adView.loadAd(AdRequestGetter.getAdRequest());
        } else {
            // INVISIBLE keeps the banner's space in the layout.
            binding.ads.adView.setVisibility(View.INVISIBLE);
        }
    }


    private void initSubscribe() {
        // Both subscription kinds report to the same billing listener.
        mSubscribeOld = BillingFactory.getSubscribe(SubscribeType.OLD, this);
        mSubscribeOld.init(mBillingListener);

        mSubscribeNew = BillingFactory.getSubscribe(SubscribeType.NEW, this);
        mSubscribeNew.init(mBillingListener);
    }

    private void initPurchases() {
        // Any previous purchase object is released before a new one replaces it.
        purchasesRelease();

        purchasesNoAd = BillingFactory.getPurchases(this);
        purchasesNoAd.init(mBillingListener);
    }

    private void subscribeRelease() {
        // Only the old one is checked because initSubscribe creates the two together.
        if (mSubscribeOld != null) {
            mSubscribeOld.release();
            mSubscribeNew.release();
        }
    }

    private void purchasesRelease() {
        if (purchasesNoAd != null)
            purchasesNoAd.release();
    }

    /**
     * Same three calls initRewarded makes when ads are off.
     */
    private void consumersSubscribe() {
        binding.hintBtn.disableCounter();
        binding.bombBtn.disableCounter();
        binding.wandBtn.disableCounter();
    }

    private void rewardedRelease() {
        // Only drops the references.
        if (mRewardedHint != null) {
            mRewardedHint = null;
            mRewardedBomb = null;
            mRewardedWand = null;
            mRewardedOffer = null;
        }
    }

    private void initRewarded() {
        // Ads on builds one rewarded object per tool and one for the offer; ads off disables the
        // counters instead.
        if (MyApplication.getInstance().getShowAds()) {
            mRewardedHint = RewardedFactory.getRewarded(this, mRewardedListener, RewardedType.HINT);
            mRewardedBomb = RewardedFactory.getRewarded(this, mRewardedListener, RewardedType.BOMB);
            mRewardedWand = RewardedFactory.getRewarded(this, mRewardedListener, RewardedType.MAGIC_WAND);
            mRewardedOffer = RewardedFactory.getRewarded(this, mRewardedListener, RewardedType.OFFER);
        } else {
            binding.hintBtn.disableCounter();
            binding.bombBtn.disableCounter();
            binding.wandBtn.disableCounter();
        }
    }

    private final BillingListener mBillingListener = new BillingListenerAdapter() {

        @Override
        public void onSubscribedInitialized(boolean isSubscribed, SubscribeType type, String skuId) {
            // Only a positive subscription changes state; false leaves ads as they are.
            if (isSubscribed) {
                MyApplication.getInstance().setShowAds(false);
                initAds();

                consumersSubscribe();
            }
        }

        @Override
        public void onPurchasesInitialized() {
            // No flag is checked here: this callback always turns ads off, hides the banner and
            // disables the counters.
            MyApplication.getInstance().setShowAds(false);
            initAds();

            consumersSubscribe();
        }
    };

    private final RewardedListener mRewardedListener = new RewardedListenerAdapter() {

        @Override
        public void onRewardedComplete(RewardedType type) {
            super.onRewardedComplete(type);
            // Each completion is logged with the reward type and picture.
            new FlurryLogSend().consumeBuy(type.toString(), imageModel.getPicName());

            switch (type) {
                // Refill pattern for each tool: reset its timer, add its recharge value, then
                // toast that amount over the palette.
                case HINT:
                    binding.hintBtn.timerReset();
                    binding.hintBtn.incCount(binding.hintBtn.getRewardedRechargeValue());
                    mRewardedHint.showToast(palette, binding.hintBtn.getRewardedRechargeValue());
                    break;
                case BOMB:
                    binding.bombBtn.timerReset();
                    binding.bombBtn.incCount(binding.bombBtn.getRewardedRechargeValue());
                    mRewardedBomb.showToast(palette, binding.bombBtn.getRewardedRechargeValue());
                    break;
                case MAGIC_WAND:
                    binding.wandBtn.timerReset();
                    binding.wandBtn.incCount(binding.wandBtn.getRewardedRechargeValue());
                    mRewardedWand.showToast(palette, binding.wandBtn.getRewardedRechargeValue());
                    break;
                // The offer reward goes to the hint button, using the offer's badge value, and
                // restarts the offer timer.
                case OFFER:
                    binding.hintBtn.timerReset();
                    binding.hintBtn.incCount(binding.offerLayout.getBadgeValue());
                    binding.offerLayout.setRewardedAdReady(false);
                    binding.offerLayout.startShowTimerAfterRewarded();

                    mRewardedOffer.showToast(palette, binding.offerLayout.getBadgeValue());
                    break;
            }
        }

        @Override
        public void showCanceledRewardedDialog(RewardedType type) {
            super.showCanceledRewardedDialog(type);
            // A cancelled offer video is logged and also restarts the offer timer.
            if (type == RewardedType.OFFER) {
                new FlurryLogSend().offerCancel(imageModel.getPicName(), type.toString());

                binding.offerLayout.setRewardedAdReady(false);
                binding.offerLayout.startShowTimerAfterRewarded();
            }

            // The cancel dialog is shown for every type.
            RewardedCancelDialog.createDialog()
                    .setRewardedType(type)
                    .show(ColoringActivity.this);
        }

        @Override
        public void showVideoNotReadyDialog(RewardedType type) {
            super.showVideoNotReadyDialog(type);
            // Shown when a video was asked for before one was loaded.
            RewardedNotReadyDialog.createDialog()
                    .show(ColoringActivity.this);
        }
    };


    private final ColoringListener mColoringListener = new ColoringListenerAdapter() {

        @Override
        public void onAllColorsDisabled() {
            super.onAllColorsDisabled();
            // The base class reports that no colors are left; this ends the picture.
            endGame();
        }

        @Override
        public void onOneColorDisabled() {
            super.onOneColorDisabled();
            Sound.getInstance(getApplicationContext()).playSound(SoundType.COLOR_WIN);
        }

        @Override
        public void onColoringFirstStart() {
            super.onColoringFirstStart();
            Analytics.getInstance(ColoringActivity.this, new FlurryLogSend()).startNewPicture();

        }

        @Override
        public void onColoringStart() {
            super.onColoringStart();
            // The loading overlay is removed once coloring starts.
            findViewById(R.id.loadingBack).setVisibility(View.GONE);
        }

        @Override
        public void hitPoint(ItemStuff item, PointF point, boolean isEnd) {
            super.hitPoint(item, point, isEnd);
            // Applied hits only; isEnd calls do nothing here. Hint is not decremented here because
            // the consume click already does it.
            if (!isEnd) {
                switch ((ConsumeType) item) {

                    case HINT:
                        break;
                    case BOMB:
                        binding.bombBtn.decCount();
                        new VibrationUtils(ColoringActivity.this).vibrate();

                        // Margins center the splash on the hit: point.x 300 with a width of 80
                        // gives a leftMargin of 260.
                        mBombHitSplashLParams.leftMargin = (int) (point.x - binding.bombHitSplash.getWidth() / 2);
                        mBombHitSplashLParams.topMargin = (int) (point.y - binding.bombHitSplash.getHeight() / 2);
                        binding.bombHitSplash.setLayoutParams(mBombHitSplashLParams);
                        // Same animation set each time; its listener shows and hides the splash.
                        binding.bombHitSplash.startAnimation(mAnimationSet);

                        break;
                    case MAGIC_WAND:
                        binding.wandBtn.decCount();
                        break;
                }
            }
        }

        @Override
        public void onZoneColored(ItemStuff item) {
            super.onZoneColored(item);

            // Offer readiness follows whether the offer video is loaded, checked on each colored
            // zone.
            if (mRewardedOffer != null) {
                binding.offerLayout.setRewardedAdReady(mRewardedOffer.isVideoLoaded());
                binding.offerLayout.coloredZoneOfPicture();
            }
        }

        @Override
        public void getCountOfZoneGroups(int count) {
            super.getCountOfZoneGroups(count);
            // The bar counts zone groups, so 12 colored groups out of 30 fill it 12 of 30.
            binding.coloringProgressLayout.coloringProgressBar.setMax(count);
        }

        @Override
        public void getCountOfColoredZoneGroups(int count) {
            super.getCountOfColoredZoneGroups(count);
            binding.coloringProgressLayout.coloringProgressBar.setProgress(count);
        }

        @Override
        public void getMainColorOfPicture(int color) {
            super.getMainColorOfPicture(color);
            ImageModelCustom model = (ImageModelCustom) imageModel;

            // Layer 1 of the progress drawable is tinted; SRC_IN keeps its shape and swaps in the
            // color.
            LayerDrawable progressBarDrawableColor = (LayerDrawable) binding.coloringProgressLayout.coloringProgressBar
                    .getProgressDrawable();
            Drawable d = progressBarDrawableColor.getDrawable(1);

            // The tint uses the model's main color, not the color passed to this callback.
            d.setColorFilter(model.getMainColor(), PorterDuff.Mode.SRC_IN);

            binding.offerLayout.setOfferMainColor(model.getMainColor());
        }

        @Override
        public void buttonZoomVisibility(boolean isBackFromFullZoom) {
            super.buttonZoomVisibility(isBackFromFullZoom);

            // Early returns skip the update when the zoom button already has the target
            // visibility.
            if (isBackFromFullZoom) {
                if (binding.zoomBtn.getRoot().getVisibility() == View.VISIBLE)
                    return;
                binding.zoomBtn.getRoot().setVisibility(View.VISIBLE);
                binding.zoomBtn.getRoot().setClickable(true);

            } else {

                if (binding.zoomBtn.getRoot().getVisibility() == View.INVISIBLE)
                    return;

                binding.zoomBtn.getRoot().setVisibility(View.INVISIBLE);
                binding.zoomBtn.getRoot().setClickable(false);
            }
        }

        @Override
        public void setSelectedState(ItemStuff item, boolean isSelected) {
            super.setSelectedState(item, isSelected);

            // Only bomb and wand set a message; hint keeps this initial value.
            String msgText = "";

            switch ((ConsumeType) item) {

                case HINT:
                    binding.hintBtn.setSelectedState(isSelected);
                    break;
                case BOMB:
                    msgText = getResources().getString(R.string.bomb_selected);
                    binding.bombBtn.setSelectedState(isSelected);
                    break;
                case MAGIC_WAND:
                    msgText = getResources().getString(R.string.wand_selected);
                    binding.wandBtn.setSelectedState(isSelected);
                    break;
            }

            // Deselecting cancels any tool toast; selecting shows the message over the palette.
            if (!isSelected)
                ToastCustom.getInstance(getApplicationContext()).cancelToast();

            if (isSelected)
                ToastCustom.getInstance(getApplicationContext())
                        .showToast(msgText, palette);
        }
    };

    private final ConsumeListener mConsumeListener = new ConsumeListenerAdapter() {

        // Taps go through one gate: any count left, or ads off, uses the tool; otherwise a
        // rewarded video is offered.
        @Override
        public void onConsumeViewClick(ConsumeType type, int countBg, boolean callback) {
            super.onConsumeViewClick(type, countBg, callback);
            Sound.getInstance(getApplicationContext()).playSound(SoundType.CLICK);
            // An open offer is cancelled on any tool tap.
            binding.offerLayout.offerCancel();

            if (countBg > 0
                    || !MyApplication.getInstance().getShowAds()) {

                switch (type) {

                    case HINT:
                        // callback true passes the hint to the base class and spends one here;
                        // false only asks the player to choose a color.
                        if (callback) {
                            ColoringActivity.this.onConsumeClick(type,
                                    binding.hintBtn.isEnableCounter(), binding.hintBtn.getCurrentBadgeValue());
                            binding.hintBtn.decCount();

                            ToastCustom.getInstance(getApplicationContext())
                                    .showToast(getResources().getString(R.string.hint_find_color),
                                            palette);
                        } else {
                            ToastCustom.getInstance(getApplicationContext())
                                    .showToast(getResources().getString(R.string.hint_choose_color),
                                            palette);
                        }
                        break;
                    case BOMB:
                        // Bomb and wand counts drop later, in hitPoint, when the tool actually
                        // lands.
                        ColoringActivity.this.onConsumeClick(type,
                                binding.bombBtn.isEnableCounter(), binding.bombBtn.getCurrentBadgeValue());
                        break;
                    case MAGIC_WAND:
                        ColoringActivity.this.onConsumeClick(type,
                                binding.wandBtn.isEnableCounter(), binding.wandBtn.getCurrentBadgeValue());
                        break;
                }
            } else {

                // Reached only with ads on and no count left; a null rewarded object means the tap
                // does nothing.
                switch (type) {

                    case HINT:
                        if (mRewardedHint != null) {
                            mRewardedHint.showRewardedVideo();
                        }
                        break;
                    case BOMB:
                        if (mRewardedBomb != null) {
                            mRewardedBomb.showRewardedVideo();
                        }
                        break;
                    case MAGIC_WAND:
                        if (mRewardedWand != null) {
                            mRewardedWand.showRewardedVideo();
                        }
                        break;
                }
            }
        }
    };

    private final PaletteListener mPaletteListener = new PaletteListener() {
        @Override
        public void onPaletteItemClick(int color, int position, boolean isEnd) {

            // The base class gets the color first; hint becomes usable once a color is picked.
            onColorButtonClick(color);
            binding.hintBtn.setActiveState(true);

            if (!isEnd) {
                Analytics.getInstance(ColoringActivity.this, new FlurryLogSend())
                        .firstColorInPalette(imageModel.getPicName(), position + 1);

                Sound.getInstance(getApplicationContext()).playSound(SoundType.CLICK);
                // Offer readiness is refreshed on each real palette click, as on each colored
                // zone.
                if (mRewardedOffer != null) {
                    binding.offerLayout.setRewardedAdReady(mRewardedOffer.isVideoLoaded());
                    binding.offerLayout.choosePaletteItem();
                }
            }
        }

        @Override
        public void allItemsInactive(boolean isAllInactive) {
            // When every palette item is inactive the hint is turned off.
            binding.hintBtn.setActiveState(!isAllInactive);
        }
    };
}
