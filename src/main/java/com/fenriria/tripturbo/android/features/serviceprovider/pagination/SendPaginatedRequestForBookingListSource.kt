/*
 * Loads the service provider's booking list for Jetpack Paging, asking for 20 bookings per request
 * and using 1-based page numbers as keys. Each load calls sendPaginatedBookingListRequest on the
 * repository, unwraps the DefaultResponse into a PagingBookingList and returns its results as a
 * page. Failed statuses and thrown exceptions become LoadResult.Error, and an expired token also
 * logs the user out. The first page reports through the shared noBookingDataFound flow whether any
 * bookings exist.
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

class SendPaginatedRequestForBookingListSource(
    private val repository: ServiceProviderRepo,
    private val application: MainApplication,
    private val noBookingDataFound: MutableStateFlow<Boolean>
) : PagingSource<Int, PagingBookingList.BookingResult>() {

    init {
        AppLogger.log("inside pager booking")
    }

    override fun getRefreshKey(state: PagingState<Int, PagingBookingList.BookingResult>): Int? {

        // Reloads the page that holds the anchor, found from the keys of the closest loaded page.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PagingBookingList.BookingResult> {

        AppLogger.log("inside load")
        // With no key, such as on the first load, loading starts at page 1; every request asks for
        // 20 items whatever params.loadSize is.
        val pageIndex = params.key ?: 1
        try {
            AppLogger.log("pagination: " + pageIndex)
            // The paginated call is reached through SharedServiceProviderRepo, so the injected
            // repository must be of that type.
            val result = (repository as SharedServiceProviderRepo).sendPaginatedBookingListRequest(pageIndex, 20)

                if (result.status == AppResult.Status.SUCCESS) {
                    val response = result.response as DefaultResponse?
                    val bookinglist = response?.data as PagingBookingList?
                    val bookingListData = bookinglist?.results
                    AppLogger.log("data api call   ::---------" + bookingListData)
                    // An empty results list ends paging with a null nextKey. Otherwise the next
                    // key is one past this page: loading page 3 with rows gives prevKey 2 and
                    // nextKey 4.
                    val nextKey =
                        if (bookingListData!!.isEmpty()) {
                            null
                        } else {
                            AppLogger.log("loadSize paging " + params.loadSize + " key " + params.key)
                            if (result.status == AppResult.Status.SUCCESS) pageIndex + 1
                            else pageIndex
                        }

                    val page = LoadResult.Page(
                        data = bookingListData,
                        prevKey = if (pageIndex == 1) null else pageIndex - 1,
                        nextKey = nextKey
                    )

                    // Only page 1 sets the empty flag: true when it holds no bookings, false
                    // otherwise, so later pages never change it.
                    if (pageIndex == 1) {
                        noBookingDataFound.value = if (page.data?.isNotEmpty() == true) false else true
                    }
                    return page
                } else {
                    // An expired token logs the user out before the error is returned; any other
                    // failure status only returns the error.
                    if (result.status == AppResult.Status.TOKEN_EXPIRED) {
                        LogoutUtils.logout(application)
                    }
                    AppLogger.log("paging error on load " + result.error)

                    return LoadResult.Error(Exception(result.error))
                }
        } catch (exception: IOException) {
            // Exceptions are returned as LoadResult.Error, so Paging reports a failed load instead
            // of the exception leaving load.
            AppLogger.log("" + exception.localizedMessage)
            AppLogger.log("IOException 401 exception ")
            return LoadResult.Error(exception)
        } catch (exception: HttpException) {
            AppLogger.log("" + exception.localizedMessage)
            AppLogger.log("HttpException 401 exception ")
            return LoadResult.Error(exception)
        } catch (exception: Exception) {
            AppLogger.log("" + exception.localizedMessage)
            AppLogger.log("Exception 401 exception ")
            return LoadResult.Error(exception)
        }
    }


}
