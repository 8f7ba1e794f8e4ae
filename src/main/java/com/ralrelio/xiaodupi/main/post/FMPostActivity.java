/*
 * Records a short voice clip while the user holds a record area, lets them replay it, and uploads
 * it as a multipart form after a confirm dialog. initViews builds the recorder, binds the
 * listeners and fetches the publication rules. The recorder's finish callback fills recordFile,
 * which playback and submitRecording both read. Two RxJava timers run on the main thread: a
 * one-second countdown bounded by the user page's duration limits, and a 200 ms blink shown while
 * the clip plays. The record and post view groups swap between the two stages.
 */
package com.ralrelio.xiaodupi.main.post;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.base.BaseActivity;
import com.ralrelio.xiaodupi.model.event.SubmitZzrPublicationEvent;
import com.ralrelio.xiaodupi.model.httpResponseModel.ResponseInitZzrPublication;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton;
import com.ralrelio.xiaodupi.model.post.FMPostResponse;
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Action;
import unnamed.ApiRequest;
import unnamed.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.CommonParams;
import io.reactivex.functions.Consumer;
import unnamed.DialogItem;
import unnamed.DialogTextItem;
import unnamed.DrawableResources;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.IdResources;
import kotlin.jvm.internal.Intrinsics;
import unnamed.IntroDialog;
import unnamed.LayoutResources;
import unnamed.LoadingDialog;
import unnamed.Logger;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.collections.MapsKt;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import io.reactivex.Observable;
import io.reactivex.Observer;
import okhttp3.RequestBody;
import unnamed.ResultDialog;
import unnamed.SpeechUtils;
import unnamed.ToastHelper;
import kotlin.Unit;
import unnamed.GlobalUtils;
import unnamed.VoiceRecorder;

@Route(path = "/post/FMPost")
public
final class FMPostActivity extends BaseActivity {
    /**
     * Created in initViews before any listener is bound; the touch, click and permission paths all
     * call it, so it must exist before bindClickListeners runs.
     */
    public VoiceRecorder recorder;

    /**
     * Handle of the playback blink timer; disposing it through cancelBlink runs the reset action
     * set in startBlink.
     */
    public Disposable blinkDisposable;

    /**
     * Handle of the recording countdown, stored in onSubscribe; cancelTimer disposes it when the
     * finger lifts, which runs the length check in startCountdown.
     */
    public Disposable timerDisposable;

    /**
     * Created lazily by getView and keyed by view id.
     */
    public HashMap viewCache;

    /**
     * Set by the recorder's finish callback and cleared by restartRecording; null means there is
     * no clip to play or submit.
     */
    public File recordFile;

    /**
     * Null until the response to loadPublicationInfo arrives; the confirm button reads it to
     * decide whether submitting is allowed.
     */
    public ResponseInitZzrPublication publication;

    /**
     * Registered with the shared SpeechUtils player in bindClickListeners and removed in
     * onDestroy; it ties the label's blink to playback of the recorded clip.
     */
    public final SpeechUtils.VoicePlayerListener speechListener = new SpeechUtils.VoicePlayerListener() {

        @Override
        public void onPlayStart(final String url) {
            FMPostActivity.this.startBlink();
        }

        @Override
        public void onPlayEnd(final String url) {
            FMPostActivity.this.cancelBlink();
        }

        @Override
        public void onPlayError(final String error) {
            // An error ends the blink the same way a normal end does, so a failed playback also
            // resets the label.
            FMPostActivity.this.cancelBlink();
        }

        @Override
        public void onProgress(final float progress) {
        }

        @Override
        public void onPlayInfo(final String info, final String code) {
        }

        @Override
        public void onStateChanged(final int preState) {
        }

        @Override
        public void onPlayDetail(final String detail) {
        }
    };

    @Override
    public int getLayoutId() {
        return LayoutResources.activity_fm_post;
    }

    @Override
    public void initViews() {
        super.initViews();
        final TextView tvTitle = (TextView) this.getView(IdResources.tvTitle);
        Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
        tvTitle.setText("电台投稿");
        final Group gFMViews = (Group) this.getView(IdResources.gFMViews);
        Intrinsics.checkNotNullExpressionValue(gFMViews, "gFMViews");
        gFMViews.setVisibility(View.VISIBLE);
        // The finished file is only kept here; the post views are shown by the countdown handlers,
        // not by this callback.
        this.recorder = new VoiceRecorder(this, null, 2, null).setOnRecordFinished(new Function1<File, Unit>() {

            @Override
            public Unit invoke(final File it) {
                Intrinsics.checkNotNullParameter(it, "it");
                FMPostActivity.this.recordFile = it;
                return Unit.INSTANCE;
            }
        });
        // Listeners are bound after the recorder exists because bindClickListeners checks
        // permission through it.
        this.bindClickListeners();
        this.loadPublicationInfo();
    }

    /**
     * Switches from the record stage to the post stage, where the clip can be replayed, cancelled
     * or confirmed.
     */
    public final void showPostViews() {
        final Group gRecordViews = (Group) this.getView(IdResources.gRecordViews);
        Intrinsics.checkNotNullExpressionValue(gRecordViews, "gRecordViews");
        gRecordViews.setVisibility(View.GONE);
        final Group gPostViews = (Group) this.getView(IdResources.gPostViews);
        Intrinsics.checkNotNullExpressionValue(gPostViews, "gPostViews");
        gPostViews.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the record stage by dropping the current clip, stopping the recorder, resetting
     * the label to 0s and stopping any playback. Used by the cancel button and when a recording is
     * too short.
     */
    public final void restartRecording() {
        Object o = null;
        // Cleared first so that playback and submission see no clip from here on.
        this.recordFile = null;
        if (this.recorder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecorder");
        }
        else {
            o = this.recorder;
        }
        ((VoiceRecorder) o).stop();
        final Group gPostViews = (Group) this.getView(IdResources.gPostViews);
        Intrinsics.checkNotNullExpressionValue(gPostViews, "gPostViews");
        gPostViews.setVisibility(View.GONE);
        final Group gRecordViews = (Group) this.getView(IdResources.gRecordViews);
        Intrinsics.checkNotNullExpressionValue(gRecordViews, "gRecordViews");
        gRecordViews.setVisibility(View.VISIBLE);
        final TextView tvFMRecord = (TextView) this.getView(IdResources.tvFMRecord);
        Intrinsics.checkNotNullExpressionValue(tvFMRecord, "tvFMRecord");
        tvFMRecord.setText((CharSequence) "0s");
        this.stopSpeech();
    }

    /**
     * Uploads the clip as a multipart form under a loading dialog, with a voice part plus the
     * common request parameters. Does nothing when no clip exists.
     */
    public final void submitRecording() {
        final File recordFile = this.recordFile;
        if (recordFile == null) {
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        final StringBuilder append = new StringBuilder().append("==============> 录音文件:");
        final File recordFile2 = this.recordFile;
        Logger.log(append.append(recordFile2).toString());
        final StringBuilder append2 = new StringBuilder().append("==============> 录音文件是否存在:");
        final File recordFile3 = this.recordFile;
        if (recordFile3 == null) {
            Intrinsics.throwNpe();
        }
        Logger.log(append2.append(recordFile3.exists()).toString());
        // The file part is named voice and carries the file's own name as its filename.
        final MediaType parse = MediaType.parse("multipart/form-data");
        final File recordFile4 = this.recordFile;
        if (recordFile4 == null) {
            Intrinsics.throwNpe();
        }
        final RequestBody create = RequestBody.create(parse, recordFile4);
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        final File recordFile5 = this.recordFile;
        if (recordFile5 == null) {
            Intrinsics.throwNpe();
        }
        builder.addFormDataPart("voice", recordFile5.getName(), create);
        // A TreeMap, so the common parameters are appended in sorted key order; each value must be
        // non-null because toString is called on it.
        final Map<String, Object> params = new TreeMap<String, Object>();
        CommonParams.fill((Map)params);
        for (final Map.Entry<String, Object> entry : params.entrySet()) {
            builder.addFormDataPart((String)entry.getKey(), entry.getValue().toString());
        }
        final ApiRequest<FMPostResponse> call = ApiClient.getInstance().getService().submitZzrPublication(builder.build());
        // On success the local clip is deleted, the loading dialog is closed and a result dialog
        // is shown whose confirm finishes the activity. A button from the response, if present, is
        // broadcast on EventBus.
        call.onSuccess(new Function1<FMPostResponse, Unit>() {

            @Override
            public Unit invoke(final FMPostResponse it) {
                Intrinsics.checkNotNullParameter(it, "it");
                final File recordFile = FMPostActivity.this.recordFile;
                if (recordFile != null) {
                    recordFile.delete();
                }
                loadingDialog.dismiss();
                final ResultDialog resultDialog = new ResultDialog(FMPostActivity.this);
                resultDialog.setOnConfirmListener(new Function0<Unit>() {

                    @Override
                    public Unit invoke() {
                        FMPostActivity.this.finish();
                        return Unit.INSTANCE;
                    }
                });
                resultDialog.show();
                FMPostActivity.this.toast.show("投稿成功，录取会有通知哦");
                final PhotoCommonButton button = it.getButton();
                if (button != null) {
                    EventBus.getDefault().post(new SubmitZzrPublicationEvent(button));
                }
                return Unit.INSTANCE;
            }
        });
        call.setErrorCallback(new DismissOnErrorAction(loadingDialog));
        call.execute();
    }

    /**
     * Fetches whether and how the user may submit, sending an empty parameter map. The result only
     * lands in publication, so confirm is treated as not allowed until it arrives.
     */
    public final void loadPublicationInfo() {
        final ApiRequest<ResponseInitZzrPublication> call = ApiClient.getInstance().getService().initZzrPublication(
                MapsKt.mutableMapOf());
        call.onSuccess(new Function1<ResponseInitZzrPublication, Unit>() {

            @Override
            public Unit invoke(final ResponseInitZzrPublication it) {
                Intrinsics.checkNotNullParameter(it, "it");
                FMPostActivity.this.publication = it;
                return Unit.INSTANCE;
            }
        });
        call.execute();
    }

    /**
     * Wires all buttons and the record area, then stops any playback, registers the player
     * listener and asks the recorder for its permission check up front.
     */
    public final void bindClickListeners() {
        ((SoundButton) this.getView(IdResources.sbQuestionMark)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {

            @Override
            public final void onClick(final View view) {
                // The help dialog is ignored while the recorder reports busy.
                if (FMPostActivity.this.recorder.isBusy()) {
                    return;
                }
                new IntroDialog(FMPostActivity.this, "zzr_contribute", null, null, 12, null).show();
            }
        });
        ((TextView) this.getView(IdResources.tvTitle)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {

            @Override
            public final void onClick(final View view) {
                if (FMPostActivity.this.recorder.isBusy()) {
                    return;
                }
                new IntroDialog(FMPostActivity.this, "zzr_contribute", null, null, 12, null).show();
            }
        });
        ((SoundButton) this.getView(IdResources.sbConfirm)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {

            @Override
            public final void onClick(final View view) {
                // Playback is stopped whether or not submission is allowed.
                FMPostActivity.this.stopSpeech();
                final ResponseInitZzrPublication publication = FMPostActivity.this.publication;
                if ((publication != null) && publication.canSubmit()) {
                    final FMPostActivity activity = FMPostActivity.this;
                    String submitHint;
                    // Falls back to the built-in hint when the response gives none.
                    if ((activity.publication == null) || (submitHint = activity.publication.getSubmitHint()) == null) {
                        submitHint = "1天只能投稿1次哦，确认发送音频嘛？";
                    }
                    activity.showConfirmDialog(submitHint);
                }
                else {
                    final ToastHelper toast = FMPostActivity.this.toast;
                    final ResponseInitZzrPublication publication2 = FMPostActivity.this.publication;
                    // When submission is refused, or publication has not loaded yet, the error
                    // hint is shown; in the second case the hint is null.
                    toast.show((publication2 == null) ? null : publication2.getErrorHint());
                }
            }
        });
        this.getView(IdResources.vRecord).setOnTouchListener((View.OnTouchListener)new View.OnTouchListener() {

            @Override
            public final boolean onTouch(final View view, final MotionEvent event) {
                // Without permission every event is consumed and nothing is recorded.
                if (!FMPostActivity.this.recorder.checkPermission(FMPostActivity.this)) {
                    return true;
                }
                Intrinsics.checkNotNullExpressionValue(event, "event");
                // Masked actions 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL. Pressing
                // starts the countdown; lifting or cancelling disposes it. Returning true keeps
                // the gesture's later events coming to this view.
                switch (event.getActionMasked()) {
                    case 0: {
                        FMPostActivity.this.startCountdown();
                        break;
                    }
                    case 1:
                    case 3: {
                        FMPostActivity.this.cancelTimer();
                        break;
                    }
                }
                return true;
            }
        });
        ((SoundButton) this.getView(IdResources.sbCancel)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {

            @Override
            public final void onClick(final View view) {
                FMPostActivity.this.restartRecording();
            }
        });
        ((TextView) this.getView(IdResources.tvFMRecord)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {

            @Override
            public final void onClick(final View view) {
                // Tapping the label toggles playback of the clip, and is ignored while recording
                // or when there is no clip.
                if (FMPostActivity.this.recorder.isBusy()) {
                    return;
                }
                if (FMPostActivity.this.recordFile == null) {
                    return;
                }
                final SpeechUtils instance = SpeechUtils.getInstance();
                Intrinsics.checkNotNullExpressionValue(instance, "SpeechUtils.getInstance()");
                if (instance.isSpeaking()) {
                    SpeechUtils.getInstance().stop();
                }
                else {
                    SpeechUtils.getInstance().speak(FMPostActivity.this.recordFile);
                }
            }
        });
        // The player is shared, so any earlier playback is stopped before this screen's listener
        // is added.
        SpeechUtils.getInstance().stop();
        SpeechUtils.getInstance().addListener(this.speechListener);
        if (this.recorder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecorder");
        }
        this.recorder.checkPermission(this);
    }

    /**
     * Cycles the label's background through three frames every 200 ms while the clip plays.
     * TickIndexMapper maps ticks 0, 1, 2, 3, 4 to frames 0, 1, 2, 0, 1, so the index always fits
     * the array.
     */
    public final void startBlink() {
        final Integer[] backgrounds = { DrawableResources.img_diantailuyin_kuang1, DrawableResources.img_diantailuyin_kuang2, DrawableResources.img_diantailuyin_kuang3 };
        // Disposal, which comes from playback ending or failing, puts back the third frame and
        // stops playback.
        this.blinkDisposable = Observable.interval(0L, 200L, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).map(TickIndexMapper.INSTANCE).doOnDispose(new Action() {

            @Override
            public final void run() {
                final TextView textView = (TextView) FMPostActivity.this.getView(IdResources.tvFMRecord);
                textView.setBackgroundResource(DrawableResources.img_diantailuyin_kuang3);
                FMPostActivity.this.stopSpeech();
            }
        }).subscribe(new Consumer<Long>() {

            @Override
            public final void accept(final Long index) {
                final TextView textView = (TextView) FMPostActivity.this.getView(IdResources.tvFMRecord);
                textView.setBackgroundResource(backgrounds[(int)(long)index]);
            }
        });
    }

    /**
     * Starts recording and a one-second countdown whose maximum and minimum come from the user
     * page, defaulting to 5000 and 1000 ms. Lifting the finger disposes the countdown and runs the
     * length check; reaching the maximum completes it instead.
     */
    public final void startCountdown() {
        final Response_userPage userPage = GlobalUtils.Companion.getInstance().getUserPage();
        final long maxDuration = (userPage == null) ? 5000L : userPage.getPublicationMaxDuration();
        // Integer division, so 5500 ms gives 5 ticks.
        final long maxSeconds = maxDuration / 1000L;
        final Response_userPage userPage2 = GlobalUtils.Companion.getInstance().getUserPage();
        final long minDuration = (userPage2 == null) ? 1000L : userPage2.getPublicationMinDuration();
        final long minSeconds = minDuration / 1000L;
        // Shared between the observer and the dispose action; it holds the last second shown.
        final LongRef cur = new LongRef();
        cur.element = 0L;
        this.recorder.start();
        // interval fires at once and TickCountMapper adds one, so take(maxSeconds) emits 1 through
        // maxSeconds. With the defaults, the label shows 1s on the press and 5s four seconds
        // later, and then the countdown completes.
        Observable.interval(0L, 1L, TimeUnit.SECONDS).take(maxSeconds).map(TickCountMapper.INSTANCE).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doOnDispose(new Action() {

            @Override
            public final void run() {
                ((LottieAnimationView) FMPostActivity.this.getView(IdResources.lavRecord)).a();
                final LottieAnimationView lavRecord = (LottieAnimationView) FMPostActivity.this.getView(IdResources.lavRecord);
                Intrinsics.checkNotNullExpressionValue(lavRecord, "lavRecord");
                lavRecord.setProgress(0.0f);
                FMPostActivity.this.recorder.stop();
                // With the default minimum of 1, releasing before the tick at one second leaves
                // cur at 1, which counts as too short: the clip is cancelled and the record stage
                // reset. Releasing after that tick leaves cur at 2 or more and shows the post
                // stage.
                if (cur.element <= minSeconds) {
                    FMPostActivity.this.toast.show("说话时间太短了哦~");
                    FMPostActivity.this.recorder.cancel();
                    FMPostActivity.this.restartRecording();
                }
                else {
                    FMPostActivity.this.showPostViews();
                }
            }
        }).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(final Disposable d) {
                Intrinsics.checkNotNullParameter(d, "d");
                // The count is reset before the first tick. The disposable is saved so cancelTimer
                // can stop this countdown.
                cur.element = 0L;
                ((LottieAnimationView) FMPostActivity.this.getView(IdResources.lavRecord)).g();
                FMPostActivity.this.recorder.setTouchEnabled(false);
                FMPostActivity.this.timerDisposable = d;
            }

            @Override
            public void onNext(final Long t) {
                cur.element = t;
                final TextView tvFMRecord = (TextView)FMPostActivity.this.getView(IdResources.tvFMRecord);
                Intrinsics.checkNotNullExpressionValue(tvFMRecord, "tvFMRecord");
                tvFMRecord.setText((CharSequence)(t + "s"));
            }

            @Override
            public void onError(final Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
            }

            // Runs when the maximum is reached while the area is still held. It tells the user the
            // limit, resets the animation progress, shows the post stage and stops the recorder.
            @Override
            public void onComplete() {
                FMPostActivity.this.toast.show("一口气只能说" + maxSeconds + "s哦~");
                ((LottieAnimationView) FMPostActivity.this.getView(IdResources.lavRecord)).a();
                final LottieAnimationView lavRecord2 = (LottieAnimationView) FMPostActivity.this.getView(IdResources.lavRecord);
                Intrinsics.checkNotNullExpressionValue(lavRecord2, "lavRecord");
                lavRecord2.setProgress(0.0f);
                FMPostActivity.this.showPostViews();
                FMPostActivity.this.recorder.stop();
            }
        });
    }

    public final void stopSpeech() {
        SpeechUtils.getInstance().stop();
    }

    /**
     * Does nothing when no blink has started; otherwise disposing triggers the reset action set in
     * startBlink.
     */
    public final void cancelBlink() {
        if (this.blinkDisposable != null) {
            final Disposable blinkDisposable = this.blinkDisposable;
            if (blinkDisposable == null) {
                Intrinsics.throwNpe();
            }
            blinkDisposable.dispose();
        }
    }

    /**
     * Does nothing before the first countdown; otherwise disposing runs the length check in
     * startCountdown.
     */
    public final void cancelTimer() {
        if (this.timerDisposable != null) {
            final Disposable timerDisposable = this.timerDisposable;
            if (timerDisposable == null) {
                Intrinsics.throwNpe();
            }
            timerDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // The countdown and playback are stopped and the listener removed before the base class
        // tears down, because the player is a shared instance.
        this.cancelTimer();
        this.stopSpeech();
        SpeechUtils.getInstance().removeListener(this.speechListener);
        super.onDestroy();
    }

    /**
     * Shows the hint in a confirm dialog; only confirming calls submitRecording.
     */
    public final void showConfirmDialog(final String hint) {
        final PowerfulConfirmDialog.Builder builder = new PowerfulConfirmDialog.Builder(this);
        builder.setItems(new DialogItem[] { new DialogTextItem(hint) });
        builder.setOnConfirm(new Function0<Unit>() {

            @Override
            public Unit invoke() {
                FMPostActivity.this.submitRecording();
                return Unit.INSTANCE;
            }
        });
        builder.build().show();
    }

    // Looks up views once and caches them by id.
    public View getView(final int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view;
        // A null lookup is stored as null, so a missing id is searched again on the next call.
        if ((view = (View) this.viewCache.get((Object)viewId)) == null) {
            view = this.findViewById(viewId);
            this.viewCache.put((Object)viewId, (Object)view);
        }
        return view;
    }
}
