/*
 * Two methods, each taking source and target strings and returning an int.
 */
package unnamed;

public interface StringMatcher {

    int d(String source, String target);

    int i(String source, String target);
}
