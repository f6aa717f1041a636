/*
 * Renders the review tab of a customer activity detail screen with Jetpack Compose. All data comes
 * from the CustomerActivityDetailState returned by the uiState lambda, mainly its reviewList state
 * flow and a noReviewFound flag. TabContentReviewScreen stacks a summary from AllRatingContent, an
 * optional write-review button, one card per review drawn by RatingItem, and an empty-state image.
 * Opening the review dialog works by writing a new ShowRatingAndReviewDialog(true) into the
 * state's isShowRatingAndReviewDialog holder. RatingContent builds a separate summary card from
 * serviceDetail and reviewList, and StartRatingProgressIndicator draws one labelled bar. Each
 * composable collects the flows it reads itself, so it recomposes when those values change.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail.reviewScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.CircularAvatarCompo
import com.fenriria.tripturbo.android.component.OutlineButtonCompo
import com.fenriria.tripturbo.android.component.RatingBar
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetailScreenState
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetailState
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.ICustomerActivityDetailVm
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.dto.customer.ReviewListResponse

/**
 * Reads state through a lambda, so each value is fetched inside the composable that uses it and
 * not when the caller builds the arguments.
 */
@Composable
fun TabContentReviewScreen(
    uiState: () -> CustomerActivityDetailState,
    composeViewModel: ICustomerActivityDetailVm
) {
    Column(Modifier.padding(bottom = 16.dp)) {

        Column() {
            Text(
                text = stringResource(R.string.review),
                modifier = Modifier
                    .padding(start = 8.dp, top = 4.dp),
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp
            )
            AllRatingContent { uiState() }
            // The button is shown only when isAbleToReview is exactly true. A null response or a
            // null flag hides it, as false does.
            if (uiState().reviewList.collectAsState().value?.isAbleToReview == true) {
                // The Box's click handler and the button's own callback write the same value, so a
                // tap that reaches either one opens the same dialog.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp, vertical = 4.dp)
                        .clickable {
                            // A fresh ShowRatingAndReviewDialog(true) object is assigned on every
                            // tap. Showing the dialog is left to whatever observes
                            // isShowRatingAndReviewDialog.
                            uiState().isShowRatingAndReviewDialog.value =
                                CustomerActivityDetailScreenState.ShowRatingAndReviewDialog(true)
                        },
                ) {
                    OutlineButtonCompo(
                        "Write A Review",
                        null,
                        null,
                        {
                            uiState().isShowRatingAndReviewDialog.value =
                                CustomerActivityDetailScreenState.ShowRatingAndReviewDialog(true)
                        }
                    )
                }
            }
        }

        // Nothing is drawn when the response is null. When reviews is null or empty, no cards
        // appear. Each review gets its own CommonCard with a Divider under the item.
        uiState().reviewList.collectAsState().value?.let { review ->
            review.reviews?.forEach {
                CommonCard(

                ) {
                    Column() {
                        RatingItem(it)
                        Divider()
                    }
                }
            }

        }

        // The empty-state image depends only on the separate noReviewFound flag, not on the size
        // of reviews.
        if (uiState().noReviewFound.collectAsState().value) {
            Box(modifier = Modifier.padding(8.dp)) {
                Image(
                    painter = painterResource(id = R.drawable.no_review),
                    contentDescription = "logo",
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier.fillMaxWidth()
                )
            }

        }


    }
}

/**
 * Shows the average rating as stars and as text, plus the review count. A missing response or a
 * missing avgRating falls back to 0.0. For example, avgRating 4.5 renders "4.5 out of 5".
 */
@Composable
fun AllRatingContent(
    uiState: () -> CustomerActivityDetailState
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(4.dp), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Customer reviews",
                modifier = Modifier.fillMaxWidth(),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )

            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                RatingBar(
                    modifier = Modifier
                        .height(20.dp),
                    rating = uiState().reviewList.collectAsState().value?.avgRating ?: 0.0,
                )
                Text(
                    text = "${uiState().reviewList.collectAsState().value?.avgRating ?: 0.0} out of 5",
                    modifier = Modifier.padding(start = 8.dp),
                    fontSize = 14.sp,
                )
                // The count is reviews?.size placed in a string template. With 3 reviews this
                // gives "(3 reviews)", and a null list renders as "(null reviews)".
                Text(
                    text = "(${uiState().reviewList.collectAsState().value?.reviews?.size} reviews)",
                    modifier = Modifier.padding(start = 8.dp),
                    fontSize = 14.sp,
                )


            }

        }
    }
}

/**
 * Draws one row: the type label, a bar filled by stat, and the caller's percent text. The caller
 * formats both strings. LinearProgressIndicator expects progress from 0 to 1, so stat 0.4f fills
 * 40% of the bar.
 */
@Composable
fun StartRatingProgressIndicator(
    stat: Float,
    type: String,
    percent: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = type,
            modifier = Modifier.padding(end = 8.dp),
            color = colorResource(id = R.color.lightColorPrimary),
            fontSize = 14.sp
        )
        // The clip comes after the padding, so the rounded corners apply to the bar inside the 2dp
        // inset.
        LinearProgressIndicator(
            progress = stat,
            modifier = Modifier
                .height(18.dp)
                .padding(2.dp)
                .clip(
                    RoundedCornerShape(16.dp)
                ),
            color = Color(0xFFFFB327),
            backgroundColor = colorResource(id = R.color.lightColorPrimary),
        )
        Text(
            text = percent,
            modifier = Modifier.padding(start = 8.dp),
            color = colorResource(id = R.color.lightColorPrimary),
            fontSize = 14.sp
        )
    }
}

/**
 * Lays out one review: a relative time aligned to the end, then the avatar beside the name, the
 * star rating and the comment.
 */
@Composable
fun RatingItem(review: ReviewListResponse.Review) {
    Column(modifier = Modifier.padding(8.dp)) {
        // dateCreated is forced non-null with !!. A review whose dateCreated is null throws during
        // composition.
        Text(
            text = DateAndTimeUtils.getDurations(review.dateCreated!!),
            fontSize = 10.sp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            textAlign = TextAlign.End,

        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.size(55.dp)) {
                // This NavController is created and remembered inside each item, so it is separate
                // from any controller the screen holds. The avatar's onClick does nothing.
                val navController = rememberNavController()
                // A null image URL is replaced with an empty string before it reaches the avatar
                // component.
                CircularAvatarCompo(
                    review.img ?: "",
                    null,
                    navController,
                    onClick = {},
                    contentScale = ContentScale.Crop
                )
            }

            Column(Modifier.padding(start = 8.dp)) {
                // toString() turns a null name into the text "null". A null rating shows as 0.0
                // stars and a null comment as an empty line.
                Text(
                    text = review.name.toString(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                RatingBar(
                    modifier = Modifier
                        .height(20.dp),
                    rating = review.rating ?: 0.0,
                )
                Text(
                    text = review.comment ?: "",
                    modifier = Modifier.padding(end = 8.dp)
                )
            }
        }
    }
}

/**
 * Builds a summary card. It titles the card with serviceDetail's ofService value, then shows the
 * average as stars and in a colored badge, beside the description and the review count from
 * reviewList.
 */
@Composable
fun RatingContent(
    uiState: () -> CustomerActivityDetailState
) {
    Card(
        elevation = 1.dp, modifier = Modifier
            .fillMaxWidth()
            .clickable { }
            .padding(8.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            // If serviceDetail or ofService is null, the template renders "About null".
            Text(
                text = "About ${uiState().serviceDetail.collectAsState().value?.ofService}",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h6
            )
            RatingBar(
                modifier = Modifier
                    .height(20.dp),
                rating = uiState().reviewList.collectAsState().value?.avgRating ?: 0.0,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 2.dp), verticalAlignment = Alignment.Top
            ) {

                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(1.dp, 15.dp, 1.dp, 15.dp))
                        .background(colorResource(id = R.color.colorPrimary))
                ) {
                    // The average goes through FormatPrice.formatPrice, so the badge text follows
                    // that helper's number formatting. A missing average is passed as 0.0.
                    Text(
                        text = FormatPrice.formatPrice(uiState().reviewList.collectAsState().value?.avgRating ?: 0.0),
                        modifier = Modifier
                            .padding(4.dp)
                            .align(Alignment.Center),
                        color = colorResource(id = R.color.white)
                    )
                }

                Column(modifier = Modifier.padding(start = 8.dp)) {
                    Text(buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(id = R.color.colorPrimary),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            // When the response or its description is missing, "Not Review" is
                            // shown in the bold primary-colored span.
                            append(
                                uiState().reviewList.collectAsState().value?.description
                                    ?: "Not Review"
                            )

                        }
                        withStyle(
                            style = SpanStyle(
                                fontSize = 12.sp,
                            )
                        ) {
                            append("")
                        }
                    },
                        modifier = Modifier
                            .fillMaxWidth())
                    // This is the same reviews?.size template as in AllRatingContent, without
                    // parentheses. A null list shows as "null reviews".
                    Text(
                        text = "${uiState().reviewList.collectAsState().value?.reviews?.size} reviews",
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}
