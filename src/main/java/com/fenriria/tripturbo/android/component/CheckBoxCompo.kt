/*
 * Renders checkbox controls with Compose in three overloads: a grid of labelled boxes built from a
 * list held in a state flow, a single controlled box with a label, and a box with a two-colour
 * label that either opens the terms or toggles the box. The second and third overloads keep no
 * state of their own. Callers hold the checked value and get each change through onCheck. A
 * preview shows the first two overloads.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun CheckBoxCompo(isChecked: Boolean, textList: MutableStateFlow<List<String>>?, onCheck: () -> Unit) {
    // Seeded from isChecked only on first composition, so later values of isChecked are not picked
    // up. Every row in the grid reads and writes this one value, so all boxes show the same tick.
    val isCheckeds = remember { mutableStateOf(isChecked) }
    val (selectedOption, onSelectedOptionChange) = remember { mutableStateOf(textList) }

    // Adaptive columns fit as many 130 dp cells as the width allows. For example, a 300 dp width
    // minus 16 dp of padding leaves 284 dp, which gives two columns.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(130.dp),
        modifier = Modifier.padding(8.dp)
    ) {
        // textList must be non-null, because the !! throws on null. The flow's current value is
        // read during composition and not collected, so a new emission shows only after something
        // else recomposes this grid.
        items(textList!!.value.size) { item ->
            Row(modifier = Modifier.clickable(enabled = true, onClick = onCheck)) {
                Checkbox(checked = isCheckeds.value , onCheckedChange = {
                    isCheckeds.value = it
                    })
                Text(
                    text = AnnotatedString(textList.value[item]),
                    modifier = Modifier
                        .padding(vertical = 14.dp),
                    textAlign = TextAlign.Center
                )

            }
        }


    }
}

@Composable
fun CheckBoxCompo(isChecked: Boolean, label: String, onCheck: (Boolean) -> Unit) {

    Row(modifier = Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The tick changes only when the caller passes a new isChecked in response to onCheck.
        Checkbox(checked = isChecked, onCheckedChange = {
            onCheck.invoke(it)
        })
        Text(text = label, modifier = Modifier.padding(end = 16.dp), textAlign = TextAlign.Center)
    }
}

@Composable
fun CheckBoxCompo(isChecked: Boolean, label: String,appendLabel:String, onCheck: (Boolean) -> Unit, viewTAndC: () -> Unit, isTermsAndC : Boolean = true) {

    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = isChecked, onCheckedChange = {
            onCheck.invoke(it)
        })
        // label and appendLabel are styled separately, black then colorPrimary, both at 16 sp, and
        // joined into one text.
        Text(text = buildAnnotatedString {
            withStyle(SpanStyle(color = colorResource(R.color.black), fontSize = 16.sp)) {
                append(label)
            }
            withStyle(SpanStyle(color = colorResource(R.color.colorPrimary), fontSize = 16.sp)) {
                append(appendLabel)
            }
        },
            modifier = Modifier.clickable {
                    // Tapping the label opens the terms when it is a terms label, otherwise toggles the box
                    if (isTermsAndC){
                        viewTAndC.invoke()
                    }
                    else{
                        // Passes the negated current value, so tapping the label of an unticked
                        // box reports true.
                        onCheck.invoke(!isChecked)
                    }
            }.padding(horizontal = 2.dp))
    }
}


@Preview
@Composable
fun CheckBoxCompoPreview() {
    Column {
        CheckBoxCompo(true,MutableStateFlow(listOf("Option 1","Option 2","Option 3","Option 4","Option 5","Option 6"))) {}
        CheckBoxCompo(true,label = "is checked") {}
    }
}
