package unnamed;

import com.ralrelio.zzfamily.model.pay.GetParentVerifyInfo;

/**
 * When invoked, starts order creation on the presenter held by parentCallback.
 */
public final class CreateOrderAction extends Lambda implements Action {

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
