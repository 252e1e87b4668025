package com.example.promo.interstitial.utils

import android.content.Context
import java.io.File

import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

object VideoCache {
    /**
     * 100 * 1024 * 1024 = 104857600 bytes (100 MiB) before least recently used entries are
     * evicted.
     */
    private const val maxCacheSize: Long = 100 * 1024 * 1024
    private var sDownloadCache: SimpleCache? = null
    private var leastRecentlyUsedCacheEvictor: LeastRecentlyUsedCacheEvictor? = null
    private var exoDatabaseProvider: ExoDatabaseProvider? = null


    fun getSDownloadCache(): SimpleCache? = sDownloadCache
    fun setSDownloadCache(sDownloadCache: SimpleCache?) {
        VideoCache.sDownloadCache = sDownloadCache
    }

    fun getLeastRecentlyUsedCacheEvictor(): LeastRecentlyUsedCacheEvictor? = leastRecentlyUsedCacheEvictor
    fun setLeastRecentlyUsedCacheEvictor(leastRecentlyUsedCacheEvictor: LeastRecentlyUsedCacheEvictor?) {
        VideoCache.leastRecentlyUsedCacheEvictor = leastRecentlyUsedCacheEvictor
    }

    fun getExoDatabaseProvider(): ExoDatabaseProvider? = exoDatabaseProvider

    fun setExoDatabaseProvider(exoDatabaseProvider: ExoDatabaseProvider?) {
        VideoCache.exoDatabaseProvider = exoDatabaseProvider
    }

    /**
     * Fills only the fields that are still null, so repeat calls keep the existing objects. Read
     * the cache afterwards via getSDownloadCache.
     */
    @JvmStatic
    fun init(context: Context) {
        if (leastRecentlyUsedCacheEvictor == null) leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(
            maxCacheSize
        )
        if (exoDatabaseProvider == null) exoDatabaseProvider = ExoDatabaseProvider(context)
        // Created last because it needs the evictor and database provider set above; the null
        // check keeps a second SimpleCache from being opened on the same directory, which the
        // library rejects while the first is live. The cache has a folder of its own, since it
        // deletes every file in its folder that it did not write.
        if (sDownloadCache == null) sDownloadCache =
            SimpleCache(
                File(context.cacheDir, "video"),
                leastRecentlyUsedCacheEvictor,
                exoDatabaseProvider,
            )
    }

}
