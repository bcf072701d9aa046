/*
 * Builds a CursorAnchorInfo for a text field from state that callers store in the fields, then
 * sends it to the text input session. Before an update on an active session, callers must set
 * selection, layout, offsetMapping, visibleRect and clipBounds, plus the flags that choose which
 * sections to include. One call works out the screen matrix, then adds the selection and insertion
 * marker, the bounds of the composing characters, the editor bounds and the visible lines, then
 * builds and submits the result. The builder, the value array and the Matrix are kept in fields
 * and reused on every call.
 */
package unnamed

import android.graphics.Matrix
import android.os.Build
import android.view.inputmethod.CursorAnchorInfo

/** Builds [CursorAnchorInfo] for a text field and passes it to the text input session */
class CursorAnchorInfoUpdater(
    val layoutCoordinates: LayoutCoordinates,
    textInputSession: TextInputSessionImpl
) {
    var hasSelectionChanged = false
    /**
     * Cleared only after a submit. The early return for an inactive session leaves it as it was.
     */
    var updatePending = false
    /**
     * These flags choose the optional sections: insertion marker, composing-text bounds, editor
     * bounds (API 33 and up only) and visible lines (API 34 and up only).
     */
    var showInsertionMarker = false
    var showComposingText = false
    var includeEditorBounds = false
    var includeTextLayoutInfo = false

    /**
     * Each of these is read with !!, so leaving one null throws NullPointerException once the
     * session is active.
     */
    var selection: TextFieldValue? = null
    var layout: TextLayoutResult? = null
    var offsetMapping: OffsetMapping? = null
    var visibleRect: Rect? = null
    var clipBounds: Rect? = null
    val textInputSession: TextInputSession = textInputSession
    var matrixCallback: Transform<Matrix4, Unit> = MatrixCallbacks.NoOp

    /**
     * Reused scratch objects. Nothing is allocated for them per update, apart from the per-call
     * bounds array.
     */
    val anchorInfoBuilder = CursorAnchorInfo.Builder()
    val matrixValues: FloatArray = Matrix4.createValues()
    val matrix = Matrix()

    fun updateCursorAnchorInfo() {
        val currentTextInputSession = textInputSession
        // With no active session, nothing is computed or sent.
        if (!currentTextInputSession.isActive()) return

        // update geometric props
        matrixCallback.invoke(Matrix4(matrixValues))
        // matrixValues first passes through matrixCallback, through a Matrix4 built from it, and
        // then through transformToScreen. Only after both steps is it copied into matrix, which
        // setMatrix reads below.
        layoutCoordinates.transformToScreen(matrixValues)
        matrix.setMatrixValues(matrixValues)

        // update local props
        val textFieldValue = selection!!
        val offsetMap = offsetMapping!!
        val textLayout = layout!!
        val innerTextFieldBounds = visibleRect!!
        val decoratorBounds = clipBounds!!
        val shouldShowInsertionMarker = showInsertionMarker
        val shouldShowComposingText = showComposingText
        val shouldIncludeEditorBounds = includeEditorBounds
        val shouldIncludeTextLayoutInfo = includeTextLayoutInfo

        // build
        val info = anchorInfoBuilder.apply {
            // The builder is reused, so reset drops whatever the previous build set.
            reset()
            setMatrix(matrix)
            val range = textFieldValue.selection
            val selectionStart = range.start
            val selectionEnd = range.end

            // position and flags for insertion marker or cursor
            setSelectionRange(selectionStart, selectionEnd)
            // A negative selection start skips the marker, though the selection range is still
            // set.
            if (shouldShowInsertionMarker && selectionStart >= 0) {
                val offset = offsetMap.originalToTransformed(selectionStart)
                val cursorRect = textLayout.getCursorRect(offset)
                val textWidth = textLayout.size.width.toFloat()
                // The cursor x is clamped to the text width. For example, a left edge of -2 on a
                // layout 100 wide gives 0, and 130 gives 100.
                val horizontalPosition = cursorRect.left.coerceIn(0f, textWidth)

                val isTopVisible =
                    innerTextFieldBounds.containsInclusive(horizontalPosition, cursorRect.top)

                val isBottomVisible =
                    innerTextFieldBounds.containsInclusive(horizontalPosition, cursorRect.bottom)

                val isRtlCharAtCursor =
                    textLayout.getBidiRunDirection(offset) == ResolvedTextDirection.Rtl

                // Both ends visible gives only VISIBLE. One end visible gives VISIBLE and
                // INVISIBLE. Neither end visible gives only INVISIBLE. RTL is added on top of any
                // of these.
                var characterBoxFlags = if (isTopVisible || isBottomVisible) {
                    CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
                } else {
                    0
                }
                if (!isTopVisible || !isBottomVisible) {
                    characterBoxFlags = characterBoxFlags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
                }
                if (isRtlCharAtCursor) {
                    characterBoxFlags = characterBoxFlags or CursorAnchorInfo.FLAG_IS_RTL
                }

                setInsertionMarkerLocation(
                    horizontalPosition,
                    cursorRect.top,
                    cursorRect.bottom,
                    cursorRect.bottom,
                    characterBoxFlags
                )
            }

            // character bounds for composing text
            if (shouldShowComposingText) {
                val composition = textFieldValue.composition
                val composeStart = composition?.start ?: -1
                val composeEnd = composition?.end ?: -1
                // A null composition maps to -1..-1 and is skipped, as is an empty one such as
                // 4..4.
                if (composeStart >= 0 && composeStart < composeEnd) {
                    setComposingText(
                        composeStart,
                        textFieldValue.annotatedString.text.subSequence(composeStart, composeEnd)
                    )

                    val startOffset = offsetMap.originalToTransformed(composeStart)
                    val endOffset = offsetMap.originalToTransformed(composeEnd)

                    // (left, top, right, bottom) for each transformed character
                    val characterBounds = FloatArray((endOffset - startOffset) * 4)
                    // characterBounds holds four floats per transformed character. For example, a
                    // composing range that maps to 3..6 gives 12 floats.
                    val transformedRange = TextRange(startOffset, endOffset)
                    val multiParagraph = textLayout.multiParagraph
                    multiParagraph.checkStartIndex(transformedRange.start)
                    multiParagraph.checkEndIndex(transformedRange.end)
                    val arrayIndex = IntHolder()
                    arrayIndex.value = 0
                    val lastBaseline = FloatHolder()
                    // Hands the paragraphs covering transformedRange to CharacterBoundsCallback.
                    // The callback receives characterBounds, an arrayIndex that starts at 0 and
                    // lastBaseline, and these same objects serve every paragraph. The loop below
                    // reads characterBounds only after this call.
                    CommonUtils.findParagraphsByRange(
                        multiParagraph.paragraphInfoList,
                        transformedRange,
                        CharacterBoundsCallback(transformedRange, characterBounds, arrayIndex, lastBaseline)
                    )

                    // calculate the flags of the characters
                    for (index in composeStart until composeEnd) {
                        // Bounds and direction are looked up by the transformed offset, but
                        // addCharacterBounds receives the original index.
                        val transformedChar = offsetMap.originalToTransformed(index)
                        // For example, with startOffset 3, a character that maps to 5 reads slots
                        // 8 to 11.
                        val boundsIndex = (transformedChar - startOffset) * 4
                        val left = characterBounds[boundsIndex]
                        val top = characterBounds[boundsIndex + 1]
                        val right = characterBounds[boundsIndex + 2]
                        val bottom = characterBounds[boundsIndex + 3]

                        // Visible only when the box overlaps the bounds with positive area. A box
                        // that just touches an edge gets no VISIBLE flag.
                        var charBoundsFlags = if (
                            !(innerTextFieldBounds.right <= left) &&
                            !(right <= innerTextFieldBounds.left) &&
                            !(innerTextFieldBounds.bottom <= top) &&
                            !(bottom <= innerTextFieldBounds.top)
                        ) {
                            CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
                        } else {
                            0
                        }
                        // The box counts as partly hidden when its top-left or bottom-right corner
                        // falls outside the bounds, edges included.
                        if (!innerTextFieldBounds.containsInclusive(left, top) ||
                            !innerTextFieldBounds.containsInclusive(right, bottom)
                        ) {
                            charBoundsFlags = charBoundsFlags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
                        }
                        if (textLayout.getBidiRunDirection(transformedChar) == ResolvedTextDirection.Rtl) {
                            charBoundsFlags = charBoundsFlags or CursorAnchorInfo.FLAG_IS_RTL
                        }

                        // add the bound
                        addCharacterBounds(
                            index,
                            left,
                            top,
                            right,
                            bottom,
                            charBoundsFlags
                        )
                    }
                }
            }

            // Both the API level and the flag must hold. Below API 33 the editor bounds are left
            // out even when the flag asks for them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                shouldIncludeEditorBounds
            ) {
                EditorBoundsHelper.setEditorBounds(this, decoratorBounds)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                shouldIncludeTextLayoutInfo
            ) {
                CursorAnchorHelper.addVisibleLines(this, textLayout, innerTextFieldBounds)
            }
        }.build()

        // submit
        currentTextInputSession.updateCursorAnchorInfo(info)
        // Reached only after the info has been sent.
        updatePending = false
    }
}
