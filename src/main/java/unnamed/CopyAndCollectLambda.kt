package unnamed

// Resolves the request again without its font family
fun LocalRecompositionUtcomposer(
    owner: CacheHolder,
): (FontRequest) -> Any? = { request ->
    owner.resolve(
        FontRequest(null, request.fontWeight, request.fontStyle, request.fontSynthesis, request.cacheKey)
    ).value
}
