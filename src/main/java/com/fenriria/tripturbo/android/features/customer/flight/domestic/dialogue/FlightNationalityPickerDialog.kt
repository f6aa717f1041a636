/*
 * Shows a full-screen dialog where the user searches a country list and picks a nationality by its
 * two-letter code. The caller owns visibility through isDialogOpen and hears back through two
 * callbacks: onEvent receives the tapped row's iso2Code, and onDismiss fires on back press,
 * outside tap or the cancel icon. Each keystroke filters countries into filteredItems, and each
 * recomposition copies either that result or the full list into nationalityItem, which the
 * LazyColumn renders. The dialog never closes itself after a pick, so the caller must clear
 * isDialogOpen if it wants the dialog gone.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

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
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
import androidx.navigation.compose.rememberNavController

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.utils.CountryData

@Composable
fun FlightNationalityPickerDialog(
    isDialogOpen: Boolean,
    onDismiss: () -> Unit,
    onEvent:(String)->Unit,
    countries: List<CountryData>
){
    // Only the query text goes through rememberSaveable, so it survives configuration changes,
    // while the two list states below use plain remember and reset to null when recreated.
    var searchedOption by rememberSaveable {
        mutableStateOf("")
    }

    // This list is rewritten on every recomposition from filteredItems or countries, so its
    // initial null only lasts until the assignment just below runs.
    val nationalityItem = remember {
        mutableStateOf<List<CountryData>?>(null)
    }

    // This state is remembered even while isDialogOpen is false, because the function stays in
    // composition, so reopening the dialog shows the previous query and filtered list.
    val filteredItems = remember {
        mutableStateOf<MutableList<CountryData>?>(null)
    }
    // With no search result the full country list is shown
    if (filteredItems.value.isNullOrEmpty()){
        // A query that matches nothing yields an empty list, which also lands here, so an
        // unmatched search shows every country rather than an empty screen.
        nationalityItem.value = countries
    }
    else{
        nationalityItem.value = filteredItems.value
    }

    // When this is false the function still runs and keeps its remembered state, but it emits no
    // UI.
    if (isDialogOpen){
            // usePlatformDefaultWidth = false lets the Surface size itself past the platform's
            // default dialog width, and back press and outside taps both route to onDismiss.
            Dialog(onDismissRequest = { onDismiss() }, properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true, usePlatformDefaultWidth = false)) {
                Surface(modifier = Modifier
                    .wrapContentSize(), shape = RoundedCornerShape(5.dp), color = Color.White) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        // The toolbar gets a nav controller newly remembered inside the dialog
                        // rather than one passed in by the caller, and its title is a fixed string
                        // rather than a resource.
                        ToolBar(navController = rememberNavController(), title = "Select nationality")

                        Column(modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp)) {
                            // Each change filters the full countries list, never the previous
                            // result, by a case-insensitive substring test on each item's
                            // toString(). For example, typing "in" keeps every country whose
                            // string form contains "in", "IN" or "In". Clearing the field matches
                            // every item, because every string contains the empty string.
                            OutlinedTextField(
                                value = searchedOption,
                                onValueChange = { selectedSport ->
                                    searchedOption = selectedSport
                                    filteredItems.value = countries.filter { sports ->
                                        sports.toString().contains(selectedSport, ignoreCase = true)
                                    }.toMutableList() },
                                modifier = Modifier.fillMaxWidth(), placeholder = {
                                    Text(
                                        text = stringResource(id = R.string.search_here),
                                        fontSize = 14.sp,
                                        lineHeight = 16.sp,
                                        color = Color.Black
                                    )
                                },
                                leadingIcon = {
                                    Icon(
                                        imageVector = Icons.Outlined.Search,
                                        contentDescription = "search",
                                        tint = Color.Black
                                    )
                                },
                                trailingIcon = {
                                    IconButton(onClick = { onDismiss() }) {
                                        // The trailing icon closes the whole dialog through
                                        // onDismiss and leaves the typed query as it is.
                                        Icon(
                                            imageVector = Icons.Outlined.Cancel,
                                            contentDescription = "search",
                                            tint = Color.Black
                                        )
                                    }
                                },
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                                keyboardActions = KeyboardActions(onSearch = {

                                }),
                                singleLine = true,
                                shape = MaterialTheme.shapes.medium,
                                colors = TextFieldDefaults.outlinedTextFieldColors(
                                    textColor = Color.Black,
                                    backgroundColor = Color.White,
                                )
                            )
                            // This header is a hard-coded string, unlike the placeholder, which
                            // comes from a string resource.
                            Text(
                                text = "Select Nationality",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 2.dp, vertical = 8.dp),
                                color = colorResource(id = R.color.colorPrimary),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start
                            )
                            // The list renders only when nationalityItem holds a non-null value,
                            // which the assignments above ensure because countries is
                            // non-nullable.
                            nationalityItem.let { nationalities ->
                                nationalities.value?.let { nationality ->
                                    LazyColumn(content = {
                                        items(nationality) { nationality ->
                                            Row(modifier = Modifier
                                                .fillMaxWidth()
                                                .clickable {
                                                    // Because clickable comes before padding in the
                                                    // modifier chain, the whole padded row is the tap
                                                    // target. Tapping reports only the ISO code and
                                                    // leaves closing the dialog to the caller.
                                                    onEvent(
                                                        nationality.iso2Code
                                                    )
                                                }
                                                .padding(vertical = 8.dp),
                                                horizontalArrangement = Arrangement.SpaceBetween,
                                                verticalAlignment = Alignment.Top) {
                                                    // The country name takes 80 percent of the row
                                                    // width, and its text comes from the item's string
                                                    // resource id.
                                                    Text(
                                                        text = stringResource(id = nationality.countryNameResId),
                                                        modifier = Modifier
                                                            .fillMaxWidth(0.80f)
                                                            .padding(4.dp),
                                                        fontSize = 14.sp,
                                                        fontWeight = FontWeight.Normal,
                                                        textAlign = TextAlign.Start,
                                                    )

                                                    // fillMaxWidth(1.00f) fills whatever width the name
                                                    // left, so the code sits end-aligned in the
                                                    // remaining 20 percent.
                                                    Text(
                                                        text = nationality.iso2Code,
                                                        modifier = Modifier
                                                            .fillMaxWidth(1.00f)
                                                            .padding(4.dp),
                                                        fontSize = 14.sp,
                                                        fontWeight = FontWeight.Normal,
                                                        textAlign = TextAlign.End,
                                                    )
                                            }
                                            // A divider follows every item, including the last
                                            // one.
                                            Divider()
                                        }
                                    })
                                }
                            }
                        }
                    }
                }
            }
    }
}
