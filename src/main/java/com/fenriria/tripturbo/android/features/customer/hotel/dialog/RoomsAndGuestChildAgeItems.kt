/*
 * Shows each string of the list as a dropdown menu row inside a lazy list. Tapping a row stores
 * the item in the selected-text state, clears the search text, closes the menu, and then passes
 * the item to the callback. The rows are drawn by the supplied composable.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class RoomsAndGuestChildAgeItems(
    private val listOfItems: List<String>,
    private val onDropDownItemSelected: (String) -> Unit,
    private val selectedOptionText: MutableState<String>,
    private val searchedOption: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val dropdownItem: @Composable (String) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
                    lazyColumn.items(listOfItems) { item ->
                        DropdownMenuItem(
                            onClick = {
                                selectedOptionText.value = item
                                searchedOption.value = ""
                                expanded.value = false
                                onDropDownItemSelected(item)
                            },
                            content = {
                                dropdownItem(
                                    item
                                )
                            }
                        )
                    }
    }
}
