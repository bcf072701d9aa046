/*
 * A covariant interface whose companion holds a shared os3 built from fp1.a.
 */
package unnamed

public interface ModelHolder<out T>
{
    public companion object {
        public val DEFAULT_PROVIDER: os3<*> = os3(fp1.a)
    }
}
