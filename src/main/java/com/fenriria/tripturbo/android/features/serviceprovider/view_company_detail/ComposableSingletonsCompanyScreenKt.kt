package com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail

import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import androidx.navigation.compose.rememberNavController

/** Tool bar shown on the company detail screen. */
internal val lambda1: @Composable () -> Unit = {
    ToolBar(rememberNavController(), "Company Detail")
}
