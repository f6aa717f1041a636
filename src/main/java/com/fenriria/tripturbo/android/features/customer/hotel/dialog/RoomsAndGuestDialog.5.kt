package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material.icons.filled.RemoveCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.AgeStatus
import com.fenriria.tripturbo.android.component.HorizontalLine
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM
import com.fenriria.tripturbo.shared.log.AppLogger

// Child-age row of the rooms and guests dialog: shows the age of child `index` (1-based)
// with buttons to decrease or increase it.
@Composable
fun AddChildAgeItem(
    screenState: SearchHotelVM.State,
    index: Int,
    onChildAge: (List<Int>) -> Unit,
    searchHotelVm: SearchHotelVM
) {
    // Collecting the flow as state recomposes this row whenever the ages list changes, so the
    // shown age follows each update made by the buttons below.
    val localChildAgeList by searchHotelVm.childAgesList.collectAsState()
    // `index` is 1-based, so child n reads list position n - 1. An empty list shows "0"; once the
    // list is non-empty it must hold at least `index` entries.
    var ageText = if (localChildAgeList.isEmpty()) "0" else localChildAgeList[index - 1].toString()
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weights 1 and 0.6 split the free width about 62.5% for the label and 37.5% for the
            // controls (1 / 1.6 and 0.6 / 1.6).
            Box(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Child $index",
                    modifier = Modifier.padding(start = 4.dp),
                    color = colorResource(id = R.color.black),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold))
                )
            }
            Row(
                modifier = Modifier
                    .weight(0.6f),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Filled.RemoveCircleOutline,
                    contentDescription = "subtract_rooms",
                    modifier = Modifier
                        .size(32.dp)
                        .padding(horizontal = 4.dp)
                        .clickable {

                            // Passes the 0-based position. The row never changes `ageText` itself;
                            // the new age appears only when `childAgesList` emits again.
                            searchHotelVm.updateAgesList(
                                index - 1,AgeStatus.SUBTRACT_AGE
                            )
                        },
                    tint = colorResource(id = R.color.colorPrimary)

                )
                Text(
                    text = ageText,
                    modifier = Modifier.padding(top = 4.dp),
                    color = colorResource(id = R.color.black),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold))
                )
                Icon(
                    Icons.Filled.AddCircleOutline,
                    contentDescription = "Add_guests",
                    modifier = Modifier
                        .size(32.dp)
                        .padding(horizontal = 4.dp)
                        .clickable {

                            // Logs the 1-based child number, which is one higher than the position
                            // passed below.
                            AppLogger.log("INDEX = $index")

                            // Same 0-based position as the subtract button, so both buttons change
                            // the same entry.
                            searchHotelVm.updateAgesList(
                                index - 1,AgeStatus.ADD_AGE
                            )
                        },
                    tint = colorResource(id = R.color.colorPrimary)
                )
            }

        }
        // Divider drawn under every child row, indented by the same 8 dp as the row content.
        HorizontalLine(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 0.dp),
            color = colorResource(id = R.color.gray_light)
        )
    }
}
