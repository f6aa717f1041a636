/*
 * Shows a full-screen error state, centred vertically and horizontally: an image, a message, and
 * an underlined label that runs the caller's retry callback when tapped. Both strings are
 * nullable. A null message falls back to a fixed default, and a null retry label becomes an empty
 * string. The composable keeps no state, so the caller decides what retrying means.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

@Composable
fun ErrorCompo(errorText: String?, retryText: String?, onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            painterResource(id = R.drawable.no_data),
            contentDescription = "logo",
            contentScale = ContentScale.FillBounds
        )

        // The padding sits on a spacer of zero size, so 4dp above and 4dp below give an 8dp gap.
        Spacer(Modifier.padding(vertical = 4.dp))

        Text(
            text = errorText ?: "Something went wrong!!!",
            color = colorResource(id = R.color.Gray),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )

        Spacer(Modifier.padding(vertical = 4.dp))

        // An empty label leaves nothing visible to tap, so a null retryText in effect hides the
        // retry action.
        Text(
            text = retryText ?: "",
            modifier = Modifier.clickable { onRetry() },
            color = colorResource(id = R.color.colorPrimaryDark),
            fontSize = MaterialTheme.typography.h6.fontSize,
            fontWeight = FontWeight.SemiBold,
            textDecoration = TextDecoration.Underline
        )
    }
}

@Preview(showBackground = true)
@Composable
fun RootPreview() {
    // The preview passes an empty callback, so tapping Retry does nothing here.
    ErrorCompo("Something went wrong!!!", retryText = "Retry", onRetry = {})
}
