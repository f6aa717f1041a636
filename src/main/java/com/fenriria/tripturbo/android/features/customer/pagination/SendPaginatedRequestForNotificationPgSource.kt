/*
 * Loads the customer's notifications one page at a time for the Paging library, using 1-based page
 * numbers as keys. The library calls getRefreshKey to choose where to restart and then calls load
 * for each page. load turns a successful response into a Page whose next key is one higher,
 * stopping at the first empty page, and turns any other outcome into an Error. On page 1 it also
 * writes whether the list is empty into the shared noDataFound flow.
 */
package com.fenriria.tripturbo.android.features.customer.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState

import coil.network.HttpException

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.customer.PaginatedNotification
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.repo.SharedCustomerRepo

import java.io.IOException

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * noDataFound is supplied by the caller and written only by load, so whoever holds the same flow
 * sees the empty-state result.
 */
class SendPaginatedRequestForNotificationPgSource(
    private val repository: CustomerRepo,
    private val application: MainApplication, private val noDataFound: MutableStateFlow<Boolean>
) : PagingSource<Int, PaginatedNotification.Result>() {
    init {
        AppLogger.log("inside  pager service")
    }

    /**
     * Page number of the page closest to the anchor position, taken from its neighbouring keys.
     * A null anchor gives null, so the refresh starts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, PaginatedNotification.Result>): Int? {
        // For example, if the page nearest the anchor has prevKey 2, it is page 3 and 3 is
        // returned. For the first page, prevKey is null and nextKey 2 gives 1.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PaginatedNotification.Result> {
        AppLogger.log("inside load")
        // The initial load passes no key, so it starts at page 1.
        val page = params.key ?: 1

        return try {
            AppLogger.log("pagination: $page")
            val response =
                (repository as SharedCustomerRepo).sendPaginatedNotificationListRequest(page)
            if (response.status == AppResult.Status.SUCCESS) {
                val data = response.response?.data?.results
                AppLogger.log("data api call   ::---------$data")
                val nextKey =
                    if (data!!.isEmpty()) {
                        null
                    } else {
                        // if we aren't at the last page yet,
                        AppLogger.log("loadsize paging ${params.loadSize} key ${params.key}")
                        val lastPage = if (response.status == AppResult.Status.SUCCESS) {
                            page + 1
                        } else {
                            page
                        }
                        lastPage // go to the next page after the current page
                    }
                // Page 1 has no previous key, so prepending stops there. Page 3 points back to 2.
                val loadResult = LoadResult.Page(
                    data = data,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = nextKey
                )
                // Only the first page sets the flag, so an empty later page never marks the whole
                // list as empty.
                if (page == 1) {
                    noDataFound.value = data.isEmpty()
                }
                return loadResult
            } else {
                if (response.status == AppResult.Status.TOKEN_EXPIRED) {
                    // An expired token logs the user out, and this load still returns an Error.
                    LogoutUtils.logout(application)
                }
                AppLogger.log("paging error on load ${response.error}")
                return LoadResult.Error(Exception(response.error))
            }
        } catch (e: IOException) {
            AppLogger.log("${e.localizedMessage}")
            AppLogger.log("IOException 401 exception ")
            // IOException for network failures.
            LoadResult.Error(e)
        } catch (httpException: HttpException) {
            AppLogger.log("${httpException.localizedMessage}")
            AppLogger.log("HttpException 401 exception ")
            // HttpException for any non-2xx HTTP status codes.
            LoadResult.Error(httpException)
        } catch (exception: java.lang.Exception) {
            AppLogger.log("${exception.localizedMessage}")
            AppLogger.log("Exception 401 exception ")
            LoadResult.Error(exception)
        }
    }


}
