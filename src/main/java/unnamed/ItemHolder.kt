package unnamed

import java.util.ArrayList

/**
 * Holds a list of [Resettable] items.
 */
class ItemHolder {

    /**
     * Appendable list of resettables.
     */
    val items: ArrayList<Resettable> = arrayListOf()
}
