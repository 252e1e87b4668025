package com.example.promo.interstitial.data.model

/**
 * Format of an interstitial's media, as the ads server names it; enums are Serializable, so the
 * dialog can keep it in its Bundle. The dialog plays video only.
 */
enum class InterstitialFormat {
    /**
     * This is the only format, and the dialog plays nothing else.
     */
    VIDEO
}
