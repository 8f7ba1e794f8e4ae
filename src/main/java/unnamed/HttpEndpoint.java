package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets the annotation be read reflectively from methods; path defaults to empty
 * and hasBody to false.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpEndpoint {
    /**
     * The request method, e.g. {@code GET} or {@code POST}.
     */
    String method();

    /**
     * A relative or absolute path, or full URL of the endpoint.
     */
    String path() default "";

    /**
     * Whether the request is allowed to have a body.
     */
    boolean hasBody() default false;
}
