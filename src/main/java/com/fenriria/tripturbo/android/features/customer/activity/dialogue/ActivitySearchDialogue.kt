/*
 * Shows a full-width search dialog with a query field, an optional row of recent-search chips and
 * a paged list of popular places. Each way of picking a search sends a plain string to the same
 * onEvent callback: the keyboard search key, a chip, or a list row. The caller acts on that
 * string. The query text sits in remembered state declared above the isDialogOpen check, so it
 * stays while the composable remains in composition. Paging status and retry are handed to
 * LazyPagingItemsApply, whose retry lambda calls onfetchPagingItem.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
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
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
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
import androidx.navigation.compose.rememberNavController
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.ChipWithClickCompo
import com.fenriria.tripturbo.android.component.LazyPagingItemsApply
import com.fenriria.tripturbo.shared.dto.RecentActivitiesSearch
import com.fenriria.tripturbo.shared.dto.customer.PagingPopularPlace
import com.fenriria.tripturbo.shared.framework.DefaultResponse

/**
 * Visibility is controlled only by isDialogOpen, so the dialog closes only when the caller sets it
 * to false. onDismiss is called on back press, on a tap outside, or on the clear icon when the
 * query is already empty. A null response hides the recent section, and null items hides the
 * popular list and its paging footer, though the POPULAR CITIES heading still shows.
 */
@Composable
fun ActivitySearchDialogue(
    isDialogOpen: Boolean,
    onDismiss: () -> Unit,
    onEvent: (String) -> Unit,
    response: DefaultResponse<RecentActivitiesSearch>?,
    items: LazyPagingItems<PagingPopularPlace.Result>?,
    onfetchPagingItem: () -> Unit
)
{
    // Declared outside the if, so hiding the dialog does not drop the typed text. Nothing resets
    // it on dismiss, so reopening shows the previous query.
    val searchText = remember { mutableStateOf("") }
    if (isDialogOpen) {
        // usePlatformDefaultWidth = false removes the platform dialog width limit and lets the
        // Surface and its contents decide the width.
        val properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )

        Dialog(
            onDismissRequest = {
                onDismiss()
            },
            properties = properties

        ) {
            Surface(
                modifier = Modifier
                    .wrapContentSize(),
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // ImeAction.Search gives the keyboard a search key. The query is sent only
                    // when that key is pressed, not on each keystroke, and it is passed unchanged,
                    // so an empty or blank string is sent as is.
                    OutlinedTextField(
                        value = searchText.value,
                        onValueChange = {
                            searchText.value = it
                        },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = {
                            Text(text = "Search")
                        },
                        leadingIcon = {
                            Icon(Icons.Rounded.Search, "")

                        },
                        trailingIcon = {
                            // Clears the query first; dismisses the dialog when it is already empty
                            IconButton(onClick = {
                                if(searchText.value.isEmpty())
                                {
                                    onDismiss()
                                }else{
                                    searchText.value= ""
                                }

                            }) {
                                Icon(Icons.Rounded.Clear, "")

                            }
                        },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(
                            onSearch = {
                                onEvent(searchText.value)
                            }
                        ),
                        singleLine = true,
                        shape = MaterialTheme.shapes.medium,
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            textColor = Color.Black,
                            backgroundColor = Color.White
                        ),
                    )
                    // A null at any step of response, data or recentSearch skips the section. An
                    // empty list is also skipped, so the heading never appears without chips.
                    response?.data?.recentSearch?.let {
                        if(it.isNotEmpty()) {
                            Text(
                                text = "Recent Searches",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 2.dp, vertical = 8.dp),
                                color = Color.LightGray,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Start,
                            )
                            LazyRow {
                                // Each chip sends its own text through onEvent, the same path as a
                                // typed query. searchText is left unchanged, so the field does not
                                // show the chosen term.
                                items(it) { data ->
                                    ChipWithClickCompo(name = data) { onEvent(data) }
                                }
                            }
                        }
                    }
                    // Drawn whether or not items is null or empty.
                    Text(
                        text = "POPULAR CITIES",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 2.dp, vertical = 8.dp),
                        color = colorResource(id = R.color.colorPrimary),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                    )
                    items?.let {
                        LazyColumn {
                            // itemKey and itemContentType give rows stable keys and types from the
                            // paging data, so rows keep their identity when new pages arrive.
                            // count covers every position the pager reports, including unloaded
                            // ones.
                            items(
                                count = it.itemCount,
                                key = it.itemKey(),
                                contentType = it.itemContentType()
                            ) { data ->
                                val ds = it[data]
                                // Reading it[data] tells the pager which index is being shown,
                                // which can start the next page load. It returns null for a
                                // position not yet loaded, and such a row draws nothing.
                                ds?.let {
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable { onEvent(it.name.toString()) }
                                            .padding(8.dp),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        Text(
                                            text = it.name.toString(),
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(4.dp),
                                            fontWeight = FontWeight.Normal,
                                            fontSize = 14.sp,
                                            textAlign = TextAlign.Start,
                                        )
                                    }
                                    // Placed inside the let block, so only loaded rows get a
                                    // divider and placeholders add no empty lines.
                                    Divider()
                                }
                            }
                        }

                        // Receives the please-wait string, the same paging items and a false flag.
                        // Its trailing lambda calls onfetchPagingItem. rememberNavController()
                        // makes a new controller here instead of receiving one from the caller.
                        LazyPagingItemsApply(
                            stringResource(R.string.please_wait),
                            navHostController = rememberNavController(),
                            items = it,
                            false
                        ){onfetchPagingItem()}
                    }
                }
            }
        }
    }
}
