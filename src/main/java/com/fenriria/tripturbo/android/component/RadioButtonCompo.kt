/*
 * Two stateless composables draw a radio button followed by a title and a subtitle in one row.
 * Selection state stays with the caller: tapping only calls onClick, and nothing changes until the
 * caller recomposes with a new selected value. RadioButtonItem uses fixed padding and top
 * alignment, while RadioButtonCompo takes its row modifier from the caller, centers vertically and
 * keeps each text to one line.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * Only the radio button reacts to taps; the title and subtitle texts have no click handler.
 */
@Composable
fun RadioButtonItem(selected: Boolean, onClick: () -> Unit, title: String, subTitle: String) {
    Row(
        modifier = Modifier.padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The colors are fixed, so callers cannot restyle the button.
        RadioButton(
            selected = selected,
            onClick = { onClick() },
            modifier = Modifier.padding().padding(end = 2.dp),
            colors = RadioButtonDefaults.colors(
                selectedColor = Color.Red,
                unselectedColor = Color.Black,
                disabledColor = Color.Gray
            )
        )
        // Title and subtitle sit side by side in the row, not stacked, and share 16.dp vertical
        // padding so they line up with each other.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 16.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = subTitle,
            modifier = Modifier.padding(vertical = 16.dp),
            color = colorResource(R.color.grey_text_color),
            fontSize = 14.sp
        )
    }
}

@Composable
fun RadioButtonCompo(
    selected: Boolean,
    onClick: () -> Unit,
    title: String,
    subTitle: String,
    modifier: Modifier
) {
    // The caller's modifier applies to the row only; the button and the texts inside use their own
    // fixed modifiers.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 32.dp size keeps the button compact next to the 12.sp text.
        RadioButton(
            selected = selected,
            onClick = { onClick() },
            modifier = Modifier.size(32.dp),
            colors = RadioButtonDefaults.colors(
                selectedColor = Color.Red,
                unselectedColor = Color.Black,
                disabledColor = Color.Gray
            )
        )
        // With maxLines 1 and Ellipsis, a long title ends in an ellipsis instead of wrapping, so
        // the row keeps a single line height.
        Text(
            text = title,
            modifier = Modifier.padding(vertical = 4.dp),
            fontWeight = FontWeight.Black,
            fontFamily = FontFamily(Font(R.font.poppins_light)),
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The subtitle is only shown when it has text
        if (subTitle.isNotEmpty()){
            // Same style as the title, so both read as one line.
            Text(
                text = subTitle,
                modifier = Modifier.padding(vertical = 4.dp),
                fontWeight = FontWeight.Black,
                fontFamily = FontFamily(Font(R.font.poppins_light)),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
