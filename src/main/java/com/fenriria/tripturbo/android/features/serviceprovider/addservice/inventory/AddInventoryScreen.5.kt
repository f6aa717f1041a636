package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.ChipCompo
import com.fenriria.tripturbo.android.component.TimePickerUICompo
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory

/**
 * Renders the Yes/No time slot choice and, for Yes, the custom schedule editor. uiState is called
 * at each use, so every read and write goes to the state it returns at that moment.
 */
@Composable
fun InventoryTimeSlots(uiState: () -> InventoryState, context: Context) {

    // Time Slot Start
    Column {

        Text(text = "Do you need time slot?", modifier = Modifier.padding(8.dp), fontWeight = FontWeight.SemiBold, fontSize = 16.sp)

        CommonCard {

            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
                Row(modifier = Modifier.padding(vertical = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                    // Both radio buttons are driven by the same boolean, one selected on true and
                    // the other on false, so exactly one of them is always selected.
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

    // Only this section's visibility depends on the choice. Switching to No leaves
    // customScheduleList as it was.
    if (uiState().isTimeSlotNeeded.collectAsState().value) {
        // These remembered values live inside the if block. Switching to No and back to Yes drops
        // them, so the picker reopens with empty times. The picker starts open so that the first
        // schedule can be entered right away.
        val showTimePicker = remember { mutableStateOf(true) }
        val startTime = remember { mutableStateOf("") }
        val endTime = remember { mutableStateOf("") }

        Text(text = "Add Custom schedule(At Least One)", modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp), fontWeight = FontWeight.SemiBold, fontSize = 16.sp)

        CommonCard {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
                val customScheduleList = uiState().customScheduleList.collectAsState().value
                // A null list shows no chips, but the picker and Add More below still render.
                customScheduleList?.let { item ->
                    val size = item.size
                    // Worked numbers for a two-per-row grid: 0 schedules give 0 rows, 4 give 2
                    // rows and 5 give 3 rows.
                    val rows = if (size == 0) 0 else (size - 1) / 2 + 1
                    // Saved schedules are shown two per row
                    Column(modifier = Modifier.padding(4.dp)) {
                        for (rowIndex in 0..rows) {
                            Row(horizontalArrangement = Arrangement.Start) {
                                for (column in 0 until 2) {
                                    // The flat list is laid out row by row, so row 1 and column 1
                                    // map to index 3.
                                    val index = rowIndex * 2 + column
                                    if (index < size) {
                                        Box(modifier = Modifier.weight(1f), propagateMinConstraints = true) {
                                            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                                                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                                                    ChipCompo(
                                                        text = item[index].startTime + " - " + item[index].endTime,
                                                        onSelectionChanged = {},
                                                        onClick = {
                                                            uiState().customScheduleList.value?.removeAt(index)
                                                        },
                                                        isSelected = false,
                                                        isChecked = true
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        // On a row with a single chip, this filler takes the
                                        // second half, so the chip keeps half the width instead of
                                        // stretching across.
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
                            Column(modifier = Modifier.weight(2.25f), horizontalAlignment = Alignment.Start) {
                                TimePickerUICompo(
                                        time = startTime.value,
                                        placeHolder = "Start Time",
                                        onChange = {
                                            startTime.value = it
                                        },
                                        icon = Icons.Default.Schedule
                                )
                            }
                            Column(modifier = Modifier.weight(2.25f), horizontalAlignment = Alignment.Start) {
                                TimePickerUICompo(
                                        time = endTime.value,
                                        placeHolder = "End Time",
                                        onChange = {
                                            endTime.value = it
                                        },
                                        icon = Icons.Default.Schedule
                                )
                            }
                        }
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                            Column(modifier = Modifier
                                    .width(width = 100.dp)
                                    .align(Alignment.CenterEnd), horizontalAlignment = Alignment.Start) {
                                // Start time is checked before end time, so at most one toast
                                // appears per tap. Nothing is added while either time is empty.
                                ButtonCompo(text = "Save", onClick = {
                                    if (startTime.value.isEmpty()) {
                                        Toast.makeText(context, "Please enter start time", Toast.LENGTH_SHORT).show()
                                    } else if (endTime.value.isEmpty()) {
                                        Toast.makeText(context, "Please enter end time", Toast.LENGTH_SHORT).show()
                                    } else {
                                        val customSchedule = Inventory.InventoryCustomSchedule(startTime = startTime.value, endTime = endTime.value)
                                        // any() on a nullable list yields Boolean?, so the result
                                        // is compared with false. A null list therefore takes the
                                        // else branch and shows the duplicate message. Duplicates
                                        // are judged by id alone.
                                        if(uiState().customScheduleList.value?.any { it.id ==  customSchedule.id } == false){
                                            uiState().customScheduleList.value?.add(customSchedule)
                                            // The picker closes after a successful add, but
                                            // startTime and endTime keep their values, so "Add
                                            // More" reopens it showing the last saved times.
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
                        Row(Modifier
                                .fillMaxWidth()
                                .padding(vertical = 8.dp)
                                .align(Alignment.Center)
                                .clickable {
                                    // Reopens the picker for another schedule, keeping the saved
                                    // chips above it.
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
