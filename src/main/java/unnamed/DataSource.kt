package unnamed

interface DataSource {
    val flow: SelectionFlow
    suspend fun fetchData(): FetchResult?
}
