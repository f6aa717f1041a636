/*
 * Shows a searchable list of city names and hands the tapped city to the bus search view model
 * before going back. BusCityListScreen.Content gets a SearchBusVM that lives on the navigator,
 * collects its state and passes everything to CityListContent. CityListContent keeps the typed
 * query and a flow of matching cities. Each keystroke filters the full city list again and pushes
 * the result into that flow, which the city list collects and renders. A tap on a city name writes
 * it into the view model, then pops this screen so the caller can read the new value.
 */
package com.fenriria.tripturbo.android.features.customer.bussewa.citylist

import com.fenriria.tripturbo.android.component.CommonToolBar
import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.core.model.rememberNavigatorScreenModel
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.bussewa.search.SearchBusVM
import com.fenriria.tripturbo.repo.CustomerRepo
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.R
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Screen arguments. A null citiesList hides the city list entirely, and a null recentSearches
 * hides the recent searches section. An empty list still shows that section's heading.
 */
data class BusCityListScreen(
    val citiesList : List<String>?,val recentSearches: List<String>?
) : Screen{

    @Composable
    override fun Content() {

        val context = LocalContext.current
        // currentOrThrow throws if this screen is composed outside a Voyager Navigator, so the
        // screen must be pushed onto one.
        val navigator = LocalNavigator.currentOrThrow

        // View model scoped to the navigator, so it is shared with the other screens on it
        val vm = navigator.rememberNavigatorScreenModel {
            // The factory only runs when the navigator holds no SearchBusVM yet; otherwise the
            // existing instance is returned and these arguments are ignored. Both casts throw
            // ClassCastException if the application object is not a MainApplication.
            SearchBusVM(
                context.applicationContext as Application,
                CustomerRepo(context.applicationContext as MainApplication)
            )
        }

        // Reading the collected state here makes Content recompose on every state emission, and
        // the latest snapshot is passed down.
        val state = vm.state.collectAsState()

        CityListContent(citiesList,recentSearches, context, navigator, vm, state.value)
    }
}

/**
 * Stateless about navigation: it only reads the passed navigator and view model. The city list and
 * the filter state are local to this composition and are lost when the screen leaves.
 */
@Composable
fun CityListContent(
    cities: List<String>?,
    recentSearches: List<String>?,
    context: Context,
    navigator: Navigator,
    screenModel: SearchBusVM,
    screenState: SearchBusVM.State
) {
    Scaffold(
        topBar = { CommonToolBar { navigator.pop() } }
    ) {
        // remember has no keys, so the flow is seeded once with the initial cities. If a different
        // cities list arrives on recomposition, the flow keeps the old value until the next
        // keystroke refilters against the new list.
        val filteredItemsFlow = remember { MutableStateFlow(cities) }
        // Starts empty, so the first frame shows the unfiltered seed list.
        var textFieldValue by remember { mutableStateOf("") }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(it)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp)
                ) {

                    val customTextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
                        textColor = Color.Black,
                        backgroundColor = Color.White
                    )

                    // The filter always runs on the full cities list, not on the previous result,
                    // so deleting characters widens the matches again. The match is a
                    // case-insensitive substring test anywhere in the name. For ["Alpha", "Palma",
                    // "Beta"], typing "AL" gives ["Alpha", "Palma"]. Clearing the field matches
                    // every city, because every string contains "". A null cities gives null and
                    // hides the list.
                    OutlinedTextField(
                        value = textFieldValue,
                        onValueChange = { newValue ->
                            textFieldValue = newValue
                            val filteredItems = cities?.filter { city ->
                                city.contains(newValue, ignoreCase = true)
                            }
                            filteredItemsFlow.value = filteredItems
                        },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text(text = "search") },
                        leadingIcon = {
                            Icon(
                                imageVector = Icons.Filled.Search, // Use the Search icon
                                contentDescription = "Search"
                            )
                        },
                        trailingIcon = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_location),
                                contentDescription = "Pick Location"
                            )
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
                        colors = customTextFieldColors,

                        )

                    // Lazy Row
                    if (recentSearches != null) {
                        // The heading appears whenever recentSearches is non-null, even when it is
                        // empty.
                        Text(
                            text = stringResource(id = R.string.recent_searches),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 2.dp, vertical = 8.dp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                            textAlign = TextAlign.Start,
                        )
                        LazyRow(
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            items(recentSearches) { category ->
                            }
                        }
                    }

                    // Title text is a literal here, unlike the recent searches heading, which
                    // comes from string resources.
                    Text(
                        text = "Select City",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 2.dp, vertical = 8.dp),
                        color = colorResource(id = R.color.colorPrimary),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                    )

                    // Collect the filtered items and render the list
                    val items by filteredItemsFlow.collectAsState()
                    // A null filtered value skips the LazyColumn completely rather than showing an
                    // empty list.
                    if (items != null)
                        LazyColumn() {
                            // The !! is needed because items is a delegated property, so Kotlin
                            // cannot smart-cast it after the null check. It is read again here,
                            // not narrowed.
                            items(items = items!!) { item ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { }
                                        .padding(vertical = 8.dp),
                                    verticalAlignment = Alignment.Top,
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                ) {

                                    // Takes 80% of the row width; only this text area carries the
                                    // tap that selects the city.
                                    Text(
                                        text = item ?: "",
                                        modifier = Modifier
                                            .fillMaxWidth(0.8f)
                                            .clickable {
                                                // Updating before popping means the view model
                                                // already holds the chosen city when the previous
                                                // screen on this navigator recomposes.
                                                screenModel.updateDestinations(item ?: "")
                                                // Returns to the screen that pushed this one, which
                                                // shares the same navigator-scoped SearchBusVM.
                                                navigator.pop()
                                            }
                                            .padding(4.dp),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Normal,
                                        textAlign = TextAlign.Start,
                                    )
                                }
                                // Drawn after each row inside the item, so a divider also follows
                                // the last city.
                                Divider()
                            }
                        }
                }
            }
        }
    }
}
