/*
 * Two generic composables show a text field holding the caller's selectedItem and, when toggled
 * open, a scrollable list of items of type T. A coroutine watches the field's interaction source
 * and flips the expanded flag on each press release, while the trailing icon button sets that flag
 * directly. SearchableExpandedDropDownMenu places a search box and the list inline below the field
 * and filters by each item's toString, ignoring case. DropDownCompo shows the whole list in a
 * DropdownMenu popup as wide as its field. Picking an item reports it to onDropDownItemSelected,
 * clears any search and collapses the list.
 */
package com.fenriria.tripturbo.android.common

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

/**
 * Filtering keeps an empty list to mean "no filter", so the LazyColumn shows listOfItems both
 * before any typing and when a query matches nothing.
 */
@Composable
fun <T> SearchableExpandedDropDownMenu(
    modifier: Modifier = Modifier,
    listOfItems: List<T>,
    enable: Boolean = true,
    readOnly: Boolean = true,
    placeholder: @Composable (() -> Unit) = {},
    openedIcon: ImageVector = Icons.Outlined.KeyboardArrowUp,
    closedIcon: ImageVector = Icons.Outlined.KeyboardArrowDown,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
    onDropDownItemSelected: (T) -> Unit = {},
    dropdownItem: @Composable (T) -> Unit,
    isError: Boolean = false,
    selectedItem: String,
) {
    val selectedOptionText = rememberSaveable { mutableStateOf(selectedItem) }
    // The query uses rememberSaveable but the expanded flag and filter use remember, so after an
    // activity is recreated the query text comes back while the list is collapsed and unfiltered.
    val searchedOption = rememberSaveable { mutableStateOf("") }
    val expanded = remember { mutableStateOf(false) }
    var filteredItems = remember { mutableStateOf(listOf<T>()) }

    Column(modifier = modifier) {
        // The source is remembered so that the field and the LaunchedEffect key share one
        // instance; a fresh object on each recomposition would restart the collector and hand the
        // field a different source.
        val source = remember { MutableInteractionSource() }
        // Pressing the text field toggles the menu
        LaunchedEffect(source) {
            source.interactions.collect {
                // Only Release toggles, so one tap flips the menu once, and a press cancelled by
                // dragging off the field does not toggle it.
                if (it is PressInteraction.Release) {
                    expanded.value = !expanded.value
                }
            }
        }
        // The shown text is the selectedItem parameter, so it changes only when the caller passes
        // a new value after handling a selection.
        OutlinedTextField(
            value = selectedItem,
            onValueChange = { selectedOptionText.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            enabled = enable,
            readOnly = readOnly,
            placeholder = placeholder,
            leadingIcon = {},
            trailingIcon = {
                IconToggleButton(
                    checked = expanded.value,
                    onCheckedChange = { expanded.value = it }) {
                    Icon(imageVector = if (expanded.value) openedIcon else closedIcon, null)
                }
            },
            isError = isError,
            interactionSource = source,
            colors = colors
        )
        if (expanded.value) {
            Column {
                OutlinedTextField(
                    value = searchedOption.value,
                    onValueChange = { selectedSport ->
                        searchedOption.value = selectedSport
                        filteredItems.value =
                            listOfItems.filter {
                                // The filter runs again on every keystroke, always over the full
                                // listOfItems and never over the previous result. For example,
                                // "te" keeps "Tennis" and "Water polo" and drops "Golf".
                                it.toString().contains(searchedOption.value, ignoreCase = true)
                            }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp),
                    placeholder = {},
                    leadingIcon = {}
                )
                // The fixed 500dp box gives the LazyColumn a bounded height inside the
                // scrolling-free Column, which a lazy list needs to measure.
                Box(modifier = Modifier.size(500.dp)) {
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Show every item until a search narrows the list down
                        val list = if (filteredItems.value.isEmpty()) listOfItems else filteredItems.value
                        // The click resets the query and the filter before collapsing, so the next
                        // time the list opens it shows every item.
                        items(list) { item ->
                            DropdownMenuItem(onClick = {
                                onDropDownItemSelected(item)
                                selectedOptionText.value = item.toString()
                                searchedOption.value = ""
                                filteredItems.value = listOf()
                                expanded.value = false
                            }) {
                                dropdownItem(item)
                            }
                        }
                    }
                }
            }
        }
    }

}

/**
 * Unlike the searchable version, this takes the placeholder as a plain String wrapped in Text and
 * has no search box. The caller's modifier is applied both to the outer Column and to the
 * TextField. The list appears in a popup that is dismissed by tapping outside it.
 */
@Composable
fun <T> DropDownCompo(
    modifier: Modifier = Modifier,
    listOfItems: List<T>,
    enable: Boolean = true,
    readOnly: Boolean = true,
    placeholder: String,
    openedIcon: ImageVector = Icons.Outlined.KeyboardArrowUp,
    closedIcon: ImageVector = Icons.Outlined.KeyboardArrowDown,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
    onDropDownItemSelected: (T) -> Unit = {},
    dropdownItem: @Composable (T) -> Unit,
    isError: Boolean = false,
    selectedItem: String,
) {
    val selectedOptionText = rememberSaveable { mutableStateOf(selectedItem) }
    val searchedOption = rememberSaveable { mutableStateOf("") }
    val expanded = remember { mutableStateOf(false) }
    // Holds the field's measured size in pixels, written after each layout pass and read when the
    // popup sets its width.
    var textFieldSize = remember { mutableStateOf(Size.Zero) }
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {


        val source = remember { MutableInteractionSource() }
        // Pressing the text field toggles the menu
        LaunchedEffect(key1 = source) {
            // Same toggle rule as above: each press release inverts the expanded flag, whether or
            // not the trailing button was used.
            source.interactions.collect {
                if (it is PressInteraction.Release) {
                    expanded.value = !expanded.value
                }
            }
        }


        TextField(
            value = selectedItem,
            onValueChange = { selectedOptionText.value = it },
            modifier = modifier
                .background(Color.Companion.White)
                .height(52.dp)
                .onGloballyPositioned { textFieldSize.value = it.size.toSize() },
            enabled = enable,
            readOnly = readOnly,
            placeholder = { Text(placeholder) },
            trailingIcon = {
                IconToggleButton(
                    checked = expanded.value,
                    onCheckedChange = { expanded.value = it }) {
                    Icon(
                        imageVector = if (expanded.value) openedIcon else closedIcon,
                        contentDescription = null
                    )
                }
            },
            isError = isError,
            interactionSource = source
        )

        if (expanded.value) {
            // Any outside tap calls onDismissRequest, which clears expanded and removes both the
            // outer if branch and the popup.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
                // Menu is as wide as the text field above it
                modifier = Modifier
                    .width(with(LocalDensity.current) { textFieldSize.value.width.toDp() })
                    .height(300.dp)

            ) {


                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Box(modifier = Modifier.size(500.dp, 500.dp)) {
                        LazyColumn {
                            // Every item in listOfItems is shown. Clearing searchedOption on click
                            // only resets saved state, because no field in this composable reads
                            // it.
                            items(listOfItems) { item ->
                                DropdownMenuItem(onClick = {
                                    onDropDownItemSelected(item)
                                    selectedOptionText.value = item.toString()
                                    searchedOption.value = ""
                                    expanded.value = false
                                }) {
                                    dropdownItem(item)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
