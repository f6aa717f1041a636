package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.ChipCompo
import com.fenriria.tripturbo.shared.dto.serviceprovider.PagingBusinessService
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory

// Card for one inventory entry: header with the edit and delete actions,
// its detail rows, and the time slot and pricing sections.
@Composable
private fun InventoryItems(
    index: Int,
    it: Inventory,
    service: PagingBusinessService.Result?,
    onEdit: () -> Unit,
    onDelete: () -> Unit

) {

    Column(

        modifier = Modifier
            .padding(8.dp)
    ) {
        Row(

            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top

        ) {

            // The title gets 80% of the header row. The delete and edit icons share the rest and
            // sit at the far end because of SpaceBetween.
            Column(modifier = Modifier.fillMaxWidth(0.8f)) {
                // The 1-based position comes from the 0-based list index. A null service or
                // category is interpolated as the literal text "null".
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

            // Delete comes before edit in the row. Each icon only forwards its tap to the caller's
            // callback, which owns the actual removal or edit.
            Icon(
                imageVector = Icons.Outlined.Delete,
                contentDescription = "",
                modifier = Modifier.clickable {
                    onDelete()
                },
                tint = colorResource(id = R.color.colorPrimary)
            )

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
        // With no category photo or no path, the data becomes a drawable resource id, which Coil
        // also loads. The placeholder below shows the same drawable while a remote path is
        // loading.
        val path = it.categoryPhoto?.path ?: R.drawable.noimage
        // The image is 150 dp tall and fills the card width. Because of FillWidth scaling, a photo
        // with a different aspect ratio is cropped or letterboxed vertically rather than squeezed.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context).data(data = path)
                    .apply {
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
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // In every detail row the label column is measured first and takes this fraction of
            // the full width. The value column after it fills only what is left, so the fraction
            // sets the split.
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
            // This label is longer than the others, so it gets 80% of the row and leaves the count
            // a narrow right-aligned column.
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

        // noTimeNeeded is nullable and is compared to false here and to true below. A null value
        // therefore shows neither time slot section, while the divider after them is still drawn.
        if ((it.noTimeNeeded == false)){
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Here the label and the chip grid stack vertically in one full-width column, unlike
            // the label and value pairs in the other rows.
            Column(modifier = Modifier.fillMaxWidth(1.0f)) {
                Text(
                    text = "Time slots",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp
                )

                val timeSlots = it.timeSlots
                // When the slot list is null, only the "Time slots" label appears with nothing
                // under it. An empty list draws no chips.
                if (timeSlots != null) {
                    // rows is size divided by two, rounded up. For example, 3 slots give (3 - 1) /
                    // 2 + 1 = 2 rows, 4 slots also give 2 rows, and 0 slots give 0 rows.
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
                                    // This local index hides the card's index parameter and counts
                                    // slots in reading order. For example, row 1, column 1 maps to
                                    // slot 3.
                                    val index = row * 2 + col
                                    if (index < size) {
                                        // Both cells weigh 1 with fill, so each chip's box is
                                        // exactly half the row wide, whatever its text length.
                                        Box(
                                            modifier = Modifier.weight(1f, true),
                                            propagateMinConstraints = true
                                        ) {
                                            ChipCompo(
                                                text = "${timeSlots[index].startTime} - ${timeSlots[index].endTime} ",
                                                textColor = {},
                                                leftImageShow = false
                                            )
                                        }
                                    } else {
                                        // Empty cells get the same weight as filled ones. Without
                                        // it, a lone last slot in an odd-sized list would stretch
                                        // across the whole row instead of keeping half its width.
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

        // When no time is needed, the slot list is not read at all. A fixed "Any time" value is
        // shown instead.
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

        // This divider sits outside both time slot branches, so it is drawn on every card.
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
        // The divider is drawn once, above the whole group of pricing rows. When the list is null
        // or empty, neither the divider nor any row is shown.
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
                        // Each factor shows both currencies stacked on two lines, NPR first.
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
