package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.HorizontalLine
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse

/**
 * Renders the policy in a fixed order: title, descriptions, infant range, children range with one
 * of two bullet pairs, adult range, then a divider.
 */
@Composable
fun ChildAndExtraBedPolicy(childAndExtraBedPolicy: HotelDetailResponse.HotelData.ChildAndExtraBedPolicy) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // This style repeats Title's default. Changing the default in Title does not affect this
        // call.
        Title(
            stringResource(id = R.string.child_extra_bed_policy_title), style = TextStyle(
                color = colorResource(id = R.color.colorPrimary),
                fontSize = 14.sp,
                fontFamily = FontFamily(
                    androidx.compose.ui.text.font.Font(
                        R.font.poppins_semibold
                    )
                ),
                textAlign = TextAlign.Start
            )
        )
        Paragraph(stringResource(id = R.string.extra_bed_policy_description))
        Paragraph("All children are welcome")
        // The lower bound is always 0. Only the upper bound comes from the response.
        AgeRange("Infant 0 - ${childAndExtraBedPolicy.infantAge} years:")
        BulletListItem(
            stringResource(id = R.string.stay_free_using_bedding),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
        )

        AgeRange("Children ${childAndExtraBedPolicy.childrenAgeFrom} - ${childAndExtraBedPolicy.childrenAgeTo} years:")
        // Only the exact lowercase string "false" selects the extra-bed bullets. Any other value,
        // such as "true", "False" or an empty string, falls through to the stay-free bullets.
        if (childAndExtraBedPolicy.childrenStayFree == "false") {
            Column(modifier = Modifier.fillMaxWidth()) {
                BulletListItem(
                    stringResource(id = R.string.children_use_extra_bed),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                )
                BulletListItem(
                    stringResource(id = R.string.meal_not_covered),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp)
                )
            }
        } else {
            BulletListItem(
                stringResource(id = R.string.children_stay_free),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 4.dp)
            )
            BulletListItem(
                stringResource(id = R.string.extra_bed_additional_charge),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
            )
        }

        AgeRange("Guests above ${childAndExtraBedPolicy.minGuestAge} years are considered as adult:")
        BulletListItem(
            stringResource(id = R.string.extra_bed_additional_charge_for_adult),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 4.dp)
        )

        // The 4dp spacers on both sides keep the divider evenly separated from the adult bullet
        // and from whatever follows the section.
        Spacer(modifier = Modifier.height(4.dp))

        // The horizontal padding is applied after the height, so the drawn line is inset 12dp on
        // each side. This matches the text above it.
        HorizontalLine(
            Modifier
                .fillMaxWidth()
                .height(2.dp)
                .padding(horizontal = 12.dp)
        )

        Spacer(modifier = Modifier.height(4.dp))
    }
}

/**
 * The default style is semibold, 14sp, start-aligned, in the primary colour.
 */
@Composable
fun Title(
    title: String,
    style: TextStyle = TextStyle(
        color = colorResource(id = R.color.colorPrimary),
        fontSize = 14.sp,
        fontFamily = FontFamily(
            androidx.compose.ui.text.font.Font(
                R.font.poppins_semibold
            )
        ),
        textAlign = TextAlign.Start
    )
) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        text = title,
        style = style
    )
}

/**
 * The 12dp horizontal inset lines paragraphs up with Title text. Justified alignment stretches
 * every line except the last.
 */
@Composable
fun Paragraph(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        fontSize = 12.sp,
        fontFamily = FontFamily(
            androidx.compose.ui.text.font.Font(
                R.font.poppins_light
            )
        ),
        textAlign = TextAlign.Justify
    )
}
