/*
 * Feeds upcoming bookings to the Paging library one numbered page at a time, starting at page 1.
 * Each load asks the repository for one page and turns the result into a Page or an Error. Pages
 * link to their neighbours by page number, and an empty page ends the list. The first page also
 * sets the caller's shared flag to true when no bookings came back. An expired token logs the user
 * out before the error is returned.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState

import coil.network.HttpException

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.PagingBookingList
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.repo.SharedServiceProviderRepo

import java.io.IOException

import kotlinx.coroutines.flow.MutableStateFlow

class SendPaginatedRequestForUpComingBookingListSource(
    private val repository: ServiceProviderRepo,
    private val application: MainApplication,
    private val noBookingDataFound: MutableStateFlow<Boolean>
    ) : PagingSource<Int, PagingBookingList.BookingResult>() {

    init {
        AppLogger.log("inside pager booking")
    }
    /**
     * Finds the page closest to the anchor and returns its page number from its neighbouring keys;
     * no anchor gives null, so the refresh starts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, PagingBookingList.BookingResult>): Int? {
        // Example: if the closest page has prevKey 2, the refresh key is 3. For page 1, prevKey is
        // null, so nextKey 2 gives 1.
        return state.anchorPosition?.let { anchor ->
            val page = state.closestPageToPosition(anchor)
            page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PagingBookingList.BookingResult> {
        AppLogger.log("inside load")
        // A null key means the first load, or a refresh with no anchor, so loading begins at page
        // 1.
        val pagingData = params.key ?: 1
        try {
            AppLogger.log("pagination: " + pagingData)

            // If the repository is not a SharedServiceProviderRepo, the cast throws and the last
            // catch turns it into LoadResult.Error.
            val result = (repository as SharedServiceProviderRepo).sendPaginatedBookingListRequest(pagingData)
            return if (result.status == AppResult.Status.SUCCESS) {
                val response = (result.response as DefaultResponse<PagingBookingList>?)?.data?.results
                AppLogger.log("data api call   ::---------" + response)
                val prevKey = if (pagingData == 1) null else pagingData - 1
                // A null results list throws here and ends up as an Error. An empty list gives a
                // null nextKey, so no more pages are requested. Page 3 with items gives prev 2 and
                // next 4.
                val nextKey = if (response!!.isEmpty()) {
                    null
                } else {
                    AppLogger.log("loadSize paging ${params.loadSize} key ${params.key}")
                    if (result.status == AppResult.Status.SUCCESS)
                        pagingData + 1
                    else pagingData
                }

                LoadResult.Page(response, prevKey, nextKey).also {
                    // Only page 1 decides the empty state, so an empty last page further on never
                    // sets the flag.
                    if (pagingData == 1) {

                        noBookingDataFound.value  = it.data.isNullOrEmpty()

                    }
                }
            } else {
                if (result.status == AppResult.Status.TOKEN_EXPIRED) {
                    // Logout happens as a side effect, and this load still reports an Error.
                    LogoutUtils.logout(application)
                }
                AppLogger.log("paging error on load " + result.error)
                LoadResult.Error(Exception(result.error))
            }
        } catch (exception: IOException) {
            AppLogger.log("" + exception.localizedMessage)
            AppLogger.log("IOException 401 exception ")
            return LoadResult.Error(exception)
        } catch (exception: HttpException) {
            AppLogger.log("" + exception.localizedMessage)
            AppLogger.log("HttpException 401 exception ")
            return LoadResult.Error(exception)
        }catch (exception: Exception) {
            AppLogger.log("" + exception.localizedMessage)
            AppLogger.log("Exception 401 exception ")
            return LoadResult.Error(exception)
        }
    }
}
