package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * Adds one lazy item per policy string. An empty list adds nothing, so even the heading is not
 * shown.
 */
fun LazyListScope.cancellationPolicy(
    cancellationPolicyList: List<String>
) {
    // The heading lives inside the first item rather than as its own item, so it scrolls and
    // recomposes together with the first entry.
    itemsIndexed(cancellationPolicyList) { index, item ->

        // The heading is shown once, above the first policy entry
        if (index == 0) {
            Text(
                text = stringResource(id = R.string.cancel_policy),
                modifier = Modifier.fillMaxWidth().padding(start = 12.dp, top = 4.dp),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                textAlign = TextAlign.Start
            )
        }

        BulletListItem(
            s = item,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
        )
    }

}
