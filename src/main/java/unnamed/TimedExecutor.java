/*
 * Single-method callback that receives a string and a long value.
 */
package unnamed;

public interface TimedExecutor
{
    void exec(String str, long j);
}
