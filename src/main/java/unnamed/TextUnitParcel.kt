/*
 * Reads and writes packed text-unit Longs on a Parcel as a type byte followed, for nonzero types,
 * by a float. One constructor fills the parcel from a Base64 string and rewinds it for reading.
 * The no-argument one leaves parcel null, so it must be set before any read or write.
 */
package unnamed

import android.os.Parcel
import android.util.Base64

internal class TextUnitParcel {
  var parcel: Parcel? = null

  constructor(savedInstanceState: String) {
    val p = Parcel.obtain()
    parcel = p
    val bytes = Base64.decode(savedInstanceState, Base64.DEFAULT)
    p.unmarshall(bytes, 0, bytes.size)
    p.setDataPosition(0)
  }

  constructor()

  fun readTextUnit(): Long {
    val parcel = parcel!!
    // Byte 1 or 2 maps to its unit bits. Any other byte, 0 included, reads as unspecified, and no
    // float follows.
    val type: Long = when (parcel.readByte()) {
      1.toByte() -> 0x1_0000_0000L
      2.toByte() -> 0x2_0000_0000L
      else -> 0L
    }
    return if (type == 0L) PackedTextUnit.UNSPECIFIED else KeyEncoder.packTextUnit(type, parcel.readFloat())
  }

  fun writeByte(value: Byte) {
    parcel!!.writeByte(value)
  }

  fun writeFloat(value: Float) {
    parcel!!.writeFloat(value)
  }

  fun writeTextUnit(unit: Long) {
    // Mirrors readTextUnit: an unknown unit writes 0 and no float, keeping both sides in step.
    val type: Byte = when (unit.unitOf()) {
      0x1_0000_0000L -> 1
      0x2_0000_0000L -> 2
      else -> 0
    }
    writeByte(type)
    if (unit.unitOf() != 0L) {
      writeFloat(unit.valueOf())
    }
  }
}
