package unnamed;

import com.ralrelio.zzfamily.model.pay.CreateOppoOrder;

public final class OppoOrderSuccess extends kx1 implements nw1 {
    public static final OppoOrderSuccess INSTANCE = new OppoOrderSuccess();

    public OppoOrderSuccess() {
        super(1);
    }

    public final void handle(CreateOppoOrder model) {
        jx1.b(model, "model");
    }

    @Override
    public Object invoke(Object o) {
        handle((CreateOppoOrder) o);
        return xs1.a;
    }
}
