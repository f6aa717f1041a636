/*
 * Pages through the activities of a single category for a Paging 3 list, keyed by page number
 * starting at 1. Each `load` sends the fixed categoryId with the page number to CustomerRepo and
 * maps a successful result to a page with neighbour keys. Only the first page sets the shared
 * noDataFound flag. Failures and token expiry turn into errors, and token expiry also logs the
 * user out first.
 */
package com.fenriria.tripturbo.android.features.customer.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState

import coil.network.HttpException

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.ServicesListResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

import java.io.IOException

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * categoryId is fixed for the instance, so showing another category needs a new source.
 */
class SendPaginatedRequestForCategoryActivity(
    private val repository: CustomerRepo,
    private val application: MainApplication,
    private val categoryId: Int,
    private val noDataFound: MutableStateFlow<Boolean>,
) : PagingSource<Int, ServicesListResponse.Results.Activity>() {
    /**
     * Example: if the anchor's page has no prevKey but has nextKey 2, the lookup is repeated for
     * nextKey and gives page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ServicesListResponse.Results.Activity>): Int? {
        // The page number of the page closest to the anchor position, taken from its neighbour keys.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ServicesListResponse.Results.Activity> {
        AppLogger.log("inside load")
        val pagerNumber = params.key ?: 1
        return try {
            AppLogger.log("pagination: $pagerNumber")
            // Only the page number changes between loads; the category stays the same.
            val result =
                repository.sendPaginatedRequestForCategoryActivity(pagerNumber, category_id = categoryId)
            if (result.status == AppResult.Status.SUCCESS) {
                val response = result.response
                val data = response?.data
                val activities = data?.results?.data
                AppLogger.log("data api call   ::---------$activities")
                // Example: page 2 with items gets prevKey 1 and nextKey 3. An empty result sets
                // nextKey to null and ends paging. A null list throws at the `!!` and becomes an
                // Error in the catch.
                LoadResult.Page(
                    data = activities!!,
                    prevKey = if (pagerNumber == 1) null else pagerNumber - 1,
                    nextKey = if (activities.isEmpty()) null else {
                        AppLogger.log("load size paging ${params.loadSize} key ${params.key}")
                        if (result.status == AppResult.Status.SUCCESS) pagerNumber + 1
                        else pagerNumber
                    }
                ).also {
                    // The empty-state flag reflects only the first page, never a later empty page.
                    if (pagerNumber == 1) noDataFound.value = it.data.isNullOrEmpty()
                }
            } else {
                // An expired token triggers logout, and the load still returns an Error.
                if (result.status == AppResult.Status.TOKEN_EXPIRED) {
                    LogoutUtils.logout(application)
                }
                AppLogger.log("paging error on load ${result.error}")
                LoadResult.Error(Exception(result.error))
            }
        } catch (e: IOException) {
            // All three catches hand the exception back to Paging as an Error rather than
            // rethrowing it.
            AppLogger.log("" + e.localizedMessage)
            AppLogger.log("IOException 401 exception ")
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            AppLogger.log("" + e.localizedMessage)
            AppLogger.log("HttpException 401 exception ")
            return LoadResult.Error(e)
        } catch (e: Exception) {
            AppLogger.log("" + e.localizedMessage)
            AppLogger.log("Exception 401 exception ")
            return LoadResult.Error(e)
        }
    }
}
