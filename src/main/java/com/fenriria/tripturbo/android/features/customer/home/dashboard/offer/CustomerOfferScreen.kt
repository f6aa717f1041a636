/*
 * Renders the customer's offer list from the dashboard state as a single-column grid of image
 * cards, each of which opens the offer detail screen when tapped. CustomerOfferScreen calls
 * InitDependency and ManageScreenState, then ScaffoldScreen, which collects the offer list and the
 * not-found flag from the state and picks what to show under the top bar. OfferItem draws one
 * offer, either as a fixed-size banner or as a full-width card, and launches OfferDetailActivity
 * with the offer id as an extra.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.offer

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.component.TopBar
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMState
import com.fenriria.tripturbo.android.features.customer.home.ICustomerDashBoard
import com.fenriria.tripturbo.android.features.customer.offer.OfferDetailActivity
import com.fenriria.tripturbo.shared.dto.customer.Offer

@Preview
@Composable
private fun CompoPreview() {


}

@Composable
fun InitDependency(
    composeViewModel: ICustomerDashBoard,
    context: Context
) {
    LaunchedEffect(Unit) {
    }

}

@Composable
fun ManageScreenState() {


}

@Composable
fun CustomerOfferScreen(
    navController: NavHostController,
    context: Context,
    uiState: () -> CustomerDashBoardVMState,
    composeViewModel: ICustomerDashBoard,
) {

    InitDependency(composeViewModel, context)
    ManageScreenState()
    // The state is passed on as a lambda, so the state is read inside ScaffoldScreen each time it
    // recomposes.
    ScaffoldScreen(uiState, context, navController, composeViewModel);

}

@Composable
fun ScaffoldScreen(
    uiState: () -> CustomerDashBoardVMState,
    context: Context,
    navHostController: NavHostController,
    composeViewModel: ICustomerDashBoard,
) {
    // Collecting here means a new emitted list recomposes this screen; while the value is null,
    // only the top bar is shown.
    val value: List<Offer>? = uiState().offerItemNew.collectAsState().value
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
    ) {
        TopBar("Trip Turbo Offers")
        // When this flag is true, the not-found message is shown instead of any list, even a
        // non-null one. An empty non-null list gives an empty grid.
        if (uiState().offerDataFound.collectAsState().value) {
            NoDataFound("Offer Not Found")
        } else if (value != null) {
            // With exactly one fixed column, the grid lays out as a vertical list with 8dp gaps
            // between cards.
            LazyVerticalGrid(
                columns = GridCells.Fixed(1),
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // isHorizontal is left at its default of false, so every item here takes the card
                // branch of OfferItem.
                items(value) { bannerRes ->
                    OfferItem(offer = bannerRes, context=context)
                }
            }
        }
    }
}


@Composable
fun OfferItem(offer: Offer, isHorizontal: Boolean = false, context: Context) {
    // True gives a fixed 275x175dp clipped banner; false gives a card that fills the available
    // width.
    if (isHorizontal) {
        // Banner item for horizontal scrolling
        Column(
            modifier = Modifier.padding(8.dp)
        ) {
            Box(
                modifier = Modifier
                    .width(275.dp)
                    .height(175.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        // A null offer id throws a NullPointerException when the banner is tapped,
                        // not when it is drawn.
                        val intent = Intent(context, OfferDetailActivity::class.java)
                        intent.putExtra("OFFER_ITEM", offer.id!!)
                        context.startActivity(intent)
                    }
            ) {
                // FillBounds stretches the image to the whole 275x175 box without keeping its
                // aspect ratio.
                Image(
                    painter = rememberAsyncImagePainter(offer.mainImage),
                    contentDescription = "logo",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    } else {
        // Offer grid item for vertical scrolling
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The detail screen receives the offer id under the key OFFER_ITEM, and a null
                    // id throws on tap here too.
                    val intent = Intent(context, OfferDetailActivity::class.java)
                    intent.putExtra("OFFER_ITEM", offer.id!!)
                    context.startActivity(intent)
                }
                .wrapContentHeight(),
            elevation = 4.dp
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            ) {
                // FillWidth scales the image to the card width and keeps its aspect ratio, so with
                // wrapContentHeight the card's height follows the image.
                AsyncImage(
                    model = offer.mainImage,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    }
}
