/*
 * Singleton one-argument success callback for the order-creation request in OppoPayHandler.pay; it
 * only checks that the CreateOppoOrder is non-null and does nothing with it, returning Unit from
 * invoke.
 */
package unnamed;

import com.ralrelio.zzfamily.model.pay.CreateOppoOrder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OppoOrderSuccess extends Lambda implements Function1 {
    public static final OppoOrderSuccess INSTANCE = new OppoOrderSuccess();

    public OppoOrderSuccess() {
        super(1);
    }

    public final void handle(CreateOppoOrder model) {
        Intrinsics.checkNotNullParameter(model, "model");
    }

    @Override
    public Object invoke(Object o) {
        // The cast throws ClassCastException if anything other than a CreateOppoOrder is passed.
        handle((CreateOppoOrder) o);
        return Unit.INSTANCE;
    }
}
