/*
 * Receives the payment result from the QQ open-pay API and forwards it to CallbackDispatcher as
 * complete, cancel or error, then closes itself. onCreate and onNewIntent hand each incoming
 * intent to the API, which calls back onOpenResponse with the parsed response.
 */
package com.ralrelio.zzfamily.utils.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AppProvider;
import unnamed.CallbackDispatcher;
import unnamed.Logger;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class QQCallbackActivity extends Activity implements IOpenApiListener {
    public IOpenApi payApi;
    public static int requestCode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建PayApi
        payApi = OpenApiFactory.getInstance(this, AppProvider.INSTANCE.get() );
        //调用此方法，注册intent，并处理支付结果通知
        payApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the latest result delivered to
        // this already-running activity.
        setIntent(intent);

        payApi.handleIntent(intent,this);
    }

    @Override
    public void onOpenResponse(BaseResponse response) {
        String ret;
        // custom marks a finished payment and qq marks a cancellation; both start at zero, so any
        // other outcome falls through to the error branch.
        int custom = 0;
        int qq = 0;
        if(response == null){
            ret = "response is null.";
            CallbackDispatcher.INSTANCE.notifyError("支付回调无响应请重试");
        }else if(response instanceof PayResponse){
            PayResponse qqPayResponse = (PayResponse)response;
            ret = " apiName:" + qqPayResponse.apiName + " serialnumber:" + qqPayResponse.serialNumber + " isSucess:"
                    + qqPayResponse.isSuccess() + " retCode:" + qqPayResponse.retCode + " retMsg:" + qqPayResponse.retMsg;
            String tips = qqPayResponse.retMsg;
            // A pending success does not count as complete; if its retCode is anything other than
            // -1 it ends up reported as an error.
            if(qqPayResponse.isSuccess() && !qqPayResponse.isPending()){
                //支付成功
                ret = ret
                        + " transactionId:"
                        + qqPayResponse.transactionId
                        + " payTime:"
                        + qqPayResponse.payTime
                        + " callbackUrl:"
                        + qqPayResponse.callbackUrl
                        + " totalFee:"
                        + qqPayResponse.totalFee
                        + " spData:"
                        + qqPayResponse.spData;
                custom = 1;
            }

            if(qqPayResponse.retCode == -1){
                //返回码为-1时按取消处理
                qq = 1;
            }
        }else{
            ret = "response is not PayResponse.";
        }
        Logger.log("qq pay response message: " + ret);

        // Completion is checked first, so a response that is both a finished success and carries
        // retCode -1 is reported as complete, not cancelled.
        if(custom != 0) {
            CallbackDispatcher.INSTANCE.notifyComplete();
        } else if (qq != 0) {
            CallbackDispatcher.INSTANCE.notifyCancel();
        } else {
            CallbackDispatcher.INSTANCE.notifyError("支付失败");
        }

        // Finishing in every branch closes this activity once the result has been passed on.
        finish();
    }
}
