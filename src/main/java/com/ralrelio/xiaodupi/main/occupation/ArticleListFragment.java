/*
 * Shows one occupation's stories as a scrolling list with a header, an optional footer, and voice
 * playback that scrolls the list as the audio advances. On the first start it requests details by
 * occupation id, and the success callback builds the header. It then sets up either a badge-style
 * adapter or, when the type is "image", an image adapter whose rows loadImageGroups builds on IO
 * threads. Adapter, footer and VoicePlayer callbacks all share the same state: playingBean is the
 * article whose voice was last started, spreadBean and currentItemView are the expanded article,
 * and scrollDistance with lastScrollPosition drive auto-scroll in onProgress. Playback events also
 * switch the keep-screen-on flag and move the download progress bar and dialog through
 * updateProgress.
 */
package com.ralrelio.xiaodupi.main.occupation;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.base.BaseFragment;
import com.ralrelio.xiaodupi.model.articleList.ArticleFooterItem;
import com.ralrelio.xiaodupi.model.articleList.ArticleImageBean;
import com.ralrelio.xiaodupi.model.articleList.ArticleImageGroup;
import com.ralrelio.xiaodupi.model.articleList.ArticleImageItem;
import com.ralrelio.xiaodupi.model.articleList.ArticleTitleItem;
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_occupationDetails;
import com.ralrelio.xiaodupi.utils.router.Router;
import com.ralrelio.xiaodupi.view.articleList.ArticleFooterView;
import com.ralrelio.xiaodupi.view.articleList.ArticleItemView;
import com.ralrelio.xiaodupi.view.dialog.VoiceDownloadDialog;
import com.ralrelio.xiaodupi.view.guideView.GuideDialogBottomScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.schedulers.Schedulers;
import unnamed.ImageLoader;
import unnamed.ScreenUtils;
import unnamed.ArticleListAdapter;
import unnamed.ApiClient;
import unnamed.BadgeListAdapter;
import unnamed.Md5Utils;
import unnamed.GuideManager;
import io.reactivex.functions.Consumer;
import unnamed.ViewIds2;
import io.reactivex.functions.Function;
import unnamed.LayoutIds;
import unnamed.GuideNode;
import unnamed.ArticleImageListener;
import io.reactivex.Observable;
import unnamed.Logger;
import unnamed.ApiRequest;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import kotlin.jvm.functions.Function1;
import unnamed.ToastHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.DensityUtil;
import io.reactivex.disposables.Disposable;
import unnamed.GlobalUtils;
import kotlin.Unit;
import unnamed.VoicePlayer;

/**
 * Acts as the listener for adapter item events, guide events, player callbacks, the download
 * dialog, footer spreading and image-group changes, so all of them update the fields below.
 */
public class ArticleListFragment extends BaseFragment implements BadgeListAdapter.OnArticleItemListener, GuideManager.GuideListener, GuideDialogBottomScreen.HandClickListener, VoicePlayer.PlaybackCallback, VoiceDownloadDialog.DownloadListener, ArticleFooterView.FooterSpreadListener, ArticleImageListener {
    /**
     * Created only in badge mode, while imageAdapter is created only in image mode;
     * getCurrentAdapter picks between them by isImageMode, and the one not in use stays null.
     */
    public BadgeListAdapter badgeAdapter;
    public ArticleListAdapter imageAdapter;
    @BindView(3379)
    public ListView listView;
    @Autowired(name = "occupation_id")
    public String occupationId;
    @Autowired(name = "spread_occupation_detail_id")
    public String spreadOccupationDetailId;
    @BindView(3971)
    public RelativeLayout progressContainer;
    @BindView(3746)
    public ImageView progressImage;
    @BindView(3975)
    public RelativeLayout rootContainer;
    @BindView(3475)
    public SoundButton confirmButton;
    public TextView progressText;
    public ArticleFooterView footerView;

    /**
     * Filled on an IO thread by loadImageGroups, with one group per detail in response order, so a
     * group's index equals its detail's index in the response.
     */
    public List<ArticleImageGroup> imageGroups = new ArrayList<>();

    /**
     * Replaced by the response's list on success; the isVoiceSelected flags on its beans decide
     * which row the adapters render as playing.
     */
    public List<Response_occupationDetails.OccupationDetailsBean> occupationDetailList = new ArrayList<>();
    /**
     * currentItemView is the expanded article view and spreadBean its bean; onExpandChanged,
     * onSpreadChanged and onStateChanged read and reset them together.
     */
    public ArticleItemView currentItemView;
    /**
     * Starting any other article's voice stops the current one first, which is detected by
     * comparing against this reference.
     */
    public Response_occupationDetails.OccupationDetailsBean playingBean;
    public Response_occupationDetails.OccupationDetailsBean spreadBean;
    /**
     * Turned off when the user drags the list during playback or suspends it through onPlayVoice,
     * and turned on again each time a voice starts from the beginning.
     */
    public boolean autoScroll = true;
    /**
     * Pixels to scroll across a full 0 to 100 playback; onProgress scrolls the share that matches
     * each progress step.
     */
    public int scrollDistance = 0;
    /**
     * Last progress percent handled by onProgress; it is reset to 0 whenever a new voice starts.
     */
    public int lastScrollPosition = 0;

    public OccupationInfoBean occupationInfo;

    @Override
    public int getLayoutId() {
        return LayoutIds.rect_activity_article_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        GuideManager.getInstance().addListener(this);
        super.onCreate(savedInstanceState);

        // Reads the same two arguments that the ARouter injector sets, but skips them when no
        // bundle was passed.
        if (getArguments() != null) {
            occupationId = getArguments().getString("occupation_id");
            spreadOccupationDetailId = getArguments().getString("spread_occupation_detail_id");
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a loadImageGroups stream that is still running, so its observer no longer builds
        // an adapter for this destroyed fragment.
        disposables.dispose();
        ScreenUtils.setKeepScreenOn(requireActivity().getWindow(), false);
        // Detaches from the shared player singleton before stopping it, so later player callbacks
        // stop reaching this fragment.
        VoicePlayer.getInstance().removeListener(this);
        VoicePlayer.getInstance().stop();
        super.onDestroy();

        GuideManager.getInstance().removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when the player is not already paused, and lets the screen turn off along
        // with it.
        if (!VoicePlayer.getInstance().isPaused()) {
            VoicePlayer.getInstance().pause();
            ScreenUtils.setKeepScreenOn(requireActivity().getWindow(), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set again on every resume so the player reports here before any resumed
        // playback starts.
        VoicePlayer.getInstance().setListener(this);
        // Resumes only when isUserPaused is set, and keeps the screen on again.
        if (VoicePlayer.getInstance().isUserPaused()) {
            VoicePlayer.getInstance().resume();
            ScreenUtils.setKeepScreenOn(requireActivity().getWindow(), true);
        }
    }

    public boolean dataRequested = false;

    @Override
    public void onStart() {
        super.onStart();
        // The request runs only on the first onStart of this instance. A reload would call
        // initHeader again and add a second header.
        if (!dataRequested) {
            dataRequested = true;
            loadDetails();
        }
    }

    @Override
    public void onInitData() {
        // Clicks only matter in image mode. Header rows are ignored, and list positions are
        // shifted to adapter indexes: with one header, list position 3 toggles adapter item 2.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isImageMode) {
                    if (position < listView.getHeaderViewsCount()) {
                        return;
                    }
                    imageAdapter.toggleExpand(position - listView.getHeaderViewsCount());
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A finger drag while voice is playing hands scrolling back to the user by turning
                // off auto-scroll until the next fresh play.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    if (VoicePlayer.getInstance().isPlayingNow()) {
                        if (autoScroll) {
                            autoScroll = false;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    public boolean isImageMode = false;

    /**
     * Returns null until the adapter for the current mode has been built, which for image mode
     * happens only when loadImageGroups completes.
     */
    public final BaseAdapter getCurrentAdapter() {
        if (isImageMode) {
            return imageAdapter;
        } else {
            return badgeAdapter;
        }
    }

    @SuppressLint("SetTextI18n")
    public final void loadDetails() {
        // TreeMap keeps the request parameters ordered by key.
        Map<String, Object> params = new TreeMap<>();
        params.put("occupation_id", occupationId);
        ApiRequest<Response_occupationDetails> request = ApiClient.Companion.getInstance().getApi().getOccupationDetails(params);
        request.setShowLoading(true);
        request.setSuccessCallback(new Function1<Response_occupationDetails, Unit>() {
            @Override
            public Unit invoke(Response_occupationDetails response) {
                occupationDetailsResponse = response;
                occupationInfo = response.getOccupationInfo();
                // initHeader runs before any adapter is set, so getHeaderViewsCount already counts
                // the header in the position offsets below.
                initHeader();
                occupationDetailList = occupationDetailsResponse.getOccupationDetails();

                if (listView != null && occupationDetailList != null) {
                    // The occupation's type decides the mode: "image" selects the image list, and
                    // any other value selects the badge list.
                    isImageMode = "image".equals(occupationDetailsResponse.getOccupationInfo().getType());
                    if (isImageMode) {
                        // The observer collects every emitted bean in order and builds the adapter
                        // only when the stream ends; onError falls through to onComplete so rows
                        // gathered before a failure are still shown.
                        loadImageGroups(occupationDetailsResponse, new Observer<ArticleImageBean>() {
                            public ArrayList<ArticleImageBean> beans = new ArrayList<>();

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ArticleImageBean articleImageBean) {
                                beans.add(articleImageBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                onComplete();
                            }

                            @Override
                            public void onComplete() {
                                imageAdapter = new ArticleListAdapter(requireContext(), beans, imageGroups);
                                imageAdapter.setListener(ArticleListFragment.this);
                                listView.setAdapter(imageAdapter);

                                // When a detail id was passed in, the list jumps to that article's
                                // group and expands the row after its title.
                                if (!TextUtils.isEmpty(spreadOccupationDetailId)) {
                                    int pos = 0;
                                    // pos counts the adapter rows before the matching group. For
                                    // example, two earlier groups with 3 and 2 images give (3 + 2)
                                    // + (2 + 2) = 9, so the target's title is row 9.
                                    for (int i = 0; i < occupationDetailList.size(); i++) {
                                        Response_occupationDetails.OccupationDetailsBean bean = occupationDetailList.get(i);
                                        if (spreadOccupationDetailId.equals(bean.getId())) {
                                            bean.autoSpread = true;
                                            listView.setSelection(pos + listView.getHeaderViewsCount());
                                            int p = pos;
                                            // Posted so the expansion runs after the selection set
                                            // just above has been applied; p + 1 is the first row
                                            // after the group's title.
                                            listView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    imageAdapter.toggleExpand(p + 1);
                                                }
                                            });
                                            // Leaves onComplete at the first matching detail;
                                            // later details are not scanned.
                                            return;
                                        } else {
                                            // each group takes its image rows plus a title and a footer row
                                            pos += (bean.getStoryImage() != null ? bean.getStoryImage().size() : 0) + 1 + 1;
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        // In badge mode each detail is one row of the list, so the detail index is
                        // also the adapter index.
                        badgeAdapter = new BadgeListAdapter(requireContext(), LayoutIds.badge_list_item, occupationDetailList);
                        badgeAdapter.articleItemListener = ArticleListFragment.this;
                        listView.setAdapter(badgeAdapter);

                        if (!TextUtils.isEmpty(spreadOccupationDetailId)) {
                            for (int i = 0; i < occupationDetailList.size(); i++) {
                                Response_occupationDetails.OccupationDetailsBean bean = occupationDetailList.get(i);
                                if (spreadOccupationDetailId.equals(bean.getId())) {
                                    bean.autoSpread = true;
                                    // i + 1 steps over the single header added by initHeader; the
                                    // loop stops at the first matching id.
                                    listView.setSelection(i + 1);
                                    break;
                                }
                            }
                        }
                    }
                }

                // A footer is added only when the cartoon info and its image are both present.
                if (response.getCartoonInfo() != null && response.getCartoonInfo().getImage() != null) {
                    addFooter(response.getCartoonInfo());
                }

                // A finished badge shows a fixed label; otherwise the text is user day over total
                // days, for example "3/7". A non-null badgeShowTag then decides visibility (1
                // shows it, anything else hides it), and a non-null badgeTag replaces the text.
                if ("badge_finish".equals(response.getOccupationInfo().getBadgeStatus())) {
                    progressText.setText("已完成");
                } else {
                    progressText.setText(occupationDetailsResponse.getUserOccupationDay() + "/" + occupationDetailsResponse.getOccupationInfo().getDay());
                }
                if (occupationInfo.getBadgeShowTag() != null) {
                    progressText.setVisibility(occupationInfo.getBadgeShowTag() == 1 ? View.VISIBLE : View.INVISIBLE);
                    if (occupationInfo.getBadgeTag() != null) {
                        progressText.setText(occupationInfo.getBadgeTag());
                    }
                }

                // The button is shown only when the response carries button info, and a click
                // routes to that info's jump URI.
                confirmButton.setVisibility(response.getButtonInfo() == null ? View.INVISIBLE : View.VISIBLE);
                if (response.getButtonInfo() != null) {
                    confirmButton.setSBText(response.getButtonInfo().getText());
                    confirmButton.setOnClickListener(v -> Router.INSTANCE.routeForServer(requireContext(), response.getButtonInfo().getJumpUri()));
                }

                return Unit.INSTANCE;
            }
        });
        request.attachToFragment(this);
    }

    public final void addFooter(Response_occupationDetails.CartoonInfoBean cartoonInfo) {
        // The footer view is created once and reused; each call gives it new data and adds it to
        // the list.
        if (footerView == null) {
            footerView = new ArticleFooterView(requireContext());
            footerView.setFooterViewListener(this);
        }
        footerView.setData(cartoonInfo);
        listView.addFooterView(footerView);
    }

    public Response_occupationDetails occupationDetailsResponse;
    public CompositeDisposable disposables = new CompositeDisposable();

    public final void loadImageGroups(Response_occupationDetails response, Observer<ArticleImageBean> observer) {
        // Turns the details into list rows on IO threads. concatMap keeps each detail's rows
        // together and in response order: type 0 for its title, type 1 for each story image, then
        // type 2 for its footer.
        Observable.fromIterable(response.getOccupationDetails())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .concatMap(new Function<Response_occupationDetails.OccupationDetailsBean, ObservableSource<ArticleImageBean>>() {
                    @Override
                    public ObservableSource<ArticleImageBean> apply(final Response_occupationDetails.OccupationDetailsBean detailsBean) throws Exception {
                        ArticleTitleItem title = new ArticleTitleItem(detailsBean.getTitle(), detailsBean.getDay());
                        final List<ArticleImageItem> imageItems = new ArrayList<>();
                        ArticleFooterItem footer = new ArticleFooterItem(true);
                        // Each group is recorded as soon as its detail is mapped, but its
                        // imageItems list fills only as the image rows are emitted, so the groups
                        // are complete only once the stream completes.
                        imageGroups.add(new ArticleImageGroup(title, imageItems, footer));

                        return Observable.concat(
                                Observable.just(new ArticleImageBean(0, title)),
                                Observable.fromIterable(detailsBean.getStoryImage())
                                        .map(new Function<String, ArticleImageBean>() {
                                            @Override
                                            public ArticleImageBean apply(String url) throws Exception {
                                                ArticleImageItem item = new ArticleImageItem(url, true);
                                                imageItems.add(item);
                                                return new ArticleImageBean(1, item);
                                            }
                                        }),
                                Observable.just(new ArticleImageBean(2, footer))
                        );
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Tracked in disposables so onDestroy can cancel the stream; results reach
                        // the observer on the main thread.
                        disposables.add(disposable);
                    }
                })
                .subscribe(observer);
    }

    @Override
    public void onArticleImageChanged(ArticleImageGroup item, boolean needScroll) {
        // A playing voice is stopped, and a voice still loading is stopped and also has its
        // progress bar finished and hidden.
        if (VoicePlayer.getInstance().isPlayingNow()) {
            VoicePlayer.getInstance().stop();
            ScreenUtils.setKeepScreenOn(requireActivity().getWindow(), false);
        } else if (VoicePlayer.getInstance().isLoading()) {
            VoicePlayer.getInstance().stop();
            updateProgress(1.0f);
            ScreenUtils.setKeepScreenOn(requireActivity().getWindow(), false);
        }
        if (!needScroll) {
            return;
        }
        // Finds the group's title row by reference. This works because loadImageGroups puts the
        // same ArticleTitleItem object into both the bean and the group.
        int p = -1;
        for (int i = 0; i < imageAdapter.getItems().size(); i++) {
            if (imageAdapter.getItems().get(i).getData() == item.getTitle()) {
                p = i;
                break;
            }
        }
        final int position = p;
        // Scrolls to the title row, adding the header rows, on a later pass of the UI message
        // queue.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(position + listView.getHeaderViewsCount());
            }
        });

        // groupPos doubles as the detail index because imageGroups was filled in response order.
        int groupPos = imageGroups.indexOf(item);

        // Adds up an estimated height for each image as the root width divided by its aspect
        // ratio. For example, width 1000 and two ratios of 0.5 give 4000; with a root 1600 high,
        // 1600 is taken off, leaving 2400 to auto-scroll.
        int scrollDistance = 0;
        int width = rootContainer.getWidth();
        for (ArticleImageItem image : item.getImages()) {
            scrollDistance += (int) (width / Md5Utils.getAspectRatio(image.getUrl()));
        }
        int height = rootContainer.getHeight();
        if (scrollDistance > height) {
            scrollDistance -= height;
        }
        toggleVoice(scrollDistance, occupationDetailsResponse.getOccupationDetails().get(groupPos));
    }

    @Override
    public void onPlayVoice(ArticleItemView itemView) {
        Response_occupationDetails.OccupationDetailsBean article = itemView.article;
        // An empty voice URL, or a URL the player already holds as current, only shows a toast and
        // returns.
        if (article.getVoiceUrl().length() == 0) {
            ToastHelper.show("这个故事没有语音哦");
            return;
        }
        if (VoicePlayer.getInstance().isCurrent(article.getVoiceUrl())) {
            ToastHelper.show("正在下载这个故事的语音哦");
            return;
        }
        Rect visibleRect = itemView.getContentVisibleRect();
        int contentHeight = itemView.getContentHeight();
        scrollDistance = (contentHeight - (rootContainer.getHeight() - visibleRect.top)) + (int) (rootContainer.getHeight() * 0.25);
        Logger.debug("articleListAdapterOnPlayVoice: " + scrollDistance + " " + contentHeight);

        // The distance used by auto-scroll is the item's full content height.
        scrollDistance = contentHeight;
        // Switching to another article stops the old voice and finishes the progress bar, which
        // hides it and resets it to empty.
        if (playingBean != itemView.article) {
            VoicePlayer.getInstance().stop();
            updateProgress(1.0f);
        }

        playingBean = itemView.article;
        boolean anySelected = false;

        // Toggles playback. When not playing, it resumes a paused voice or starts this one with
        // scroll position 0; when playing, it suspends the voice and turns auto-scroll off.
        if (!VoicePlayer.getInstance().isPlayingNow()) {
            if (VoicePlayer.getInstance().isPaused()) {
                VoicePlayer.getInstance().resume();
                ScreenUtils.setKeepScreenOn(requireActivity().getWindow(), true);
                anySelected = true;
            } else {
                autoScroll = true;
                lastScrollPosition = 0;
                VoicePlayer.getInstance().play(itemView.article.getVoiceUrl());
                anySelected = true;
            }
            // Warns when the device volume is 0 while the voice is playing.
            if (GlobalUtils.Companion.getVolume(ArticleListFragment.this.requireContext()) == 0 && VoicePlayer.getInstance().isPlayingNow()) {
                ToastHelper.show("音量过小");
            }
        } else {
            autoScroll = false;
            VoicePlayer.getInstance().suspend();
            anySelected = false;
            ScreenUtils.setKeepScreenOn(requireActivity().getWindow(), false);
        }
        // Marks only the tapped article as selected, and only if playback was started or resumed;
        // every other bean is cleared.
        for (int i = 0; i < occupationDetailList.size(); i++) {
            Response_occupationDetails.OccupationDetailsBean bean = occupationDetailList.get(i);
            if (bean == itemView.article && anySelected) {
                bean.isVoiceSelected = true;
            } else {
                bean.isVoiceSelected = false;
            }
        }
        badgeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onExpandChanged(ArticleItemView itemView, boolean isExpand) {
        // Expanding an article stops any voice and clears the playing article's selection before
        // moving the expanded state to this view.
        if (isExpand) {
            if (VoicePlayer.getInstance().isPlayingNow()) {
                VoicePlayer.getInstance().stop();
                ScreenUtils.setKeepScreenOn(requireActivity().getWindow(), false);
                badgeAdapter.notifyDataSetChanged();
            } else if (VoicePlayer.getInstance().isLoading()) {
                VoicePlayer.getInstance().stop();
                updateProgress(1.0f);
                ScreenUtils.setKeepScreenOn(requireActivity().getWindow(), false);
            }
            if (playingBean != null) {
                playingBean.isVoiceSelected = false;
            }
            // Collapses the previously expanded article. If its view still shows spreadBean, it is
            // collapsed through the view; otherwise only the bean's flag is cleared.
            if (currentItemView != null && itemView != currentItemView && spreadBean == currentItemView.article) {
                currentItemView.toggleSpread();
            } else if (currentItemView == itemView && spreadBean != null) {
                spreadBean.setSpread(false);
            } else if (spreadBean != null) {
                spreadBean.setSpread(false);
            }
            Response_occupationDetails.OccupationDetailsBean bean = itemView.getArticle();
            int pos = occupationDetailList.indexOf(bean);
            // Scrolls only for articles after the first: pos is 0 for the first article and -1
            // when the bean is not in the list.
            if (pos > 0) {
                listView.setSelection(pos + listView.getHeaderViewsCount());
            }
            currentItemView = itemView;
            spreadBean = itemView.article;
            // Expanding an article always collapses the footer, so the two never stay open
            // together.
            if (footerView != null) {
                footerView.collapse();
            }
        } else if (currentItemView == itemView) {
            // Collapsing the expanded view clears the tracked pair, scrolls back to the view,
            // deselects its voice and stops any playback.
            currentItemView = null;
            spreadBean = null;
            int pos = listView.getPositionForView(itemView);
            if (pos > 0) {
                listView.setSelection(pos);
            }
            itemView.article.isVoiceSelected = false;
            if (VoicePlayer.getInstance().isPlayingNow()) {
                VoicePlayer.getInstance().stop();
                ScreenUtils.setKeepScreenOn(requireActivity().getWindow(), false);
            } else if (VoicePlayer.getInstance().isLoading()) {
                VoicePlayer.getInstance().stop();
                updateProgress(1.0f);
                ScreenUtils.setKeepScreenOn(requireActivity().getWindow(), false);
            }
            badgeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onKeyword(GuideNode.GuideNodeKeyword keyword) {

    }

    @Override
    public void onHandClick(GuideNode.GuideNodeKeyword keyword, PointF pointF) {

    }

    @Override
    public void onStateChanged(String voiceUrl, boolean isPlaying) {
        // Exceptions from refreshing, such as a null adapter, are printed and ignored.
        try {
            if (isPlaying) {
                // When playback starts, the expanded article is marked as selected and the lists
                // are redrawn.
                if (spreadBean != null) {
                    spreadBean.isVoiceSelected = true;
                    getCurrentAdapter().notifyDataSetChanged();
                    if (isImageMode) {
                        imageAdapter.notifyDataSetChanged();
                    } else {
                        badgeAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public VoiceDownloadDialog downloadDialog;

    @Override
    public void onDownloadProgress(float percent) {
        // The dialog is created on the first progress or start event and reports its closing back
        // through onClose.
        if (downloadDialog == null) {
            downloadDialog = new VoiceDownloadDialog(requireContext());
            downloadDialog.listener = this;
        }
        updateProgress(percent);
    }

    @Override
    public void onStart2(String voiceUrl) {
        if (downloadDialog == null) {
            downloadDialog = new VoiceDownloadDialog(requireContext());
            downloadDialog.listener = this;
        }
        // Shown once per download; repeated start events while it is open do nothing.
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    @Override
    public void onPrepared(String voiceUrl) {
        // Once prepared, the playing article is marked as selected, the volume is checked, and the
        // screen is kept on.
        if (playingBean != null) {
            playingBean.isVoiceSelected = true;
        }
        getCurrentAdapter().notifyDataSetChanged();
        if (GlobalUtils.Companion.getVolume(ArticleListFragment.this.requireContext()) == 0 && VoicePlayer.getInstance().isPlayingNow()) {
            ToastHelper.show("音量过小");
        }
        ScreenUtils.setKeepScreenOn(requireActivity().getWindow(), true);
    }

    @Override
    public void onError2(String voiceUrl, String message) {
        // Shows the player's message and finishes the progress bar, which hides it.
        ToastHelper.show(message);
        updateProgress(1.0f);
    }

    @Override
    public void onComplete(String voiceUrl) {
        // Completion, stop and pause all clear every selection flag and release keep-screen-on
        // through resetVoiceState.
        resetVoiceState();
    }

    @Override
    public void onStop2(String voiceUrl) {
        resetVoiceState();
    }

    @Override
    public void onPause2(String voiceUrl) {
        resetVoiceState();
    }

    @Override
    public void onProgress(int percent) {
        // Scrolls the share of scrollDistance covered since the last report. For example, 2400 px
        // with progress going from 10 to 15 scrolls 120 px over 200 ms. Math.abs turns a backward
        // jump into a forward scroll of the same size.
        if (autoScroll && !VoicePlayer.getInstance().isUserPaused()) {
            int targetDis = Math.round(Math.abs(percent - lastScrollPosition) / 100.0f * scrollDistance);
            listView.smoothScrollBy(targetDis, 200);
        }
        // Updated even when auto-scroll is off.
        lastScrollPosition = percent;
    }

    @Override
    public void onSpreadChanged(boolean spread) {
        // When the footer spreads, the expanded article collapses: through its view if the view
        // still shows spreadBean, then the bean's flag is cleared and both references are dropped.
        if (spread) {
            if (currentItemView != null && currentItemView.article == spreadBean) {
                currentItemView.toggleSpread();
                currentItemView = null;
            }
            if (spreadBean != null) {
                spreadBean.setSpread(false);
                spreadBean = null;
            }
        }
    }

    @Override
    public void onClose() {
        // Closing the download dialog shows the inline progress bar again.
        progressContainer.setVisibility(View.VISIBLE);
    }

    public final void updateProgress(float percent) {
        if (downloadDialog != null) {
            downloadDialog.updateProgress(percent);
        }
        // The bar fills the container minus 4 px, so a 404 px container at 0.5 gives 200 px. At 1
        // or more the container hides and the recursive call with 0 empties the bar; since 0 is
        // below 1, the recursion ends there.
        int width = progressContainer.getWidth() - 4;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressImage.getLayoutParams();
        params.width = (int) (width * percent);
        progressImage.setLayoutParams(params);
        if (percent >= 1f) {
            progressContainer.setVisibility(View.INVISIBLE);
            updateProgress(0f);
        }
    }

    public final void resetVoiceState() {
        try {
            // Clears the selection flag on every article before redrawing, then lets the screen
            // turn off.
            for (int i = 0; i < occupationDetailList.size(); i++) {
                Response_occupationDetails.OccupationDetailsBean bean = occupationDetailList.get(i);
                bean.isVoiceSelected = false;
            }
            getCurrentAdapter().notifyDataSetChanged();
            if (isImageMode) {
                imageAdapter.notifyDataSetChanged();
            } else {
                badgeAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ScreenUtils.setKeepScreenOn(requireActivity().getWindow(), false);
    }

    /**
     * Image-mode version of onPlayVoice. It uses the same guards and the same play, resume or
     * suspend toggle, but the caller supplies the scroll distance and no selection flags are set
     * here.
     */
    public final void toggleVoice(int scrollDistance, Response_occupationDetails.OccupationDetailsBean article) {
        String voiceUrl = article.getVoiceUrl();
        if (voiceUrl.length() == 0) {
            ToastHelper.show("这个故事没有语音哦");
            return;
        }
        if (VoicePlayer.getInstance().isCurrent(voiceUrl)) {
            ToastHelper.show("正在下载这个故事的语音哦");
            return;
        }
        this.scrollDistance = scrollDistance;

        if (playingBean != article) {
            VoicePlayer.getInstance().stop();
            updateProgress(1.0f);
        }
        playingBean = article;
        if (!VoicePlayer.getInstance().isPlayingNow()) {
            if (VoicePlayer.getInstance().isPaused()) {
                VoicePlayer.getInstance().resume();
                ScreenUtils.setKeepScreenOn(requireActivity().getWindow(), true);
            } else {
                autoScroll = true;
                lastScrollPosition = 0;

                VoicePlayer.getInstance().play(voiceUrl);
            }
            if (GlobalUtils.Companion.getVolume(ArticleListFragment.this.requireContext()) == 0 && VoicePlayer.getInstance().isPlayingNow()) {
                ToastHelper.show("音量过小");
            }
        } else {
            VoicePlayer.getInstance().suspend();
            ScreenUtils.setKeepScreenOn(requireActivity().getWindow(), false);
        }
    }

    public final void initHeader() {
        // Inflated without a parent and added as a list header; progressText is kept so
        // loadDetails can fill it afterwards.
        View headerView = getLayoutInflater().inflate(LayoutIds.article_list_header, null);

        progressText = headerView.findViewById(ViewIds2.progressView);

        listView.addHeaderView(headerView);
        TextView occupationDesc = headerView.findViewById(ViewIds2.occupationDesc);
        TextView occupationName = headerView.findViewById(ViewIds2.occupationName);
        ImageView ivVipLogo = headerView.findViewById(ViewIds2.ivVipLogo);

        // vip decides the logo's visibility unless badgeShowIcon is present, in which case that
        // value decides it; a non-null badge icon URL is loaded into the logo.
        boolean isVip = occupationInfo.getVip() == 1;
        if (occupationInfo.getBadgeShowIcon() != null) {
            isVip = occupationInfo.getBadgeShowIcon() == 1;
            if (occupationInfo.getBadgeIcon() != null) {
                ImageLoader.with(requireContext()).load(occupationInfo.getBadgeIcon()).into(ivVipLogo);
            }
        }

        ivVipLogo.setVisibility(isVip ? View.VISIBLE : View.GONE);
        ImageView occupationDetailImage = headerView.findViewById(ViewIds2.occupationDetailImage);

        occupationDesc.setText(occupationInfo.getSummary());
        occupationName.setText(occupationInfo.getName());

        // Names longer than 4 characters for vip, or 6 otherwise, get 22dp text and an 8dp bottom
        // margin. For example, a 5-character vip name shrinks, while a 5-character non-vip name
        // does not.
        int nameLength = occupationInfo.getVip() == 1 ? 4 : 6;

        if (occupationInfo.getName().length() > nameLength) {
            occupationName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
            ConstraintLayout.LayoutParams nameLayoutParams = (ConstraintLayout.LayoutParams) occupationName.getLayoutParams();
            nameLayoutParams.bottomMargin = DensityUtil.dpToPx(8.0f);
            occupationName.setLayoutParams(nameLayoutParams);
        }

        // Loads the occupation's badge image into the header's detail image.
        ImageLoader.with(ArticleListFragment.this.getContext()).load(occupationInfo.getBadge()).into(occupationDetailImage);
    }
}
