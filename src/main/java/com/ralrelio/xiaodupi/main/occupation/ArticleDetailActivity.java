/*
 * Runs one day of a user's occupation task: it loads the occupation detail from the API, then
 * shows either a countdown screen or the day's article. When the response has no task for today,
 * the countdown screen shows the progress title, the speed-up stone count and promo images with a
 * QR code. When there is a task, the article is shown as text in a scroll view or as images in a
 * RecyclerView. Voice narration through SpeechUtils drives a linear auto-scroll over a precomputed
 * distance, and any touch turns it off. The confirm button posts the finish request, broadcasts
 * events, then shows the badge screen or an awards dialog before closing. Shared fields such as
 * occupationDetail, isTextArticle, scrollDistance, autoScrollEnabled and occupationFinished carry
 * state between the network callbacks, voice callbacks and click handlers.
 */
package com.ralrelio.xiaodupi.main.occupation;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.R2;
import com.ralrelio.xiaodupi.base.BaseActivity;
import com.ralrelio.xiaodupi.model.event.FinishOccupationEvent;
import com.ralrelio.xiaodupi.model.event.FinishTaskEvent;
import com.ralrelio.xiaodupi.model.event.ReceivedVipAwards;
import com.ralrelio.xiaodupi.model.event.RefreshCollectionModuleEvent;
import com.ralrelio.xiaodupi.model.event.SpeedUpStoneStartNewDayEvent;
import com.ralrelio.xiaodupi.model.event.UseSpeedUpStoneEvent;
import com.ralrelio.xiaodupi.model.event.award.GetAwardSpeedUpStoneEvent;
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_finishOccupation;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_goToVisit;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_occupationDetail;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_useSpeedUpStone;
import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo;
import com.ralrelio.xiaodupi.view.SmartScrollView;
import com.ralrelio.xiaodupi.view.articleDetail.ArticleImageTaskAdapter;
import com.ralrelio.xiaodupi.view.dialog.AwardsDialog;
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog;
import com.ralrelio.xiaodupi.view.dialog.VoiceDownloadDialog;
import com.ralrelio.xiaodupi.view.guideView.GuideDialogBottomScreen;
import com.ralrelio.xiaodupi.view.guideView.GuideDialogCenterScreen;
import com.ralrelio.xiaodupi.view.pop.CommonStoreImageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiRequest;
import unnamed.ApiClient;
import unnamed.AppLifecycle;
import unnamed.ArticleScrollListener;
import unnamed.Md5Utils;
import unnamed.AudioHelper;
import unnamed.ConfirmItem;
import unnamed.ConfirmTextItem;
import unnamed.DensityUtil;
import unnamed.DrawableResources;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventBusManager;
import unnamed.EventRegistry;
import kotlin.jvm.functions.Function1;
import unnamed.GuideDialogFactory;
import unnamed.GuideNode;
import unnamed.IdResources;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LayoutResources;
import unnamed.Logger;
import unnamed.NoticeManager;
import unnamed.RecyclerScrollListener;
import unnamed.RedDotInfo;
import unnamed.RedDotManager;
import unnamed.ScreenUtils;
import unnamed.SpeechUtils;
import unnamed.StringResources;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;
import kotlin.Unit;
import unnamed.UserManager;
import unnamed.GlobalUtils;
import unnamed.ClickGuard;

/**
 * Opened through the router path above. The activity registers itself as the voice player
 * listener, the guide bus listener and the guide and download dialog listener, so all of those
 * callbacks arrive on this one object.
 */
@Route(path = "/occupation/ArticleDetail")
public class ArticleDetailActivity extends BaseActivity implements SpeechUtils.VoicePlayerListener, EventBusManager.EventListener, GuideDialogBottomScreen.Listener, VoiceDownloadDialog.Listener, GuideDialogCenterScreen.Listener {

    /**
     * Download progress bar; onVoiceProgress sets its width as a fraction of progressContainer's
     * width.
     */
    @BindView(R2.id.progressImage)
    public ImageView progressImage;

    @BindView(R2.id.articleTitle)
    public TextView articleTitle;
    @BindView(R2.id.occupationProcessTitle)
    public TextView occupationProcessTitle;
    @BindView(R2.id.articleDetail)
    public TextView articleDetail;
    @BindView(R2.id.progressContainer)
    public RelativeLayout progressContainer;
    /**
     * Holds the text article; it is used only when isTextArticle is true, and the image list is
     * hidden in that mode.
     */
    @BindView(R2.id.articleContainer)
    public SmartScrollView articleContainer;
    @BindView(R2.id.completeContainer)
    public RelativeLayout completeContainer;
    @BindView(R2.id.confirmButton)
    public SoundButton confirmButton;
    @BindView(R2.id.rootContainer)
    public RelativeLayout rootContainer;
    @BindView(R2.id.imageContainer)
    public LinearLayout imageContainer;
    @BindView(R2.id.voiceButton)
    public ImageButton voiceButton;

    /**
     * The countdown screen, made visible only when the detail response reports no task for today.
     */
    @BindView(R2.id.countDownContainer)
    public ScrollView countDownContainer;
    @BindView(R2.id.ivOccupationQrCode)
    public ImageView ivOccupationQrCode;
    @BindView(R2.id.ivSpeedUpStone)
    public ImageView ivSpeedUpStone;
    @BindView(R2.id.countdownTitle)
    public TextView countdownTitle;
    @BindView(R2.id.countdownSecondaryTitle)
    public TextView countdownSecondaryTitle;
    @BindView(R2.id.badgeIcon)
    public ImageView badgeIcon;
    @BindView(R2.id.clQRCodeContainer)
    public ConstraintLayout clQRCodeContainer;
    @BindView(R2.id.tvSpeedUpStoneNumber)
    public TextView tvSpeedUpStoneNumber;
    @BindView(R2.id.ivSeperator)
    public ImageView ivSeperator;
    @BindView(R2.id.ivCountdownTopBg)
    public ImageView ivCountdownTopBg;
    @BindView(R2.id.ivCountdownQrCodeBg)
    public ImageView ivCountdownQrCodeBg;

    /**
     * Image-article list, made visible when the occupation type is not text; its adapter is built
     * lazily by setupImageAdapter.
     */
    @BindView(R2.id.rvImageArticle)
    public RecyclerView rvImageArticle;

    @BindView(R2.id.completeSpacer)
    public Space completeSpacer;
    @BindView(R2.id.countdownTopSpacer)
    public Space countdownTopSpacer;

    /**
     * Title view inside the list header; it stays null until setupImageAdapter has run.
     */
    public TextView headerTitle;
    public ArticleImageTaskAdapter imageTaskAdapter;
    /**
     * Confirm button inside the list footer; it runs the same finish flow as confirmButton.
     */
    public View confirmFooterButton;

    public AwardsDialog awardsDialog;

    public GuideDialogBottomScreen guideBottomDialog;
    public GuideDialogCenterScreen guideCenterDialog;
    /**
     * Assigned only when the detail response has a task for today. While it is null, the voice and
     * confirm handlers show a toast and return early.
     */
    public Response_occupationDetail occupationDetail;

    // 默认跟随音量自动滚动
    public boolean autoScrollEnabled = true;
    // 滑动的距离
    public int scrollDistance = 0;
    /**
     * Auto-scroll animator for the current playback; the update listeners cancel it and set it to
     * null once scrolling should stop.
     */
    public ValueAnimator scrollAnimator;

    public String occupationName;
    /**
     * Day count as the server's string, or empty when the response has no occupation.
     */
    public String totalDays;
    /**
     * Parsed from the detail and then incremented locally after each successful finish request.
     */
    public int finishedDays;
    /**
     * Cancelled and cleared together with its task in onDestroy.
     */
    public Timer countDownTimer = null;
    public TimerTask countDownTimerTask = null;
    /**
     * True once the server reports the whole occupation is done. It decides whether the speed-up
     * stone closes the screen and whether the awards flow finishes the activity.
     */
    public boolean occupationFinished = false;

    /**
     * Resolved lazily from the detail or from the cached user info, then reused for the speed-up
     * stone request.
     */
    public String userDetailId;
    public int leftTime;
    public VoiceDownloadDialog voiceDownloadDialog;
    /**
     * Set by applyContentLayout and read by the scroll-distance, completion and auto-scroll code
     * to choose between the scroll view and the list.
     */
    public boolean isTextArticle = false;
    /**
     * Last non-null stone info; the stone click handler checks its count and disable flag.
     */
    public SpeedUpStoneInfo speedUpStoneInfo;
    /**
     * Image views created for promo images from the third one on, tracked so the next call can
     * remove them.
     */
    public ArrayList<ImageView> imageViews = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return LayoutResources.rect_activity_article_detail;
    }

    /**
     * Runs only on its first call because a non-null adapter returns at once. It wires the volume
     * buttons in list items, inflates a header that holds the title view and a footer that holds a
     * second confirm button, and attaches the adapter to the list.
     */
    public final void setupImageAdapter() {
        if (imageTaskAdapter != null) {
            return;
        }
        imageTaskAdapter = new ArticleImageTaskAdapter();
        // Item child clicks are matched by view id to the volume controls; clicks on any other
        // child are ignored.
        imageTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == IdResources.ivImageArticleAddVolume) {
                addVolume();
            } else if (view.getId() == IdResources.ivImageArticleReduceVolume) {
                reduceVolume();
            }
        });

        // add header
        View headerView = LayoutInflater.from(this).inflate(LayoutResources.header_article_image_task, null);
        headerTitle = headerView.findViewById(IdResources.articleTitle);
        imageTaskAdapter.addHeaderView(headerView);
        rvImageArticle.setAdapter(imageTaskAdapter);

        // add footer
        View footerView = LayoutInflater.from(this).inflate(LayoutResources.footer_article_image_detail, rvImageArticle, false);
        confirmFooterButton = footerView.findViewById(IdResources.rvConfirmButton);
        confirmFooterButton.setOnClickListener(v -> {
            didClickConfirmButton();
        });
        imageTaskAdapter.addFooterView(footerView);
    }

    /**
     * Fetches the detail with an empty parameter map and a loading indicator. On success it
     * branches on isTask: 0 builds the countdown screen, and any other value stores the detail and
     * lays out the article. On error it falls back to applyContentLayout, which picks text mode
     * while occupationDetail is null.
     */
    public final void loadOccupationDetail() {
        ApiRequest<Response_occupationDetail> apiCall = ApiClient.Companion.getInstance().getApi().getUserOccupationDetail(new HashMap<>());
        apiCall.setShowLoading(true);
        apiCall.onSuccess((Function1<Response_occupationDetail, Unit>) detail -> {
            // These views are shown first for every response; in the task branch
            // applyContentLayout hides the stone views again.
            ivSpeedUpStone.setVisibility(View.VISIBLE);
            tvSpeedUpStoneNumber.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.VISIBLE);
            ivSeperator.setVisibility(View.VISIBLE);
            OccupationInfoBean occupation = detail.getOccupationInfo();
            Response_occupationDetail.DetailInfoBean detailInfo = detail.getDetailInfo();

            // A local int that shadows the string field; it stays 0 when there is no occupation,
            // so the comparison below is then true for any parsed day count.
            int totalDays = 0;
            countdownSecondaryTitle.setVisibility(View.VISIBLE);
            if (occupation != null) {
                occupationName = occupation.getName();
                this.totalDays = occupation.getDay();
                totalDays = Integer.parseInt(this.totalDays);
            } else {
                occupationName = "";
                this.totalDays = "";
                occupationFinished = true;
            }

            // A missing or unparsable day string leaves the finished count at 0 and prints the
            // stack trace.
            int finishedDays = 0;
            if (detailInfo != null) {
                try {
                    finishedDays = Integer.parseInt(detailInfo.getDay());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.finishedDays = finishedDays;
            // Example: day "3" of "7" gives false and "7" of "7" gives true. A missing occupation
            // gives 0 >= 0, which is true.
            occupationFinished = this.finishedDays >= totalDays;

            // isTask == 0 means there is no article today, so the countdown screen is shown
            // instead.
            if (detail.isTask() == 0) {
                setArticleVisible(false);

                countDownContainer.setVisibility(View.VISIBLE);
                completeContainer.setVisibility(View.GONE);

                // Example text: "<name> 3/7". Both titles get it, but only countdownTitle stays
                // visible here.
                occupationProcessTitle.setText(occupationName + " " + this.finishedDays + "/" + this.totalDays);
                countdownTitle.setText(occupationName + " " + this.finishedDays + "/" + this.totalDays);
                // Names longer than four characters drop to a 30dip text size.
                if (occupationName.length() > 4) {
                    occupationProcessTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    countdownTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                }
                occupationProcessTitle.setVisibility(View.INVISIBLE);

                updateSpeedUpStone(detail.getSpeedUpStoneInfo());
                // Promo images and the QR bitmap are filled only when recharge info is present;
                // otherwise the views keep whatever they showed before.
                if (detail.getRechargeInfo() != null) {
                    showArticleImages(detail.getRechargeInfo().getImages());

                    ivOccupationQrCode.setImageBitmap(detail.getRechargeInfo().getQRCode());
                }
            } else {
                // Both scroll listeners receive this activity. They are added on each task
                // response that reaches this branch.
                articleContainer.setScanScrollChangedListener(new ArticleScrollListener(this));
                //增加DetailActivity下面的图片文章滑动监听
                rvImageArticle.addOnScrollListener(new RecyclerScrollListener(this));
                // The detail must be stored before applyContentLayout, which reads its type to
                // choose the display mode.
                this.occupationDetail = detail;

                // Order matters: applyContentLayout sets isTextArticle and builds the image
                // adapter and header, and checkScrollCompletion relies on both.
                applyContentLayout();
                checkScrollCompletion();
            }
            return Unit.INSTANCE;
        });

        // On failure the screen still switches to the content layout, which uses text mode while
        // the detail is null.
        apiCall.setErrorCallback((Function1<Throwable, Unit>) error -> {
            applyContentLayout();
            return Unit.INSTANCE;
        });
        apiCall.execute();
    }

    /**
     * Requires a non-null occupationDetail. It refreshes the progress title and fills the article,
     * then decides whether the whole article already fits on screen. Text mode counts as complete
     * when the confirm button's bottom edge lies above the root's height. Example: top 1500 plus
     * height 120 is 1620, below a root of 1700, so it is complete. Image mode counts as complete
     * when the list cannot scroll down. Afterwards it schedules voice playback and the
     * complete-task guide.
     */
    @SuppressLint("SetTextI18n")
    public final void checkScrollCompletion() {
        Response_occupationDetail detail = occupationDetail;
        int finishedDays = detail.getDetailInfo() != null ?
                Integer.parseInt(detail.getDetailInfo().getDay()) : 0;
        int totalDays = occupationDetail.getOccupationInfo() != null ?
                Integer.parseInt(occupationDetail.getOccupationInfo().getDay()) : 0;
        occupationProcessTitle.setVisibility(View.VISIBLE);
        occupationProcessTitle.setText(occupationName + " " + finishedDays + "/" + totalDays);
        if (!TextUtils.isEmpty(occupationName) && occupationName.length() > 4) {
            occupationProcessTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        }

        boolean completed = false;
        if (isTextArticle) {
            if (detail.getDetailInfo() != null) {
                voiceButton.setVisibility(View.VISIBLE);
                articleTitle.setText(detail.getDetailInfo().getTitle());
                articleDetail.setText(detail.getDetailInfo().getContent());
            }
            Rect buttonBound = new Rect();
            confirmButton.getGlobalVisibleRect(buttonBound);

            if ((buttonBound.top + confirmButton.getHeight()) < rootContainer.getHeight()) {
                completed = true;
            }
        } else {
            // Only the "image" type fills the list; any other non-text type leaves it empty and
            // counts as not complete.
            if ("image".equals(detail.getOccupationInfo().getType())) {
                headerTitle.setText(detail.getDetailInfo().getTitle());
                List<String> images = detail.getDetailInfo().getStoryImage();
                imageTaskAdapter.setNewData(images);
                completed = (!rvImageArticle.canScrollVertically(1));
            }
        }
        String url = occupationDetail.getDetailInfo().getVoiceUrl();
        // The lambda below needs an effectively final copy, because completed is reassigned above.
        final boolean showCompleteGuide = completed;
        // Runs 50 ms later on the main looper. It starts the voice only when the URL is non-empty,
        // and it fires the complete guide only when the check above succeeded.
        new Handler().postDelayed(() -> {
            if (url != null && url.length() > 0) {
                SpeechUtils.getInstance().play(occupationDetail.getDetailInfo().getVoiceUrl());
            }
            if (showCompleteGuide) {
                EventBusManager.getInstance().trigger(GuideNode.ViewState.GuideNodeKeyword_clickCompleteOccupation);
            }
        }, 50);
    }

    /**
     * Text mode is chosen when there is no detail or its type is "text"; any other type uses the
     * image list, whose adapter is built here if missing. Both views are scrolled back to the top,
     * the stored scroll distance is reset, and the countdown, completion and stone views are
     * hidden.
     */
    public final void applyContentLayout() {
        isTextArticle = occupationDetail == null || "text".equals(occupationDetail.getOccupationInfo().getType());
        voiceButton.setVisibility(View.VISIBLE);
        if (isTextArticle) {
            rvImageArticle.setVisibility(View.GONE);
            articleContainer.setVisibility(View.VISIBLE);
            articleContainer.smoothScrollTo(0, 0);
        } else {
            rvImageArticle.setVisibility(View.VISIBLE);
            articleContainer.setVisibility(View.GONE);
            rvImageArticle.smoothScrollToPosition(0);
            setupImageAdapter();
        }
        scrollDistance = 0;
        countDownContainer.setVisibility(View.GONE);
        completeContainer.setVisibility(View.GONE);
        tvSpeedUpStoneNumber.setVisibility(View.GONE);
        ivSpeedUpStone.setVisibility(View.GONE);
    }

    /**
     * Computes how far auto-scroll should travel in the current mode. Text example: with root
     * height 2000, article top 600 and article height 3000, the gap is 1400, so the distance is
     * 3000 - 1400 + 500 = 2100. Image example: with root height 2000, list top 200 and content
     * height 5000, the distance is 5000 - 1800 = 3200. Short content gives a negative value, and
     * the animators then never scroll.
     */
    public final void computeScrollDistance() {
        if (isTextArticle) {
            Rect contentBound = new Rect();
            articleDetail.getGlobalVisibleRect(contentBound);

            int gap = rootContainer.getHeight() - contentBound.top;
            scrollDistance = articleDetail.getHeight() - gap + (int) (rootContainer.getHeight() * 0.25);
        } else {
            int gap = rootContainer.getHeight() - rvImageArticle.getTop();
            scrollDistance = imageTaskAdapter.getContentHeight() - gap;
        }
    }

    /**
     * Resolves the user detail id in this order: the cached field, then the loaded detail, then
     * the cached user info. It then asks the server to spend one stone.
     */
    public final void useSpeedUpStone() {
        if (userDetailId == null) {
            if (occupationDetail != null) {
                userDetailId = occupationDetail.getUserDetailId();
            } else {
                userDetailId = UserManager.getInstance().getUserInfo().getUserOccupationInfo().getUserDetailId();
            }
        }

        // A TreeMap keeps the request parameters in sorted key order.
        TreeMap<String, Object> m = new TreeMap<>();
        m.put("user_detail_id", userDetailId);
        ApiRequest<Response_useSpeedUpStone> apiCall = ApiClient.Companion.getInstance().getApi().useSpeedUpStone(m);

        apiCall.onSuccess((Function1<Response_useSpeedUpStone, Unit>) userDetailRes -> {

            // If the occupation was already finished, the stone starts a new day. Refresh and
            // new-day events go out, the screen closes, and the cached occupation flag is reset;
            // finish() only schedules the close, so the reset still runs. Otherwise the detail is
            // reloaded to show the updated countdown.
            if (occupationFinished) {
                EventBus.getDefault().post(new RefreshCollectionModuleEvent());
                EventBus.getDefault().post(new SpeedUpStoneStartNewDayEvent());
                finish();
                if (UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().getUserOccupationInfo() != null) {
                    UserManager.getInstance().getUserInfo().getUserOccupationInfo().setOccupation(0);
                }
            } else {
                loadOccupationDetail();
                EventBus.getDefault().post(new UseSpeedUpStoneEvent());
            }
            return Unit.INSTANCE;
        });
        apiCall.execute();
    }

    /**
     * Also reached from the image list's volume button through the adapter's child click listener;
     * rapid repeat clicks are ignored.
     */
    @OnClick(R2.id.ivImageArticleAddVolume)
    public void addVolume() {
        if (ClickGuard.isFastClick()) return;
        SpeechUtils.getInstance().increaseVolume();
    }

    /**
     * The download dialog is created once, shared with onVoiceProgress, and shown only if it is
     * not already showing.
     */
    @Override
    public void onVoiceDownloadStart(String path) {
        if (voiceDownloadDialog == null) {
            voiceDownloadDialog = new VoiceDownloadDialog(this);
            voiceDownloadDialog.listener = this;
        }
        if (!voiceDownloadDialog.isShowing()) {
            voiceDownloadDialog.show();
        }
    }

    /**
     * Shows or hides the text article and the voice button together.
     */
    public final void setArticleVisible(boolean articleVisible) {
        int status = articleVisible ? View.VISIBLE : View.GONE;
        articleContainer.setVisibility(status);
        voiceButton.setVisibility(status);
    }

    @OnClick(R2.id.completeButton)
    public void didClickCompleteButton() {
        finish();
    }

    /**
     * Ignores rapid repeat clicks and needs a loaded detail. It stops playback and resets the
     * voice icon, then posts the finish request. The response drives the red dot and notices, the
     * finish event, the completed or back-guide state, promo images, the stone count and the
     * awards flow.
     */
    @OnClick(R2.id.confirmButton)
    public void didClickConfirmButton() {
        if (ClickGuard.isFastClick()) return;
        if (occupationDetail == null) {
            ToastUtils.show("服务器开小差了");
            return;
        }
        SpeechUtils.getInstance().stop();
        // The animation is stopped and the static icon restored only when the button currently
        // shows an animated drawable.
        if (voiceButton.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) voiceButton.getDrawable()).stop();
            voiceButton.setImageResource(DrawableResources.yuyin_0);
        }

        Map<String, Object> m = new TreeMap<>();
        m.put("user_detail_id", occupationDetail.getUserDetailId());
        ApiRequest<Response_finishOccupation> apiCall = ApiClient.Companion.getInstance().getApi().finishUserOccupationDetail(m);
        apiCall.setShowLoading(true);
        apiCall.onSuccess((Function1<Response_finishOccupation, Unit>) occupationRes -> {
            // When today's task counts as finished, the red-dot flag is cleared and the notice
            // named by its child's content is marked read, if that content is non-empty.
            if (occupationRes.getTodayFinish() > 0) {
                RedDotManager.putFlag("collection_occupation_today", false);
                RedDotInfo redDot = RedDotManager.getDot("collection_occupation_today");
                if (redDot != null) {
                    RedDotInfo child = redDot.getChild();
                    if (child != null) {
                        String content = child.getContent();
                        if (!TextUtils.isEmpty(content)) {
                            NoticeManager.Companion.markRead(content, true);
                        }
                    }
                }
            }

            // The remaining time and id are kept for later stone use and are also sent in the
            // finish event.
            leftTime = occupationRes.getLeftTime();
            if (userDetailId == null) {
                userDetailId = occupationDetail.getUserDetailId();
            }
            FinishTaskEvent successEvent = new FinishTaskEvent();
            successEvent.speedUpStoneInfo = occupationRes.getSpeedUpStoneInfo();
            successEvent.userDetailId = occupationDetail.getUserDetailId();
            successEvent.leftTime = leftTime;
            EventBus.getDefault().post(successEvent);

            // Any positive value means the whole occupation is complete.
            occupationFinished = occupationRes.isOccupationFinish() > 0;
            finishedDays++;
            // On completion every content view is hidden and the badge screen is shown with the
            // badge image when one is present. Otherwise the back-to-occupation guide is
            // triggered.
            if (occupationFinished) {
                setArticleVisible(false);
                rvImageArticle.setVisibility(View.GONE);
                countDownContainer.setVisibility(View.GONE);
                completeContainer.setVisibility(View.VISIBLE);

                occupationProcessTitle.setText("获得职业徽章");
                if (occupationRes.getOccupationInfo() != null && occupationRes.getOccupationInfo().getBadge() != null) {
                    Log.e("occupationInfo", "occupationInfo: " + occupationRes.getOccupationInfo() + " 徽章图片：" + occupationRes.getOccupationInfo().getBadge());
                    ImageLoader.with(this).load(occupationRes.getOccupationInfo().getBadge()).into(badgeIcon);
                }
                EventBus.getDefault().post(new FinishOccupationEvent());
            } else {
                EventBusManager.getInstance().trigger(GuideNode.ViewState.GuideNodeKeyword_backOccupation);
            }

            // The QR bitmap is replaced only when the recharge info also carries a URL.
            if (occupationRes.getRechargeInfo() != null) {
                showArticleImages(occupationRes.getRechargeInfo().getImages());
                if (occupationRes.getRechargeInfo().getUrl() != null) {
                    ivOccupationQrCode.setImageBitmap(occupationRes.getRechargeInfo().getQRCode());

                }
            }
            occupationProcessTitle.setVisibility(View.INVISIBLE);
            updateSpeedUpStone(occupationRes.getSpeedUpStoneInfo());

            // A null awards list skips the dialog and leaves the activity open. An empty list
            // closes the activity when the occupation is not yet finished.
            if (occupationRes.getAwards() != null) {
                showAwardsDialog(occupationRes.getAwards());
            }
            return Unit.INSTANCE;
        });
        apiCall.execute();
    }

    /**
     * Shared by the top countdown image and the stone icon. With zero or fewer stones left, a VIP
     * user is sent to the draw page if they have enough stones, or shown a toast if not, and a
     * non-VIP user sees the store dialog. A disabled stone shows the server's message. In every
     * other case, including no stone info at all, a confirmation dialog asks to spend one stone.
     */
    @OnClick({R2.id.ivCountdownTopBg, R2.id.ivSpeedUpStone})
    public void didClickIvSpeedUpStone() {
        if (ClickGuard.isFastClick()) return;
        if (speedUpStoneInfo != null && speedUpStoneInfo.getLeftNum() <= 0) {
            // 加速石不够 去抽大转盘
            if (GlobalUtils.Companion.getInstance().getVipInfo().isVip()) {
                if (UserManager.getInstance().hasEnoughStone()) {
                    ARouter.getInstance().build("/collection/ZZCollection")
                            .withString("type", "draw").withInt("auto_show", 1)
                            .navigation();
                    // The hint toast is delayed 100 ms.
                    new Handler().postDelayed(() -> ToastHelper.show("大转盘有几率获得加速石哦"), 100);
                } else {
                    ToastHelper.show("加速石不够啦 ><");
                }
            } else {
                new CommonStoreImageDialog(this, "zzxy_member").show();
            }
            return;
        } else if (speedUpStoneInfo != null && speedUpStoneInfo.isDisable()) {
            ToastUtils.show(speedUpStoneInfo.getMessage());
            return;
        }
        PowerfulConfirmDialog.Builder dialogBuilder = new PowerfulConfirmDialog.Builder(this);
        dialogBuilder.setItems(new ConfirmItem[]{new ConfirmTextItem("确认消耗1个加速石，加速做任务嘛？")});

        dialogBuilder.setConfirmListener(() -> {
            useSpeedUpStone();
            return null;
        });
        dialogBuilder.build().show();
    }

    /**
     * Checks run in this order: a loaded detail, no download in progress, and a non-empty voice
     * URL. After that the button toggles between pause and play. The scroll distance is recomputed
     * first so that a resumed or new playback scrolls by the current layout.
     */
    @OnClick(R2.id.voiceButton)
    public void didClickVoiceButton() {
        if (occupationDetail == null) {
            ToastHelper.show("小朋友的网络不好嗷～");
            return;
        }

        if (SpeechUtils.getInstance().isDownloading(occupationDetail.getDetailInfo().getVoiceUrl())) {
            ToastUtils.show("正在下载这个故事的语音哦");
            return;
        }

        if (occupationDetail.getDetailInfo().getVoiceUrl() == null || occupationDetail.getDetailInfo().getVoiceUrl().length() == 0) {
            ToastUtils.show("这个故事没有语音哦");
            return;
        }

        computeScrollDistance();
        // When nothing is playing, a paused voice resumes with the animated icon. Otherwise
        // playback starts from the beginning and auto-scroll is re-enabled. A toast warns when the
        // device volume is zero.
        if (!SpeechUtils.getInstance().isPlaying()) {
            // didClickVoicePlayButton
            if (SpeechUtils.getInstance().isPaused()) {
                SpeechUtils.getInstance().resume();
                if (!(voiceButton.getDrawable() instanceof AnimationDrawable)) {
                    voiceButton.setImageResource(DrawableResources.voice_play);
                }
                ((AnimationDrawable) voiceButton.getDrawable()).start();
            } else {
                autoScrollEnabled = true;
                SpeechUtils.getInstance().play(occupationDetail.getDetailInfo().getVoiceUrl());
                voiceButton.setImageResource(DrawableResources.voice_play);
                ((AnimationDrawable) voiceButton.getDrawable()).start();
            }
            if (GlobalUtils.Companion.getVolume(this) == 0) {
                ToastUtils.show("音量过小");
            }
        } else {
            // didClickVoiceStopButton
            SpeechUtils.getInstance().pause();
            if (!(voiceButton.getDrawable() instanceof AnimationDrawable)) {
                voiceButton.setImageResource(DrawableResources.voice_play);
            }
            ((AnimationDrawable) voiceButton.getDrawable()).stop();
            voiceButton.setImageResource(DrawableResources.yuyin_0);
        }
    }

    /**
     * A finger press during playback turns auto-scroll off, and the animators cancel on their next
     * frame. The event is always passed on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (SpeechUtils.getInstance().isPlaying()) {
                autoScrollEnabled = false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showProgressContainer() {
        progressContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The back-guide step is finished only when the center guide dialog exists.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (guideCenterDialog != null) {
            EventBusManager.getInstance().finishGuide(GuideNode.ViewState.GuideNodeKeyword_backOccupation);
        }
    }

    @Override
    public void onVoicePlayStreamEnd(String voiceUrl) {

    }

    /**
     * Registers with the guide bus and creates the activity. It then fits the two top spacers to a
     * display notch, each only if present, registers for the HP event key and starts the first
     * detail load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBusManager.getInstance().register(this);
        super.onCreate(savedInstanceState);

        if (ScreenUtils.notchHelper.hasNotch(this)) {
            if (countdownTopSpacer != null) {
                ScreenUtils.notchHelper.adaptNotch(countdownTopSpacer);
            }
        }
        if (ScreenUtils.notchHelper.hasNotch(this)) {
            if (completeSpacer != null) {
                ScreenUtils.notchHelper.adaptNotch(completeSpacer);
            }
        }
        EventRegistry.getInstance().register(this, StringResources.user_add_hp);
        loadOccupationDetail();
    }

    /**
     * Clears the window flag that playback sets and unregisters from the guide bus. It stops the
     * voice and removes the listener added in onResume, dismisses the bottom guide and cancels any
     * countdown timer before the base teardown.
     */
    @Override
    public void onDestroy() {
        ScreenUtils.setFlag(getWindow(), false);
        EventBusManager.getInstance().unregister(this);
        SpeechUtils.getInstance().stop();
        SpeechUtils.getInstance().removeListener(this);
        if (guideBottomDialog != null) {
            guideBottomDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimerTask.cancel();
            countDownTimer = null;
            countDownTimerTask = null;
        }
        super.onDestroy();
    }

    /**
     * Reloads only while the stone icon is visible, that is on the countdown or post-finish
     * screens and not during an article.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawSpeedStoneEvent(GetAwardSpeedUpStoneEvent event) {
        if (ivSpeedUpStone.getVisibility() == View.VISIBLE) {
            loadOccupationDetail();
        }
    }

    /**
     * Pauses auto-scroll, then pauses the voice for the background when it is not already paused
     * and the app is not in the foreground; the window flag is cleared in that case.
     */
    @Override
    public void onPause() {
        if (scrollAnimator != null) {
            scrollAnimator.pause();
        }
        super.onPause();
        if (!SpeechUtils.getInstance().isPaused() && !AppLifecycle.Companion.isForeground()) {
            SpeechUtils.getInstance().pauseInBackground();
            ScreenUtils.setFlag(getWindow(), false);
        }
    }

    /**
     * Same visibility rule as the stone award handler: the detail reloads only while the stone
     * icon is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedVipAwards(ReceivedVipAwards event) {
        if (ivSpeedUpStone.getVisibility() == View.VISIBLE) {
            loadOccupationDetail();
        }
    }

    /**
     * Resumes auto-scroll and registers for voice callbacks on every resume. The voice is resumed
     * only when it was paused for the background and the foreground check returns false.
     */
    @Override
    public void onResume() {
        if (scrollAnimator != null) {
            scrollAnimator.resume();
        }
        super.onResume();
        SpeechUtils.getInstance().addListener(this);

        if (SpeechUtils.getInstance().isPausedInBackground() && !AppLifecycle.Companion.isForeground()) {
            SpeechUtils.getInstance().resume();
            ScreenUtils.setFlag(getWindow(), true);
        }
    }

    @OnClick(R2.id.ivImageArticleReduceVolume)
    public void reduceVolume() {
        if (ClickGuard.isFastClick()) return;
        SpeechUtils.getInstance().decreaseVolume();
    }

    /**
     * Fills the promo area from a list of URLs. Image views created by the previous call are
     * removed first. The first URL goes into the top background, and the QR block is hidden when
     * there are fewer than two URLs. The second URL goes into the QR background and shows the
     * block. Each later URL gets a new full-width view appended to imageContainer.
     */
    public final void showArticleImages(List<String> imageUrls) {
        {
            //移除之前添加的imageView
            for (int i = 0; i < imageViews.size(); i++) {
                ImageView img = imageViews.get(i);
                if (imageContainer.indexOfChild(img) >= 0) {
                    imageContainer.removeView(img);
                }
            }
            imageViews.clear();
        }

        //重新显示
        for (int i = 0; i < imageUrls.size(); i++) {
            String url = imageUrls.get(i);
            // Empty URLs are skipped, but the index still advances, so the next URL does not take
            // over the skipped slot.
            if (url.length() == 0) continue;
            Md5Utils.readDimension(url, "width");
            Md5Utils.readDimension(url, "height");
            // Each image is 320dp wide with its height from the aspect ratio. Example: a ratio of
            // 0.8 gives 320 / 0.8 = 400dp tall, and the loader resizes to those pixels.
            float rate = Md5Utils.getAspectRatio(url);
            ImageView imageView = null;

            if (i == 0) {
                imageView = ivCountdownTopBg;
                if (imageUrls.size() < 2) {
                    clQRCodeContainer.setVisibility(View.GONE);
                }
            } else if (i == 1) {
                imageView = ivCountdownQrCodeBg;
                clQRCodeContainer.setVisibility(View.VISIBLE);
            } else if (i - 2 >= imageViews.size()){
                imageView = new ImageView(this);
                imageViews.add(imageView);
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                imageContainer.addView(imageView,layoutParams);
            }

            if (imageView != null) {
                // New views already have layout params here because addView assigned them above.
                ViewGroup.LayoutParams imageLayoutParams = imageView.getLayoutParams();
                imageLayoutParams.width = DensityUtil.dp(320);
                imageLayoutParams.height = (int) (DensityUtil.dp(320) / rate);
                imageView.setLayoutParams(imageLayoutParams);
                ImageRequest imageRequest = ImageLoader.with(this).load(url);
                imageRequest.resize(imageLayoutParams.width, imageLayoutParams.height);
                imageRequest.into(imageView);
            }
        }
    }

    /**
     * Stops the icon animation and shows the static icon; the drawable is switched to the animated
     * one first so the cast is valid. It also clears the window flag set during playback.
     */
    @Override
    public void onVoicePlayStop(String voiceUrl) {

        if (!(voiceButton.getDrawable() instanceof AnimationDrawable)) {
            voiceButton.setImageResource(DrawableResources.voice_play);
        }
        ((AnimationDrawable) voiceButton.getDrawable()).stop();

        voiceButton.setImageResource(DrawableResources.yuyin_0);
        ScreenUtils.setFlag(getWindow(), false);
    }

    /**
     * A null argument keeps the previously stored info and count text and only swaps the
     * background; the icon is always made visible.
     */
    public final void updateSpeedUpStone(SpeedUpStoneInfo speedUpStoneInfo) {
        boolean hasSpeedUp = speedUpStoneInfo != null;
        if (hasSpeedUp) {
            this.speedUpStoneInfo = speedUpStoneInfo;
            tvSpeedUpStoneNumber.setText(String.valueOf(speedUpStoneInfo.getLeftNum()));
            tvSpeedUpStoneNumber.setVisibility(View.VISIBLE);
            ivSpeedUpStone.setBackgroundResource(DrawableResources.btn_jiasushi);
        } else {
            ivSpeedUpStone.setBackgroundResource(DrawableResources.image_daijishibeijing_book);
        }
        ivSpeedUpStone.setVisibility(View.VISIBLE);
    }

    /**
     * With no awards, the activity closes unless the occupation is finished, so the badge screen
     * stays up. Otherwise a titled dialog with a claim button lists the awards and applies the
     * same rule when it is dismissed.
     */
    public final void showAwardsDialog(List<Response_checkDate.AwardsBean> awardsBeans) {
        if (awardsBeans == null || awardsBeans.size() <= 0) {
            if (!occupationFinished) {
                finish();
            }
            return;
        }
        awardsDialog = new AwardsDialog(this);
        awardsDialog.setAutoShow(true);
        awardsDialog.setTitleText("今日任务奖励");
        awardsDialog.setButtonText("领取");
        awardsDialog.addAwards(awardsBeans);
        awardsDialog.setTitleListener(new AwardsDialog.AwardListener() {
            @Override
            public void onAwardPosition(int position) {
            }

            @Override
            public void onDismiss() {
                if (!occupationFinished) {
                    finish();
                }
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onVisit(Response_goToVisit res) {

            }
        });
        awardsDialog.show();
    }

    /**
     * Starts the icon animation, releases audio focus and sets the window flag. It recomputes the
     * distance and re-enables auto-scroll. If the active view can still scroll down, it starts a
     * linear animator that runs for the voice's duration. Text example: from scrollY 100 with a
     * distance of 2100 over 60 s, the view targets 1150 after 30 s.
     */
    @Override
    public void onVoicePlayStart(String voiceUrl) {
        computeScrollDistance();
        autoScrollEnabled = true;
        voiceButton.setImageResource(DrawableResources.voice_play);
        ((AnimationDrawable) voiceButton.getDrawable()).start();
        AudioHelper.releaseAudioFocus();
        if (isTextArticle) {
            if (articleContainer != null && articleContainer.canScrollVertically(1)) {
                float currentDistance = articleContainer.getScrollY();
                scrollAnimator = ValueAnimator.ofFloat(0, scrollDistance);
                int duration = SpeechUtils.getInstance().getDuration();
                scrollAnimator.setDuration(duration);
                scrollAnimator.setInterpolator(new LinearInterpolator());
                scrollAnimator.addUpdateListener(animation -> {
                    // Each frame stops and discards the animator once auto-scroll is off, the view
                    // is gone or the bottom is reached.
                    if (articleContainer == null || !autoScrollEnabled || !articleContainer.canScrollVertically(1)) {
                        if (scrollAnimator != null) {
                            scrollAnimator.cancel();
                            scrollAnimator = null;
                        }
                        return;
                    }

                    float offsetValue = (float) (animation.getAnimatedValue());
                    // Negative animated values, which come from a negative distance, are ignored.
                    if (offsetValue >= 0) {
                        articleContainer.smoothScrollTo(0, (int) (currentDistance + offsetValue));
                    }
                });
                scrollAnimator.start();
            }
        } else {
            // The list is scrolled by deltas from the last applied value, because RecyclerView
            // does not support absolute scrollTo. Example: values 0, 40 and 95 give scrolls of 40
            // and then 55.
            if (rvImageArticle != null && rvImageArticle.canScrollVertically(1)) {
                scrollAnimator = ValueAnimator.ofInt(0, scrollDistance);
                int duration = SpeechUtils.getInstance().getDuration();
                scrollAnimator.setDuration(duration);
                scrollAnimator.setInterpolator(new LinearInterpolator());
                Logger.debug("总距离==============>" + scrollDistance);
                scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    private int lastValue = 0;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Logger.debug("当前距离==============>" + animation.getAnimatedValue());
                        if (rvImageArticle == null || !autoScrollEnabled || !rvImageArticle.canScrollVertically(1)) {
                            if (scrollAnimator != null) {
                                scrollAnimator.cancel();
                                scrollAnimator = null;
                            }
                            return;
                        }

                        int currentValue = (int) (animation.getAnimatedValue());
                        if (currentValue >= 0) {
                            int diff = currentValue - this.lastValue;
                            if (diff > 0) {
                                rvImageArticle.scrollBy(0, diff);
                                this.lastValue = currentValue;
                            }
                        }
                    }
                });
                scrollAnimator.start();
            }
        }
        ScreenUtils.setFlag(getWindow(), true);
    }

    /**
     * Updates the dialog and sets the bar width to progress times the container width minus 4.
     * Example: a container of 404 with progress 0.5 gives 200. At full progress the bar is hidden,
     * and a nested call with 0 resets both the bar width and the dialog progress; that call ends
     * because 0 < 1.
     */
    @Override
    public void onVoiceProgress(float progress) {
        if (voiceDownloadDialog == null) {
            voiceDownloadDialog = new VoiceDownloadDialog(this);
            voiceDownloadDialog.listener = this;
        }
        voiceDownloadDialog.setProgress(progress);
        int totalWidth = progressContainer.getWidth() - 4;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressImage.getLayoutParams();
        layoutParams.width = (int) (progress * totalWidth);
        progressImage.setLayoutParams(layoutParams);
        if (progress >= 1) {
            progressContainer.setVisibility(View.INVISIBLE);
            onVoiceProgress(0);
        }
    }

    @Override
    public void onVoiceError(String voiceUrl, String errorMessage) {
        ToastUtils.show(errorMessage);
    }

    @Override
    public void onGuideProgress(int index) {

    }

    /**
     * The bottom guide dialog is created once and reused. Both nodes make it non-cancelable but
     * dismissible by touch. The complete node places it at a fixed position, while the back node
     * sets a fixed size and also starts the guide.
     */
    @Override
    public void showGuide(GuideNode.ViewState viewState) {
        if (guideBottomDialog == null) {
            guideBottomDialog = GuideDialogFactory.createBottom(this);
        }
        switch (viewState) {
            case GuideNodeKeyword_clickCompleteOccupation: {
                Logger.info("guideBusShowGuideViewForKeyword: GuideNodeKeyword_clickCompleteOccupation");
                guideBottomDialog.setTitle("");
                guideBottomDialog.setGuideCancelable(false);
                guideBottomDialog.listener = this;
                guideBottomDialog.dismissOnTouch = true;
                guideBottomDialog.setPosition(DensityUtil.dp(220), DensityUtil.dp(13));
                guideBottomDialog.showForNode(viewState);
                break;
            }
            case GuideNodeKeyword_backOccupation: {
                Logger.info("guideBusShowGuideViewForKeyword: GuideNodeKeyword_backOccupation");
                guideBottomDialog.setTitle("");
                guideBottomDialog.setGuideCancelable(false);
                guideBottomDialog.listener = this;
                guideBottomDialog.dismissOnTouch = true;
                guideBottomDialog.setSize(DensityUtil.dp(127), DensityUtil.dp(182));
                guideBottomDialog.showForNode(viewState);
                guideBottomDialog.startGuide();
                break;
            }
        }
    }

    @Override
    public void onGuideDismiss() {

    }

    /**
     * A click on either guide node finishes that guide step; other nodes are ignored.
     */
    @Override
    public void onGuideClick(GuideNode.ViewState viewState, PointF pointF) {
        switch (viewState) {
            case GuideNodeKeyword_clickCompleteOccupation: {
                EventBusManager.getInstance().finishGuide(viewState);
                break;
            }
            case GuideNodeKeyword_backOccupation: {
                EventBusManager.getInstance().finishGuide(GuideNode.ViewState.GuideNodeKeyword_backOccupation);
                break;
            }
            default:
                break;
        }
    }
}
