/*
 * Composable that draws up to three plain label options from the dialog state: first header, then
 * extra, then toggle. Header and extra are drawn only when they are non-null. The toggle option is
 * always drawn and is the only one given a selected state. Each option passes through its label,
 * description and click handler, with every OptionItem variant as its possible values.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun SearchFiltersContent(
    state: DialogProps2,
) {
    state.headerOption?.let { reg ->
        SelectableOption(
            props = OptionItem.Props(
                content = OptionItem.Content.Label(reg.label),
                style = OptionItem.Style.Plain,
                possibleValues = OptionItem.Variant.values().toList(),
                description = reg.description,
            ),
            onClicked = reg.onClick
        )
    }
    state.extraOption?.let { company ->
        SelectableOption(
            props = OptionItem.Props(
                content = OptionItem.Content.Label(company.label),
                style = OptionItem.Style.Plain,
                possibleValues = OptionItem.Variant.values().toList(),
                description = company.description,
            ),
            onClicked = company.onClick
        )
    }
    // toggleOption is not nullable, so let only scopes the value and this row always renders.
    state.toggleOption.let { option ->
        SelectableOption(
            props = OptionItem.Props(
                content = OptionItem.Content.Label(option.label),
                style = OptionItem.Style.Plain,
                isSelected = option.isSelected,
                possibleValues = OptionItem.Variant.values().toList(),
                description = option.description,
            ),
            onClicked = option.onClick
        )
    }
}
