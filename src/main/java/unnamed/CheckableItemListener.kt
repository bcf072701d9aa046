package unnamed

/** Records a row's switch state in the list's model. */
interface CheckableItemListener {
    fun setItemChecked(position: Int, isChecked: Boolean)
}
