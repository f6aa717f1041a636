/*
 * Builds the hotel detail screen's lazy list in a fixed order: image slider, description, popular
 * amenities grid, facility groups, see-all section, bullet paragraphs, child and extra bed policy,
 * and helpful information. Facility groups are capped at three until seeAll is set, counted
 * through the index reference that SeeAllSection also receives. Content is read from the view
 * model's state objects each time the lambda runs.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.extension.gridItems
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse
import kotlin.jvm.internal.Ref

internal class HotelDetailScaffoldScreenLazyColumn(
    private val popularAmenitiesList: List<HotelDetailResponse.InventoryData.Property.Room.Benefit>?,
    private val groupedFacility: Map<String?, List<HotelDetailResponse.HotelData.Facility?>>,
    private val paragraphs: State<List<String>>,
    private val screenState: HotelDetailsVM.State,
    private val dirty: Int,
    private val index: Ref.IntRef,
    private val seeAll: MutableState<Boolean>,
    private val screenModel: HotelDetailsVM,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item { with(ImageSliderItem(screenState = screenState)) { invoke() } }
        // The description also shows the reviews, the location and the popular amenities heading.
        lazyColumn.item { with(HotelDescriptionItem(screenState = screenState)) { invoke() } }

        // A null amenities list gives an empty grid, and a missing benefit name shows as an empty
        // label.
        lazyColumn.gridItems(data = popularAmenitiesList.orEmpty(), columnCount = 2, modifier = Modifier.wrapContentSize()) {
            PopularAmenitiesItem(it.benefitName ?: "")
        }

        // Reset on every rebuild so the cap counts from the first group again rather than from the
        // previous pass.
        index.element = 0
        groupedFacility.forEach { graph ->
            val amenitiesTitle = screenState.amenitiesTitle.value
            // Only the first groups are shown until "see all" is toggled
            if (seeAll.value || index.element <= 2) {
                lazyColumn.item { with(AmenitiesTitleItem(amenitiesTitle, graph, screenModel = screenModel)) { invoke() } }
                val value = graph.value
                lazyColumn.gridItems(data = value, columnCount = 2, modifier = Modifier.fillMaxWidth()) {
                    with(FacilityGridItem(
                        screenState = screenState,
                        screenModel = screenModel
                    )) { invoke(it) }
                }
                // While seeAll is true the count stays 0; while false, groups at counts 0, 1 and 2
                // show, the count then reaches 3, and later groups are skipped as the loop keeps
                // running.
                if (!seeAll.value) index.element += 1
            }
        }

        lazyColumn.item {
            with(SeeAllSection(
                seeAll = seeAll,
                screenModel = screenModel,
                index = index
            )) { invoke() }
        }

        val items: List<String> = paragraphs.value
        lazyColumn.items(items) { item ->
            BulletListItem(item, modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp))
        }

        // Added only when the response, its hotel data and the policy are all non-null.
        screenState.hotelDetailResponse.value?.hotelData?.childAndExtraBedPolicy?.let { childAndExtraBedPolicy ->
            lazyColumn.item { with(ChildAndExtraBedPolicyItem(childAndExtraBedPolicy)) { invoke() } }
        }

        lazyColumn.helpfulInformation(createHelpfulInformationList(screenState.hotelDetailResponse.value))

    }

}
