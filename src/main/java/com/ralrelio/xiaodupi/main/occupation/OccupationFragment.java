/*
 * Shows one of three states: the user's current occupation with a day progress bar, a grid of
 * occupations to choose from ending in a change item that reloads the list, or a server text when
 * no occupation is offered. userOccupationInfo is the shared state. It is set by the host, changed
 * by event-bus events, and read by refreshOccupation to decide which views are visible. Taps are
 * passed to the host's OccupationListener. Through GuideBus the fragment runs a guide chain from
 * welcome to reload to choose, and it maps taps on the choose guide to grid slots.
 * itemClickBlocked stops repeated grid taps until a resume or a finished reload clears it.
 */
package com.ralrelio.xiaodupi.main.occupation;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.base.BaseFragment;
import com.ralrelio.xiaodupi.model.event.CountDownFinishEvent;
import com.ralrelio.xiaodupi.model.event.FinishTaskEvent;
import com.ralrelio.xiaodupi.model.event.StartOccupationEvent;
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_occpationPage;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.view.guideView.GuideDialogBottomScreen;
import com.ralrelio.xiaodupi.view.guideView.GuideDialogCenterScreen;
import com.ralrelio.xiaodupi.view.guideView.GuideDialogFullScreen;
import com.ralrelio.xiaodupi.view.occupation.OccupationItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.ClickGuard;
import unnamed.ScreenUtils;
import unnamed.DensityUtil;
import unnamed.EventBusManager;
import unnamed.GlobalUtils;
import unnamed.GuideBus;
import unnamed.GuideNode;
import unnamed.GuideText;
import unnamed.ImageLoader;
import unnamed.LayoutRes;
import unnamed.Logger;
import unnamed.OccupationAdapter;
import org.greenrobot.eventbus.Subscribe;

public class OccupationFragment extends BaseFragment
        implements
        GuideBus.Listener,
        GuideDialogFullScreen.Listener,
        GuideDialogCenterScreen.Listener,
        GuideDialogBottomScreen.Listener,
        View.OnClickListener {

    @BindView(R2.id.occupationContainer) public GridView gridView;
    @BindView(R2.id.chooseOccupation) public TextView chooseOccupationText;
    @BindView(R2.id.occupationTitle) public TextView occupationTitle;
    @BindView(R2.id.placeholderImage) public ImageView placeholderImage;
    @BindView(R2.id.occupationImage) public ImageButton occupationImage;
    @BindView(R2.id.progressTitle) public TextView progressTitle;
    @BindView(R2.id.iv_progress_bg) public ImageView progressImageBg;
    @BindView(R2.id.spacer_progress) public Space spacerProgress;
    @BindView(R2.id.cl_progress_container) public ConstraintLayout rlProgressContainer;
    @BindView(R2.id.badgeButton) public SoundButton badgeButton;
    @BindView(R2.id.tvNoOccupationAvailable) public TextView tvNoOccupationAvailable;

    /**
     * The same list instance is given to the adapter, so it is cleared and refilled in place.
     * Whenever it is filled from an offered list, its last element is the change item.
     */
    public List<OccupationInfoBean> occupationList = new ArrayList<>();
    public OccupationAdapter occupationAdapter;

    /**
     * The first onResume only clears this flag. Every later resume triggers the guide keywords.
     */
    public boolean firstResume = true;

    /**
     * Implemented by the host, which handles the chosen occupation, change requests from the badge
     * button and detail taps. isGuideAvailable decides whether the guides are triggered on resume.
     */
    public interface OccupationListener {
        void onOccupationChosen(final OccupationInfoBean occupationInfoBean);
        void onChangeOccupation();
        void onOccupationDetailClick(String occpationId);
        boolean isGuideAvailable();
    }

    /**
     * The getters below create these dialogs on first use; after that the same instance is reused.
     */
    public GuideDialogFullScreen fullScreenGuide;
    public GuideDialogCenterScreen centerScreenGuide;
    public GuideDialogBottomScreen bottomScreenGuide;

    public OccupationListener occupationListener;

    /**
     * May be null. While it is null, refreshOccupation and the event handlers return without
     * changing anything.
     */
    public Response_userPage.UserOccupationInfoBean userOccupationInfo;

    @Override
    public int getLayoutId() {
        return LayoutRes.rect_fragment_occupation;
    }

    @Override
    public void initView() {
        Point screenSize = GlobalUtils.Companion.getScreenSize(getContext());
        // Equal width and height means a square screen, which gets 21dp side margins, 21dp column
        // spacing and 6dp row spacing instead of the layout's values.
        if (screenSize.x == screenSize.y) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) gridView.getLayoutParams();
            params.leftMargin = DensityUtil.dpToPx(21);
            params.rightMargin = DensityUtil.dpToPx(21);
            gridView.setHorizontalSpacing(DensityUtil.dpToPx(21));
            gridView.setVerticalSpacing(DensityUtil.dpToPx(6));
        }
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // The flag is set before any handling, so a second tap is ignored. onResume clears it,
            // and so does a successful reload.
            if (itemClickBlocked) return;
            itemClickBlocked = true;
            OccupationItemView itemView = (OccupationItemView) view;
            // The change item reloads the offered list, and any other item is passed to the host
            // as the choice.
            if (itemView.changeButton) {
                loadOccupationList();
            } else {
                onOccupationSelected(itemView.infoBean);
            }
        });
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter reads occupationList directly, so the list has to exist before this line and
        // must keep the same instance afterwards.
        occupationAdapter = new OccupationAdapter(getActivity(), LayoutRes.occupation_item, occupationList);
        gridView.setAdapter(occupationAdapter);

        badgeButton.setOnClickListener(this);

        // Anything the host set through setUserOccupationInfo before this point is drawn here; a
        // null value leaves the layout's defaults.
        refreshOccupation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are undone in onDestroy.
        GuideBus.getInstance().addListener(this);
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        GuideBus.getInstance().removeListener(this);
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    public final GuideDialogFullScreen getFullScreenGuide() {
        if (fullScreenGuide == null) {
            fullScreenGuide = new GuideDialogFullScreen(getContext());
        }

        return fullScreenGuide;
    }

    public final GuideDialogCenterScreen getCenterScreenGuide() {
        if (centerScreenGuide == null) {
            centerScreenGuide = new GuideDialogCenterScreen(getContext());
        }

        return centerScreenGuide;
    }

    public final GuideDialogBottomScreen getBottomScreenGuide() {
        if (bottomScreenGuide == null) {
            bottomScreenGuide = new GuideDialogBottomScreen(getContext());
        }

        return bottomScreenGuide;
    }

    @OnClick(R2.id.occupationImage)
    public void didClickOccupationImage() {
        // If ClickGuard blocks taps, the tap is ignored. The detail request is sent only when a
        // current occupation exists.
        if (occupationListener != null && !ClickGuard.isBlocked()) {
            if (userOccupationInfo.getOccupationInfo() != null) {
                occupationListener.onOccupationDetailClick(userOccupationInfo.getOccupationInfo().getId());
            }
        }
    }

    public void setOccupationListener(OccupationListener occupationListener) {
        this.occupationListener = occupationListener;
    }

    @Override
    public void onGuideClick(GuideNode.GuideKeyword keyword, PointF point) {
        switch (keyword) {
            // Reloads the list, then closes this guide step and triggers the choose step, which
            // continues the chain.
            case GuideNodeKeyword_reloadOccupation: {
                loadOccupationList();

                GuideBus.getInstance().dismissKeyword(GuideNode.GuideKeyword.GuideNodeKeyword_reloadOccupation);
                GuideBus.getInstance().triggerKeyword(GuideNode.GuideKeyword.GuideNodeKeyword_chooseOccupation);
            }
            break;

            case GuideNodeKeyword_chooseOccupation: {
                // The tap is mapped onto a 2x2 grid. The left column ends at columnWidth+5 and the
                // top row ends at columnWidth+60. For example, with a column width of 100: tap
                // (50,50) gives 0, (150,50) gives 1, (150,200) gives 3, and (50,200) keeps 2.
                int c0 = gridView.getColumnWidth() + 60;
                int c1 = gridView.getColumnWidth() + 5;
                int selected = 2;

                if (point.x < c1) { // 1st column
                    if (point.y < c0) { // 1st row
                        selected = 0;
                    }
                } else {
                    if (point.y < c0) { // 1st row
                        selected = 1;
                    } else {
                        selected = 3;
                    }
                }

                // Slots 0 to 2 choose an existing item only if it is a real occupation before the
                // change item at the end. Slot 3 or the change item reloads the list. In any other
                // case nothing is chosen and the guide stays up.
                if (occupationList != null && selected >= 0 && selected < occupationList.size() - 1 && selected < 3) {
                    // Blocks the normal grid handler so that a tap following this guide choice is
                    // not handled as a second choice.
                    itemClickBlocked = true;
                    onOccupationSelected(occupationList.get(selected));

                    GuideBus.getInstance().dismissKeyword(GuideNode.GuideKeyword.GuideNodeKeyword_chooseOccupation);
                } else if (selected == 3 || (occupationList != null && selected == occupationList.size() - 1)) {
                    loadOccupationList();

                    GuideBus.getInstance().dismissKeyword(GuideNode.GuideKeyword.GuideNodeKeyword_chooseOccupation);
                }

                Logger.log("guideDialogOnClickScreen: " + selected);
            }
            break;

            case GuideNodeKeyword_scrollToPostcard:
                // This step has no action of its own; a tap only closes it.
                GuideBus.getInstance().dismissKeyword(keyword);
                break;

            default:
                break;
        }
    }

    public void setUserOccupationInfo(Response_userPage.UserOccupationInfoBean userOccupationInfo) {
        // A null value shows a toast and is still stored, so refreshOccupation will then return
        // early.
        if (userOccupationInfo == null) {
            ToastUtils.show("服务器出错，职业信息为空");
        }
        this.userOccupationInfo = userOccupationInfo;
    }

    public void refreshOccupation() {
        if (userOccupationInfo == null) {
            Logger.log("职业initData失败，occupationInfo为空");
            return;
        }

        OccupationInfoBean occupationInfo = userOccupationInfo.getOccupationInfo();

        // A value of 1 means an occupation is in progress, and the progress views replace the
        // grid.
        if (userOccupationInfo.isOccupation() == 1) {
            chooseOccupationText.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            setProgressVisibility(View.VISIBLE);

            if (occupationInfo != null) occupationTitle.setText(occupationInfo.getName());
            if (occupationInfo != null) ImageLoader.with(getContext()).load(occupationInfo.getImage()).into(occupationImage);

            if (occupationInfo != null) {
                // getDay must hold a decimal integer string, because parseInt throws otherwise.
                // The progress is the number of days done divided by the total number of days.
                float progress = (float) userOccupationInfo.getUserOccupationDay() / Integer.parseInt(occupationInfo.getDay());

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) spacerProgress.getLayoutParams();
                // The spacer's right margin shrinks as the days add up. For example, 3 of 10 days
                // gives 0.3, which leaves a margin of 0.7 × 206dp, about 144dp; full progress
                // gives 0.
                layoutParams.rightMargin = (int) ((1 - progress) * DensityUtil.dpToPx(206));
                spacerProgress.setLayoutParams(layoutParams);

                // Example: the label shows "3/10" followed by the day unit.
                progressTitle.setText(userOccupationInfo.getUserOccupationDay() + "/" + Integer.parseInt(occupationInfo.getDay()) + "天");
            }
        } else {
            // Not in progress and occupations are offered, so the grid is shown and the progress
            // views are hidden.
            if (userOccupationInfo.getOccupationList() != null && userOccupationInfo.getOccupationList().size() > 0) {
                chooseOccupationText.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.VISIBLE);
                setProgressVisibility(View.GONE);

                occupationList.clear();
                occupationList.addAll(userOccupationInfo.getOccupationList());

                if (occupationList != null && occupationList.size() > 0) {
                    // The empty occupation bean becomes the change item that closes the list. The
                    // grid's click handler tells it apart by its change flag.
                    OccupationInfoBean occupationInfoBean = userOccupationInfo.getEmptyOccupationInfo();
                    occupationInfoBean.setChangeBtn(true);
                    occupationInfoBean.setName("换一换");
                    occupationList.add(occupationInfoBean);
                }

                occupationAdapter.notifyDataSetChanged();
            } else {
                // Not in progress and nothing is offered, so the placeholder and the server's text
                // are shown instead of the grid.
                chooseOccupationText.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                setProgressVisibility(View.GONE);
                placeholderImage.setVisibility(View.VISIBLE);
                tvNoOccupationAvailable.setVisibility(View.VISIBLE);
                tvNoOccupationAvailable.setText(userOccupationInfo.getText());
            }
        }
    }

    /**
     * These four views always change visibility together, so both the progress state and the grid
     * state stay consistent.
     */
    public final void setProgressVisibility(int visibility) {
        occupationTitle.setVisibility(visibility);
        occupationImage.setVisibility(visibility);
        rlProgressContainer.setVisibility(visibility);
        progressImageBg.setVisibility(visibility);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishTaskEvent(FinishTaskEvent event) {
        // Only the detail id is stored; no view is refreshed by this event.
        if (userOccupationInfo == null) return;
        userOccupationInfo.setUserDetailId(event.userDetailId);
    }

    public boolean itemClickBlocked = false;

    @Override
    public void onResume() {
        // Cleared before super.onResume, so a grid tap that was blocked by an earlier choice works
        // again after returning to this screen.
        itemClickBlocked = false;
        super.onResume();

        if (!firstResume) {
            if (occupationListener != null && occupationListener.isGuideAvailable()) {
                // All three keywords are triggered in order: reload, choose, then scroll to the
                // postcard.
                GuideBus.getInstance().triggerKeyword(GuideNode.GuideKeyword.GuideNodeKeyword_reloadOccupation);
                GuideBus.getInstance().triggerKeyword(GuideNode.GuideKeyword.GuideNodeKeyword_chooseOccupation);
                GuideBus.getInstance().triggerKeyword(GuideNode.GuideKeyword.GuideNodeKeyword_scrollToPostcard);
            }
        }
        firstResume = false;
    }

    public Response_occpationPage occupationPage;
    public final void loadOccupationList() {
        // The request is sent with an empty parameter map.
        TreeMap<String, Object> param = new TreeMap<>();
        ApiRequest request = ApiClient.getInstance().getApi().getOccupationPage(param);
        request.setShowLoading(true);
        request.setSuccessCallback(new Function1<Response_occpationPage, Unit>() {
            @Override
            public Unit invoke(Response_occpationPage response) {
                // Stored so that onCountDownFinishEvent can clear the list of this page later.
                occupationPage = response;

                chooseOccupationText.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.VISIBLE);
                setProgressVisibility(View.GONE);

                occupationList.clear();
                occupationList.addAll(occupationPage.getOccupationList());

                // The change item is added only when userOccupationInfo is known, because it is
                // built from that object's empty occupation bean.
                if (occupationList != null && occupationList.size() > 0 && userOccupationInfo != null) {
                    OccupationInfoBean occupationInfoBean = userOccupationInfo.getEmptyOccupationInfo();
                    occupationInfoBean.setChangeBtn(true);
                    occupationInfoBean.setName("换一换");
                    occupationList.add(occupationInfoBean);
                }

                occupationAdapter.notifyDataSetChanged();
                // Only this success path clears the block. A request with no success keeps grid
                // taps blocked until the next onResume.
                itemClickBlocked = false;
                return Unit.INSTANCE;
            }
        });
        request.execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountDownFinishEvent(CountDownFinishEvent event) {
        // the page is only known after a reload has finished
        if (occupationPage != null) {
            // This empties only the stored page. addAll copied the elements into occupationList,
            // so the grid keeps its items until the reload succeeds.
            occupationPage.setOccupationList(new ArrayList<>());
        }

        loadOccupationList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartOccupationEvent(StartOccupationEvent event) {
        if (userOccupationInfo == null) return;
        // Marks the occupation as started, so refreshOccupation switches to the progress view for
        // the new occupation.
        userOccupationInfo.setOccupation(1);
        userOccupationInfo.setOccupationInfo(event.infoBean);

        refreshOccupation();
    }

    public final void onOccupationSelected(final OccupationInfoBean occupationInfoBean) {
        // Requires occupationListener to be set, because it is called here without a null check.
        this.occupationListener.onOccupationChosen(occupationInfoBean);
    }

    @Override
    public void showGuideViewForKeyword(GuideNode.GuideKeyword keyword) {
        switch (keyword) {
            // Each case sets this fragment as the dialog's listener, so taps and finish callbacks
            // come back to onGuideClick and onGuideFinished.
            case GuideNodeKeyword_occupationWelcome: {
                Logger.log("guideBusShowGuideViewForKeyword: GuideNodeKeyword_occupationWelcome");
                final String occupationWelcomeMessage = GuideText.getText(GuideNode.GuideKeyword.GuideNodeKeyword_occupationWelcome);
                getFullScreenGuide().setText(occupationWelcomeMessage);
                getFullScreenGuide().show(keyword);
                getFullScreenGuide().clickable = true;
                getFullScreenGuide().listener = this;
            }
            break;

            case GuideNodeKeyword_reloadOccupation: {
                Logger.log("guideBusShowGuideViewForKeyword: GuideNodeKeyword_reloadOccupation");
                final String reloadOccupation = GuideText.getText(GuideNode.GuideKeyword.GuideNodeKeyword_reloadOccupation);
                getCenterScreenGuide().setText(reloadOccupation);
                getCenterScreenGuide().show(keyword);
                // The size is set after show, which gives a 233 by 245dp box.
                getCenterScreenGuide().setSize(DensityUtil.dpToPx(233), DensityUtil.dpToPx(245));
                getCenterScreenGuide().clickable = true;
                getCenterScreenGuide().listener = this;
            }
            break;

            case GuideNodeKeyword_chooseOccupation: {
                Logger.log("guideBusShowGuideViewForKeyword: GuideNodeKeyword_chooseOccupation");
                final String chooseOccupation = GuideText.getText(GuideNode.GuideKeyword.GuideNodeKeyword_chooseOccupation);
                getBottomScreenGuide().setText(chooseOccupation);
                // The choose step and the postcard step share one bottom dialog instance. Each
                // case therefore sets every option it uses again: finger, text box and text.
                getBottomScreenGuide().listener = this;

                getBottomScreenGuide().clickable = true;
                getBottomScreenGuide().setShowFinger(false);
                getBottomScreenGuide().setShowTextBox(true);
                getBottomScreenGuide().show(keyword);
            }
            break;

            case GuideNodeKeyword_scrollToPostcard:
                Logger.log("guideBusShowGuideViewForKeyword: GuideNodeKeyword_scrollToPostcard");
                getBottomScreenGuide().setText("");
                getBottomScreenGuide().listener = this;

                getBottomScreenGuide().clickable = true;
                getBottomScreenGuide().setShowFinger(true);
                getBottomScreenGuide().setShowTextBox(false);
                // The highlight is 128 by 169dp and goes with the animated finger, while the text
                // box is hidden.
                getBottomScreenGuide().setHighlightSize(DensityUtil.dpToPx(128), DensityUtil.dpToPx(169));
                getBottomScreenGuide().show(keyword);
                getBottomScreenGuide().startAnimation();
                break;

            default:
                break;
        }
    }

    @Override
    public void onGuideFinished(GuideNode.GuideKeyword keyword) {
        switch (keyword) {
            // When the welcome step finishes, it is closed and the reload step starts, which is
            // the first link of the guide chain.
            case GuideNodeKeyword_occupationWelcome:
                GuideBus.getInstance().dismissKeyword(GuideNode.GuideKeyword.GuideNodeKeyword_occupationWelcome);
                GuideBus.getInstance().triggerKeyword(GuideNode.GuideKeyword.GuideNodeKeyword_reloadOccupation);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // This fragment is the click listener only for badgeButton, so this method handles badge
        // taps, which ask the host to change occupation.
        if (ClickGuard.isBlocked()) return;
        if (occupationListener != null) {
            occupationListener.onChangeOccupation();
        }
    }
}
