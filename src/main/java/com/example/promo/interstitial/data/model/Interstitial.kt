/*
 * One ad's id, format, media URL and action URL, each nullable.
 */
package com.example.promo.interstitial.data.model

data class Interstitial (val id: String?,
                         val format: InterstitialFormat?,
                         val ad_url: String?, val action_url: String?)
