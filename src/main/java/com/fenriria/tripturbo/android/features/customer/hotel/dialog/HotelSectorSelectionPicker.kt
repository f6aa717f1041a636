/*
 * Shows a modal dialog where the user types a destination and picks a city from a list the caller
 * supplies. Each keystroke is kept in local state and forwarded through onValueChanged, so the
 * caller can refresh the list behind data, which this composable reads and redraws. Tapping either
 * half of a city row reports that city's name, id and pageSize through onCitySelected. The
 * composable never hides itself: every close path calls onDismiss, and the caller must set
 * isDialogOpen to false.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.CommonToolBar
import com.fenriria.tripturbo.shared.dto.hotel.response.CityListResult
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The count argument of onCitySelected receives the item's pageSize. Null fields arrive as an
 * empty name or as -1 for id and count.
 */
@Composable
fun HotelSectorSelectionPicker(
    isDialogOpen: Boolean,
    onDismiss: () -> Unit,
    onCitySelected: (name: String, id: Int, count: Int) -> Unit,
    onValueChanged: (name: String) -> Unit,
    data: State<List<CityListResult>?>,
    recentSearches: List<String>?
) {
    // The flow wraps the State object itself, not its list, so the list is reached through
    // .value.value. Because that State is read during composition, a change to the caller's list
    // recomposes this content. With no key, remember keeps the first State instance for as long as
    // this composable stays in composition.
    val citiesList = remember { MutableStateFlow(data) }
    // This is remembered outside the isDialogOpen check, so typed text survives closing and
    // reopening the dialog while the composable stays in composition.
    val searchText = remember { mutableStateOf("") }

    if (isDialogOpen) {
        // Turning off the platform default width lets the dialog content size itself instead of
        // using the system's fixed dialog width.
        val properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        )

        // Back press and outside taps both land here and are passed to the caller's onDismiss.
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = properties,
        ) {

            Surface(
                modifier = Modifier.wrapContentSize(),
                shape = RoundedCornerShape(5.dp),
                color = Color.White,
            ) {

                Column(modifier = Modifier.fillMaxSize()) {
                    // The toolbar's back action also only calls onDismiss.
                    CommonToolBar(stringResource(id = R.string.search_destination)) { onDismiss() }
                    Column(
                        modifier = Modifier
                            .padding(16.dp),
                    ) {
                        // The field shows this remembered value, so what is typed appears only
                        // after searchText is updated in onValueChange.
                        val query: String = searchText.value


                        // Local text is updated first and the same string is then sent to
                        // onValueChanged. Every change, including an empty string after clearing,
                        // reaches the caller.
                        OutlinedTextField(
                            value = query,
                            onValueChange = {
                                searchText.value = it
                                onValueChanged(searchText.value)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = { Text(text = stringResource(R.string.search_hotel_airport_city)) },
                            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                            trailingIcon = {
                                IconButton(onClick = { onDismiss() }) {
                                    // The trailing icon closes the dialog through onDismiss and
                                    // leaves searchText unchanged.
                                    Icon(Icons.Default.Cancel, contentDescription = null)
                                }
                            },
                            keyboardOptions = KeyboardOptions(
                                imeAction = ImeAction.Search
                            ),
                            keyboardActions = KeyboardActions(
                                onSearch = {

                                }
                            ),
                            singleLine = true,
                            shape = MaterialTheme.shapes.medium,
                            colors = TextFieldDefaults.outlinedTextFieldColors(
                                textColor = Color.Black,
                                backgroundColor = Color.White,
                            )
                        )
                        // The heading is shown above both the empty message and the list.
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 8.dp, horizontal = 2.dp),
                            text = "Select City",
                            color = colorResource(R.color.colorPrimary),
                            textAlign = TextAlign.Start,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        // A null list and an empty list both show the not-found message. This
                        // includes the first opening, if the caller has not loaded any cities yet.
                        if (citiesList.collectAsState().value.value.isNullOrEmpty()) {
                            Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 8.dp, horizontal = 2.dp),
                                text = "City Not Found",
                                color = Color.Gray,
                                textAlign = TextAlign.Center,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        } else {
                            LazyColumn {
                                // The non-null assertion holds because this branch is reached only
                                // when the check above found the list non-null and non-empty.
                                items(citiesList.value.value!!) { item ->
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(vertical = 8.dp),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // The left cell takes half of the row's width. The right
                                        // cell's full-width modifier then fills the width that
                                        // remains, so a 300dp row splits into two 150dp cells.
                                        // Because clickable comes before padding, the 4dp padding
                                        // is part of the tap area.
                                        Text(
                                            modifier = Modifier
                                                .fillMaxWidth(fraction = 0.50F)
                                                .clickable {
                                                    // The left cell passes the name untrimmed, while the
                                                    // right cell passes it trimmed. Padded names
                                                    // therefore reach the caller differently depending
                                                    // on which half is tapped.
                                                    onCitySelected(
                                                        item.cityName ?: "",
                                                        item.cityId ?: -1,
                                                        item.pageSize ?: -1
                                                    )
                                                }
                                                .padding(4.dp),
                                            text = item.cityName ?: "",
                                            textAlign = TextAlign.Start,
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Normal
                                        )

                                        // Both cells display the same cityName, one aligned to the
                                        // start and one to the end.
                                        Text(
                                            modifier = Modifier
                                                .fillMaxWidth(1F)
                                                .clickable {
                                                    // Trimming here removes leading and trailing
                                                    // whitespace, so " Pune " is reported as "Pune". A
                                                    // null name still becomes an empty string.
                                                    onCitySelected(
                                                        item.cityName?.trim() ?: "",
                                                        item.cityId ?: -1,
                                                        item.pageSize ?: -1
                                                    )
                                                }
                                                .padding(4.dp),
                                            text = item.cityName ?: "",
                                            textAlign = TextAlign.End,
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Normal
                                        )
                                    }

                                    // A divider is drawn after every row, including the last one.
                                    Divider()

                                }
                            }
                        }

                    }
                }

            }
        }
    }
}
