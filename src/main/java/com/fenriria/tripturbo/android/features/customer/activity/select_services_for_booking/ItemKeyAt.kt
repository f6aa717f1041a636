/*
 * Index-to-key adapter for lazy lists: invoke(0) looks up items[0] and returns its key, so keys
 * follow the items rather than their positions.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import com.fenriria.tripturbo.shared.dto.customer.ActivityInventory

/**
 * Adapts a per-item key function to index form; idx must be within items.
 */
internal class ItemKeyAt(
    private val key: (ActivityInventory) -> Any?,
    private val items: List<ActivityInventory>
) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? = key(items[idx])
}
