/*
 * Feeds business type results to the Paging library by page number, starting at page 1, with one
 * repository request per load. A successful result becomes a Page linked to its neighbours by page
 * numbers, and an empty page ends the list. Any other status, or any thrown exception, becomes a
 * LoadResult.Error. No empty flag or logout is handled here.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState

import coil.network.HttpException

import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.shared.dto.serviceprovider.PagingBusinessService
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.repo.SharedServiceProviderRepo

import java.io.IOException

class SendPaginatedRequestedForBusinessTypeSource(
    private val repository: ServiceProviderRepo

    ) : PagingSource<Int, PagingBusinessService.Result>() {
    init {
            AppLogger.log("inside pager service business type")
        }

    /**
     * Returns the page number of the page closest to the anchor position, taken from its
     * neighbouring keys, or null when there is no anchor.
     */
    override fun getRefreshKey(state: PagingState<Int, PagingBusinessService.Result>): Int? {
        // Example: if the closest page has prevKey 3, the refresh key is 4. For the first page,
        // prevKey is null, so nextKey 2 gives 1.
        return state.anchorPosition?.let { anchor ->
            val page = state.closestPageToPosition(anchor)
            page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PagingBusinessService.Result> {
        AppLogger.log("inside load")
        // No key means the first load, or a refresh with no anchor, so page 1 is requested.
        val pagingData = params.key ?: 1
        try {
            AppLogger.log("pagination: " + pagingData)

            // A repository that is not a SharedServiceProviderRepo makes this cast throw, and the
            // last catch returns that as an Error.
            var result = (repository as SharedServiceProviderRepo).sendPaginatedBusinessTypeListRequest(pagingData)
            return if (result.status == AppResult.Status.SUCCESS) {
                val response = (result.response as DefaultResponse<PagingBusinessService>?)?.data?.results
                AppLogger.log("data api call   ::---------" + response)
                val prevKey = if (pagingData == 1) null else pagingData - 1
                // Null results throw here and come back as an Error. An empty list gives a null
                // nextKey and stops appending. Page 2 with items gives prev 1 and next 3.
                val nextKey = if (response!!.isEmpty()) {
                    null
                } else {
                    AppLogger.log("loadSize paging ${params.loadSize} key ${params.key}")
                    if (result.status == AppResult.Status.SUCCESS)
                        pagingData + 1
                    else pagingData
                }
                LoadResult.Page(response, prevKey, nextKey)
            } else {
                // Every non-success status, an expired token included, is only logged and returned
                // as an error.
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
