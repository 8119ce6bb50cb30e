/*
 * Wraps one private int with a getter only; it starts at 0.
 */
package unnamed;

public class ValueHolder
{
  private int value;
  
  public final int getValue()
  {
    return this.value;
  }
}
