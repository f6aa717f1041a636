/*
 * Turns a per-item content-type function into index form for lazy lists, so invoke(2) returns
 * contentType(items[2]).
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import com.fenriria.tripturbo.shared.dto.customer.ActivityInventory

internal class ItemContentTypeAt(
    private val contentType: (ActivityInventory) -> Any?,
    private val items: List<ActivityInventory>
) : (Int) -> Any? {
    /**
     * An idx outside items throws IndexOutOfBoundsException from the list lookup.
     */
    override fun invoke(idx: Int): Any? = contentType.invoke(items[idx])
}
