/*
 * Builds a list of ItemMessage entries from an ItemListMessage. When the lowest bit of bitField0
 * is set, each entry at or after index count is rebuilt with bit value 2 set and isRequired true;
 * otherwise the list is used unchanged.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException

class TypeTable(typeList: ItemListMessage) {
    val types: List<ItemMessage>

    init {
        val originalTypes = typeList.items
        if ((typeList.bitField0 and 1) == 1) {
            val firstNullable = typeList.count
            // For example, count 2 over four items rebuilds items 2 and 3 and keeps items 0 and 1
            // as they are.
            types = originalTypes.mapIndexed { index, type ->
                if (index >= firstNullable) {
                    val builder = ItemMessage.newBuilder(type)
                    builder.bitField0 = builder.bitField0 or 2
                    builder.isRequired = true
                    val built = builder.buildPartial()
                    if (!built.isInitialized) {
                        throw UninitializedMessageException()
                    }
                    built
                } else type
            }
        } else {
            types = originalTypes
        }
    }

    fun getType(index: Int): ItemMessage = types[index]
}
