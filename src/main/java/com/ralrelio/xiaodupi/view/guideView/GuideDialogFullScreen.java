/*
 * Shows a transparent full-screen guide page whose text advances when the page or its next button
 * is clicked. A welcome step moves in place to the gender choice step, which hands control to the
 * guide manager and closes; any other step closes only if canDismiss is set. The listener is told
 * about each page before the step changes, and back cannot close the dialog.
 */
package com.ralrelio.xiaodupi.view.guideView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrelio.xiaodupi.base.BaseDialog;

import unnamed.BridgeProxy;
import unnamed.GuideManager;
import unnamed.ViewIds2;
import unnamed.GuideLine;
import unnamed.LayoutIds;
import unnamed.GuideNode;
import unnamed.StyleIds;
import unnamed.FeatureFlags;

public class GuideDialogFullScreen extends BaseDialog {

    public interface PageListener {
        void onNextPage(GuideNode.GuideNodeKeyword keyword);
    }

    public PageListener listener;

    public String text;

    public GuideNode.GuideNodeKeyword keyword;

    /**
     * Lets steps other than welcome and gender choice close the dialog on click; they stay open
     * while it is false.
     */
    public boolean canDismiss = false;

    @BindView(4295)
    public TextView contentView;

    @BindView(3583)
    public ImageButton nextPageBtn;

    public GuideDialogFullScreen(@NonNull Context context, int theme) {
        // The base style is chosen by family mode.
        super(context, FeatureFlags.TabletUtils.isFamilyMode() ? StyleIds.baseFamilyDialogTheme : StyleIds.baseDialogTheme);
    }

    public void showWithKeyword(GuideNode.GuideNodeKeyword keyword) {
        this.keyword = keyword;
        show();
    }

    @OnClick(3406)
    public void didClickFullScreen() {
        // A click anywhere on the bound page view acts like the next button.
        didClickNextPage();
    }

    @OnClick(3583)
    public void didClickNextPage() {
        // The listener gets the step being left, before keyword is changed below.
        if (listener != null) {
            listener.onNextPage(keyword);
        }
        // Welcome swaps in the gender choice text and step and abandons welcome in the guide
        // manager without closing; gender choice tells the manager to listen for that step and
        // closes.
        if (keyword == GuideNode.GuideNodeKeyword.GuideNodeKeyword_welcome) {
            setContent(GuideLine.getLocalizedString(GuideNode.GuideNodeKeyword.GuideNodeKeyword_chooseGender));
            keyword = GuideNode.GuideNodeKeyword.GuideNodeKeyword_chooseGender;
            GuideManager.getInstance().abandonKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_welcome);
        } else if (keyword == GuideNode.GuideNodeKeyword.GuideNodeKeyword_chooseGender) {
            GuideManager.getInstance().listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_chooseGender);
            dismiss();
        } else if (canDismiss) {
            dismiss();
        }
    }

    public void setContent(String content) {
        // A null content is shown as an empty string.
        text = "";
        if (content != null) {
            text = content;
        }
        if (contentView != null) {
            contentView.setText(text);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_guide_full;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies text set before the views were bound, then makes the window transparent and
        // full-screen.
        setContent(text);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView tips = findViewById(ViewIds2.tv_content);
        // Shows the content applied by setContent above.
        tips.setText(text);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returns false without super so the back key is not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean hasCloseButton() {
        return false;
    }
}
