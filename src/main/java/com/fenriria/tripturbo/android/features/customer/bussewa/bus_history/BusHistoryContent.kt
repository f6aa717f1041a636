/*
 * Supplies a screen's content as a plain (Composer, Int) -> Unit object, built from a
 * bookingComplete flag that is fixed at construction. invoke casts the stored composable lambda to
 * its compiled two-argument form and calls it with the composer and change flags it was given. The
 * content shows a toolbar over the empty-data view, and leave decides where both of the screen's
 * exits go.
 */
package com.fenriria.tripturbo.android.features.customer.bussewa.bus_history

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.component.CommonToolBar
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity
import com.fenriria.tripturbo.android.theme.MyAppTheme

/**
 * ActivityBusHistory's content: the bus booking history (the app books no bus trips: the empty
 * state). After a completed booking, back returns to the customer dashboard, as in the other
 * histories.
 */
class BusHistoryContent(private val bookingComplete: Boolean) : (Composer, Int) -> Unit {
    // Java hands this object to Compose as the compiled form of a composable lambda.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)

    private val content: @Composable () -> Unit = {
        val context = LocalContext.current
        val leave = {
            if (bookingComplete) {
                // The dashboard is started before this activity finishes, so after a completed
                // booking the user lands on the dashboard.
                context.startActivity(Intent(context, CustomerDashBoardVMActivity::class.java))
            }
            context.getActivity()?.finish()
        }
        if (bookingComplete) {
            // Registered only after a completed booking; otherwise system back keeps its default
            // behavior and only the toolbar's back calls leave.
            BackHandler { leave() }
        }
        MyAppTheme(useDarkTheme = false) {
            Column(Modifier.fillMaxSize()) {
                CommonToolBar(title = stringResource(R.string.bus_history), onBackPressed = { leave() })
                NoDataFound()
            }
        }
    }
}
