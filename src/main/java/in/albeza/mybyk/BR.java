/*
 * Holds one public int constant, _all, equal to zero, and nothing else.
 */
package in.albeza.mybyk;

public class BR {
  public static final int _all = 0;
}
