/*
 * Renders the customer's My Trips tab as a column of four history rows (flight, activity, hotel,
 * payment), each drawn by MyTripItem. Their icons, text colours and click behaviour depend on
 * whether HelperUtils reports an active session. With no session, every row is gray and its click
 * does nothing, and a PreLoginView below the rows opens LoginActivity through an activity-result
 * launcher. Rows open their history screens with direct startActivity calls rather than through
 * the navigation controller. MyTripItemNew is a larger, vertically stacked tile with no
 * session-dependent colouring.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.myTrip

import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.ActivityFrom
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.TopBar
import com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory.ActivityBookingHistoryActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history.DomesticFlightHistoryActivity
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMState
import com.fenriria.tripturbo.android.features.customer.home.ICustomerDashBoard
import com.fenriria.tripturbo.android.features.customer.hotel.hotel_history.ActivityHotelHistory
import com.fenriria.tripturbo.android.features.customer.payment.PaymentHistoryActivity
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.features.prelogin.PreLoginView
import com.fenriria.tripturbo.android.utils.HelperUtils

/**
 * Builds the My Trips tab from one session check, so the session value decides each row's icon,
 * tint, text colour and whether its click does anything.
 */
@Composable
fun CustomerMYTripScreen(
    navController: NavHostController,
    context: Context,
    uiState: () -> CustomerDashBoardVMState,
    composeViewModel: ICustomerDashBoard,
) {
    // Recomputed on each recomposition; it is a plain call rather than observed state, so the rows
    // switch from gray to active only when something else makes this function recompose.
    val isSessionActive = HelperUtils().isSessionActive(context)
    var state by remember { mutableStateOf(false) }

    // This launcher is used only by the login action in PreLoginView; its result callback is
    // empty, so nothing returned from LoginActivity is read here.
    val launcher = rememberLauncherForActivityResult(
        contract =
        ActivityResultContracts.StartActivityForResult()
    ) {
    }
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
        // The "My Trips" top bar is drawn only while state is false.
        if (!state) {
            TopBar("My Trips")
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // Each row picks a full-colour drawable for a logged-in user and a gray variant
            // otherwise; the same pattern repeats for every row below.
            val flightIcon: Painter = if (isSessionActive) {
                painterResource(id = R.drawable.flight)
            } else {
                painterResource(id = R.drawable.plane_gray)
            }
            // Arguments are painter, title, onclick, isTint, isSessionActive. Only the flight row
            // passes isSessionActive as isTint, so only its icon is tinted with colorPrimary, and
            // only while logged in. The other rows pass false.
            MyTripItem(flightIcon, "Flight History", {
                // The card stays clickable even when drawn gray, so the session is checked again
                // inside the click handler to keep logged-out taps inert.
                if (isSessionActive) {
                    val intent = Intent(context, DomesticFlightHistoryActivity::class.java)
                    // This entry path sets the extra explicitly to false; how the value is used is
                    // up to the receiving history activity.
                    intent.putExtra("KEY_FLIGHT_BOOK_COMPLETE", false)
                    context.startActivity(intent)
                }
            }, isSessionActive, isSessionActive)
            val activityIcon: Painter = if (isSessionActive) {
                painterResource(id = R.drawable.activity)
            } else {
                painterResource(id = R.drawable.activity_gray)
            }

            MyTripItem(activityIcon, "Activity History", {
                if (isSessionActive) {
                    val intent =
                        Intent(context, ActivityBookingHistoryActivity::class.java)
                    // Mirrors the flight row: a boolean extra set to false under an
                    // activity-specific key.
                    intent.putExtra("KEY_ACTIVITY_BOOK_COMPLETE", false)
                    context.startActivity(intent)
                }
            }, false, isSessionActive)

            val hotelIcon: Painter = if (isSessionActive) {
                painterResource(id = R.drawable.hotel)
            } else {
                painterResource(id = R.drawable.hotel_gray)
            }
            // The hotel and payment rows start their activities without any extras.
            MyTripItem(hotelIcon, "Hotel History", {
                if (isSessionActive) {
                    val intent =
                        Intent(context, ActivityHotelHistory::class.java)
                    context.startActivity(intent)
                }
            }, false, isSessionActive)


            val paymentIcon: Painter = if (isSessionActive) {
                painterResource(id = R.drawable.payments)
            } else {
                painterResource(id = R.drawable.payment_gray)
            }
            MyTripItem(paymentIcon, "Payment History", {
                if (isSessionActive) {
                    val intent = Intent(context, PaymentHistoryActivity::class.java)
                    context.startActivity(intent)
                }
            }, false, isSessionActive)
            // The Box fills the space left below the four rows, so the login prompt sits under the
            // list; when a session is active the Box stays empty.
            Box(modifier = Modifier.fillMaxSize()) {
                if (!isSessionActive) {
                    PreLoginView {
                        val intent = Intent(context, LoginActivity::class.java)
                        // The activityFrom extra tells LoginActivity it was opened from the
                        // bottom-navigation tab.
                        intent.putExtra(
                            "activityFrom",
                            ActivityFrom.BOTTOM_NAVIGATION
                        )
                        launcher.launch(intent)
                    }
                }
            }
        }
    }
}

/**
 * Draws one horizontal row card with an icon, a title and a trailing arrow. The card's clickable
 * modifier and the arrow's IconButton both call onclick, so tapping either one triggers the same
 * action. If a caller omits isSessionActive, the default runs its own session check through
 * LocalContext at call time. Every call in this file passes the value explicitly.
 */
@Composable
fun MyTripItem(
    painter: Painter,
    title: String,
    onclick: () -> Unit,
    isTint: Boolean = false,
    isSessionActive: Boolean = HelperUtils().isSessionActive(LocalContext.current)
) {
    CommonCard(modifier = Modifier.clickable(onClick = onclick)) {
        Row(Modifier.wrapContentHeight().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // With isTint set, the drawable is recoloured with colorPrimary. Otherwise it keeps
            // its own colours, which is how the gray variants stay gray.
            if (isTint) {
                Image(painter, "logSo", colorFilter = ColorFilter.tint(colorResource(R.color.colorPrimary)), modifier = Modifier.padding(start = 8.dp).size(32.dp))
            } else {
                Image(painter, "logSo", Modifier.padding(start = 8.dp).size(32.dp))
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.Center
            ) {

                // heightIn(min = 50.dp) gives every row the same minimum height regardless of icon
                // or title size.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 50.dp)
                        .clip(shape = RoundedCornerShape(4.dp)),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Spacer(modifier = Modifier.padding(horizontal = 4.dp))
                        // Within the inner Row, weights 8f and 2f split the width so the title
                        // takes about 80% and the arrow button about 20%. Long titles therefore
                        // wrap instead of pushing the arrow out.
                        Text(
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .weight(8f),
                            text = title,
                            color = colorResource(
                                if (isSessionActive) R.color.Black else R.color.Gray ),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium
                        )


                        IconButton(onClick = onclick, Modifier.weight(2f)) {
                            Icon(
                                Icons.Outlined.ArrowForwardIos, "icon", Modifier
                                    .size(16.dp), tint = colorResource(if (isSessionActive) R.color.black else R.color.Gray)
                            )

                        }
                    }
                }
            }
        }
    }
}

/**
 * Tile variant of the row: a 75.dp icon stacked above its title, with the same optional
 * colorPrimary tint. It takes no session flag, so its title colour does not change with the
 * session.
 */
@Composable
fun MyTripItemNew(
    painter: Painter,
    title: String,
    onclick: () -> Unit,
    isTint: Boolean = false
) {
    // The card's own padding is set to zero on every side, leaving the inner Column's 4.dp as the
    // only gap between the card edge and its content.
    CommonCard(
        modifier = Modifier.clickable(onClick = onclick),
        paddingStart = 0.dp, paddingEnd = 0.dp,
        paddingTop = 0.dp, paddingBottom = 0.dp
    ) {
        Column(
            modifier = Modifier.padding(4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            if (isTint) {
                Image(
                    painter,
                    "logSo",
                    colorFilter = ColorFilter.tint(colorResource(R.color.colorPrimary)),
                    modifier = Modifier.padding(start = 8.dp).size(75.dp)
                )
            } else {
                Image(painter, "logSo", Modifier.padding(start = 8.dp).size(75.dp))
            }

            Spacer(modifier = Modifier.padding(horizontal = 4.dp))

            // The title uses normal weight here, while MyTripItem uses medium weight, and the
            // title's colour is left to the text defaults.
            Text(
                modifier = Modifier
                    .padding(8.dp),
                text = title,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal
            )


        }
    }
}
