/*
 * Builds the coin profile screen in Jetpack Compose: it starts a data fetch, shows either the tier
 * card for a signed-in user or a sign-in prompt, and turns state flags into dialogs and activity
 * launches. TTCoinScreen collects the view model's state and its per-event StateFlows, then passes
 * them to ManageScreenState for side effects and to ScaffoldScreen for layout. Taps in the card
 * are forwarded to the ITTCoinVM handlers. Navigation happens only when a route flag in
 * TTCoinState has run set, and ManageScreenState writes run = false back into that same flow after
 * acting, so the view model and the UI share these flags as mutable state.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.ActivityFrom
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.GreyTextCompo
import com.fenriria.tripturbo.android.component.TTCoinTopBar
import com.fenriria.tripturbo.android.component.brushBackgroundCompo
import com.fenriria.tripturbo.android.features.customer.ttcoin.coin_detail.CoinDetailActivity
import com.fenriria.tripturbo.android.features.customer.ttcoin.coin_history.CoinHistoryActivity
import com.fenriria.tripturbo.android.features.customer.ttcoin.dialog.CoinFaqsScreen
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.features.prelogin.PreLoginView
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.DecorateText
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.android.utils.HelperUtils
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Composes three pieces on every pass: InitDependency for the one-time fetch, ManageScreenState
 * for overlays and navigation driven by the collected flags, and ScaffoldScreen for the visible
 * content.
 */
@Composable
fun TTCoinScreen(
    navController: NavHostController,
    viewModel: TTCoinVM,
) {
    val context = LocalContext.current
    // uiStateUI holds a TTCoinState whose fields are themselves flows, so each flag below needs
    // its own collectAsState. A change in any one of them recomposes this function and passes the
    // new value down.
    val uiState by viewModel.uiStateUI.collectAsState()
    val loading by uiState.isLoading.collectAsState()
    val error by uiState.isError.collectAsState()
    val showInfo by uiState.isShowInfo.collectAsState()
    val routToCoinHistory by uiState.isRouteToHistory.collectAsState()
    val routToCoinDetail by uiState.isRouteToDetail.collectAsState()

    InitDependency(
        viewModel = viewModel.composeViewModel,
        context = context
    )

    // uiState is passed as a lambda, so the state object is read inside the callee rather than
    // captured here.
    ManageScreenState(
        context = context,
        uiState = { uiState },
        navHostController = navController,
        isLoading = loading,
        isError = error,
        isRouteToDetail = routToCoinDetail,
        isRouteToHistory = routToCoinHistory,
        isShowInfo = showInfo
    )

    // ScaffoldScreen receives the composeViewModel interface rather than TTCoinVM, so every click
    // goes through ITTCoinVM.
    ScaffoldScreen(
        context = context,
        uiState = { uiState },
        navHostController = navController,
        viewModel = viewModel.composeViewModel
    )
}

/**
 * Hosts the screen in a Scaffold and picks signed-in or signed-out content on each composition.
 */
@Composable
fun ScaffoldScreen(
    context: Context,
    uiState: () -> TTCoinState,
    navHostController: NavHostController,
    viewModel: ITTCoinVM
) {
    Scaffold {
        Column(
            modifier = Modifier.background(colorResource(id = R.color.background)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Checked on every composition of this Column. When it returns false, the coin content
            // is never composed, so no coin detail or session values are read.
            val isLogin = HelperUtils().isSessionActive(context)
            if (isLogin) {
                TTCoinContent(
                    uiState = { uiState() },
                    onClickInfo = { viewModel.onClickInfo() },
                    onClickDetail = { viewModel.onClickDetail() },
                    onClickHistory = { viewModel.onClickHistory() }
                )
            } else {
                PreLoginUI(context = context)
            }
        }
    }
}

/**
 * Signed-out layout: a CommonCard, then a 20 dp gap, then PreLoginView, whose sign-in button opens
 * the login screen.
 */
@Composable
private fun PreLoginUI(context: Context) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CommonCard(
            paddingStart = 18.dp,
            paddingEnd = 18.dp,
            paddingBottom = 18.dp,
            content = {}
        )

        Spacer(modifier = Modifier.height(20.dp))
        // Launches LoginActivity directly from the composable's Context and tags the intent with
        // the extra key "activityFrom" set to ActivityFrom.BOTTOM_NAVIGATION.
        PreLoginView(
            onSignInClick = {
                val next = Intent(context, LoginActivity::class.java)
                next.putExtra("activityFrom", ActivityFrom.BOTTOM_NAVIGATION)
                context.startActivity(next)
            }
        )
    }
}

/**
 * Picks a tier card from coinDetail.status and passes the click callbacks through.
 */
@Composable
fun TTCoinContent(
    uiState: () -> TTCoinState,
    onClickInfo: () -> Unit,
    onClickDetail: () -> Unit,
    onClickHistory: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(colorResource(id = R.color.my_background_color)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Collected once here and compared against four fixed names with ignoreCase, so "gold" and
        // "GOLD" both select the gold card. The names are distinct, so at most one card is shown.
        // A null coinDetail, or a null or unknown status, matches none of them and leaves only the
        // trailing CommonCard.
        val coinDetail = uiState().coinDetail.collectAsState()
        //bronze
        if (coinDetail.value?.status.equals("Bronze", ignoreCase = true)) {
            UserTierCard(
                tierCard = painterResource(id = R.drawable.bronze_card),
                tierBox = painterResource(id = R.drawable.bronze_box),
                onClickInfo = onClickInfo,
                onClickDetail = {},
                onClickHistory = onClickHistory,
                uiState = uiState
            )
        }
        //silver
        if (coinDetail.value?.status.equals("Silver", ignoreCase = true)) {
            UserTierCard(
                tierCard = painterResource(id = R.drawable.silver_card),
                tierBox = painterResource(id = R.drawable.silver_box),
                onClickInfo = onClickInfo,
                onClickDetail = {},
                onClickHistory = onClickHistory,
                uiState = uiState
            )
        }
        //gold
        if (coinDetail.value?.status.equals("Gold", ignoreCase = true)) {
            // Gold is the only branch that forwards onClickDetail; the other three pass an empty
            // lambda.
            UserTierCard(
                tierCard = painterResource(id = R.drawable.gold_card),
                tierBox = painterResource(id = R.drawable.gold_box),
                onClickInfo = onClickInfo,
                onClickDetail = onClickDetail,
                onClickHistory = onClickHistory,
                uiState = uiState
            )
        }
        //platinum
        if (coinDetail.value?.status.equals("Platinum", ignoreCase = true)) {
            // isPlatinum switches the next-tier line to fixed text.
            UserTierCard(
                tierCard = painterResource(id = R.drawable.platinum_card),
                tierBox = painterResource(id = R.drawable.platinum_box),
                onClickInfo = onClickInfo,
                onClickDetail = {},
                onClickHistory = onClickHistory,
                uiState = uiState,
                isPlatinum = true
            )
        }

        CommonCard(
            paddingStart = 18.dp,
            paddingEnd = 18.dp,
            paddingBottom = 18.dp,
            content = {}
        )
    }
}

/**
 * Draws a gradient header with a title and lays the name, tier box and coin card over it. The
 * painters choose the tier art. uiState is read inside this function, so the session and coin
 * flows are collected here.
 */
@Composable
fun UserTierCard(
    tierCard: Painter,
    tierBox: Painter,
    onClickInfo: () -> Unit,
    onClickDetail: () -> Unit,
    onClickHistory: () -> Unit,
    uiState: () -> TTCoinState,
    isPlatinum: Boolean = false
) {
    // This outer Box stacks its two children. The header Column is drawn first and the content Box
    // over it, both aligned TopStart, so the top bar and card sit on the 300 dp gradient.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White)
    ) {
        // header background with title
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopStart)
        ) {
            // The gradient has a fixed height of 300 dp. The title Text below it in this Column
            // adds to the Column's height, and wrapContentHeight sizes the outer Box to the taller
            // of its two children.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(CutCornerShape(bottomEnd = 0.dp, bottomStart = 0.dp))
                    .height(300.dp)
                    .background(brushBackgroundCompo())
            )
            Text(
                text = stringResource(id = R.string.coinDetail),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = Color.Black,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 68.dp, start = 8.dp, end = 8.dp, bottom = 16.dp)
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopStart)
        ) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)) {
                // topbar
                TTCoinTopBar(text = "My Trip Turbo Coin", onClickInfo = onClickInfo)
                //user name and tier box
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 0.dp, start = 8.dp, end = 8.dp, bottom = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null session, user or userDetail falls back to an empty string, so with no
                    // name data fullName is just the two converted empty parts joined by a space.
                    val firstName = uiState().session.collectAsState().value?.user?.userDetail?.firstName ?: ""
                    val lastName = uiState().session.collectAsState().value?.user?.userDetail?.lastName ?: ""
                    val fullName =
                        "${DecorateText.toFirstLetterUpperCase(firstName)} ${DecorateText.toFirstLetterUpperCase(lastName)}"
                    // fillMaxWidth(0.45f) caps the name at 45% of the row's available width,
                    // leaving the rest for the tier box.
                    Text(
                        text = fullName,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.White,
                        modifier = Modifier
                            .fillMaxWidth(0.45f)
                            .padding(start = 8.dp, end = 16.dp)
                    )
                    // This image is the tap target for onClickDetail. For every tier except gold,
                    // the callback passed in is empty.
                    Image(
                        painter = tierBox,
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            onClickDetail()
                        },
                        contentScale = ContentScale.FillBounds
                    )
                }

                // total coin card
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(235.dp)
                        .padding(8.dp),
                ) {
                    // The card image fills this Box first, and the text Column is drawn over it.
                    Box(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        Image(
                            painter = tierCard,
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(8.dp))
                                .border(1.dp, Color.Transparent, RoundedCornerShape(8.dp)),
                            contentScale = ContentScale.FillBounds
                        )
                        // SpaceBetween spreads the four children from top to bottom across the 235
                        // dp height, less the outer 8 dp and this 16 dp padding. The coin amount
                        // falls back to 0.0 before formatting when coinDetail or totalRewardCoin
                        // is null.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(16.dp),
                            verticalArrangement = Arrangement.SpaceBetween,
                            horizontalAlignment = Alignment.Start
                        ) {
                            //available coins
                            Text(
                                text = "AVAILABLE COIN",
                                color = Color.White,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp, bottom = 0.dp, start = 0.dp, end = 0.dp)
                            )
                            //coins
                            Text(
                                text = FormatPrice.formatPrice(
                                    price = uiState().coinDetail.collectAsState().value?.totalRewardCoin ?: 0.0
                                ),
                                color = Color.White,
                                fontSize = 40.sp,
                                fontWeight = FontWeight.SemiBold,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 4.dp, bottom = 4.dp, start = 0.dp, end = 0.dp)
                            )
                            //next tier box
                            Row(
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.SpaceBetween,
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .padding(top = 12.dp, bottom = 4.dp, start = 0.dp, end = 0.dp)
                            ) {
                                // Platinum gets fixed text. Other tiers insert nextTierLevel into
                                // the template, while the right-hand Text shows tierLevel.
                                val nextTierCoin = if (isPlatinum) "All Tier Open"
                                else "Unlock ${uiState().coinDetail.collectAsState().value?.nextTierLevel} tier"
                                Text(
                                    text = nextTierCoin,
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                                // Shows the current tierLevel through a string template, pushed to
                                // the right edge by SpaceBetween opposite the next-tier text.
                                Text(
                                    text = "${uiState().coinDetail.collectAsState().value?.tierLevel}",
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold,
                                )
                            }

                            // coin history grey component
                            Box(modifier = Modifier
                                .padding(top = 8.dp)
                                .fillMaxWidth(0.65f)
                            ) {
                                // Forwards to onClickHistory, which ScaffoldScreen binds to
                                // viewModel.onClickHistory.
                                GreyTextCompo(
                                    label = "VIEW TT COIN HISTORY ",
                                    onClick = onClickHistory
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Turns each non-null flag with run set into an overlay or a navigation side effect; a null flag
 * or run = false composes nothing. Flags are handled independently in this order: loading, info,
 * detail, history, error. Several can be active at once.
 */
@Composable
fun ManageScreenState(
    context: Context,
    uiState: () -> TTCoinState,
    navHostController: NavHostController,
    isLoading: ScreenState.LOADING?,
    isError: ScreenState.ERROR?,
    isRouteToDetail: TTCoinScreenState.RouteToDetail?,
    isRouteToHistory: TTCoinScreenState.RouteToHistory?,
    isShowInfo: TTCoinScreenState.ShowInfoDetail?
) {
    isLoading?.let {
        // Nothing here clears loading; the progress screen stays until the flag's flow emits run =
        // false.
        if (it.run) {
            AppLogger.log("inside loading...")
            ProgressScreen(
                navHostController = navHostController,
                message = stringResource(id = R.string.sending_request)
            )
        }
    }
    isShowInfo?.let {
        if (it.run) {
            // The FAQ dialog needs loaded coinFaqs. If that flow still holds null, nothing is
            // shown even though isShowInfo is on.
            val item = uiState().coinFaqs.collectAsState().value
            // Dismissing writes run = false straight into the isShowInfo flow, which recomposes
            // TTCoinScreen with the flag off and removes the dialog.
            item?.let { coins ->
                CoinFaqsScreen(
                    showDialog = it.run,
                    onDismiss = {
                        uiState().isShowInfo.value = TTCoinScreenState.ShowInfoDetail(
                            run = false
                        )
                    },
                    allCoinFaqs = coins
                )
            }

        }
    }

    isRouteToDetail?.let {
        if (it.run) {
            // With key1 = Unit, the effect starts once when this branch enters composition and
            // does not restart while the branch stays. Resetting the flag to run = false removes
            // the branch, so the next run = true enters composition again and launches a new
            // effect. Without the reset, a later request would not start the activity again.
            LaunchedEffect(key1 = Unit, block = {
                val next = Intent(context, CoinDetailActivity::class.java)
                context.startActivity(next)
                uiState().isRouteToDetail.value = TTCoinScreenState.RouteToDetail(run = false)
            })

        }
    }

    isRouteToHistory?.let {
        if (it.run) {
            // Uses the same once-per-entry pattern as the detail route: it starts
            // CoinHistoryActivity, then clears its own flag so the next request can relaunch.
            LaunchedEffect(key1 = Unit, block = {
                val next = Intent(context, CoinHistoryActivity::class.java)
                context.startActivity(next)
                uiState().isRouteToHistory.value = TTCoinScreenState.RouteToHistory(run = false)
            })
        }
    }

    isError?.let {
        if (it.run) {
            // The message comes from the ERROR's error field. The onClickOK passed here is empty;
            // only onClickCancel writes run = false and closes the dialog.
            val errorMessage = it.error
            AppLogger.log("show error message : $errorMessage")
            DialogMessage(
                isDialogMessageOpen = it.run,
                message = errorMessage.toString(),
                onClickOK = {},
                onClickCancel = {
                    uiState().isError.value = ScreenState.ERROR(
                        run = false
                    )
                }
            )
        }
    }
}

/**
 * Keyed on Unit, so fetchData runs once when TTCoinScreen first enters composition and not on
 * later recompositions. Leaving and re-entering composition runs it again.
 */
@Composable
fun InitDependency(
    viewModel: ITTCoinVM,
    context: Context
) {
    LaunchedEffect(key1 = Unit, block = {
        viewModel.fetchData(
            context = context
        )
    })
}

/**
 * This preview shows only the signed-out layout, using the preview's LocalContext.
 */
@Preview
@Composable
fun TTPreview() {
    PreLoginUI(context = LocalContext.current)
}
