package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.AnnotatedStringWithModifications
import com.fenriria.tripturbo.android.features.customer.hotel.hotel_history.KeyValuesModel
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse

/**
 * Renders the age range as a left-aligned, black, 14sp Poppins semibold heading.
 */
@Composable
fun AgeRange(ageRange: String ) {
    Title(ageRange, style = TextStyle(color = colorResource(R.color.black), fontSize = 14.sp, fontFamily = FontFamily(
        Font(R.font.poppins_semibold)
    ), textAlign = TextAlign.Start))
}

@Composable
fun HelpfulInformationItem(helpfulItem: KeyValuesModel) {
    Box( modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 2.dp, horizontal = 8.dp), contentAlignment = Alignment.TopStart ) {
        // Key and value share the black color and 12sp size. They are told apart only by typeface:
        // the key uses Poppins light and the value uses Poppins semibold.
        AnnotatedStringWithModifications(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 4.dp
                ),
            key = helpfulItem.key ,
            value = helpfulItem.value,
            keyColor = colorResource(R.color.Black),
            valueColor = colorResource(
                R.color.Black
            ),
            keyWeight = FontWeight.Normal,
            valueWeight = FontWeight.Normal ,
            keyTypeface = FontFamily(
                Font(R.font.poppins_light)
            ),
            valueTypeface = FontFamily(
                Font(R.font.poppins_semibold)
            ),
            keyFontSize = 12.sp,
            valueFontSize = 12.sp ,
        )
    }
}

@Composable
fun PropertyPolicy(childAndExtraBedPolicy: HotelDetailResponse.HotelData.ChildAndExtraBedPolicy) {
    Column (modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 12.dp),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        Text(
            text = "Property Policy", modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 4.dp), fontSize = 14.sp,

            fontFamily = FontFamily(Font(R.font.poppins_semibold)),
            textAlign = TextAlign.Start
        )
        // This line appears only when infantAge is non-null. With infantAge = 2 it reads "Infant
        // 0-2 year (s) - …".
        childAndExtraBedPolicy.infantAge?.let { BulletListItem(text ="Infant 0-${it} year (s) - Stay for free if using existing bedding.", modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp) ) }
        // This line is gated only on childrenAgeFrom. childrenAgeTo is interpolated as-is, with no
        // null check.
        childAndExtraBedPolicy.childrenAgeFrom?.let { BulletListItem(text ="Children ${it}-${childAndExtraBedPolicy?.childrenAgeTo} year(s) - Any children must use extra bed.", modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp)) }
        childAndExtraBedPolicy.minGuestAge?.let {
        }
    }

}
@Composable
fun BulletListItem(
    text: String,
    modifier: Modifier
) {
    Text(
        text = buildAnnotatedString {
            // The bullet and the text are separate spans with identical styles, so both render
            // alike.
            withStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Black,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_light))
                )
            ) {
                // Prepend a bullet unless the text already contains one
                if (!text.contains("• "))
                    // The Text never registers inline content for the "bullet" id, so Compose
                    // renders this alternate text "• " in its place.
                    appendInlineContent("bullet", "• ")
            }
            withStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Black,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_light))
                )
            ) {
                append(text)
            }
        },
        modifier = modifier,
       textAlign = TextAlign.Justify
    )
}

fun splitBreakLines(text:String): List<String> {
    // Pieces are split on "<br>", "." and "!", and those delimiters are dropped. Blank pieces are
    // removed, then each remaining piece is HTML-decoded on its own. For example, "Check-in
    // 2pm<br>No pets!" gives ["Check-in 2pm", "No pets"].
    val brReplaced = text.split("<br>",".","!").filter { !it.isBlank() }.map {  HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }
    return  brReplaced
}
