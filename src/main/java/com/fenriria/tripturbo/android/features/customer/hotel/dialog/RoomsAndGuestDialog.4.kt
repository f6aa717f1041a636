package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM

/**
 * Lists a child-age row for each entry in the view model's age list, under a title and short
 * description.
 */
@Composable
fun AddChildrenAgesCompo(
    screenState: SearchHotelVM.State,
    searchHotelVm: SearchHotelVM
) {
    Column(Modifier.fillMaxWidth().padding(8.dp)) {

        // Collected as state so that every new list emitted by childAgesList recomposes this
        // column and resizes the rows below.
        val agesList by searchHotelVm.childAgesList.collectAsState()

        // Children's Ages title
        Text(
            text = "Children's Ages",
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = colorResource(R.color.black),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.roboto)),
        )

        // Short description in smaller text
        Text(
            text = "Please include each child's age so we can find you the best room and deals.",
            modifier = Modifier.padding(horizontal = 4.dp),
            color = colorResource(R.color.gray),
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.roboto)),
            textAlign = TextAlign.Justify
        )

        Spacer(modifier = Modifier.height(10.dp))

        LazyColumn(Modifier) {
            // One row per entry in agesList, so the row count follows the list size; an empty list
            // shows only the title and description. The row index isn't passed on, and each row
            // comes from searchHotelVm.childAgeItem().
            items(agesList.size) {
                searchHotelVm.childAgeItem()
            }
        }

    }
}
