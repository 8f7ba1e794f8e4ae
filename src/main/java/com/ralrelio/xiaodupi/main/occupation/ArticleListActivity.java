/*
 * Shows one occupation as a scrolling list of articles, each with an optional voice track. onStart
 * triggers a single load: the response fills a header view with the occupation's name, badge and
 * progress. It then fills either a text adapter, where items expand and play voice, or an image
 * adapter built by a background RxJava pipeline. Playback goes through the shared SpeechUtils
 * singleton. The activity listens for its progress, completion and download events to drive a
 * progress bar, a download dialog, auto-scrolling and per-article "selected" flags. The screen is
 * kept on only while audio is playing. Expanded-item state lives in currentItemView and
 * spreadBean, and playback state lives in playingBean, so every spread or play callback stops or
 * re-targets audio before it changes those fields.
 */
package com.ralrelio.xiaodupi.main.occupation;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrelio.common_watch.utils.network.NetworkUtils;
import com.ralrelio.xiaodupi.base.BaseActivity;
import com.ralrelio.xiaodupi.main.ZZApplication;
import com.ralrelio.xiaodupi.model.articleList.ArticleFooterItem;
import com.ralrelio.xiaodupi.model.articleList.ArticleImageBean;
import com.ralrelio.xiaodupi.model.articleList.ArticleImageGroup;
import com.ralrelio.xiaodupi.model.articleList.ArticleImageItem;
import com.ralrelio.xiaodupi.model.articleList.ArticleTitleItem;
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_occupationDetails;
import com.ralrelio.xiaodupi.view.articleList.ArticleFooterView;
import com.ralrelio.xiaodupi.view.articleList.ArticleItemView;
import com.ralrelio.xiaodupi.view.dialog.VoiceDownloadDialog;
import com.ralrelio.xiaodupi.view.guideView.GuideDialogBottomScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.ApiRequest;
import unnamed.ApiClient;
import unnamed.ArticleAdapter;
import unnamed.AppLifecycle;
import unnamed.Md5Utils;
import unnamed.DensityUtil;
import unnamed.EventBusManager;
import unnamed.GuideNode;
import unnamed.IdResources;
import unnamed.ImageArticleAdapter;
import unnamed.BitmapLoadListener;
import unnamed.LayoutResources;
import unnamed.Logger;
import unnamed.ScrollListener;
import unnamed.SpeechUtils;
import unnamed.ToastHelper;
import unnamed.GlobalUtils;
import unnamed.ScreenUtils;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function1;
import com.bumptech.glide.Glide;

@Route(path = "/occupation/OccupationList")
public class ArticleListActivity extends BaseActivity implements ArticleAdapter.AdapterCallback, EventBusManager.Listener, GuideDialogBottomScreen.GuideListener, SpeechUtils.VoicePlayerListener, VoiceDownloadDialog.DialogListener, ArticleFooterView.FooterViewListener, ScrollListener {

    @BindView(3011)
    public ListView listView;
    @BindView(3461)
    public RelativeLayout progressContainer;
    @BindView(3298)
    public ImageView progressImage;

    @Autowired(name = "occupation_id")
    public String occupationId;
    @Autowired(name = "spread_occupation_detail_id")
    public String spreadOccupationDetailId;

    /**
     * Article list from the last load; adapters and the selection loops index into this list, so
     * it is replaced once per load.
     */
    public List<Response_occupationDetails.OccupationDetailsBean> detailList = new ArrayList<>();
    /**
     * Article whose voice was last started through onPlayVoice; comparing against it tells a new
     * article (stop and reset) from a pause/resume toggle.
     */
    public Response_occupationDetails.OccupationDetailsBean playingBean;

    /**
     * Pixel distance that 100 percent of playback maps to in onScrolled.
     */
    public int scrollOffset = 0;
    /**
     * Playback percent from the previous onScrolled call; it is reset to 0 on a fresh play so the
     * first delta is measured from the start.
     */
    public int lastScrollY = 0;
    /**
     * Cleared when the user touches the screen during playback, and set again only when a new
     * track starts.
     */
    public boolean autoScroll = true;
    public ArticleAdapter normalAdapter;
    /**
     * Item view currently expanded in text mode, paired with spreadBean, which holds its article.
     */
    public ArticleItemView currentItemView;
    public Response_occupationDetails.OccupationDetailsBean spreadBean;
    public VoiceDownloadDialog downloadDialog;
    public OccupationInfoBean occupationInfo;
    public ArticleFooterView footerView;
    /**
     * Chosen per load from the occupation type "image"; it decides which adapter receives clicks
     * and refreshes.
     */
    public boolean imageMode = false;
    /**
     * Holds the image-loading subscription so onDestroy can dispose it.
     */
    public CompositeDisposable getDisposables = new CompositeDisposable();
    public ImageArticleAdapter imageAdapter;
    /**
     * One group per article, appended in article order by loadImageArticles, so an index here
     * matches the same index in the response's details.
     */
    public List<ArticleImageGroup> imageGroups = new ArrayList<>();

    /**
     * Assigned by addHeaderView, which loadData calls before it sets this text.
     */
    public TextView progressText;
    @BindView(3465)
    public RelativeLayout rootContainer;
    public Response_occupationDetails occupationResponse;

    @Override
    public int getLayoutId() {
        return LayoutResources.rect_activity_article_list;
    }

    @Override
    public void initListeners() {
        // Positions include header views, so the header count is subtracted before the image
        // adapter is indexed; text mode handles taps in its item views.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (imageMode) {
                imageAdapter.onItemClick(position - listView.getHeaderViewsCount());
            }
        });
    }

    public final BaseAdapter getCurrentAdapter() {
        return imageMode ? imageAdapter : normalAdapter;
    }

    @SuppressLint("SetTextI18n")
    public final void loadData() {
        // A TreeMap keeps request parameters sorted by key.
        Map<String, Object> map = new TreeMap<>();
        map.put("occupation_id", occupationId);
        ApiRequest<Response_occupationDetails> call = ApiClient.Companion.getInstance().getService().getOccupationDetails(map);
        call.setShowLoading(true);
        call.onSuccess((Function1<Response_occupationDetails, Unit>) response -> {
            this.occupationResponse = response;
            occupationInfo = response.getOccupationInfo();
            // The header is added before any adapter is set, so list positions are shifted by one.
            addHeaderView();
            detailList = this.occupationResponse.getOccupationDetails();
            if (listView != null && detailList != null) {
                // getType() is compared with "image".equals, so a null type falls into text mode.
                imageMode = "image".equals(this.occupationResponse.getOccupationInfo().getType());
                if (imageMode) {
                    loadImageArticles(this.occupationResponse, new BitmapLoadListener(this));
                } else {
                    normalAdapter = new ArticleAdapter(this, LayoutResources.badge_list_item, detailList);
                    normalAdapter.callback = this;
                    listView.setAdapter(normalAdapter);
                    // Expands the article named by the launch extra and scrolls to it; i + 1 skips
                    // the single header view.
                    if (!TextUtils.isEmpty(spreadOccupationDetailId)) {
                        for (int i = 0; i < detailList.size(); i++) {
                            Response_occupationDetails.OccupationDetailsBean bean = detailList.get(i);
                            if (spreadOccupationDetailId.equals(bean.getId())) {
                                bean.autoSpread = true;
                                listView.setSelection(i + 1);
                                break;
                            }
                        }
                    }
                }
            }
            if (response.getCartoonInfo() != null && response.getCartoonInfo().getImage() != null) {
                showCartoonFooter(response.getCartoonInfo());
            }
            // A finished badge shows a completed label; otherwise it shows user days over total
            // days, e.g. 3 of 7 gives "3/7".
            if ("badge_finish".equals(response.getOccupationInfo().getBadgeStatus())) {
                progressText.setText("已完成");
            } else {
                progressText.setText(this.occupationResponse.getUserOccupationDay() + "/" + this.occupationResponse.getOccupationInfo().getDay());
            }
            return Unit.INSTANCE;
        });
        call.execute();
    }

    /**
     * Inflates and adds a new header on each call; it reads occupationInfo, so it must run after
     * that field is set.
     */
    public final void addHeaderView() {
        View headerView = getLayoutInflater().inflate(LayoutResources.article_list_header, null);
        progressText = headerView.findViewById(IdResources.progressView);
        listView.addHeaderView(headerView);
        TextView descView = headerView.findViewById(IdResources.occupationDesc);
        TextView nameView = headerView.findViewById(IdResources.occupationName);
        ImageView ivVipLogo = headerView.findViewById(IdResources.ivVipLogo);
        ivVipLogo.setVisibility(occupationInfo.getVip() == 1 ? View.VISIBLE : View.GONE);
        ImageView imageView = headerView.findViewById(IdResources.occupationDetailImage);
        descView.setText(occupationInfo.getSummary());
        nameView.setText(occupationInfo.getName());
        // VIP names get less room because the VIP logo is shown: "ABCDE" (5 chars) shrinks to 22sp
        // with an 8dp bottom margin for VIP, but not otherwise.
        int maxNameLength = occupationInfo.getVip() == 1 ? 4 : 6;
        if (occupationInfo.getName().length() > maxNameLength) {
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) nameView.getLayoutParams();
            params.bottomMargin = DensityUtil.dp2px(8);
            nameView.setLayoutParams(params);
        }
        Glide.with(this).load(occupationInfo.getBadge()).into(imageView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down during playback stops the list from following the voice, so it doesn't
        // fight the user's scrolling.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (SpeechUtils.getInstance().isPlaying()) {
                autoScroll = false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showProgress() {
        progressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so events are received during setup; it is
        // unregistered in onDestroy after super.
        EventBusManager.getInstance().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Disposes the image pipeline and stops audio before teardown, so no callbacks reach a
        // destroyed activity.
        getDisposables.dispose();
        ScreenUtils.setKeepScreenOn(getWindow(), false);
        SpeechUtils.getInstance().removeListener((SpeechUtils.VoicePlayerListener) this);
        SpeechUtils.getInstance().stop();
        super.onDestroy();
        EventBusManager.getInstance().unregister((EventBusManager.Listener) this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseBySystem marks the pause as automatic, so onResume can tell it apart from a user
        // pause; with background play enabled, audio continues.
        if (!SpeechUtils.getInstance().isPaused() && !AppLifecycle.INSTANCE.isBackgroundPlayEnabled()) {
            SpeechUtils.getInstance().pauseBySystem();
            ScreenUtils.setKeepScreenOn(getWindow(), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is re-added on every resume; removal happens only in onDestroy.
        SpeechUtils.getInstance().addListener(this);
        // Only a pause made by onPause is undone here, so a track the user paused stays paused.
        if (SpeechUtils.getInstance().isPausedBySystem()) {
            if (!AppLifecycle.INSTANCE.isBackgroundPlayEnabled()) {
                SpeechUtils.getInstance().resume();
                ScreenUtils.setKeepScreenOn(getWindow(), true);
            }
        }
    }

    public boolean loaded = false;

    @Override
    public void onStart() {
        super.onStart();
        // The flag makes loadData run once per activity instance, not on every return to the
        // foreground.
        if (!loaded) {
            loaded = true;
            loadData();
        }
    }

    /**
     * progress is a fraction from 0 to 1. The bar width is the container width minus 4 pixels
     * times progress, e.g. (404 - 4) * 0.5 = 200. Reaching 1 hides the bar and resets it through a
     * recursive call with 0, which ends because 0 < 1. Callers pass 1f to reset after stop or
     * failure.
     */
    public final void setProgress(float progress) {
        if (downloadDialog != null) {
            downloadDialog.setProgress(progress);
        }
        int width = progressContainer.getWidth() - 4;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressImage.getLayoutParams();
        layoutParams.width = (int) (width * progress);
        progressImage.setLayoutParams(layoutParams);
        if (progress >= 1.0f) {
            progressContainer.setVisibility(View.INVISIBLE);
            setProgress(0);
        }
    }

    @Override
    public void onDownloadStart(String url) {
        // The dialog is created lazily and reused, and show() is skipped while it is already
        // visible.
        if (downloadDialog == null) {
            downloadDialog = new VoiceDownloadDialog(this);
            downloadDialog.listener = this;
        }
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    @Override
    public void onVoiceCompleted(String voiceUrl) {
        // Completion clears the selection flag on every article so no play button stays
        // highlighted.
        for (int i = 0; i < detailList.size(); i++) {
            Response_occupationDetails.OccupationDetailsBean bean = detailList.get(i);
            bean.isVoiceSelected = false;
        }
        getCurrentAdapter().notifyDataSetChanged();
        if (imageMode) {
            imageAdapter.notifyDataSetChanged();
        } else {
            normalAdapter.notifyDataSetChanged();
        }
        ScreenUtils.setKeepScreenOn(getWindow(), false);
    }

    @Override
    public void onScrolled(int offset) {
        // Scrolls the list along with the playback progress (in percent) of the voice
        if (autoScroll) {
            // offset is the playback percent, and the list scrolls by that share of scrollOffset.
            // Going from 10 to 15 with scrollOffset 2000 gives round(0.05 * 2000) = 100 px over
            // 200 ms. Math.abs makes the distance never negative.
            int totalScroll = Math.abs(offset - lastScrollY);
            int scroll = Math.round((totalScroll / 100f) * scrollOffset);
            listView.smoothScrollBy(scroll, 200);
        }
        lastScrollY = offset;
    }

    @Override
    public void onCollapseAll(boolean animation) {
        // Only animated collapse requests act. The item view is collapsed only if it still shows
        // spreadBean, then the bean's spread flag is cleared.
        if (animation) {
            if (currentItemView != null && currentItemView.article == spreadBean) {
                currentItemView.collapse();
                currentItemView = null;
            }
            if (spreadBean != null) {
                spreadBean.setSpread(false);
                spreadBean = null;
            }
        }
    }

    @Override
    public void onImageGroupSelected(ArticleImageGroup group, boolean spreadChanged) {
        // Any playing or downloading voice is stopped before a group is selected, and a reset
        // progress bar is hidden.
        if (SpeechUtils.getInstance().isPlaying()) {
            SpeechUtils.getInstance().stop();
            ScreenUtils.setKeepScreenOn(getWindow(), false);
        } else if (SpeechUtils.getInstance().isDownloading()) {
            SpeechUtils.getInstance().stop();
            setProgress(1f);
            ScreenUtils.setKeepScreenOn(getWindow(), false);
        }
        if (spreadChanged) {
            int position = -1;
            for (int i = 0; i < imageAdapter.getItems().size(); i++) {
                // Uses reference equality, which matches because loadImageArticles emits the same
                // ArticleTitleItem instance stored in the group.
                if (((ArticleImageBean) imageAdapter.getItems().get(i)).getData() == group.getTitle()) {
                    position = i;
                    break;
                }
            }
            final int finalPosition = position;
            // Posted so the selection happens after the list processes pending layout changes.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(finalPosition + listView.getHeaderViewsCount());
                }
            });
            // Sums each image's height at full container width (width / aspect ratio), then
            // subtracts one screen. With width 1080, ratios 1.5 and 0.75, and height 1920: 720 +
            // 1440 = 2160, minus 1920 = 240 px of auto-scroll.
            int total = 0;
            int index = imageGroups.indexOf(group);
            int width = rootContainer.getWidth();
            for (ArticleImageItem item : group.getImages()) {
                float aspect = Md5Utils.getAspectRatio(item.getUrl());
                total += (int) (width / aspect);
            }
            int height = rootContainer.getHeight();
            if (total > height) {
                total -= height;
            }
            playVoiceAt(total, occupationResponse.getOccupationDetails().get(index));
        }
    }

    /**
     * Runs on the io scheduler and turns each article into a title bean (type 0), one bean per
     * story image (type 1), then a footer bean (type 2). concatMap keeps articles in order. Groups
     * are appended to imageGroups as articles are mapped, and a group's images list fills as its
     * image beans are emitted. Beans are delivered on the main thread to the given observer.
     */
    public final void loadImageArticles(Response_occupationDetails response, Observer<ArticleImageBean> consumer) {
        Observable.fromIterable(response.getOccupationDetails())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).concatMap(new Function<Response_occupationDetails.OccupationDetailsBean, ObservableSource<ArticleImageBean>>() {
                    @Override
                    public ObservableSource<ArticleImageBean> apply(final Response_occupationDetails.OccupationDetailsBean detailsBean) throws Exception {
                        ArticleTitleItem articleTitleItem = new ArticleTitleItem(detailsBean.getTitle(), detailsBean.getDay());
                        List<ArticleImageItem> images = new ArrayList<>();
                        ArticleFooterItem article = new ArticleFooterItem(true);
                        ArticleImageGroup imageGroup = new ArticleImageGroup(articleTitleItem, images, article);
                        imageGroups.add(imageGroup);
                        return Observable.concat(
                                Observable.just(new ArticleImageBean(0, articleTitleItem)),
                                Observable.fromIterable(detailsBean.getStoryImage()).map(new Function<String, ArticleImageBean>() {
                                    @Override
                                    public ArticleImageBean apply(String s) throws Exception {
                                        ArticleImageItem item = new ArticleImageItem(s, true);
                                        images.add(item);
                                        return new ArticleImageBean(1, item);
                                    }
                                }),
                                Observable.just(new ArticleImageBean(2, article)));
                    }
                }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                getDisposables.add(disposable);
            }
        }).subscribe(consumer);
    }

    /**
     * The footer view is reused across calls, but it is added to the list on each call.
     */
    public final void showCartoonFooter(Response_occupationDetails.CartoonInfoBean cartoonInfo) {
        if (footerView == null) {
            footerView = new ArticleFooterView(this);
            footerView.setFooterViewListener(this);
        }
        footerView.setData(cartoonInfo);
        listView.addFooterView(footerView);
    }

    /**
     * Expanding stops any audio, clears the old selection, and collapses or un-spreads the
     * previously expanded article, so only one stays open. It then scrolls the new article to the
     * top (index 0 is not scrolled) and records it. Collapsing acts only for the current item: it
     * clears the state, scrolls back to the item, deselects it and stops audio.
     */
    @Override
    public void onSpreadChanged(ArticleItemView view, boolean spread) {
        if (spread) {
            if (SpeechUtils.getInstance().isPlaying()) {
                SpeechUtils.getInstance().stop();
                ScreenUtils.setKeepScreenOn(getWindow(), false);
                normalAdapter.notifyDataSetChanged();
            } else if (SpeechUtils.getInstance().isDownloading()) {
                SpeechUtils.getInstance().stop();
                setProgress(1f);
                ScreenUtils.setKeepScreenOn(getWindow(), false);
            }
            if (playingBean != null) {
                playingBean.isVoiceSelected = false;
            }
            // If another view still shows the spread article, collapse that view; otherwise only
            // the bean's flag is cleared, e.g. when its view was recycled.
            if (currentItemView != null && view != currentItemView && spreadBean == currentItemView.article) {
                currentItemView.collapse();
            } else if (currentItemView == view && spreadBean != null) {
                spreadBean.setSpread(false);
            } else if (spreadBean != null) {
                spreadBean.setSpread(false);
            }
            Response_occupationDetails.OccupationDetailsBean articleBean = view.getArticle();
            int index = detailList.indexOf(articleBean);
            if (index > 0) {
                listView.setSelection(index + listView.getHeaderViewsCount());
            }
            currentItemView = view;
            spreadBean = view.article;
            if (footerView != null) {
                footerView.reset();
            }
        } else {
            if (currentItemView == view) {
                currentItemView = null;
                spreadBean = null;
                int position = listView.getPositionForView(view);
                if (position > 0) {
                    listView.setSelection(position);
                }
                view.article.isVoiceSelected = false;
                if (SpeechUtils.getInstance().isPlaying()) {
                    SpeechUtils.getInstance().stop();
                    ScreenUtils.setKeepScreenOn(getWindow(), false);
                } else if (SpeechUtils.getInstance().isDownloading()) {
                    SpeechUtils.getInstance().stop();
                    setProgress(1f);
                    ScreenUtils.setKeepScreenOn(getWindow(), false);
                }
                normalAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPlayVoice(ArticleItemView view) {
        // Three guards: no voice URL, no network, or this URL already downloading; each shows a
        // toast and returns without touching playback.
        if (view.article.getVoiceUrl().length() == 0) {
            ToastUtils.show("这个故事没有语音哦");
            return;
        }
        if (!NetworkUtils.isConnected(ZZApplication.appContext)) {
            ToastHelper.show("小朋友的网络不好嗷～");
            return;
        }
        if (SpeechUtils.getInstance().isDownloadingVoice(view.article.getVoiceUrl())) {
            ToastUtils.show("正在下载这个故事的语音哦");
            return;
        }
        Rect rect = view.getContentVisibleRect();
        int contentHeight = view.getContentHeight();
        int offset1 = contentHeight - (rootContainer.getHeight() - rect.top);
        scrollOffset = offset1 + (int) (rootContainer.getHeight() * 0.25);
        Logger.debug("articleListAdapterOnPlayVoice: " + scrollOffset + " " + contentHeight);
        // Playback percent is mapped onto the item's content height, so at 100 percent the list
        // has scrolled by the full content.
        scrollOffset = contentHeight;
        // Switching to a different article stops the old track and resets the progress bar before
        // the new one starts.
        if (playingBean != view.article) {
            SpeechUtils.getInstance().stop();
            setProgress(1f);
        }
        playingBean = view.article;
        boolean isSelected;
        // Toggles playback: resume if paused, otherwise start fresh with auto-scroll on and the
        // percent baseline reset. If already playing, it pauses.
        if (!SpeechUtils.getInstance().isPlaying()) {
            isSelected = true;
            if (SpeechUtils.getInstance().isPaused()) {
                SpeechUtils.getInstance().resume();
                ScreenUtils.setKeepScreenOn(getWindow(), true);
            } else {
                autoScroll = true;
                lastScrollY = 0;
                SpeechUtils.getInstance().play(view.article.getVoiceUrl());
            }
            if (GlobalUtils.Companion.getVolume(this) == 0 && SpeechUtils.getInstance().isPlaying()) {
                ToastUtils.show("音量过小");
            }
        } else {
            isSelected = false;
            SpeechUtils.getInstance().pause();
            ScreenUtils.setKeepScreenOn(getWindow(), false);
        }
        // Only the tapped article is marked selected, and only when playback was started or
        // resumed; a pause clears every flag.
        for (int i = 0; i < detailList.size(); i++) {
            Response_occupationDetails.OccupationDetailsBean bean = detailList.get(i);
            if (bean == view.article && isSelected) {
                bean.isVoiceSelected = true;
            } else {
                bean.isVoiceSelected = false;
            }
        }
        normalAdapter.notifyDataSetChanged();
    }

    /**
     * The image-mode counterpart of onPlayVoice, with the same guards and toggle. The caller
     * supplies the scroll distance, and the article selection flags are not changed here.
     */
    public final void playVoiceAt(int offset, Response_occupationDetails.OccupationDetailsBean articles) {
        if (articles.getVoiceUrl().length() == 0) {
            ToastUtils.show("这个故事没有语音哦");
            return;
        }
        if (!NetworkUtils.isConnected(ZZApplication.appContext)) {
            ToastHelper.show("小朋友的网络不好嗷～");
            return;
        }
        if (SpeechUtils.getInstance().isDownloadingVoice(articles.getVoiceUrl())) {
            ToastUtils.show("正在下载这个故事的语音哦");
            return;
        }
        scrollOffset = offset;
        if (playingBean != articles) {
            SpeechUtils.getInstance().stop();
            setProgress(1f);
        }
        if (!SpeechUtils.getInstance().isPlaying()) {
            if (SpeechUtils.getInstance().isPaused()) {
                SpeechUtils.getInstance().resume();
                ScreenUtils.setKeepScreenOn(getWindow(), true);
            } else {
                autoScroll = true;
                lastScrollY = 0;
                SpeechUtils.getInstance().play(articles.getVoiceUrl());
            }
            if (GlobalUtils.Companion.getVolume(this) == 0 && SpeechUtils.getInstance().isPlaying()) {
                ToastUtils.show("音量过小");
            }
        } else {
            SpeechUtils.getInstance().pause();
            ScreenUtils.setKeepScreenOn(getWindow(), false);
        }
    }

    @Override
    public void onViewState(GuideNode.ViewState state) {

    }

    @Override
    public void onViewStateAt(GuideNode.ViewState state, PointF pointF) {

    }

    @Override
    public void onVoiceStateChanged(String voiceUrl) {
        // Re-marks the playing article as selected on each state change and keeps the screen on
        // during playback.
        if (playingBean != null) {
            playingBean.isVoiceSelected = true;
        }
        getCurrentAdapter().notifyDataSetChanged();
        if (GlobalUtils.Companion.getVolume(this) == 0 && SpeechUtils.getInstance().isPlaying()) {
            ToastUtils.show("音量过小");
        }
        ScreenUtils.setKeepScreenOn(getWindow(), true);
    }

    @Override
    public void onDownloadProgress(float progress) {
        // Ensures the dialog exists, so setProgress forwards progress to it; the dialog is shown
        // only by onDownloadStart.
        if (downloadDialog == null) {
            downloadDialog = new VoiceDownloadDialog(this);
            downloadDialog.listener = this;
        }
        setProgress(progress);
    }

    @Override
    public void onDownloadFailed(String voiceUrl, String reason) {
        ToastUtils.show(reason);
        // Passing 1f hides and resets the progress bar after a failed download.
        setProgress(1f);
    }

    @Override
    public void onCancelled(String id) {

    }
}
