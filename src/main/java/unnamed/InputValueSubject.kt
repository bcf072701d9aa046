package unnamed

import io.reactivex.subjects.PublishSubject

/** The answers of a submitted form (field id to value), for the screen that opened the form. */
object InputValueSubject {
    @JvmField
    val subject: PublishSubject<HashMap<String, String>> = PublishSubject.create()
}

/** One field's value as the user types it. */
class InputValue(val fieldId: String, val value: String)

/** The values the form fields send as the user types. */
@JvmField
val inputValueListener: PublishSubject<InputValue> = PublishSubject.create()
