/*
 * Draws a selectable chip in two forms. The first keeps its own selected flag and reports each
 * toggle with the chip's index. The second holds no state: the caller passes the selection, an
 * optional cancel icon and a ticket count, and taps are reported with the chip's name. A preview
 * shows both forms. The compiler picks the form from the arguments given: passing index chooses
 * the first, and passing only a name chooses the second, because index has no default.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DoNotDisturbOn
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * Chip that keeps its own selection state. Selected chips get the primary colour, white text and a
 * check icon. Only the index is passed to onSelect and onUnSelect, so the caller must keep track
 * of which indices are selected.
 */
@Composable
fun ChipCompo(
    name: String = "Chip",
    index: Int,
    onSelect: (Int) -> Unit = {},
    onUnSelect: (Int) -> Unit = {}
) {
    // The selection lives only in this remembered state, so callers cannot set the starting value
    // or clear it. The flag always starts false and is lost when the chip leaves the composition
    // or the activity is recreated.
    var isSelected by remember { mutableStateOf(false) }

    Surface(
        modifier = Modifier.padding(4.dp),
        shape = RoundedCornerShape(16.dp),
        color = if (isSelected) MaterialTheme.colors.primary else Color.White,
        elevation = 4.dp
    ) {
        // The handler flips isSelected itself instead of using the value that toggleable passes
        // in. This gives the same result, because the control is fed the current value. The
        // callback runs after the flip, so the first tap goes from false to true and calls
        // onSelect(index), and the second tap calls onUnSelect(index).
        Row(
            modifier = Modifier
                .toggleable(
                    value = isSelected,
                    onValueChange = {
                        isSelected = !isSelected
                        if (isSelected) {
                            onSelect(index)
                        } else {
                            onUnSelect(index)
                        }
                    }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = name,
                modifier = Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 4.dp
                ),
                color = if (isSelected) {
                    Color.White
                } else {
                    Color.Black
                },
                style = MaterialTheme.typography.body2,

                )
            // The check icon appears only when the chip is selected, so the chip grows by 32 dp
            // (24 dp icon plus 4 dp padding on each side).
            if (isSelected) {
                Icon(
                    imageVector = Icons.Filled.Verified,
                    contentDescription = "contentDescription",
                    modifier = Modifier
                        .padding(
                            horizontal = 4.dp,
                            vertical = 4.dp
                        )
                        .size(24.dp)
                )
            }

        }


    }
}

/**
 * Stateless chip: selection, the cancel icon and the capacity all come from the caller. A tap on
 * the body calls onItemClicked with the displayed name, so two chips with the same name cannot be
 * told apart.
 */
@Composable
fun ChipCompo(
    name: String = "Chip",
    capacity: Int = 0,
    onItemClicked: (String) -> Unit = {},
    onDelete: () -> Unit = {},
    isSelected: Boolean = false,
    showCancel: Boolean = false,
) {
    // The border and the surface use the same 4 dp corner radius, so the outline follows the
    // rounded corners.
    Surface(
        modifier = Modifier
            .padding(4.dp)
            .border(1.dp, colorResource(id = R.color.border), RoundedCornerShape(4.dp)),
        shape = RoundedCornerShape(4.dp),
        color = if (isSelected) MaterialTheme.colors.primary else Color.White,
        elevation = 0.dp,
    ) {
        val interactionSource = MutableInteractionSource()
        // The ripple colour is transparent, so a tap on the chip body shows no visible feedback
        // but still calls onItemClicked(name).
        Column(
            modifier = Modifier
                .padding(4.dp)
                .clickable(indication = ripple(
                    bounded = false,
                    color = Color.Transparent,
                ),
                    interactionSource = interactionSource,
                    onClick = { onItemClicked(name) }),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center){
                Text(
                    text = name,
                    modifier = Modifier
                        .padding(vertical = 4.dp),
                    color = if (isSelected) Color.White else Color.DarkGray,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                // The cancel icon has its own clickable. A tap on the icon is handled by it and
                // calls onDelete, not the outer onItemClicked.
                if (showCancel) {
                    Spacer(modifier = Modifier.width(4.dp))
                    Icon(
                        imageVector = Icons.Filled.DoNotDisturbOn,
                        contentDescription = "icon",
                        modifier = Modifier.clickable { onDelete() },
                        colorResource(id = R.color.colorPrimary)
                    )
                }
            }
            // The ticket row is shown only when capacity is positive. A capacity of 3 shows "3
            // Tickets Available", while 0 or a negative value hides the row.
            if (capacity > 0) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                    Icon(
                        imageVector = Icons.Outlined.Timer,
                        contentDescription = "contentDescription",
                        modifier = Modifier
                            .width(16.dp)
                            .height(16.dp),
                        tint = if (isSelected) Color.White else Color.Gray
                    )
                    Text(
                        text = "$capacity Tickets Available",
                        modifier = Modifier
                            .padding(
                                horizontal = 2.dp,
                                vertical = 4.dp
                            ),
                        color = if (isSelected) Color.White else Color.Gray,
                        fontSize = 10.sp
                    )
                }
            }

        }


    }
}


/**
 * Preview showing the stateless chip unselected and selected, and the self-managed chip between
 * them.
 */
@Preview
@Composable
fun prevChip() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ChipCompo(
            "chip",
            capacity = 0,
            onItemClicked = {},
            isSelected = false,
            showCancel = false
        )
        // This call passes index, so it uses the first form. Its trailing lambda becomes
        // onUnSelect, the last parameter.
        ChipCompo(
            name = "chip",
            index = 0,
            onSelect = { }) {

        }
        ChipCompo(
            "chip",
            capacity = 0,
            onItemClicked = {},
            isSelected = true,
        )
    }
}
