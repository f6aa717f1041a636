/*
 * Defines ready-made composable content for a hotel detail screen: one cell that shows a room
 * benefit's name, and four lazy-list items that draw separators, the amenities header and the
 * remarks title. Each piece is a stored lambda, so callers pass it by reference instead of writing
 * the layout inline. The pieces share no state. Colors, strings and fonts are read from resources
 * each time a lambda is composed. The receiver types set where each piece can run: the benefit
 * cell needs a BoxScope, and the others need a LazyItemScope, so they only fit as lazy-list item
 * content.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.HorizontalLine
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse

/**
 * Every member is a read-only val that captures nothing and is built once, when the object is
 * first used, so each use site gets the same lambda instance. Its spacer heights and padding are
 * fixed, so changing one affects every screen that reuses it.
 */
internal object `ComposableSingletons$HotelDetailKt` {
    // Grid cell for a single room benefit; a missing benefit or name shows as empty text.
    val `lambda-1`: @Composable BoxScope.(HotelDetailResponse.InventoryData.Property.Room.Benefit?) -> Unit =
        { benefit ->
            PopularAmenitiesItem(benefit?.benefitName ?: "")
        }

    // Thick separator below the amenities grid.
    val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
        HorizontalLine(
            Modifier
                .fillMaxWidth()
                .height(10.dp),
            colorResource(R.color.horizontal_line)
        )
    }

    // Header of the amenities and facilities section.
    val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(4.dp))
        HeaderText(stringResource(R.string.amenities_and_facilities))
    }

    // Title of the remarks section.
    val `lambda-4`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
        Title(
            stringResource(R.string.remarks),
            TextStyle(
                color = colorResource(R.color.colorPrimary),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                textAlign = TextAlign.Start
            )
        )
    }

    // Thin separator with horizontal padding, using the line's default color.
    val `lambda-5`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(4.dp))
        HorizontalLine(
            Modifier
                .fillMaxWidth()
                .height(2.dp)
                .padding(horizontal = 8.dp)
        )
    }
}
