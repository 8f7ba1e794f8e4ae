/*
 * Holds one shared Label constant named RESUME_TOKEN.
 */
package unnamed;

public final class ResumeToken {
    public static final Label resumeToken = new Label("RESUME_TOKEN");
}
