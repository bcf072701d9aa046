package unnamed

import java.io.Serializable

/** A form screen: its title, an optional description, its fields and its submit button. */
class FormMetadata(
    val title: String,
    val description: String?,
    val fields: List<FormField>,
    val button: FormButton
) : Serializable

/** A form's submit button. */
class FormButton(val id: String) : Serializable
