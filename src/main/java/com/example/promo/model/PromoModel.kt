package com.example.promo.model

/**
 * The promo feed: {"items":[{"packageId":"<app package id>","image":"<image URL>"}, ...]}.
 * Defaults give Gson a no-argument constructor, so a missing list reads as empty.
 */
data class PromoModel(val items: List<Item> = emptyList()) {
    /**
     * An item missing a field in the JSON reads as an empty string rather than null.
     */
    data class Item(val packageId: String = "", val image: String = "")
}
