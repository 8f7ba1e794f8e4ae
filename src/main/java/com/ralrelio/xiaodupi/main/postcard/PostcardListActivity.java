/*
 * Shows the user's postcards in a RecyclerView, fetched page by page from a server request keyed
 * by a search id, and plays each postcard's voice through the shared VoicePlayer singleton while
 * scrolling the list in step with playback. Each request's success callback stores the next search
 * id and the finish flag, then appends the results to postcardList, the same list the adapter
 * holds. Adapter callbacks drive expanding rows, with an animated scroll to the tapped item, and
 * voice taps. VoicePlayer callbacks update the rows' voice-selected flags, keep-screen-on, and a
 * download progress bar that a VoiceDownloadDialog mirrors. The activity registers with
 * GuideManager in onCreate and with VoicePlayer in onResume, and removes both listeners in
 * onDestroy.
 */
package com.ralrelio.xiaodupi.main.postcard;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrelio.xiaodupi.base.BaseActivity;
import com.ralrelio.xiaodupi.main.MainActivity;
import com.ralrelio.xiaodupi.model.event.NavigationSelectEvent;
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPostCard;
import com.ralrelio.xiaodupi.view.dialog.VoiceDownloadDialog;
import com.ralrelio.xiaodupi.view.guideView.GuideDialogBottomScreen;
import com.ralrelio.xiaodupi.view.postcard.PostcardAdapter;
import com.ralrelio.xiaodupi.view.postcard.PostcardItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import unnamed.AppConfig;
import unnamed.ApiClient;
import unnamed.DensityUtil;
import unnamed.EventBusManager;
import unnamed.GlobalUtils;
import unnamed.GuideManager;
import unnamed.GuideNode.GuideNodeKeyword;
import unnamed.GuideTextHelper;
import unnamed.ApiRequest;
import unnamed.LayoutRes;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.VoicePlayer;
import unnamed.WindowUtil;

public class PostcardListActivity extends BaseActivity implements PostcardAdapter.PostcardAdapterListener, GuideManager.GuideListener, GuideDialogBottomScreen.OnGuideClickListener, VoicePlayer.VoiceListener, VoiceDownloadDialog.DownloadDialogListener {
    public GuideDialogBottomScreen guideDialog;
    public VoiceDownloadDialog voiceDownloadDialog;
    /**
     * When true, onPlayProgress scrolls the list. It is set again only when a new playback starts
     * in onClickVoice.
     */
    public boolean autoScroll;
    /**
     * Pixels the list should travel over a whole playback. onClickVoice computes it from the
     * tapped item's content height.
     */
    public int scrollDistance;
    /**
     * Last progress percent seen by onPlayProgress, so each callback scrolls only by the change.
     * It is reset to 0 when a new playback starts.
     */
    public int lastScrollY;
    /**
     * The adapter receives this same instance in the constructor, so items appended here appear
     * after notifyDataSetChanged.
     */
    public List<PostcardInfo> postcardList;
    public PostcardAdapter adapter;
    /**
     * Paging cursor sent as search_id. It is 0 for the first page and is replaced by the value the
     * server returns with each page.
     */
    public int searchId;
    /**
     * Set once the server reports isFinish == 1; after that loadMore sends no further requests.
     */
    public boolean finished;
    /**
     * Animated fraction the expand animator had reached on its previous frame.
     */
    public float animationFraction;
    /**
     * True while the expand scroll animation runs; loadMore does nothing during that time.
     */
    public boolean animating;
    public Button postcardButton;
    /**
     * Row and data of the postcard last expanded with animation. Rows are recycled, so the view
     * may later show a different postcard; the code compares postcardInfo before collapsing it.
     */
    public PostcardItemView expandedItemView;
    public PostcardInfo expandedPostcard;
    /**
     * Postcard whose voice button was last tapped. Changing it stops the current playback.
     */
    public PostcardInfo selectedPostcard;
    /**
     * Total count shown on the header button. It is taken from the first response that reports a
     * nonzero count and kept after that.
     */
    public int postcardNum;
    /**
     * The three bound views are filled in by the binding class and are null after unbind.
     */
    @BindView(2426)
    public RecyclerView recyclerView;
    @BindView(2408)
    public RelativeLayout progressContainer;
    @BindView(2240)
    public ImageView progressImage;

    @Override
    public int getLayoutId() {
        return LayoutRes.rect_activity_postcard_list;
    }

    public PostcardListActivity() {
        this.postcardList = new ArrayList();
        // The adapter is built before any view exists. It gets its views only when initView
        // attaches it.
        this.adapter = new PostcardAdapter(this, this.postcardList);
        this.searchId = 0;
        this.finished = false;
        this.animationFraction = 0.0F;
        this.animating = false;
        this.autoScroll = true;
        this.scrollDistance = 0;
        this.lastScrollY = 0;
        this.postcardNum = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life and removed in onDestroy.
        GuideManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        // VoicePlayer is a process-wide singleton, so this activity detaches its listener and
        // stops playback before it goes away.
        WindowUtil.setKeepScreenOn(this.getWindow(), Boolean.valueOf(false));
        VoicePlayer.getInstance().removeListener(this);
        VoicePlayer.getInstance().stop();
        super.onDestroy();
        GuideManager.getInstance().removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the cover-tap guide on every resume. The dialog itself is built in
        // showGuideViewForKeyword.
        GuideManager.getInstance().showGuide(GuideNodeKeyword.GuideNodeKeyword_clickPostcardCover);
        // Added on every resume but removed only in onDestroy.
        VoicePlayer.getInstance().addListener(this);
    }

    @Override
    public void initView() {
        // Starts the first page request before the adapter is attached. The results reach the
        // adapter through appendPostcards.
        this.requestPostcards();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // More is loaded only when the last laid-out child is the adapter's last item and
                // its bottom sits exactly on the content bottom. With a height of 1920 and 40
                // padding, that bottom must equal 1880.
                View lastView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                // There is no child while nothing is laid out, for example before the first page
                // arrives.
                if (lastView == null) {
                    return;
                }
                int lastViewBottom = lastView.getBottom();
                int recyclerViewBottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastView);
                boolean loadMore = lastViewBottom == recyclerViewBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1;
                if (loadMore) {
                    Logger.debug("滚到底部了");
                    PostcardListActivity.this.loadMore();
                }

            }
        });
        this.recyclerView.setAdapter(this.adapter);
        // titleButton may still be null at this point because the header is not bound yet, so
        // onHeaderReady reads it again later.
        this.adapter.listener = this;
        this.postcardButton = this.adapter.titleButton;
    }

    /**
     * Skipped once the last page has arrived, and while the expand animation is scrolling the
     * list, which could otherwise reach the bottom and trigger a fetch.
     */
    public final void loadMore() {
        if (!this.finished && !this.animating) {
            Logger.debug("loadMore");
            this.requestPostcards();
        }

    }

    public final void requestPostcards() {
        // A TreeMap keeps the parameters ordered by key.
        TreeMap<String, Object> params = new TreeMap();
        params.put("search_id", this.searchId);
        ApiRequest<Response_userPostCard> request = ApiClient.Companion.getInstance().getService().getUserPostcards(params);
        request.setShowLoading(true);
        // The cursor and finish flag are updated before the append, so a loadMore fired by the
        // refresh already sends the new search id. This call sets no failure callback.
        request.setSuccessCallback((Function1<Response_userPostCard, Unit>) responseData -> {
            this.searchId = responseData.getPages().getSearchId();
            this.finished = responseData.getPages().isFinish() == 1;
            this.appendPostcards(responseData);
            return Unit.INSTANCE;
        });
        request.execute();
    }

    public final void appendPostcards(Response_userPostCard responseData) {
        this.postcardList.addAll(responseData.getResult());
        // Only the first nonzero count is kept, so later pages cannot change the number in the
        // header.
        if (this.postcardNum == 0) {
            this.postcardNum = responseData.getPostCardNum();
        }

        // The header may not be bound yet; onHeaderReady then writes the same text.
        if (this.postcardButton != null) {
            this.postcardButton.setText("明信片： " + this.postcardNum);
        }

        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch while playing stops the list from following the playback
        if (ev.getAction() == MotionEvent.ACTION_DOWN && VoicePlayer.getInstance().isPlaying()) {
            this.autoScroll = false;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onNavigationSelect(int index) {
        // Opens MainActivity and posts the chosen tab index on the event bus, presumably so the
        // main screen can switch to that tab.
        startActivity(new Intent(this, MainActivity.class));
        EventBusManager.getDefault().post(new NavigationSelectEvent(index));
    }

    @Override
    public void onHeaderReady() {
        // The adapter creates its header after initView, so the button reference is read again
        // here.
        this.postcardButton = this.adapter.titleButton;
        if (this.postcardButton != null) {
            this.postcardButton.setText("明信片： " + this.postcardNum);
        }

    }

    @Override
    public void onPlayProgress(int distance) {
        // Scroll the list along with the playback progress (in percent)
        if (this.autoScroll) {
            // Example: progress 30 after 20 with scrollDistance 1000 gives ratio 0.1, and
            // ceil(100.0) scrolls by 100 px.
            float ratio = (float)(distance - this.lastScrollY) / 100.0F;
            int scrollBy = (int) Math.ceil(ratio * (float)this.scrollDistance);
            this.recyclerView.smoothScrollBy(0, scrollBy, new LinearInterpolator());
        }

        // Recorded even when autoScroll is off, so the next delta stays relative to the latest
        // progress.
        this.lastScrollY = distance;
    }

    @Override
    public void onExpandItem(PostcardItemView itemView, boolean animated) {
        // Any previous voice highlight is cleared on both the expand and the collapse path.
        if (this.selectedPostcard != null) {
            this.selectedPostcard.setVoiceSelected(false);
        }

        this.animationFraction = 0.0F;
        // The animated call expands an item. The other branch handles a collapse.
        if (animated) {
            if (VoicePlayer.getInstance().isPlaying()) {
                VoicePlayer.getInstance().stop();
                WindowUtil.setKeepScreenOn(this.getWindow(), false);
                // Stopping playback changes the row states, so all rows are redrawn.
                this.adapter.notifyDataSetChanged();
            } else if (VoicePlayer.getInstance().isDownloading()) {
                VoicePlayer.getInstance().stop();
                WindowUtil.setKeepScreenOn(this.getWindow(), false);
                // A download in progress is cancelled. updateProgress(1) hides the bar and resets
                // it to zero.
                this.updateProgress(1.0F);
            }

            this.animating = true;
            // The row's top relative to the list is the distance to scroll so the row lands at the
            // top.
            int target = itemView.getTop();
            Logger.debug("suitListAdapterOnExpandItem: " + target);
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Scroll by the share of the distance gained since the last frame
                    PostcardListActivity.this.animationFraction = valueAnimator.getAnimatedFraction() - PostcardListActivity.this.animationFraction;
                    // Example with target 500: frames at 0.3 and then 0.7 scroll by 150 and then
                    // by round(0.4 × 500) = 200, 350 px in all.
                    int scrollValue = Math.round((float)target * PostcardListActivity.this.animationFraction);
                    PostcardListActivity.this.recyclerView.scrollBy(0, scrollValue);
                    PostcardListActivity.this.animationFraction = valueAnimator.getAnimatedFraction();
                    // On the last frame the old expanded row is collapsed only if it still shows
                    // the old postcard, and the old postcard's expand flag is cleared unless it is
                    // the one just expanded.
                    if (valueAnimator.getAnimatedFraction() == 1.0F) {
                        if (PostcardListActivity.this.expandedItemView != null && PostcardListActivity.this.expandedItemView.postcardInfo == PostcardListActivity.this.expandedPostcard) {
                            PostcardListActivity.this.expandedItemView.setExpanded(false, true);
                        }

                        if (PostcardListActivity.this.expandedPostcard != null && PostcardListActivity.this.expandedPostcard != itemView.postcardInfo) {
                            PostcardListActivity.this.expandedPostcard.setExpand(false);
                        }

                        PostcardListActivity.this.expandedItemView = itemView;
                        PostcardListActivity.this.expandedPostcard = itemView.postcardInfo;
                        PostcardListActivity.this.animating = false;
                        // Snaps to the item's adapter position to fix any rounding left by the
                        // frame-by-frame scroll.
                        PostcardListActivity.this.recyclerView.scrollToPosition(PostcardListActivity.this.recyclerView.getChildLayoutPosition(itemView));
                    }

                }
            });
            // The scroll starts 100 ms after the tap and runs for 200 ms.
            animator.setDuration(200L);
            animator.setStartDelay(100L);
            animator.start();
        } else {
            // Collapse path: the item loses its voice highlight and any playback or download is
            // stopped.
            itemView.postcardInfo.setVoiceSelected(false);
            if (VoicePlayer.getInstance().isPlaying()) {
                VoicePlayer.getInstance().stop();
                WindowUtil.setKeepScreenOn(this.getWindow(), false);
            } else if (VoicePlayer.getInstance().isDownloading()) {
                VoicePlayer.getInstance().stop();
                WindowUtil.setKeepScreenOn(this.getWindow(), false);
                this.updateProgress(1.0F);
            }

            // If nothing is recorded, or the recorded row shows another postcard, that row is
            // collapsed without animation and the record is kept. The record is cleared only when
            // the collapsed item is the recorded one.
            if (this.expandedItemView == null || this.expandedItemView.postcardInfo != itemView.postcardInfo) {
                if (this.expandedItemView != null) {
                    this.expandedItemView.setExpanded(false, false);
                }
                return;
            }

            this.expandedItemView = null;
        }

    }

    @Override
    public void onClickVoice(PostcardItemView itemView) {
        // An empty voice URL, no network, or a download already running for this URL each show a
        // toast and change nothing.
        if (itemView.postcardInfo.getVoiceUrl().length() == 0) {
            ToastUtil.show("这个故事没有语音哦");
        } else if (!NetworkUtil.isNetworkAvailable(AppConfig.getContext())) {
            ToastUtil.show("网络出错咯");
        } else if (VoicePlayer.getInstance().isDownloadingUrl(itemView.postcardInfo.getVoiceUrl())) {
            ToastUtil.show("正在下载这个故事的语音哦");
        } else {
            Rect rect = itemView.getContentVisibleRect();
            int contentHeight = rect.top;
            // Example: content height 3000, visible rect top 200 and screen height 1920 give 3000
            // + 200 − 1920 = 1280, plus a quarter screen (480), so 1760 px.
            this.scrollDistance = itemView.getContentHeight() + (contentHeight - GlobalUtils.Companion.getScreenSize(this).y);
            this.scrollDistance += (int)((double)GlobalUtils.Companion.getScreenSize(this).y * 0.25D);
            // Tapping another postcard stops the current voice or download and resets the progress
            // bar before the new one starts.
            if (this.selectedPostcard != itemView.postcardInfo) {
                VoicePlayer.getInstance().stop();
                this.updateProgress(1.0F);
                WindowUtil.setKeepScreenOn(this.getWindow(), false);
            }

            this.selectedPostcard = itemView.postcardInfo;
            boolean shouldPlay;
            // The tap toggles: playing pauses, paused resumes, and otherwise a new playback starts
            // from progress 0 with autoScroll back on.
            if (VoicePlayer.getInstance().isPlaying()) {
                shouldPlay = false;
                VoicePlayer.getInstance().pause();
                WindowUtil.setKeepScreenOn(this.getWindow(), false);
            } else {
                if (VoicePlayer.getInstance().isPaused()) {
                    VoicePlayer.getInstance().resume();
                    WindowUtil.setKeepScreenOn(this.getWindow(), true);
                } else {
                    this.autoScroll = true;
                    this.lastScrollY = 0;
                    VoicePlayer.getInstance().play(itemView.postcardInfo.getVoiceUrl());
                }

                if (GlobalUtils.Companion.getVolume(this) == 0 && VoicePlayer.getInstance().isPlaying()) {
                    ToastUtil.show("音量过小");
                }

                shouldPlay = true;
            }

            // Only the tapped postcard is marked, and only when it ends up playing. A pause clears
            // every mark.
            for(int i = 0; i < this.postcardList.size(); ++i) {
                PostcardInfo postcardInfo = this.postcardList.get(i);
                if (postcardInfo == itemView.postcardInfo && shouldPlay) {
                    postcardInfo.setVoiceSelected(true);
                } else {
                    postcardInfo.setVoiceSelected(false);
                }
            }

            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayStart(String downloadUrl) {
        // Marks the postcard again when playback actually starts, for example after a download.
        if (this.selectedPostcard != null) {
            this.selectedPostcard.setVoiceSelected(true);
        }

        this.adapter.notifyDataSetChanged();
        if (GlobalUtils.Companion.getVolume(this) == 0 && VoicePlayer.getInstance().isPlaying()) {
            ToastUtil.show("音量过小");
        }

        WindowUtil.setKeepScreenOn(this.getWindow(), Boolean.valueOf(true));
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onDownloadStart(String downloadUrl) {
        // The dialog is created lazily and reused. This method and onDownloadProgress both create
        // it and set this activity as its listener.
        if (this.voiceDownloadDialog == null) {
            this.voiceDownloadDialog = new VoiceDownloadDialog(this);
            this.voiceDownloadDialog.listener = this;
        }

        if (!this.voiceDownloadDialog.isShowing()) {
            this.voiceDownloadDialog.show();
        }

    }

    @Override
    public void onPlayComplete(String downloadUrl) {
        for(int i = 0; i < this.postcardList.size(); ++i) {
            this.postcardList.get(i).setVoiceSelected(false);
        }

        this.adapter.notifyDataSetChanged();
        WindowUtil.setKeepScreenOn(this.getWindow(), Boolean.valueOf(false));
    }

    @Override
    public void onHideDownloadDialog() {
        // When the user hides the dialog, the inline bar stays visible so download progress keeps
        // showing.
        this.progressContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Drives both the dialog and the inline bar. A value of 1 or more marks the download as done.
     */
    public final void updateProgress(float percent) {
        if (this.voiceDownloadDialog != null) {
            this.voiceDownloadDialog.setProgress(percent);
        }

        int totalWidth = this.progressContainer.getWidth() - 4;
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)this.progressImage.getLayoutParams();
        // Example: a container 404 px wide with percent 0.5 gives an image 200 px wide.
        imageParams.width = (int)((float)totalWidth * percent);
        this.progressImage.setLayoutParams(imageParams);
        if (percent >= 1.0F) {
            this.progressContainer.setVisibility(View.INVISIBLE);
            // Resets the dialog and the bar width to zero for the next download. The recursion
            // stops because 0 is below 1.
            this.updateProgress(0.0F);
        }

    }

    @Override
    public void showGuideViewForKeyword(GuideNodeKeyword type) {
        // Only the cover-tap guide is handled here; any other keyword does nothing.
        switch(type) {
            case GuideNodeKeyword_clickPostcardCover:
                Logger.debug("guideBusShowGuideViewForKeyword: GuideNodeKeyword_clickPostcardCover");
                String title = GuideTextHelper.getGuideText(GuideNodeKeyword.GuideNodeKeyword_clickPostcardCover);
                this.getGuideDialog().setGuideText(title);
                this.getGuideDialog().listener = this;
                this.getGuideDialog().dismissOnClick = true;
                this.getGuideDialog().setShowBackground(Boolean.valueOf(true));
                // The highlighted target area is given in dp and converted to pixels.
                this.getGuideDialog().setTargetSize(DensityUtil.dpToPx(166.0F), DensityUtil.dpToPx(138.0F));
                this.getGuideDialog().show(type);
                break;
            default:
        }

    }

    @Override
    public void onGuideClick(GuideNodeKeyword keyword, PointF point) {
        switch(keyword) {
            case GuideNodeKeyword_clickPostcardCover:
                // Performs the guided tap on the first attached child that is a postcard row, then
                // marks the guide finished.
                for(int i = 0; i < this.recyclerView.getChildCount(); ++i) {
                    View child = this.recyclerView.getChildAt(i);
                    if (child instanceof PostcardItemView) {
                        PostcardItemView itemView = (PostcardItemView)child;
                        itemView.didClickPostcardImage();
                        break;
                    }
                }

                GuideManager.getInstance().finishGuide(GuideNodeKeyword.GuideNodeKeyword_clickPostcardCover);
                break;
            default:
        }

    }

    /**
     * Created on first use and reused for every later guide.
     */
    public final GuideDialogBottomScreen getGuideDialog() {
        if (this.guideDialog == null) {
            this.guideDialog = new GuideDialogBottomScreen(this);
        }

        return this.guideDialog;
    }

    @Override
    public void onDownloadProgress(float percent) {
        // Makes sure a dialog exists before updateProgress forwards progress to it, in case no
        // onDownloadStart arrived first.
        if (this.voiceDownloadDialog == null) {
            this.voiceDownloadDialog = new VoiceDownloadDialog(this);
            this.voiceDownloadDialog.listener = this;
        }

        this.updateProgress(percent);
    }

    @Override
    public void onDownloadError(String downloadUrl, String error) {
        ToastUtil.show(error);
        // Hides and resets the progress bar after the error toast.
        this.updateProgress(1.0F);
    }
}
