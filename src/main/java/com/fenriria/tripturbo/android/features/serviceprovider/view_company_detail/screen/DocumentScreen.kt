/*
 * Shows a read-only page of a service provider's identity and business documents. DocumentScreen
 * reads the loading and error flags from CompanyState and hands them to ManageScreenState, which
 * shows a progress screen or an error dialog. It then composes ScaffoldScreen, which wraps
 * DocumentContent. DocumentContent collects the provider and contact-person flows and lays out a
 * status badge, citizenship, business registration and PAN/VAT sections. Each image comes from its
 * URL string through Coil, or from a placeholder when the string is null or empty. The only write
 * back into state is clearing isError when the error dialog is cancelled.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail.screen

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import coil.compose.rememberAsyncImagePainter
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail.CompanyState
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Entry composable for the page. uiState is a lambda and is called again on every read, so each
 * flow is looked up from whatever CompanyState the lambda returns at that moment.
 * ManageScreenState and ScaffoldScreen are both emitted on every recomposition. ManageScreenState
 * emits nothing while neither flag is set.
 */
@Composable
    fun DocumentScreen (navHostController: NavHostController, uiState: () -> CompanyState) {

        val context = LocalContext.current

        // collectAsState subscribes to each flow, so this composable recomposes when the flag
        // changes. Both values are nullable ScreenState objects, not booleans.
        val loading =  uiState().isLoading.collectAsState().value
        val error = uiState().isError.collectAsState().value

        ManageScreenState(
            context = context,
            uiState = uiState,
            loading = loading,
            error = error,
            controller = navHostController
        )

        ScaffoldScreen(
            context = context,
            controller = navHostController,
            uiState = uiState
        )
    }

/**
 * Turns the two nullable flags into overlays. A flag shows something only when it is non-null and
 * its run field is true, so null and run = false both mean hidden. Loading and error are checked
 * on their own, so both can show at once.
 */
@Composable
private fun ManageScreenState(
    context: Context, uiState: () -> CompanyState,
    loading: ScreenState.LOADING?,
    error: ScreenState.ERROR?,
    controller: NavHostController
) {

    // A null loading state is skipped entirely. A non-null state with run = false also shows
    // nothing.
    loading?.let {
        if (loading.run) {
            ProgressScreen(
                navHostController = controller,
                message = stringResource(R.string.loading_data_documents)
            )
        }
    }

    // The dialog only exists while error.run is true. Its visibility therefore comes from the
    // flow, not from local remembered state.
    if (error != null && error.run) {
        // This runs on every recomposition while the error flag is set, so the same message can be
        // logged more than once.
        AppLogger.log("show error message : ${error.error}")
        // Cancel replaces the flow value with ERROR(run = false), which removes the dialog on the
        // next recomposition. OK has an empty handler, so it leaves the flag unchanged and only
        // cancel clears it.
        DialogMessage(isDialogMessageOpen = error.run, message = error.error.toString(), onClickCancel = {
            uiState().isError.value = ScreenState.ERROR(run = false) }, onClickOK = {})
    }
}

    /**
     * Puts the content inside a Scaffold. The Box applies the scaffold's inner padding so the
     * content stays within the scaffold's reserved area. The background is set before padding, so
     * GhostWhite fills the whole area, padding included.
     */
    @Composable
    private fun ScaffoldScreen(
        context: Context,
        controller: NavHostController,
        uiState: () -> CompanyState
    ) {
        Scaffold {
            Box(
                modifier = Modifier
                    .background(
                        colorResource(id = R.color.GhostWhite)
                    )
                    .fillMaxSize()
                    .padding(it)
            ) {
                DocumentContent(
                    context = context,
                    uiState = uiState,
                    navHostController = controller
                )
            }
        }
    }

/**
 * Builds the whole document card from two flows: serviceProviderInfo supplies the status, business
 * registration and PAN/VAT fields, and contactPersonInfo supplies the citizenship fields. Each
 * flow is collected here, so a new value for either one recomposes the layout.
 */
@Composable
fun DocumentContent(context: Context,
                    uiState: () -> CompanyState,
                    navHostController: NavHostController) {
    val serviceProvider = uiState().serviceProviderInfo.collectAsState().value
    val contactPersonResponse = uiState().contactPersonInfo.collectAsState().value

    // A null status is shown in the badge as the text "Unknown" rather than left blank.
    val serviceStatus = (serviceProvider.status?:"Unknown")
    var colorStatus = colorResource(id = R.color.gray_light)
    // The comparison ignores case, so "ACTIVE" or "active" gets the success colour. Any other
    // value, including the "Unknown" fallback, keeps gray_light.
    if (serviceStatus.equals("Active", true)){
        colorStatus = colorResource(id = R.color.color_success)
    }

    // The vertical scroll gives the children unbounded height, which is why every image below sets
    // its height explicitly. Padding is applied before the scroll, so the 16dp sides and 8dp top
    // stay outside the scrolling content.
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.GhostWhite))
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 8.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // Clips the card to 10dp on all four corners, which overrides the card's own default
        // corner shape.
        Card(
            modifier = Modifier.clip(
                RoundedCornerShape(
                    topStart = 10.dp,
                    topEnd = 10.dp,
                    bottomStart = 10.dp,
                    bottomEnd = 10.dp
                )
            ),
        ) {
            Column(
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 14.dp,
                    end = 0.dp,
                    bottom = 14.dp
                ),
            ) {
                // SpaceBetween puts the title at the left and the status badge at the right. The
                // end padding is 0dp, so the badge sits flush against the card's right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            end = 0.dp,
                            top = 6.dp,
                            bottom = 6.dp
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "Document Details",
                        color = Color.Black,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium
                    )

                    // Only the left corners are rounded (5dp). This matches the flat right side
                    // that meets the card edge.
                    Card(
                        shape = RoundedCornerShape(
                            topStart = 5.dp,
                            topEnd = 0.dp,
                            bottomStart = 5.dp, bottomEnd = 0.dp
                        ),
                        backgroundColor = colorStatus
                    ) {

                        Text(
                            text = serviceStatus,
                            textAlign = TextAlign.Center,
                            fontSize = 14.sp,
                            modifier = Modifier.padding(22.dp, 8.dp, 22.dp, 8.dp)
                        )
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))

                Row (
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The icon is decorative, so contentDescription is null and accessibility
                    // services skip it. The same header pattern repeats for each section below.
                    Icon(
                        painter = painterResource(id = R.drawable.icon_half_rect_croner), contentDescription = null,
                        tint =  colorResource(id = R.color.colorPrimary)
                    )

                    // A Spacer with no size but 4dp padding on every side measures 8dp by 8dp.
                    // This leaves an 8dp gap between the icon and the heading.
                    Spacer(modifier = Modifier.padding(4.dp))
                    Text(
                        text = "Citizenship Detail",
                        color = colorResource(id = R.color.colorPrimary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Justify
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                Column(
                    modifier = Modifier.padding(
                        start = 16.dp
                    )
                ) {
                    Text(
                        text = "Citizenship ID",
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    // A null citizenship number is shown as empty text under its label.
                    Text(
                        text = (contactPersonResponse.citizenshipNumber) ?: "",
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                    Spacer(modifier = Modifier.height(4.dp))

                }
                Spacer(modifier = Modifier.height(20.dp))
                Row (
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_half_rect_croner), contentDescription = null,
                        tint =  colorResource(id = R.color.colorPrimary)
                    )

                    Spacer(modifier = Modifier.padding(4.dp))
                    Text(
                        text = "Citizenship Photo",
                        color = colorResource(id = R.color.colorPrimary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Justify
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                Column(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp
                    )
                ) {
                    Text(
                        text = "Citizenship (Front)",
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                    Spacer(modifier = Modifier.height(5.dp))

                    // isNullOrEmpty treats null and "" alike, and both show the bundled noimage
                    // drawable. Any other string is handed to Coil as the image model and loaded
                    // asynchronously.
                    val citizenshipFrontImage = if (contactPersonResponse.citizenshipFrontFile.isNullOrEmpty()) {
                        painterResource(id = R.drawable.noimage)
                    } else {
                        rememberAsyncImagePainter(contactPersonResponse.citizenshipFrontFile)
                    }

                    // fillMaxWidth followed by aspectRatio(2f) makes the height half the width.
                    // For example, a 328dp-wide column gives a 164dp-tall image. FillBounds
                    // stretches the picture to exactly that box and ignores its own proportions.
                    // The gray background shows through until the image has loaded.
                    Image(
                        painter = citizenshipFrontImage,
                        contentDescription = "Citizenship front image.",
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.Gray)
                            .aspectRatio(2f),
                        contentScale = ContentScale.FillBounds
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = "Citizenship (Back)",
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                    Spacer(modifier = Modifier.height(5.dp))

                    // The back image uses the same rule as the front: null or empty shows the
                    // placeholder, and anything else goes to Coil.
                    val citizenshipBackImage = if(contactPersonResponse.citizenshipBackFile.isNullOrEmpty()) {
                        painterResource(id = R.drawable.noimage)
                    } else {
                        rememberAsyncImagePainter(contactPersonResponse.citizenshipBackFile)
                    }

                    Image(
                        painter = citizenshipBackImage,
                        contentDescription = "Citizenship back image.",
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.Gray)
                            .aspectRatio(2f),
                        contentScale = ContentScale.FillBounds
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))

                Row (
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_half_rect_croner), contentDescription = null,
                        tint =  colorResource(id = R.color.colorPrimary)
                    )

                    Spacer(modifier = Modifier.padding(4.dp))
                    Text(
                        text = "Business Registration Detail",
                        color = colorResource(id = R.color.colorPrimary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Justify
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                Column(
                    modifier = Modifier.padding(
                        start = 16.dp
                    )
                ) {
                    Text(
                        text = "Business Registration ID",
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    // Like the citizenship number, a missing registration number is shown as empty
                    // text.
                    Text(
                        text = (serviceProvider.businessRegistrationNumber) ?: "",
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )

                }
                // This spacer and the next one together leave a 20dp gap before the photo block.
                Spacer(modifier = Modifier.height(10.dp))

                Spacer(modifier = Modifier.height(10.dp))
                Column(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp
                    )
                ) {
                    Text(
                        text = "Business Registration Photo",
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // The photo comes from serviceProviderInfo, not from the contact person, with
                    // the same placeholder rule as the citizenship photos.
                    val businessRegistrationImage = if(serviceProvider.businessRegistrationFile.isNullOrEmpty()) {
                        painterResource(id = R.drawable.noimage)
                    } else {
                        rememberAsyncImagePainter(serviceProvider.businessRegistrationFile)
                    }

                    // The height here is a fixed 400dp rather than an aspect ratio, so the width
                    // varies with the screen while the height stays the same. FillBounds then
                    // stretches the image to fit.
                    Image(
                        painter = businessRegistrationImage,
                        contentDescription = "Business Registration Photo.",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(400.dp)
                            .background(Color.Gray),
                        contentScale = ContentScale.FillBounds
                    )
                }
                // A Spacer with 12dp padding and no size is 24dp tall, not 12dp.
                Spacer(modifier = Modifier.padding(12.dp))
                Row (
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_half_rect_croner), contentDescription = null,
                        tint =  colorResource(id = R.color.colorPrimary)
                    )

                    Spacer(modifier = Modifier.padding(4.dp))
                    Text(
                        text = "PAN/VAT Details",
                        color = colorResource(id = R.color.colorPrimary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Justify
                    )
                }
                // This column follows the PAN/VAT header row directly, with no spacer in between.
                Column(
                    modifier = Modifier.padding(
                        start = 16.dp
                    )
                ) {
                    Text(
                        text = "PAN/VAT Number",
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    // A null PAN number is shown as empty text.
                    Text(
                        text = (serviceProvider.panNumber)?:"",
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                    Spacer(modifier = Modifier.height(4.dp))

                }
                Spacer(modifier = Modifier.height(8.dp))
                Column(
                    modifier = Modifier.fillMaxWidth().padding(
                        start = 16.dp,
                        end = 16.dp
                    )
                ) {
                    Text(
                        text = "PAN/VAT Photo",
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // Same null-or-empty placeholder rule as the other images, applied to the
                    // provider's panFile.
                    val panPhotoImage = if(serviceProvider.panFile.isNullOrEmpty()) {
                        painterResource(id = R.drawable.noimage)
                    } else {
                        rememberAsyncImagePainter(serviceProvider.panFile)
                    }
                    // Fixed 500dp height with FillBounds: the image is stretched to the full width
                    // and 500dp tall, whatever its own size.
                    Image(
                        painter = panPhotoImage,
                        contentDescription = "PAN/VAT Photo.",
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.Gray).height(500.dp),
                        contentScale = ContentScale.FillBounds
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                }
            }
        }
        // This spacer sits inside the scrolling column after the card, so the end of the card can
        // scroll clear of the bottom edge.
        Spacer(modifier = Modifier.height(20.dp))
    }


}



/**
 * The preview composes ScaffoldScreen directly with a default CompanyState and a new
 * NavHostController. It never goes through DocumentScreen, so the progress and error overlays do
 * not appear in it.
 */
@Preview(showBackground = true)
@Composable
fun DocumentScreenPreview () {

    val context = LocalContext.current
    ScaffoldScreen(
        context = context, controller = NavHostController(
            context = LocalContext.current
        ),
        uiState = { CompanyState() }
    )
}
