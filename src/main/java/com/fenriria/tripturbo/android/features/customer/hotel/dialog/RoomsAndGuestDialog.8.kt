package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun ChildAgeDropDownItem(age: Int) {
    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = age.toString(),
            modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 0.dp),
            color = colorResource(R.color.black),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(R.font.poppins_semibold))
        )
    }
}

@Preview
@Composable
fun ShowRoomsAndGuestDialog() {

    val hiltState = SearchHotelVM.State.Init()
    // The view model and its repository are built by hand here because this preview has no
    // injection.
    val vm = SearchHotelVM(MainApplication(), CustomerRepo(MainApplication()))

    RoomsAndGuestDialog(true, {

    }, hiltState, {

    }, vm)

}

// Valid only when every entered child age is non-zero.
fun onValid(searchHotelVm: SearchHotelVM): Boolean {

    AppLogger.log("CHILD AGE LIST SIZE = " + searchHotelVm.childAgesList.value!!.size)

    // An empty list skips the loop and counts as valid.
    if (searchHotelVm.childAgesList.value?.isNotEmpty() == true) {

        searchHotelVm.childAgesList.value?.forEach {

            // One zero age fails the whole list at the first match, and later entries are not
            // checked.
            if (it == 0) {
                return false
            }

        }

    }

    return true
}

@Composable
fun ShowAddGuestsCard() {

}

/**
 * Reading state.value inside composition subscribes the caller, so it recomposes when the age list
 * changes.
 */
private fun addChildrenAgesCompoLambda4Lambda3(state: State<List<Int>>): List<Int> {
    return state.value
}

private fun addChildAgeItemLambda5(state: State<List<Int>>): List<Int> {
    return state.value
}

/**
 * Writing state.value makes composables that read this holder recompose with the new text.
 */
private fun childrenAgeDropDownCompoLambda12(
    state: MutableState<String>,
    str: String
) {
    state.value = str
}

private fun selectChildAgeDropDownLambda15(state: MutableState<String>): String {
    return state.value
}

private fun selectChildAgeDropDownLambda17(state: MutableState<String>): String {
    return state.value
}

internal fun selectChildAgeDropDownLambda16(
    state: MutableState<String>,
    str: String
) {
    state.value = str
}

/**
 * Returns the current flag held in this holder.
 */
private fun selectChildAgeDropDownLambda20(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun selectChildAgeDropDownLambda23(state: MutableState<Size>): Size {
    return state.value
}

/**
 * Stores the size passed in so later reads of this holder see it.
 */
private fun selectChildAgeDropDownLambda24(
    state: MutableState<Size>,
    size: Size
) {
    state.value = size
}

internal fun selectChildAgeDropDownLambda18(
    state: MutableState<String>,
    str: String
) {
    state.value = str
}

internal fun selectChildAgeDropDownLambda21(
    state: MutableState<Boolean>,
    z: Boolean
) {
    state.value = z
}
