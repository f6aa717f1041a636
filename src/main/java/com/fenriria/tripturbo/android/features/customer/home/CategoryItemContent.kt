/*
 * Shows one entry of a lazy list as a titled card of service-group categories, and opens the
 * customer activity list when a category is tapped. The invoke operator reads the element at the
 * given index and builds a CategoryCard with one CategoryItem per category. Each item's click
 * handler puts the list mode and both ids into an Intent and starts CustomerActivitiesActivity
 * through the held Context.
 */
package com.fenriria.tripturbo.android.features.customer.home

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.common.ActivityListBY
import com.fenriria.tripturbo.android.component.CategoryCard
import com.fenriria.tripturbo.android.features.customer.activity.activitiy_list.CustomerActivitiesActivity
import com.fenriria.tripturbo.android.features.customer.home.dashboard.home.CategoryItem
import com.fenriria.tripturbo.shared.dto.ServiceGroupListResponse

internal class CategoryItemContent(private val items: List<*>, private val context: Context) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An element that is neither a ServiceGroup nor null makes this cast throw. A null element
        // gives a card with an empty title and no categories.
        val item = items[index] as ServiceGroupListResponse.ServiceGroup?

        CategoryCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            title = item?.name ?: ""
        ) {
            item?.categories?.forEach { category ->
                CategoryItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    item = category
                ) {
                    val activityIntent = Intent(context, CustomerActivitiesActivity::class.java)
                    activityIntent.putExtra(
                        "activityByList",
                        ActivityListBY.CATEGORY
                    )
                    // The lambda runs only when item was non-null, so no null check is needed
                    // here. A null id on either level is sent as -1.
                    activityIntent.putExtra(
                        "serviceGroupId",
                        item.id ?: -1
                    )
                    activityIntent.putExtra(
                        "categoryId",
                        category?.id ?: -1
                    )
                    context.startActivity(activityIntent)
                }
            }
        }
    }
}
