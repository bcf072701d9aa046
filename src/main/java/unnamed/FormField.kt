package unnamed

import java.io.Serializable

/** One field of a form: its id (the answer's key), its label and the value it starts with, if any. */
class FormField(val id: String, val label: String, val value: String?) : Serializable
