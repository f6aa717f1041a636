/*
 * Holds a label and its text as a small data class and draws them as one line of 12sp black text,
 * light face for the label and semibold for the text, followed by a 2dp gap and an optional
 * trailing composable.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.hotel_history

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.AnnotatedStringWithModifications

/**
 * One label and its text, for the ticket's detail lists and the hotel's helpful information.
 */
data class KeyValuesModel(val header: String, val messages: String) {
    /**
     * key and value are read-only aliases for header and messages. Equality, hashing and copy
     * still go through header and messages.
     */
    val key: String get() = header
    val value: String get() = messages
}

// One label and its text on a line, then a 2dp gap and the trailing slot.
@Composable
fun KeyValuesModel.keyValueItem(trailing: @Composable () -> Unit = {}) {
    AnnotatedStringWithModifications(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        title = key,
        subTitle = value,
        titleColor = colorResource(R.color.Black),
        subTitleColor = colorResource(R.color.Black),
        titleFontFamily = FontFamily(Font(R.font.poppins_light)),
        subTitleFontFamily = FontFamily(Font(R.font.poppins_semibold)),
        titleFontSize = 12.sp,
        subTitleFontSize = 12.sp
    )
    Spacer(modifier = Modifier.height(2.dp))
    // trailing defaults to an empty lambda, so when it is not passed, nothing is drawn after the
    // gap.
    trailing()
}
