package unnamed

/**
 * Interface with one method that returns a SourceResult; BillingAddressFragmentNavigator passes
 * its country repository to fragments under this type.
 */
public interface DataSourceProvider {
    fun getSource(): SourceResult
}
