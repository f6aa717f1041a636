/*
 * Shows a down-arrow icon button that opens and closes a Material dropdown listing two text
 * entries. Picking the "LogOut" entry calls the caller's onClick, and any pick closes the menu.
 * The open flag is one remembered state that the button, the dismiss handler and each item all
 * write.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

@Composable
fun DashPopupMenuCompo(onClick: () -> Unit) {
    val menuItems = listOf("Change Password", "LogOut")
    // remember keeps the flag across recompositions, so the menu stays open until something sets
    // it back to false.
    var expanded by remember { mutableStateOf(false) }

    // Toggling means a second tap on the button closes an open menu.
    IconButton(
        onClick = {
            expanded = !expanded
        },
        content = {
            Icon(
                Icons.Default.KeyboardArrowDown,
                "Dropdown Menu",
            )
        },
    )

    // Shifts the menu 40dp left and 40dp up from its default anchored position.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { expanded = false },
        offset = DpOffset(x = (-40).dp, y = (-40).dp)
    ) {
        // Each label is also the key matched in the when below, so renaming a label means changing
        // its branch too.
        menuItems.forEach { item ->
            DropdownMenuItem(
                onClick = {
                    when (item) {
                        "Change Password" -> {
                        }

                        "LogOut" -> {
                            // Only this entry forwards to the caller, and the menu is closed right
                            // after.
                            onClick()
                        }
                    }
                    expanded = false
                },
                content = {
                    Text(
                        text = item,
                    )
                }
            )
        }
    }
}
