/*
 * Shows a read-only detail view of a service provider's contact person and company, driven by a
 * CompanyState supplied through a lambda. ContactPersonDetailScreen reads the loading and error
 * flows and hands them to ManageScreenState, which can add a progress screen or an error dialog.
 * It then draws ScaffoldScreen, which wraps ContactPersonDetailContent. That content collects the
 * provider and contact person flows and lays out two cards, personal and business, each headed by
 * the same status badge. The only write back into the state is the dialog's OK handler resetting
 * the error flag.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail.screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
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
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail.CompanyState
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceProvider
import com.fenriria.tripturbo.shared.dto.serviceprovider.contactperson.ContactPersonResponse
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun ContactPersonDetailScreen(navHostController: NavHostController, uiState: () -> CompanyState) {
    val context = LocalContext.current
    // collectAsState subscribes to the flow and triggers recomposition when it emits. The declared
    // parameter types show that a null value is possible here and means no loading or error signal
    // yet. uiState is a lambda, so it is invoked on each read.
    val isLoading = uiState().isLoading.collectAsState().value
    val isError = uiState().isError.collectAsState().value

    // Loading and error state are resolved before the scaffold is emitted. Each of the two is
    // handled on its own, so both the progress screen and the error dialog can be present at once
    // if both flags are set.
    ManageScreenState(
        context = context,
        isLoading = isLoading,
        isError = isError,
        navHostController = navHostController,
        uiState = uiState
    )
    ScaffoldScreen(context, navHostController, uiState)
}

@Composable
private fun ManageScreenState(
    context: Context,
    isLoading: ScreenState.LOADING?,
    isError: ScreenState.ERROR?,
    navHostController: NavHostController,
    uiState: () -> CompanyState
) {
    // A null state is skipped, and a non-null state only shows the progress screen when its run
    // flag is true. For example, LOADING with run false renders nothing extra.
    isLoading?.let {
        if (it.run) {
            ProgressScreen(navHostController, stringResource(R.string.loading_data_contact_person))
        }
    }
    isError?.let {
        if (it.run) {
            // This log runs on every recomposition in which the error is still shown, not just
            // once per error.
            AppLogger.log("show error message : ${it.error}")
            // OK replaces the error flow value with ERROR(false), so on the next recomposition run
            // is false and the dialog leaves the composition. Cancel does nothing, so the dialog
            // stays until OK is pressed.
            DialogMessage(
                isDialogMessageOpen = it.run,
                message = it.error.toString(),
                onClickOK = { uiState().isError.value = ScreenState.ERROR(false) },
                onClickCancel = {}
            )
        }
    }
}

@Composable
private fun ScaffoldScreen(
    context: Context,
    navHostController: NavHostController,
    uiState: () -> CompanyState
) {
    // The scaffold's content padding is applied to the Box below so that the content is offset by
    // whatever insets the Scaffold reports.
    Scaffold {
        Box(
            modifier = Modifier
                .background(colorResource(id = R.color.GhostWhite))
                .wrapContentHeight()
                .padding(it),
            contentAlignment = Alignment.TopStart
        ) {
            ContactPersonDetailContent(context, navHostController, uiState)
        }
    }
}

@Composable
fun ContactPersonDetailContent(
    context: Context,
    navHostController: NavHostController,
    state: () -> CompanyState
) {
    // Both values come from state flows. The declared types require non-null objects, so only
    // their individual fields are null-checked further down.
    val serviceProvider: ServiceProvider = state().serviceProviderInfo.collectAsState().value
    val contactPersonInfo: ContactPersonResponse = state().contactPersonInfo.collectAsState().value
    // A missing status is shown as "Unknown". The comparison ignores case: "ACTIVE" or "active"
    // gets the success color, while "Inactive" or the "Unknown" fallback gets gray_light.
    val status = serviceProvider.status ?: "Unknown"
    val statusColor =
        if (status.equals("Active", ignoreCase = true)) colorResource(id = R.color.color_success)
        else colorResource(id = R.color.gray_light)
    // The named start is followed by positional top, end and bottom, giving 16dp start, 8dp top,
    // 16dp end and 0dp bottom. Scrolling is applied inside that padding, so the whole column of
    // cards scrolls as one.
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.GhostWhite))
            .fillMaxWidth()
            .padding(start = 16.dp, 8.dp, 16.dp, 0.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // Clipping to the rounded shape cuts any child drawing at the card's 10dp corners.
        Card(
            modifier = Modifier.clip(shape = RoundedCornerShape(10.dp))
        ) {
            Column(modifier = Modifier.padding(0.dp, 14.dp, 0.dp, 14.dp)) {
                // SpaceBetween pushes the title to the start and the status badge to the end. The
                // row's end padding is 0dp, so the badge sits against the card's end edge.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, 6.dp, 0.dp, 6.dp)
                ) {
                    Text(
                        text = "Personal Details",
                        color = Color.Black,
                        fontWeight = FontWeight.Medium,
                        fontSize = 18.sp
                    )
                    // The corner sizes are topStart, topEnd, bottomEnd and bottomStart. Only the
                    // start side is rounded at 5dp, leaving a square edge flush with the card's
                    // end.
                    Card(
                        shape = RoundedCornerShape(5.dp, 0.dp, 0.dp, 5.dp),
                        backgroundColor = statusColor
                    ) {
                        Text(
                            text = status,
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                        )
                    }
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            16.dp
                        )
                )
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        painterResource(R.drawable.icon_half_rect_croner),
                        contentDescription = null,
                        tint = colorResource(id = R.color.colorPrimary)
                    )
                    // Padding on an empty Spacer gives it 4dp on every side, which makes an 8dp
                    // gap between the icon and the heading.
                    Spacer(modifier = Modifier.padding(4.dp))
                    Text(
                        text = "Personal Information",
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp,
                        color = colorResource(
                            id = R.color.colorPrimary
                        ),
                        textAlign = TextAlign.Justify
                    )
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            10.dp
                        )
                )
                // The 16dp start inset lines the label and value pairs up with the title row
                // above, which uses the same start padding.
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                ) {
                    Text(
                        text = "Full Name",
                        color = Color.Black,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 14.sp
                    )
                    // A null name is shown as an empty line rather than hidden, so the label above
                    // always keeps its slot.
                    Text(
                        text = contactPersonInfo.fullName ?: "",
                        color = Color.Black,
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp
                    )
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                10.dp
                            )
                    )
                    Text(
                        text = "Mobile Number",
                        color = Color.Black,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 14.sp
                    )
                    // As with the name, a null mobile number is rendered as an empty string.
                    Text(
                        text = contactPersonInfo.mobileNumber ?: "",
                        color = Color.Black,
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp
                    )
                    Text(
                        text = "Email Address",
                        color = Color.Black,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 14.sp
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    10.dp
                )
        )
        // The business card repeats the layout of the personal card, with the same clip, paddings
        // and spacing, so visual changes usually need to be made in both places.
        Card(
            modifier = Modifier.clip(shape = RoundedCornerShape(10.dp))
        ) {
            Column(modifier = Modifier.padding(0.dp, 14.dp, 0.dp, 14.dp)) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, 6.dp, 0.dp, 6.dp)
                ) {
                    Text(
                        text = "Business Details",
                        color = Color.Black,
                        fontWeight = FontWeight.Medium,
                        fontSize = 18.sp
                    )
                    // The badge shows the provider's status and color computed earlier, so both
                    // cards always show the same value.
                    Card(
                        shape = RoundedCornerShape(5.dp, 0.dp, 0.dp, 5.dp),
                        backgroundColor = statusColor
                    ) {
                        Text(
                            text = status,
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                        )
                    }
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            16.dp
                        )
                )
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        painterResource(R.drawable.icon_half_rect_croner),
                        contentDescription = null,
                        tint = colorResource(id = R.color.colorPrimary)
                    )
                    Spacer(modifier = Modifier.padding(4.dp))
                    Text(
                        text = "Business Information",
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp,
                        color = colorResource(
                            id = R.color.colorPrimary
                        ),
                        textAlign = TextAlign.Justify
                    )
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            10.dp
                        )
                )
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                ) {
                    Text(
                        text = "Name of the company",
                        color = Color.Black,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 14.sp
                    )
                    // The company name comes from serviceProviderInfo rather than from the contact
                    // person, and a null name is shown as an empty string.
                    Text(
                        text = serviceProvider.name ?: "",
                        color = Color.Black,
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp
                    )
                }
            }
        }
        // The trailing spacer leaves 10dp below the last card, and that space is included when the
        // column is scrolled to its end.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    10.dp
                )
        )
    }
}

@Preview
@Composable
fun ContactPersonScreenPreview() {
    val context = LocalContext.current
    val context1 = LocalContext.current
    // The preview builds a bare NavHostController from the current context, with no navigation
    // graph set.
    val navHostController = NavHostController(context1)
    // ScaffoldScreen is called directly, so the preview skips ManageScreenState. Each call of the
    // lambda builds a new CompanyState, so every flow read in the content comes from a separate
    // default instance.
    ScaffoldScreen(context, navHostController, uiState = { CompanyState() })
}
