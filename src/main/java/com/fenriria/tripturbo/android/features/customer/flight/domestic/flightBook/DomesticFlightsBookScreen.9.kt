package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.shared.dto.customer.BillingAddress

// Billing address dropdown: a read-only outlined field that opens a menu of addresses.
@Composable
fun BillingAddressSelectDropDown(
    menuItems: List<BillingAddress>,
    onSelectItem: (BillingAddress) -> Unit,
    label: String,
) {

    // Shared by the field and its trailing icon, so tapping either toggles the same menu.
    val dropDownExpanded = remember { mutableStateOf(false) }

    // The field always shows the caller's label; a picked address is only reported through
    // onSelectItem.
    val selectedItemName = label
    // Stays Size.Zero until the field is first laid out, so the menu width is 0 dp before that;
    // the menu can only open after a tap, when the size is already known.
    var dropDownFieldSize by remember { mutableStateOf(Size.Zero) }
    val icon = if (dropDownExpanded.value)
        Icons.Filled.KeyboardArrowUp
    else
        Icons.Filled.KeyboardArrowDown

    Column(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With enabled = false the field does not take taps itself, which lets the clickable
        // modifier below receive them.
        OutlinedTextField(
            value = selectedItemName,
            onValueChange = { },
            enabled = false,
            readOnly = true,
            textStyle = TextStyle.Default.copy(color = Color.Black),
            colors = TextFieldDefaults.textFieldColors(
                textColor = colorResource(R.color.md_grey_500),
                backgroundColor = Color.White,
                unfocusedLabelColor = Color.White
            ),
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, colorResource(R.color.border), RoundedCornerShape(4.dp))
                .clickable {
                    dropDownExpanded.value = !dropDownExpanded.value
                }
                .onGloballyPositioned { layoutCoordinates ->
                    dropDownFieldSize = layoutCoordinates.size.toSize()
                },
            trailingIcon = {
                Icon(
                    icon,
                    "contentDescription",
                    Modifier
                        .clickable { dropDownExpanded.value = !dropDownExpanded.value }
                        .size(24.dp)
                )
            },
            singleLine = true,
            shape = RoundedCornerShape(4.dp)
        )

        // The measured pixel width is turned into dp so the menu matches the field, e.g. 1080 px
        // at density 3.0 gives 360 dp.
        DropdownMenu(
            expanded = dropDownExpanded.value,
            onDismissRequest = { dropDownExpanded.value = false },
            modifier = Modifier
                .width(
                    with(LocalDensity.current) { dropDownFieldSize.width.toDp() }
                )
        ) {
            // An empty list still opens the menu, just with no items.
            menuItems.forEach { item ->
                DropdownMenuItem(
                    onClick = {
                        onSelectItem(item)
                        dropDownExpanded.value = false
                    }
                ) {
                    BillingAddressMultipleItem(
                        title = item.name
                    )
                }
            }
        }

    }
}
