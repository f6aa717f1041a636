/*
 * Builds the NPS payment page as an object that Java can pass where Compose expects its content
 * function. invoke forwards to content, which themes the page light, puts the toolbar on top and
 * lists the banks below it.
 */
package com.fenriria.tripturbo.android.features.payment.gateways.nps

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.component.CommonToolBar
import com.fenriria.tripturbo.android.theme.MyAppTheme

/**
 * The NPS payment page: a toolbar with the page's title (back closes the page) over the eligible
 * banks it was given.
 */
class NpsPaymentContent(
    private val paymentType: NpsPaymentType?,
    private val title: String,
    private val banks: ArrayList<String>?,
    private val activity: ComponentActivity
) : (Composer, Int) -> Unit {
    // Java hands this object to Compose as the compiled form of a composable lambda.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)

    /**
     * Set when the object is constructed, so invoke can always cast and call it.
     */
    private val content: @Composable () -> Unit = {
        MyAppTheme(useDarkTheme = false) {
            Column(Modifier.fillMaxSize()) {
                // Back finishes the hosting activity rather than navigating inside it.
                CommonToolBar(title = title, onBackPressed = { activity.finish() })
                LazyColumn(Modifier.fillMaxSize()) {
                    // A null list shows only the toolbar; each bank is a padded row with a divider
                    // under it, the last one included.
                    items(banks.orEmpty()) { bank ->
                        Text(text = bank, modifier = Modifier.fillMaxWidth().padding(16.dp))
                        Divider()
                    }
                }
            }
        }
    }
}
