/*
 * Adds six lazy-list items, each drawn by TimeLabel with the same fixed text.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

import androidx.compose.foundation.lazy.LazyListScope

val LazyRowItemsBlock: LazyListScope.() -> Unit = {
    items(6, itemContent = TimeLabel)
}
