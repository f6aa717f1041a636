/*
 * Feeds popular destinations to the Paging library, with page numbers starting at 1 as keys.
 * getRefreshKey finds the page to reload from the anchor position. load fetches that page through
 * the repository and returns a Page linked to its neighbours by page numbers one lower and one
 * higher, with no next key once a page comes back empty. A failed status becomes an Error, and an
 * expired token also triggers logout. Unlike a source that tracks an empty list, this one holds no
 * shared state beyond its constructor arguments.
 */
package com.fenriria.tripturbo.android.features.customer.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState

import coil.network.HttpException

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.customer.PagingPopularPlace
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.repo.SharedCustomerRepo

import java.io.IOException

class SendPaginatedRequestForPopularDestinationPgSource(
    private val repository: CustomerRepo,
    private val application: MainApplication
) : PagingSource<Int, PagingPopularPlace.Result>() {
    init {
        AppLogger.log("inside  pager service")
    }

    /**
     * Page number of the page closest to the anchor position, taken from its neighbouring keys;
     * a null anchor gives null, so the refresh starts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, PagingPopularPlace.Result>): Int? {
        // For example, if the closest page's prevKey is 4, the anchor lies on page 5. If prevKey
        // is null, nextKey 2 gives page 1.
        return state.anchorPosition?.let { anchor ->
            val closest = state.closestPageToPosition(anchor)
            closest?.prevKey?.plus(1) ?: closest?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PagingPopularPlace.Result> {
        AppLogger.log("inside load")
        // With no key, as on the first load, the request starts at page 1.
        val page = params.key ?: 1

        return try {
            AppLogger.log("pagination: $page")
            // The cast to SharedCustomerRepo throws for any other repository type, and the final
            // catch returns that as an Error.
            val response = (repository as SharedCustomerRepo).sendPaginatedPopularDestinationListRequest(page)
            if (response.status == AppResult.Status.SUCCESS) {
                val data = response.response?.data?.results
                AppLogger.log("data api call   ::---------$data")
                // Example: page 2 with results gets next key 3, while an empty page 6 gets null,
                // which ends appending.
                val nextKey =
                    if (data!!.isEmpty()) {
                        null
                    } else {
                        // if we aren't at the last page yet,
                        AppLogger.log("loadsize paging ${params.loadSize} key ${params.key}")
                        val lastPage = if (response.status == AppResult.Status.SUCCESS){
                            page + 1
                        } else{
                            page
                        }
                        lastPage // go to the next page after the current page
                    }
                // prevKey is null only on page 1, so scrolling up stops at the first page.
                return LoadResult.Page(
                    data = data,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = nextKey
                )

            } else {
                // Logout runs on token expiry, but the result is still an Error, like any other
                // failed status.
                if (response.status == AppResult.Status.TOKEN_EXPIRED) {
                    LogoutUtils.logout(application)
                }
                AppLogger.log("paging error on load ${response.error}")
                // The response error is wrapped in an Exception, so the Paging library reports a
                // failed load.
                return LoadResult.Error(Exception(response.error))
            }
        }  catch (e: IOException) {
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
