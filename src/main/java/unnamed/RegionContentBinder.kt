/*
 * Callback that fills the region screen from a state. It sets the header image, the title and HTML
 * body, the selected country name in the field, and the confirm label. It also installs a dropdown
 * adapter over the state's countries with the current selection. Each call builds a new adapter
 * and a new click listener.
 */
package unnamed

import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.syralor.components.entities.onboarding.region.Country
import kotlin.jvm.internal.Lambda

class RegionContentBinder(private val binding: RegionBinding, private val fragment: RegionFragment) : Lambda<Unit>(1), (RegionState) -> Unit {
    override operator fun invoke(state: RegionState) {
        // selectedItemIndex must be a valid index into the dropdown items and must point to a
        // Country; otherwise setting the field text throws.
        with(binding) {
            (headerImage as ImageView).setImage(state.content.header.image)
            (headline as TextView).text = state.content.header.title
            (description as TextView).text = state.content.header.body.parseHtml(null, null)

            (regionField as TextInputLayout).editText?.setText((state.content.dropdown.items[state.content.dropdown.selectedItemIndex] as Country).name)
            (confirmButton as MaterialButton).text = state.content.footer.cta.accept

            val countries = state.countries
            (dropdownMenu as AutoCompleteTextView).setAdapter(RegionAdapter(fragment.requireContext(), 0, countries).apply {
                // The adapter gets the same list and the dropdown's selected index, which keeps
                // its selection in step with the field text.
                items = countries
                selectedPosition = state.content.dropdown.selectedItemIndex
            })
            (dropdownMenu as AutoCompleteTextView).onItemClickListener = RegionItemClickListener(fragment)
        }
    }
}
