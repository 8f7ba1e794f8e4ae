/*
 * Watches the result of one text send and updates the shown outgoing message in place. A final
 * status sets its sent status and, on success, its id. It then detaches from the result source and
 * re-emits the mediator's value so observers redraw.
 */
package com.ralrelio.zzfamily.view.chat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import unnamed.DpMessage;
import unnamed.ResultWrapper;

/**
 * 发送消息结果的观察者，更新消息的发送状态
 */
public final class DpSendObserver implements Observer<ResultWrapper<DpMessage>> {

    public final DpMessage message;

    public final MediatorLiveData mediator;

    public final LiveData source;

    public DpSendObserver(DpMessage dpMessage, MediatorLiveData mediatorLiveData, LiveData liveData) {

        this.message = dpMessage;
        this.mediator = mediatorLiveData;
        this.source = liveData;
    }

    @Override
    public final void onChanged(ResultWrapper<DpMessage> resultWrapper) {

        switch (resultWrapper.getStatus()) {
            // On error the status becomes 2 and the id is left unchanged.
            case ERROR:
                message.setSentStatus(2);
                break;
            case SUCCESS:
                this.message.setSentStatus(0);

                DpMessage dpMessage = this.message;

                DpMessage dpMessage2 = resultWrapper.getData();
                String string = dpMessage2 == null ? null : dpMessage2.getId();
                // A success with no message or no id stores "" rather than null.
                if (string == null) {
                    string = "";
                }
                dpMessage.setId(string);
                break;
            // Any other status returns early and keeps the source attached until a final one
            // arrives.
            default:
                return;

        }

        // The value is the same ChatDpMessage changed in place, so setting it again is what
        // notifies observers.
        mediator.removeSource(source);
        //触发结果
        mediator.setValue(mediator.getValue());

    }

}
