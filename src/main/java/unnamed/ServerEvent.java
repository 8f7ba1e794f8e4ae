package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of an object registered with {@link NotifyHub} that receives the server's pushes
 * of this type (e.g. "battle.StartBattle", "Notify.PaymentOrder"); its one parameter is the
 * payload's model.
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ServerEvent {
    String type();
}
