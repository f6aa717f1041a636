/*
 * Lets Java hand Compose a content function that draws the NPS web page through the activity's
 * showNpsPage.
 */
package com.fenriria.tripturbo.android.features.payment.gateways.nps

import androidx.compose.runtime.Composer

/**
 * The NPS web page's content: the page at [url] (blank when the activity got none). It is the
 * compiled form of a composable lambda, (Composer, Int) -> Unit, as NpsWebActivity hands it to Compose.
 */
class NpsWebContent(private val url: String?, private val activity: NpsWebActivity) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed are 2 and skipping is allowed, nothing has changed, so
        // the previous output is kept instead of calling showNpsPage again.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            activity.showNpsPage(url.orEmpty(), composer, 0)
        }
    }
}
