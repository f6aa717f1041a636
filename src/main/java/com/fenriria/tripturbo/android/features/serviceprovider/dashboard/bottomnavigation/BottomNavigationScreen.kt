/*
 * Drives the service-provider dashboard screen. It collects the view model's nested state flows,
 * starts the first data requests once, and turns each one-shot flag into a dialog or a one-time
 * effect. It then builds a scaffold that shows either the bottom-navigation graph or the
 * enrollment page, depending on whether enrollment is complete. Most flags are wrappers with a
 * `run` field: something sets them to true, and the handlers here write a fresh wrapper with false
 * to dismiss or consume them. The BottomNavigationState flows are read and written both here and
 * by the view model. A scanned barcode goes from the launcher to eventVerifyScanQRCodeOnServer,
 * and ticket-scan data later arrives through a flag that opens the Scan tab.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.settings.SettingsScreen
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.transaction.TransactionScreen
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.scan.ScanScreen
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.booking.BookingScreen
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.home.HomeScreen
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomAppBar
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Button
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowCircleRight
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.LogoutDialog
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.common.CustomerSupportDialog
import com.fenriria.tripturbo.android.features.common.ViewTAndCPage
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.dialog.TicketListDialog
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.framework.ScreenState.ERROR
import com.fenriria.tripturbo.android.framework.ScreenState.ERRORENROLLMENT
import com.fenriria.tripturbo.android.framework.ScreenState.LOADING
import com.fenriria.tripturbo.android.framework.ScreenState.LOGOUTDIALOG
import com.fenriria.tripturbo.android.qrscanner.BarcodeActivity
import com.fenriria.tripturbo.android.utils.CheckAppInstallOrNot
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.android.vm.CommonVM
import com.fenriria.tripturbo.shared.domain.User
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Entry composable. Each flag is collected here, so any flag change recomposes this function and
 * re-evaluates ManageScreenState. Callees get `{ uiState }` as a lambda rather than the state
 * object, so they read whichever state object is current when they run.
 */
@Composable
fun BottomNavigationScreen(
    viewModel: BottomNavigationVM,
    commonVM: CommonVM
) {

    // The controller is remembered at this level so one instance serves several callers:
    // ManageScreenState (progress screen and the Scan navigation), the nav graph and the bottom
    // bar. Recomposition does not replace it.
    val controller = rememberNavController()

    val context = LocalContext.current
    // uiStateUI emits a state object whose fields are flows themselves. When a new state object is
    // emitted, the collectors below switch to that object's flows.
    val uiState by viewModel.uiStateUI.collectAsState()
    // Each collected value is a wrapper. ManageScreenState acts on a wrapper only while its `run`
    // is true.
    val loadingState by uiState.isLoading.collectAsState()
    val errorState by uiState.isError.collectAsState()
    val enrollmentErrorState by uiState.isEnrollmentError.collectAsState()
    val ticketScanDataState by uiState.showTicketScanData.collectAsState()
    val routeToLoginState by uiState.routeToLogin.collectAsState()
    val tAndCDialogState by uiState.isShowTAndCDialog.collectAsState()
    val supportDialogState by uiState.isSupportDialogOpen.collectAsState()
    val logoutDialogState by uiState.isLogout.collectAsState()
    val ticketListDialogState by uiState.isTicketListDialogOpen.collectAsState()

    // Back press closes the hosting activity
    BackHandler {
        // BackHandler takes over the system back press, so tab history in the nav graph is never
        // popped from here. Back on any tab ends the activity, or does nothing if getActivity
        // returns null.
        context.getActivity()?.finish()
    }

    // Composed before ManageScreenState, but its DisposableEffect body only runs after this
    // composition is applied.
    InitDependency({ uiState }, viewModel.composeViewModel)

    ManageScreenState(
        context,
        { uiState },
        loadingState,
        errorState,
        enrollmentErrorState,
        ticketScanDataState,
        controller,
        routeToLoginState,
        tAndCDialogState,
        supportDialogState,
        logoutDialogState,
        ticketListDialogState,
        viewModel.composeViewModel
    )

    // The scaffold gets the same controller that ManageScreenState uses, so navigation triggered
    // by state flags changes the tab shown in the scaffold.
    ScaffoldScreen(context, controller, { uiState }, viewModel.composeViewModel)
}

// Builds the scaffold with its bottom bar, floating button and content, and handles the barcode scan result.
// Bottom bar and floating button only show once enrollment is complete; while the state is unknown the content stays empty.
@Composable
private fun ScaffoldScreen(context: Context, navController: NavHostController, uiState: () -> BottomNavigationState, composeViewModel: IBottomNavigationVM) {

    // Nullable Boolean, so the checks below compare with `== true` and `== false`. A null value
    // falls through both checks.
    val isEnrollmentComplete by uiState().isEnrollmentComplete.collectAsState()

    // Launcher to launch BarcodeActivity

    val barcodeLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val resultCode = result.data?.getStringExtra(BarcodeActivity.KEY_RESULT)
            if (!resultCode.isNullOrEmpty()) {
                // This screen forwards only the raw scanned string. Verification happens in the
                // view model, and the screen reacts later through the state flags handled in
                // ManageScreenState.
                composeViewModel.eventVerifyScanQRCodeOnServer(resultCode)
            }
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            // handle cancel
            AppLogger.log("Canceled By User")
        }
    }

    // The floating button is docked at the centre and the bar has a circular cutout, so the button
    // sits in the bar's notch. Both are gated on the same flag, so the notch never appears without
    // the button.
    Scaffold(
        bottomBar = {
            if (isEnrollmentComplete == true) {

                BottomAppBar(
                    backgroundColor = colorResource(id = R.color.white), cutoutShape = CircleShape,
                    elevation = 16.dp,
                ) {
                    // ScaffoldBottomBarContent returns a function, which is invoked at once with
                    // the bar's receiver scope (`this`). The same barcode launcher is passed in,
                    // so a scan started from the bar also returns through the callback above.
                    ScaffoldBottomBarContent(navController, context, barcodeLauncher)(this)
                }
            }
        },

        floatingActionButton = {

            if (isEnrollmentComplete == true) {
                // ScaffoldCameraLauncher returns a function that is invoked immediately on click.
                // Its result returns through barcodeLauncher's callback.
                FloatingActionButton(
                    onClick = { ScaffoldCameraLauncher(context, barcodeLauncher)() },
                    shape = CircleShape,
                    backgroundColor = colorResource(id = R.color.colorPrimary),
                    contentColor = Color.White
                ) {
                    // Icon and content description come from the Scan navigation item, so the
                    // button and that tab stay consistent.
                    Icon(painter = painterResource(id = BottomNavigationItem.Scan.icon), contentDescription = BottomNavigationItem.Scan.title)
                }
            }
        },

        floatingActionButtonPosition = FabPosition.Center,

        isFloatingActionButtonDocked = true

    ) { innerPadding ->


        Box(
            modifier = Modifier
                .padding(innerPadding)
                .background(Color.White), contentAlignment = Alignment.TopStart
        ) {

            // The NavHost enters composition only once enrollment is complete. If the flag goes
            // back to false, the graph leaves composition, but the controller survives because it
            // is remembered in the parent.
            if (isEnrollmentComplete == true) {
                NavigationGraph(navController, context, { uiState() }, composeViewModel)
            } else if (isEnrollmentComplete == false) {
                // The state lambda is wrapped again so EnrollmentPage also reads the current state
                // on each call.
                EnrollmentPage(context, { uiState() })
            }
        }

    }

}

// Enrollment screen: a scaffold with the scrolling enrollment steps and the agreement buttons at the bottom.
@Composable
fun EnrollmentPage(
    context: Context,
    uiState: () -> BottomNavigationState
) {
    // Used only for the top bar. A null session gives a null user, which the top bar accepts.
    val session = uiState().session.collectAsState().value
    val user = session?.user

    Scaffold(
        topBar = {
            EnrollmentTopBar(user)
        },
        content = { innerPadding ->
            val enrollment = uiState().enrollmentPages.collectAsState().value
            val enrollmentSorted = enrollment?.sortedWith(EnrollmentPositionComparator())
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(innerPadding)
            ) {
                // Fixed introductory texts, drawn above the step cards.
                Column(
                    modifier = Modifier.padding(8.dp)
                ) {
                    Text(
                        text = "Welcome aboard to TripTurbo! ",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "Welcome aboard to TripTurbo! We are delighted to have you here as a member of our crew. Kindly Provide us with some essential details of about your company for registration.",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 12.sp
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "To onboard your services, please complete the following steps:",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                }
                // The first three steps go in the first card, the remaining ones in the last card.
                val enrollmentFirst = enrollmentSorted?.take(3)
                // With fewer than three pages, the first card takes them all and the last card is
                // empty. A null list leaves both cards empty. The split index counts
                // positions after sorting by ordinal, not in the collected order.
                val enrollmentRest = enrollmentSorted?.drop(3)
                // Each page in the first group passes through mapProgressStatus with the current
                // state and context, and each result is drawn by EnrollmentStepTile.
                CommonCard {
                    enrollmentFirst?.mapProgressStatus(uiState(), context)?.forEach { page ->
                        EnrollmentStepTile(page)
                    }
                }
                // The bank-account step is fixed and always drawn between the two groups, whatever
                // the collected list holds. For example, with five sorted pages the order on
                // screen is pages 1 to 3, then bank account, then pages 4 and 5.
                CommonCard {
                    EnrollmentStepTile(EnrollmentPageEnum.BANK_ACCOUNT)
                }
                CommonCard {
                    // Same mapping as the first card, applied to the pages after the first three.
                    enrollmentRest?.mapProgressStatus(uiState(), context)?.forEach { page ->
                        EnrollmentStepTile(page)
                    }
                }
                Box(modifier = Modifier.fillMaxWidth().padding(top = 4.dp)) {
                    // Calls trySubmittingAgreementToSign on the state object itself, not on the
                    // view model.
                    Button(
                        onClick = {
                            uiState().trySubmittingAgreementToSign()
                        },
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp).align(Alignment.CenterStart)
                    ) {
                        Text(
                            fontSize = 10.sp,
                            text = "Preview Agreement"
                        )
                    }
                    // This button only shows a short toast. It changes no state and starts
                    // nothing.
                    Button(
                        onClick = {
                            Toast.makeText(
                                context,
                                "Our Agreement is Visible in Government/Invoices section after your account is Activated ",
                                Toast.LENGTH_SHORT
                            ).show()
                        },
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp).align(Alignment.CenterEnd)
                    ) {
                        Text(
                            fontSize = 10.sp,
                            text = "Agreement Signing"
                        )
                    }
                }
            }
        }
    )
}

private fun goToPage(intent: Intent, context: Context) {
    context.startActivity(intent)
}

// Clickable row with the enrollment title and status on the left and an icon on the right.
@Composable
fun EnrollmentTitlePage(title: String, status: String, onclick: () -> Unit, icon: ImageVector) {
    // Both the row and the trailing icon call onclick. A tap on the icon is consumed by the icon's
    // own clickable, so onclick runs once per tap either way.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onclick()
            }
            .padding(
                top = 8.dp,
                end = 8.dp,
                bottom = 8.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight with fill set to false caps the text row at its share of the width but lets it
        // be narrower. SpaceBetween then pushes the icon to the far end.
        Row(
            modifier = Modifier
                .weight(8f, false)
                .padding(start = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Title and status sit side by side in one row, with no spacing between them.
            Text(
                modifier = Modifier,
                text = title,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                modifier = Modifier,
                text = status,
                fontSize = 14.sp
            )

        }
        Icon(
            modifier = Modifier.clickable {
                onclick()
            },
            imageVector = icon,
            contentDescription = "icon",
            tint = Color.Black
        )
    }
}

// Enrolment card: lays out the position badge, the title and description, and the status icon
// or action arrow, choosing colours from the completion and current-position flags.
@Composable
fun EnrolmentCard(
    position: Int,
    title: String,
    description: String,
    isComplete: Boolean,
    isCurrentPosition: Boolean,
    onClickItem: () -> Unit
) {
    // Children of a Row are measured against the width still left, so each fraction applies to the
    // remainder. With 344dp inside the padding, the badge column gets about 31dp, the text column
    // 0.89 of the remaining 313dp (about 279dp), and the icon column the last 34dp or so.
    Row(
        modifier = Modifier
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        var positionColor: Color
        Column(
            modifier = Modifier
                .fillMaxWidth(0.09f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Completion takes priority over position. A step that is complete and current is
            // green, current but incomplete is black, and neither is grey.
            positionColor = when {
                isComplete -> colorResource(R.color.green_two)
                !isCurrentPosition -> colorResource(R.color.md_grey_500)
                else -> colorResource(R.color.black)
            }


            Box(modifier = Modifier
                .clip(CircleShape)
                .background(color = positionColor)
                .size(24.dp))
            {
                // The position number is drawn white on the coloured circle, so it stays readable
                // in all three colours.
                Text(
                    text = "$position",
                    modifier = Modifier
                        .align(Alignment.Center),
                    color = Color.White,
                    fontSize = 14.sp,
                )
            }
        }
        var titleColor: Color
        var descriptionColor: Color
        Column(
            modifier = Modifier
                .fillMaxWidth(0.89f)
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Same three-way colour rule as the badge, with the conditions in a different order
            // but the same result for every flag combination.
            titleColor = when {
                isComplete -> colorResource(R.color.green_two)
                isCurrentPosition -> colorResource(R.color.black)
                else -> colorResource(R.color.md_grey_500)
            }
            Text(
                text = title,
                modifier = Modifier,
                color = titleColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // The description follows the title's colour rule, so both texts always share one
            // colour.
            descriptionColor = when {
                isComplete-> colorResource(R.color.green_two)
                isCurrentPosition -> colorResource(R.color.black)
                else-> colorResource(R.color.md_grey_500)
            }
            Text(
                text = description,
                modifier = Modifier,
                color = descriptionColor,
                fontSize = 12.sp,
            )

        }
        Column(
            modifier = Modifier
                .fillMaxWidth(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // The check icon and the arrow are independent. If both flags are true, both icons
            // stack in the end column.
            if (isComplete) {
                Icon(
                    imageVector = Icons.Filled.CheckCircle,
                    contentDescription = "icon",
                    modifier = Modifier
                        .size(26.dp),
                    tint = colorResource(R.color.green_two)
                )
            }
            // Only the arrow is clickable, so onClickItem can only be reached on the step marked
            // as the current position.
            if (isCurrentPosition) {
                Icon(
                    imageVector = Icons.Filled.ArrowCircleRight,
                    contentDescription = "icon",
                    modifier = Modifier
                        .size(28.dp)
                        .clickable {
                            onClickItem()
                        },
                    tint = colorResource(R.color.black)
                )
            }
        }
    }
}

// Card with the user's picture, name, mobile number and email.
@Composable
fun UserVendorCard(user: User?) {
    // Missing user details become empty strings, so a null user still renders a card with a blank
    // name line and empty contact lines.
    CommonCard {
        Box(
            modifier = Modifier
                .fillMaxWidth(), contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth()
                    .padding(
                        horizontal = 0.dp,
                        vertical = 14.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Row(
                    modifier = Modifier
                        .weight(
                            0.8f
                        )
                        .padding(start = 8.dp),
                    verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start
                ) {
                    Column(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The image is always the same drawable resource. No picture is taken from
                        // the user.
                        Image(
                            modifier = Modifier.size(60.dp),
                            painter = painterResource(id = com.fenriria.tripturbo.android.R.drawable.ic_profile),
                            contentDescription = "profile",
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop
                        )
                    }
                    Column(
                        modifier = Modifier.padding(start = 8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(1.0f),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // First and last name are joined with a space. If both are missing,
                            // the text is a single space.
                            Text(
                                modifier = Modifier.fillMaxWidth(0.68f),
                                text =
                                "${user?.userDetail?.firstName ?: ""} " +
                                        "${user?.userDetail?.lastName ?: ""}",
                                fontSize = 20.sp, fontWeight = FontWeight.Bold,
                            )
                        }
                        Text(
                            text = user?.userDetail?.mobileNumber ?: "",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        Text(
                            modifier = Modifier.padding(end = 8.dp),
                            text = user?.userDetail?.email ?: "",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }
}

// Top bar that shows the logo and the signed-in user's name and email.
@Composable
fun EnrollmentTopBar(user: User?) {
    Column(
        modifier = Modifier .background(Color(R.color.colorPrimary)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The top app bar is fixed at 60dp tall. It holds the logo and a two-line name and email
        // column.
        androidx.compose.material.TopAppBar(title = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.tt_vector),
                    contentDescription = "logo",
                    modifier = Modifier
                        .size(35.dp, 35.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color.White)
                        .border(1.dp, colorResource(id = R.color.white), RoundedCornerShape(100)),
                    contentScale = ContentScale.Fit
                )
                Column(
                    modifier = Modifier.padding(bottom = 2.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    val firstName = user?.userDetail?.firstName
                    val lastName = user?.userDetail?.lastName
                    Text(text = "$firstName $lastName", modifier = Modifier.padding(start = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                    val email = user?.userDetail?.email
                    Text(text = "$email", modifier = Modifier.padding(start = 8.dp), fontSize = 12.sp)
                }
            }
        },
            modifier = Modifier.height(60.dp)
        )
    }
}

@Composable
fun NavigationGraph(
    navController: NavHostController, context: Context,
    uiState: () -> BottomNavigationState,
    composeViewModel: IBottomNavigationVM
) {
    // Home is the start destination, so it is the tab shown when the graph is first created. Most
    // screens get the state lambda rather than a value, so they read current flows themselves.
    NavHost(navController, startDestination = BottomNavigationItem.Home.route) {
            composable(BottomNavigationItem.Home.route) {
                HomeScreen(navController,composeViewModel,uiState)
            }
            composable(BottomNavigationItem.Booking.route) {
                BookingScreen(navController,composeViewModel,uiState)
            }
            composable(BottomNavigationItem.Scan.route) {
                // Scan reads scanActivityResponse when it composes. ManageScreenState writes that
                // value before navigating here, so the screen starts with the scanned data.
                ScanScreen(uiState().scanActivityResponse.collectAsState().value)
            }
            composable(BottomNavigationItem.Transaction.route) {
                TransactionScreen(navController, uiState,composeViewModel)
            }
            composable(BottomNavigationItem.Settings.route) {
                SettingsScreen(navController,composeViewModel,uiState)
            }
    }
}
/**
 * Selection is derived from the back stack, so navigation from anywhere, including the scan
 * effect, moves the highlight. onclick receives the item's index in this list together with the
 * item.
 */
@Composable
fun BottomNavigationBar(navController: NavController, onclick: (Int, String) -> Unit) {
    val items = listOf(
        BottomNavigationItem.Home,
        BottomNavigationItem.Booking,
        BottomNavigationItem.Scan,
        BottomNavigationItem.Transaction,
        BottomNavigationItem.Settings
    )
    BottomNavigation(backgroundColor = Color.White,
        contentColor = Color.Red) {
        // Collected as state, so each navigation recomposes the bar with the new route.
        val navBackStackEntry by navController.currentBackStackEntryAsState()
        val currentRoute = navBackStackEntry?.destination?.route
        items.forEachIndexed { index, item ->
            val activeColor = colorResource(R.color.red)
            val inactiveColor = colorResource(R.color.gray_dark)
            // Before any destination exists, currentRoute is null. No item matches as selected,
            // and the icon and label helpers get an empty string instead of null.
            BottomNavigationItem(
                selected = currentRoute == item.route,
                onClick = { BottomNavigationBarItemClick(onclick, index, item) },
                icon = { BottomNavigationBarIcon(index, currentRoute ?: "", item) },
                label = { BottomNavigationBarLabel(currentRoute ?: "", item) },
                alwaysShowLabel = true, selectedContentColor = activeColor,
                unselectedContentColor = inactiveColor
            )
        }
    }
}
// Shows the loading state and requests company and upcoming booking data once.
@Composable
private fun InitDependency(
    uiState: () -> BottomNavigationState,
    viewModel: IBottomNavigationVM
) {
    // Keyed on Unit, so the body runs once each time InitDependency enters composition, not on
    // recomposition. Loading is set to true before both requests are made. This effect never
    // clears it, and onDispose has nothing to release.
    DisposableEffect(Unit) {
        uiState().isLoading.value = ScreenState.LOADING(true)
        viewModel.CheckCompany()
        viewModel.GetUpcommingBookingList()
        onDispose {}
    }
}

// Shows the screen's dialogs and starts its one-off effects from the screen state.
@Composable
private fun ManageScreenState(
    context: Context,
    uiState: () -> BottomNavigationState,
    loading: LOADING?,
    error: ERROR?,
    enrollmentError: ERRORENROLLMENT?,
    ticketScanData: BottomNavigationScreenState.TicketScanData?,
    navController: NavHostController,
    goToLogin: BottomNavigationScreenState.goToLogin?,
    showTAndCDialog: BottomNavigationScreenState.ShowTAndCDialog?,
    showCustomerSupportDialog: BottomNavigationScreenState.ShowCustomerSupportDialog?,
    logoutDialog: LOGOUTDIALOG?,
    showTicketListDialog: BottomNavigationScreenState.ShowTicketListDialog?,
    viewModel: IBottomNavigationVM
){
    // The progress screen is drawn whenever the loading wrapper runs, on top of whatever the
    // scaffold shows.
    if (loading?.run == true) {
        ProgressScreen(navController, stringResource(R.string.sending_request))
    }
    if (error?.run == true) {
        val msg = error.error
        AppLogger.log("show error message : ${msg.toString()}")
        // Only cancel writes the flag back to false; the OK handler is empty. The cancel lambda is
        // remembered keyed on the state lambda, so it is rebuilt only when a different lambda
        // instance is passed in.
        DialogMessage(
            error.run,
            msg.toString(),
            onClickCancel = remember(uiState){
                {uiState().isError.value = ERROR(false)}
            },
            onClickOK = {}
        )
    }

    if (logoutDialog?.run == true) {
        // OK goes straight to logout. Cancel only resets the logout flag.
        LogoutDialog(logoutDialog.run,
            onClickOk = {
                logout(context = context)
            }, onClickCancel = remember(uiState){
                {uiState().isLogout.value = LOGOUTDIALOG(false)}
            }
        )
    }

    if (goToLogin?.run == true) {
        // A LaunchedEffect keyed on Unit runs once while this branch stays composed. Resetting the
        // flag afterwards removes the branch, so a later true value composes it again and the
        // login screen opens again. The current activity is not finished here.
        LaunchedEffect(Unit) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
            uiState().routeToLogin.value = BottomNavigationScreenState.goToLogin(false)
        }
    }

    if (ticketScanData?.run == true) {
        // Order matters: the scan data is stored first, so the Scan screen sees it on its first
        // composition, and the flag is cleared last. The data is read from the wrapper captured
        // when the effect started.
        LaunchedEffect(Unit) {
            uiState().scanActivityResponse.value = ticketScanData.data
            // This is the usual bottom-tab pattern. Popping to the start destination keeps the
            // back stack from growing, single-top stops repeated scans from stacking several Scan
            // entries, and save/restore keeps each tab's state across switches.
            navController.navigate(BottomNavigationItem.Scan.route) {
                popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
                launchSingleTop = true
                restoreState = true
            }
            uiState().showTicketScanData.value = BottomNavigationScreenState.TicketScanData(false)
        }
    }

    // Every channel handler follows the same order: close the dialog, set loading, start the
    // external intent, then clear loading. Loading is cleared on both the installed and
    // not-installed paths.
    if (showCustomerSupportDialog?.run == true){
        CustomerSupportDialog(
            context = context,
            onClickCancel = remember(uiState){
                {uiState().isSupportDialogOpen.value = BottomNavigationScreenState.ShowCustomerSupportDialog(false)}
            }, showDialogue = showCustomerSupportDialog.run,
            onClickMessenger = {
                uiState().isSupportDialogOpen.value = BottomNavigationScreenState.ShowCustomerSupportDialog(false)
                uiState().isLoading.value = LOADING(true)
                val packageName = "com.facebook.orca"
                val isAppInstalled : Boolean = CheckAppInstallOrNot.checkAppInstallOrNotInDevice(context, packageName)
                if (isAppInstalled) {
                    // On this path a failure to start the intent is caught and logged, and loading
                    // is still cleared afterwards.
                    try {
                        val uri = Uri.parse("http://m.me/examplepage")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        AppLogger.log(e.message.toString())
                    }
                    uiState().isLoading.value = LOADING(false)
                } else {
                    ToastUtils.showToastMessage(context,"Please Install Messenger First")
                    uiState().isLoading.value = LOADING(false)
                }
            }, onClickViber = {
                uiState().isSupportDialogOpen.value = BottomNavigationScreenState.ShowCustomerSupportDialog(false)
                uiState().isLoading.value = LOADING(true)
                val packageName = "com.viber.voip"
                val isAppInstalled : Boolean = CheckAppInstallOrNot.checkAppInstallOrNotInDevice(context, packageName)
                if (isAppInstalled) {
                    // The URI is fixed; nothing from the user is added to it.
                    val uri = Uri.parse("viber://chat?number=%2B10000000000&draft=")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                    uiState().isLoading.value = LOADING(false)
                } else {
                    ToastUtils.showToastMessage(context,"Please Install Viber First")
                    uiState().isLoading.value = LOADING(false)
                }
            }, onClickWhatsApp = {
                uiState().isSupportDialogOpen.value = BottomNavigationScreenState.ShowCustomerSupportDialog(false)
                uiState().isLoading.value = LOADING(true)
                val packageName = "com.whatsapp"
                val isAppInstalled : Boolean = CheckAppInstallOrNot.checkAppInstallOrNotInDevice(context, packageName)
                if (isAppInstalled) {
                    // The package check runs first. The link intent is sent only when that app is
                    // installed; otherwise a toast is shown.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse("https://wa.me/10000000000"))
                    context.startActivity(intent)
                    uiState().isLoading.value = LOADING(false)
                } else {
                    ToastUtils.showToastMessage(context,"Please Install WhatsApp First")
                    uiState().isLoading.value = LOADING(false)
                }
            }, onClickPhone = {
                uiState().isSupportDialogOpen.value = BottomNavigationScreenState.ShowCustomerSupportDialog(false)
                uiState().isLoading.value = LOADING(true)
                try {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call, so no call permission is needed. A failure to start it is logged.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:000000000"))
                    context.startActivity(intent)
                } catch (e: Exception) {
                    AppLogger.log(e.message.toString())
                }
                uiState().isLoading.value = LOADING(false)
            }, onClickEmail = {
                uiState().isSupportDialogOpen.value = BottomNavigationScreenState.ShowCustomerSupportDialog(false)
                uiState().isLoading.value = LOADING(true)
                try {
                    // Subject and body go through Uri.encode, so the space in the subject becomes
                    // %20 ("Customer%20Support"). The body is encoded from an empty string.
                    val uris =
                        "mailto:support@app.example" + "?subject=" + Uri.encode("Customer Support") + "&body=" + Uri.encode(
                            ""
                        )
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(uris)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    AppLogger.log(e.message.toString())
                }
                uiState().isLoading.value = LOADING(false)
            }
        )
    }

    if (showTAndCDialog?.run == true){
        // Dismissing the dialog writes the flag back to false, which removes this branch on the
        // next recomposition.
        ViewTAndCPage(
            openDialog = showTAndCDialog.run,
            url = "https://app.example/terms/",
            onDismiss = remember(uiState){
                {uiState().isShowTAndCDialog.value = BottomNavigationScreenState.ShowTAndCDialog(false)}
            }
        )
    }

    // The ticket list is collected only while this branch is composed, so it is observed only
    // while the dialog is open.
    if (showTicketListDialog?.run == true){
        TicketListDialog(
            isDialogOpen = showTicketListDialog.run, onDismiss =  remember(uiState) {
                {uiState().isTicketListDialogOpen.value = BottomNavigationScreenState.ShowTicketListDialog(false)}
            },
            ticketListByBooking = uiState().ticketListByBooking.collectAsState().value
        )
    }
}

// Clears the stored session, opens the customer dashboard and closes the current activity.
private fun logout(context: Context) {
    // The manager may be null, and a manager with no stored entry also skips the whole block. In
    // both cases nothing is deleted and no navigation happens.
    val sm = SessionManager.createManager(context)
    if (sm?.findOne() != null) {
        // Stored data is cleared before the next screen starts, so that screen never sees the old
        // session.
        sm.deleteAll()
        context.startActivity(
            Intent(
                context,
                CustomerDashBoardVMActivity::class.java
            )
        )
        // The customer dashboard is started before this activity finishes, so there is a screen to
        // move to. A context without an activity only starts the dashboard.
        context.getActivity()?.finish()
    }
}
@Composable
fun DashboardViewPreview() {
    // Uses a bare NavController with no graph, so there is no current route and no item is drawn
    // as selected. The click handler does nothing.
    BottomNavigationBar(navController = NavController(LocalContext.current), onclick = { _, _ -> })
}

private fun readBottomNavigationState(state: State<BottomNavigationState>): BottomNavigationState = state.value

private fun readLoading(state: State<ScreenState.LOADING>): ScreenState.LOADING = state.value

private fun readError(state: State<ScreenState.ERROR>): ScreenState.ERROR = state.value

private fun readErrorEnrollment(state: State<ScreenState.ERRORENROLLMENT>): ScreenState.ERRORENROLLMENT =
    state.value

private fun readTicketScanData(state: State<BottomNavigationScreenState.TicketScanData>): BottomNavigationScreenState.TicketScanData =
    state.value

private fun readGoToLogin(state: State<BottomNavigationScreenState.goToLogin>): BottomNavigationScreenState.goToLogin =
    state.value

private fun readShowTAndCDialog(state: State<BottomNavigationScreenState.ShowTAndCDialog>): BottomNavigationScreenState.ShowTAndCDialog =
    state.value

private fun readShowCustomerSupportDialog(state: State<BottomNavigationScreenState.ShowCustomerSupportDialog>): BottomNavigationScreenState.ShowCustomerSupportDialog =
    state.value

private fun readLogoutDialog(state: State<ScreenState.LOGOUTDIALOG>): ScreenState.LOGOUTDIALOG = state.value

private fun readShowTicketListDialog(state: State<BottomNavigationScreenState.ShowTicketListDialog>): BottomNavigationScreenState.ShowTicketListDialog =
    state.value
