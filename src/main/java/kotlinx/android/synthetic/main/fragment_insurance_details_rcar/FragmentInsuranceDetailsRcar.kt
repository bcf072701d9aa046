// The views of layout fragment_insurance_details_rcar, by id, as the removed Kotlin Android
// Extensions plugin generated them for its importers.
package kotlinx.android.synthetic.main.fragment_insurance_details_rcar

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syralor.handset.R
import com.syralor.handset.ui.ExpandableInfoLayout
import com.syralor.handset.ui.analytics.GAEventTrackedButton

/**
 * Each getter goes through requireView(), so it throws an IllegalStateException whenever the
 * fragment has no view, before onCreateView has returned or after onDestroyView. It also searches
 * the view tree again on every read, with nothing cached.
 */
val Fragment.insuranceNotAvailable: TextView get() = requireView().findViewById(R.id.insuranceNotAvailable)
val Fragment.suppliersInsuranceLogo: ImageView get() = requireView().findViewById(R.id.suppliersInsuranceLogo)
val Fragment.btn_add_protection: Button get() = requireView().findViewById(R.id.btn_add_protection)
val Fragment.btn_remove_protection: Button get() = requireView().findViewById(R.id.btn_remove_protection)
/**
 * The four booking buttons (standard and protection, each with an accessible variant) are cast to
 * GAEventTrackedButton, so a plain Button under one of these ids throws a ClassCastException at
 * the read.
 */
val Fragment.btn_go_to_book_with_standard: GAEventTrackedButton get() = requireView().findViewById(R.id.btn_go_to_book_with_standard)
val Fragment.btn_go_to_book_with_standard_accessible: GAEventTrackedButton get() = requireView().findViewById(R.id.btn_go_to_book_with_standard_accessible)
val Fragment.btn_go_to_book_with_protection: GAEventTrackedButton get() = requireView().findViewById(R.id.btn_go_to_book_with_protection)
val Fragment.btn_go_to_book_with_protection_accessible: GAEventTrackedButton get() = requireView().findViewById(R.id.btn_go_to_book_with_protection_accessible)
val Fragment.tv_cancel: TextView get() = requireView().findViewById(R.id.tv_cancel)
val Fragment.tv_done: TextView get() = requireView().findViewById(R.id.tv_done)
val Fragment.btn_view_certificate: Button get() = requireView().findViewById(R.id.btn_view_certificate)
val Fragment.vinsuranceDetailsTitle: TextView get() = requireView().findViewById(R.id.vinsuranceDetailsTitle)
val Fragment.vinsuranceDetailsExplanation: TextView get() = requireView().findViewById(R.id.vinsuranceDetailsExplanation)
val Fragment.vinsuranceDetailsSubtitle: TextView get() = requireView().findViewById(R.id.vinsuranceDetailsSubtitle)
/**
 * The three detail cells are cast to ExpandableInfoLayout in the same way; a layout change to
 * another view type breaks the read, not the inflation.
 */
val Fragment.vinsuranceDetailsCell1: ExpandableInfoLayout get() = requireView().findViewById(R.id.vinsuranceDetailsCell1)
val Fragment.vinsuranceDetailsCell2: ExpandableInfoLayout get() = requireView().findViewById(R.id.vinsuranceDetailsCell2)
val Fragment.vinsuranceDetailsCell3: ExpandableInfoLayout get() = requireView().findViewById(R.id.vinsuranceDetailsCell3)
val Fragment.car_insurance_warning_container: LinearLayout get() = requireView().findViewById(R.id.car_insurance_warning_container)
val Fragment.fragmentInsuranceBookingDetails: LinearLayout get() = requireView().findViewById(R.id.fragmentInsuranceBookingDetails)
/**
 * Both confirmation titles are found only inside the fragment's own view tree, because requireView
 * is the only root searched.
 */
val Fragment.confirmation_dialog_title_rcar: TextView get() = requireView().findViewById(R.id.confirmation_dialog_title_rcar)
val Fragment.confirmation_dialog_title_primary_country: TextView get() = requireView().findViewById(R.id.confirmation_dialog_title_primary_country)
val Fragment.insuranceDetailsDisclaimer: TextView get() = requireView().findViewById(R.id.insuranceDetailsDisclaimer)
val Fragment.supplierDetails: LinearLayout get() = requireView().findViewById(R.id.supplierDetails)
val Fragment.insuranceDetailsTerms: TextView get() = requireView().findViewById(R.id.insuranceDetailsTerms)
