/*
 * Pairs each forward converter with its inverse in a TwoWayConverterImpl, one pair per animated
 * value type. The two sides of a pair must use the same component order so that a round trip
 * restores the value. For example, Rect uses left, top, right, bottom on both sides.
 */
package unnamed

object VectorConverters {
    /**
     * Float and Int both take Number. The Int pair truncates on the way in and again on the way
     * out, so 2.7 comes back as 2.
     */
    val FloatToVector: TwoWayConverterImpl<Number, Vector1> =
        TwoWayConverterImpl(FloatToVectorConverter, VectorToFloatConverter)

    val IntToVector: TwoWayConverterImpl<Number, Vector1> =
        TwoWayConverterImpl(IntToVectorConverter, VectorToIntConverter)

    val DpToVector: TwoWayConverterImpl<Dp, Vector1> =
        TwoWayConverterImpl(DpToVectorConverter, VectorToDpConverter)

    val DpOffsetToVector: TwoWayConverterImpl<DpOffset, Vector2> =
        TwoWayConverterImpl(DpOffsetToVectorConverter, VectorToDpOffsetConverter)

    val TextUnitToVector: TwoWayConverterImpl<TextUnit, Vector2> =
        TwoWayConverterImpl(TextUnitToVectorConverter, VectorToTextUnitConverter)

    val IntSizeToVector: TwoWayConverterImpl<IntSize, Vector2> =
        TwoWayConverterImpl(IntSizeToVectorConverter, VectorToIntSizeConverter)

    val SizeToVector: TwoWayConverterImpl<Size, Vector2> =
        TwoWayConverterImpl(SizeToVectorConverter, VectorToSizeConverter)

    val OffsetToVector: TwoWayConverterImpl<Offset, Vector2> =
        TwoWayConverterImpl(OffsetToVectorConverter, VectorToOffsetConverter)

    val RectToVector: TwoWayConverterImpl<Rect, Vector4> =
        TwoWayConverterImpl(RectToVectorConverter, VectorToRectConverter)
}
