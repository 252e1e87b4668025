/*
 * Shows a full-screen dialog that plays one video from a URL with ExoPlayer, reading through the
 * shared video cache, and reports open, click and close to a listener. When it is created through
 * Builder or newInstance, it reads the listener, format and URL from its arguments. After
 * recreation it reads them back from saved state under the same keys. Once the activity exists,
 * initPlayer builds the player, and initCallback wires the clicks and starts a five-second
 * countdown that ends by showing the close button. Playback follows resume and pause, and
 * onDestroy stops the timer, releases the player and reports the close.
 */
package com.example.promo.interstitial.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.example.promo.R
import com.example.promo.interstitial.controller.InterstitialController
import com.example.promo.interstitial.data.model.InterstitialFormat
import com.example.promo.interstitial.listener.InterstitialListener
import com.example.promo.interstitial.utils.VideoCache
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util

class InterstitialDialog : DialogFragment() {
    /**
     * Null when no listener was given, and every callback is called null-safely, so nothing is
     * reported then.
     */
    private var listener: InterstitialListener? = null
    private var mediaUrl: String? = null
    private var mediaFormat: InterstitialFormat? = null
    private var simpleExoPlayer: SimpleExoPlayer? = null
    private var simpleCache: SimpleCache? = null
    private var cacheDataSourceFactory: CacheDataSourceFactory? = null
    /**
     * Cancelled in onDestroy, so its ticks do not reach a view that is gone.
     */
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onStart also stretches the window to match the parent in both directions.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
        // A fresh instance reads the values newInstance put into its arguments, while a recreated
        // one reads the copy written by onSaveInstanceState.
        if (savedInstanceState == null) {
            arguments?.let { onInitInstance(it) }
        } else {
            onRestoreInstanceState(savedInstanceState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.interstitial_dialog, container, false)
    }

    /**
     * initPlayer and initCallback look views up with requireView, so they must run after
     * onCreateView has inflated the layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initPlayer()
        initCallback()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window is sized here, at start, rather than when the fragment is created.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes whenever the dialog returns to the foreground, and onPause pauses it
        // again.
        simpleExoPlayer?.playWhenReady = true
    }

    override fun onPause() {
        super.onPause()
        simpleExoPlayer?.playWhenReady = false
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        simpleExoPlayer?.stop();
        // onAdClosed is sent from onDestroy, so it fires for the close button and for any other
        // destruction of the fragment, including recreation.
        simpleExoPlayer?.release()
        listener?.onAdClosed()
    }

    fun show(supportFragmentManager: FragmentManager) {
        // Always uses the fixed tag "interstitialDialog".
        show(supportFragmentManager, "interstitialDialog")
    }

    private fun onInitInstance(arguments: Bundle) {
        listener = arguments.getParcelable(ARGS_LISTENER)
        mediaFormat = arguments.getSerializable(ARGS_MEDIA_FORMAT) as InterstitialFormat?
        mediaUrl = arguments.getString(ARGS_MEDIA_URL)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same keys as the arguments, so both read paths use the same constants.
        outState.putParcelable(ARGS_LISTENER, listener)
        outState.putSerializable(ARGS_MEDIA_FORMAT, mediaFormat)
        outState.putString(ARGS_MEDIA_URL, mediaUrl)
    }

    private fun onRestoreInstanceState(bundle: Bundle?) {
        listener = bundle?.getParcelable<InterstitialListener>(ARGS_LISTENER)
        mediaFormat = bundle?.getSerializable(ARGS_MEDIA_FORMAT) as InterstitialFormat?
        mediaUrl = bundle?.getString(ARGS_MEDIA_URL)
    }

    private fun initPlayer() {

        // Null when the fragment has no context, and every later call on the player is null-safe.
        simpleExoPlayer = context?.let { SimpleExoPlayer.Builder(it).build() }
        simpleCache = VideoCache.getSDownloadCache()
        // Reads through the SimpleCache that VideoPreLoadingService fills and fetches missing
        // bytes over HTTP, and FLAG_IGNORE_CACHE_ON_ERROR sends reads to the network when the
        // cache fails.
        cacheDataSourceFactory = CacheDataSourceFactory(
            simpleCache,
            DefaultHttpDataSourceFactory(
                context?.let {
                    Util.getUserAgent(
                        it,
                        getString(R.string.app_name)
                    )
                }), CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR
        )

        val videoUri = Uri.parse(mediaUrl)
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory!!)
            .createMediaSource(videoUri)


        val pvAdInterstitial = requireView().findViewById<PlayerView>(R.id.pv_ad_interstitial)
        pvAdInterstitial.player = simpleExoPlayer
        simpleExoPlayer?.let {
            it.playWhenReady = true
            // Starts at window 0, position 0, and plays once rather than looping.
            it.seekTo(0, 0)
            it.repeatMode = Player.REPEAT_MODE_OFF
            // Because playWhenReady is already true, playback begins as soon as enough is buffered
            // after prepare.
            it.prepare(mediaSource, true, false)
        }

    }

    private fun initCallback() {
        listener?.onAdOpened()
        // A tap anywhere on the root reports the controller's action URL, not a value stored in
        // this dialog.
        requireView().findViewById<RelativeLayout>(R.id.root).setOnClickListener {
            listener?.onAdClick(InterstitialController.actionUrl)
        }
        // The close button becomes visible only after the countdown, and dismissing leads to
        // onDestroy, which reports the close.
        requireView().findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
        startTimer()

    }

    private fun startTimer() {

        // Runs for five seconds with a tick each second.
        timer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Adding 1000 before the integer division rounds the display up, so 4,300 ms left
                // shows 5 and 800 ms shows 1.
                val timeRemaining = ((millisUntilFinished + 1000) / 1000).toString()
                requireView().findViewById<TextView>(R.id.tv_timer_text).text = timeRemaining
            }

            override fun onFinish() {
                // When the countdown ends, the close button replaces the countdown text.
                requireView().findViewById<ImageView>(R.id.btn_close).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_timer_text).visibility = View.GONE

            }
        }
        timer?.start()

    }

    /**
     * Collects the values for newInstance, and only mediaUrl is required.
     */
    class Builder {
        private var listener: InterstitialListener? = null
        private var mediaUrl: String? = null
        private var mediaFormat: InterstitialFormat? = null

        fun listener(listener: InterstitialListener): Builder {
            this.listener = listener
            return this
        }

        fun mediaUrl(mediaUrl: String): Builder {
            this.mediaUrl = mediaUrl
            return this
        }

        fun mediaFormat(mediaFormat: InterstitialFormat): Builder {
            this.mediaFormat = mediaFormat
            return this
        }

        fun build(): InterstitialDialog {
            // A missing URL fails here, while the format and the listener may stay null.
            if (mediaUrl == null) throw NullPointerException("Url must not be null.")
            return newInstance(mediaFormat, mediaUrl!!, listener)
        }
    }

    companion object {
        private const val ARGS_LISTENER = "ARGS_LISTENER"
        private const val ARGS_MEDIA_FORMAT = "ARGS_MEDIA_FORMAT"
        private const val ARGS_MEDIA_URL = "ARGS_MEDIA_URL"

        fun newInstance(
            mediaFormat: InterstitialFormat?,
            mediaUrl: String,
            listener: InterstitialListener?
        ): InterstitialDialog {
            val interstitialDialog = InterstitialDialog()
            val bundle = Bundle()
            // The listener is stored as a Parcelable so the dialog can rebuild it after
            // recreation. Subclasses of InterstitialListenerAdapter write no fields into the
            // parcel, and after the process was killed read back as one with empty callbacks.
            bundle.putParcelable(ARGS_LISTENER, listener)
            // The format goes in as Serializable and is cast back to InterstitialFormat when read.
            bundle.putSerializable(ARGS_MEDIA_FORMAT, mediaFormat)
            bundle.putString(ARGS_MEDIA_URL, mediaUrl)
            interstitialDialog.arguments = bundle
            return interstitialDialog
        }
    }

}
