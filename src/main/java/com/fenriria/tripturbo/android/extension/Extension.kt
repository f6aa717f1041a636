/*
 * Provides Context, coroutine and snapshot-list helpers, plus grid builders for Compose screens.
 * The Context helpers walk a Context's wrapper chain to find its hosting ComponentActivity, which
 * dialNumber needs to start the dialer. The lazy grid builders split a flat list into rows of
 * columnCount equal-width cells and emit one lazy item per row, so they must be called inside a
 * LazyListScope. GridForList instead places at most six items, two per row, inside an ordinary
 * Column. TransportDetailTitleItem draws the title row used by titleWithGridItem.
 */
package com.fenriria.tripturbo.android.extension

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds a mutable Context that callers must provide; there is no default, so reading it outside a
 * provider throws.
 */
val LocalMutableContext: ProvidableCompositionLocal<MutableState<Context>> =
    staticCompositionLocalOf { error("No LocalMutableContext provided") }

/**
 * Any Exception thrown by block ends the coroutine quietly, so it never reaches the scope's
 * exception handler or cancels the parent; Errors are not caught and still propagate.
 */
fun CoroutineScope.safeLaunch(block: suspend CoroutineScope.() -> Unit): Job = launch {
    try {
        block()
    } catch (e: Exception) {
        // Exceptions thrown by the block are deliberately ignored
    }
}

/**
 * ComponentActivity is itself a ContextWrapper, so it must be matched first; otherwise the
 * recursion would unwrap past the activity. Returns null when the chain ends at a context that is
 * not a wrapper.
 */
fun Context.getActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}

/**
 * The activity this context belongs to, or null (see getActivity).
 */
val Context.activity: ComponentActivity?
    @JvmName("activityOrNull") get() = getActivity()

/**
 * Replaces the contents in place, so anything observing this same list instance sees the new
 * items. An empty newList leaves the list empty.
 */
fun <T> SnapshotStateList<T>.swapList(newList: List<T>) {
    clear()
    addAll(newList)
}

/**
 * When condition is false, the result is the modifier argument at half alpha and the receiver
 * chain is dropped. When it is true, the receiver is returned unchanged and the argument is
 * ignored.
 */
fun Modifier.opacity(condition: Boolean, modifier: Modifier): Modifier {
    return if (!condition) modifier.alpha(0.5f) else this
}

/**
 * The cast throws ClassCastException if the application context is not a MainApplication.
 */
fun Context.getMainApplication() = applicationContext as MainApplication
/**
 * ACTION_DIAL opens the dialer with the number filled in but places no call. The !! throws if the
 * context has no activity in its wrapper chain.
 */
fun dialNumber(context: Context, contactNumber: String) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$contactNumber"))
    context.getActivity()!!.startActivity(intent)
}
fun <T> LazyListScope.titleWithGridItem(
    data: List<T>,
    columnCount: Int,
    modifier: Modifier,
    isTitle: Boolean = false,
    title: String = "",
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    itemContent: @Composable BoxScope.(T) -> Unit
) {
    // columnCount must be positive for a non-empty list. For example, 7 items in 3 columns give (7
    // - 1) / 3 + 1 = 3 rows.
    val size = data.size
    val rows = if (size == 0) 0 else (size - 1) / columnCount + 1

    // Keys are a fixed prefix plus the row index, so calling this twice in one lazy list repeats
    // keys; gridItemsWithKey takes a caller-chosen prefix for that case.
    items(
        count = rows,
        key = { rowIndex -> "titleWithGridItems$rowIndex" }
    ) { rowIndex ->
        Column(modifier = modifier.padding(8.dp)) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, colorResource(id = R.color.border),RoundedCornerShape(4.dp)),
                backgroundColor = Color.White,
                elevation = 0.dp
            ) {
                // Padding depends only on isTitle: top and start 12dp with a title, start 12dp
                // without. Both rowIndex branches give the same value.
                Row(modifier = if (isTitle) {
                    if (rowIndex == 0) {
                        modifier.padding(top = 12.dp, start = 12.dp)
                    } else {
                        modifier.padding(top = 12.dp, start = 12.dp)
                    }
                } else {
                    if (rowIndex == 0) {
                        modifier.padding(start = 12.dp)
                    } else {
                        modifier.padding(start = 12.dp)
                    }
                }){
                    // The title is drawn in every row's card, not only in the first row.
                    if (isTitle) {
                        TransportDetailTitleItem(title = title, value = "")
                    }
                }
                Row(modifier = modifier,
                    content = {
                        Row(horizontalArrangement = horizontalArrangement, modifier = modifier.padding(12.dp)) {
                            for (columnIndex in 0 until columnCount) {
                                // Row-major index. With 3 columns, row 2 covers items 6, 7 and 8.
                                val itemIndex = rowIndex * columnCount + columnIndex
                                Box(
                                    modifier = Modifier.weight(1f, fill = true),
                                    propagateMinConstraints = true
                                ) {
                                    // Out-of-range cells in the last row keep an empty weighted
                                    // Box, so the filled cells keep the same width as in full
                                    // rows.
                                    if (itemIndex < size) {
                                        itemContent(data[itemIndex])
                                    }
                                }
                            }
                        }
                    if (rowIndex < ((size - 1) / columnCount) - 1) {
                        Divider(
                            color = colorResource(id = R.color.border),
                            thickness = 1.dp,
                            modifier = Modifier.padding(start = 16.dp)
                                .fillMaxWidth()
                        )
                    }
                }
                )
            }
        }
    }
}

fun <T> LazyListScope.gridItems(
    data: List<T>,
    columnCount: Int,
    modifier: Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    itemContent: @Composable BoxScope.(T) -> Unit
) {
    // Uses the same row count as titleWithGridItem. An empty list emits no items.
    items(
        count = if (data.size == 0) 0 else (data.size - 1) / columnCount + 1,
        key = { rowIndex -> "gridItems$rowIndex" }
    ) { rowIndex ->
        Row(horizontalArrangement = horizontalArrangement, modifier = modifier) {
            for (columnIndex in 0 until columnCount) {
                val itemIndex = rowIndex * columnCount + columnIndex
                if (itemIndex < data.size) {
                    Box(
                        modifier =  Modifier.weight(1f, fill = true),
                        propagateMinConstraints = true
                    ) {
                        itemContent(data[itemIndex])
                    }
                } else {
                    // A weighted Spacer fills each missing cell, so a short last row does not
                    // stretch its items.
                    Spacer(modifier = Modifier.weight(1f, fill = true))
                }
            }
        }
    }
}
/**
 * Adds a key prefix so that several grids can share one lazy list. Prefixes must not collide once
 * the row index is appended: prefix "a1" with row 0 and prefix "a" with row 10 both give "a10".
 */
fun <T> LazyListScope.gridItemsWithKey(
    data: List<T>,
    columnCount: Int,
    key : String,
    modifier: Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    itemContent: @Composable BoxScope.(T) -> Unit
) {
    items(
        count = if (data.size == 0) 0 else (data.size - 1) / columnCount + 1,
        key = { rowIndex -> "$key$rowIndex" }
    ) { rowIndex ->
        Row(horizontalArrangement = horizontalArrangement, modifier = modifier) {
            for (columnIndex in 0 until columnCount) {
                val itemIndex = rowIndex * columnCount + columnIndex
                if (itemIndex < data.size) {
                    Box(
                        modifier =  Modifier.weight(1f, fill = true),
                        propagateMinConstraints = true
                    ) {
                        itemContent(data[itemIndex])
                    }
                } else {
                    Spacer(modifier = Modifier.weight(1f, fill = true))
                }
            }
        }
    }
}

/**
 * A null list draws an empty Column.
 */
@Composable
fun <T> GridForList(
    list: List<T>?,
    itemContent: @Composable (Int, T) -> Unit
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
    ) {
        // The loop steps through item indices 0, 2 and 4, not row numbers. With 5 items, rowCount
        // is 5, so the rows start at items 0, 2 and 4, and the last row's right cell stays empty
        // because 5 is not less than 5.
        list?.also { data ->
            val rowCount = minOf(data.size, 6)
            (0 until rowCount step 2).forEach { rowIndex ->
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .weight(1F)
                        .padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                        // itemContent receives the item's index in the list together with the
                        // item.
                        itemContent(rowIndex, data[rowIndex])
                    }
                    // The right cell gets 12dp of horizontal padding, while the left cell gets 4dp
                    // on all sides.
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .weight(1F)
                        .padding(horizontal = 12.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                        if (rowIndex + 1 < data.size) {
                            itemContent(rowIndex + 1, data[rowIndex + 1])
                        }
                    }
                }
            }
        }
    }
}

/**
 * A title in semibold followed by its value.
 */
@Composable
fun TransportDetailTitleItem(title: String, value: String) {
    // The 8dp gap sits between the two Texts, so it remains even when value is empty.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = title, fontWeight = FontWeight.SemiBold)
        Text(text = value)
    }
}
