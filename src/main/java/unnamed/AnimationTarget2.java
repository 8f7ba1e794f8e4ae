/*
 * Combines d2 and p0 into one type without adding members.
 */
package unnamed;

public interface AnimationTarget2 extends d2, p0 {
}
