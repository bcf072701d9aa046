/*
 * Wraps a LongValueHolder as a SourceHandle and exposes it as dataSource.
 */
package unnamed

class DataSourceWrapper(val dataSource: LongValueHolder) :
    SourceHandle {
}
