/*
 * Renders a read-only review of the business registration data held in BusinessState, ending with
 * buttons to back out or submit. Each value is a StateFlow read with collectAsState, so a change
 * to any field recomposes its row. The values go to the CornerIconTextItem overloads, which draw a
 * red-icon heading, an optional subtitle, the text, and optionally an image preview. Cancel sends
 * a back press and Submit calls eventOnSubmit on the view model; the screen never writes to the
 * state. Which overload a row uses depends on argument names and types, so reordering or renaming
 * arguments at a call site can silently change that row's layout.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.screen

import android.content.Context
import android.net.Uri
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.UploadImageCompo
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.BusinessState
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.IBusinessScreenVM

/**
 * collectAsState is called for every row on every composition, in a fixed order. Compose's
 * positional remembering relies on that order, so these reads must not be wrapped in conditionals
 * that skip some of them.
 */
@Composable
fun ReviewBusinessDetailScreen(
    context: Context,
    state: BusinessState,
    composeViewModel: IBusinessScreenVM,
) {
    // The owner can be absent, for example in a host that provides none, so the dispatcher is
    // nullable. When it is null, the cancel button does nothing.
    val onBackPressedDispatcher =
        LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    Column(modifier = Modifier.fillMaxWidth().padding(4.dp)) {
        CommonCard {
            // The scroll is on the inner column, so the long list scrolls inside the card while
            // the card and the outer 4dp padding stay put.
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            ) {
                // Vertical padding on an empty Spacer counts on both sides: 16dp here gives a 32dp
                // gap, and each 4dp spacer below gives 8dp.
                Spacer(modifier = Modifier.padding(vertical = 16.dp))

                // Three positional strings fit only the title/subtitle/description overload. The
                // image overload needs a Uri? as its third argument.
                CornerIconTextItem("Business Information", "Company name",
                    state.companyName.collectAsState().value)

                // The named arguments pick the overload with no heading row. The three-parameter
                // overload is ruled out because its title has no default.
                CornerIconTextItem(subTitle = "Business Description", description = state.businessDescription.collectAsState().value)

                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                // Two positional strings fit both (title, description) and (subTitle,
                // description). Kotlin picks the first because String is more specific than
                // String?. A null name shows as an empty line rather than failing.
                CornerIconTextItem("Province", state.businessProvince.collectAsState().value.name ?: ""
                )
                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                CornerIconTextItem("District", state.businessDistrict.collectAsState().value.name ?: ""
                )
                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                // Municipality shows its gapaNapa field rather than a name, with the same
                // empty-string fallback for null.
                CornerIconTextItem("Municipality", state.businessMunicipality.collectAsState().value.gapaNapa ?: ""
                )
                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                CornerIconTextItem("Ward no", state.wardNo.collectAsState().value)

                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                CornerIconTextItem("Business Registration Details",
                    "Business Registration ID",state.businessRegistrationId.collectAsState().value)

                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                // When the third argument is a Uri?, this call resolves to the image overload:
                // heading, caption, then an UploadImageCompo preview at that component's default
                // height.
                CornerIconTextItem("Business Registration Photo",
                    "Business Registration Photo", state.businessCertificateUri.collectAsState().value)

                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                CornerIconTextItem("PAN  Details","Pan no"
                    , state.businessPanId.collectAsState().value)

                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                CornerIconTextItem("PAN Photo","PAN Photo",
                    state.businessPanUri.collectAsState().value)

                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                CornerIconTextItem("Contact Person Information","Full Name",
                    state.fullName.collectAsState().value)

                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                CornerIconTextItem(subTitle = "Address", description = state.address.collectAsState().value)

                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                CornerIconTextItem(subTitle = "Mobile Number", description = state.mobileNumber.collectAsState().value)


                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                CornerIconTextItem("Citizenship   Details","Citizenship  no",
                    state.citizenshipNumber.collectAsState().value)

                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                CornerIconTextItem("Citizenship Photo","Citizenship Photo (Front)",
                    state.citizenshipFrontUri.collectAsState().value)

                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                // A string followed by a Uri? matches only the description/image overload. This
                // row therefore has no heading icon, sits visually under the front photo's
                // heading, and shows a 200dp-high preview.
                CornerIconTextItem("Citizenship Photo (Back)",
                    state.citizenshipBackUri.collectAsState().value)

                Spacer(modifier = Modifier.padding(vertical = 4.dp))

                Text(text = "Note: \nIf you cancel this form, you will have to start from the beginning and refill all the details. If you decide to edit some part then you can do so by just going back.",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp),
                    color = colorResource(R.color.colorPrimary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal)
                Spacer(modifier = Modifier.padding(vertical = 4.dp))

                // SpaceBetween pushes the two button boxes to opposite edges inside the 8dp
                // padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // In a Row, each unweighted child is measured against the width still left.
                    // This box takes 45% of the inner width, and the later fillMaxWidth(1f) box
                    // takes whatever remains after the 4dp spacer. For example, a 360dp row is
                    // 344dp inside the padding, giving about 155dp and 185dp.
                    Box(modifier = Modifier.fillMaxWidth(0.45f),
                        contentAlignment = Alignment.TopStart) {
                        // This goes through the same dispatcher as the system back gesture, so any
                        // enabled back callback higher in the tree handles it first.
                        ButtonCompo(label = stringResource(id = R.string.cancel),
                            onClick = {
                                onBackPressedDispatcher?.onBackPressed()
                            })
                    }
                    Spacer(modifier = Modifier.width(4.dp))
                    Box(modifier = Modifier.fillMaxWidth(1f),
                        contentAlignment = Alignment.TopStart) {
                        // Submission is delegated entirely to the view model. Any validation or
                        // navigation after submit happens there, not on this screen.
                        ButtonCompo(label = stringResource(id = R.string.submit),
                            onClick = {
                                composeViewModel.eventOnSubmit()
                            })
                    }
                }
            }
        }
    }
}

/**
 * The heading row and two text lines are emitted as siblings with no wrapping layout. They stack
 * only because the caller is a Column; inside a Row they would sit side by side. A null subTitle
 * still produces an empty Text line, which keeps the vertical rhythm.
 */
@Composable
fun CornerIconTextItem(
    title: String,
    subTitle:String? = null,
    description: String,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A null contentDescription makes accessibility services skip the icon, leaving the title
        // text as the only announced content.
        Icon(
            painter = painterResource(R.drawable.icon_half_rect_croner),
            contentDescription = null,
            tint = Color.Red
        )
        // A Spacer with padding(4.dp) inside a Row is 8dp wide, which is the gap between the icon
        // and the title.
        Spacer(modifier = Modifier.padding(4.dp))
        Text(text = title,
            color = Color.Red,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Justify
        )
    }
    Text(text =subTitle ?: "",
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp),
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium)
    Text(text =description,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp),
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal)
}

/**
 * Same heading as the three-string overload but with no subtitle line. The description here is
 * Medium weight instead of Normal.
 */
@Composable
fun CornerIconTextItem(
    title: String,
    description: String,
){
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(R.drawable.icon_half_rect_croner),
            contentDescription = null,
            tint = Color.Red
        )
        Spacer(modifier = Modifier.padding(4.dp))
        Text(text = title,
            color = Color.Red,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Justify)
    }
    Text(text = description,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp),
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Draws no heading row, only the subtitle (empty when null) and the description. Follow-up fields
 * use it to appear under the previous heading.
 */
@Composable
fun CornerIconTextItem(
    subTitle: String? = null,
    description: String,
){
    Text(text = subTitle ?: "",
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp),
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
    Text(text = description,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp),
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal
    )
}

/**
 * Heading and caption followed by the image preview. The Uri? is passed to UploadImageCompo as is,
 * including null.
 */
@Composable
fun CornerIconTextItem(title: String, description: String, image: Uri?){
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(R.drawable.icon_half_rect_croner),
            contentDescription = null,
            tint = Color.Red
        )
        Spacer(modifier = Modifier.padding(4.dp))
        Text(text = title,
            color = Color.Red,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Justify)
    }
    Text(text = description,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp),
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
    UploadImageCompo(image)
}

/**
 * Caption and image only, with the preview height fixed at 200dp rather than UploadImageCompo's
 * default.
 */
@Composable
fun CornerIconTextItem(
    description: String,
    image: Uri?,
){
    Text(text = description,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp),
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )

    UploadImageCompo(image, logoHeight = 200.dp)
}
