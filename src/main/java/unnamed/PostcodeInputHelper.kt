package unnamed

import android.content.Context
import android.widget.EditText

/** The postcode input of the insurance capture view. */
class PostcodeInputHelper(val context: Context, val input: EditText)
