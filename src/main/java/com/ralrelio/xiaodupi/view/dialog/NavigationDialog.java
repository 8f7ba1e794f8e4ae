/*
 * Full-screen menu for switching between the main page, the shop, the occupation page, the
 * postcard page and a VIP page. It reports each choice to a NavigationMenuListener and does not
 * navigate by itself. highlightMenu records the page now shown in selectedIndex and targetId and
 * colors that page's entry. didClickMenu compares each click with targetId, so choosing the
 * current page just closes the menu. Every show rereads red dot, VIP and postcard visibility from
 * GlobalUtils, and a QuitFromVipEvent restores the entry chosen before VIP. setMenuListener must
 * run before show, dismiss or any click, since those call the listener without a null check.
 */
package com.ralrelio.xiaodupi.view.dialog;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrelio.xiaodupi.main.MainActivity;
import com.ralrelio.xiaodupi.model.event.QuitFromVipEvent;

import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import com.ralrelio.xiaodupi.base.BaseDialog;
import unnamed.ClickGuard;
import unnamed.ColorRes;
import org.greenrobot.eventbus.EventBus;
import unnamed.GlobalUtils;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.Logger;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AccountUtils;

public class NavigationDialog extends BaseDialog {

    @BindView(2304)
    public TextView mainBtn;

    @BindView(2035)
    public ConstraintLayout clShopContainer;
    @BindView(2252)
    public ImageView ivRedDotShop;
    @BindView(2305)
    public TextView shopBtn;
    @BindView(2351)
    public Button occupationBtn;
    @BindView(1960)
    public Button postcardBtn;
    @BindView(2619)
    public TextView vipButton;
    @BindView(2620)
    public ConstraintLayout vipContainer;
    @BindView(2253)
    public ImageView vipRedDot;
    @BindView(2580)
    public TextView accountNumber;

    public NavigationMenuListener listener;

    /**
     * Id of the view for the page now shown. Only highlightMenu and onQuitFromVip assign it, and
     * didClickMenu leaves it alone, so it still names the old page until the host calls
     * highlightMenu.
     */
    public int targetId;

    /**
     * 当前选中的菜单：
     *      -1 未选择
     *      0 主界面
     *      1 小铺
     *      2 职业界面
     *      3 纪念卡界面
     */
    public int selectedIndex = -1;

    public boolean initialized = false;

    public NavigationDialog(@NonNull Context context) {
        super(context);

    }

    public void setMenuListener(NavigationMenuListener listener) {
        this.listener = listener;
    }

    public boolean isFullscreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.dialog_navigation;
    }

    /**
     * onCreate and onStart register this dialog. The check keeps unregister from running when
     * registration never happened.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A transparent background with a MATCH_PARENT layout lets the dialog's own layout fill
        // the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);
        // Registering here, before onStart, is why onStart checks isRegistered first: EventBus
        // throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
        accountNumber.setText("账号 " + AccountUtils.getCurrentAccount(getContext()));
        if (MainActivity.modeManager.isOnlineMode()) {
            accountNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread while registered. It re-enables the VIP button that a VIP click
     * disabled and resets the main, occupation, postcard and VIP text to common_brown. It then
     * recolors the entry for selectedIndex and points targetId back at it. A VIP click keeps
     * selectedIndex, so a user on the occupation page (index 2) who opens VIP and leaves gets
     * occupation highlighted again, with targetId set to occupationActivityId. At -1 nothing is
     * recolored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitFromVip(QuitFromVipEvent event) {
        int defaultColor = ContextCompat.getColor(getContext(), ColorRes.common_brown);
        mainBtn.setTextColor(defaultColor);
        occupationBtn.setTextColor(defaultColor);
        postcardBtn.setTextColor(defaultColor);
        vipButton.setTextColor(defaultColor);
        vipButton.setEnabled(true);

        switch (selectedIndex) {
            case 0:
                mainBtn.setTextColor(0x66666666);
                targetId = IdRes.mainActivityId;
                break;
            case 1:
                shopBtn.setTextColor(0x66666666);
                targetId = IdRes.mainShopId;
                break;
            case 2:
                occupationBtn.setTextColor(0x66666666);
                targetId = IdRes.occupationActivityId;
                break;
            case 3:
                postcardBtn.setTextColor(0x66666666);
                targetId = IdRes.badgeActivityId;
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // Without a window nothing is shown and the listener is not told; otherwise onDialogShown
        // runs before super.show.
        if (getWindow() == null)
            return;
        listener.onDialogShown();
        super.show();

        // These states are reread on each show, so a red point count of 3 shows the shop dot and 0
        // hides it.
        setVipContainerVisible(GlobalUtils.Companion.getInstance().isVipContainerShown());
        setVipRedDotVisible(GlobalUtils.Companion.getInstance().isVipRedDotShown());
        setShopRedDotVisible(GlobalUtils.Companion.getInstance().getRedPointNum() > 0);

        if (MainActivity.modeManager.isOnlineMode()) {
            if (accountNumber != null) {
                accountNumber.setVisibility(View.GONE);
            }
        }

        // -1 means nothing has been chosen yet, so entry colors are not touched and targetId is
        // left as it is.
        if (selectedIndex >= 0) {
            highlightMenu(selectedIndex);
        }

        if (GlobalUtils.Companion.getInstance().isPostcardOpen()) {
            showPostcardButton();
        } else {
            postcardBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // onDialogDismissed follows every dismiss, including the ones issued from didClickMenu.
        listener.onDialogDismissed();
    }

    /**
     * Shared handler for clicks on the main, occupation, postcard, VIP container and shop
     * container views. Taps caught by ClickGuard are dropped and the menu stays open. A tap on the
     * targetId view only closes the menu, without calling onMenuClicked. Otherwise the id picks
     * the index sent to onMenuClicked: 0 for main, 1 for the shop container, 2 for occupation and
     * 3 for postcard, each also stored in selectedIndex. VIP sends 4 and keeps selectedIndex. Any
     * other id just dismisses.
     */
    @OnClick({2304, 2351, 1960, 2620, 2035})
    public void didClickMenu(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (view.getId() == targetId) {
            dismiss();
            return;
        }

        int id = view.getId();
        Logger.error("didClickMenu: " + id + "  " + targetId);
        if (id == IdRes.mainActivityId) {      // 首页
            selectedIndex = 0;
            listener.onMenuClicked(selectedIndex);
        } else if (id == IdRes.cl_shop_container) {    // 小铺
            selectedIndex = 1;
            listener.onMenuClicked(selectedIndex);
            // The dot comes back on a later show while GlobalUtils still reports a red point count
            // above 0.
            setShopRedDotVisible(false);
        } else if (id == IdRes.occupationActivityId) {    // 职业
            selectedIndex = 2;
            listener.onMenuClicked(selectedIndex);
        } else if (id == IdRes.badgeActivityId) {    // 纪念卡
            selectedIndex = 3;
            listener.onMenuClicked(selectedIndex);
        } else if (id == IdRes.vipContainer) {    // VIP
            // Passes false to setVipRedDotRead; the vipButton disabled below is enabled again only
            // by onQuitFromVip.
            GlobalUtils.Companion.getInstance().setVipRedDotRead(false);
            listener.onMenuClicked(4);
            setVipRedDotVisible(false);
            vipButton.setEnabled(false);
        }

        dismiss();
    }

    /**
     * The null checks here and in the other setters cover calls after unbind, which sets the view
     * fields to null.
     */
    public void setShopRedDotVisible(boolean visible) {
        if (ivRedDotShop != null) {
            ivRedDotShop.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setVipRedDotVisible(boolean visible) {
        if (vipRedDot != null) {
            vipRedDot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setVipContainerVisible(boolean visible) {
        if (vipContainer != null) {
            vipContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Forwards to didClickMenu with postcardBtn when the VIP container is not visible, otherwise
     * with vipContainer. Both go through the same fast-click and current-page checks.
     */
    @OnClick(2122)
    public void didClickBottomButton() {
        if (vipContainer.getVisibility() != View.VISIBLE) {
            didClickMenu(postcardBtn);
        } else {
            didClickMenu(vipContainer);
        }
    }

    public final void showPostcardButton() {
        if (postcardBtn != null) {
            postcardBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(2580)
    public void didClickAccount() {
        // With no clipboard service nothing is copied; "simple text" is only the clip's label, and
        // the copied text is the account.
        ClipboardManager manager = (ClipboardManager)getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("simple text", AccountUtils.getCurrentAccount(getContext()));
        if (manager != null) {
            manager.setPrimaryClip(clipData);
        }
    }

    /**
     * onMenuClicked gets 0 to 4 from didClickMenu, and onMenuChanged gets whatever position
     * highlightMenu receives. onDialogShown and onDialogDismissed come from show and dismiss.
     */
    public interface NavigationMenuListener {
        void onMenuChanged(int position);
        void onMenuClicked(int position);
        void onDialogShown();
        void onDialogDismissed();
    }

    /**
     * Tells the listener first, for any position. It then resets all five entry texts to
     * common_brown and gives only the chosen entry the color 0x66666666. Positions 0 to 3 set both
     * targetId and selectedIndex. Position 4 sets targetId to vipContainer but keeps
     * selectedIndex, which lets onQuitFromVip return to the earlier page. Other values leave every
     * entry in common_brown and targetId unchanged. For example, highlightMenu(1) sets targetId to
     * mainShopId and selectedIndex to 1.
     */
    public void highlightMenu(int position) {
        listener.onMenuChanged(position);
        int defaultColor = ContextCompat.getColor(getContext(), ColorRes.common_brown);
        if (mainBtn != null) mainBtn.setTextColor(defaultColor);
        if (occupationBtn != null) occupationBtn.setTextColor(defaultColor);
        if (postcardBtn != null) postcardBtn.setTextColor(defaultColor);
        if (vipButton != null) vipButton.setTextColor(defaultColor);
        if (shopBtn != null) shopBtn.setTextColor(defaultColor);
        switch (position) {
            case 0:
                targetId = IdRes.mainActivityId;
                if (mainBtn != null) mainBtn.setTextColor(0x66666666);
                selectedIndex = 0;
                break;
            case 1:
                targetId = IdRes.mainShopId;
                if (shopBtn != null) shopBtn.setTextColor(0x66666666);
                selectedIndex = 1;
                break;
            case 2:
                targetId = IdRes.occupationActivityId;
                if (occupationBtn != null) occupationBtn.setTextColor(0x66666666);
                selectedIndex = 2;
                break;
            case 3:
                targetId = IdRes.badgeActivityId;
                if (postcardBtn != null) postcardBtn.setTextColor(0x66666666);
                selectedIndex = 3;
                break;
            case 4:
                targetId = IdRes.vipContainer;
                if (vipButton != null) vipButton.setTextColor(0x66666666);
                break;
            default:
                break;
        }
    }
}
