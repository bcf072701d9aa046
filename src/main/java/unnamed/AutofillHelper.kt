/*
 * Binds a view to the system AutofillManager and opts the view into autofill; construction fails
 * with IllegalStateException when no manager can be obtained.
 */
package unnamed

import android.view.View
import android.view.autofill.AutofillManager

public class AutofillHelper(view: View, callback: AutofillCallback): AutofillSupport {
    val view = view
    val autofillManager: AutofillManager
    val callback = callback

    init {
        this.autofillManager = view.context.getSystemService(AutofillManager::class.java)
            ?: throw IllegalStateException("Autofill service could not be located.")

        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES)
    }
}
