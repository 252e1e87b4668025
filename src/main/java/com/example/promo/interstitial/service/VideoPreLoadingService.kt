/*
 * Downloads a list of video URLs into the shared video cache one at a time on the service's worker
 * thread, so later playback can read them from disk. Each intent carries the list under
 * "VIDEO_URL". onHandleIntent hands that list to preCacheVideo, which takes the head, caches it
 * through CacheUtil into the SimpleCache from VideoCache, and then calls itself on the shortened
 * list. A progress listener sets InterstitialController.loading to true once a video reports 100
 * percent. onDestroy cancels the current caching job, and a cancelled job keeps the next URL from
 * starting.
 */
package com.example.promo.interstitial.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.example.promo.R
import com.example.promo.interstitial.controller.InterstitialController
import com.example.promo.interstitial.utils.VideoCache
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.exoplayer2.upstream.cache.CacheUtil
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class VideoPreLoadingService : IntentService(VideoPreLoadingService::class.java.simpleName) {

    /**
     * Holds the list from the latest intent, and preCacheVideo removes entries from this same list
     * as it goes.
     */
    private var videosList: ArrayList<String>? = null
    private var simpleCache: SimpleCache? = null
    private var actionUrl: String? = null
    /**
     * Set at the start of each intent, before preCacheVideo uses it to build the data source.
     */
    private lateinit var mContext: Context
    /**
     * Replaced for each URL, and read after each one to decide whether to continue.
     */
    private var cachingJob: Job? = null

    override fun onHandleIntent(intent: Intent?) {
        mContext = applicationContext
        // The same cache the dialog's player reads, so bytes fetched here serve later playback.
        simpleCache = VideoCache.getSDownloadCache()
        if (intent != null) {
            videosList = intent.extras?.getStringArrayList("VIDEO_URL")
            actionUrl = intent.extras?.getString("ACTION_URL")
            // An absent or empty list makes the intent do nothing.
            if (videosList?.isNotEmpty() == true)
                videosList?.let {
                    preCacheVideo(it)
                }
        }
    }

    // Caches the first URL of the list, then continues with the remaining ones.
    private fun preCacheVideo(videosList: ArrayList<String>) {
        var videoUrl: String? = null;
        if (videosList.isNotEmpty()) {
            videoUrl = videosList[0]
            // Removing the head changes the caller's list, so each call sees one URL fewer; three
            // URLs give three cache calls and a fourth call that finds the list empty and returns.
            videosList.removeAt(0)
        }

        // A blank entry ends the chain, and the URLs after it are not cached.
        if (videoUrl != null && !videoUrl.isBlank()) {
            val dataSpec = DataSpec(Uri.parse(videoUrl))
            val defaultCacheKeyFactory = CacheUtil.DEFAULT_CACHE_KEY_FACTORY
            val progressListener = object : CacheUtil.ProgressListener {
                override fun onProgress(
                    requestLength: Long,
                    bytesCached: Long,
                    newBytesCached: Long
                ) {
                    // Share of the requested length already cached, for example 5,000,000 of
                    // 10,000,000 bytes gives 50.0.
                    val downloadPercentage: Double = (bytesCached * 100.0
                            / requestLength)
                    // The flag is only ever set to true here, never back to false.
                    if (downloadPercentage >= 100)
                        InterstitialController.loading = true;
                    Log.d("VideoPreLoadingService", "downloadPercentage = $downloadPercentage")
                }
            }
            // Built per URL with the app name in the user agent, and CacheUtil uses it to fetch
            // bytes not yet in the cache.
            val dataSource = DefaultDataSourceFactory(
                mContext,
                Util.getUserAgent(
                    this,
                    getString(R.string.app_name)
                )
            ).createDataSource()

            // Caching runs on an IO coroutine that this intent's worker thread waits for, so the
            // service stays until the list is cached and intents take turns. The next URL starts
            // only after this one finishes, unless onDestroy cancelled the job.
            runBlocking {
                cachingJob = launch(Dispatchers.IO) {
                    cacheVideo(
                        dataSpec,
                        defaultCacheKeyFactory,
                        dataSource,
                        progressListener
                    )
                }
            }
            // Goes on with the rest of the list only if the job was not cancelled.
            if (cachingJob?.isCancelled == false) preCacheVideo(videosList)


        }
    }

    private fun cacheVideo(
        dataSpec: DataSpec,
        defaultCacheKeyFactory: CacheKeyFactory,
        dataSource: DataSource,
        progressListener: CacheUtil.ProgressListener
    ) {
        // A failed download is only logged, so the job completes normally and the next URL is
        // still tried.
        try {
            CacheUtil.cache(
                dataSpec,
                simpleCache,
                defaultCacheKeyFactory,
                dataSource,
                progressListener,
                null
            )
        } catch (e: Exception) {
            Log.d("VideoPreLoadingService", "Exception: " + e.message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks the job cancelled, so preCacheVideo does not move on to another URL.
        cachingJob?.cancel()
    }
}
