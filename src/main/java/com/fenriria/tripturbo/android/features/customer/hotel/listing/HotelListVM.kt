/*
 * Holds the state and logic behind a paged hotel list screen with client-side filtering by price,
 * star rating, property type and amenities. getPaginatedHotelList builds a Paging 3 pager and
 * publishes its cached flow in State.hotelList. The screen's loaded items are fed back as
 * LazyPagingItems to getMaxPrice, getPropertyTypeList and getAmenitiesList, which seed the price
 * ceiling and the filter choices. The update methods toggle those choices, and filterHotels
 * applies the chosen FilterData to the loaded snapshot, writing State.filteredHotelList.
 * resetFilter clears the selections, and it also runs when the model is disposed.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.listing

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.common.HotelSorting
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedRequestForHotelList
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.hotel.SearchHotelDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelListResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * The model starts with a single State.Init instance, and no shown method replaces it. All changes
 * go through the MutableStateFlows inside that one object, so the UI must collect those inner
 * flows rather than rely on the outer state emitting.
 */
class HotelListVM(
    val application:MainApplication,
    val repository: CustomerRepo
):StateScreenModel<HotelListVM.State>(State.Init()){

    /**
     * The private constructor means Init, declared inside this class, is its only subclass. Every
     * field below belongs to whichever State instance is current.
     */
    abstract class State private constructor():BaseState()
    {
        class Init :State()

        var hotelItem:LazyPagingItems<HotelListResponse.Result>? = null
        val hotelSorting = MutableStateFlow<HotelSorting>(HotelSorting.SUGGESTION)
        val hotelList = MutableStateFlow<Flow<PagingData<HotelListResponse.Result>>>(value = flowOf(value = PagingData.empty()))
        val filteredHotelList = MutableStateFlow<List<HotelListResponse.Result>>(ArrayList())
        /**
         * A value of -1 means no page size has been chosen yet, and getPaginatedHotelList then
         * falls back to pages of 10.
         */
        val pageSize = MutableStateFlow<Int>(-1)
        /**
         * Picks the currency used when filterHotels compares prices: "NP" (any case) reads
         * totalPaymentNpr, and any other value reads totalPayment.
         */
        val userCountry = MutableStateFlow<String>("NP")
        var minPrice = MutableStateFlow<Double>(0.0)
        val maxPrice = MutableStateFlow<Double>(0.0)
        /**
         * This is computed once from minPrice and maxPrice at construction, both 0.0, so it starts
         * as 0f..0f. Later changes to either price do not update it.
         */
        val range = MutableStateFlow(minPrice.value.toFloat()..maxPrice.value.toFloat())
        val onFilterClear = MutableStateFlow<Boolean>(false)
        val filteredMin = MutableStateFlow<Float?>(null)
        val filteredMax = MutableStateFlow<Float?>(null)
        val dynamicRange = MutableStateFlow<ClosedFloatingPointRange<Float>?>(value = null)
        val hotelBenefitsList = MutableStateFlow<ArrayList<Pair<String,Boolean>>>(ArrayList())
        val noDataFound = MutableStateFlow<Boolean>(false)
        val filterOnOrOff = MutableStateFlow<Boolean>(false)
        val propertyRatingsList = MutableStateFlow<List<FilterProperty>>(
            listOf(
                FilterProperty("5",false),
                FilterProperty("4",false),
                FilterProperty("3",false),
                FilterProperty("2",false),
                FilterProperty("1",false)
            )
        )

        val propertyTypeList = MutableStateFlow<ArrayList<FilterProperty>>(ArrayList())
        val amenities = MutableStateFlow<ArrayList<FilterProperty>>(ArrayList())

        /**
         * filterHotels dereferences this with !!, so it must be set before filtering runs.
         */
        val filterData = MutableStateFlow<FilterData?>(null)
        val isFilterUsed = MutableStateFlow<Boolean>(false)

        data class FilterData(
            val lowerPrice:Double = 0.0,
            val upperPrice:Double = 0.0,
            val stars:List<String> = emptyList(),
            val propertyType:List<String> = emptyList(),
            val amenities:List<String> = emptyList(),
        )
        /**
         * isChecked is part of data-class equality, so ("3", true) and ("3", false) are not equal.
         * The contains checks that build the choice lists depend on this.
         */
        data class FilterProperty(
            val property:String = "",
            var isChecked: Boolean = false
        )


    }





    /**
     * This returns at once if there is no connection. Otherwise it replaces hotelList with a new
     * pager flow built from the given search, sorting, page size and filters.
     */
    fun getPaginatedHotelList(hotelDTO: SearchHotelDTO,hotelSorting:HotelSorting,pageSize:Int,filterData: State.FilterData?)
    {

        if(!NetworkUtils.hasInternetConnection(application))
        {
            showMessageDialog("No Internet connection found")
            return
        }

        AppLogger.log("PAGE SIZE IN VIEW MODEL =$pageSize")


        // Passes the noDataFound flow itself, not its current Boolean value, so the paging source
        // holds the live holder.
        val sendPaginatedRequestForHotelList = { SendPaginatedRequestForHotelList(
            repository,hotelDTO,state.value.noDataFound,application,hotelSorting,filterData,pageSize
        ) }

        screenModelScope.launch {
            // The Pager calls pagingSourceFactory each time it needs a fresh source, such as on
            // refresh. Because of that, the factory must build a new
            // SendPaginatedRequestForHotelList rather than return a shared one.
            val paginatedHotelList = Pager(PagingConfig(if(pageSize == -1) 10 else pageSize), pagingSourceFactory = { sendPaginatedRequestForHotelList() }
            )
            // cachedIn keeps loaded pages in screenModelScope. Collectors that resubscribe, for
            // example after recomposition, get the cached pages instead of triggering a reload.
            state.value.hotelList.value = paginatedHotelList.flow.cachedIn(screenModelScope)
        }
    }


    /**
     * This filters only the items already loaded in the snapshot, not the full server result. The
     * work runs on Dispatchers.Default, and the result lands in filteredHotelList when the
     * coroutine finishes.
     */
    fun filterHotels(hotelItem: LazyPagingItems<HotelListResponse.Result>?) {
        val filterData = state.value.filterData.value!!
        var resultList = listOf<HotelListResponse.Result>()

        AppLogger.log("ITEM SNAPSHOT = ${GsonUtils.toString(hotelItem?.itemSnapshotList?.items)}")

        screenModelScope.launch(Dispatchers.Default) {
            AppLogger.log("INSIDE FILTERING")

            // A room without a price in the user's payment field counts as priced at zero
            resultList = hotelItem?.itemSnapshotList?.items?.filter { result ->
                result.inventoryData?.rooms?.any {
                    val price = (if (state.value.userCountry.value.equals("NP", ignoreCase = true)) it?.totalPaymentNpr?.inclusive else it?.totalPayment?.inclusive) ?: 0.0
                    // A hotel passes if any one of its rooms falls in the range. With a range of
                    // 1000..5000, a hotel whose rooms cost 800 and 1200 is kept. A hotel with no
                    // rooms list is dropped.
                    filterData.lowerPrice <= price && price <= filterData.upperPrice
            } ?: false
            } ?: emptyList()


            // Apply the stars filter if it's specified
            if (filterData.stars.isNotEmpty()) {
                // The rating is truncated to a whole number before matching, so "4.5" becomes
                // 4.5f, then 4, then "4" and matches the "4" box. A null or non-numeric rating
                // becomes "null" and matches no star choice.
                resultList = resultList.filter { result ->
                    filterData.stars.contains(((result.starRating?.trim()?.toFloatOrNull()?.toInt()).toString()).trim())
                }
            }

            if (filterData.propertyType.isNotEmpty()) {
                resultList = resultList.filter { result ->
                    filterData.propertyType.contains(result.accommodationType)
                }
            }

            // A hotel is kept if at least one of its facility names is among the selected
            // amenities. A hotel without facilities is dropped.
            if (filterData.amenities.isNotEmpty()) {
                resultList = resultList.filter { result ->
                    result.facilities?.any { filterData.amenities.contains(it?.propertyTranslatedName) } ?: false
                }
            }

            state.value.filteredHotelList.value = resultList
        }
        AppLogger.log("RETURNING FILTERED HOTEL LIST = ${GsonUtils.toString(resultList)}")
    }


    /**
     * This only ever raises maxPrice and never lowers it, so the value is the highest room price
     * seen across every call. Prices are read in NPR when the search's userCountry is "NP".
     */
    fun getMaxPrice(roomsList: LazyPagingItems<HotelListResponse.Result>,hotelDTO: SearchHotelDTO) {

        AppLogger.log("USER COUNTRY = ${hotelDTO.userCountry}")

        // Hotels with no rooms list are skipped through return@forEach, which leaves only this
        // lambda and not the whole method.
        roomsList.itemSnapshotList.items.forEach { result ->

            val roomsList = result.inventoryData?.rooms ?: return@forEach

            roomsList.forEach { room ->
                if (hotelDTO.userCountry.equals("NP", ignoreCase = true)) {
                    room?.totalPaymentNpr?.inclusive?.let { inclusivePrice ->
                        if (inclusivePrice > state.value.maxPrice.value) {
                            state.value.maxPrice.value = inclusivePrice
                        }
                    }
                }
                else
                {
                    room?.totalPayment?.inclusive?.let { inclusivePrice ->
                        if (inclusivePrice > state.value.maxPrice.value) {
                            state.value.maxPrice.value = inclusivePrice
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the slider bounds that isFilterUsed compares against 0 and maxPrice.
     */
    fun updateRange(newRange:ClosedFloatingPointRange<Float>) {
        state.value.filteredMax.value = newRange.endInclusive
        state.value.filteredMin.value = newRange.start
    }


    /**
     * Throws IndexOutOfBoundsException if the index is outside the five rating entries.
     */
    fun updatePropertyRatingList(indexedValue: Int, isChecked:Boolean)
    {
        // The list is copied and the entry replaced instead of mutating it. The new list is
        // unequal to the old one, so the StateFlow emits.
        state.value.propertyRatingsList.value = state.value.propertyRatingsList.value.toMutableList().also { list ->
            list[indexedValue] = list[indexedValue].copy(isChecked = isChecked)
        }
    }


    fun getStarsList():List<String>
    {
        return state.value.propertyRatingsList.value.filter { it.isChecked }.map { it.property.trim() }
    }



    /**
     * Appends each accommodation type not already present, in either checked state, while keeping
     * existing entries and their checks. A null type is added as an empty string. The ArrayList is
     * mutated in place, so the flow keeps the same reference.
     */
    fun getPropertyTypeList(resultList: LazyPagingItems<HotelListResponse.Result>)
    {
       for (result in resultList.itemSnapshotList.items)
       {
           state.value.propertyTypeList.value.apply {
              if (!contains(State.FilterProperty(result.accommodationType ?: "", false)) && !contains(State.FilterProperty(result.accommodationType ?: "", true)))
              {
                  add(State.FilterProperty(result.accommodationType ?: "",false))
              }
           }
       }

        AppLogger.log("PROPERTY TYPE LIST ${GsonUtils.toString(state.value.propertyTypeList.value)}")
    }


    fun updatePropertyTypeList(indexedValue: Int, isChecked:Boolean)
    {
        // On the JVM, toMutableList returns an ArrayList, which is what lets this cast succeed.
        state.value.propertyTypeList.value = state.value.propertyTypeList.value.toMutableList().also { list ->
            list[indexedValue] = list[indexedValue].copy(isChecked = isChecked)
        } as ArrayList<State.FilterProperty>
    }

    fun getPropertyType():List<String>
    {
        return state.value.propertyTypeList.value.filter { it.isChecked }.map { it.property.trim() }
    }



    /**
     * Works like getPropertyTypeList, but for facility names: it collects each distinct name once,
     * keeps existing entries, and adds a null facility or name as an empty string.
     */
    fun getAmenitiesList(resultList: LazyPagingItems<HotelListResponse.Result>)
    {
        for (result in resultList.itemSnapshotList.items)
        {
            result.facilities?.let { facilityList ->
                for (facility in facilityList)
                {
                    state.value.amenities.value.apply {
                        if (!contains(State.FilterProperty(facility?.propertyTranslatedName ?: "", false)) && !contains(State.FilterProperty(facility?.propertyTranslatedName ?: "", true)))
                        {
                            add(State.FilterProperty(facility?.propertyTranslatedName ?: "",false))
                        }
                    }
                }
            }
        }
    }


    fun updateAmenitiesList(indexedValue: Int, isChecked:Boolean)
    {
        state.value.amenities.value = state.value.amenities.value.toMutableList().also { list ->
            list[indexedValue] = list[indexedValue].copy(isChecked = isChecked)
        } as ArrayList<State.FilterProperty>
    }

    fun getAmenities():List<String>
    {
        return state.value.amenities.value.filter { it.isChecked }.map { it.property.trim() }
    }


    /**
     * This sets isFilterUsed to true as soon as any filter differs from its default. It checks
     * price first, then stars, then property type, then amenities, and returns after the first
     * hit.
     */
    fun isFilterUsed()
    {
        AppLogger.log("INITIAL MIN = ${state.value.filteredMin.value?.toDouble()}")
        AppLogger.log("INITIAL MAX = ${state.value.filteredMax.value?.toDouble()}")
        AppLogger.log(" MAX = ${state.value.maxPrice.value}")

            state.value.apply {
                // Price counts as used when either bound is set and the range is not exactly
                // 0..maxPrice. With maxPrice 5000.0, the bounds 0f..5000f do not count, but
                // 0f..3000f does, and so does a null max alongside a set min.
                if(filteredMin.value != null || filteredMax.value != null) {
                    //comparing max price with fixed zero.
                        if(filteredMax.value != maxPrice.value.toFloat() || filteredMin.value != 0.0f)
                    {
                        isFilterUsed.value = true
                        return
                    }
                    else {
                        AppLogger.log("INSIDE MIN MAX COMPARISION")
                        isFilterUsed.value = false
                    }

                }
                   // This point is reached when both bounds are null or the range equals its
                   // default. The decision then rests on the checkbox selections.
                   if (getStarsList().isNotEmpty())
                   {
                       isFilterUsed.value = true
                       return
                   }
                   else if(getPropertyType().isNotEmpty())
                   {
                       isFilterUsed.value = true
                       return
                   }
                   else if (getAmenities().isNotEmpty())
                   {
                       isFilterUsed.value = true
                       return
                   }
                   isFilterUsed.value = false
                }



    }




    /**
     * Clears every selection and puts the price bounds back to minPrice..maxPrice. The loaded
     * choice lists are kept, with only their checks removed.
     */
    fun resetFilter()
    {
        // Since isFilterUsed compares the min against 0 and not minPrice, a later check treats
        // this as unused only while minPrice is 0.0.
        state.value.filteredMax.value = state.value.maxPrice.value.toFloat()
        state.value.filteredMin.value = state.value.minPrice.value.toFloat()
        state.value.onFilterClear.value = false
        state.value.propertyRatingsList.value = state.value.propertyRatingsList.value.map {
            it.copy(isChecked = false)
        }
        // This cast relies on map producing an ArrayList on the JVM.
        state.value.propertyTypeList.value = state.value.propertyTypeList.value.map {
            it.copy(isChecked = false)
        } as ArrayList<State.FilterProperty>

        state.value.amenities.value = state.value.amenities.value.map {
            it.copy(isChecked = false)
        } as ArrayList<State.FilterProperty>

        state.value.isFilterUsed.value = false
        state.value.filterOnOrOff.value = false
    }



    fun showProgress() {
        state.value.showProgress.value = BaseState.Progress(true)
    }

    fun hideProgress() {
        state.value.showProgress.value = BaseState.Progress(false)
    }

    private fun showMessageDialog(message: String) {
        state.value.showMessage.value = BaseState.Message(message, true)
    }

    /**
     * Clears filter selections when the screen model is disposed, so they do not carry over on the
     * shared state object.
     */
    override fun onDispose() {
        super.onDispose()
        AppLogger.log("I AM INSIDE DISPOSED")
        resetFilter()
    }



}
