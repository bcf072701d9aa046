package unnamed

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.syralor.components.entities.common.BoldContent
import com.syralor.components.entities.common.ContentElement
import com.syralor.components.entities.common.LinkContent
import com.syralor.components.entities.common.TextContent
import com.syralor.components.entities.onboarding.PageRegion
import com.syralor.components.entities.onboarding.region.Country
import com.syralor.components.network.data.NetworkResponse
import com.syralor.onboarding.R
import kotlinx.coroutines.launch

/**
 * The onboarding's region page: its header, the regions the BFF lists (/api/v1/regions; the
 * page's own list when that can't be had) with the page's choice marked, and its accept button,
 * which hands the chosen region to the flow.
 */
class RegionPageFragment : Fragment(R.layout.onboarding_region_page) {

    private val flowViewModel: OnboardingViewModel by activityViewModels()
    private var countries: List<Country> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        val page = requireArguments().getParcelable<PageRegion>("extra.region_page")!!
        val content = page.content
        view.findViewById<TextView>(R.id.regionHeadline).text = content.header.title
        view.findViewById<TextView>(R.id.regionDescription).text = content.header.body.contentText()
        val list = view.findViewById<ListView>(R.id.regionList)
        val confirm = view.findViewById<Button>(R.id.regionConfirm)
        confirm.text = content.footer.cta.accept
        confirm.setOnClickListener {
            countries.getOrNull(list.checkedItemPosition)?.let { flowViewModel.onRegionChosen(page, it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            countries = regions() ?: content.dropdown.items
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, countries.map { it.name })
            val chosen = content.dropdown.items.getOrNull(content.dropdown.selectedItemIndex)
            list.setItemChecked(countries.indexOfFirst { it.code == chosen?.code }.coerceAtLeast(0), true)
        }
    }

    /** Every region of the BFF's sections, once each; null when the list can't be had. */
    private suspend fun regions(): List<Country>? {
        val api = ServiceLocator.instance.get<AppComponent>().retrofitBffClient().create(RegionsApi::class.java)
        val response = safeNetworkCall(null) { api.fetchRegions(emptyMap()) }
        return (response as? NetworkResponse.Success)?.body?.content?.sections?.flatMap { it.items }
            ?.distinctBy { it.code }?.map { Country(it.code, it.identifier, it.name) }
    }
}

/** The words of a page's text elements, as one text. */
internal fun List<ContentElement>.contentText(): String = joinToString(" ") {
    when (it) {
        is TextContent -> it.text
        is BoldContent -> it.text
        is LinkContent -> it.text
        else -> ""
    }
}
