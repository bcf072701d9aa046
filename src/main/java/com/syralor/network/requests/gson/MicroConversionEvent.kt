/*
 * Defines a parcelable event that holds a UUID, a category, an action, an optional label and info,
 * and a numeric value, plus four string-backed enums that parcel themselves. Each enum writes its
 * constant name rather than its display value, and its creator rebuilds it with valueOf. The
 * event's own writeToParcel replaces BaseEvent's layout: it writes the id, the category through
 * Category's own parcel code, three strings and a double. MicroConversionEventCreator reads them
 * back in exactly that order.
 */
package com.syralor.network.requests.gson

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * The id is also handed to BaseEvent as sessionId, while eventTime is always null for this type.
 */
class MicroConversionEvent(
    val id: UUID,
    val category: Category,
    val action: String,
    val label: String?,
    val info: String?,
    val value: Double
) : BaseEvent(id, null) {

    enum class Category(val value: String) : Parcelable {
        APP_PERFORMANCE("App performance"),
        CONTACT_POINTS("contact points"),
        E_VOUCHER("EVoucher"),
        APP_API("APP API"),
        BOOKING_CANCELLATION("android app cancel request"),
        INSURANCE("Insurance"),
        BOOKING_PURPOSE("BookingPurpose"),
        BOOKING_CONFIRMATION("BookingConfirmation"),
        SETTING_COUNTRY("SettingCountrySelector"),
        SETTING_COUNTRY_ONBOARDING("ChooseRegionAlert"),
        CR_CASE_DEEPLINK("CRCaseDeepLink"),
        DATE_PICKER("DateTimePicker"),
        TIME_PICKER("TimeSlider");

        override fun describeContents() = 0

        /**
         * Writes the constant name, so SETTING_COUNTRY travels as "SETTING_COUNTRY" rather than
         * "SettingCountrySelector"; the display value never enters the parcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.name)
        }

        class CategoryCreator : Parcelable.Creator<Category> {
            /**
             * valueOf throws IllegalArgumentException when the string matches no constant, and the
             * !! throws if a null string was read.
             */
            override fun createFromParcel(parcel: Parcel): Category = Category.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Category> = CategoryCreator()
        }

    }

    enum class ContactPointEventType(val value: String) : Parcelable {
        CALL_SUPPORT_CENTRE("Tel Num Revealed"),
        CALL_SUPPLIER("Supplier Num Req"),
        EMAIL("Email Sent");

        override fun describeContents() = 0

        /**
         * Same name-based scheme as Category: EMAIL is written as "EMAIL", not "Email Sent".
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.name)
        }

        class ContactPointEventTypeCreator : Parcelable.Creator<ContactPointEventType> {
            override fun createFromParcel(parcel: Parcel): ContactPointEventType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<ContactPointEventType?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContactPointEventType> = ContactPointEventTypeCreator()
        }
    }

    enum class Label(val value: String) : Parcelable {
        CDC("Collision Damage Coverage"),
        EXTRA_COVER("Rental Cover Extra Cover"),
        FULL_PROTECTION("Rental Cover Full Protection"),
        CDW("Collision Damage Waiver");

        override fun describeContents() = 0

        /**
         * Parcels by constant name, so CDW and CDC stay distinct even though both display values
         * start with "Collision Damage".
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.name)
        }

        class LabelCreator : Parcelable.Creator<Label> {
            override fun createFromParcel(parcel: Parcel): Label = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<Label?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Label> = LabelCreator()
        }
    }

    enum class TripListScreen(val value: String) : Parcelable {
        REFRESH("Refresh"),
        CHECK_STATUS("CheckStatus"),
        REMOTE_NOTIFICATION("RemoteNotification"),
        DEEP_LINK("DeepLink"),
        ADD_BOOKING("TripAdd"),
        UPCOMING("Upcoming"),
        PREVIOUS("Previous"),
        QUOTES("Quotes");

        override fun describeContents() = 0

        /**
         * Parcels by name; ADD_BOOKING is written as "ADD_BOOKING", and its value "TripAdd" is not
         * stored.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.name)
        }

        class TripListScreenCreator : Parcelable.Creator<TripListScreen> {
            override fun createFromParcel(parcel: Parcel): TripListScreen =
                TripListScreen.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<TripListScreen?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TripListScreen> = TripListScreenCreator()
        }
    }

    /**
     * Does not call super, so BaseEvent's sessionId-then-eventTime layout never appears; only the
     * id is written, and the creator passes it back as sessionId.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(id)
        // Category writes a single string, so the creator must read it through Category.CREATOR at
        // this same position.
        category.writeToParcel(out, flags)
        // action is non-null, which the creator relies on when it asserts the read string with !!.
        out.writeString(action)
        out.writeString(label)
        out.writeString(info)
        out.writeDouble(value)
    }

    class MicroConversionEventCreator : Parcelable.Creator<MicroConversionEvent> {
        override fun createFromParcel(parcel: Parcel): MicroConversionEvent {
            val uuid = parcel.readSerializable()
            // Order matters: the id, then the category, then the remaining fields as named
            // arguments, which Kotlin evaluates in the order they are written.
            val category = Category.CREATOR.createFromParcel(parcel)
            return MicroConversionEvent(
                id = uuid as UUID,
                category = category,
                action = parcel.readString()!!,
                label = parcel.readString(),
                info = parcel.readString(),
                value = parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<out MicroConversionEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MicroConversionEvent> = MicroConversionEventCreator()

    }
}
