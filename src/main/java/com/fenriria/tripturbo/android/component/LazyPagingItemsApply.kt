/*
 * Shows a status view for a paging list based on its load states. While the first page loads, it
 * shows a progress screen and/or a shimmer placeholder. On a refresh error, it shows an error view
 * whose retry button calls onHandleError. Loading more pages and errors while loading more are
 * only logged. Nothing is drawn when items is null or no branch matches.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.shimer_effect.ShimmerItem
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun <T : Any> LazyPagingItemsApply(
    loadingMessage: String = stringResource(R.string.please_wait),
    navHostController: NavHostController,
    items: LazyPagingItems<T>?,
    isShowProgressBar: Boolean = true,
    isShowShimmerBar: Boolean = false,
    image: Int = R.drawable.activity_simmer_effect,
    onHandleError: () -> Unit
) {
    items?.apply {
        // Refresh is tested first, so a refresh in progress wins over any append state at the same
        // time.
        if (this.loadState.refresh is LoadState.Loading) {
            AppLogger.log("ONLoadingRefresh")

            // The flags are independent: with both true, the progress screen and the shimmer are
            // both drawn.
            if (isShowProgressBar) {
                ProgressScreen(navHostController, loadingMessage)
            }
            if (isShowShimmerBar) {
                ShimmerItem(image)
            }

        } else if (this.loadState.append is LoadState.Loading) {
            AppLogger.log("ONLoadingAppend")
        } else if (this.loadState.refresh is LoadState.Error) {
            AppLogger.log("ONLoadingRefreshError")

            // The order gives prepend errors priority, then append, then refresh. Refresh is
            // already an Error in this branch, so errorState is always set here.
            val errorState = when {
                this.loadState.prepend is LoadState.Error -> this.loadState.prepend as LoadState.Error
                this.loadState.append is LoadState.Error -> this.loadState.append as LoadState.Error
                this.loadState.refresh is LoadState.Error -> this.loadState.refresh as LoadState.Error
                else -> null
            }

            errorState?.let {
                ErrorCompo(
                    "Server error",
                    "Retry",
                    { onHandleError() }
                )
            }

        } else if (this.loadState.append is LoadState.Error) {
            AppLogger.log("ONLoadingAppendError")
        }
    }
}
