/*
 * Success handler for the parent-verification request made by
 * FamilyPayPresenter.checkParentVerify. It picks one of three outcomes. When no verification is
 * needed, it creates the order at once. When verification is needed and isLimit is set, it shows a
 * limit dialog. Otherwise it shows a question dialog whose submit creates the order and whose
 * limit callback opens a limit dialog.
 */
package unnamed;

import com.ralrelio.zzfamily.base.BaseDialog;
import com.ralrelio.zzfamily.model.pay.GetParentVerifyInfo;
import com.ralrelio.zzfamily.ui.pay.PayLimitDialog;
import com.ralrelio.zzfamily.ui.pay.PayVerifyQuestionDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParentVerifyCallback extends Lambda implements Function1 {

    public final FamilyPayPresenter presenter;

    @Override
    public Object invoke(Object o) {
        onVerifyInfo((GetParentVerifyInfo) o);
        return Unit.INSTANCE;
    }

    public ParentVerifyCallback(FamilyPayPresenter familyPayPresenter) {
        super(1);
        this.presenter = familyPayPresenter;
    }

    public final void onVerifyInfo(GetParentVerifyInfo getParentVerifyInfo) {
        BaseDialog payLimitDialog;
        Intrinsics.checkParameterIsNotNull(getParentVerifyInfo, "getParentVerifyInfo");
        // needVerify is checked first, so isLimit has no effect when no verification is needed.
        if (!getParentVerifyInfo.getNeedVerify()) {
            FamilyPayPresenter.createOrderStatic(presenter);
            return;
        }
        if (getParentVerifyInfo.isLimit()) {
            PayLimitDialog payLimitDialog2 = new PayLimitDialog(presenter.getContext());
            payLimitDialog2.setLimitMessage(getParentVerifyInfo.getLimitMessage());
            payLimitDialog = payLimitDialog2;
        } else {
            PayVerifyQuestionDialog dialog = new PayVerifyQuestionDialog(presenter.getContext());
            dialog.setParentVerifyInfo(getParentVerifyInfo);
            dialog.setShopType(FamilyPayPresenter.getPayModel(presenter).getShopType());
            // Both actions hold this callback and reach the presenter through its presenter field.
            dialog.setSubmitCallBack(new CreateOrderAction(this, getParentVerifyInfo));
            dialog.setLimitCallBack(new ShowPayLimitAction(dialog, this, getParentVerifyInfo));
            payLimitDialog = dialog;
        }
        payLimitDialog.show();
    }
}
