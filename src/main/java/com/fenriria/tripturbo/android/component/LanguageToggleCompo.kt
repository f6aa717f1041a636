/*
 * Shows a bordered row of two language labels, English and a Nepali label from string resources,
 * and highlights the one whose index equals selected. Both labels sit in remembered state holders,
 * and a list of those holders drives the row. SetLanguage maps a tab index to a locale and writes
 * it into the current configuration and resources.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.extension.LocalMutableContext
import java.util.Locale

@Composable
fun LanguageToggleCompo() {
    val context = LocalMutableContext.current
    val localContext = LocalContext.current
    // selected is the highlighted tab's index; at 0 the English label is highlighted.
    val selected by remember { mutableStateOf(0) }
    val english = remember { mutableStateOf("English") }


    // The Nepali label is read from resources on first composition, and remember keeps that value
    // across recompositions.
    val nepali = remember { mutableStateOf(localContext.getString(R.string.language_nepali)) }

    // The list holds the MutableState holders rather than strings, so each title is read through
    // value.
    val tabs = remember { mutableStateListOf(english, nepali) }

    LaunchedEffect(true) {
    }

    // The clip and the border use the same 4.dp corner radius, so the selected tab's fill is
    // trimmed to the rounded outline.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .padding(vertical = 8.dp)
            .clip(RoundedCornerShape(4.dp))
            .border(
                width = 1.dp,
                color = Color(0xFFAAAAAA),
                shape = RoundedCornerShape(4.dp)
            )
    ) {
        // With selected at 0, English gets white text, the primary background and 8.dp vertical
        // padding, while Nepali gets black text and 0.dp.
        tabs.forEachIndexed { index, it ->
            val paddingValue = if (index == selected) 8.dp else 0.dp
            val title = it.value
            val tint = if (index != selected) Color.Black else Color.White
            var modifier = Modifier.align(Alignment.CenterVertically)
            if (index == selected) {
                // The background comes before the padding in the chain, so the fill also covers
                // the padded area around the text.
                modifier = modifier.background(MaterialTheme.colors.primary)
                    .border(
                        width = 1.dp,
                        color = Color.Gray,
                    )

            }

            Text(title,
                color = tint,
                modifier = modifier
                    .clickable(
                        role = Role.RadioButton,
                        onClick = {
                        }
                    )
                    .padding(horizontal = 16.dp, vertical = paddingValue)
            )
        }
    }
}

@Composable
private fun SetLanguage(index: Int) {
    val context = LocalContext.current
    // Index 1 gives "ne"; any other value, including 0 or a negative, gives "en".
    val locale = Locale(if (index == 1) "ne" else "en")
    val config = LocalConfiguration.current
    // setLocale changes the Configuration object from LocalConfiguration in place, and
    // updateConfiguration then applies it to this context's resources.
    config.setLocale(locale)
    context.resources.updateConfiguration(config, context.resources.displayMetrics)
}
