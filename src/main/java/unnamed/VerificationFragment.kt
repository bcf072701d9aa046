/*
 * Shows a verification screen whose layout id arrives through newInstance's arguments. The resend
 * button and the go-to-home text both route their clicks to onClick. In both cases onClick starts
 * MainActivity with the same createFragmentIntent(context, 2, false) intent.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.syralor.handset.R
import com.syralor.handset.main.MainActivity

class VerificationFragment: BaseTrackedFragment(), View.OnClickListener{

    /**
     * screenTitle is fixed at an empty string, so screenName is always empty.
     */
    override val screenName: String
        get() = screenTitle

    private val screenTitle: String = ""
    companion object {
        const val LAYOUT_ID_ARG = "LAYOUT_ID"

        fun newInstance(layoutId: Int): VerificationFragment {
            val verificationFragment = VerificationFragment()
            val bundle = Bundle()
            bundle.putInt(LAYOUT_ID_ARG, layoutId)
            verificationFragment.arguments = bundle
            return verificationFragment
        }
    }

    /**
     * Without arguments nothing is inflated and null is returned; the layout id comes only from
     * LAYOUT_ID_ARG.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        arguments?.let {
            inflater.inflate(it.getInt(LAYOUT_ID_ARG), container, false)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A layout lacking either id simply gets no listener for that view.
        requireView().findViewById<Button>(R.id.btn_resend)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_go_to_home)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btn_resend -> startActivity(MainActivity.createFragmentIntent(context, 2, false), null)
            R.id.btn_go_to_home -> startActivity(MainActivity.createFragmentIntent(context, 2, false), null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
