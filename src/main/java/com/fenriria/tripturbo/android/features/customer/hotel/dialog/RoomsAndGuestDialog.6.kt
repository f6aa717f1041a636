package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fenriria.tripturbo.android.common.AgeStatus
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM
import com.fenriria.tripturbo.android.utils.Constant

/**
 * index is the child's 1-based position, passed unchanged to the dropdown.
 */
@Composable
fun ChildrenAgeDropDownCompo(
    index: Int,
    searchHotelVm: SearchHotelVM
) {
    // Shows "12" until the user picks an age; the view model is only updated from onSelectText, so
    // nothing is recorded for this child before a selection.
    var selectedAge by remember {
        mutableStateOf("12")
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SelectChildAgeDropDown(
            childrenAgeList = Constant.childrenAgeList,
            onSelectText = {
                // The ages list is zero-based while the child index starts at 1
                searchHotelVm.updateAgesList(index - 1, AgeStatus.ADD_AGE,it)
                selectedAge = "$it"
                           },
            errorString = {},
            selectedChildren = selectedAge,
            index = index
        )

    }


}
