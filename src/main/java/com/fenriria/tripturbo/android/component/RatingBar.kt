/*
 * Draws rows of star icons in one tint: a read-only row for a fractional score, a read-only row of
 * solid stars for a hotel's star count, and a tappable row for choosing a whole-number score. The
 * tappable row holds no state and only reports taps through its callback, so the caller must keep
 * the rating and pass it back in for the row to change.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.StarHalf
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.math.ceil
import kotlin.math.floor

@Composable
fun RatingBar(
    modifier: Modifier = Modifier,
    rating: Double = 0.0,
    stars: Int = 5,
    starsColor: Color = Color(0xFFFFB327)
) {
    // With rating 3.2 this gives 3 full stars, one half star because 3.2 % 1 is non-zero, and 5 -
    // 4 = 1 outline star; rating 3.0 gives 3 full, no half and 2 outline.
    val filledStars = floor(rating).toInt()
    // If rating exceeds stars this goes negative, and repeat then draws nothing.
    val unfilledStars = (stars - ceil(rating)).toInt()
    val halfStar = !(rating % 1).equals(0.0)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        repeat(filledStars) {
            Icon(Icons.Outlined.Star, contentDescription = null, tint = starsColor)
        }
        if (halfStar)
            Icon(Icons.Outlined.StarHalf, contentDescription = null, tint = starsColor)

        repeat(unfilledStars) {
            Icon(Icons.Outlined.StarOutline, contentDescription = null, tint = starsColor)
        }
    }
}

@Composable
fun HotelStarRating(
    modifier: Modifier,
    star: Int = 0,
    starsColor: Color = Color(0xFFFFB327)
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Draws exactly star solid stars with no empty padding, so zero draws an empty row.
        repeat(star) {
            Icon(imageVector = Icons.Filled.Star, contentDescription = null, tint = starsColor)
        }
    }
}

@Composable
fun RatingBarCompo(
    modifier: Modifier = Modifier,
    rating: Int = 0,
    stars: Int = 5,
    starsColor: Color = Color(0xFFFFB327),
    onSelectStar:(Boolean,Int)->Unit
) {
    val filledStars = rating
    // An empty star's index plus rating gives its place in the whole row: with rating 2, a tap
    // reporting (true, 1) is the fourth star.
    val unfilledStars = stars - filledStars
    Row(
        modifier = modifier.height(60.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Filled stars report false, empty ones true, each with its index within its own group
        repeat(filledStars) {
            Icon(Icons.Outlined.Star, contentDescription = null, modifier = Modifier.size(48.dp).clickable { onSelectStar(false,it) }, tint = starsColor)
        }

        repeat(unfilledStars) {
            Icon(Icons.Outlined.StarOutline, contentDescription = null, modifier = Modifier.size(48.dp).clickable { onSelectStar(true,it) }, tint = starsColor)
        }
    }
}
