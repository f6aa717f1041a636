/*
 * Builds the Compose screen where a service provider adds inventory entries to a business service,
 * and the form, card and checks that go with it. AddInventoryScreen collects the view model's
 * state, loads the service's data once through InitDependency, hands the overlay flags to
 * ManageScreenState and draws the body through ScaffoldScreen. The form sections share one
 * InventoryState, passed down as a lambda. Each field is read with collectAsState and written
 * through its value. validateInventory reads those same fields before the add or edit callbacks of
 * the inventory dialog reach the view model. InventoryItems shows one saved Inventory as a
 * read-only card, and uploadCategoryImage starts the thumbnail upload after an image is picked.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.fenriria.tripturbo.android.component.ChipCompo
import com.fenriria.tripturbo.shared.dto.serviceprovider.PagingBusinessService
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory
import androidx.compose.ui.focus.FocusManager
import android.widget.Toast
import androidx.compose.foundation.layout.width
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Schedule
import com.fenriria.tripturbo.android.component.TimePickerUICompo
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.fenriria.tripturbo.android.component.DropDownMenuCompoMultilineText
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.filled.Category
import androidx.compose.runtime.rememberCoroutineScope
import com.fenriria.tripturbo.android.component.dashedBorder
import com.fenriria.tripturbo.android.component.UploadImageCompo
import kotlinx.coroutines.launch
import com.fenriria.tripturbo.android.component.DropDownMenuCompo
import androidx.compose.runtime.LaunchedEffect
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog.AddInventoryDialog
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing.ServiceAndProviderPricingActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// Wires the view model state into the screen, handles the back press and
// passes everything on to the screen scaffold.
@Composable
fun AddInventoryScreen(
    navHostController: NavHostController,
    viewModel: AddInventoryVM,
    serviceAndProviderId: Long,
    businessServiceId: Long
) {

    // One Context is taken here and passed to the back handler, ManageScreenState and
    // ScaffoldScreen, which use it to start activities and to finish the host activity.
    val context = LocalContext.current

    // The outer flow gives the InventoryState object. Its members are separate flows, so the reads
    // below subscribe to each overlay flag on its own.
    val uiState by viewModel.uiStateUI.collectAsState()
    // These four flags are collected at screen level and passed down as plain values, so a change
    // to any of them recomposes this function and ManageScreenState.
    val isLoading by uiState.isLoading.collectAsState()
    val isError by uiState.isError.collectAsState()
    val routeToPhotos by uiState.routeToPhotos.collectAsState()
    val isInventoryDialogOpen by uiState.isInventoryDialogOpen.collectAsState()

    // BackHandler gets enabled = false, so while that argument stays false this block does not
    // take the back press. The block opens BottomNavigationActivity and then finishes the host
    // activity if getActivity finds one.
    BackHandler(false) {
        context.startActivity(Intent(context, BottomNavigationActivity::class.java))
        context.getActivity()?.finish()
    }

    // State goes down as a lambda, so each callee reads the current InventoryState when it runs
    // rather than a value captured earlier.
    InitDependency(
        { uiState }, viewModel.composeViewModel, serviceAndProviderId, businessServiceId
    )

    // Progress, error and inventory dialogs, and the jump to the pricing screen, are all driven
    // from the flags collected above.
    ManageScreenState(
        { uiState },
        viewModel.composeViewModel,
        isError,
        isLoading,
        context,
        navHostController,
        routeToPhotos,
        isInventoryDialogOpen
    )
    // ScaffoldScreen reads the remaining fields, such as the list and the service name, through
    // the same state lambda.
    ScaffoldScreen(context, { uiState }, viewModel.composeViewModel, navHostController)
}

/**
 * Draws the screen body: a toolbar titled with the business service name, a red notice, the
 * inventory list content and a submit button, all in one scrolling column.
 */
@Composable
fun ScaffoldScreen(
    context: Context,
    uiState: () -> InventoryState,
    composeViewModel: IAddInventoryVM,
    navHostController: NavHostController
) {
    val manager = LocalFocusManager.current
    // A null list renders no inventory rows.
    val inventories = uiState().inventoryList.collectAsState().value
    // The content lambda's PaddingValues are applied to the Box, which keeps the body clear of the
    // top bar.
    Scaffold(
        topBar = {
            ToolBar(navHostController, "Add Inventory on " + uiState().businessService.collectAsState().value?.name)
        },
        content = {
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .background(colorResource(R.color.my_background_color)),
               ) {
                // imePadding lifts the content above the soft keyboard. The remembered scroll
                // state keeps the scroll position across recompositions.
                Column(
                    modifier = Modifier
                        .imePadding()
                        .statusBarsPadding()
                        .verticalScroll(rememberScrollState())
                    , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.inventory_message),
                        modifier = Modifier.padding(8.dp),
                        color = Color.Red,
                        fontSize = 12.sp,
                    )

                    // The list collected above is passed in together with the state lambda, the
                    // view model and a start index of 0. Content() is then called in place.
                    InventoryListContent({ uiState() }, inventories, composeViewModel, 0).Content()

                    // The click handler comes from AddInventorySubmitAction, built from the same
                    // state lambda, context and view model. A new one is made each time this
                    // column recomposes.
                    ButtonCompo(label = stringResource(R.string.submit),
                        onClick = AddInventorySubmitAction({ uiState() }, context, composeViewModel))
                }
            }
        }
    )

}

// Card for one inventory entry: header with the edit and delete actions,
// its detail rows, and the time slot and pricing sections.
@Composable
internal fun InventoryItems(
    index: Int,
    it: Inventory,
    service: PagingBusinessService.Result?,
    onEdit: () -> Unit,
    onDelete: () -> Unit

) {

    // The card lists a header, a thumbnail, label/value detail rows split by dividers, then time
    // slots, capacity and any extra pricing factors.
    Column(

        modifier = Modifier
            .padding(8.dp)
    ) {
        // SpaceBetween keeps the title on the left. The title column takes 80% of the width, and
        // the delete and edit icons share the rest.
        Row(

            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top

        ) {

            Column(modifier = Modifier.fillMaxWidth(0.8f)) {
                // index is zero-based, so plus(1) turns it into the shown number. The first card,
                // index 0, reads "1." followed by the service name and category on one line.
                Text(
                    text = "${index.plus(1)}.  ${service?.name} ${it.category}",
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.red),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                    maxLines = 1
                )
            }

            // Tapping only calls onDelete. Removing the entry from any list is left to whoever
            // supplied the callback.
            Icon(
                imageVector = Icons.Outlined.Delete,
                contentDescription = "",
                modifier = Modifier.clickable {
                    onDelete()
                },
                tint = colorResource(id = R.color.colorPrimary)
            )

            // The edit icon has no tint argument, so it keeps the default icon colour, unlike the
            // primary-tinted delete icon.
            Icon(
                imageVector = Icons.Outlined.Edit,
                contentDescription = "",
                modifier = Modifier.clickable {
                    onEdit()
                }
            )


        }

        Spacer(modifier = Modifier.height(4.dp))

        val context = LocalContext.current
        // When categoryPhoto or its path is null, the data becomes the drawable resource id. Coil
        // accepts either a path or a resource Int as request data, so one request covers both
        // cases.
        val path = it.categoryPhoto?.path ?: R.drawable.noimage
        // The picture fills the card width at a fixed 150dp height. ContentScale.FillWidth scales
        // it to that width and keeps its aspect ratio.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context).data(data = path)
                    .apply {
                        // crossfade fades the loaded picture in, and the placeholder drawable is
                        // shown until loading finishes.
                        crossfade(true)
                        placeholder(R.drawable.noimage)
                    }.build()
            ),
            contentDescription = "image",
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp),
            contentScale = ContentScale.FillWidth,
        )

        Spacer(modifier = Modifier.height(4.dp))
        // Each detail row pairs a label column sized as a fraction of the row with a value column.
        // fillMaxWidth on the value column takes whatever width the label left over.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // At 30%, a 344dp-wide row gives the label about 103dp and leaves about 241dp for the
            // right-aligned value.
            Column(modifier = Modifier.fillMaxWidth(0.3f)) {
                Text(
                    text = "Category",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp
                )
            }

            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "${it.category}",
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.red),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.End
                )
            }
        }
        Divider(
            modifier = Modifier
                .padding(vertical = 4.dp, horizontal = 0.dp)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.fillMaxWidth(0.3f)) {
                Text(
                    text = "Service type",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp
                )
            }

            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "${service?.name}",
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.red),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.End
                )
            }
        }
        Divider(
            modifier = Modifier
                .padding(vertical = 4.dp, horizontal = 0.dp)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This label is long, so it gets 80% of the row, and the count is right-aligned in the
            // last 20%.
            Column(modifier = Modifier.fillMaxWidth(0.8f)) {
                Text(
                    text = "No of ticket provided at a time",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp
                )
            }

            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "${it.givenNumber}",
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.red),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.End
                )
            }
        }
        Divider(
            modifier = Modifier
                .padding(vertical = 4.dp, horizontal = 0.dp)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.fillMaxWidth(0.5f)) {
                Text(
                    text = "Booking type",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp
                )
            }

            Column(modifier = Modifier.fillMaxWidth()) {
                // bulkAllowed is nullable and compared with true, so both false and null show the
                // individual booking text.
                Text(
                    text = if (it.bulkAllowed == true) {
                        stringResource(R.string.bulk_booking)
                    } else {
                        stringResource(R.string.individual_booking)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.red),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.End
                )
            }
        }

        Divider(
            modifier = Modifier
                .padding(vertical = 4.dp, horizontal = 0.dp)
        )

        // The chips appear only when noTimeNeeded is exactly false. A null flag matches neither
        // this test nor the one below, so neither time-slot row is drawn for it.
        if ((it.noTimeNeeded == false)){
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.fillMaxWidth(1.0f)) {
                Text(
                    text = "Time slots",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp
                )

                // With a null slot list only the "Time slots" label is shown.
                val timeSlots = it.timeSlots
                if (timeSlots != null) {
                    // Worked numbers: 3 slots give rows = (3 - 1) / 2 + 1 = 2, 4 slots also give
                    // 2, and 0 slots give 0.
                    val size = timeSlots.size
                    // Time slots are shown two per row
                    val rows = if (size == 0) 0 else (size - 1) / 2 + 1
                    Column(
                        modifier = Modifier.padding(4.dp)
                    ) {
                        for (row in 0..rows) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                for (col in 0..1) {
                                    // index maps the grid cell to a list position; for example row
                                    // 1, column 1 gives index 3. Cells past the end get a weighted
                                    // Spacer, so a lone last chip keeps half the width instead of
                                    // stretching.
                                    val index = row * 2 + col
                                    if (index < size) {
                                        // weight(1f, true) gives each of the two cells half the
                                        // row. propagateMinConstraints passes that minimum size on
                                        // to the chip so it fills its cell.
                                        Box(
                                            modifier = Modifier.weight(1f, true),
                                            propagateMinConstraints = true
                                        ) {
                                            // The chip gets only a "start - end" label. No click
                                            // handler is passed, so the card's slots are
                                            // display-only.
                                            ChipCompo(
                                                name = "${timeSlots[index].startTime} - ${timeSlots[index].endTime} "
                                            )
                                        }
                                    } else {
                                        Spacer(modifier = Modifier.weight(1f,true))
                                    }

                                }
                            }
                        }

                    }

                }

            }
        }
        }

        // An explicit true replaces the chips with the fixed "Any time" value.
        if ((it.noTimeNeeded==true)){
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.fillMaxWidth(0.5f)) {
                    Text(
                        text = "Time slots",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 12.sp
                    )
                }

                Column(modifier = Modifier.fillMaxWidth(1.0f)) {
                    Text(
                        text = "Any time",
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.red),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.End
                    )
                }
            }
        }

        Divider(
            modifier = Modifier
                .padding(vertical = 4.dp, horizontal = 0.dp)
        )
        // Capacity is printed as stored, with no unit or formatting.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.fillMaxWidth(0.5f)) {
                Text(
                    text = stringResource(R.string.capacity_seat),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp
                )
            }

            Column(modifier = Modifier.fillMaxWidth(1.0f)) {
                Text(
                    text = "${it.capacity}",
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.red),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.End
                )
            }
        }

        Divider(
            modifier = Modifier
                .padding(vertical = 4.dp, horizontal = 0.dp)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.fillMaxWidth(0.5f)) {
                Text(
                    text = "Is inventory live and verified?",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp
                )
            }

            Column(modifier = Modifier.fillMaxWidth(1.0f)) {
                Text(
                    text = "No",
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.red),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.End
                )
            }
        }
        // The block, divider included, appears only when the list is non-null and has at least one
        // factor. Each factor then gets its own row.
        if (it.extraPricingFactor.isNullOrEmpty().not()) {
            Divider(
                modifier = Modifier
                    .padding(vertical = 4.dp, horizontal = 0.dp)
            )
            it.extraPricingFactor?.forEach { factor ->

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.fillMaxWidth(0.5f)) {
                        Text(
                            text = "${factor.title}",
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 12.sp
                        )
                    }

                    Column(modifier = Modifier.fillMaxWidth()) {
                        // The newline puts the USD price on a second line under the NPR price,
                        // both right-aligned.
                        Text(
                            text = "NPR ${factor.nprPrice}\n USD ${factor.usdPrice}",
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.red),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.End
                        )
                    }
                }
            }
        }

    }


}

// Lays out the inventory sections in order.
@Composable
fun InventoryContent(
    uiState: () -> InventoryState,
    navHostController: NavHostController,
    context: Context,
    localFocusManger: FocusManager,
) {
    // Each section writes into the shared InventoryState that validateInventory later reads. The
    // call order here is the order shown on screen.
    SelectServiceType { uiState() }
    InventoryName({ uiState() }, localFocusManger)
    InventoryImage({ uiState() }, navHostController, context)
    InventoryTotalGivenAndSeat({ uiState() }, localFocusManger)
    SelectBookingType { uiState() }
    InventoryTimeSlots({ uiState() }, context)
}

/**
 * Asks whether the inventory needs time slots and, when it does, shows the saved schedule chips
 * and a picker that adds start–end pairs to customScheduleList.
 */
@Composable
fun InventoryTimeSlots(uiState: () -> InventoryState, context: Context) {

    // Time Slot Start
    Column {

        Text(text = "Do you need time slot?", modifier = Modifier.padding(8.dp), fontWeight = FontWeight.SemiBold, fontSize = 16.sp)

        CommonCard {

            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
                Row(modifier = Modifier.padding(vertical = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                    // Both radio buttons are driven by the single isTimeSlotNeeded flag, so
                    // exactly one of them is selected. A click writes true or false.
                    RadioButton(
                        selected = uiState().isTimeSlotNeeded.collectAsState().value,
                        modifier = Modifier.padding(end = 2.dp),
                        onClick = { uiState().isTimeSlotNeeded.value = true },
                        colors = RadioButtonDefaults.colors(
                                selectedColor = Color.Red,
                                unselectedColor = Color.Black,
                                disabledColor = Color.Gray
                        ),
                    )
                    Text(text = (stringResource(R.string.yes)), modifier = Modifier.padding(horizontal = 4.dp, vertical = 16.dp), fontWeight = FontWeight.Bold, fontSize = 14.sp)
                    Text(text = "(You need to add time slots for your inventory)", modifier = Modifier.padding(vertical = 16.dp), fontSize = 14.sp, color = colorResource(R.color.grey_text_color))
                }

                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                    RadioButton(
                            selected = !uiState().isTimeSlotNeeded.collectAsState().value,
                            modifier = Modifier.padding(end = 2.dp),
                            onClick = { uiState().isTimeSlotNeeded.value = false },
                            colors = RadioButtonDefaults.colors(
                                selectedColor = Color.Red,
                                unselectedColor = Color.Black,
                                disabledColor = Color.Gray
                            ),
                    )
                    Text(text = (stringResource(R.string.no)), modifier = Modifier.padding(horizontal = 4.dp, vertical = 16.dp), fontWeight = FontWeight.Bold, fontSize = 14.sp)
                    Text(text = "( Your inventory is available at any time within open hours )", modifier = Modifier.padding(vertical = 16.dp), fontSize = 14.sp, color = colorResource(R.color.grey_text_color))
                }
            }
        }
    }

    // Everything below exists only while isTimeSlotNeeded is true. Switching to "No" drops these
    // remembered picker values, but saved schedules stay in customScheduleList.
    if (uiState().isTimeSlotNeeded.collectAsState().value) {
        // The picker starts open. A successful save closes it, and "Add More" then takes its
        // place.
        val showTimePicker = remember { mutableStateOf(true) }
        // An empty string means no time has been picked yet. The times are not cleared after a
        // save, so reopening with "Add More" shows the last pair.
        val startTime = remember { mutableStateOf("") }
        val endTime = remember { mutableStateOf("") }

        Text(text = "Add Custom schedule(At Least One)", modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp), fontWeight = FontWeight.SemiBold, fontSize = 16.sp)

        CommonCard {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
                // A null list draws no chips. The picker or "Add More" row below still appears.
                val customScheduleList = uiState().customScheduleList.collectAsState().value
                customScheduleList?.let { item ->
                    val size = item.size
                    // For example, 5 saved schedules give rows = (5 - 1) / 2 + 1 = 3.
                    val rows = if (size == 0) 0 else (size - 1) / 2 + 1
                    // Saved schedules are shown two per row
                    Column(modifier = Modifier.padding(4.dp)) {
                        for (rowIndex in 0..rows) {
                            Row(horizontalArrangement = Arrangement.Start) {
                                for (column in 0 until 2) {
                                    val index = rowIndex * 2 + column
                                    if (index < size) {
                                        // weight(1f) splits the row into two equal cells, and the
                                        // nested Boxes pin each chip to the cell's top-start
                                        // corner.
                                        Box(modifier = Modifier.weight(1f), propagateMinConstraints = true) {
                                            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                                                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                                                    // Tapping a chip hands its list position to a
                                                    // RemoveCustomScheduleAction, which is built and
                                                    // invoked on the spot.
                                                    ChipCompo(
                                                        name = item[index].startTime + " - " + item[index].endTime,
                                                        onItemClicked = {
                                                            RemoveCustomScheduleAction(uiState, index)()
                                                        },
                                                        isSelected = false
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        Spacer(modifier = Modifier.weight(1f))
                                    }
                                }
                            }
                        }
                    }
                }

                if (showTimePicker.value) {
                    Column(modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(8.dp), horizontalAlignment = Alignment.Start) {
                        Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                            // Both pickers have the same weight, 2.25f, so they split the row
                            // evenly. Only the ratio between the two weights matters.
                            Column(modifier = Modifier.weight(2.25f), horizontalAlignment = Alignment.Start) {
                                // The picker reports the chosen time as a string, which is stored
                                // as-is and later copied into the schedule.
                                TimePickerUICompo(
                                        timePicked = startTime.value,
                                        label = "Start Time",
                                        updatedTime = {
                                            startTime.value = it
                                        },
                                        imageVector = Icons.Default.Schedule
                                )
                            }
                            Column(modifier = Modifier.weight(2.25f), horizontalAlignment = Alignment.Start) {
                                TimePickerUICompo(
                                        timePicked = endTime.value,
                                        label = "End Time",
                                        updatedTime = {
                                            endTime.value = it
                                        },
                                        imageVector = Icons.Default.Schedule
                                )
                            }
                        }
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                            // A fixed 100dp column aligned to CenterEnd keeps the Save button at
                            // the right edge of the card.
                            Column(modifier = Modifier
                                    .width(width = 100.dp)
                                    .align(Alignment.CenterEnd), horizontalAlignment = Alignment.Start) {
                                // Start time is checked before end time, so when both are empty
                                // only the start-time toast appears.
                                ButtonCompo(label = "Save", onClick = {
                                    if (startTime.value.isEmpty()) {
                                        Toast.makeText(context, "Please enter start time", Toast.LENGTH_SHORT).show()
                                    } else if (endTime.value.isEmpty()) {
                                        Toast.makeText(context, "Please enter end time", Toast.LENGTH_SHORT).show()
                                    } else {
                                        val customSchedule = Inventory.InventoryCustomSchedule(startTime = startTime.value, endTime = endTime.value)
                                        // any() on a nullable list yields Boolean?, so the result
                                        // is compared with false. A null list therefore takes the
                                        // else branch and shows the duplicate message. Duplicates
                                        // are equal slots.
                                        if(uiState().customScheduleList.value?.any { it ==  customSchedule } == false){
                                            // plus returns a new list with the schedule appended,
                                            // and assigning it to value publishes it to every
                                            // collector of customScheduleList.
                                            uiState().customScheduleList.value = uiState().customScheduleList.value?.plus(customSchedule)
                                            // The picker closes only after a successful add. On a
                                            // duplicate it stays open with the same times.
                                            showTimePicker.value = false
                                        }else{
                                            Toast.makeText(context, "Booking already exists", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                })
                            }

                        }
                    }
                } else {
                    Box(contentAlignment = Alignment.TopStart) {
                        // The whole row is clickable, not just the icon, and it reopens the
                        // picker.
                        Row(Modifier
                                .fillMaxWidth()
                                .padding(vertical = 8.dp)
                                .align(Alignment.Center)
                                .clickable {
                                    showTimePicker.value = true
                                }, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                            Icon(imageVector = Icons.Default.AddCircle, "icon", tint = colorResource(R.color.colorPrimary))
                            Text(text = "Add More", modifier = Modifier.padding(start = 8.dp), color = colorResource(R.color.colorPrimary), fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
                        }
                    }
                }
            }
        }
    }
    // Time Slot End
}

// Dropdown that switches the inventory between bulk and individual booking.
@Composable
fun SelectBookingType(
    uiState: () -> InventoryState
){
    Text(
        text = "Inventory Booking Type ",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
    // Each visible option label maps to its explanatory subtitle. java.util.HashMap keeps no
    // insertion order, so the two options may be listed in either order.
    var menu = java.util.HashMap<String,String>().also {
        it["Bulk Booking"] = "(Allows booking of entire Inventory)"
        it["Individual Booking"] = "(Only allows booking of one capacity/seat of Inventory)"
    }
    // Bulk wins when set. Otherwise individual is checked, and with both false selected is the
    // empty string, so nothing is marked as chosen.
    var selected = (uiState().isBulkAllowed.collectAsState().value).let { isBulk ->
        if (isBulk)
            "Bulk"
        else
            (uiState().isIndividualAllowed.collectAsState().value).let { isIndividual ->
                if(isIndividual)
                    "Individual"
                else
                    ""
            }
    }
    // Any label other than "Bulk Booking" selects individual booking. This callback sets the two
    // flags as opposites, and validateInventory rejects them when they are equal.
    DropDownMenuCompoMultilineText(
        "Select Booking Type", menu, false, true,
            remember(uiState) {
                { index: String, label: String ->
                    if(label == "Bulk Booking"){
                        uiState().isBulkAllowed.value = true
                        uiState().isIndividualAllowed.value = false
                    }else{
                        uiState().isBulkAllowed.value = false
                        uiState().isIndividualAllowed.value = true
                    }
                }
            }, selected
            )
}

// Numeric fields for the total, given and per-inventory capacity counts, each with its heading.
@Composable
fun InventoryTotalGivenAndSeat(
    uiState: () -> InventoryState,
    localFocusManger:FocusManager
){
    // Headings hold worked examples for the user. The three fields below store raw strings, and
    // validateInventory turns only the total and given values into numbers.
    Text(
        text = "Total Inventory At a time (eg: 50 inventory at 9:00-10:00)",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
    OutlinedTextFieldCompo(
        placeholderText = "Total No",
        value = uiState().inventoryTotalNumber.collectAsState().value,
        imageVector = Icons.Filled.Numbers,
        onValueChanged= remember(uiState) {
            { it: String ->
                // The value is stored as raw text and is not checked to be numeric here.
                // KeyboardType.Number only picks the keyboard, so an empty or non-digit string can
                // still arrive.
                uiState().inventoryTotalNumber.value = it
            }
        },
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Next,
        keyboardActions = KeyboardActions(onNext = { localFocusManger.moveFocus(FocusDirection.Down)}),
        maxText = 3
    )
    Text(
        text = "Inventory given to trip turbo at a time ( eg: 10 out of 50 inventory at 9:00-10:00)",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
    // validateInventory needs this value to parse as an Int and to be no larger than the total;
    // for example, given "60" with total "50" is rejected.
    OutlinedTextFieldCompo(
        placeholderText = "Given No",
        value = uiState().inventoryGivenNumber.collectAsState().value,
        imageVector = Icons.Filled.Numbers,
        onValueChanged= remember(uiState) {
            { it: String ->
                uiState().inventoryGivenNumber.value = it
            }
        },
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Next,
        keyboardActions = KeyboardActions(onNext = { localFocusManger.moveFocus(FocusDirection.Down)}),
        maxText = 3
    )
    Text(
        text = "Inventory Capacity at a time (eg: 1 inventory at 9:00-10:00 has 4 capacity)",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
    // validateInventory only checks that this field is not empty, so its text is never parsed as a
    // number there.
    OutlinedTextFieldCompo(
        placeholderText = "inventory capacity",
        value = uiState().inventorySeatCapacity.collectAsState().value,
        imageVector = Icons.Filled.Numbers,
        onValueChanged= remember(uiState) {
            { it: String ->
                uiState().inventorySeatCapacity.value = it
            }
        },
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Next,
        keyboardActions = KeyboardActions(onNext = { localFocusManger.moveFocus(FocusDirection.Down)}),
        maxText = 3
    )
}

/**
 * Lets the user pick one image from the media picker, shows it in a dashed-border box and starts
 * its upload.
 */
@Composable
fun InventoryImage(
    uiState: () -> InventoryState,
    navHostController: NavHostController,
    context: Context
) {
    // The upload coroutine runs in this composition-bound scope, which is cancelled when the
    // section leaves composition.
    val scope = rememberCoroutineScope()
    // PickVisualMedia returns null when the user backs out, and then nothing changes.
    val categoryImagePicker =
        rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            uri?.let {
                // The local URI is stored before the upload starts. The preview shows at once, and
                // validateInventory's thumbnail check only looks at this value.
                uiState().categoryImage.value = it
                scope.launch {
                    uploadCategoryImage(uiState, context, it)
                }
            }
        }

    Text(
        "Add Inventory Thumbnail",
        modifier = Modifier.padding(horizontal = 8.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .dashedBorder(2.dp, Color.Black, dash = 6.dp, gap = 6.dp)
    ) {
        // imageUrl is always empty here, so only the picked URI is given. onClickView does
        // nothing.
        UploadImageCompo(
            imageUrl = "",
            imageUri = uiState().categoryImage.collectAsState().value,
            navHostController = navHostController,
            onClick = {
                categoryImagePicker.launch(
                    PickVisualMediaRequest(
                        mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            },
            onClickView = {}
        )
    }
}

/**
 * Single-line inventory name field that writes every keystroke straight into categoryName.
 */
@Composable
fun InventoryName(
    uiState: () -> InventoryState,
    localFocusManger: FocusManager
) {
    Text(
        "Inventory Name",
        modifier = Modifier.padding(horizontal = 8.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
    // validateInventory only tests this text with isEmpty, so a name made only of spaces passes.
    OutlinedTextFieldCompo(
        placeholderText = "Inventory Name",
        value = uiState().categoryName.collectAsState().value,
        imageVector = Icons.Filled.Category,
        onValueChanged = { uiState().categoryName.value = it },
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Next,
        keyboardActions = KeyboardActions(onNext = {
            localFocusManger.moveFocus(FocusDirection.Down)
        }),
        maxText = 30
    )
}

/**
 * Service type dropdown, shown only after serviceTypeNameCompos has a non-null list.
 */
@Composable
fun SelectServiceType(uiState: () -> InventoryState) {
    // While the name list is still null the whole section, heading included, is skipped.
    uiState().serviceTypeNameCompos.collectAsState().value?.let {
        Text(
            text = "Select  ${uiState().businessService.collectAsState().value?.name} Type",
            modifier = Modifier.padding(horizontal = 8.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        // The !! re-reads the same flow that the let above found non-null. onSelectItem ignores
        // the index and matches the service type by its display name.
        DropDownMenuCompo(
            label = "Select  ${uiState().businessService.collectAsState().value?.name} Type",
            menuItems = uiState().serviceTypeNameCompos.collectAsState().value!!,
            false,
            true,
            onSelectItem = remember(uiState) {
                { index: Int, value: String ->
                    // Throws when no service type carries the picked label
                    uiState().selectedService.value =
                        uiState().serviceTypeList.value?.first {
                            // With a null serviceTypeList the safe call skips first, and
                            // selectedService becomes null.
                            it.name == value
                        }
                }
            },
            overrideText = uiState().selectedService.collectAsState().value?.name
        )
    }
}

/**
 * Checks the form in a fixed order and reports only the first failure through onValidate. It
 * returns true only when every check passes. Example: name "Rooms", total "50", given "10",
 * capacity "4", an image picked, bulk on with individual off, and no time slots, so it returns
 * true.
 */
fun validateInventory(uiState: () -> InventoryState, composeViewModel: IAddInventoryVM): Boolean {
    when {
        uiState().categoryName.value.isEmpty() -> {
            composeViewModel.onValidate("Please add inventory name")
            return false
        }

        // isEmpty does not catch text of spaces only; such values fail at the numeric parse below
        // instead.
        uiState().inventoryTotalNumber.value.isEmpty() -> {
            composeViewModel.onValidate("Please add total no Of inventory")
            return false
        }

        uiState().inventoryGivenNumber.value.isEmpty() -> {
            composeViewModel.onValidate("Please add given no of inventory")
            return false
        }

        // toIntOrNull gives null for text such as "5a" or "12.5" and for numbers outside the Int
        // range, so either field failing stops here.
        uiState().inventoryGivenNumber.value.toIntOrNull() == null ||
                uiState().inventoryTotalNumber.value.toIntOrNull() == null -> {
            composeViewModel.onValidate("Please enter a valid number of inventory")
            return false
        }

        // The checks above run first, so toInt only sees whole numbers here; equal given
        // and total counts pass.
        uiState().inventoryGivenNumber.value.toInt() > uiState().inventoryTotalNumber.value.toInt() -> {
            composeViewModel.onValidate("total no Of inventoryMust be greater than given no of inventory")
            return false
        }

        uiState().inventorySeatCapacity.value.isEmpty() -> {
            composeViewModel.onValidate("Please add inventory capacity")
            return false
        }

        // Only the picked URI is checked, so the upload's result does not affect this check.
        uiState().categoryImage.value == null -> {
            composeViewModel.onValidate("Please add inventory thumbnail")
            return false
        }

        // Equal flags mean both false (nothing chosen) or both true. Either way the user must pick
        // one booking type.
        uiState().isBulkAllowed.value == uiState().isIndividualAllowed.value -> {
            composeViewModel.onValidate("Please select booking type")
            return false
        }

        // Schedules are required only when time slots were asked for. A null list counts as empty.
        uiState().isTimeSlotNeeded.value && uiState().customScheduleList.value.isNullOrEmpty() -> {
            composeViewModel.onValidate("Please add custom schedule...")
            return false
        }


        else -> {
            return true
        }

    }
}

/**
 * Turns the screen flags into overlays and one-time navigation. Each nullable flag counts only
 * when its run field is exactly true.
 */
@Composable
fun ManageScreenState(
    uiState: () -> InventoryState,
    composeViewModel: IAddInventoryVM,
    isError: ScreenState.ERROR?,
    isLoading: ScreenState.LOADING?,
    context: Context,
    navHostController: NavHostController,
    routeToPhotos: InventoryScreenState.GoToPhotos?,
    isInventoryDialogOpen: InventoryScreenState.AddInventoryDialog?
) {
    // The progress screen stays up for as long as the loading flag's run is true.
    if (isLoading?.run == true) {
        ProgressScreen(
            navHostController = navHostController,
            message = stringResource(R.string.sending_request)
        )
    }
    // The log line runs on every recomposition while the error is shown. Only cancel writes
    // ERROR(false) back into the state.
    if (isError?.run == true) {
        AppLogger.log("show error message : ${isError.error}")
        DialogMessage(
            isDialogMessageOpen = isError.run,
            message = isError.error.toString(),
            onClickCancel = { uiState().isError.value = ScreenState.ERROR(false) },
            onClickOK = {})
    }

    // LaunchedEffect(Unit) runs once while this branch is in composition. Resetting routeToPhotos
    // removes the branch, so a later true value starts a fresh effect.
    if (routeToPhotos?.run == true) {
        LaunchedEffect(Unit) {
            // It opens the pricing activity with the stored serviceAndProviderId as an extra, then
            // finishes the host activity if getActivity finds one.
            val intent = Intent(context, ServiceAndProviderPricingActivity::class.java)
            intent.putExtra("serviceAndProviderId", uiState().serviceAndProviderId.value)
            context.startActivity(intent)
            uiState().routeToPhotos.value = InventoryScreenState.GoToPhotos(false)
            context.getActivity()?.finish()
        }
    }
    // Opens the add/edit dialog. isEdit and item from the flag tell it whether an existing entry
    // is being changed.
    if (isInventoryDialogOpen?.run == true) {

        AddInventoryDialog(
            isDialogOpen = isInventoryDialogOpen.run,
            onDismiss = {
                uiState().isInventoryDialogOpen.value =
                    InventoryScreenState.AddInventoryDialog(false)
            },
            onSubmit = { inventoryItem: Inventory ->
                AppLogger.log("Button clicked dialog ${Json.encodeToString(inventoryItem)}")
                // The dialog has copied its fields into uiState, where validateInventory checks them.
                if (validateInventory(uiState, composeViewModel))
                    composeViewModel.addInventoryItem(inventoryItem)
            },
            onEdit = { newInventoryItem, oldInventoryItem ->
                if (validateInventory(uiState, composeViewModel))
                    composeViewModel.editInventoryItem(
                        newInventoryItem,
                        oldInventoryItem
                    )
            },
            uiState = { uiState() },
            navHostController = navHostController,
            context = context,
            localFocusManger = LocalFocusManager.current,
            isEdit = isInventoryDialogOpen.isEdit,
            oldData = isInventoryDialogOpen.item
        )
    }
}

/**
 * Runs one-time setup when the screen first enters composition, using the ids given to the screen.
 */
@Composable
fun InitDependency(
    uiState: () -> InventoryState,
    composeViewModel: IAddInventoryVM,
    serviceAndProviderId: Long,
    businessServiceId: Long
) {

    // Runs once: stores the given id and loads the service's data
    LaunchedEffect(Unit) {

        // 0 counts as "no id given", so the stored serviceAndProviderId is left unchanged.
        if (serviceAndProviderId != 0L)
            uiState().serviceAndProviderId.value = serviceAndProviderId
        // Because the effect is keyed on Unit, a different businessServiceId on a later
        // recomposition does not fetch again.
        if (businessServiceId != 0L) {
            composeViewModel.fetchData(businessServiceId)
        }
    }

}

/**
 * Suspend wrapper used by the picker's coroutine. It builds a new ServiceCategoryImageUpload for
 * each picked URI and awaits its upload.
 */
internal suspend fun uploadCategoryImage(uiState: () -> InventoryState, context: Context, uri: Uri) =
    ServiceCategoryImageUpload(uiState, context, uri).upload()
