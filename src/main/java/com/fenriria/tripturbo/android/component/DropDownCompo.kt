/*
 * Builds Compose drop-down pickers. Each variant shows an anchor, either an outlined text field or
 * a bare icon, above a DropdownMenu whose items report the chosen index or key through a callback.
 * Every variant keeps a remembered Boolean that the anchor's click handlers flip and that the
 * menu's dismiss and item handlers clear, so expansion is handled inside the composable. The
 * field-anchored variants record the field's measured size after layout and reuse its width for
 * the menu. Picking an item never changes the shown text by itself; callers feed the result back
 * through label or overrideText.
 */
package com.fenriria.tripturbo.android.component

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.fenriria.tripturbo.android.R

/**
 * Design-time preview; the selection callback is empty, so tapping an item only closes the menu.
 */
@Preview(showBackground = true, device = Devices.PIXEL_7)
@Composable
fun DDPreview() {
     // overrideText equals the label here, so the field shows the same text the remembered state
     // would show, since that state also starts from the label.
     DropDownMenuCompo("Pick One", arrayListOf("item one","item two"), onSelectItem = {id,item->}, overrideText = "Pick One")
}

/**
 * Index-based picker. menuItems may be null, in which case the menu opens with no items.
 * onSelectItem gets the zero-based position and the string. textFieldValueChange can only fire
 * when the field accepts edits, which needs enableTextField true and readOnlyTextField false; both
 * defaults leave the field uneditable.
 */
@Composable
fun DropDownMenuCompo(label: String, menuItems : ArrayList<String>?,enableTextField: Boolean=false,
                      readOnlyTextField: Boolean = false, onSelectItem: (id: Int, item: String) -> Unit,
                      overrideText:String? = null,
                      textFieldValueChange: (String) -> Unit = {}){
    // Expanded flag for the menu; the arrow icon is derived from it, so both update together
    // whenever it flips.
    val selectedItem = remember {
        mutableStateOf(false)
    }

    // Typed text, seeded from label. remember has no key, so a different label passed on a later
    // recomposition does not reset it.
    val text = remember{mutableStateOf(label)}
    // Field size in pixels, written by onGloballyPositioned and converted to dp for the menu
    // width; at density 2.5 a 1000 px wide field gives a 400 dp menu. It stays Size.Zero until the
    // first layout pass reports a size.
    val textFieldSize= remember { mutableStateOf(Size.Zero)}

    // Up Icon when expanded and down icon when collapsed
    val icon =
        if (selectedItem.value)
            // Arrow points up while the menu is open and down while it is closed.
            Icons.Filled.KeyboardArrowUp
        else
            Icons.Filled.KeyboardArrowDown

    // The outer Column and the field each draw a 1 dp border with the same colour resource and 4
    // dp corners, inside 8 dp of padding.
    Column(
        modifier = Modifier.padding(8.dp).border(1.dp,colorResource(id = R.color.border), RoundedCornerShape(4.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start) {
        // Shown value is overrideText when it is non-null and non-empty, otherwise the remembered
        // text; overrideText "" with text "Pick One" displays "Pick One". While overrideText is
        // non-empty, edits still update text and call the callback, but the field keeps showing
        // overrideText.
        OutlinedTextField(
            value = overrideText?.ifEmpty { text.value } ?: text.value,
            onValueChange = {
                text.value = it
                textFieldValueChange(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, colorResource(id = R.color.border), RoundedCornerShape(4.dp))
                .clickable { selectedItem.value = !selectedItem.value }
                .onGloballyPositioned { coordinates ->
                    textFieldSize.value = coordinates.size.toSize()
                },
            enabled = enableTextField,
            readOnly = readOnlyTextField,
            textStyle = TextStyle.Default.copy(color = Color.Black),
            trailingIcon = {
                Icon(imageVector = icon,
                    contentDescription = "contentDescription",
                    modifier = Modifier.clickable { selectedItem.value = !selectedItem.value }.size(24.dp))                           },
            shape = RoundedCornerShape(4.dp),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.White,
                unfocusedLabelColor = Color.White,
            )
        )

        // Drop-down menu
        DropdownMenu(
            expanded = selectedItem.value, onDismissRequest = {
                // Lambda to dismiss dropdown when
                // dismissed is passed
                selectedItem.value = false
            },
            modifier = Modifier
                .width(
                    with(LocalDensity.current) { textFieldSize.value.width.toDp() })
        ) {

            // adding items
            if (!menuItems.isNullOrEmpty()) {
                // Items keep list order, and each click reports first, then closes the menu. With
                // ["item one", "item two"], choosing the second calls onSelectItem(1, "item two")
                // and sets the flag to false.
                menuItems.forEachIndexed { index, item ->
                    DropdownMenuItem(onClick = {
                        onSelectItem(index, item)
                        selectedItem.value = false
                    }) {
                        Text(
                            text = item
                        )
                    }
                }
            }
        }
    }
}

/**
 * Same layout as the index-based picker, driven by a map: each entry's value is the visible text
 * and its key goes back as the id, in the map's own iteration order.
 */
@Composable
fun DropDownMenuCompoMultilineText(label: String,
                      menuItems : Map<String,String>,
                      enableTextField: Boolean=false,
                      readOnlyTextField: Boolean = false,
                      onSelectItem: (id: String, item: String) -> Unit,
                      overrideText:String? = null,
                      textFieldValueChange: (String) -> Unit = {}){


    val selectedItem = remember {
        mutableStateOf(false)
    }

    // Seeded once from label; later label changes do not reset it.
    val text = remember{mutableStateOf(label)}
    // Pixel size of the field, used only to give the menu the same width.
    val textFieldSize= remember { mutableStateOf(Size.Zero)}

    // Up Icon when expanded and down icon when collapsed
    val icon =
        if (selectedItem.value)
            Icons.Filled.KeyboardArrowUp
        else
            Icons.Filled.KeyboardArrowDown


    Column(
        modifier = Modifier.padding(8.dp).border(1.dp,colorResource(id = R.color.border), RoundedCornerShape(4.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start) {
        // Same fallback as the index-based picker: a null or empty overrideText shows the
        // remembered text.
        OutlinedTextField(
            value = overrideText?.ifEmpty { text.value } ?: text.value,
            onValueChange = {
                text.value = it
                textFieldValueChange(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, colorResource(id = R.color.border), RoundedCornerShape(4.dp))
                .clickable { selectedItem.value = !selectedItem.value }
                .onGloballyPositioned { coordinates ->
                    textFieldSize.value = coordinates.size.toSize()
                },
            enabled = enableTextField,
            readOnly = readOnlyTextField,
            textStyle = TextStyle.Default.copy(color = Color.Black),
            trailingIcon = {
                Icon(imageVector = icon,
                    contentDescription = "contentDescription",
                    modifier = Modifier.clickable { selectedItem.value = !selectedItem.value }.size(24.dp))                           },
            shape = RoundedCornerShape(4.dp),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.White,
                unfocusedLabelColor = Color.White,
            )
        )

        // Drop-down menu
        DropdownMenu(
            expanded = selectedItem.value, onDismissRequest = {
                // Lambda to dismiss dropdown when
                // dismissed is passed
                selectedItem.value = false
            },
            modifier = Modifier
                .width(
                    with(LocalDensity.current) { textFieldSize.value.width.toDp() })

        ) {

            // adding items
            if (!menuItems.isNullOrEmpty()) {
                // onSelectItem receives (key, value). Two entries with equal values appear twice
                // but stay distinguishable by their unique keys.
                menuItems.forEach { item->
                    DropdownMenuItem(onClick = {
                        onSelectItem(item.key, item.value)
                        selectedItem.value = false
                    }) {
                        Text(
                            text = item.value
                        )
                    }
                }
            }
        }
    }


}

/**
 * Compact overload with no overrideText and no internal text state: the field always shows label,
 * so typed characters reach textFieldValueChange but only appear if the caller passes them back as
 * label. It is single-line and adds no border of its own.
 */
@Composable
fun DropDownMenuCompo(
    label: String,
    menuItems : ArrayList<String>?,
    enableTextField: Boolean=false,
    readOnlyTextField: Boolean = false,
    onSelectItem: (id: Int, item: String) -> Unit, textFieldValueChange: (String) -> Unit={}){

    val selectedItem = remember {
        mutableStateOf(false)
    }

    val textFieldSize= remember { mutableStateOf(Size.Zero)}

    // Up Icon when expanded and down icon when collapsed
    val icon =
        if (selectedItem.value)
            Icons.Filled.KeyboardArrowUp
        else
            Icons.Filled.KeyboardArrowDown

    // Fixed 52 dp height, with 6 dp padding at the sides, 8 dp below and none above.
    Column(
        modifier = Modifier
            .padding(start = 6.dp, top = 0.dp, end = 6.dp, bottom = 8.dp)
            .height(52.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start) {
        // value is label on every composition, which makes the caller the only owner of the
        // displayed text.
        OutlinedTextField(
            value = label,
            onValueChange = {
                textFieldValueChange(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .clickable { selectedItem.value = !selectedItem.value }
                .onGloballyPositioned { coordinates ->
                    textFieldSize.value = coordinates.size.toSize()
                },
            enabled = enableTextField,
            readOnly = readOnlyTextField,
            textStyle = TextStyle.Default.copy(color = Color.Black),
            singleLine = true,
            trailingIcon = {
                Icon(imageVector = icon,
                    contentDescription = "contentDescription",
                    modifier = Modifier.clickable { selectedItem.value = !selectedItem.value }.size(24.dp))                           },
            shape = RoundedCornerShape(4.dp),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.White,
                unfocusedLabelColor = Color.White,
            )
        )

        // Drop-down menu
        DropdownMenu(
            expanded = selectedItem.value, onDismissRequest = {
                selectedItem.value = false
            },
            modifier = Modifier
                .width(
                    with(LocalDensity.current) { textFieldSize.value.width.toDp() })

        ) {

            // adding items
            if (!menuItems.isNullOrEmpty()) {
                // Same index-then-close behaviour as the first overload.
                menuItems.forEachIndexed { index, item->
                    DropdownMenuItem(onClick = {
                        onSelectItem(index, item)
                        selectedItem.value = false
                    }) {
                        Text(
                            text = item
                        )
                    }
                }
            }
        }
    }
}

/**
 * Menu anchored on a 24 dp icon instead of a text field. No width modifier is set on the menu, so
 * its width comes from DropdownMenu's own sizing.
 */
@Composable
fun DropDownMenuOptionCompo(menuItems : ArrayList<String>?,onSelectItem: (id: Int, item: String) -> Unit){

    val selectedItem = remember {
        mutableStateOf(false)
    }

    val textFieldSize= remember { mutableStateOf(Size.Zero)}

    // Both branches choose MoreVert, so the icon looks the same whether the menu is open or
    // closed.
    val icon =
        if (selectedItem.value)
            Icons.Filled.MoreVert
        else
            Icons.Filled.MoreVert


    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // Tapping the icon toggles the flag. A tap outside the open menu goes to onDismissRequest,
        // which only closes it.
        Icon(
            imageVector = icon,
            contentDescription = "contentDescription",
            modifier = Modifier.clickable { selectedItem.value = !selectedItem.value }.size(24.dp))

        // Drop-down menu
        DropdownMenu(
            expanded = selectedItem.value, onDismissRequest = {
                // Lambda to dismiss dropdown when
                // dismissed is passed
                selectedItem.value = false
            }

        ) {

            // adding items
            if (!menuItems.isNullOrEmpty()) {
                // Reports the position and item, then closes; for ["Edit", "Delete"], choosing
                // "Delete" calls onSelectItem(1, "Delete").
                menuItems.forEachIndexed { index, item ->
                    DropdownMenuItem(onClick = {
                        onSelectItem(index, item)
                        selectedItem.value = false
                    }) {
                        Text(
                            text = item
                        )
                    }
                }
            }
        }
    }
}

/**
 * Takes a non-null Array<String>, so the item check is a plain isNotEmpty rather than a
 * null-or-empty test. Otherwise it matches the first overload: the text state is seeded from label
 * and overrideText takes priority when non-empty.
 */
@Composable
fun DropDownMenuCompoFromResource(
    label: String,
    menuItems: Array<String>,
    enableTextField: Boolean=false,
    readOnlyTextField: Boolean = false,
    onSelectItem: (id: Int, item: String) -> Unit,
    overrideText:String? = null,
    textFieldValueChange: (String) -> Unit = {}){


    val selectedItem = remember {
        mutableStateOf(false)
    }

    // Remembered without a key, so it keeps the first label.
    val text = remember{mutableStateOf(label)}
    val textFieldSize= remember { mutableStateOf(Size.Zero)}

    // Up Icon when expanded and down icon when collapsed
    val icon =
        if (selectedItem.value)
            Icons.Filled.KeyboardArrowUp
        else
            Icons.Filled.KeyboardArrowDown


    Column(
        modifier = Modifier.padding(8.dp).border(1.dp,colorResource(id = R.color.border), RoundedCornerShape(4.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start) {
        // isNullOrEmpty gives the same choice as the first overload's ifEmpty and elvis chain,
        // falling back to text.value for null or "". Its contract smart-casts overrideText to a
        // non-null String in the else branch.
        OutlinedTextField(
            value = if(overrideText.isNullOrEmpty()) text.value else overrideText,
            onValueChange = {
                text.value = it
                textFieldValueChange(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, colorResource(id = R.color.border), RoundedCornerShape(4.dp))
                .clickable { selectedItem.value = !selectedItem.value }
                .onGloballyPositioned { coordinates ->
                    textFieldSize.value = coordinates.size.toSize()
                },
            enabled = enableTextField,
            readOnly = readOnlyTextField,
            textStyle = TextStyle.Default.copy(color = Color.Black),
            trailingIcon = {
                Icon(imageVector = icon,
                    contentDescription = "contentDescription",
                    modifier = Modifier.clickable { selectedItem.value = !selectedItem.value }.size(24.dp))                           },
            shape = RoundedCornerShape(4.dp),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.White,
                unfocusedLabelColor = Color.White,
            )
        )

        // Drop-down menu
        DropdownMenu(
            expanded = selectedItem.value, onDismissRequest = {
                selectedItem.value = false
            },
            modifier = Modifier
                .width(
                    with(LocalDensity.current) { textFieldSize.value.width.toDp() })
        ) {

            // adding items
            if (menuItems.isNotEmpty()) {
                // An array of three strings yields ids 0, 1 and 2. Each click calls onSelectItem
                // before it closes the menu.
                menuItems.forEachIndexed { index, item ->
                    DropdownMenuItem(onClick = {
                        onSelectItem(index, item)
                        selectedItem.value = false
                    }) {
                        Text(
                            text = item
                        )
                    }
                }
            }
        }
    }


}

/**
 * Preview is rendered at API level 33. The annotation limits direct calls to API 26 and later.
 */
@RequiresApi(Build.VERSION_CODES.O)
@Preview(showBackground = true, device = Devices.PIXEL_7, apiLevel = 33)
@Composable
fun DropDownCompoPreview() {
    // Four items, so the reported ids run from 0 to 3.
    val list =   arrayListOf("Kotlin","Java", "Dart", "Python")

     // The callback does nothing, so a pick only closes the menu and "Please select" stays on
     // screen.
     DropDownMenuCompo("Please select", list, onSelectItem = {id,item->


    })
}
