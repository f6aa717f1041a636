/*
 * Pages through the customer's transaction history for the Paging library, keyed by page numbers
 * counted from 1. getRefreshKey picks the page nearest the anchor. load requests that page from
 * the repository and returns it with neighbour keys one below and one above, and an empty page
 * ends the list. The first page also publishes to the caller's noDataFound flow whether any
 * transactions exist. Failed statuses become Errors, and an expired token logs the user out first.
 */
package com.fenriria.tripturbo.android.features.customer.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState

import coil.network.HttpException

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.customer.PaginatedTransactionHistory
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.repo.SharedCustomerRepo

import java.io.IOException

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The caller passes noDataFound so that it can observe when the first page comes back empty.
 */
class SendPaginationTransactionHistoryRequest(
    private val repository: CustomerRepo,
    private val noDataFound: MutableStateFlow<Boolean>, private val application: MainApplication,
) : PagingSource<Int, PaginatedTransactionHistory.Result>() {
    init {
        AppLogger.log("inside  pager service")
    }

    /**
     * Page number of the page closest to the anchor position, and a null anchor gives null,
     * so the refresh starts from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, PaginatedTransactionHistory.Result>): Int? {
        // For example, if the nearest page has prevKey 1, it is page 2. If it has no prevKey but
        // nextKey 2, it is page 1.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PaginatedTransactionHistory.Result> {
        AppLogger.log("inside load")
        // A missing key means the first load, so paging starts at page 1.
        val page = params.key ?: 1

        return try {
            AppLogger.log("pagination: $page")
            val response =
                (repository as SharedCustomerRepo).sendTransactionHistoryRequest(page)
            if (response.status == AppResult.Status.SUCCESS) {
                val data = response.response?.data?.results
                AppLogger.log("data api call   ::---------$data")
                // No next key when the page is empty, so loading stops. Otherwise, for example,
                // page 3 leads to page 4.
                val nextKey =
                    if (data!!.isEmpty()) {
                        null
                    } else {
                        AppLogger.log("loadsize paging ${params.loadSize} key ${params.key}")
                        val lastPage = if (response.status == AppResult.Status.SUCCESS) {
                            page + 1
                        } else {
                            page
                        }
                        lastPage
                    }
                // prevKey is null on page 1 and page minus 1 elsewhere, so page 5 links back to 4.
                val loadResult = LoadResult.Page(
                    data = data,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = nextKey
                )
                // Only page 1 decides emptiness. An empty later page only stops appending and
                // never sets the flag.
                if (page == 1) {
                    noDataFound.value = data.isEmpty()
                }
                return loadResult
            } else {
                // On token expiry the user is logged out before the Error is returned.
                if (response.status == AppResult.Status.TOKEN_EXPIRED) {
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
            // This catch comes after the narrower ones, so IOException and HttpException are
            // matched first and everything else ends here as an Error.
            AppLogger.log("${exception.localizedMessage}")
            AppLogger.log("Exception 401 exception ")
            LoadResult.Error(exception)
        }
    }


}
