/*
 * Builds the service-provider settings tab in Jetpack Compose as a top bar titled "Settings" over
 * a scrolling column of tappable cards. SettingsScreen provides the Scaffold and background, then
 * passes the hosting context, a state-reading lambda and the view model to SettingScreenContent.
 * Two cards open activities directly with explicit Intents. The terms and support items write new
 * values into holders on BottomNavigationState, and log out calls EventLogoutClick on the view
 * model. SettingMenuItem is the shared card layout for those last three rows.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.settings

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material.icons.outlined.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.VersionCompo
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationScreenState
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationState
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.IBottomNavigationVM
import com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail.CompanyActivity
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.YourServiceActivity

/**
 * uiState is a lambda, not a value, so each click handler further down calls it at tap time and
 * writes into whatever BottomNavigationState is current then, not the one seen when this screen
 * was composed.
 */
@Composable
fun SettingsScreen(
    navHostController: NavHostController,
    composeViewModel: IBottomNavigationVM,
    uiState: () -> BottomNavigationState
) {

    // Read once per composition and passed down, because the Card click handlers and
    // EventLogoutClick need a Context but run outside composable scope, where LocalContext cannot
    // be read.
    val context = LocalContext.current

    // The Scaffold reports the top bar's height through paddingValues, and the Box below applies
    // it so the first card does not sit under the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // The parent Row fills the bar's width and centres its children, so this
                        // title is centred horizontally and pushed down 16 dp by the Row's top
                        // padding.
                        Text(
                            modifier = Modifier
                                .wrapContentSize()
                                .wrapContentHeight(),
                            text = "Settings",
                            color = Color.Black,
                            style = TextStyle(
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Center
                            ),

                            )
                    }

                }, modifier = Modifier.fillMaxWidth(),
                backgroundColor = colorResource(R.color.GhostWhite)
            )
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(color = colorResource(R.color.GhostWhite)),
                contentAlignment = Alignment.TopStart
            ) {
                // Wrapping uiState in a new lambda still defers the read, so the content sees the
                // same state source the caller supplies.
                SettingScreenContent(context, { uiState() }, composeViewModel)
            }
        }
    )

}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SettingScreenContent(
    context: Context,
    state: () -> BottomNavigationState,
    composeViewModel: IBottomNavigationVM
) {
    // Padding comes before verticalScroll, so the 16/10/16/24 dp margins stay fixed while only the
    // inner content scrolls. imePadding adds the keyboard inset when a keyboard is open, keeping
    // the lower items reachable.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp)
            .imePadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The clickable Card overload is experimental in Material 1.x, hence the opt-in on this
        // function. Tapping anywhere on the card starts YourServiceActivity with an explicit
        // Intent, with no extra data attached.
        Card(
            onClick = { context.startActivity(Intent(context, YourServiceActivity::class.java)) },
            shape = RoundedCornerShape(10),
            elevation = 5.dp
        ) {
            // SpaceBetween puts the icon-and-label group at the start and the arrow at the end,
            // however long the label is.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null contentDescription makes accessibility services skip the icon, so the
                    // Text label alone describes the row.
                    Icon(
                        painter = painterResource(R.drawable.yourservice),
                        contentDescription = null, modifier = Modifier
                            .padding(start = 8.dp),
                        tint = Color.Black
                    )
                    Text(
                        text = "Your Services",
                        modifier = Modifier
                            .padding(14.dp), color = Color.Black, fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }
                // padding is declared after size, so it is taken out of the 20 dp box. That leaves
                // a 12 by 20 dp area for the arrow glyph, with 8 dp of space at its end.
                Icon(
                    imageVector = Icons.Outlined.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .padding(end = 8.dp)
                )
            }
        }
        // The 8 dp spacers keep the gaps between cards the same all the way down the column.
        Spacer(modifier = Modifier.size(8.dp))

        // This card repeats the first card's layout with a different drawable and label, and
        // starts CompanyActivity instead.
        Card(
            onClick = { context.startActivity(Intent(context, CompanyActivity::class.java)) },
            shape = RoundedCornerShape(10),
            elevation = 5.dp
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.heart_agency),
                        contentDescription = null, modifier = Modifier
                            .padding(start = 8.dp),
                        tint = Color.Black
                    )
                    Text(
                        text = "View Company",
                        modifier = Modifier
                            .padding(14.dp), color = Color.Black, fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }

                Icon(
                    imageVector = Icons.Outlined.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .padding(end = 8.dp)
                )
            }
        }
        Spacer(modifier = Modifier.size(8.dp))

        // The click only replaces the value in the isShowTAndCDialog holder with
        // ShowTAndCDialog(true). Any dialog is drawn by code that observes that holder, not here,
        // so nothing appears unless that observer exists.
        SettingMenuItem(
            painter = R.drawable.ic_terms_conditions,
            text = "Terms Condition",
            onClick = { state().isShowTAndCDialog.value = BottomNavigationScreenState.ShowTAndCDialog(true) },
            icon = null
        )
        Spacer(modifier = Modifier.size(8.dp))

        // With painter null and icon set, SettingMenuItem draws only the vector icon before the
        // label.
        SettingMenuItem(
            painter = null,
            text = "Customer Support",
            onClick = { state().isSupportDialogOpen.value = BottomNavigationScreenState.ShowCustomerSupportDialog(true) },
            icon = Icons.Filled.SupportAgent
        )

        Spacer(modifier = Modifier.size(8.dp))

        // Log out is handed to the view model along with the context. This screen keeps no logout
        // state itself, so what happens next depends on EventLogoutClick.
        SettingMenuItem(
            painter = null,
            text = "Log Out",
            onClick = { composeViewModel.EventLogoutClick(context) },
            icon = Icons.Filled.Logout
        )

        Spacer(modifier = Modifier.size(8.dp))
        Box {
            // The version label is a fixed string literal, so changing the app's build version
            // does not change what is shown here.
            VersionCompo("Version: 2.6 (2023-03-24)")
        }
        Spacer(modifier = Modifier.size(8.dp))

    }
}

/**
 * Draws one tappable row card in the same layout as the two hand-built cards above. painter is a
 * drawable resource id and icon is a vector, and each is drawn only when non-null. Passing both
 * shows two icons side by side, and passing neither leaves just the label and the arrow.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SettingMenuItem(
    painter: Int?,
    text: String,
    onClick: () -> Unit,
    icon: ImageVector?
) {
    Card(
        onClick = { onClick() },
        shape = RoundedCornerShape(10),
        elevation = 5.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // painterResource is called only when an id is given, so a null painter never
                // reaches the resource lookup.
                if (painter != null) Icon(
                    painter = painterResource(painter),
                    contentDescription = null, modifier = Modifier
                        .padding(start = 8.dp),
                    tint = Color.Black
                )

                // Given the same start padding as the drawable, so a row that supplies both icons
                // shows them 8 dp apart.
                if (icon != null) Icon(
                    imageVector = icon,
                    contentDescription = null, modifier = Modifier
                        .padding(start = 8.dp),
                    tint = Color.Black
                )

                Text(
                    text = text,
                    modifier = Modifier
                        .padding(14.dp), color = Color.Black, fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
            // The trailing arrow is drawn on every row whatever its arguments are, matching the
            // two activity cards above.
            Icon(
                imageVector = Icons.Outlined.ArrowForwardIos,
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .padding(end = 8.dp)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun SettingScreenPreview() {
}
