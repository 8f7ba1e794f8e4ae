/*
 * Lets the user browse home-screen backgrounds, buy one or switch to an owned one, and records and
 * broadcasts the choice. initView hides the picker and calls loadHomeItems. On success,
 * handleHomeItemList reorders the list, fills the picker and selects the first item. Each picker
 * index change goes through selectItem, which sets selectedItem and the bottom button's look. A
 * button tap either asks for confirmation (unbought item) or calls onConfirm directly, and the
 * server's success reply runs onSetHomeItemSuccess. It clears every item's in-use flag, posts a
 * ChangeHomeItemEvent and refreshes the picker. The activity registers with GuideBus for its whole
 * lifetime so it can show the scroll hint.
 */
package com.ralrelio.xiaodupi.main.homepage;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrelio.xiaodupi.base.BaseActivity;
import com.ralrelio.xiaodupi.main.MainActivity;
import com.ralrelio.xiaodupi.model.event.ChangeHomeItemEvent;
import com.ralrelio.xiaodupi.model.event.NavigationSelectEvent;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_homeItemList;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_setHomeItem;
import com.ralrelio.xiaodupi.view.changeCloth.ChooseBackgroundView;
import com.ralrelio.xiaodupi.view.guideView.GuideDialogBottomScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import com.ralrelio.common_watch.view.dialog.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.Drawables;
import org.greenrobot.eventbus.EventBus;
import unnamed.GuideBus;
import unnamed.GuideNode;
import unnamed.Layouts;
import unnamed.LogUtil;
import unnamed.KeyValueStore;
import unnamed.GlobalUtils;

public class ChangeBackgroundActivity extends BaseActivity implements ChooseBackgroundView.OnIndexChangedListener, ConfirmDialog.ConfirmListener, GuideBus.Listener, GuideDialogBottomScreen.OnGuideClickListener {

    /**
     * Created on first use by getGuideDialog and reused after that; read it through that getter
     * rather than directly.
     */
    public GuideDialogBottomScreen guideDialog;

    @BindView(1955)
    public ChooseBackgroundView chooseBackgroundView;

    @BindView(1980)
    public Button bottomButton;

    public ConfirmDialog confirmDialog;

    @BindView(1976)
    public TextView titleView;

    /**
     * Set only by handleHomeItemList, so selectItem and onSetHomeItemSuccess assume a successful
     * load happened first.
     */
    public List<Response_homeItemList.ResultBean> itemList;
    /**
     * Stays null until selectItem accepts an in-range index; didClickBottomButton does nothing
     * while it is null.
     */
    public Response_homeItemList.ResultBean selectedItem = null;

    public final GuideDialogBottomScreen getGuideDialog() {
        if (this.guideDialog == null) {
            this.guideDialog = new GuideDialogBottomScreen(this);
        }
        return this.guideDialog;
    }

    /**
     * Sends the last stored background timestamp (0 on first run) and shows a loading indicator
     * while the request runs.
     */
    public final void loadHomeItems() {
        TreeMap treeMap = new TreeMap();
        treeMap.put("background_timestamp", KeyValueStore.get("background_timestamp", 0).intValue());
        ApiRequest request = ApiClient.Companion.getInstance().getApi().getHomeItemList(treeMap);
        request.setShowLoading(true);
        request.setSuccessCallback((Function1<Response_homeItemList, Unit>) response -> {
            // The list is handled before the new timestamp is stored, so the stored value moves
            // forward only after handleHomeItemList has run without throwing.
            handleHomeItemList(response);
            KeyValueStore.put("background_timestamp", response.getBackgroundTimestamp());
            return Unit.INSTANCE;
        });
        request.execute();
    }

    /**
     * Reached from the dialog for unbought items, or directly from didClickBottomButton for bought
     * ones. Either way the price is sent as gold together with the item id.
     */
    @Override
    public void onConfirm(String action) {
        // An item already in use needs no request, which is why the gray button does nothing.
        if (this.selectedItem.getIsUse() == 1) {
            return;
        }
        TreeMap treeMap = new TreeMap();
        treeMap.put("home_item_id", this.selectedItem.getId());
        treeMap.put("gold", this.selectedItem.getPrice());
        ApiRequest request = ApiClient.Companion.getInstance().getApi().setHomeItem(treeMap);
        request.setSuccessCallback((Function1<Response_setHomeItem, Unit>) response -> { onSetHomeItemSuccess(response); return Unit.INSTANCE; });
        request.execute();
    }

    @Override
    public void onCancel(String action) {
    }

    @Override
    public void onNavigationClick(int index) {
    }

    /**
     * Returns to MainActivity and posts the chosen index, so the main screen can switch to that
     * tab through EventBus.
     */
    @Override
    public void onNavigationSelected(int index) {
        startActivity(new Intent(this, MainActivity.class));
        EventBus.getDefault().post(new NavigationSelectEvent(index));
    }

    @Override
    public int getLayoutId() {
        return Layouts.rect_activity_change_background;
    }

    @Override
    public void initView() {
        // Visibility 4 is INVISIBLE; the picker stays hidden but keeps its layout space until
        // handleHomeItemList makes it visible (0).
        ChooseBackgroundView chooseBackgroundView = this.chooseBackgroundView;
        chooseBackgroundView.onIndexChangedListener = this;
        chooseBackgroundView.setVisibility(4);
        loadHomeItems();
    }

    /**
     * The key is per user, so each signed-in user keeps their own background URL.
     */
    public final void saveBackgroundUrl(String url) {
        KeyValueStore.put("background_" + GlobalUtils.Companion.getInstance().getUserId(), url);
    }

    /**
     * Must run before the item's isBought flag is changed: cost is filled only while isBought is
     * still 0. The price string must parse as an integer, or parseInt throws
     * NumberFormatException.
     */
    public final void postChangeHomeItemEvent(Response_homeItemList.ResultBean resultBean) {
        ChangeHomeItemEvent changeHomeItemEvent = new ChangeHomeItemEvent();
        changeHomeItemEvent.newBgUrl = resultBean.getImage();
        if (resultBean.getIsBought() == 0) {
            changeHomeItemEvent.cost = Integer.parseInt(resultBean.getPrice());
        }
        saveBackgroundUrl(resultBean.getImage());
        EventBus.getDefault().post(changeHomeItemEvent);
    }

    @OnClick({1980})
    public void didClickBottomButton() {
        if (this.selectedItem == null) {
            return;
        }
        // Unbought items need an explicit confirmation that names the price; bought items skip the
        // dialog.
        if (this.selectedItem.getIsBought() == 0) {
            // One dialog is created lazily and reused, with its content replaced on each tap.
            if (this.confirmDialog == null) {
                this.confirmDialog = new ConfirmDialog(this);
                this.confirmDialog.setListener(this);
            }
            this.confirmDialog.setContent((CharSequence) ("确定要消费" + this.selectedItem.getPrice() + "只只糖吗？"));
            this.confirmDialog.show();
            return;
        }
        onConfirm(ConfirmDialog.DEFAULT_TAG);
    }

    @Override
    public void onIndexChanged(int position) {
        selectItem(position);
    }

    /**
     * Indices outside the list are ignored, which leaves the previous selection and button state
     * as they were.
     */
    public final void selectItem(int position) {
        if (position < 0 || position >= this.itemList.size()) {
            return;
        }
        this.selectedItem = this.itemList.get(position);
        this.titleView.setText(this.selectedItem.getName());
        // Three button states: bought and in use is gray, bought but not in use is green, unbought
        // is yellow. An isBought value other than 0 or 1 changes only the title.
        if (this.selectedItem.getIsBought() == 1) {
            if (this.selectedItem.getIsUse() == 1) {
                this.bottomButton.setBackgroundResource(Drawables.button_gray);
                this.bottomButton.setText("已更换");
                return;
            } else {
                this.bottomButton.setBackgroundResource(Drawables.button_green);
                this.bottomButton.setText("更换");
                return;
            }
        }
        if (this.selectedItem.getIsBought() == 0) {
            this.bottomButton.setBackgroundResource(Drawables.button_yellow);
            this.bottomButton.setText("购买");
        }
    }

    /**
     * Rotates the list so that it starts at the first item marked red. For example, with isRed
     * flags [0,0,1,0] on items A,B,C,D, A and B are collected and moved to the end, giving
     * C,D,A,B. If no item is red, the list keeps its order.
     */
    public final void handleHomeItemList(Response_homeItemList response_homeItemList) {
        List<Response_homeItemList.ResultBean> result = response_homeItemList.getResult();
        boolean foundRed = false;
        ArrayList arrayList = new ArrayList();
        int i = 0;
        // Items before the first red-marked one are moved to the end of the list.
        while (true) {
            if (i < result.size()) {
                Response_homeItemList.ResultBean resultBean = result.get(i);
                if (resultBean.getIsRed() == 1) {
                    foundRed = true;
                    break;
                } else {
                    arrayList.add(resultBean);
                    i++;
                }
            } else {
                break;
            }
        }
        if (foundRed) {
            result.removeAll(arrayList);
            result.addAll(arrayList);
        }
        this.itemList = result;
        ChooseBackgroundView chooseBackgroundView = this.chooseBackgroundView;
        if (chooseBackgroundView != null) {
            chooseBackgroundView.setVisibility(0);
        }
        this.chooseBackgroundView.setDataList(result);
        // Selects the first item after rotation, which is the red one when there is one.
        selectItem(0);
        // The scroll hint is requested only when more than two items exist.
        if (this.itemList.size() > 2) {
            GuideBus.getInstance().requestGuide(GuideNode.GuideNodeKeyword.GuideNodeKeyword_scrollHomeItem);
        }
    }

    /**
     * Sequence matters: clear in-use on all items, post the event while isBought still has its old
     * value, then mark the selected item as in use and bought.
     */
    public final void onSetHomeItemSuccess(Response_setHomeItem response_setHomeItem) {
        for (int i = 0; i < this.itemList.size(); i++) {
            this.itemList.get(i).setIsUse(0);
        }
        postChangeHomeItemEvent(this.selectedItem);
        if (this.selectedItem.getIsBought() == 1) {
            this.selectedItem.setIsUse(1);
        } else {
            this.selectedItem.setIsUse(1);
            this.selectedItem.setIsBought(1);
        }
        this.bottomButton.setBackgroundResource(Drawables.button_gray);
        this.bottomButton.setText("已更换");
        // Redraws the picker so every item shows its updated in-use and bought flags.
        this.chooseBackgroundView.refreshItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so GuideBus never holds a destroyed
        // activity.
        GuideBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        GuideBus.getInstance().unregister((GuideBus.Listener) this);
        super.onDestroy();
    }

    @Override
    public void showGuideViewForKeyword(GuideNode.GuideNodeKeyword keyword) {
        // Only the scroll-item keyword is handled; any other keyword sent to this screen is
        // ignored.
        switch (keyword) {
            case GuideNodeKeyword_scrollHomeItem:
                LogUtil.debug("guideBusShowGuideViewForKeyword: GuideNodeKeyword_scrollHomeItem");
                getGuideDialog().setMessage("");
                getGuideDialog().setCloseEnabled(false);
                getGuideDialog().listener = this;
                getGuideDialog().autoDismiss = true;
                // Places the guide 18dp and 148dp from its anchor, converted to pixels for the
                // current screen density.
                getGuideDialog().setOffset(DensityUtil.dpToPx(18.0f), DensityUtil.dpToPx(148.0f));
                getGuideDialog().show(keyword);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the scroll guide as complete, so GuideBus can treat the hint as done.
     */
    @Override
    public void onGuideClick(GuideNode.GuideNodeKeyword keyword, PointF point) {
        if (keyword == GuideNode.GuideNodeKeyword.GuideNodeKeyword_scrollHomeItem) {
            GuideBus.getInstance().completeGuide(GuideNode.GuideNodeKeyword.GuideNodeKeyword_scrollHomeItem);
        }
    }
}
