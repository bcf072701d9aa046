/*
 * Builds filter groups from a vehicle list and keeps a filtered subset in step with the user's
 * selections. setVehicles replaces or extends the list, drops duplicates, optionally rebuilds
 * every group, then recomputes which items each group enables. refreshFilteredVehicles runs the
 * current groups through the filter helper over all vehicles, falling back to the full list when
 * nothing matches, then updates visible groups and item states. allVehicles, filteredVehicles,
 * groups and visibleGroups are mutable state shared by these methods, and the lists are handed out
 * directly. Within this class, vehiclesData is set at construction and afterwards only by
 * notifyVehicles.
 */
package unnamed

import com.syralor.handset.model.response.Vehicle

/**
 * showReviews false is what enables the rating and fuel groups, and showLocations gates the
 * location group. filtered picks the full or the filtered list in getDisplayedVehicles, and each
 * setVehicles call overwrites it.
 */
class VehicleFilterManager(
    private val experiments: ExperimentsProvider,
    private val showReviews: Boolean,
    private val showLocations: Boolean,
    private var filtered: Boolean,
    private val filterHelper: VehicleFilterHelper,
    initialVehicles: List<Vehicle>
) : FilterManager {
    /**
     * Deduplicated source list; setVehicles either clears it first or appends to it, and both
     * filter passes in this class run over it.
     */
    val allVehicles = ArrayList<Vehicle>()
    /**
     * Holds the last filter result or, right after setVehicles, the list passed in; while empty,
     * getDisplayedVehicles falls back to allVehicles.
     */
    private val filteredVehicles = ArrayList<Vehicle>()

    /**
     * Category-to-group map in display order; a rebuild in setVehicles replaces the map object
     * instead of refilling it.
     */
    private var groups = LinkedHashMap<VehicleSearchFilterCategory, ItemMap>()
    /**
     * Rebuilt in place by updateVisibleGroups, so getVisibleGroups returns the same map instance
     * every time.
     */
    private val visibleGroups = LinkedHashMap<VehicleSearchFilterCategory, ItemMap>()
    val vehiclesData: ValueHolder<ArrayList<Vehicle>> = ValueHolder()

    init {
        // Runs before setVehicles, so the holder is given allVehicles while it is still empty.
        vehiclesData.setData(allVehicles)
        // tutorialVisible true clears before adding and forWidgets true builds the groups, so a
        // new manager starts from exactly the initial vehicles.
        setVehicles(initialVehicles, filtered, tutorialVisible = true, forWidgets = true)
    }

    override fun resetGroup(category: VehicleSearchFilterCategory) {
        // An unknown category is ignored, but the refresh still runs.
        groups[category]?.reset()
        refreshFilteredVehicles()
    }

    override fun refreshFilteredVehicles() {
        filteredVehicles.clear()
        // Order matters: filteredVehicles was just cleared, so getDisplayedVehicles returns
        // allVehicles here and again in the fallback. The filter therefore runs over the full
        // list, and an empty result restores all vehicles rather than the previous subset.
        filterHelper.filterVehicles(getDisplayedVehicles(), groups)
            .also {
                filteredVehicles.addAll(it.ifEmpty { getDisplayedVehicles() })
            }

        updateVisibleGroups()
        updateGroupItems()
    }

    override fun getVisibleGroups(): LinkedHashMap<VehicleSearchFilterCategory, ItemMap> = visibleGroups

    /**
     * Publishes whichever list getDisplayedVehicles picks at this moment.
     */
    override fun notifyVehicles() {
        vehiclesData.setData(getDisplayedVehicles())
    }

    /**
     * Returns allVehicles when filtering is off or no subset is stored, for example after an empty
     * vehicle list, otherwise filteredVehicles; either way the caller gets the live list.
     */
    override fun getDisplayedVehicles(): ArrayList<Vehicle> =
        if (filteredVehicles.size == 0 || !filtered) allVehicles
        else filteredVehicles

    override fun clearSelections() {
        // Only groups in visibleGroups are reset; hidden groups keep their checked items and still
        // take part in the refresh.
        visibleGroups.values.forEach { it.reset() }
        refreshFilteredVehicles()
    }

    fun setItemChecked(category: VehicleSearchFilterCategory, itemToCheck: String, checked: Boolean) {
        // Does not refresh, so displayed vehicles and item states keep their old values until
        // refreshFilteredVehicles or another refreshing call runs; an unknown category is ignored.
        groups[category]?.setChecked(itemToCheck, checked)
    }

    /**
     * The index follows the display order set in setVehicles, and an index out of range throws
     * ArrayIndexOutOfBoundsException. The values are copied into a new array on every call.
     */
    override fun getGroup(i: Int) = if (groups.isEmpty()) null else groups.values.toTypedArray()[i]

    /**
     * Tells whether setting the option to its own checked state still leaves a vehicle whose
     * reduced categories contain the option's name. Example: options [A checked, B unchecked] and
     * filter B: B's entry is set to unchecked and all selections are applied to allVehicles. The
     * answer is true only if some result lists B. An empty options list counts as all checked and
     * returns true.
     */
    fun matchesFilters(filters: ArrayList<FilterOption>, filter: FilterOption): Boolean {
        // If all filters are enabled, no need to check
        if (filters.filter { it.checked }.size == filters.size) return true

        // Can this filter be applied?
        val mockFilters = LinkedHashMap(groups)
        val isChecked = filter.checked
        val filterGroup = filter.category
        val filterName = filter.name

        // The copy of groups is shallow, so the ItemMap changed on the next line is the live
        // group; its old state is read first so it can be put back after filtering.
        val previousChecked = mockFilters[filterGroup]?.get(filterName)?.checked
        mockFilters[filterGroup]?.setChecked(filterName, isChecked)

        // Apply all enabled filters to all vehicles along with the one to verify
        val filteredResults = filterHelper.filterVehicles(allVehicles, mockFilters)
        // Puts the live group back; when the option had no entry, previousChecked is null and
        // nothing is restored.
        if (previousChecked != null) {
            mockFilters[filterGroup]?.setChecked(filterName, previousChecked)
        }

        // Check if there's results with the mock filters
        val expectedToMatch = filteredResults.firstOrNull {
            // A vehicle counts only if its reducedCategories contain the option's name.
            it.reducedCategories.contains(filterName)
        }
        return expectedToMatch != null
    }

    /**
     * Resets every group's items, then enables and shows items from the displayed vehicles. Groups
     * that already have a checked item also take items from vehicles outside the filtered subset.
     */
    private fun updateGroupItems() {

        val groups = groups
        // This local shadows the field and holds the displayed list; the field itself is read
        // below through this.
        val filteredVehicles = getDisplayedVehicles()
        // Holds the vehicles the last pass left out; list contains is used for the lookup, so the
        // cost grows with the product of both list sizes.
        val sortedListSuppliers = ArrayList(
            allVehicles.filterNot {
                this.filteredVehicles.contains(it)
            }
        )

        for (group in groups.values) {

            group.resetItems()
            val category = group.category

            // Ratings are cumulative: a vehicle with rank 2 enables tags 2, 3 and 4, while a
            // missing review or a rank above 4 enables nothing.
            if (category == VehicleSearchFilterCategory.SUPPLIER_RATING) {
                for (vehicle in filteredVehicles) {
                    if (vehicle.getmPackage().getReview() != null && vehicle.getmPackage().getReview().getRatingsRankInt() <= 4) {
                        var i = vehicle.getmPackage().getReview().getRatingsRankInt()
                        while (i < 5) {
                            val ratingsRankInt = i.toString()

                            group.enableItem(ratingsRankInt)
                            group.showItem(ratingsRankInt)
                            i++
                        }
                    }
                }
            } else {

                // A group with any checked item widens its choices with excluded vehicles in the
                // first loop. It also narrows the tag branch of the second loop to items that are
                // themselves checked.
                val shouldNotFilter = group.hasCheckedItems()
                val tagHelper = filterHelper.tagHelper

                if (shouldNotFilter) {

                    // Car type tries every reduced category of the vehicle; other groups try the
                    // single tag from the tag helper, and the filter helper decides what may be
                    // added.
                    for (vehicle in sortedListSuppliers) {
                        if (category == VehicleSearchFilterCategory.CAR_TYPE) {
                            for (categoryValue in vehicle.reducedCategories) {
                                if (filterHelper.isValidValueToAdd(groups, vehicle, category, categoryValue)) {
                                    group.enableItem(categoryValue)
                                    group.showItem(categoryValue)
                                }
                            }
                        } else {
                            val value = tagHelper.getTag(vehicle, category)

                            if (filterHelper.isValidValueToAdd(groups, vehicle, category, value)) {
                                group.enableItem(value)
                                group.showItem(value)
                            }
                        }
                    }
                }

                // Car type still goes through isValidValueToAdd for displayed vehicles.
                // Specification is enabled straight from package fields, and other groups from the
                // tag.
                for (vehicle in filteredVehicles) {
                    if (category == VehicleSearchFilterCategory.CAR_TYPE) {
                        for (categoryValue in vehicle.reducedCategories) {
                            if (filterHelper.isValidValueToAdd(groups, vehicle, category, categoryValue)) {
                                group.enableItem(categoryValue)
                                group.showItem(categoryValue)
                            }
                        }
                    } else if (category == VehicleSearchFilterCategory.CAR_SPECIFICATION) {
                        // Only three fixed keys are enabled here: Air Conditioning, Manual and
                        // Automatic; any other transmission text enables nothing.
                        if (vehicle.getmPackage().ismAirConditioned()) {
                            group.enableItem("Air Conditioning")
                            group.showItem("Air Conditioning")
                        }
                        if ("Manual" == vehicle.getmPackage().getmTransmission()) {
                            group.enableItem("Manual")
                            group.showItem("Manual")
                        }
                        if ("Automatic" == vehicle.getmPackage().getmTransmission()) {
                            group.enableItem("Automatic")
                            group.showItem("Automatic")
                        }
                    } else {
                        val value = tagHelper.getTag(vehicle, category)

                        // The value must already be a key of the group, so tags not seen when the
                        // groups were built are skipped.
                        if (value != null && !StringEquality.isBlank(value) && group.containsKey(value)) {
                            // Example: Diesel is checked in the fuel group. A displayed diesel
                            // vehicle enables Diesel, while a displayed petrol vehicle leaves
                            // Petrol as the first loop set it.
                            if (shouldNotFilter) {
                                val item = group[value] as ItemEntry?

                                if (item != null) {
                                    if (item.checked) {
                                        group.enableItem(value)
                                        group.showItem(value)
                                    }
                                }
                            } else {
                                group.enableItem(value)
                                group.showItem(value)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps a group when it is car type with the experiment on, is the payment group, or is not
     * empty. Kept groups stay in the same order as in groups.
     */
    private fun updateVisibleGroups() {
        visibleGroups.clear()
        val values = groups.values
        values.forEach {
            if ((it.category == VehicleSearchFilterCategory.CAR_TYPE && experiments.isCarTypeFilterEnabled()) ||
                it.category == VehicleSearchFilterCategory.PAYMENT_CARDS || !it.isEmpty()
            ) {
                visibleGroups[it.category] = it
            }
        }
    }

    /**
     * tutorialVisible picks replace (true) or append (false), and forWidgets picks whether all
     * groups are rebuilt from the merged list. A null list throws NullPointerException at the !!
     * below.
     */
    fun setVehicles(
        vehicles: List<Vehicle>?,
        filtered: Boolean,
        tutorialVisible: Boolean,
        forWidgets: Boolean,
    ) {
        this.filtered = filtered
        if (tutorialVisible) allVehicles.clear()
        allVehicles.addAll(vehicles!!)
        // toMutableSet gives a LinkedHashSet, so duplicates by Vehicle.equals are dropped and
        // first-occurrence order is kept: [A, B, A] becomes [A, B].
        if (allVehicles.isNotEmpty()) {
            val toDistinct = allVehicles.toMutableSet()
            val noDuplicates = toDistinct.toList()
            allVehicles.clear()
            allVehicles.addAll(noDuplicates)
        }

        if (forWidgets) {
            // The old map is cleared and later replaced; group variables that stay null are left
            // out, so an empty vehicle list leaves groups empty.
            groups.clear()
            val map = LinkedHashMap<VehicleSearchFilterCategory, ItemMap>()
            var carTypeGroup: ItemMap? = null
            var supplierGroup: ItemMap? = null
            var ratingGroup: ItemMap? = null
            var fuelGroup: ItemMap? = null
            var specificationGroup: ItemMap? = null
            var locationGroup: ItemMap? = null
            var bagsGroup: ItemMap? = null
            var seatsGroup: ItemMap? = null
            var paymentGroup: ItemMap? = null

            for (vehicle in allVehicles) {
                val res = filterHelper.res
                if (carTypeGroup == null) {
                    carTypeGroup = ItemMap(VehicleSearchFilterCategory.CAR_TYPE, res.carTypeTitle())
                }
                for (categoryValue in vehicle.reducedCategories) {
                    // A car type value is added only if it has text and is a key in the
                    // known-categories map.
                    if (FilterGroups.hasText(categoryValue) &&
                        (CarCategories.knownCategories.value as HashMap<*, *>).containsKey(categoryValue)
                    ) {
                        FilterGroups.addItem(carTypeGroup, categoryValue!!, res.carTypeLabel(categoryValue), null, 24)
                    }
                }

                val tagHelper = filterHelper.tagHelper
                val supplier = tagHelper.getTag(vehicle, VehicleSearchFilterCategory.SUPPLIER)
                // Supplier entries skip best-price and recommended packages. Each supplier tag is
                // added once and keeps the large image URL of the first vehicle seen with it.
                if (FilterGroups.hasText(supplier) && !vehicle.getmPackage().isBestPrice() &&
                    !vehicle.getmPackage().isRcRecommends()
                ) {
                    supplierGroup = FilterGroups.getOrCreateGroup(
                        supplierGroup,
                        VehicleSearchFilterCategory.SUPPLIER,
                        res.supplierTitle()
                    )
                    val supplierTag = supplier!!
                    val supplierLargeImgUrl = vehicle.getmPackage().getmSupplier().getSupplierLargeImgUrl()
                    if (!supplierGroup.containsKey(supplierTag)) {
                        supplierGroup.addEntry(
                            supplierTag,
                            ItemEntry(supplierTag, supplierTag, null, supplierLargeImgUrl, 28)
                        )
                    }
                }

                val reviewHelper = filterHelper.reviewHelper
                // Rating and fuel groups are built only while showReviews is false.
                if (!showReviews && vehicle.getmPackage().getReview() != null &&
                    vehicle.getmPackage().getReview().getRatingsRankInt() <= 4
                ) {
                    val ratingTitle = res.supplierRatingTitle()
                    if (ratingGroup == null) {
                        ratingGroup = ItemMap(VehicleSearchFilterCategory.SUPPLIER_RATING, ratingTitle)
                    }
                    var rank = vehicle.getmPackage().getReview().getRatingsRankInt()
                    while (rank < 5) {
                        val tag = rank.toString()
                        val ratingsText = RatingsUtils.getRatingsTextForRank(rank, reviewHelper.context)
                        // Rank 1 is labelled 9+ down to rank 4 labelled 6+; for example, rank 3
                        // adds tag 3 as 7+ and tag 4 as 6+.
                        val scoreLabel = when (rank) {
                            1 -> "9+"
                            2 -> "8+"
                            3 -> "7+"
                            4 -> "6+"
                            5 -> "5+"
                            else -> ""
                        }
                        if (!ratingGroup.containsKey(tag)) {
                            ratingGroup.addEntry(tag, ItemEntry(tag, ratingsText, scoreLabel, null, 28))
                        }
                        rank++
                    }
                }

                if (!showReviews) {
                    val fuelType = tagHelper.getTag(vehicle, VehicleSearchFilterCategory.FUEL_TYPE)
                    if (FilterGroups.hasText(fuelType)) {
                        fuelGroup = FilterGroups.getOrCreateGroup(
                            fuelGroup,
                            VehicleSearchFilterCategory.FUEL_TYPE,
                            res.fuelTypeTitle()
                        )
                        FilterGroups.addItem(fuelGroup, fuelType!!, TagHelper.tagLabel(res, fuelType), null, 24)
                    }
                }

                // The specification group is created for any vehicle, even when no vehicle has air
                // conditioning or a transmission.
                specificationGroup = FilterGroups.getOrCreateGroup(
                    specificationGroup,
                    VehicleSearchFilterCategory.CAR_SPECIFICATION,
                    res.carSpecificationTitle()
                )
                if (vehicle.getmPackage().ismAirConditioned()) {
                    val airConditioningTitle = res.airConditioningTitle()
                    val airConditioningSubtitle = res.airConditioningSubtitle()
                    if (!specificationGroup.containsKey("Air Conditioning")) {
                        specificationGroup.addEntry(
                            "Air Conditioning",
                            ItemEntry("Air Conditioning", airConditioningTitle, airConditioningSubtitle, null, 28)
                        )
                    }
                }
                val transmission = vehicle.getmPackage().getmTransmission()
                if (FilterGroups.hasText(transmission)) {
                    FilterGroups.addItem(
                        specificationGroup,
                        transmission!!,
                        TagHelper.tagLabel(res, transmission),
                        res.transmissionSubtitle(),
                        16
                    )
                }

                val rentalHelper = filterHelper.rentalHelper
                val location = tagHelper.getTag(vehicle, VehicleSearchFilterCategory.SUPPLIER_LOCATION)
                // Location items need showLocations and a location tag; their label comes from the
                // package's on-airport type and pay-local flag.
                if (showLocations && FilterGroups.hasText(location)) {
                    locationGroup = FilterGroups.getOrCreateGroup(
                        locationGroup,
                        VehicleSearchFilterCategory.SUPPLIER_LOCATION,
                        res.getLocation()
                    )
                    val locationTag = location!!
                    val plOnAirportType = vehicle.getmPackage().getPlOnAirportType()
                    val getmIsPayLocal = vehicle.getmPackage().getmIsPayLocal()
                    val onAirportType = RentalUtils.getOnAirportType(rentalHelper.context, plOnAirportType, getmIsPayLocal)
                    FilterGroups.addItem(locationGroup, locationTag, onAirportType, res.locationSubtitle(), 16)
                }

                val bags = tagHelper.getTag(vehicle, VehicleSearchFilterCategory.BAGS)
                val largeBags = vehicle.getmPackage().getmNumberLargeBags()
                val smallBags = vehicle.getmPackage().getmNumberSmallBags()
                // A bag count is present unless it is null, blank, the text null or 0. Example:
                // large 2 and small 0 give 2, a space and the large-bag label; if neither count is
                // present, the label is null.
                val hasLargeBags = largeBags != null && !StringEquality.isBlank(largeBags) &&
                    largeBags != "null" && largeBags != "0"
                val hasSmallBags = smallBags != null && !StringEquality.isBlank(smallBags) &&
                    smallBags != "null" && smallBags != "0"
                val bagsLabel: String? = if (hasLargeBags || hasSmallBags) {
                    val largeBagsLabel = if (hasLargeBags) largeBags + " " + res.largeBagsLabel() else ""
                    StringBuilder(largeBagsLabel)
                        .append(
                            if (hasSmallBags) {
                                StringBuilder()
                                    .append(if (!StringEquality.isBlank(largeBagsLabel)) ",  " else "")
                                    .append(' ')
                                    .append(smallBags)
                                    .append(' ')
                                    .append(res.smallBagsLabel())
                                    .toString()
                            } else {
                                ""
                            }
                        ).toString()
                } else {
                    null
                }
                // The bags item is keyed by the bags tag, while the label built above is only its
                // display text.
                if (FilterGroups.hasText(bags)) {
                    bagsGroup = FilterGroups.getOrCreateGroup(
                        bagsGroup,
                        VehicleSearchFilterCategory.BAGS,
                        res.bagsTitle()
                    )
                    FilterGroups.addItem(bagsGroup, bags!!, bagsLabel, null, 24)
                }

                val seats = tagHelper.getTag(vehicle, VehicleSearchFilterCategory.SEATS)
                if (FilterGroups.hasText(seats)) {
                    seatsGroup = FilterGroups.getOrCreateGroup(seatsGroup, VehicleSearchFilterCategory.SEATS, res.seatsTitle())
                    FilterGroups.addItem(seatsGroup, seats!!, seats + " " + res.seatsLabel(), null, 24)
                }

                // The payment group is created for any vehicle. Its tag is used as both key and
                // label, and the !! below throws NullPointerException if that tag is null.
                paymentGroup = FilterGroups.getOrCreateGroup(
                    paymentGroup,
                    VehicleSearchFilterCategory.PAYMENT_CARDS,
                    res.paymentCardsTitle()
                )
                val paymentCards = tagHelper.getTag(vehicle, VehicleSearchFilterCategory.PAYMENT_CARDS)
                FilterGroups.addItem(
                    paymentGroup,
                    paymentCards!!,
                    tagHelper.getTag(vehicle, VehicleSearchFilterCategory.PAYMENT_CARDS),
                    null,
                    24
                )
            }

            // Groups are added in display order
            fun putGroup(group: ItemMap?, sortable: Boolean) {
                if (group != null) {
                    map[group.category] = group
                    group.setSortable(sortable)
                }
            }

            // Order: car type, specification, supplier, location, rating, fuel, bags, seats, payment.
            // Null groups are skipped; only supplier, bags, seats and payment are marked sortable.
            putGroup(carTypeGroup, false)
            putGroup(specificationGroup, false)
            putGroup(supplierGroup, true)
            putGroup(locationGroup, false)
            putGroup(ratingGroup, false)
            putGroup(fuelGroup, false)
            putGroup(bagsGroup, true)
            putGroup(seatsGroup, true)
            putGroup(paymentGroup, true)

            groups = map
        }

        // The subset is reset to the list passed in, which is not the deduplicated or appended
        // allVehicles.
        filteredVehicles.clear()
        filteredVehicles.addAll(vehicles)

        // Item states are updated before visibility here, the reverse of the order in
        // refreshFilteredVehicles.
        updateGroupItems()
        updateVisibleGroups()
    }
}
