package unnamed

/**
 * Paired converters between values and animation vectors; each pair must round-trip, and component
 * count picks the vector type.
 */
object VectorConverters {
    val FloatToVector: TwoWayConverter2<Number, Vector1> =
        TwoWayConverter2(FloatToVectorConverter, VectorToFloatConverter)

    /**
     * Converting back to int truncates toward zero: 2.7 yields 2.
     */
    val IntToVector: TwoWayConverter2<Number, Vector1> =
        TwoWayConverter2(IntToVectorConverter, VectorToIntConverter)

    val DpToVector: TwoWayConverter2<Dp, Vector1> =
        TwoWayConverter2(DpToVectorConverter, VectorToDpConverter)

    val DpOffsetToVector: TwoWayConverter2<DpOffset, Vector2> =
        TwoWayConverter2(DpOffsetToVectorConverter, VectorToDpOffsetConverter)

    val TextUnitToVector: TwoWayConverter2<TextUnit, Vector2> =
        TwoWayConverter2(TextUnitToVectorConverter, VectorToTextUnitConverter)

    val IntSizeToVector: TwoWayConverter2<IntSize, Vector2> =
        TwoWayConverter2(IntSizeToVectorConverter, VectorToIntSizeConverter)

    val SizeToVector: TwoWayConverter2<Size, Vector2> =
        TwoWayConverter2(SizeToVectorConverter, VectorToSizeConverter)

    val OffsetToVector: TwoWayConverter2<Offset, Vector2> =
        TwoWayConverter2(OffsetToVectorConverter, VectorToOffsetConverter)

    /**
     * Rect uses four components in the order left, top, right, bottom.
     */
    val RectToVector: TwoWayConverter2<Rect, Vector4> =
        TwoWayConverter2(RectToVectorConverter, VectorToRectConverter)
}
