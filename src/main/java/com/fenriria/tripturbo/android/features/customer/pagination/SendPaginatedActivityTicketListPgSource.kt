/*
 * Feeds activity tickets to the Paging library page by page, passing the optional is_delivered
 * filter with every repository request. load treats a null key as page 1 and returns a page with
 * adjacent keys, or an error result. An expired token also triggers a logout before the error is
 * returned. The noDataFound flow is updated only from the first page, so it reports whether the
 * filtered list is empty as a whole.
 */
package com.fenriria.tripturbo.android.features.customer.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState
import coil.network.HttpException
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityTicketList
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow

class SendPaginatedActivityTicketListPgSource(
    private val repository: CustomerRepo,
    private val is_delivered: Boolean? = null,
    private val application: MainApplication,
    private val noDataFound: MutableStateFlow<Boolean>,
) : PagingSource<Int, PaginatedActivityTicketList.Result>()  {

    init {
        AppLogger.log("inside  pager service")
    }

    /**
     * Reload key from the anchor's closest page: prevKey + 1, or failing that nextKey - 1. An
     * anchor in page 2 of a list gives 1 + 1 = 2. It yields null if neither key exists.
     */
    override fun getRefreshKey(state: PagingState<Int, PaginatedActivityTicketList.Result>): Int? {
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PaginatedActivityTicketList.Result> {
        AppLogger.log("inside load")
        // The first load arrives with a null key and maps to page 1.
        val position = params.key ?: 1
        return try {
            AppLogger.log("pagination: " + position)
            // is_delivered is forwarded unchanged, and null is its default. What it filters is
            // decided by the repository.
            val response =
                repository.sendPaginatedActivityTicketListRequest(page = position, is_delivered =is_delivered)
            if (response.status == AppResult.Status.SUCCESS) {
                val data =
                    (response.response as DefaultResponse?)?.data as com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityTicketList?
                AppLogger.log("data api call   ::---------" + data?.results)
                // A null body or null results throws here and ends in the generic catch as
                // LoadResult.Error. Otherwise an empty page gives null, ending appends, and page 2
                // with items gives nextKey 3.
                val nextKey = if (data?.results!!.isEmpty()) {
                    // An empty page means there is no more data to load
                    null
                } else {
                    AppLogger.log("loadsize paging " + params.loadSize + " key " + params.key)
                    if (response.status == AppResult.Status.SUCCESS) {
                        position + 1
                    } else position
                }
                // No previous key for page 1. Page 4 points back to 3.
                val prevKey = if (position == 1) null else position - 1
                LoadResult.Page(
                    data = data.results!!,
                    prevKey = prevKey,
                    nextKey = nextKey
                ).also {
                    // Set only on page 1, so an empty later page never flips the flag to true.
                    if (position == 1) {
                        noDataFound.value = it.data.isEmpty()
                    }
                }
            } else {
                // An expired token logs the user out, and the load still returns an error carrying
                // the repository message.
                if (response.status == AppResult.Status.TOKEN_EXPIRED) {
                    LogoutUtils.logout(application)
                }
                AppLogger.log("paging error on load " + response.error)
                LoadResult.Error(Exception(response.error))
            }
        } catch (exception: IOException) {
            AppLogger.log("" + exception.localizedMessage)
            AppLogger.log("IOException 401 exception ")
            return LoadResult.Error(exception)
        } catch (exception: HttpException) {
            AppLogger.log("" + exception.localizedMessage)
            AppLogger.log("HttpException 401 exception ")
            return LoadResult.Error(exception)
        } catch (exception: Exception) {
            // This last catch also absorbs cast and null-assertion failures, so load returns an
            // error rather than throwing.
            AppLogger.log("" + exception.localizedMessage)
            AppLogger.log("Exception 401 exception ")
            return LoadResult.Error(exception)
        }
    }

}
