/*
 * A single callback that receives a ResultInfo and an untyped reason.
 */
package unnamed;

public interface ResultCallback {
    void onResult(ResultInfo result, Object reason);
}
