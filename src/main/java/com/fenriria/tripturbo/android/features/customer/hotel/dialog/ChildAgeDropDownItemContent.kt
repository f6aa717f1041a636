/*
 * Provides dropdown row content in two forms: a composable that passes a child age to
 * ChildAgeDropDownItem, and a class that draws a stored item through a supplied lambda wherever
 * RowScope content is expected.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

@Composable
fun ChildAgeDropDownItemContent(age: Int) {
    ChildAgeDropDownItem(age)
}

internal class ChildAgeDropDownItemContent(
    private val dropdownItem: @Composable() ((selectedItem: Any?) -> Unit),
    private val selectedItem: Any?,
    private val changed: Int,
    private val dirty: Int
) : @Composable (RowScope) -> Unit {
    /**
     * The RowScope argument is ignored, so the output depends only on the stored lambda and
     * selectedItem.
     */
    @Composable
    override fun invoke(dropdownMenuItem: RowScope) {
        // Use the provided item content in the dropdown menu
        dropdownItem(selectedItem)
    }
}
