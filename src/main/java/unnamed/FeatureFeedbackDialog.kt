/*
 * A cancelable dialog fragment that shows a feedback view passed in at construction instead of
 * inflating a layout. When a context exists, onCreateView gives the dialog window a white
 * background and no title, then returns that same view. On dismiss, the view is notified first if
 * it implements DismissListener, and then the base class finishes.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat

import com.syralor.handset.featureFeedback.views.FeatureFeedbackView

@SuppressLint("ValidFragment")
class FeatureFeedbackDialog(content: FeatureFeedbackView) : BaseDialogFragment(), FeatureFeedbackDialogContract {

    val content: View = content

    override fun isCancelable(): Boolean = true

    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        safeLet({
            dialog?.window?.setBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(it, com.syralor.datepickernew.R.color.white))
            )
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }, context)

        return content
    }

    override fun onDismiss(dialog: DialogInterface) {
        (content as? DismissListener)?.onDismissed()
        super.onDismiss(dialog)
    }
}
