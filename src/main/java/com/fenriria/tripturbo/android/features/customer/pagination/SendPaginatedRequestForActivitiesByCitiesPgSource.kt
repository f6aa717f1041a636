/*
 * Loads activities for one city a page at a time for Paging, using 1-based page numbers as keys,
 * and shares side results through flows owned by the caller. Page 1 sets the image list and the
 * noDataFound flag, while later pages only add activities. Paging ends once a page comes back
 * empty. A TOKEN_EXPIRED status logs the user out before an error is returned, and other statuses
 * and thrown exceptions also become LoadResult.Error.
 */
package com.fenriria.tripturbo.android.features.customer.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState
import coil.network.HttpException
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.customer.PagingActivitiesByCities
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow

class SendPaginatedRequestForActivitiesByCitiesPgSource(
    private val repository: CustomerRepo,
    private val cityName: String,
    private val imageList: MutableStateFlow<List<String>?>,
    private val noDataFound: MutableStateFlow<Boolean>,
    private val application: MainApplication
) : PagingSource<Int, PagingActivitiesByCities.Results.TTActivity>() {

    init {
        AppLogger.log("inside  pager service")
    }

    /**
     * Refresh always restarts at page 1 rather than at the anchor, so each refresh reloads from
     * the top and sets both flows again.
     */
    override fun getRefreshKey(state: PagingState<Int, PagingActivitiesByCities.Results.TTActivity>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PagingActivitiesByCities.Results.TTActivity> {
        AppLogger.log("inside load")
        // A null key is the initial load, so it starts at page 1.
        val nextPage = params.key ?: 1
        try {
            AppLogger.log("pagination: $nextPage")
            val data =
                repository.sendPaginatedRequestForActivitiesByCities(page = nextPage, cityName = cityName)
            // The response is unwrapped before the status check but is only read on SUCCESS.
            val response =
                (data.response as DefaultResponse<PagingActivitiesByCities>?)?.data

            if (data.status == AppResult.Status.SUCCESS) {
                AppLogger.log("data api call   ::---------${response?.results?.data}")

                // Images are only published for the first page; a first page without images clears
                // the flow, and later pages leave it unchanged.
                val images = response?.results?.images
                if (!images.isNullOrEmpty()) {
                    if (nextPage == 1) {
                        imageList.value = images
                    }
                } else if (nextPage == 1) {
                    imageList.value = null
                }

                // This runs after the images were published, so if results or data are null the !!
                // throws and an error is returned while imageList keeps the new value.
                val result = response?.results?.data!!
                // An empty page gives no next key; otherwise, since this branch only runs on
                // SUCCESS, page 2 leads to 3.
                val nextPageNumber = if (result.isEmpty()) null else {
                    AppLogger.log("loadsize paging ${params.loadSize} key ${params.key}")
                    if (data.status == AppResult.Status.SUCCESS) nextPage.plus(1) else nextPage
                }

                // prevKey is null on page 1, so Paging never asks for page 0.
                return LoadResult.Page(
                    data = result,
                    prevKey = if (nextPage == 1) null else nextPage.minus(1),
                    nextKey = nextPageNumber
                ).also {
                    // Only page 1 sets the flag, so an empty page that ends a longer list does not
                    // mark the city as empty.
                    if (nextPage == 1) {
                        noDataFound.value = result.isEmpty()
                    }
                }
            } else if (data.status == AppResult.Status.TOKEN_EXPIRED) {
                // Logout runs before the error is returned.
                LogoutUtils.logout(application)
                return LoadResult.Error<Int, PagingActivitiesByCities.Results.TTActivity>(Exception(data.error)).also {
                    AppLogger.log("paging error on load ${data.error}")
                }
            } else {
                return LoadResult.Error<Int, PagingActivitiesByCities.Results.TTActivity>(Exception(data.error)).also {
                    AppLogger.log("paging error on load ${data.error}")
                }
            }


        } catch (ioException: IOException) {
            // Caught exceptions end the load as an error wrapping them; neither flow is reset, so
            // both keep their earlier values.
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
