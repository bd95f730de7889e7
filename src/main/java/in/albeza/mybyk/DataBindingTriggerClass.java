/*
 * Declares an empty public class; its annotation suppresses unused-code warnings for it.
 */
package in.albeza.mybyk;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
