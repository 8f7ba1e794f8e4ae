/*
 * Limit callback for the parent-verification question dialog: when invoked with a string, it opens
 * a PayLimitDialog in that dialog's context. The message shown is the limit message from the
 * verification info captured at construction, the same info the question dialog was built from.
 */
package unnamed;

import android.content.Context;

import com.ralrelio.zzfamily.model.pay.GetParentVerifyInfo;
import com.ralrelio.zzfamily.ui.pay.PayLimitDialog;
import com.ralrelio.zzfamily.ui.pay.PayVerifyQuestionDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowPayLimitAction extends Lambda implements Function1 {

    public final PayVerifyQuestionDialog dialog;

    public final ParentVerifyCallback parentCallback;

    public final GetParentVerifyInfo info;

    public ShowPayLimitAction(PayVerifyQuestionDialog payVerifyQuestionDialog, ParentVerifyCallback parentCallback, GetParentVerifyInfo getParentVerifyInfo) {
        super(1);
        this.dialog = payVerifyQuestionDialog;
        this.parentCallback = parentCallback;
        this.info = getParentVerifyInfo;
    }

    @Override
    public Object invoke(Object obj) {
        showLimitDialog((String) obj);
        return Unit.INSTANCE;
    }

    public final void showLimitDialog(String str) {
        Intrinsics.checkParameterIsNotNull(str, "it");
        // Uses the question dialog's own context rather than the presenter's.
        Context context = dialog.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        PayLimitDialog payLimitDialog = new PayLimitDialog(context);
        payLimitDialog.setLimitMessage(info.getLimitMessage());
        payLimitDialog.show();
    }
}
