/*
 * Supplies hotel search results to Android Paging page by page: each load asks the repository for
 * one page of the search, optionally filters it on the device, and returns it with neighbouring
 * page keys. Successful responses go through filtering before becoming a page, and the first page
 * also updates the shared noDataFound flag. An expired token triggers a logout and every failure,
 * returned or thrown, becomes LoadResult.Error so Paging can show its error state.
 */
package com.fenriria.tripturbo.android.features.customer.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState
import coil.network.HttpException
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.common.HotelSorting
import com.fenriria.tripturbo.android.features.customer.hotel.listing.HotelListVM
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.hotel.SearchHotelDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelListResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelListResponse.Result
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.IOException

class SendPaginatedRequestForHotelList(
    private val repository: CustomerRepo,
    private val hotelDTO: SearchHotelDTO,
    private val noDataFound: MutableStateFlow<Boolean>,
    private val application: MainApplication,
    private val hotelSorting: HotelSorting = HotelSorting.SUGGESTION,
    private val hotelFilterData: HotelListVM.State.FilterData?,
    private val pageSize: Int,
) : PagingSource<Int, Result>() {

    /**
     * Holds the unfiltered results of the most recent successful load and is overwritten on each
     * one.
     */
    var repos: List<Result>? = null

    /**
     * Refresh always restarts from page 1, whatever position the list was scrolled to.
     */
    override fun getRefreshKey(state: PagingState<Int, Result>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Result> {
        // The initial load has no key, so it starts at page 1.
        val currentPage = params.key ?: 1
        return try {
            AppLogger.log("pagination: $currentPage")
            val response =
                repository.sendPaginatedListRequestForHotel(
                    hotelDTO = hotelDTO,
                    page = currentPage,
                    pageSize = pageSize
                )
            if (response.status == AppResult.Status.SUCCESS) {
                val output = (response.response as DefaultResponse?)?.data as HotelListResponse?
                repos = output?.results
                // An empty raw page ends pagination with a null next key, otherwise the next key
                // is currentPage + 1 (page 3 with results gives 4). Emptiness is judged before
                // filtering, so a page whose hotels are all filtered out still lets loading
                // continue.
                val totalPages: Int? =
                    if (repos!!.isEmpty()) null else {
                        if (response.status == AppResult.Status.SUCCESS) {
                            currentPage + 1
                        } else {
                            currentPage
                        }
                    }
                var list = repos
                // Filtering happens only when filter data was supplied, otherwise the page is
                // shown as received.
                list = if (hotelFilterData != null) {
                    filterHotelList(hotelFilterData, list, hotelDTO)
                } else {
                    list
                }
                AppLogger.log("FILTERED LIST = ${GsonUtils.toString(list)}")
                // Page 1 has no previous key, and any later page points one back, so page 4 gets
                // prevKey 3.
                val page = LoadResult.Page(
                    data = list!!,
                    prevKey = when (currentPage) {
                        1 -> null
                        else -> currentPage - 1
                    },
                    nextKey = totalPages
                )
                // Only the first page sets the flag, and from the filtered data, so a first page
                // emptied by filters reports no data even if later pages would match.
                if (currentPage == 1) {
                    noDataFound.value = page.data.isEmpty()
                }
                page
            } else {
                // After logging out on an expired token the load still returns an error page.
                if (response.status == AppResult.Status.TOKEN_EXPIRED) {
                    LogoutUtils.logout(application)
                }
                AppLogger.log("paging error on load ${response.error}")
                LoadResult.Error(Exception(response.error))
            }
        } catch (e: IOException) {
            // Network and HTTP exceptions are caught before the general Exception, but all three
            // paths return the exception as LoadResult.Error.
            AppLogger.log("IOEXCEPTION LOCALIZED MESSAGE=${e.localizedMessage}")
            AppLogger.log("IOException 401 exception ")
            LoadResult.Error(e)
        } catch (e: HttpException) {
            AppLogger.log("HTTPEXCEPTION LOCALIZED MESSAGE${e.localizedMessage}")
            AppLogger.log("HttpException 401 exception ")
            LoadResult.Error(e)
        } catch (e: Exception) {
            AppLogger.log("EXCEPTION LOCALIZED MESSAGE = ${e.localizedMessage}${e.message}")
            AppLogger.log("Exception 401 exception ")
            LoadResult.Error(e)
        }
    }

    /**
     * SUGGESTION keeps the server order. Price orders sum each hotel's room inclusive rates, and a
     * hotel with no room list gets a null key, which sortedBy places first.
     */
    private fun sortHotelListing(sorting: HotelSorting, hotelList: List<Result>?): List<Result>? {
        return when (sorting) {
            HotelSorting.SUGGESTION -> hotelList
            HotelSorting.RATING_ASCENDING -> hotelList?.sortedBy { it.ratingAverage }
            HotelSorting.RATING_DESCENDING -> hotelList?.sortedByDescending { it.ratingAverage }
            HotelSorting.PRICING_ASCENDING -> hotelList?.sortedBy { result ->
                result.inventoryData?.rooms?.sumOf { room -> room?.rate?.inclusive!! }
            }
            HotelSorting.PRICING_DESCENDING -> hotelList?.sortedByDescending { result ->
                result.inventoryData?.rooms?.sumOf { room -> room?.rate?.inclusive!! }
            }
        }
    }

    private fun filterHotelList(
        filterData: HotelListVM.State.FilterData,
        hotelList: List<Result>?,
        hotelDto: SearchHotelDTO
    ): List<Result> {
        AppLogger.log("STARS LIST = ${filterData.stars}")
        AppLogger.log("LOWER PRICE = ${filterData.lowerPrice}")
        AppLogger.log("UPPER PRICE = ${filterData.upperPrice}")
        // A hotel passes if any room's inclusive total lies in the inclusive range from lowerPrice
        // to upperPrice. The NPR total is used when userCountry is "NP" in any case. A missing
        // total counts as 0.0, hotels without rooms are dropped and a null list gives an empty
        // result.
        var filteredHotels = hotelList?.filter { result ->
            result.inventoryData?.rooms?.any { room ->
                val isNepal = hotelDto.userCountry.equals("NP", true)
                val totalPayment = if (isNepal) {
                    room?.totalPaymentNpr?.inclusive ?: 0.0
                } else {
                    room?.totalPayment?.inclusive ?: 0.0
                }
                totalPayment >= filterData.lowerPrice && totalPayment <= filterData.upperPrice
            } ?: false
        } ?: emptyList()

        // Each criterion applies only when its set is non-empty and narrows the previous result.
        // Stars compare as text: "4.0" becomes 4 and then "4", and a null rating becomes "null".
        if (filterData.stars.isNotEmpty()) {
            filteredHotels = filteredHotels.filter { result ->
                result.starRating?.trim()?.toFloat()?.toInt().toString()
                    .trim() in filterData.stars
            }
        }
        if (filterData.propertyType.isNotEmpty()) {
            filteredHotels = filteredHotels.filter { result ->
                result.accommodationType in filterData.propertyType
            }
        }
        // A hotel is kept when at least one facility's translated name is among the chosen
        // amenities.
        if (filterData.amenities.isNotEmpty()) {
            filteredHotels = filteredHotels.filter { result ->
                result.facilities?.any { facility ->
                    facility?.propertyTranslatedName in
                            filterData.amenities
                } == true
            }
        }
        return filteredHotels
    }
}
