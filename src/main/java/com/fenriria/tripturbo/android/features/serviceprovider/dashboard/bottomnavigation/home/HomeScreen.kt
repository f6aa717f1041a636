/*
 * Draws the provider's home tab from two flows in BottomNavigationState: the provider info and
 * today's booking summary. Both are collected as state, so the screen recomposes whenever either
 * emits. Every missing value falls back to empty text or zero rather than hiding a row. The bell's
 * click action is remembered per context, so the same handler object is reused across
 * recompositions. The rest is one lazy column: a dark header, a counts row, a heading and one card
 * per upcoming booking.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationState
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.IBottomNavigationVM

/** Home tab: the company with its status, today's counts (bk/total-tix-info/) and the upcoming bookings; the bell opens the notifications. */
@Composable
fun HomeScreen(
    navController: NavHostController,
    composeViewModel: IBottomNavigationVM,
    uiState: () -> BottomNavigationState
) {
    val context = LocalContext.current
    // uiState is called at each read, so the flows come from whatever state object it returns
    // during this composition.
    val provider = uiState().serviceProviderInfo.collectAsState().value
    val todaysBooking = uiState().todaysBooking.collectAsState().value
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "Home") },
                actions = {
                    IconButton(onClick = remember(context) { HomeTopBarOpenNotifications(context) }) {
                        Icon(imageVector = Icons.Filled.Notifications, contentDescription = "Notifications")
                    }
                }
            )
        }
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            item {
                Column(modifier = Modifier.fillMaxWidth().background(Color.DarkGray).padding(12.dp)) {
                    Text(text = provider?.name ?: "", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    // UserCardStatusContent is built with the status text, which is empty when
                    // there is no provider, and its Content() draws it inside the header.
                    UserCardStatusContent(provider?.status ?: "").Content()
                }
            }
            item {
                Row(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
                    // Until the summary arrives it is null and both counts show 0.
                    Text(text = "Today's bookings: ${todaysBooking?.todayBookingListCount ?: 0}", modifier = Modifier.weight(1f))
                    Text(text = "Today's customers: ${todaysBooking?.todayCustomerCount ?: 0}", modifier = Modifier.weight(1f))
                }
            }
            item {
                Text(text = "Upcoming Arrivals", modifier = Modifier.padding(horizontal = 12.dp), fontWeight = FontWeight.Bold)
            }
            // Each upcoming booking gets one card; a null summary or a null list shows none.
            items(todaysBooking?.upcomingBooking ?: emptyList()) { booking ->
                Card(modifier = Modifier.fillMaxWidth().padding(8.dp), elevation = 2.dp) {
                    Column(modifier = Modifier.padding(8.dp)) {
                        // The name falls back in order: contact person, then whoever booked, then
                        // empty text.
                        Text(text = booking.contactPerson?.name ?: booking.bookedBy?.name ?: "", fontWeight = FontWeight.Medium)
                        Text(text = booking.bookingOf?.service ?: "", fontSize = 12.sp)
                        Text(text = "${booking.bookedFor ?: ""} ${booking.timeSlot ?: ""}", fontSize = 12.sp)
                        // Counts the ticket list's entries, with 0 when the list is null.
                        Text(text = "Tickets: ${booking.ticketList?.size ?: 0}", fontSize = 12.sp)
                    }
                }
            }
        }
    }
}
