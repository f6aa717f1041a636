package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * Row showing a child's selected age; tapping it opens a menu listing [listOfItems].
 */
@Composable
fun <T> SelectChildAgeDropDown(
    listOfItems: List<T>,
    openedIcon: ImageVector = Icons.Outlined.KeyboardArrowUp,
    closedIcon: ImageVector = Icons.Outlined.KeyboardArrowDown,
    onDropDownItemSelected: (item: T) -> Unit = {},
    dropdownItem: @Composable (T) -> Unit,
    selectedItem: String,
    index: Int
) {
    // Seeded from selectedItem only on first composition; later changes to selectedItem are
    // ignored, while a picked value survives configuration changes.
    var selectedOptionText by rememberSaveable {
        mutableStateOf(selectedItem)
    }

    var searchedOption: String by rememberSaveable {
        mutableStateOf("")
    }


    // Plain remember, so an open menu comes back closed after the activity is recreated.
    var expanded by remember { mutableStateOf(false) }
    // Stays Size.Zero until the outer column is first laid out, and is then updated on every
    // layout so the menu width follows the row.
    var textFieldSize by remember { mutableStateOf(Size.Zero) }

    Column(
        Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                textFieldSize = Size(
                    coordinates.size.width.toFloat(),
                    coordinates.size.height.toFloat()
                )
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    expanded = true
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ){
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The index is shown exactly as passed, for example "Child 2", with nothing added
                // to it.
                Text(
                    text = stringResource(id = R.string.child) + " "+ index,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .weight(1f),
                    color = colorResource(id = R.color.black),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_light))
                )

                // With no selection the age text is left empty rather than showing a bare "
                // years".
                Text(
                    text = if(selectedOptionText.isNotEmpty())"$selectedOptionText years" else "",
                    modifier = Modifier
                        .padding(horizontal = 6.dp),
                    color = colorResource(id = R.color.black),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.poppins_light))
                )

                Column(
                    modifier = Modifier
                        .padding(horizontal = 4.dp),
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both arrows are always drawn as decoration, and the null description keeps
                    // accessibility services from reading them.
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowUp,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp).padding(top = 4.dp)
                    )
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                            .padding(bottom = 4.dp)
                    )
                }
            }
        }

        // The menu is composed only while expanded, so its density lookup and list items are built
        // only when it is open.
        if (expanded) {
            // Converts the measured pixel width to dp: at density 3, a 1080 px row gives a 360 dp
            // menu.
            val density = LocalDensity.current
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier
                    .width(with(density) { textFieldSize.width.toDp() })
                    .height(300.dp)
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Box(
                        modifier = Modifier.size(
                            500.dp,
                            500.dp
                        ),
                        contentAlignment = Alignment.TopStart
                    ){
                        LazyColumn {
                            items(listOfItems) { item ->
                                Box(
                                    modifier = Modifier.clickable {
                                        // The shown age is item.toString(), so T's toString must
                                        // give the bare number: item 5 is shown as "5 years".
                                        selectedOptionText = item.toString()
                                        searchedOption = ""
                                        expanded = false
                                        // The caller is notified only after the local text is
                                        // updated and the menu is closed.
                                        onDropDownItemSelected(item)
                                    }
                                ) {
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
