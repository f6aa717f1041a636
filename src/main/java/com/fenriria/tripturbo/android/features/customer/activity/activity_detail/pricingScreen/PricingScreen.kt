/*
 * Renders the pricing tab of a customer activity detail screen from the price list held in the
 * detail state. TabContentPricingScreen stacks a Nepali table above a foreigner table. Each table
 * collects the same price list flow and keeps only entries for its nationality that have a nonzero
 * price in its currency. It emits its badge and column header just before the first such entry.
 * Tapping a row writes a ShowPriceDetailDialog carrying that price into the state's
 * isShowPriceDetailDialog, so any dialog is driven by whoever observes that field. PriceItem is a
 * separate card layout for a single price, and the private RowScope TableCell draws one bordered
 * cell of the tables.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail.pricingScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.TableCell
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetailScreenState
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetailState
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.ICustomerActivityDetailVm
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.ServicePriceResponse
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * The state is passed as a lambda rather than a value, so reading it is deferred to the child
 * tables. Both tables get the same lambda and therefore read one shared price list.
 */
@Composable
fun TabContentPricingScreen(uiState: () -> CustomerActivityDetailState,
                            composeViewModel: ICustomerActivityDetailVm) {


    // Everything sits in one card: a bold "Pricing" title, then the two tables, each followed by a
    // 16dp spacer.
    CommonCard {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = "Pricing",
                Modifier

                    .padding(top = 4.dp, start = 8.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(16.dp))


            // This order fixes the on-screen order, with Nepali prices above foreign ones. A table
            // with no qualifying entries emits nothing at all, so only its spacer remains.
            NepaliPriceTable { uiState() }
            Spacer(modifier = Modifier.height(16.dp))
            ForeignerPriceTable { uiState() }

            Spacer(modifier = Modifier.height(16.dp))


        }
    }
}


/**
 * Draws the USD table for foreign visitors from the state's price list, one 50dp row per
 * qualifying entry, in list order.
 */
@Composable
fun ForeignerPriceTable(
    uiState: () -> CustomerActivityDetailState,
) {
    // collectAsState without an initial value exists only for StateFlow, so this recomposes
    // whenever a new list is published. A null list draws nothing.
    val priceDetail = uiState().priceList.collectAsState()
    // This is a plain local, not remembered, so it restarts at false on every composition. That
    // lets each pass draw the badge and header exactly once.
    var tableStarted = false
    if (priceDetail.value != null) {
        for (it in priceDetail.value!!) {
            // An entry qualifies only when usdPrice is neither null nor 0.0 and its trimmed
            // nationality equals the R.string.foreigners text. A null nationality gives null,
            // which never equals the string. For example, an entry with usdPrice 25.0 and a
            // matching nationality is drawn, but the same entry with 0.0 is skipped.
            if ((it.usdPrice != null && it.usdPrice != 0.0) && it.nationality?.trim() == stringResource(
                    R.string.foreigners
                )
            ) {

                // The header is tied to the first match, so a list with no matching entries shows
                // no badge or header for this table.
                if (!tableStarted) {

                    tableStarted = true
                    // The badge takes 40% of the card width, has its top-end corner cut by 30dp
                    // and sits on the primary colour.
                    Row(
                        Modifier

                            .fillMaxWidth(0.4f)
                            .padding(horizontal = 8.dp)
                            .clip(CutCornerShape(topStart = 0.dp, topEnd = 30.dp, bottomStart = 0.dp, bottomEnd = 0.dp))
                            .background(colorResource(R.color.colorPrimary)),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "Foreigner",
                            Modifier

                                .padding(vertical = 6.dp, horizontal = 8.dp),
                            color = colorResource(R.color.white),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }

                    // These header weights, 0.8, 0.35 and 0.35, repeat the data row weights so the
                    // header columns line up with the cells below.
                    Row(

                        Modifier

                            .padding(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        TableCell(
                            text = "Services",
                            weight = 0.8f
                        )

                        TableCell(
                            text = "Age Group",
                            weight = 0.35f,
                        )
                        TableCell(
                            text = "Price (USD)",
                            weight = 0.35f,
                        )


                    }

                }
                // The click lambda captures this iteration's entry, so each row opens the dialog
                // with its own price. The row is fixed at 50dp, and the inner cells fill that
                // height.
                Row(
                    Modifier
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                        .height(50.dp)
                        .clickable(onClick = {
                            uiState().isShowPriceDetailDialog.value =
                                CustomerActivityDetailScreenState.ShowPriceDetailDialog(
                                    run = true,
                                    data = it
                                )
                        }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // The sibling weights sum to 1.5, so the service column gets 0.8/1.5 ≈ 53% of
                    // the row width and age and price get 0.35/1.5 ≈ 23% each.
                    Row(
                        Modifier
                            .fillMaxHeight()
                            .weight(0.8f),

                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // This cell is the only weighted child of its wrapper Row, so its 0.35
                        // weight still takes the whole wrapper width. category and serviceType are
                        // nullable-safe through toString, which yields "null" for a missing value.
                        TableCell(
                            text = (it.category).toString(),
                            subText = it.serviceType.toString(),
                            weight = 0.35f,
                            modifier = Modifier.fillMaxHeight(),
                            backgroundColor = Color.LightGray,
                            isShowSubText = true,
                            isShowDetail = true
                        )

                    }
                    Column(
                        Modifier
                            .fillMaxHeight()
                            .weight(0.35f),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Only an ageGroup of exactly "Child" gets "Under 12yrs". Any other
                            // value, including null or a different case, gets "(12yrs & above)".
                            TableCell(
                                text = it.ageGroup.toString(),
                                subText = if (it.ageGroup == "Child") "Under 12yrs" else "(12yrs & above)",
                                weight = 0.35f,
                                modifier = Modifier.fillMaxHeight(),
                                backgroundColor = Color.LightGray,

                                )
                        }
                    }
                    Column(
                        Modifier
                            .fillMaxHeight()
                            .weight(0.35f),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The price is printed with Double.toString and not FormatPrice, so
                            // 25.0 shows as "25.0". alignment 4 pushes both texts to the cell's
                            // end.
                            TableCell(
                                text = it.usdPrice.toString(),
                                subText = "per Ticker",
                                weight = 0.35f,
                                modifier = Modifier.fillMaxHeight(),
                                alignment = 4
                            )
                        }
                    }

                }
            }
        }
    }


}


/**
 * Mirrors ForeignerPriceTable but filters on nprPrice and R.string.nepali, labels the badge and
 * price column for NPR, and logs the collected list.
 */
@Composable
fun NepaliPriceTable(
    uiState: () -> CustomerActivityDetailState,
) {

    // Like the foreign table, this recomposes on each new list from the StateFlow and draws
    // nothing while the value is null.
    val priceDetail = uiState().priceList.collectAsState()
    var tableStarted = false
    // The whole list is serialised with GsonUtils and logged every time this composable runs,
    // recompositions included.
    AppLogger.log("PRICE DETAIL = ${GsonUtils.toString( priceDetail.value)}")
    if (priceDetail.value != null) {
        for (it in priceDetail.value!!) {

            // nprPrice is compared with the Int 0, so an entry with nprPrice 1500 and a matching
            // nationality is drawn, while 0 or null is skipped.
            if ((it.nprPrice != null && it.nprPrice != 0) && it.nationality?.trim() == stringResource(
                    R.string.nepali
                )
            ) {
                // The same once-per-composition header rule as the foreign table applies here.
                if (!tableStarted) {

                    tableStarted = true
                    Row(
                        Modifier

                            .fillMaxWidth(0.4f)
                            .padding(horizontal = 8.dp)
                            .clip(CutCornerShape(topStart = 0.dp, topEnd = 30.dp, bottomStart = 0.dp, bottomEnd = 0.dp))
                            .background(colorResource(R.color.colorPrimary)),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "Nepali",
                            Modifier

                                .padding(vertical = 6.dp, horizontal = 8.dp),
                            color = colorResource(R.color.white),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }

                    Row(

                        Modifier

                            .padding(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        TableCell(
                            text = "Services",
                            weight = 0.8f
                        )

                        TableCell(
                            text = "Age Group",
                            weight = 0.35f,
                        )
                        TableCell(
                            text = "Price (NPR)",
                            weight = 0.35f,
                        )


                    }

                }
                // The captured entry becomes the dialog data, and run is set to true so that
                // observers of isShowPriceDetailDialog react.
                Row(
                    Modifier
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                        .height(50.dp)
                        .clickable(onClick = {
                            uiState().isShowPriceDetailDialog.value =
                                CustomerActivityDetailScreenState.ShowPriceDetailDialog(
                                    run = true,
                                    data = it
                                )
                        }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    Row(
                        Modifier
                            .fillMaxHeight()
                            .weight(0.8f),

                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TableCell(
                            text = (it.category).toString(),
                            subText = it.serviceType.toString(),
                            weight = 0.35f,
                            modifier = Modifier.fillMaxHeight(),
                            backgroundColor = Color.LightGray,
                            isShowSubText = true,
                            isShowDetail = true
                        )

                    }
                    Column(
                        Modifier
                            .fillMaxHeight()
                            .weight(0.35f),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Here the wrapper Row uses fillMaxSize instead of fillMaxWidth, but its
                        // height is still bounded by the 50dp outer row.
                        Row(
                            modifier = Modifier
                                .fillMaxSize(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            TableCell(
                                text = it.ageGroup.toString(),
                                subText = if (it.ageGroup == "Child") "Under 12yrs" else "(12yrs & above)",
                                weight = 0.35f,
                                modifier = Modifier.fillMaxHeight(),
                                backgroundColor = Color.LightGray,

                                )
                        }
                    }
                    Column(
                        Modifier
                            .fillMaxHeight()
                            .weight(0.35f),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxSize(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The Int price is printed with toString, so 1500 shows as "1500"
                            // without FormatPrice grouping.
                            TableCell(
                                text = it.nprPrice.toString(),
                                subText = "per Ticker",
                                weight = 0.35f,
                                modifier = Modifier.fillMaxHeight(),
                                alignment = 4
                            )
                        }
                    }

                }
            }
        }
    }

}

/**
 * Lays out a single price as a card: an image on the left, and on the right its name, age group,
 * nationality, an optional struck-out price, reward coins and the final price. The caller decides
 * what onClick does.
 */
@Composable
fun PriceItem(
    price: ServicePriceResponse,
    onClick: () -> Unit,
) {
    // The four positional Dp values are passed to CommonCard as given.
    CommonCard(
        modifier = Modifier
            .clickable { onClick() },
        8.dp,
        0.dp,
        8.dp,
        8.dp,
    ) {
        Row(
            Modifier
                .fillMaxSize()
                .padding(4.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {

            // The image box is fixed at 125 by 100dp, and FillBounds stretches the picture to fill
            // it regardless of its aspect ratio.
            Box(
                modifier = Modifier
                    .width(125.dp)
                    .padding(4.dp)
                    .height(100.dp),
                contentAlignment = Alignment.TopStart
            ) {
                AsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                    model = price.image,
                    contentDescription = null,
                )

            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 4.dp, top = 4.dp, bottom = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title joins category and serviceType with a colon and is limited to one
                    // line, so long names are cut off.
                    Text(
                        "${price.category}: ${price.serviceType}",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 4.dp, bottom = 4.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        maxLines = 1
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            "Age Group:",
                            modifier = Modifier.padding(start = 4.dp),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )
                        Text(
                            text = price.ageGroup.toString(),
                            modifier = Modifier.padding(start = 4.dp),
                            fontSize = 12.sp,
                            color = Color.LightGray,
                            textAlign = TextAlign.Start
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            "Nationality",
                            modifier = Modifier.padding(start = 4.dp),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )
                        Text(
                            text = price.nationality.toString(),
                            modifier = Modifier.padding(start = 4.dp),
                            fontSize = 12.sp,
                            color = Color.LightGray,
                            textAlign = TextAlign.Start
                        )
                    }
                }

                // The original NPR price is struck through only when discount is above 0 and
                // nprPrice, with null treated as 0, is above 0. For example, discount 100,
                // nprPrice 1000 and totalPriceAfterDiscount 900 show a struck 1000 above "NPR
                // 900", each passed through FormatPrice.
                if (price.discount != null && price.discount!! > 0 && (price.nprPrice ?: 0) > 0) {

                    Text(
                        text = FormatPrice.formatPrice(price.nprPrice?.toDouble() ?: 0.0),
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(end = 4.dp),
                        color = colorResource(R.color.colorPrimary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textDecoration = TextDecoration.LineThrough,
                        textAlign = TextAlign.End
                    )

                }

                // Coins take half the row width. The final price then fills what is left and is
                // end-aligned.
                Row(
                    Modifier
                        .fillMaxWidth(1f)
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // A null rewardCoin is formatted as 0.0 rather than hidden.
                    Text(
                        "TT Coin: ${FormatPrice.formatPrice(price.rewardCoin?.toDouble() ?: 0.0)}",
                        Modifier
                            .fillMaxWidth(0.5f)
                            .padding(start = 4.dp),
                        fontSize = 10.sp,
                        textAlign = TextAlign.Start
                    )
                    // This always shows totalPriceAfterDiscount, even when there is no discount. A
                    // null value prints the formatted 0.0 after "NPR".
                    Text(
                        "NPR ${FormatPrice.formatPrice(price.totalPriceAfterDiscount?.toDouble() ?: 0.0)}",
                        Modifier
                            .fillMaxWidth(1f)
                            .padding(end = 4.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End
                    )
                }
            }
        }
    }
}



/**
 * Renders the foreigner table on a freshly constructed default state, so whether any rows appear
 * depends on that default's priceList.
 */
@Composable
fun PricingScreenOverview() {
    ForeignerPriceTable { CustomerActivityDetailState() }
}

/**
 * A price table cell: the text with its sub text under it, on a background colour; with isShowDetail
 * it says the row opens its detail. alignment 4 puts the texts at the end.
 */
@Composable
private fun RowScope.TableCell(
    text: String,
    subText: String,
    weight: Float,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    isShowSubText: Boolean = true,
    isShowDetail: Boolean = false,
    alignment: Int = 1
) {
    // The caller's modifier comes first, then the border, background, weight and padding. Because
    // padding is last, the 4dp inset lies inside the coloured area. weight needs RowScope, which
    // is why this is a RowScope extension.
    Column(
        modifier = modifier
            .border(0.3.dp, Color.LightGray)
            .background(backgroundColor)
            .weight(weight)
            .padding(4.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = if (alignment == 4) Alignment.End else Alignment.Start
    ) {
        Text(text = text, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        if (isShowSubText) Text(text = subText, fontSize = 10.sp)
        // The "Detail" text is only a label. The tap is handled by the enclosing row's clickable,
        // not by this cell.
        if (isShowDetail) Text(text = "Detail", fontSize = 10.sp, color = colorResource(R.color.colorPrimary), textDecoration = TextDecoration.Underline)
    }
}
