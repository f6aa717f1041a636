/*
 * Loads pages of tracked activities for a Paging 3 list from CustomerRepo, keyed by page number
 * starting at 1. `load` requests one page, turns a successful result into a page with neighbour
 * keys, and returns any other outcome as an error. When the first page loads, it also writes to
 * two caller-owned state flows: the header images and the empty-list flag. An expired token logs
 * the user out through the application. `getRefreshKey` chooses the page to reload from after
 * invalidation.
 */
package com.fenriria.tripturbo.android.features.customer.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState

import coil.network.HttpException

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.customer.PagingTrackedActivities
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

import java.io.IOException

import kotlinx.coroutines.flow.MutableStateFlow

class SendPaginatedRequestForActivitiesPgSource(
    private val repository: CustomerRepo,
    private val flwImages: MutableStateFlow<ArrayList<String>?>,
    private val noDataFound: MutableStateFlow<Boolean>,
    private val application: MainApplication
) : PagingSource<Int, PagingTrackedActivities.Results.TTActivity>() {

    /**
     * Example: if the anchor lies in a page whose prevKey is 2, the refresh starts at page 3. On
     * the first page prevKey is null, so nextKey 2 gives 1.
     */
    override fun getRefreshKey(state: PagingState<Int, PagingTrackedActivities.Results.TTActivity>): Int? {
        // Uses the page closest to the anchor: one after its previous key, or one before its next key.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { page ->
                page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PagingTrackedActivities.Results.TTActivity> {

        AppLogger.log("inside load")


        // A null key marks the initial load and maps to page 1, which is the page that gets no
        // prevKey below.
        val pagerNumber = params.key ?: 1
        return try {
            AppLogger.log("pagination: $pagerNumber")
            val result =
                repository.sendPaginatedTrackedActivitiesListRequest(pagerNumber)
            if (result.status == AppResult.Status.SUCCESS) {
                val response = result?.response
                val data = response?.data
                val activities = data?.results?.data
                val images = data?.results?.images
                // Header images are only taken from the first page
                if (!images.isNullOrEmpty() && pagerNumber == 1) {
                    flwImages.value = images
                }
                AppLogger.log("data api call   ::---------$activities")
                // Example: page 3 with 20 items gets prevKey 2 and nextKey 4. An empty list sets
                // nextKey to null, which stops further appends. A null list throws at the `!!`,
                // and the generic catch returns that as an Error.
                LoadResult.Page(
                    data = activities!!,
                    prevKey = if (pagerNumber == 1) null else pagerNumber - 1,
                    nextKey = if (activities.isEmpty()) null else {
                        AppLogger.log("loadsize paging ${params.loadSize} key ${params.key}")
                        if (result.status == AppResult.Status.SUCCESS) pagerNumber + 1
                        else pagerNumber
                    }
                ).also {
                    // Only page 1 sets the empty-state flag, so an empty page at the end of a long
                    // list never marks the whole list as empty.
                    if (pagerNumber == 1) noDataFound.value = it.data.isNullOrEmpty()
                }
            } else {
                // Token expiry logs out first, then still falls through to return an Error for
                // this load.
                if (result.status == AppResult.Status.TOKEN_EXPIRED) {
                    LogoutUtils.logout(application)
                }
                AppLogger.log("paging error on load ${result.error}")
                // The repository error becomes the message of a plain Exception, so Paging sees a
                // failed load for this key.
                LoadResult.Error(Exception(result.error))
            }
        } catch (e: IOException) {
            // Every catch returns the exception to Paging as an Error instead of letting it
            // propagate out of `load`.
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

    /**
     * Logs once for each instance that is constructed.
     */
    init {
        AppLogger.log("inside  pager service")
    }
}
