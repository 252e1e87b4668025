/*
 * Receives the outcome of a promo load: either the parsed feed or an error text.
 */
package com.example.promo.model

interface PromoModelCallback {
    fun getPromoModels(promoModel: PromoModel)

    fun loadPromoFailed(error: String)
}
