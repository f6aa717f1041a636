/*
 * Feeds service provider transaction history to the Paging library by page number, starting at
 * page 1. Each load requests one page from the repository. Each successful page links to its
 * neighbours by page number, and an empty page ends the list. The first page also writes to the
 * caller's flag whether any transactions came back. An expired token logs the user out, and that
 * load still fails with an error.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState

import coil.network.HttpException

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.shared.dto.serviceprovider.SpTransactionHistory
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.repo.SharedServiceProviderRepo

import java.io.IOException

import kotlinx.coroutines.flow.MutableStateFlow

class SpTransactionHistoryPagingItem(
    private val repository: ServiceProviderRepo,
    private val application: MainApplication,
    private val noDataFound: MutableStateFlow<Boolean>

    ) : PagingSource<Int, SpTransactionHistory.Result>() {
    init {
            AppLogger.log("inside  pager service")
        }

    /**
     * Page number of the page closest to the anchor, taken from its neighbouring keys. Null when
     * there is no anchor, so the load starts again at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, SpTransactionHistory.Result>): Int? {
        // Example: if the closest page has prevKey 4, the refresh key is 5. If prevKey is null and
        // nextKey is 2, the result is 1.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SpTransactionHistory.Result> {
        AppLogger.log("inside load")
        // A null key means a fresh load, so page 1 is requested.
        val pagingData = params.key ?: 1
        try {
            AppLogger.log("pagination: " + pagingData)

            // If the cast to SharedServiceProviderRepo fails, the exception is caught by the last
            // catch and returned as an Error.
            var result = (repository as SharedServiceProviderRepo).sendTransactionListRequest(pagingData)
            return if (result.status == AppResult.Status.SUCCESS) {
                val response = (result.response as DefaultResponse<SpTransactionHistory>?)?.data?.results
                AppLogger.log("data api call   ::---------" + response)
                val prevKey = if (pagingData == 1) null else pagingData - 1
                // A null results list throws here and becomes an Error. An empty list sets nextKey
                // to null so paging stops. Page 1 with items gives prev null and next 2.
                val nextKey = if (response!!.isEmpty()) {
                    null
                } else {
                    AppLogger.log("loadsize paging ${params.loadSize} key ${params.key}")
                    if (result.status == AppResult.Status.SUCCESS)
                        pagingData + 1
                    else pagingData
                }
                LoadResult.Page(response, prevKey, nextKey).also {
                    // Later pages never touch the flag, so an empty final page does not mark the
                    // whole history as empty.
                    if (pagingData == 1) {

                        noDataFound.value  = it.data.isNullOrEmpty()

                    }
                }
            } else {

                if (result.status == AppResult.Status.TOKEN_EXPIRED) {
                    // Logout is a side effect only; the load result below is still an Error.
                    LogoutUtils.logout(application)
                }
                AppLogger.log("paging error on load " + result.error)
                LoadResult.Error(Exception(result.error))
            }
        } catch (exception: IOException) {
            AppLogger.log(""+exception.localizedMessage)
            AppLogger.log("IOException 401 exception ")
            return LoadResult.Error(exception)
        } catch (exception: HttpException) {
            AppLogger.log(""+exception.localizedMessage)
            AppLogger.log("HttpException 401 exception ")
            return LoadResult.Error(exception)
        }catch (exception: Exception) {
            AppLogger.log(""+exception.localizedMessage)
            AppLogger.log("Exception 401 exception ")
            return LoadResult.Error(exception)
        }
    }
}
