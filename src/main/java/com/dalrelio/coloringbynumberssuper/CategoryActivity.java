/*
 * Runs the category screen: a top slider, a tab strip over a pager of pictures, and a banner ad.
 * onCreate builds the views and loads picture data, either reusing the models held by
 * MyApplication or parsing them in the background first. onStart then rebuilds the billing
 * clients, the banner and the rewarded ad, and onResume asks the promo service whether the slider
 * should get promo pages. A tapped picture is stored in imageModel; a rewarded picture opens only
 * after its video completes while ads are on. Billing callbacks turn ads off app-wide through
 * MyApplication and re-run initAds, and returning from the coloring screen tries the custom
 * interstitial.
 */
package com.dalrelio.coloringbynumberssuper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.promo.RetrofitCustom.NetworkService;
import com.example.promo.RetrofitCustom.Service;
import com.example.promo.interstitial.controller.InterstitialController;
import com.example.promo.interstitial.data.model.Interstitial;
import com.example.promo.interstitial.listener.InterstitialListenerAdapter;
import com.example.promo.interstitial.ui.fragment.InterstitialDialog;
import com.example.promo.interstitial.ui.viewmodel.InterstitialViewModel;
import com.example.promo.interstitial.utils.ResultWrapper;
import com.example.promo.model.PromoModel;
import com.example.promo.model.PromoModelCallback;
import com.flurry.android.FlurryAgent;
import com.google.android.material.tabs.TabLayout;
import com.braveren.coloringlib.model.ImageModel;
import com.dalrelio.coloringbynumberssuper.ads.AdRequestGetter;
import com.dalrelio.coloringbynumberssuper.ads.interstitial.InterstitialManager;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.RewardedCore;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.RewardedFactory;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.RewardedType;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.listener.RewardedListener;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.listener.RewardedListenerAdapter;
import com.dalrelio.coloringbynumberssuper.billing.BillingCore;
import com.dalrelio.coloringbynumberssuper.billing.BillingFactory;
import com.dalrelio.coloringbynumberssuper.billing.listener.BillingListener;
import com.dalrelio.coloringbynumberssuper.billing.listener.BillingListenerAdapter;
import com.dalrelio.coloringbynumberssuper.billing.purchases.PurchaseDialog;
import com.dalrelio.coloringbynumberssuper.billing.subscribe.SubscribeType;
import com.dalrelio.coloringbynumberssuper.category.CategoryImageListener;
import com.dalrelio.coloringbynumberssuper.category.CategoryPagerAdapter;
import com.dalrelio.coloringbynumberssuper.databinding.ActivityCategoryBinding;
import com.dalrelio.coloringbynumberssuper.dialog.RewardedCancelDialog;
import com.dalrelio.coloringbynumberssuper.dialog.RewardedNotReadyDialog;
import com.dalrelio.coloringbynumberssuper.model.ImageModelCustom;
import com.dalrelio.coloringbynumberssuper.notification.AlarmHelper;
import com.dalrelio.coloringbynumberssuper.sound.Sound;
import com.dalrelio.coloringbynumberssuper.sound.SoundType;
import com.dalrelio.coloringbynumberssuper.toppager.TopPagerAdapter;
import com.dalrelio.coloringbynumberssuper.util.ConsentAd;
import com.dalrelio.coloringbynumberssuper.util.ToolsManagerCustom;
import com.dalrelio.coloringbynumberssuper.util.XMLParser;

import hotchemi.android.rate.AppRate;

import java.util.HashMap;
import java.util.Map;

public class CategoryActivity extends AppCompatActivity implements CategoryImageListener {

    /**
     * Days since install handed to the rate prompt in initRateMe, together with the launch count
     * below.
     */
    private static final int RATE_ME_DAYS = 3;

    private static final int RATE_ME_LAUNCHES = 3;

    /**
     * Request code for the coloring screen; onActivityResult checks it to decide whether to try
     * the custom interstitial after the user comes back.
     */
    private static final int TAG_INTERSTITIAL_CUSTOM = 123;

    private CategoryPagerAdapter pagerAdapter;

    /**
     * Picture picked in onImageClick, kept so the rewarded-complete callback can still open it
     * later; startColoringActivity passes it on through MyApplication.
     */
    private ImageModel imageModel;

    /**
     * Top slider adapter; initAds switches it to its subscribed state and promoInit adds promo
     * pages, and each then refreshes the slider indicator.
     */
    private TopPagerAdapter mImageSliderAdapter;

    //custom interstitial
    private InterstitialViewModel mInterstitialViewModel;

    /**
     * Background picture loader, kept so a repeat of initPictures or onDestroy can cancel a load
     * that is still running.
     */
    private XMLParser xmlParser;
    /**
     * Promo request client; topPagerNetworkCheck replaces it on every resume and promoInit clears
     * it once promo items arrive.
     */
    private Service networkService;

    private ActivityCategoryBinding binding;

    private RewardedCore mRewardedPictureOpen;

    /**
     * Shared by all three billing clients. Any confirmed subscription or purchase turns ads off
     * for the whole app and re-runs initAds so the banner hides at once; a subscription report
     * with subscribed false changes nothing.
     */
    private final BillingListener mBillingListener = new BillingListenerAdapter() {
        @Override
        public void onSubscribedInitialized(boolean subscribed, SubscribeType type, String subscribeId) {
            if (subscribed) {
                MyApplication.getInstance().setShowAds(false);
                initAds();
            }
        }

        @Override
        public void onPurchasesCallback() {
            MyApplication.getInstance().setShowAds(false);
            initAds();
            // Only a fresh purchase shows the thank-you toast; the initialization callbacks switch
            // ads off silently.
            showToast(getString(R.string.purchase_text));
        }

        @Override
        public void onPurchasesInitialized() {
            MyApplication.getInstance().setShowAds(false);
            initAds();
        }
    };

    /**
     * The two subscription clients (OLD and NEW types) and the no-ads purchase client are
     * recreated on each onStart and released before recreation and in onDestroy.
     */
    private BillingCore mSubscribeOld;
    private BillingCore mSubscribeNew;
    private BillingCore purchasesNoAd;

    private static final boolean SUBSCRIBE_DEBUG = false;

    /**
     * Only a completed video opens the picture saved in imageModel; a cancelled or unready video
     * shows a dialog and leaves the screen as it is.
     */
    private final RewardedListener mRewardedListener = new RewardedListenerAdapter(){
        @Override
        public void onRewardedComplete(RewardedType type) {
            super.onRewardedComplete(type);
            startColoringActivity();
        }

        @Override
        public void showCanceledRewardedDialog(RewardedType type) {
            super.showCanceledRewardedDialog(type);
            RewardedCancelDialog.createDialog()
                    .setRewardedType(type)
                    .show(CategoryActivity.this);
        }

        @Override
        public void showVideoNotReadyDialog(RewardedType type) {
            super.showVideoNotReadyDialog(type);
            RewardedNotReadyDialog.createDialog().show(CategoryActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The interstitial view model is observed first so any data it delivers starts
        // pre-caching; initTopPager runs before initConsent, whose callback calls initAds, which
        // may update the slider.
        initViewModel();
        initRateMe();
        initTopPager();
        initPictures();
        initInterstitial();
        initConsent();
        // AlarmHelper receives this activity's lifecycle events as an observer.
        getLifecycle().addObserver(AlarmHelper.getInstance(getApplicationContext()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start: initSubscribe and initPurchases release earlier clients before
        // creating new ones, and the rewarded ad is rebuilt with this activity.
        initSubscribe();
        initPurchases();
        initAds();
        initRewarded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume asks the promo endpoint again; promo pages are added only when the reply
        // holds at least one item.
        topPagerNetworkCheck();
    }

    @Override
    protected void onDestroy() {
        // Cancels a picture load still running when the activity goes away.
        if (xmlParser != null) {
            xmlParser.cancel(true);
        }
        rewardedRelease();
        subscribeRelease();
        purchasesRelease();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The no-ads purchase client sees the result first; the base class gets only results the
        // client reports as not handled.
        if (!purchasesNoAd.handelResult(requestCode, resultCode, data)){
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Checked apart from the billing step: returning from the coloring screen with this
        // request code tries the custom interstitial.
        if (requestCode == TAG_INTERSTITIAL_CUSTOM){
            showCustomInterstitial();
        }
    }

    @Override
    public void onImageClick(ImageModelCustom imageModel, String categoryID) {
        Sound.getInstance(getApplicationContext()).playSound(SoundType.CLICK);
        Map<String, String> parameters = new HashMap<>();
        // The event value joins category and picture name, e.g. category "3" and picture "cat"
        // give "3_cat".
        parameters.put("category_picId", categoryID + "_" + imageModel.getPicName());
        FlurryAgent.logEvent("Category_Image_Click", parameters);
        this.imageModel = imageModel;

        // A rewarded picture needs a video only while ads are on; after a subscription or purchase
        // it opens directly.
        if (imageModel.isRewarded() && MyApplication.getInstance().getShowAds()) {
            mRewardedPictureOpen.showRewardedVideo();
        } else {
            startColoringActivity();
        }
    }

    @Override
    public void onTopPagerSubscribeClick() {
        showSubscribeDialog();
    }

    @Override
    public void onShareClick() {
        Sound.getInstance(getApplicationContext()).playSound(SoundType.CLICK);
        share();
    }

    @Override
    public void onRateClick() {
        Sound.getInstance(getApplicationContext()).playSound(SoundType.CLICK);
        rate();
    }

    @Override
    public void onPromoClick(String packageId) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("promo_tag", packageId);
        FlurryAgent.logEvent("Top_Pager_Promo_Click", parameters);
        Sound.getInstance(getApplicationContext()).playSound(SoundType.CLICK);
        showMarket(packageId);
    }

    /**
     * Each successful interstitial data result starts the caching service for that interstitial;
     * other statuses are ignored. The observer is bound to this activity's lifecycle.
     */
    private void initViewModel(){
        mInterstitialViewModel = InterstitialController.getInterstitialViewModel(this);
        mInterstitialViewModel.getLiveData().observe(this, resultWrapper -> {
            if (resultWrapper.getStatus() == ResultWrapper.Status.SUCCESS) {
                startPreLoadingService(resultWrapper.getDataG());
            }
        });
    }

    private void startPreLoadingService(Interstitial interstitial){
        InterstitialController.startCachingService(CategoryActivity.this, interstitial);
    }

    /**
     * Shows the custom interstitial only when the controller allows it, ads are on and a media
     * link exists. Closing it records the time and requests new interstitial data, which the
     * observer in initViewModel then pre-caches.
     */
    private void showCustomInterstitial(){
        if (!InterstitialController.isShow())
            return;

        if (MyApplication.getInstance().getShowAds() && InterstitialController.getMediaLink() != null) {
            new InterstitialDialog.Builder()
                    .mediaUrl(InterstitialController.getMediaLink())
                    .listener(new InterstitialListenerAdapter() {
                        @Override
                        public void onAdClosed() {
                            InterstitialController.saveCurrentTime();
                            if (mInterstitialViewModel != null)
                                mInterstitialViewModel.loadInterstitialData("com.dalrelio.coloringbynumberssuper");
                        }

                        @Override
                        public void onAdClick(String url) {
                            // Opens the ad's link with whatever app handles ACTION_VIEW for that
                            // URL.
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }

                        @Override
                        public void onAdOpened() {
                        }
                    })
                    .build()
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Parsed data is kept in MyApplication, so once models are there, later creations build the
     * pager and tabs at once. On a fresh parse both are set up only in the callback, after models
     * and tabs are stored.
     */
    private void initPictures() {
        if (MyApplication.getInstance().getImageModels() == null) {
            // Cancels an older parse before a new one starts.
            if (xmlParser != null) {
                xmlParser.cancel(true);
            }
            xmlParser = new XMLParser(this, (categories, tabs) -> {
                MyApplication.getInstance().setImageModels(categories);
                MyApplication.getInstance().setCategoryTabs(tabs);
                initViewPager();
                initTabs();
            });
            // Runs on the shared thread pool rather than the serial default, so it does not wait
            // behind other AsyncTasks.
            xmlParser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            initViewPager();
            initTabs();
        }
    }

    /**
     * Obtains the InterstitialManager instance with this activity, only while ads are on.
     */
    private void initInterstitial(){
        if (MyApplication.getInstance().getShowAds()) {
            InterstitialManager.getInstance(this);
        }
    }

    private void initRateMe() {
        AppRate.with(this)
                .setInstallDays(RATE_ME_DAYS)
                .setLaunchTimes(RATE_ME_LAUNCHES)
                .monitor();
    }

    /**
     * Reached from onStart, the billing callbacks and the consent callback, so it runs many times.
     * With ads on it shows the banner and loads a new request; otherwise it hides the banner
     * (INVISIBLE keeps its space) and marks the slider as subscribed.
     */
    private void initAds() {
        if (MyApplication.getInstance().getShowAds()) {
            binding.ads.adView.setVisibility(View.VISIBLE);
            binding.ads.adView.loadAd(AdRequestGetter.getAdRequest());
        } else {
            binding.ads.adView.setVisibility(View.INVISIBLE);
            if (mImageSliderAdapter != null) {
                mImageSliderAdapter.subscribed();
                binding.infiniteSlider.updateIndicator();
            }
        }
    }

    private void initConsent() {
        // initAds is handed to ConsentAd as its callback.
        new ConsentAd(this::initAds).init(this);
    }

    private void initTopPager() {
        mImageSliderAdapter = new TopPagerAdapter(getSupportFragmentManager());
        binding.infiniteSlider.setAdapter(mImageSliderAdapter);
    }

    private void initViewPager() {
        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
    }

    /**
     * When offline, the tabs jump to the position the pager adapter reports for offline pictures;
     * getTabAt gives null for an out-of-range position, which is then skipped.
     */
    private void initTabs() {
        binding.tabs.setupWithViewPager(binding.viewPager, true);
        if (!isOnline()) {
            TabLayout.Tab tab = binding.tabs.getTabAt(pagerAdapter.getOfflineTabPosition());
            if (tab != null) {
                tab.select();
            }
        }
    }

    /**
     * A connection that is still being set up counts as online.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * A new client is made on every call; only a reply with a non-empty item list triggers
     * promoInit, and a failure leaves the slider unchanged.
     */
    private void topPagerNetworkCheck() {
        networkService = new NetworkService();
        networkService.initRetrofit(this, Constants.PROMO_URL, new PromoModelCallback() {
            @Override
            public void getPromoModels(PromoModel promoModel) {
                if (promoModel.getItems().size() != 0) {
                    promoInit();
                }
            }

            @Override
            public void loadPromoFailed(String error) {
            }
        });
    }

    private void promoInit() {
        if (mImageSliderAdapter != null) {
            mImageSliderAdapter.promoInit();
            binding.infiniteSlider.updateIndicator();
        }
        // Drops the client reference once the promo pages are in place.
        networkService = null;
    }

    /**
     * The picture reaches ColoringActivity through MyApplication, not the intent; the request code
     * makes its return trigger showCustomInterstitial.
     */
    private void startColoringActivity() {
        Intent intent = new Intent(this, ColoringActivity.class);
        MyApplication.getInstance().setImageModel(imageModel);
        startActivityForResult(intent, TAG_INTERSTITIAL_CUSTOM);
    }

    private void share() {
        FlurryAgent.logEvent("Top_Pager_Category_Share_Click");
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareSubject = getString(R.string.share_subject);
        // Message text, a space, then the store prefix followed by this app's package name.
        String shareBody = getString(R.string.share_body)
                + " " + getString(R.string.market_url_details_prefix)
                + getPackageName();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
    }

    private void rate() {
        FlurryAgent.logEvent("Top_Pager_Category_Rate_Click");
        new ToolsManagerCustom(this).setAppCompatActivity(this)
                .rate();
    }

    private void showMarket(String packageId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the store page for the given package id through the market scheme.
        intent.setData(Uri.parse("market://details?id=" + packageId));
        startActivity(intent);
    }

    /**
     * Releases the previous pair first, then creates and starts one client per subscription type,
     * both reporting to mBillingListener.
     */
    private void initSubscribe() {
        subscribeRelease();
        mSubscribeOld = BillingFactory.getSubscribe(SubscribeType.OLD, this);
        mSubscribeOld.init(mBillingListener);

        mSubscribeNew = BillingFactory.getSubscribe(SubscribeType.NEW, this);
        mSubscribeNew.init(mBillingListener);
    }

    private void initPurchases() {
        purchasesRelease();
        purchasesNoAd = BillingFactory.getPurchases(this);
        purchasesNoAd.init(mBillingListener);
    }

    /**
     * mSubscribeNew is released under the mSubscribeOld check because initSubscribe creates the
     * two together.
     */
    private void subscribeRelease() {
        if (mSubscribeOld != null) {
            mSubscribeOld.release();
            mSubscribeNew.release();
        }
    }

    private void purchasesRelease() {
        if (purchasesNoAd != null) {
            purchasesNoAd.release();
        }
    }

    private void showToast(final String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 0); //show message to top of the screen
        toast.show();
    }

    /**
     * The dialog shows the no-ads purchase price; confirming logs the click and starts that
     * purchase from this activity.
     */
    private void showSubscribeDialog() {
        PurchaseDialog.getNewInstance(purchasesNoAd.getPrice())
                .setSubscribeDialogListener(() -> {
                    FlurryAgent.logEvent("Subscribe_Click");
                    purchasesNoAd.purchase(this);
                })
                .show(this);
    }

    /**
     * Only drops the reference; onStart builds the rewarded object again.
     */
    private void rewardedRelease() {
        if (mRewardedPictureOpen != null) {
            mRewardedPictureOpen = null;
        }
    }

    /**
     * Replaced on every onStart; onImageClick depends on it for rewarded pictures.
     */
    private void initRewarded() {
        mRewardedPictureOpen = RewardedFactory.getRewarded(this,
                mRewardedListener, RewardedType.PICTURE_OPEN);
    }
}
