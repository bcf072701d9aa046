/*
 * Supplies a new StringJoiner on each get call, using the constructor's delimiter with an empty
 * prefix and suffix, so each caller gets its own joiner.
 */
package unnamed;

import java.util.StringJoiner;
import java.util.function.Supplier;

/**
 * Supplier for the String joiner
 */
public final class JoinerSupplier  implements Supplier 
{

    public final CharSequence delimiter;
    public final CharSequence prefix;
    public final CharSequence suffix;

    public JoinerSupplier(String string)
    {
        delimiter = string;
        prefix = "";
        suffix = "";
    }

    @Override
    public final Object get()
    {
        return new StringJoiner((CharSequence) delimiter, (CharSequence) prefix, (CharSequence) suffix);
    }
}
