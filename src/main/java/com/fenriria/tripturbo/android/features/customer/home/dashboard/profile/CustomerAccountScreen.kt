/*
 * Renders the customer's account tab in one of two forms, chosen again on every recomposition.
 * When HelperUtils reports an active session and a session value has been collected, it shows a
 * coloured header with avatar, name, email and phone, followed by scrollable cards for account,
 * information and settings actions. Otherwise it shows a sign-in prompt with the same information
 * links. CustomerAccountScreen owns a saveable dialog flag and URL, passes a setter callback down
 * to ScaffoldScreen, and lets ManageScreenState read both to show a page dialog. Logout is
 * confirmed through a local flag. Deletion is requested by writing into the dashboard state's
 * isDeleteAccount holder.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.EditNote
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Logout
import androidx.compose.material.icons.outlined.Password
import androidx.compose.material.icons.outlined.Policy
import androidx.compose.material.icons.outlined.Reviews
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.google.android.play.core.review.ReviewManager
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.ActivityFrom
import com.fenriria.tripturbo.android.common.LogoutDialog
import com.fenriria.tripturbo.android.component.CircularAvatarCompo
import com.fenriria.tripturbo.android.component.EndIconTextCompo
import com.fenriria.tripturbo.android.component.VersionCompo
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.common.ViewTAndCPage
import com.fenriria.tripturbo.android.features.customer.editProfile.CustomerEditProfileActivity
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMScreenState
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMState
import com.fenriria.tripturbo.android.features.customer.home.ICustomerDashBoard
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.utils.DecorateText
import com.fenriria.tripturbo.android.utils.HelperUtils
import com.fenriria.tripturbo.android.utils.LogoutUtils

/**
 * Entry composable for the tab. It keeps the page-dialog state here so that one dialog serves both
 * the signed-in and the pre-login layouts. rememberSaveable lets an open dialog and its address
 * survive configuration changes such as rotation. The dismiss callback only clears the flag and
 * leaves the last URL in place; the next link tapped overwrites it before the flag is raised
 * again.
 */
@Composable
fun CustomerAccountScreen(
    navController: NavHostController,
    context: Context,
    uiState: () -> CustomerDashBoardVMState,
    composeViewModel: ICustomerDashBoard,
    reviewManager: ReviewManager
) {

    // Visibility of the page dialog. It starts false, becomes true only through onDialogShow, and
    // goes back to false only through onDialogDismiss.
    val showDialog = rememberSaveable { mutableStateOf(false) }
    // Address for the page dialog. It is read only while showDialog is true, and by then
    // onDialogShow has always written a link first.
    val url = rememberSaveable { mutableStateOf("") }

    // Receives url.value rather than the state holder, so the URL is read during this composition
    // and a change to it recomposes this call with the new address.
    ManageScreenState(
        uiState = uiState,
        navController = navController,
        context = context,
        composeViewModel = composeViewModel,
        showDialog = showDialog,
        url = url.value,
        onDialogDismiss = {
            showDialog.value = false
        }
    )

    // onDialogShow writes the URL before raising the flag, and both are snapshot writes from the
    // same callback. The recomposition that shows the dialog therefore already sees the new
    // address. Example: tapping the privacy entry sets url to the policy link and showDialog to
    // true, and ManageScreenState then renders ViewTAndCPage with that link.
    ScaffoldScreen(
        context = context,
        controller = navController,
        uiState = uiState,
        onDialogShow = {
            url.value = it
            showDialog.value = true
        },
        composeViewModel = composeViewModel,
        reviewManager = reviewManager,
    )

}


/**
 * Chooses between the signed-in layout and PreLoginSection from two inputs:
 * HelperUtils().isSessionActive(context) and the collected session value. When the check passes
 * but the session is still null, it asks the view model to fetch one and shows the pre-login
 * layout meanwhile. The new session value then arrives through the flow, recomposition runs, and
 * the signed-in layout replaces it.
 */
@Composable
private fun ScaffoldScreen(
    context: Context,
    controller: NavHostController,
    uiState: () -> CustomerDashBoardVMState,
    onDialogShow: (url: String) -> Unit,
    composeViewModel: ICustomerDashBoard,
    reviewManager: ReviewManager
) {
    // collectAsState subscribes to the session flow held in the dashboard state. Each emitted
    // value, including one produced by eventOnFetchSession, triggers recomposition and can flip
    // the branch below.
    val session = uiState().session.collectAsState().value
    val showProgress = remember { mutableStateOf(false) }
    // Logout confirmation flag. It uses plain remember, not rememberSaveable, so it falls back to
    // false if this composable leaves composition or the activity is recreated.
    val logoutDialogState = remember { mutableStateOf(false) }

    // This call sits in the composition body, not in an effect. It is repeated on each
    // recomposition that finds an active session with no loaded session value.
    if (HelperUtils().isSessionActive(context) && session == null) {
        composeViewModel.eventOnFetchSession()
    }

    // Both checks must hold. An active session with no loaded data, or loaded data with an
    // inactive session, falls through to PreLoginSection. Example: on the first pass after
    // sign-in, session is null, so the sign-in prompt is drawn until the fetched session arrives.
    if (HelperUtils().isSessionActive(context) && session != null) {
        Column(
            modifier = androidx.compose.ui.Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colors.background)
        ) {
            // Fixed 150dp header. A background band and the profile row are stacked as siblings in
            // this Box, so the row draws over the band.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(150.dp),
            ) {

                // Empty Box that only paints the primary-colour band. The Row below is its
                // sibling, not its child, and is centred in the outer Box.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .background(colorResource(id = R.color.colorPrimary))
                )
                {

                }

                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 16.dp, bottom = 8.dp)
                        .align(Alignment.Center),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Clipped to a 75dp circle so the placeholder and the loaded image both appear
                    // round.
                    Box(
                        Modifier.size(75.dp).clip(CircleShape),
                    ) {
                        // isNullOrEmpty covers a missing user, detail or avatar as well as an
                        // empty value. In each of those cases the placeholder is shown, and its
                        // click handler here does nothing.
                        if (session.user?.userDetail?.avatar.isNullOrEmpty()) {
                            CircularAvatarCompo(
                                imageUrl = null,
                                imageUri = null,
                                onClick = {

                                }
                            )
                        } else {
                            // Coil loads the avatar asynchronously. Crop fills the 75dp square,
                            // and the parent's circular clip trims the corners.
                            AsyncImage(
                                model = session.user?.userDetail?.avatar,
                                contentDescription = null,
                                modifier = Modifier
                                    .width(75.dp)
                                    .height(75.dp)
                                    .align(Alignment.TopCenter),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }

                    Column(Modifier.padding(start = 16.dp)) {
                        // First and last name each pass through toFirstLetterUpperCase and are
                        // joined by one space. A missing name part is shown as an empty
                        // string.
                        val name = (session.user?.userDetail?.firstName?.let {
                            DecorateText.toFirstLetterUpperCase(it)
                        } ?: "") + " " + (session.user?.userDetail?.lastName?.let {
                            DecorateText.toFirstLetterUpperCase(it)
                        } ?: "")
                        // With no last name, the shown text ends with the joining space. With
                        // neither name part, it is a single space.
                        Text(
                            name,
                            color = colorResource(id = R.color.white),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        // When the email is absent, the fallback is three dashes. A trailing space
                        // is appended in both cases.
                        val email = (session.user?.userDetail?.email ?: "---") + " "
                        Text(
                            email,
                            color = colorResource(id = R.color.white),
                            fontSize = 14.sp
                        )
                        // The mobile number follows the same fallback and trailing-space rule as
                        // the email.
                        val phone = (session.user?.userDetail?.mobileNumber ?: "---") + " "
                        Text(
                            phone,
                            color = colorResource(id = R.color.white),
                            fontSize = 14.sp
                        )

                        // Opens the edit screen with an Intent on the passed context instead of
                        // the NavHostController, so it starts a separate activity on top of this
                        // one. No result from that activity is read back here.
                        Text(
                            text = stringResource(id = R.string.edit_profile),
                            color = colorResource(id = R.color.white),
                            fontWeight = FontWeight.Bold,
                            fontSize = 16.sp,
                            textDecoration = TextDecoration.Underline,
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .clickable {
                                    val intent =
                                        Intent(context, CustomerEditProfileActivity::class.java)
                                    context.startActivity(intent)
                                }
                        )
                    }
                }
            }

            // Only the cards scroll. The 150dp header above stays fixed because it sits outside
            // this scrollable Column.
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
            ) {

                Column(
                    Modifier.padding(
                        start = 8.dp,
                        top = 16.dp,
                        end = 8.dp
                    )
                ) {
                    // Each signed-in card draws a 1dp border with 4dp corners and has zero
                    // elevation, so the outline, not a shadow, separates the cards.
                    Card(
                        modifier = Modifier
                            .wrapContentHeight()
                            .border(
                                width = 1.dp,
                                color = colorResource(com.fenriria.tripturbo.android.R.color.border),
                                shape = RoundedCornerShape(4.dp)
                            ),
                        elevation = 0.dp
                    ) {
                        Column(
                            Modifier
                                .wrapContentHeight()
                                .padding(16.dp)
                        ) {

                            Text(
                                text = stringResource(id = R.string.my_account),
                                modifier = Modifier
                                    .padding(8.dp),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.body1
                            )

                            Divider(
                                modifier = Modifier.padding(
                                    bottom = 8.dp
                                )
                            )

                            // OpenTTCoinAction(context) is called while composing, and its result
                            // becomes the tap handler for the coin entry.
                            EndIconTextCompo(
                                selectedText = stringResource(id = R.string.tt_coin),
                                icon = Icons.Outlined.AccountBalanceWallet,
                                onclick = OpenTTCoinAction(context),
                                tint = colorResource(id = R.color.colorPrimary)
                            )

                        }
                    }
                }

                Column(
                    Modifier.padding(
                        start = 8.dp,
                        top = 16.dp,
                        end = 8.dp
                    )
                ) {
                    Card(
                        modifier = Modifier
                            .wrapContentHeight()
                            .border(
                                width = 1.dp,
                                color = colorResource(com.fenriria.tripturbo.android.R.color.border),
                                shape = RoundedCornerShape(4.dp)
                            ),
                        elevation = 0.dp
                    ) {
                        Column(
                            Modifier
                                .wrapContentHeight()
                                .padding(
                                    all = 16.dp
                                )
                        ) {

                            Text(
                                text = stringResource(id = R.string.information),
                                modifier = Modifier
                                    .padding(8.dp),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.body1
                            )

                            Divider(
                                modifier = Modifier.padding(
                                    bottom = 8.dp
                                )
                            )

                            // Each information entry passes a fixed address to onDialogShow. The
                            // page therefore opens in the dialog managed by ManageScreenState
                            // rather than on a new screen.
                            EndIconTextCompo(
                                selectedText = stringResource(id = R.string.about_trip_turbo),
                                icon = Icons.Outlined.Info,
                                onclick = {
                                    onDialogShow("https://travelapp.example/about/")
                                },
                                tint = colorResource(id = R.color.colorPrimary)
                            )

                            // Rating uses the same handler factory as the pre-login section and
                            // builds it from the context alone.
                            EndIconTextCompo(
                                selectedText = stringResource(id = R.string.review_us),
                                icon = Icons.Outlined.Reviews,
                                onclick = PreLoginRateAppClick(context),
                                tint = colorResource(id = R.color.colorPrimary)
                            )

                            EndIconTextCompo(
                                selectedText = stringResource(id = R.string.privacy_policy),
                                icon = Icons.Outlined.Policy,
                                onclick = {
                                    onDialogShow("https://travelapp.example/policy/")
                                },
                                tint = colorResource(id = R.color.colorPrimary)
                            )

                            EndIconTextCompo(
                                selectedText = stringResource(id = R.string.terms_condition),
                                icon = Icons.Outlined.EditNote,
                                onclick = {
                                    onDialogShow("https://travelapp.example/terms/")
                                },
                                tint = colorResource(id = R.color.colorPrimary)
                            )

                        }
                    }
                }

                Column(
                    Modifier.padding(
                        start = 8.dp,
                        top = 16.dp,
                        end = 8.dp
                    )
                ) {
                    Card(
                        modifier = Modifier
                            .wrapContentHeight()
                            .border(
                                width = 1.dp,
                                color = colorResource(com.fenriria.tripturbo.android.R.color.border),
                                shape = RoundedCornerShape(4.dp)
                            ),
                        elevation = 0.dp
                    ) {
                        Column(
                            Modifier
                                .wrapContentHeight()
                                .padding(16.dp)
                        ) {

                            Text(
                                text = "Settings",
                                modifier = Modifier
                                    .padding(8.dp),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.body1
                            )

                            Divider(
                                modifier = Modifier.padding(
                                    bottom = 8.dp
                                )
                            )

                            // Password change only applies to accounts registered directly with the app
                            if (session.user?.userDetail?.accountProvider == "Tripturbo") {

                                // The provider comparison is exact and case-sensitive. Any other
                                // provider value, or a null user or detail, hides this row.
                                EndIconTextCompo(
                                    selectedText = stringResource(id = R.string.change_password),
                                    icon = Icons.Outlined.Password,
                                    onclick = OpenChangePasswordAction(context),
                                    tint = colorResource(id = R.color.colorPrimary)
                                )
                            }

                            // Tapping only raises the local confirmation flag. The session is
                            // removed only after the user confirms in LogoutDialog below.
                            EndIconTextCompo(
                                selectedText = "Logout",
                                icon = Icons.Outlined.Logout,
                                onclick = {
                                    logoutDialogState.value = true
                                },
                                tint = colorResource(id = R.color.colorPrimary)
                            )

                            // Deletion is not carried out here. The tap reads uiState() at click
                            // time and stores ShowUserDeletionDialog(true) in that state's
                            // isDeleteAccount holder.
                            EndIconTextCompo(
                                selectedText = stringResource(id = R.string.delete_account),
                                icon = Icons.Outlined.Delete,
                                onclick = {
                                    uiState().isDeleteAccount.value = CustomerDashBoardVMScreenState.ShowUserDeletionDialog(true)
                                },
                                tint = colorResource(id = R.color.colorPrimary)
                            )

                            // The version label is a fixed literal passed to VersionCompo, not a
                            // value read from the build.
                            VersionCompo(
                                version = "Version: 2.6 (2023-03-24)",
                            )

                        }
                    }
                }
            }

        }

        // The dialog is composed only while the flag is true, so isDialogMessageOpen is always
        // true when passed.
        if (logoutDialogState.value) {
            // On confirm, LogoutUtils.removeSession runs first and the flag is cleared afterwards.
            // On cancel, only the flag is cleared and the session is left untouched.
            LogoutDialog(
                isDialogMessageOpen = logoutDialogState.value,
                onClickOk = {
                    LogoutUtils.removeSession(context = context)
                    logoutDialogState.value = false
                },
                onClickCancel = {
                    logoutDialogState.value = false
                }
            )
        }
    } else {
        // Shown when there is no active session, and also while an active session's data is still
        // loading. The coin entry gets a no-op here. Sign-up leaves for the login activity. The
        // information links use the same dialog path as the signed-in layout.
        PreLoginSection(
            context = context,
            onClickTTCoin = {},
            onClickSignUP = {
                startLoginActivity(context)
            },
            onClickAbout = {
                onDialogShow("https://travelapp.example/about/")
            },
            onPrivacyPolicy = {
                onDialogShow("https://travelapp.example/policy/")
            },
            onClickTermsAndConditions = {
                onDialogShow("https://travelapp.example/terms/")
            }
        )
    }
}

/**
 * Launches the login screen with ActivityFrom.BOTTOM_NAVIGATION stored under the "activityFrom"
 * extra, then finishes the hosting activity.
 */
private fun startLoginActivity(context: Context) {
    Intent(context, LoginActivity::class.java).apply {
        putExtra(
            "activityFrom", ActivityFrom.BOTTOM_NAVIGATION
        )
        // startActivity runs before finish, so the login screen is already launching when the
        // current activity closes.
        context.startActivity(this)
        // getActivity may return null for a context with no activity behind it. In that case
        // nothing is finished and the current screen stays in the back stack.
        val activity = context.getActivity()
        activity?.finish()
    }
}

/**
 * Stateless sign-in prompt. Every action comes from a caller callback except the review entry,
 * which builds its handler from context. Both the avatar and the sign-in text call onClickSignUP.
 * Unlike the signed-in cards, these cards have no border and use 8dp padding, and several entries
 * set fontSize explicitly to 16.sp.
 */
@Composable
fun PreLoginSection(
    context: Context,
    onClickTTCoin: () -> Unit,
    onClickSignUP: () -> Unit,
    onClickAbout: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onClickTermsAndConditions: () -> Unit
) {
    Column(
        modifier = androidx.compose.ui.Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background)
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(150.dp),
        ) {

            // Here the Row is nested inside the coloured Box. Its Center alignment is therefore
            // within the band, which has the same 150dp size as the outer Box.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .background(colorResource(id = R.color.colorPrimary))
            )
            {

                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 16.dp, bottom = 8.dp)
                        .align(Alignment.Center),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        Modifier.size(75.dp).clip(CircleShape),
                    ) {
                        // The placeholder avatar is tappable and leads to the same sign-up action
                        // as the text beside it.
                        CircularAvatarCompo(
                            imageUrl = null,
                            imageUri = null,
                            onClick = onClickSignUP
                        )
                    }

                    Column(Modifier.padding(start = 16.dp)) {
                        // The sign-in label comes from a string resource and is also clickable
                        // with onClickSignUP, so either the avatar or the text starts login.
                        val name = stringResource(id = R.string.sign_in_sign_up)
                        Text(
                            name,
                            color = colorResource(id = R.color.white),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.clickable(onClick = onClickSignUP)
                        )
                    }
                }
            }
        }

        Column(
            Modifier
                .verticalScroll(rememberScrollState())
        ) {

            Column(
                Modifier.padding(
                    top = 8.dp
                )
            ) {
                Card(
                    modifier = Modifier
                        .wrapContentHeight(),
                    elevation = 0.dp
                ) {
                    Column(
                        Modifier
                            .wrapContentHeight()
                            .padding(8.dp)
                    ) {

                        Text(
                            text = stringResource(id = R.string.my_account),
                            modifier = Modifier
                                .padding(8.dp),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.body1
                        )

                        Divider(
                            modifier = Modifier.padding(
                                bottom = 8.dp
                            )
                        )

                        // onClickTTCoin is wrapped in a lambda. With the empty lambda that
                        // ScaffoldScreen passes, tapping the entry has no effect.
                        EndIconTextCompo(
                            selectedText = stringResource(id = R.string.tt_coin),
                            icon = Icons.Outlined.AccountBalanceWallet,
                            onclick = {
                                onClickTTCoin()
                            },
                            tint = colorResource(id = R.color.colorPrimary),
                            fontSize = 16.sp
                        )

                    }
                }
            }

            Column(
                Modifier.padding(
                    top = 8.dp
                )
            ) {
                Card(
                    modifier = Modifier
                        .wrapContentHeight(),
                    elevation = 0.dp
                ) {
                    Column(
                        Modifier
                            .wrapContentHeight()
                            .padding(8.dp)
                    ) {

                        Text(
                            text = stringResource(id = R.string.information),
                            modifier = Modifier
                                .padding(8.dp),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.body1
                        )

                        Divider(
                            modifier = Modifier.padding(
                                bottom = 8.dp
                            )
                        )

                        EndIconTextCompo(
                            selectedText = stringResource(id = R.string.about_trip_turbo),
                            icon = Icons.Outlined.Info,
                            onclick = {
                                onClickAbout()
                            },
                            tint = colorResource(id = R.color.colorPrimary),
                            fontSize = 16.sp
                        )

                        // Uses the review string resource instead of the review_us resource used
                        // in the signed-in layout. Its handler is built from context rather than
                        // supplied as a caller callback.
                        EndIconTextCompo(
                            selectedText = stringResource(id = R.string.review),
                            icon = Icons.Outlined.Reviews,
                            onclick = PreLoginRateAppClick(context),
                            tint = colorResource(id = R.color.colorPrimary)
                        )

                        EndIconTextCompo(
                            selectedText = stringResource(id = R.string.privacy_policy),
                            icon = Icons.Outlined.Policy,
                            onclick = {
                                onPrivacyPolicy()
                            },
                            tint = colorResource(id = R.color.colorPrimary),
                            fontSize = 16.sp
                        )

                        EndIconTextCompo(
                            selectedText = stringResource(id = R.string.terms_condition),
                            icon = Icons.Outlined.EditNote,
                            onclick = {
                                onClickTermsAndConditions()
                            },
                            tint = colorResource(id = R.color.colorPrimary)
                        )

                    }
                }
            }
        }
    }
}

/**
 * Shows the page dialog from the state owned by CustomerAccountScreen. When the flag is true, it
 * renders ViewTAndCPage with the current address and wires dismissal back to the caller, which
 * clears the flag.
 */
@Composable
private fun ManageScreenState(
    uiState: () -> CustomerDashBoardVMState,
    navController: NavHostController,
    context: Context,
    composeViewModel: ICustomerDashBoard,
    showDialog: MutableState<Boolean>,
    url: String,
    onDialogDismiss: () -> Unit
) {
    // Because of this check, openDialog is always true when passed. Dismissal sets showDialog to
    // false through onDialogDismiss, and the next recomposition drops the dialog.
    if (showDialog.value) {
        ViewTAndCPage(
            openDialog = showDialog.value,
            url = url,
            onDismiss = onDialogDismiss
        )
    }
}

/**
 * Design-time preview of the pre-login layout with no-op callbacks. The preview's LocalContext is
 * what the review handler factory receives.
 */
@Preview
@Composable
fun PreviewScreen() {
    PreLoginSection(
        context = LocalContext.current,
        onClickTTCoin = {},
        onClickSignUP = {},
        onClickAbout = {},
        onPrivacyPolicy = {},
        onClickTermsAndConditions = {}
    )
}
