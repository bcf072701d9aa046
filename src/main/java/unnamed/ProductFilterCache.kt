/*
 * Holds one sorter entry for each filter facet, all fixed at construction. The entries are keyed
 * by price, title, description, feature, location, date, quantity, type and status types.
 */
package unnamed

/**
 * ratingSorterArg shares the PriceKey type with priceSorter, and statusSorter maps to a single
 * FilterValue.Group.Value rather than to a list.
 */
open class ProductFilterCache(
    val config: FilterConfig,
    ratingSorterArg: SorterRegistry.Entry<PriceKey, List<FilterValue>>,
    val titleSorter: SorterRegistry.Entry<TitleKey, List<FilterValue>>,
    val descriptionSorter: SorterRegistry.Entry<DescriptionKey, List<FilterValue>>,
    val priceSorter: SorterRegistry.Entry<PriceKey, List<FilterValue>>,
    val featureSorter: SorterRegistry.Entry<FeatureKey, List<FilterValue>>,
    val extraSorter: SorterRegistry.Entry<FeatureKey, List<FilterValue>>,
    val insuranceSorter: SorterRegistry.Entry<FeatureKey, List<FilterValue>>,
    val locationSorter: SorterRegistry.Entry<LocationKey, List<FilterValue>>,
    val statusSorter: SorterRegistry.Entry<FeatureKey, FilterValue.Group.Value>,
    val dateSorter: SorterRegistry.Entry<DateKey, List<FilterValue>>,
    val quantitySorter: SorterRegistry.Entry<QuantityKey, List<FilterValue>>,
    val typeSorter: SorterRegistry.Entry<TypeKey, List<FilterValue>>,
) {
    /**
     * Apart from ratingSorter, these sorters start null and, being val, stay null in this class.
     */
    val ratingSorter: SorterRegistry.Entry<PriceKey, List<FilterValue>>? = ratingSorterArg
    val fuelSorter: SorterRegistry.Entry<FeatureKey, List<FilterValue>>? = null
    val transmissionSorter: SorterRegistry.Entry<FeatureKey, List<FilterValue>>? = null
    val ageSorter: SorterRegistry.Entry<FeatureKey, List<FilterValue>>? = null
}
