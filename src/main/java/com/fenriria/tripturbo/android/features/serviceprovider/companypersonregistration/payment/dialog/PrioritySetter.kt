package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.runtime.MutableState

// Setter da prioridade da conta bancária: guarda o rótulo escolhido e a posição na lista, contada a partir de 1.
internal class PrioritySetter(
    private val priority: MutableState<String>,
    private val priorityIndex: MutableState<String>,
) : (Int, String) -> Unit {
    override fun invoke(index: Int, label: String) {
        priority.value = label
        // The zero-based menu index is stored one-based: index 0 gives "1", index 2 gives "3".
        priorityIndex.value = (index + 1).toString()
    }
}
