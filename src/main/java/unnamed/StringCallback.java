/*
 * Single-method callback that receives one String result value.
 */
package unnamed;

public interface StringCallback{
    void onResult(String value);
}
