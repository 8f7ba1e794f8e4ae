/*
 * No-argument callback that starts order creation on the presenter reached through the
 * parent-verification callback. ParentVerifyCallback installs it as the question dialog's submit
 * action, so a submitted verification leads straight to createOrder.
 */
package unnamed;

import com.ralrelio.zzfamily.model.pay.GetParentVerifyInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateOrderAction extends Lambda implements Function0 {

    public final ParentVerifyCallback parentCallback;

    public CreateOrderAction(ParentVerifyCallback parentCallback, GetParentVerifyInfo getParentVerifyInfo) {
        super(0);
        this.parentCallback = parentCallback;
    }

    @Override
    public Object invoke() {
        createOrder();
        return Unit.INSTANCE;
    }

    public final void createOrder() {
        FamilyPayPresenter.createOrderStatic(parentCallback.presenter);
    }
}
