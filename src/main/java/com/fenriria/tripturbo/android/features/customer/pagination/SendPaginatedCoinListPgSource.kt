/*
 * Loads coin history one page at a time for Paging, using 1-based page numbers as keys. Each load
 * asks the repository for a page, unwraps its result list, and stops paging once a page comes back
 * empty. Only page 1 writes the shared noDataFound flow. A TOKEN_EXPIRED status logs the user out
 * before an error is returned, and other statuses and thrown exceptions also become
 * LoadResult.Error.
 */
package com.fenriria.tripturbo.android.features.customer.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState
import coil.network.HttpException
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.customer.PaginatedCoinList
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow

class SendPaginatedCoinListPgSource(
    private val repository: CustomerRepo,
    private val application: MainApplication,
    private val noDataFound: MutableStateFlow<Boolean>
) : PagingSource<Int, PaginatedCoinList.Result>() {

    init {
        AppLogger.log("inside  pager service")
    }

    /**
     * Uses the page nearest the anchor: a prevKey of 2 gives 3, and a first page with nextKey 2
     * gives 1; with no anchor yet the result is null.
     */
    override fun getRefreshKey(state: PagingState<Int, PaginatedCoinList.Result>): Int? {
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PaginatedCoinList.Result> {
        AppLogger.log("inside load")
        // A null key is the initial load, so it starts at page 1.
        val nextPage = params.key ?: 1

        try {
            AppLogger.log("pagination: $nextPage")
            val data = repository.getCoinHistory(page = nextPage)
            if (data.status == AppResult.Status.SUCCESS) {
                // If the result list is null, the !! below throws and the generic catch returns
                // LoadResult.Error.
                val response =
                    (data.response as DefaultResponse<PaginatedCoinList>?)?.data?.results
                AppLogger.log("data api call   ::---------$response")

                // An empty page gives no next key and ends paging; otherwise this branch only runs
                // on SUCCESS, so page 3 leads to 4.
                val nextPageNumber = if (response!!.isEmpty()) null else {
                    AppLogger.log("loadsize paging ${params.loadSize} key ${params.key}")
                    if (data.status == AppResult.Status.SUCCESS) nextPage.plus(1) else nextPage
                }

                val result = response
                return LoadResult.Page(
                    data = result,
                    prevKey = if (nextPage == 1) null else nextPage.minus(1),
                    nextKey = nextPageNumber
                ).also {
                    // Only page 1 sets the flag, so an empty page that ends a longer list does not
                    // mark the history as empty.
                    if (nextPage == 1) {
                        noDataFound.value = result.isEmpty()
                    }
                }
            } else if (data.status == AppResult.Status.TOKEN_EXPIRED) {
                // Logout runs before the error is returned.
                LogoutUtils.logout(application)
                return LoadResult.Error<Int, PaginatedCoinList.Result>(Exception(data.error)).also {
                    AppLogger.log("paging error on load ${data.error}")
                }
            } else {
                return LoadResult.Error<Int, PaginatedCoinList.Result>(Exception(data.error)).also {
                    AppLogger.log("paging error on load ${data.error}")
                }
            }


        } catch (ioException: IOException) {
            // Every caught exception ends the load as an error wrapping it, without logging out.
            AppLogger.log("${ioException.localizedMessage}")
            AppLogger.log("IOException 401 exception ")
            return LoadResult.Error(ioException)
        } catch (ioException: HttpException) {
            AppLogger.log("${ioException.localizedMessage}")
            AppLogger.log("HttpException 401 exception ")
            return LoadResult.Error(ioException)
        } catch (ex: Exception) {
            AppLogger.log("${ex.localizedMessage}")
            AppLogger.log("Exception 401 exception ")
            return LoadResult.Error(ex)
        }
    }
}
