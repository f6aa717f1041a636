/*
 * Exposes, as a field Java can read, the content of the international flight history page: a
 * light-themed toolbar above the no-data message.
 */
package com.fenriria.tripturbo.android.features.customer.flight.international.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.component.CommonToolBar
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.theme.MyAppTheme

/**
 * InternationalFlightHistory's content: the international flight history (the app books no
 * international flights: the empty state).
 */
object FlightHistoryComposables {
    @JvmField
    val content: @Composable () -> Unit = {
        val context = LocalContext.current
        MyAppTheme(useDarkTheme = false) {
            Column(Modifier.fillMaxSize()) {
                CommonToolBar(title = "International Flight History", onBackPressed = { context.getActivity()?.finish() })
                NoDataFound()
            }
        }
    }
}
