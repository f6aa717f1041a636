/*
 * Wraps screen content in a Scaffold with a pull-to-refresh gesture. The caller owns both the
 * refreshing flag and the refresh callback, and the indicator shows while that flag is true.
 */
package com.fenriria.tripturbo.android.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fenriria.tripturbo.shared.log.AppLogger

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeRefreshLayout(
    topBar : @Composable ()-> Unit,
    content: @Composable () -> Unit,
    onRefresh : () -> Unit,
    isRefreshing : Boolean,
) {

    Scaffold(topBar = {topBar()}) {
        // The state follows the caller's isRefreshing, so the spinner stops only once the caller
        // sets it back to false after onRefresh runs.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = isRefreshing,
            onRefresh = {
                AppLogger.log("INSIDE ON REFRESH LAYOUT")
                onRefresh()
                        },
        )
        // The Scaffold padding keeps the content clear of the top bar.
        Box(Modifier.padding(it).fillMaxSize().background(MaterialTheme.colors.background).pullRefresh(state = pullRefreshState), contentAlignment = Alignment.TopStart) {
            content()
            // Placed after content so the indicator draws on top, centred at the top edge.
            PullRefreshIndicator(
                isRefreshing,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter)
            )
        }
    }
}
