/*
 * ProviderBase extension that resolves a ResultHolder through a Converter and exposes a
 * ValueWrapper.
 */
package unnamed;

public interface ValueSource2 extends ProviderBase {

    ResultHolder resolve(Converter converter);

    ValueWrapper getValue();
}
