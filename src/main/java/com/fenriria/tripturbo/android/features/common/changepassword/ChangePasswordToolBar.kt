/*
 * Renders the change-password toolbar by handing ToolBar a NavController remembered here and the
 * localized change-password title.
 */
package com.fenriria.tripturbo.android.features.common.changepassword

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar

@Composable
fun ChangePasswordToolBar() {
    ToolBar(rememberNavController(), stringResource(R.string.change_password))
}
