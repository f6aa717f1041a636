/*
 * Renders the pricing section of an activity detail screen as a title, a divider, a block of
 * Nepali prices and then a block of foreign prices. The state lambda is passed down unchanged, and
 * each block collects priceList on its own and keeps only the entries for its nationality. A block
 * draws one BoxCard label before its first matching price, then one PricingCard per match. Tapping
 * a card writes a ShowPriceDetailDialog holding that price entry into isShowPriceDetailDialog,
 * which other code can observe to open a detail dialog.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail.pricingScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.HorizontalLine
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetailScreenState
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetailState
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.ServicePriceResponse

@Composable
fun NewPricingScreen(uiState: () -> CustomerActivityDetailState) {
    val modifier=Modifier.fillMaxWidth().background(Color.White)
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = stringResource(id = R.string.pricing).uppercase(),
            modifier = Modifier.padding(horizontal = 12.dp,vertical = 8.dp),
            color = colorResource(id = R.color.colorPrimary),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.poppins_semibold))
        )
        HorizontalLine(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp), color = colorResource(id = R.color.horizontal_line))
       // Shows Nepali prices first, and the divider below separates them from the foreign prices.
       NewNepaliPricingScreen { uiState() }
        Spacer(modifier = Modifier.height(10.dp))
        HorizontalLine(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp), color = colorResource(id = R.color.horizontal_line))
        NewForeignPricingScreen { uiState() }
    }
}
@Composable
fun NewNepaliPricingScreen(uiState: () -> CustomerActivityDetailState) {
    // Collecting here recomposes this block whenever priceList emits. A null list draws an empty
    // column.
    val priceList=uiState().priceList.collectAsState().value
    val modifier=Modifier.fillMaxWidth()
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // the section header is shown only before the first matching price
        var isDisplayed = false

        // Entries keep their list order. An entry is skipped if its NPR price is null or zero, or
        // if its trimmed nationality differs from the nepali string resource.
        priceList?.forEach {
            if (it.nprPrice != null && it.nprPrice != 0 && it.nationality?.trim() == stringResource(
                    id = R.string.nepali
                )
            ) {
                if (!isDisplayed) {
                    isDisplayed = true
                  // Uses the same nepali resource text as the nationality filter, so the label
                  // matches the text the entries were chosen by.
                  BoxCard(title = stringResource(id = R.string.nepali) )
                }
                // The integer NPR price is widened to Double, so 1500 is shown as 1500.0.
                PricingCard({ uiState() },it,it.nprPrice?.toDouble(), stringResource(id = R.string.nepali))

            }
        }
    }
}
@Composable
fun NewForeignPricingScreen(uiState: () -> CustomerActivityDetailState) {
    // Collects the same priceList as the Nepali block, but keeps only the entries whose
    // nationality matches the foreigners string.
    val priceList=uiState().priceList.collectAsState().value
    val modifier=Modifier.fillMaxWidth()
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        var isDisplayed = false
        priceList?.forEach {
            // The USD price is already a Double, so a zero price is tested as 0.0. Entries with a
            // null USD price are skipped along with zero-priced ones.
            if (it.usdPrice != null && it.usdPrice != 0.0 && it.nationality?.trim() == stringResource(
                    id = R.string.foreigners
                )
            ) {
                // Reuses the first-match flag from the Nepali block, so the foreigners label
                // appears once and only if at least one entry passes.
                if (!isDisplayed) {
                    isDisplayed = true
                    BoxCard(title = stringResource(id = R.string.foreigners) )
                }
                PricingCard({ uiState() },it,it.usdPrice, stringResource(id = R.string.foreigners))
            }
        }

    }
}
@Composable
fun PricingCard(uiState: () -> CustomerActivityDetailState, data: ServicePriceResponse, price: Double?, title: String) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Card(modifier = Modifier
            .fillMaxWidth().clickable {
                // Sets the dialog state to visible and carries the tapped entry, so the dialog can
                // show its details. The padding comes after clickable, so the 8 dp inset around
                // the card also responds to taps.
                uiState().isShowPriceDetailDialog.value=CustomerActivityDetailScreenState.ShowPriceDetailDialog(true, data)
            }.padding(8.dp),
            shape = RoundedCornerShape(8.dp)) {
            Column(modifier = Modifier.fillMaxWidth().background(colorResource(id = R.color.my_background_color)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top)   {
                    // Weight 1f lets the category fill the row and pushes the link to the end.
                    // With maxLines 1, a long category is cut to one line, and a null category
                    // shows as blank.
                    Text(text = data.category ?: "",
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 8.dp, top = 6.dp),
                        color =  Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.poppins_light)),
                        maxLines = 1
                    )
                    // The link text is not clickable by itself. A tap on it reaches the card's
                    // clickable.
                    Text(text = "View more",
                        modifier = Modifier
                            .padding(start = 8.dp, top = 6.dp, end = 8.dp),
                        color =colorResource(id = R.color.facebook),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.poppins_light)),
                        textDecoration = TextDecoration.Underline
                    )
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top)   {
                    // Uses the same weighted layout as the row above, so the price sits at the end
                    // across from the age group.
                    Text(text = data.ageGroup ?: "",
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 8.dp, top = 6.dp),
                        color =  Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.poppins_light)),
                        maxLines = 1
                    )
                    // The currency prefix comes from the entry's untrimmed nationality. A Nepali
                    // entry priced 2000.0 reads "NPR 2000.0", and any other nationality gets "USD
                    // ".
                    Text(
                        text = "${
                            if (data.nationality == stringResource(
                                    id = R.string.nepali
                                )
                            ) "NPR " else "USD "
                        }${price}",
                        modifier = Modifier
                            .padding(start = 8.dp, top = 6.dp,end=8.dp),
                        color =  Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.poppins_light))
                    )

                }

            }
        }
    }

}
@Composable
fun BoxCard(title: String) {
    // The label takes 40% of the width, and the padding sits outside the clipped, coloured box.
    val modifier=Modifier.fillMaxWidth(0.4f).padding(horizontal = 8.dp, vertical = 8.dp)
    // Only the top-end corner is cut, by 30 dp, which gives the label a slanted right edge.
    Box(modifier = modifier.clip(CutCornerShape(topStart = 0.dp, topEnd = 30.dp, bottomStart = 0.dp, bottomEnd = 0.dp)).background(colorResource(id = R.color.colorPrimary)),
        contentAlignment = Alignment.TopStart

    ){
        Text(text = title,
            modifier = Modifier
                .padding(horizontal = 8.dp,vertical = 4.dp),
            color = colorResource(id = R.color.white),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(R.font.poppins_light))
        )
    }
}
@Preview
@Composable
fun ShowPricingScreen() {
    // The preview uses a default-built state, so whatever price list it starts with decides
    // whether any cards appear.
    NewPricingScreen { CustomerActivityDetailState()}
}
