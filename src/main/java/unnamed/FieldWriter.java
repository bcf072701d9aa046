/*
 * Runnable that, when run, stores the captured value into the a field of the captured target,
 * leaving the assignment until whoever runs it.
 */
package unnamed;

public final class FieldWriter
  implements Runnable
{
  public final p6.a target;
  public final Object value;

  public FieldWriter(p6.a target, Object obj)
  {
    this.target = target;
    this.value = obj;
  }
  
  @Override
  public final void run()
  {
    this.target.a = this.value;
  }
}
