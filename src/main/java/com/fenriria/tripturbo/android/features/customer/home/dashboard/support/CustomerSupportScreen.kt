/*
 * Builds a customer support screen that offers five ways to reach support: call, WhatsApp,
 * Messenger, Viber and email. CustomerSupportScreen supplies the handlers, and ManageSupport lays
 * out the rows and wires each row's tap to one of them. Every handler sets the shared isLoading
 * flag to true before it launches an external activity and back to false afterwards. Four of the
 * handlers also close the support dialog through isSupportDialogOpen before doing anything else.
 * The chat handlers first check whether the target app's package is installed and show a toast
 * when it is not.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.TopBar
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMScreenState
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMState
import com.fenriria.tripturbo.android.features.customer.home.ICustomerDashBoard
import com.fenriria.tripturbo.android.features.customer.home.dashboard.myTrip.MyTripItem
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.CheckAppInstallOrNot
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * uiState is a lambda rather than a value, so each click handler calls it again and reads the
 * state holder as it is at click time, not as it was when this composable was built.
 */
@Composable
fun CustomerSupportScreen(
    navController: NavHostController,
    context: Context,
    uiState: () -> CustomerDashBoardVMState,
    composeViewModel: ICustomerDashBoard
) {

    // collectAsState subscribes to the session flow, so a session change recomposes this screen
    // and recreates the handlers with the new messengerUrl. The chain of safe calls gives null if
    // the session, user or userDetail is missing.
    val messengerUrl = uiState().session.collectAsState().value?.user?.userDetail?.messengerUrl

    // The handlers use only the state holders inside uiState. composeViewModel and navController
    // are not used on this screen.
    ManageSupport(
        onClickMessenger = {
            uiState().isSupportDialogOpen.value = CustomerDashBoardVMScreenState.ShowCustomerSupportDialog(false)
            uiState().isLoading.value = ScreenState.LOADING(true)
            if (CheckAppInstallOrNot.checkAppInstallOrNotInDevice(
                    context,
                    "com.facebook.orca",
                )
            ) {
                // A null messengerUrl makes Uri.parse throw a NullPointerException. The catch
                // below logs it instead of letting it crash the click, and so does any failure
                // from startActivity.
                try {
                    val uri: Uri = Uri.parse(messengerUrl)
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: Exception) {
                    AppLogger.log(e.message.toString())
                }
                // The loading flag is reset after the try/catch, so it goes back to false whether
                // the launch worked or threw.
                uiState().isLoading.value = ScreenState.LOADING(false)

            } else {
                // Without the app, no intent is sent. The user gets a toast, and the loading flag
                // is still cleared so the screen does not stay in its loading state.
                ToastUtils.showToastMessage(context, "Please Install Messenger First")
                uiState().isLoading.value = ScreenState.LOADING(false)
            }
        },
        onClickViber = {
            uiState().isSupportDialogOpen.value = CustomerDashBoardVMScreenState.ShowCustomerSupportDialog(false)
            uiState().isLoading.value = ScreenState.LOADING(true)
            if (CheckAppInstallOrNot.checkAppInstallOrNotInDevice(
                    context,
                    "com.viber.voip",
                )
            ) {
                (context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("viber://chat?number=%2B15555550100&draft=")
                    )
                ))

                // This is reached only after startActivity has returned normally, because the
                // Viber launch has no surrounding try/catch.
                uiState().isLoading.value = ScreenState.LOADING(false)
            } else {
                ToastUtils.showToastMessage(context, "Please Install Viber First")
                uiState().isLoading.value = ScreenState.LOADING(false)
            }
        },
        onClickWhatsApp = {
            uiState().isSupportDialogOpen.value = CustomerDashBoardVMScreenState.ShowCustomerSupportDialog(false)
            uiState().isLoading.value = ScreenState.LOADING(true)
            if (CheckAppInstallOrNot.checkAppInstallOrNotInDevice(
                    context,
                    "com.whatsapp",
                )
            ) {
                // This is a plain VIEW intent with an https link, so Android decides which
                // installed app handles it once the install check has passed.
                val intent =
                    Intent(Intent.ACTION_VIEW)
                // Setting data after building the intent is equivalent to passing the Uri to the
                // constructor, as the Viber handler does.
                intent.data =
                    Uri.parse(
                        "https://wa.me/15555550100"
                    )
                context.startActivity(intent)
                uiState().isLoading.value = ScreenState.LOADING(false)
            } else {
                ToastUtils.showToastMessage(context, "Please Install WhatsApp First")
                uiState().isLoading.value = ScreenState.LOADING(false)
            }
        },
        onClickPhone = {
            uiState().isSupportDialogOpen.value = CustomerDashBoardVMScreenState.ShowCustomerSupportDialog(false)
            uiState().isLoading.value = ScreenState.LOADING(true)
            try {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:5555550199"))
                context.startActivity(intent)
            } catch (e: Exception) {
                AppLogger.log(e.message.toString())
            }
            uiState().isLoading.value = ScreenState.LOADING(false)
        },
        onClickEmail = {
            uiState().isLoading.value = ScreenState.LOADING(true)
            try {
                // Unlike the other handlers, this one leaves isSupportDialogOpen unchanged and
                // only toggles the loading flag.
                val email = "support@support-desk.example"
                val subject = "Trip Turbo Support"
                val body = ""

                // Uri.encode percent-escapes the subject and body so that spaces and reserved
                // characters survive inside the mailto query. For example, the subject's spaces
                // become %20.
                val viewIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = android.net.Uri.parse(
                        "mailto:" + email +
                                "?subject=" + android.net.Uri.encode(subject) +
                                "&body=" + android.net.Uri.encode(body)
                    )
                }

                // If no app can handle the mailto link, startActivity throws. The catch logs the
                // error, and the loading flag is still reset after it.
                context.startActivity(viewIntent)
            } catch (e: Exception) {
                AppLogger.log(e.message.toString())
            }
            uiState().isLoading.value = ScreenState.LOADING(false)
        },
        context = context
    )

}

/**
 * ManageSupport is stateless. It renders rows and a message card and forwards taps to the lambdas
 * it is given, so all launch behaviour lives with the caller. Its context parameter is not read
 * inside.
 */
@Composable
fun ManageSupport(
    onClickMessenger: () -> Unit,
    onClickViber: () -> Unit,
    onClickWhatsApp: () -> Unit,
    onClickPhone: () -> Unit,
    onClickEmail: () -> Unit,
    context: Context
) {


    // verticalScroll lets the five rows and the 220dp card scroll on short screens instead of
    // being clipped.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colors.background)
    ) {
        TopBar("Customer Support")
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
        ) {
            // Each MyTripItem receives an icon, a label and its click handler, and the rows appear
            // in this order from top to bottom: call, WhatsApp, Messenger, Viber, email.
            MyTripItem(
                painterResource(R.drawable.ic_call),
                "Call us",
                onclick = onClickPhone
            )
            MyTripItem(
                painterResource(R.drawable.ic_whatsapp),
                "WhatsApp us",
                onclick = onClickWhatsApp
            )
            MyTripItem(
                painterResource(R.drawable.ic_messenger),
                "Chat with us",
                onclick = onClickMessenger
            )
            MyTripItem(
                painterResource(R.drawable.viber),
                "Viber us",
                onclick = onClickViber
            )
            MyTripItem(painterResource(R.drawable.ic_mail), "Email us", onclick = onClickEmail)

            // The top padding separates the message card from the last row.
            Box(modifier = Modifier.padding(top = 8.dp)) {

                CommonCard {
                    // The fixed 220dp height, together with the centered arrangement and
                    // alignment, keeps the icon and text vertically centered within the card.
                    Column(
                        modifier = Modifier
                            .height(220.dp)
                            .align(Alignment.Center),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The 80dp circle is filled with the primary color and clipped to a
                        // circle, so the 60dp icon inside sits on a round badge with a 10dp margin
                        // on each side.
                        Box(
                            modifier = Modifier
                                .size(80.dp)
                                .background(colorResource(id = R.color.colorPrimary), CircleShape)
                                .clip(CircleShape),
                        ) {


                            // FillBounds stretches the drawable to exactly 60dp square, and the
                            // white tint replaces its own colors so it stands out against the
                            // primary-colored circle.
                            Image(
                                painter = painterResource(R.drawable.ic_support_uncheked),
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(60.dp),
                                contentDescription = "profile",
                                alignment = Alignment.Center,
                                contentScale = ContentScale.FillBounds,
                                colorFilter = ColorFilter.tint(Color.White)
                            )


                        }

                        // This spacer puts 16dp between the badge and the main message.
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            "Feel free to contact us through any of the options given above.",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )

                        Spacer(modifier = Modifier.height(8.dp))
                        // The thank-you line uses the same primary color as the badge, which sets
                        // it apart from the default-colored message above it.
                        Text(
                            "Thank You",
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            color = colorResource(id = R.color.colorPrimary)

                        )


                    }
                }

            }
        }
    }

}
