/*
 * Compose UI for picking the number of rooms, adult guests, child guests and each child's age in a
 * hotel search dialog. The counts live as flows on SearchHotelVM.State (noOfRoom, noOfAdultGuest,
 * noOfChildGuest) and the ages in SearchHotelVM.childAgesList. The cards read them with
 * collectAsState, so any change redraws the labels, tints and the number of age rows. Taps either
 * change those values directly or go through action helpers and updateAgesList on the view model,
 * and the age dropdown writes a picked age at the child's zero-based position. Closing by back
 * press or an outside tap goes through onValid, which keeps the dialog open and raises the invalid
 * flag while any recorded age is zero.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material.icons.filled.RemoveCircleOutline
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import com.fenriria.tripturbo.android.component.AnnotatedStringWithModifications
import com.fenriria.tripturbo.android.component.HorizontalLine
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.style.TextAlign
import com.fenriria.tripturbo.android.common.AgeStatus
import com.fenriria.tripturbo.shared.log.AppLogger
import androidx.compose.runtime.setValue
import com.fenriria.tripturbo.android.utils.Constant
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.material.DropdownMenu
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.tooling.preview.Preview
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

@Composable
fun RoomsAndGuestDialog(
    isDialogOpen: Boolean,
    onDismiss: () -> Unit,
    screenState: SearchHotelVM.State,
    onApply: () -> Unit,
    searchHotelVM: SearchHotelVM
){
    // Remembered outside the isDialogOpen branch, so the flag lives as long as this composable
    // stays in composition. Once set to true it stays true across closing and reopening the
    // dialog, unless the content resets it.
    val showInvalidatedDialog = remember { mutableStateOf(false) }
    // Read here, in composable scope, because LocalContext cannot be read inside the click lambdas
    // further down; the cards receive this value instead.
    val mContext = LocalContext.current

    // When false, nothing is emitted at all, so the dialog's content leaves composition and only
    // the remembered flag above remains.
    if (isDialogOpen) {

        // usePlatformDefaultWidth = false lets the Surface's wrapContentSize decide the width
        // instead of the platform's default dialog width. Both dismiss triggers end up in the
        // guarded onDismissRequest below.
        val dialogProperties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
        Dialog(
            // Only close when the current selection is valid; otherwise flag it as invalid.
            onDismissRequest = {
                if(onValid(searchHotelVM)){
                    // Only the caller can hide the dialog: this function never changes
                    // isDialogOpen, so onDismiss has to flip it to false.
                    onDismiss()
                }else{
                    // Example: with ages [5, 0], onValid returns false, the dialog stays open and
                    // this flag is handed to the content, which decides how to show it.
                    showInvalidatedDialog.value = true
                }
            },
            properties = dialogProperties
        ) {
            // Draws the rounded 5dp background behind the content; with wrapContentSize the
            // surface is only as large as its children.
            Surface(
                modifier = Modifier.wrapContentSize(),
                shape = RoundedCornerShape(5.dp),
                color = colorResource(id = R.color.my_background_color)
            ) {

                // Receives the invalid flag, the view model, both callbacks, the screen state and
                // the context. The call's result is then invoked at once with no arguments.
                RoomsAndGuestDialogContent(
                    showInvalidatedDialog,
                    searchHotelVM,
                    onApply,
                    onDismiss,
                    0,
                    screenState,
                    mContext
                )()

            }

        }
    }


}

// Card with the room count and the buttons that change it.
@Composable
fun AddRoomsCard(screenState: SearchHotelVM.State, searchHotelVM: SearchHotelVM, context: Context) {

    // Card padding is outside the card, so each card is inset 16dp from the dialog edges and from
    // the other cards.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(8.dp),
        elevation = 8.dp
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
            ) {
                // The singular or plural label follows the collected room count: 1 gives
                // R.string.room, and 2 or more gives R.string.rooms.
                Text(
                    text = if (screenState.noOfRoom.collectAsState().value > 1) stringResource(id = R.string.rooms) else stringResource(
                        id = R.string.room
                    ),
                    modifier = Modifier.padding(start = 4.dp),
                    color = colorResource(id = R.color.black),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold))
                )
            }


            // With the label Box at weight 1f and this Row at 0.6f, the label gets 1/1.6 = 62.5%
            // of the width and the three controls share the remaining 37.5%. The guest and age
            // rows use the same split.
            Row(
                modifier = Modifier
                    .weight(0.6f),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The minus icon only turns gray at exactly one room; its click handler still runs
                // whatever the count, so any lower limit on rooms is applied inside
                // RemoveRoomAction, not here.
                Icon(
                    imageVector = Icons.Filled.RemoveCircleOutline,
                    contentDescription = "Add_rooms",
                    modifier = Modifier
                        .size(32.dp)
                        .padding(horizontal = 4.dp)
                        .clickable {
                            RemoveRoomAction(screenState)()
                        },
                    tint = colorResource(id = if (screenState.noOfRoom.collectAsState().value == 1) R.color.gray_light else R.color.colorPrimary)
                )
                // Shows the live room count; it updates as soon as RemoveRoomAction or
                // AddRoomAction changes noOfRoom.
                Text(
                    text = screenState.noOfRoom.collectAsState().value.toString(),
                    modifier = Modifier.padding(top = 4.dp),
                    color = colorResource(id = R.color.black),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold))
                )
                Icon(
                    imageVector = Icons.Filled.AddCircleOutline,
                    contentDescription = "Add_guests",
                    modifier = Modifier
                        .size(32.dp)
                        .padding(horizontal = 4.dp)
                        .clickable {
                            // Adding goes through AddRoomAction with the view model, state and
                            // context. Nothing is checked here, and the plus icon keeps the
                            // primary tint at any count.
                            AddRoomAction(searchHotelVM, screenState, context)()
                        },
                    tint = colorResource(id = R.color.colorPrimary)
                )
            }
        }

    }
}

// Card for choosing the number of adult and child guests, followed by the children's ages.
@Composable
fun AddGuestsCard(screenState: SearchHotelVM.State, searchHotelVm: SearchHotelVM, context: Context) {

    // Recomputed whenever either flow emits. Example: 1 adult and 0 children gives 1, so the
    // header reads "guest"; 1 adult and 1 child gives 2, so it reads "guests".
    val totalGuestcount =
        screenState.noOfAdultGuest.collectAsState().value + screenState.noOfChildGuest.collectAsState().value


    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(8.dp),
        elevation = 8.dp
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = stringResource(if (totalGuestcount > 1) R.string.guests else R.string.guest),
                    modifier = Modifier
                        .padding(start = 4.dp),
                    color = colorResource(R.color.black),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold))
                )
            }

            // Adult row: the age-range caption on the left, then the minus button, the count and
            // the plus button.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {

                    // Title and subtitle come from hard-coded English strings, while the headers
                    // above use string resources.
                    AnnotatedStringWithModifications(
                        title = "Adult  ",
                        subTitle = "12 yrs & above",
                        titleColor = colorResource(R.color.black),
                        subTitleColor = colorResource(R.color.gray),
                        titleFontWeight = FontWeight.Medium,
                        subTitleFontWeight = FontWeight.Medium,
                        titleFontFamily = FontFamily(Font(R.font.poppins_light)),
                        subTitleFontFamily = FontFamily(Font(R.font.poppins_light)),
                        titleFontSize = 14.sp,
                        subTitleFontSize = 10.sp
                    )
                }

                Row(
                    modifier = Modifier
                        .weight(0.6f),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The click handler reads .value directly, so it compares against the latest
                    // counts even if this frame has not recomposed yet.
                    Icon(
                        modifier = Modifier
                            .size(32.dp)
                            .padding(horizontal = 4.dp)
                            .clickable(onClick = {
                                // At least one adult per room
                                if (screenState.noOfAdultGuest.value > screenState.noOfRoom.value) {
                                    // Example: with 2 rooms and 3 adults, a tap lowers adults to
                                    // 2. With 2 rooms and 2 adults the tap does nothing and the
                                    // icon is gray. If rooms exceed adults (say 3 rooms and 2
                                    // adults), the tap also does nothing, but the tint stays
                                    // primary because the counts are not equal.
                                    screenState.noOfAdultGuest.value -= 1
                                }
                            }),
                        imageVector = Icons.Filled.RemoveCircleOutline,
                        contentDescription = "subtract_adult",
                        tint = colorResource(
                            if (screenState.noOfAdultGuest.collectAsState().value ==
                                screenState.noOfRoom.collectAsState().value
                            )
                                R.color.gray_light
                            else
                                R.color.colorPrimary
                        )
                    )
                    // The displayed adult count is the collected value, so changes made through
                    // the view model appear here too.
                    Text(
                        text = screenState.noOfAdultGuest.collectAsState().value.toString(),
                        modifier = Modifier
                            .padding(top = 4.dp),
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(R.font.poppins_semibold))
                    )
                    // Any upper limit on adults is left to AddAdultLimitCheck. This button has no guard
                    // and is always tinted primary.
                    Icon(
                        modifier = Modifier
                            .size(32.dp)
                            .padding(horizontal = 4.dp)
                            .clickable(
                                onClick = {
                                    AddAdultLimitCheck(searchHotelVm, context)()
                                }
                            ),
                        imageVector = Icons.Filled.AddCircleOutline,
                        contentDescription = "Add_adult",
                        tint = colorResource(R.color.colorPrimary)
                    )
                }

            }

            // Thin 1dp divider between the adult and child rows; its 8dp horizontal padding keeps
            // it inside the card content.
            HorizontalLine(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                color = colorResource(R.color.gray_light)
            )

            // Child row: same layout and weights as the adult row above.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    AnnotatedStringWithModifications(
                        title = "Children  ",
                        subTitle = "Under 12 yrs",
                        titleColor = colorResource(R.color.black),
                        subTitleColor = colorResource(R.color.gray),
                        titleFontWeight = FontWeight.Medium,
                        subTitleFontWeight = FontWeight.Medium,
                        titleFontFamily = FontFamily(Font(R.font.poppins_light)),
                        subTitleFontFamily = FontFamily(Font(R.font.poppins_light)),
                        titleFontSize = 14.sp,
                        subTitleFontSize = 10.sp
                    )
                }

                Row(
                    modifier = Modifier
                        .weight(0.6f),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The > 0 check stops RemoveChildAndClearAges from being called at zero children.
                    // Unlike the adult minus, its tint does not change at the lower bound.
                    Icon(
                        modifier = Modifier
                            .size(32.dp)
                            .padding(horizontal = 4.dp)
                            .clickable(
                                onClick = {
                                    if (screenState.noOfChildGuest.value > 0) {
                                        // Removing a child goes through RemoveChildAndClearAges
                                        // with the state and view model, so any change to the ages
                                        // list is made there and not in this card.
                                        RemoveChildAndClearAges(screenState, searchHotelVm)()
                                    }
                                }
                            ),
                        imageVector = Icons.Filled.RemoveCircleOutline,
                        contentDescription = "subtract_Children",
                        tint = colorResource(R.color.colorPrimary)
                    )

                    // Shows the collected child count. The number of age rows below follows
                    // childAgesList instead.
                    Text(
                        text = screenState.noOfChildGuest.collectAsState().value.toString(),
                        modifier = Modifier
                            .padding(top = 4.dp),
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(R.font.poppins_semibold))
                    )

                    // No guard here: any upper limit on children and any new age entry are left to
                    // AddChildLimitCheck.
                    Icon(
                        modifier = Modifier
                            .size(32.dp)
                            .padding(horizontal = 4.dp)
                            .clickable(
                                onClick = {
                                    AddChildLimitCheck(searchHotelVm, context)()
                                }
                            ),
                        imageVector = Icons.Filled.AddCircleOutline,
                        contentDescription = "Add_children",
                        tint = colorResource(R.color.colorPrimary)
                    )

                }
            }

            HorizontalLine(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                color = colorResource(R.color.gray_light)
            )
            // The age section sits inside the guest card, so it scrolls and pads with the guest
            // controls.
            AddChildrenAgesCompo(screenState, searchHotelVm)

        }

    }

}

/**
 * Shows the children's ages header, a short explanation and one row per entry in the view model's
 * ages list. screenState is accepted but not read in this body.
 */
@Composable
fun AddChildrenAgesCompo(
    screenState: SearchHotelVM.State,
    searchHotelVm: SearchHotelVM
) {
    Column(Modifier.fillMaxWidth().padding(8.dp)) {

        // Collected with a delegate, so a change in the list length, such as after adding or
        // removing a child, recomposes the LazyColumn with a new item count.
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

        // 10dp gap between the explanation text and the first age row.
        Spacer(modifier = Modifier.height(10.dp))

        LazyColumn(Modifier) {
            // One row per entry in agesList, so the row count follows the list size; an empty list
            // shows only the title and description. Each row gets its index and
            // comes from AddChildrenAgesCompoItem.
            items(agesList.size) {
                // it is the zero-based position from items(count), and this is the LazyItemScope
                // receiver; both are passed to the function that AddChildrenAgesCompoItem returns.
                AddChildrenAgesCompoItem(searchHotelVm)(this, it)
            }
        }

    }
}

// Child-age row of the rooms and guests dialog: shows the age of child `index` (1-based)
// with buttons to decrease or increase it.
@Composable
fun AddChildAgeItem(
    screenState: SearchHotelVM.State,
    index: Int,
    onChildAge: (List<Int>) -> Unit,
    searchHotelVm: SearchHotelVM
) {
    // Every row collects the whole list and then picks its own entry, so any age change recomposes
    // each row that reads it.
    val localChildAgeList by searchHotelVm.childAgesList.collectAsState()
    // index is 1-based: for index 2 the text is the element at position 1. An empty list shows
    // "0". A non-empty list needs index within 1..size, or the lookup throws.
    var ageText = if (localChildAgeList.isEmpty()) "0" else localChildAgeList[index - 1].toString()
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Same 1f to 0.6f split between label and controls as the guest rows.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.weight(1f)) {
                // The label uses the 1-based index directly, so the first row reads "Child 1".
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

                            // Converts to the zero-based position. Any lower bound on the age is
                            // applied inside updateAgesList; this icon keeps the primary tint at
                            // every value.
                            searchHotelVm.updateAgesList(
                                index - 1,AgeStatus.SUBTRACT_AGE
                            )
                        },
                    tint = colorResource(id = R.color.colorPrimary)

                )
                // ageText is read on each recomposition of the row, so it reflects the list after
                // updateAgesList emits a new value.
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

                            // Logs the 1-based index before the update, which helps match a row
                            // with the list position index - 1.
                            AppLogger.log("INDEX = $index")

                            // Same zero-based conversion as the minus button, with ADD_AGE; any
                            // upper bound is left to updateAgesList.
                            searchHotelVm.updateAgesList(
                                index - 1,AgeStatus.ADD_AGE
                            )
                        },
                    tint = colorResource(id = R.color.colorPrimary)
                )
            }

        }
        // Divider under each child row, spanning the width less 8dp on each side.
        HorizontalLine(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 0.dp),
            color = colorResource(id = R.color.gray_light)
        )
    }
}

/**
 * Dropdown variant of the child-age row: it holds the displayed age locally and forwards a picked
 * age to the view model with the child's position.
 */
@Composable
fun ChildrenAgeDropDownCompo(
    index: Int,
    searchHotelVm: SearchHotelVM
) {
    // Shows "12" until the user picks an age; the view model is only updated from onDropDownItemSelected, so
    // nothing is recorded for this child before a selection.
    var selectedAge by remember {
        mutableStateOf("12")
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Constant.childrenAgeList feeds the menu, and ChildAgeDropDownItem renders each entry, so
        // the list items are Ints.
        SelectChildAgeDropDown(
            listOfItems = Constant.childrenAgeList,
            dropdownItem = { ChildAgeDropDownItem(it) },
            onDropDownItemSelected = {
                // The ages list is zero-based while the child index starts at 1
                searchHotelVm.updateAgesList(index - 1, AgeStatus.ADD_AGE,it)
                selectedAge = "$it"
                           },
            selectedItem = selectedAge,
            index = index
        )

    }


}

/**
 * Row showing a child's selected age; tapping it opens a menu listing [listOfItems].
 */
@Composable
fun <T> SelectChildAgeDropDown(
    listOfItems: List<T>,
    openedIcon: ImageVector = Icons.Outlined.KeyboardArrowUp,
    closedIcon: ImageVector = Icons.Outlined.KeyboardArrowDown,
    onDropDownItemSelected: (item: T) -> Unit = {},
    dropdownItem: @Composable (T) -> Unit,
    selectedItem: String,
    index: Int
) {
    // rememberSaveable seeds the text from selectedItem only when first created. Later changes to
    // selectedItem do not reset it, but the value survives configuration changes.
    var selectedOptionText by rememberSaveable {
        mutableStateOf(selectedItem)
    }

    // Reset to an empty string on each pick.
    var searchedOption: String by rememberSaveable {
        mutableStateOf("")
    }


    // Plain remember, not saveable, so after a configuration change the menu comes back closed.
    var expanded by remember { mutableStateOf(false) }
    // Starts as Size.Zero until the first layout pass reports the column's pixel size below.
    var textFieldSize by remember { mutableStateOf(Size.Zero) }

    // onGloballyPositioned runs after layout and stores the column's width and height in pixels;
    // the menu later converts that width to dp so it matches the row.
    Column(
        Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                textFieldSize = Size(
                    coordinates.size.width.toFloat(),
                    coordinates.size.height.toFloat()
                )
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Any tap on the row opens the menu; closing happens only through a pick or
                    // onDismissRequest.
                    expanded = true
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ){
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the child string resource followed by the index, for example the child
                // label plus " 3" for index 3.
                Text(
                    text = stringResource(id = R.string.child) + " "+ index,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .weight(1f),
                    color = colorResource(id = R.color.black),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_light))
                )

                // A pick of 7 shows "7 years"; an empty text shows nothing, so the row keeps its
                // height from the other children.
                Text(
                    text = if(selectedOptionText.isNotEmpty())"$selectedOptionText years" else "",
                    modifier = Modifier
                        .padding(horizontal = 6.dp),
                    color = colorResource(id = R.color.black),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.poppins_light))
                )

                // Both arrows are always drawn. The openedIcon and closedIcon parameters are not
                // used in this layout.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 4.dp),
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.Start
                ) {
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowUp,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp).padding(top = 4.dp)
                    )
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                            .padding(bottom = 4.dp)
                    )
                }
            }
        }

        // The menu is composed only while expanded, so density is read and the width computed only
        // when it is open.
        if (expanded) {
            val density = LocalDensity.current
            // Example: a column 1080px wide at density 2.75 gives about 392.7dp. Before the first
            // layout, Size.Zero gives a 0dp width.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier
                    .width(with(density) { textFieldSize.width.toDp() })
                    .height(300.dp)
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    // The inner Box asks for 500dp by 500dp, while the menu itself is limited to
                    // 300dp in height.
                    Box(
                        modifier = Modifier.size(
                            500.dp,
                            500.dp
                        ),
                        contentAlignment = Alignment.TopStart
                    ){
                        LazyColumn {
                            // One clickable Box per list entry, in list order.
                            items(listOfItems) { item ->
                                Box(
                                    modifier = Modifier.clickable {
                                        // Stores the item's toString form for display, while the
                                        // callback below gets the item itself.
                                        selectedOptionText = item.toString()
                                        searchedOption = ""
                                        // The menu is closed before the callback runs, so the
                                        // callback's state changes come after the closing update.
                                        expanded = false
                                        // In ChildrenAgeDropDownCompo this forwards the picked age
                                        // to updateAgesList at the zero-based child position.
                                        onDropDownItemSelected(item)
                                    }
                                ) {
                                    // Drawn inside the clickable Box, so a tap anywhere on the
                                    // rendered item counts as a pick.
                                    dropdownItem(item)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders one age in the dropdown list as plain semibold text.
 */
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

/**
 * Preview entry that renders the dialog open with no-op callbacks.
 */
@Preview
@Composable
fun ShowRoomsAndGuestDialog() {

    // Starts from the Init state, so the counts shown are whatever that state starts with.
    val hiltState = SearchHotelVM.State.Init()
    // Builds the view model directly with new MainApplication and CustomerRepo instances.
    val vm = SearchHotelVM(MainApplication(), CustomerRepo(MainApplication()))

    // Passes true for isDialogOpen so the preview always shows the dialog.
    RoomsAndGuestDialog(true, {

    }, hiltState, {

    }, vm)

}

// Valid only when every entered child age is non-zero.
fun onValid(searchHotelVm: SearchHotelVM): Boolean {

    // The !! means the list value must be non-null when this is called; the ?. checks below run
    // only after that has held.
    AppLogger.log("CHILD AGE LIST SIZE = " + searchHotelVm.childAgesList.value!!.size)

    // An empty list is treated as valid, so the function returns true with no children.
    if (searchHotelVm.childAgesList.value?.isNotEmpty() == true) {

        searchHotelVm.childAgesList.value?.forEach {

            // Stops at the first zero. Example: [5, 0, 7] returns false at the second entry, while
            // [5, 3] goes through every entry and returns true.
            if (it == 0) {
                return false
            }

        }

    }

    // Reached when the list is empty or has no zero.
    return true
}

@Composable
fun ShowAddGuestsCard() {

}

/**
 * Returns the current value of the given state.
 */
private fun addChildrenAgesCompoLambda4Lambda3(state: State<List<Int>>): List<Int> {
    return state.value
}

/**
 * Returns the list currently held in the state.
 */
private fun addChildAgeItemLambda5(state: State<List<Int>>): List<Int> {
    return state.value
}

/**
 * Writes the string into the state, which makes Compose recompose anything that reads it.
 */
private fun childrenAgeDropDownCompoLambda12(
    state: MutableState<String>,
    str: String
) {
    state.value = str
}

/**
 * Returns the string currently held in the state.
 */
private fun selectChildAgeDropDownLambda15(state: MutableState<String>): String {
    return state.value
}

/**
 * Returns the string currently held in the state.
 */
private fun selectChildAgeDropDownLambda17(state: MutableState<String>): String {
    return state.value
}

/**
 * Writes the string into the state; visible within the module because it is internal.
 */
internal fun selectChildAgeDropDownLambda16(
    state: MutableState<String>,
    str: String
) {
    state.value = str
}

/**
 * Returns the current Boolean of the state.
 */
private fun selectChildAgeDropDownLambda20(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Returns the stored Size value.
 */
private fun selectChildAgeDropDownLambda23(state: MutableState<Size>): Size {
    return state.value
}

/**
 * Replaces the stored Size, so readers of the state recompose with the new value.
 */
private fun selectChildAgeDropDownLambda24(
    state: MutableState<Size>,
    size: Size
) {
    state.value = size
}

/**
 * Writes the string into the state; internal, like the other setters here.
 */
internal fun selectChildAgeDropDownLambda18(
    state: MutableState<String>,
    str: String
) {
    state.value = str
}

/**
 * Sets the Boolean state to z.
 */
internal fun selectChildAgeDropDownLambda21(
    state: MutableState<Boolean>,
    z: Boolean
) {
    state.value = z
}
