/*
 * Renders a currency selection screen with Jetpack Compose. CurrencyScreen collects the view
 * model's state and passes the load state and the selected currency down to CurrencyContent.
 * CurrencyContent shows a loading indicator, reports a failure through onDataError, or builds
 * CurrencyList from the loaded data. CurrencyList draws a header and a divider above a lazy list
 * that sends each entry to CurrencyItemRow or SectionHeader by its subtype. A row counts as
 * selected when its code matches, and a tap passes a new CurrencyItem up through
 * onCurrencySelected.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.syralor.components.R
import com.syralor.components.entities.currencies.CurrencyItem

/**
 * Individual row that shows a currency and allows to select it.
 *
 * @param item currency to show.
 * @param isLast flag that indicates if item is last to remove divider.
 * @param selectedCurrency selected currency.
 * @param onCurrencySelected callback to notify when currency is selected.
 */
@Composable
fun CurrencyItemRow(
    item: CurrencyUiItem.Currency,
    isLast: Boolean,
    selectedCurrency: CurrencyItem,
    onCurrencySelected: (CurrencyItem) -> Unit,
) {
    // Selection compares codes only, so an item with the selected code but a different name still
    // shows as selected.
    val selected = item.currencyItem.code == selectedCurrency.code

    // Selected rows draw both texts in the primary colour, the same colour as the check icon
    // below. Every other row uses the body colour.
    val dynamicTextColor = if (selected) {
        ComponentColors.primaryContent
    } else {
        ComponentColors.bodyContent
    }

    Column {
        // The whole row is the tap target. The callback gets a new CurrencyItem built from the
        // item's code and name, not the item object itself.
        Row(modifier = Modifier
            .fillMaxWidth()
            .clickable { onCurrencySelected(CurrencyItem(item.currencyItem.code, item.currencyItem.name)) }
            .padding(LocalComponentSpacing.current.itemPadding)
        ) {
            // The weights 0.2 and 0.8 share out the width left after the fixed spacer and any
            // check icon are measured. The code gets one fifth and the name four fifths.
            RegularText(
                modifier = Modifier.weight(0.2f),
                model = RegularTextModel(
                    item.currencyItem.code,
                    LocalComponentTypography.current.body,
                    dynamicTextColor
                )
            )
            Spacer(modifier = Modifier.width(LocalComponentSpacing.current.itemSpacing))

            RegularText(
                modifier = Modifier.weight(0.8f),
                model = RegularTextModel(
                    item.currencyItem.name,
                    LocalComponentTypography.current.body,
                    dynamicTextColor
                )
            )

            if (selected) {
                ComponentIcon(
                    Icons.Filled.Check,
                    stringResource(R.string.Components_List_Selecteditem),
                    color = ComponentColors.primaryContent
                )
            }
        }

        // The caller decides isLast, and only a row flagged as last is drawn without its bottom
        // divider.
        if (!isLast) {
            HorizontalDivider(color = ComponentColors.lowContent, thickness = 1)
        }
    }
}

@Composable
fun SectionHeader(item: CurrencyUiItem.Header) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(LocalComponentSpacing.current.itemPadding)
    ) {
        RegularText(
            model = RegularTextModel(
                item.title,
                LocalComponentTypography.current.body,
                ComponentColors.primaryContent
            )
        )
    }
}

@Composable
fun CurrencyContent(
    modifier: Modifier,
    currencyDataState: LoadState<CurrencyScreenState>,
    selectedCurrency: CurrencyItem,
    onCurrencySelected: (CurrencyItem) -> Unit,
    onDataError: () -> Unit,
) {
    when (currencyDataState) {
        // This callback is called directly during composition, so it runs again on any
        // recomposition while the state is still Error.
        LoadState.Error -> onDataError()

        is LoadState.Loaded -> {
            val content = currencyDataState.data
            CurrencyList(
                modifier = modifier,
                header = content.header,
                currencyUiItems = content.currencyList,
                selectedCurrency = selectedCurrency,
                onCurrencySelected = onCurrencySelected
            )
        }

        // Loading shows the indicator. Any other LoadState falls through to the else branch and
        // draws nothing.
        LoadState.Loading -> LoadingIndicator()

        else -> Unit
    }
}

@Composable
fun CurrencyList(
    modifier: Modifier,
    header: String,
    currencyUiItems: List<CurrencyUiItem>,
    selectedCurrency: CurrencyItem,
    onCurrencySelected: (CurrencyItem) -> Unit,
) {
    // The caller's modifier, which carries the scaffold's inner padding, is applied before the
    // screen padding, so the two paddings add up.
    Column(
        modifier
            .padding(LocalComponentSpacing.current.screenPadding)
            .fillMaxSize()
    ) {
        RegularText(
            model = RegularTextModel(
                header,
                LocalComponentTypography.current.header,
                ComponentColors.bodyContent
            )
        )
        HorizontalDivider(
            modifier = Modifier.padding(top = LocalComponentSpacing.current.screenPadding),
            color = ComponentColors.lowContent,
            thickness = 1
        )
        LazyColumn(Modifier.fillMaxSize()) {
            // isLast uses == against currencyUiItems.last(), so any item equal to the final entry
            // counts as last. When the final entry is a Header, every currency row keeps its
            // divider. last() runs only inside the item lambda, so an empty list never reaches it.
            items(currencyUiItems) { item ->
                when (item) {
                    is CurrencyUiItem.Currency -> CurrencyItemRow(
                        item = item,
                        isLast = item == currencyUiItems.last(),
                        selectedCurrency = selectedCurrency,
                        onCurrencySelected = onCurrencySelected
                    )

                    is CurrencyUiItem.Header -> SectionHeader(item)
                }
            }
        }
    }
}

@Composable
fun CurrencyScreen(
    viewModel: CurrencyViewModel,
    onFinishActivity: () -> Unit,
    onDataError: () -> Unit,
) {
    // collectAsState recomposes this screen each time the view model emits a new state.
    val state by viewModel.currenciesState.collectAsState()
    ComponentsTheme {
        ComponentsScaffold(
            topBar = {
                TopBar(
                    title = stringResource(R.string.Components_Reusablemodules_Currencyselector_Title),
                    onNavigateBack = onFinishActivity
                )
            },
            content = {
                CurrencyContent(
                    modifier = Modifier.padding(it),
                    currencyDataState = state.currencyDataState,
                    selectedCurrency = state.selectedCurrency,
                    onCurrencySelected = CurrencySelectedHandler(viewModel),
                    onDataError = onDataError
                )
            }
        )
    }

    // The flag is checked on every composition, so onFinishActivity runs each time the screen
    // recomposes while finishActivity stays true. The back arrow in the top bar calls the same
    // callback.
    if (state.finishActivity) {
        onFinishActivity()
    }
}
