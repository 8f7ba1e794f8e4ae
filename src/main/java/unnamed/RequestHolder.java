/*
 * Plain holder for a request's tag and its enabled flag.
 */
package unnamed;

public class RequestHolder {

    public String tag;
    public boolean enabled;

    public RequestSpec build() {
        throw null;
    }
}
