package unnamed

/**
 * Resolves the start and end handles of this input into a [TextSelection].
 */
internal fun SelectionLayoutInput.createLayout(lookup: OffsetLookup): TextSelection {
    val rawTextSelection = selectionInput
    // A crossed selection swaps which half of each packed word boundary each handle takes.
    val crossed = rawTextSelection.crossStatus == ResolvedDirection.CROSSED
    return TextSelection(
            start = resolveHandle(rawTextSelection, crossed, true, this.startSlot, lookup),
            end = resolveHandle(rawTextSelection, crossed, false, this.endSlot, lookup),
            handlesCrossed = crossed
        )
}

/**
 * Works out the anchor of the handle being dragged from its new raw offset and its previous [anchor].
 */
internal fun adjustHandle(
    input: SelectionLayoutInput,
    selectable: SelectableLayout,
    anchor: AnchorInfo
): AnchorInfo {
    val isStart = input.isStartHandle
    val newRawOffset = if (isStart) selectable.rawStartOffset else selectable.rawEndOffset
    val handleSlot = if (isStart) input.startSlot else input.endSlot
    return if (handleSlot != selectable.slot) {
        // The handle is not in this selectable's slot, so use its raw offset.
        selectable.anchorForOffset(newRawOffset)
    } else {
        // Unsynchronised lazies: the line lookup and word snap run at most once, and only on
        // branches that need them.
        val currentLine = lazy(LazyThreadSafetyMode.NONE) {
            selectable.layoutResult.getLineForOffset(newRawOffset)
        }
        val otherRawOffset = if (isStart) selectable.rawEndOffset else selectable.rawStartOffset
        val snappedAnchor = lazy(LazyThreadSafetyMode.NONE) {
            anchorOnWordBoundary(selectable, newRawOffset, otherRawOffset, input, currentLine)
        }
        // Moving into a different selectable always snaps to a word boundary.
        if (selectable.selectableId != anchor.selectableId) {
            snappedAnchor.value
        } else {
            val previousIndex = selectable.previousRawOffset
            if (newRawOffset == previousIndex) {
                // The raw offset has not moved, so the anchor stays.
                anchor
            } else {
                // Changing line snaps to a word boundary; with no previous raw offset (-1) the line
                // counts as unchanged, and the growing check below decides.
                val previousLine = if (previousIndex == -1) currentLine.value else selectable.layoutResult.getLineForOffset(previousIndex)
                if (currentLine.value != previousLine) {
                    snappedAnchor.value
                } else {
                    val previousOffset = anchor.offset
                    val wordBoundary = selectable.layoutResult.getWordBoundary(previousOffset)
                    // True when there is no previous offset or the handle moves outward, growing
                    // the selection; uncrossed start moving left or end moving right counts as
                    // growing.
                    if (previousIndex == -1 ||
                        newRawOffset != previousIndex &&
                        (if (isStart xor (selectable.crossStatus == ResolvedDirection.CROSSED)) {
                            newRawOffset < previousIndex
                        } else {
                            newRawOffset > previousIndex
                        })
                    ) {
                        // Start and end of the word range are packed into the high and low 32 bits.
                        if (previousOffset != (wordBoundary shr 32).toInt() &&
                            previousOffset != (wordBoundary and 0xffffffffL).toInt()
                        ) {
                            // The previous anchor sat inside a word, not on its edge, so the
                            // handle keeps following the raw offset instead of jumping.
                            selectable.anchorForOffset(newRawOffset)
                        } else {
                            snappedAnchor.value
                        }
                    } else {
                        // Shrinking the selection follows the raw offset exactly.
                        selectable.anchorForOffset(newRawOffset)
                    }
                }
            }
        }
    }
}

/**
 * Resolves the anchor of one handle within [selectable].
 */
internal fun resolveHandle(
    selectable: SelectableLayout,
    crossed: Boolean,
    isStartHandle: Boolean,
    slot: Int,
    lookup: OffsetLookup
): AnchorInfo {
    val rawOffset = if (isStartHandle) selectable.rawStartOffset else selectable.rawEndOffset
    return when {
        // The handle is not in this selectable's slot, so use its raw offset.
        slot != selectable.slot -> selectable.anchorForOffset(rawOffset)
        else -> {
            val resolved = lookup.getBoundary(selectable, rawOffset)
            // Start and end are packed into the high and low 32 bits.
            selectable.anchorForOffset(
                (if ((crossed) xor isStartHandle) resolved shr 32 else resolved and 0xffffffffL).toInt()
            )
        }
    }
}

/**
 * Returns an [AnchorInfo] for [offset] within [selectable], keeping the selectable id of [anchor].
 */
internal fun createHandleAnchor(
    anchor: AnchorInfo,
    selectable: SelectableLayout,
    offset: Int
): AnchorInfo {
    // Direction is read at the new offset so the anchor follows the bidi run there.
    val dir = selectable.layoutResult.getBidiRunDirection(offset)
    return AnchorInfo(
            dir, offset, anchor.selectableId
        )
}

/**
 * A method that takes the result of a raw user-based selection and extends it to encompass the
 * nearest word boundaries in the direction of travel.
 */
internal fun TextSelection?.expandToWord(input: SelectionLayoutInput): TextSelection? {
    val prev: TextSelection? =
        this
    val selectable: SelectableLayout = input.selectionInput
    if (prev != null) {
        val prevStart = prev.start
        val prevEnd = prev.end
        // Within one selectable a non-empty range is returned untouched; only a collapsed one is
        // expanded.
        if (prevStart.selectableId == prevEnd.selectableId) {
            if (prevStart.offset != prevEnd.offset) {
                return prev
            }
        } else {
            val handlesCrossed = prev.handlesCrossed
            // Across selectables, anything other than the full span from 0 to the text length is
            // returned as is.
            if ((if (handlesCrossed) prevStart else prevEnd).offset != 0) {
                return prev
            }
            if (selectable.layoutResult.layoutInput.text.text.length !=
                (if (handlesCrossed) prevEnd else prevStart).offset
            ) {
                return prev
            }
            var coversWholeText = true
            val clearCoverage = { coversWholeText = false }
            if (!coversWholeText) {
                return prev
            }
        }
    }
    val length = selectable.layoutResult.layoutInput.text.text.length
    val previousSelection = input.previousSelection
    // Needs a previous selection and non-empty text to expand against.
    if (previousSelection != null && length != 0) {
        val len = selectable.layoutResult.layoutInput.text.text.length
        val crossed = previousSelection != null && previousSelection.handlesCrossed
        val isStart = input.isStartHandle
        // With no current selection, the previous one is expanded.
        val selection = prev ?: previousSelection
        return when (val offset = if (isStart) selectable.rawStartOffset else selectable.rawEndOffset) {
            // At offset 0 and at the text length the crossed flag comes from which handle moved,
            // not from the previous selection.
            0 -> {
                val pref: Int = TextBreakIterator.followingBreak(0, selectable.layoutResult.layoutInput.text.text)
                if (isStart) selection.copy(
                        start = createHandleAnchor(
                            selection.start,
                            selectable,
                            pref
                        ), handlesCrossed = true
                    )
                else {
                    selection.copy(end = createHandleAnchor(selection.end, selectable, pref), handlesCrossed = false)
                }
            }
            len -> {
                val pref: Int = TextBreakIterator.precedingBreak(len, selectable.layoutResult.layoutInput.text.text)
                if (isStart) selection.copy(
                        start = createHandleAnchor(
                            selection.start,
                            selectable,
                            pref
                        ), handlesCrossed = false
                    )
                else {
                    selection.copy(end = createHandleAnchor(selection.end, selectable, pref), handlesCrossed = true)
                }
            }
            else -> {
                val pref: Int
                // Uncrossed start and crossed end move to the following break; the other two move
                // to the preceding break.
                if (crossed xor isStart) pref = TextBreakIterator.followingBreak(offset, selectable.layoutResult.layoutInput.text.text)
                else
                    pref = TextBreakIterator.precedingBreak(offset, selectable.layoutResult.layoutInput.text.text)
                if (isStart) selection.copy(
                        start = createHandleAnchor(
                            selection.start,
                            selectable,
                            pref
                        ), handlesCrossed = crossed
                    )
                else {
                    selection.copy(end = createHandleAnchor(selection.end, selectable, pref), handlesCrossed = crossed)
                }
            }
        }
    }
    return prev
}
