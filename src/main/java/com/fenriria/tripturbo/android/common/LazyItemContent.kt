/*
 * Renders one dropdown row for each index of a lazy list. A click writes the chosen item's text
 * into shared state, reports the item, clears the search text and closes the menu.
 */
package com.fenriria.tripturbo.android.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class LazyItemContent(
    private val items:List<Any>,
    private val onDropDownItemSelected: (Any) -> Unit,
    private val selectedOptionText: MutableState<String>,
    private val searchedOption: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val dropdownItem: @Composable (Any) -> Unit

) : @Composable (LazyItemScope, Int) -> Unit{
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so the lazy list's item count must match items.size.
        val item = items[index]

        DropdownMenuItem(
            onClick = {
                selectedOptionText.value = item.toString()
                onDropDownItemSelected( item)
                searchedOption.value = ""
                expanded.value = false
            }
        ) {
            dropdownItem(item)
        }
    }

}
