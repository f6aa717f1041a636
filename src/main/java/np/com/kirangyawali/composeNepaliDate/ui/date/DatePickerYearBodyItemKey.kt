package np.com.kirangyawali.composeNepaliDate.ui.date

// Maps an item index to the key of the item at that index.
class DatePickerYearBodyItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * index must be within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
