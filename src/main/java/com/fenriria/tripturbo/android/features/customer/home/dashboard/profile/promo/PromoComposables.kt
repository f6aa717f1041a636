/*
 * Exposes, as a field Java can read, the content of the promo codes page: a light-themed toolbar
 * titled from a string resource, above an empty-state message.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile.promo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.component.CommonToolBar
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.theme.MyAppTheme

/** ActivityPromo's content: the promo codes page (the app has no promo codes to list: the empty state). */
object PromoComposables {
    @JvmField
    val content: @Composable () -> Unit = {
        val context = LocalContext.current
        MyAppTheme(useDarkTheme = false) {
            Column(Modifier.fillMaxSize()) {
                // stringResource reads the current configuration, so both texts follow the device
                // language.
                CommonToolBar(title = stringResource(R.string.promo_code_), onBackPressed = { context.getActivity()?.finish() })
                NoDataFound(message = stringResource(R.string.no_promo_codes_yet))
            }
        }
    }
}
