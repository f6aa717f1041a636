/*
 * Shows a full-width dialog for picking a flight sector: a text field narrows the passed-in sector
 * list as the user types, an optional list of recent searches offers origin/destination pairs, and
 * tapping an entry reports it to the caller. The current query lives in a mutableStateOf, and the
 * filtered list lives in a MutableStateFlow that the sector list collects as Compose state. Each
 * keystroke rewrites the flow, and the list recomposes. Visibility is driven entirely by
 * isDialogOpen and onDismiss. A pick calls only onEvent or onSearchItemClick, so closing the
 * dialog afterwards is up to the caller.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.shared.dto.FlightSector
import com.fenriria.tripturbo.shared.dto.customer.RecentFlightSearch
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A null data shows no sector list, and a null recentSearches hides the whole recent section.
 * onEvent receives the tapped FlightSector as given. onSearchItemClick receives origin and
 * destination, in that order.
 */
@Composable
fun FlightSectorSelectionPicker(
    isDialogOpen: Boolean,
    onDismiss: () -> Unit,
    onEvent: (FlightSector) -> Unit,
    onSearchItemClick: (FlightSector, FlightSector) -> Unit,
    data: List<FlightSector>?,
    recentSearches: List<RecentFlightSearch>?,
) {

    // Seeded from data again whenever data changes. Between changes, onValueChange filters
    // whatever data the latest composition passed in.
    val filteredSectors = remember(data) { MutableStateFlow(data) }
    // Starts empty and is remembered outside the isDialogOpen branch. While this picker stays in
    // composition, closing and reopening the dialog keeps the last typed text.
    val query = remember { mutableStateOf("") }
    // Back press and an outside tap both route to onDismissRequest. Turning off
    // usePlatformDefaultWidth lets the content size itself instead of taking the platform's
    // default dialog width.
    val properties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        usePlatformDefaultWidth = false
    )

    // Only the Dialog is conditional. The remembered query and filter above survive while it is
    // hidden, so reopening shows the previous filter.
    if (isDialogOpen) {
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = properties
        ) {
            Surface(
                modifier = Modifier.wrapContentSize(),
                shape = RoundedCornerShape(5.dp),
                color = Color.White,
            ) {
                Column(modifier = Modifier.fillMaxSize()) {

                    // Gets a NavController created by rememberNavController at this point,
                    // separate from any controller the caller holds.
                    ToolBar(navController = rememberNavController(), "Select City")

                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp)
                    ) {

                        // Filtering happens on every change, so the keyboard's Search action has
                        // nothing left to do. The trailing Clear icon calls onDismiss and leaves
                        // the query text untouched.
                        OutlinedTextField(
                            value = query.value,
                            onValueChange = { newText ->
                                query.value = newText
                                // Keep sectors whose code or name contains the typed text
                                filteredSectors.value = data?.filter {
                                    // Both fields are asserted non-null, so every sector in data
                                    // must carry a code and a name. Matching is a case-insensitive
                                    // substring check, and the name is only checked when the code
                                    // fails. For example, typing "air" keeps a sector named
                                    // "Airport". An empty query matches everything, so clearing
                                    // the field restores the full list.
                                    it.sectorCode!!.contains(newText, ignoreCase = true)
                                            || it.sectorName!!.contains(newText, ignoreCase = true)
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = {
                                Text(
                                    text = "Search airport or city",
                                    color = Color.LightGray
                                )
                            },

                            leadingIcon = {
                                Icon(
                                    imageVector = Icons.Default.Search,
                                    contentDescription = "",
                                    tint = Color.Gray
                                )
                            },

                            trailingIcon = {
                                IconButton(
                                    onClick = {
                                        onDismiss()
                                    },
                                    content = {
                                        Icon(
                                            imageVector = Icons.Default.Clear,
                                            contentDescription = "",
                                            tint = Color.Gray
                                        )
                                    }
                                )
                            },
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(
                                imeAction = ImeAction.Search
                            ),
                            keyboardActions = KeyboardActions(
                                onSearch = { }
                            ),
                            shape = MaterialTheme.shapes.medium,
                            colors = TextFieldDefaults.outlinedTextFieldColors(
                                textColor = Color.Black,
                                backgroundColor = Color.White
                            )
                        )


                        // A null list drops both the heading and the list. An empty non-null list
                        // still shows the "Recent Searches" heading with nothing beneath it.
                        if(recentSearches != null){
                            Text(
                                text = "Recent Searches",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 2.dp, vertical = 8.dp),
                                textAlign = TextAlign.Start,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold,
                            )

                            // Both this list and the sector list below have weight 1. Because fill
                            // is false here, this list can stay as short as its content, but it is
                            // capped at an equal share of the height left over. The sector list
                            // then takes the rest.
                            LazyColumn(
                                modifier = Modifier.weight(1f, fill = false),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // Each row is one RecentFlightSearch, and a tap anywhere on the
                                // row selects the whole pair.
                                items(recentSearches) { sectorItem ->
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth(1f)
                                            .padding(4.dp)
                                            .clickable {
                                                // Rebuilds the two sectors from the stored origin
                                                // and destination fields, setting only code and
                                                // name. The filtered list is bypassed, so a pair can
                                                // be chosen whatever the query is.
                                                onSearchItemClick(
                                                    FlightSector(
                                                        sectorCode = sectorItem.originCode,
                                                        sectorName = sectorItem.origin
                                                    ),
                                                    FlightSector(
                                                        sectorCode = sectorItem.destinationCode,
                                                        sectorName = sectorItem.destination
                                                    )
                                                )
                                            },
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // The origin goes through toString, so a null origin is
                                        // drawn as the text "null".
                                        Text(
                                            text = sectorItem.origin.toString(),
                                            textAlign = TextAlign.Start,
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            modifier = Modifier.padding(end = 4.dp),
                                            color = Color.LightGray
                                        )
                                        // Separates origin and destination inside the row. It is
                                        // not clickable on its own; a tap on it reaches the row's
                                        // clickable.
                                        Icon(
                                            imageVector = Icons.Filled.ArrowForward,
                                            contentDescription = "icon",
                                            modifier = Modifier.size(14.dp),
                                            tint = Color.Black
                                        )
                                        // Uses the same toString conversion as the origin, so a
                                        // null destination also shows as "null".
                                        Text(
                                            text = sectorItem.destination.toString(),
                                            textAlign = TextAlign.End,
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            modifier = Modifier.padding(start = 4.dp),
                                            color = Color.LightGray
                                        )

                                    }
                                }
                            }

                        }


                        // This heading is always drawn, even when data is null and no sector list
                        // follows it.
                        Text(
                            text = "Select City",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 2.dp, vertical = 8.dp),
                            textAlign = TextAlign.Start,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            color = colorResource(id = R.color.colorPrimary)
                        )
                        // Collecting here ties this part of the dialog to the flow. Every write
                        // from onValueChange, or a fresh flow after data changes, recomposes the
                        // list below.
                        val currentSectors = filteredSectors.collectAsState()
                        // A null value (data was null) skips the list entirely. An empty filter
                        // result still composes an empty LazyColumn.
                        currentSectors.value?.let {
                            // A weight of 1 with the default fill makes this list take the
                            // remaining height. Its items scroll inside that height.
                            LazyColumn(modifier = Modifier.weight(1f)) {
                                // Each row shows the sector name on the left and its code on the
                                // right.
                                items(it) { directory ->
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(vertical = 8.dp),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                    ) {
                                        // The name takes 80% of the row width. Clickable is
                                        // applied before padding, so the 4dp padding is part of
                                        // the tap target.
                                        Text(
                                            text = directory.sectorName.toString(),
                                            textAlign = TextAlign.Start,
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Normal,
                                            modifier = Modifier
                                                .fillMaxWidth(0.80f)
                                                .clickable {
                                                    // Hands over the exact FlightSector object from the
                                                    // current filtered list.
                                                    onEvent(directory)
                                                }
                                                .padding(4.dp),
                                        )
                                        // fillMaxWidth(1f) here takes the width left after the
                                        // name, which is the remaining 20%. Its text is
                                        // right-aligned within that width.
                                        Text(
                                            text = directory.sectorCode.toString(),
                                            textAlign = TextAlign.End,
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Normal,
                                            modifier = Modifier
                                                .fillMaxWidth(1f)
                                                .clickable {
                                                    // A tap on the code does the same thing as a tap on
                                                    // the name, so either half of the row selects the
                                                    // sector.
                                                    onEvent(directory)
                                                }
                                                .padding(4.dp)
                                        )
                                    }

                                    // Drawn after every row, including the last one in the list.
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
