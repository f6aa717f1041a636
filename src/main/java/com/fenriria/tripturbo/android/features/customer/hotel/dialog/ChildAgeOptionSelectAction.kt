/*
 * Click handler for one dropdown option: it shows the item's text, reports the item to the
 * callback, clears the search text and closes the menu.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.runtime.MutableState

internal class ChildAgeOptionSelectAction(
    private val selectedItem: Any?,
    private val onDropDownItemSelected: (Any?) -> Unit,
    private val selectedOptionText: MutableState<String>,
    private val searchedOption: MutableState<String>,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Option selected
        selectedOptionText.value = selectedItem.toString()
        onDropDownItemSelected(selectedItem)
        // The callback runs before this reset, so it can still read the old search text.
        searchedOption.value = ""
        expanded.value = false
    }
}
