/*
 * Interface that exposes a provider's configuration and style objects.
 */
package unnamed

public interface ConfigProvider {

    public fun getConfig(): ProviderConfig

    public fun getStyle(): ProviderStyle
}
