/*
 * Shows a postcard summary: country and city counts, a thumbnail with a red dot while the red
 * point count is positive, and either a cover or a placeholder button depending on whether any
 * place has been counted. Data arrives through setPostcardData or setContentImage. These update
 * the views when they are bound and otherwise only store state, which initViews replays once the
 * views exist. The fragment registers with the guide manager and the event bus in onCreate and
 * answers guide callbacks by configuring one shared bottom-screen dialog. Tapping through the
 * "back" guide also counts as a tap on the thumbnail, which is forwarded to the host's listener.
 */
package com.ralrelio.xiaodupi.main.postcard;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.base.BaseFragment;
import com.ralrelio.xiaodupi.model.event.ReceivePostcardEvent;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.view.guideView.GuideDialogBottomScreen;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.GuideText;
import unnamed.GuideNode;
import unnamed.EventBusManager;
import unnamed.ClickGuard;
import unnamed.Logger;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DisplayUtil;
import unnamed.LayoutRes;
import unnamed.ImageLoader;
import unnamed.ImageRequester;
import unnamed.GuideManager;

public class PostcardFragment extends BaseFragment implements GuideManager.Listener, GuideDialogBottomScreen.GuideDialogClickListener, View.OnClickListener { // 明信片

    public GuideDialogBottomScreen guideDialog;

    /**
     * The dialog is created on the first call with the context the fragment has at that moment,
     * and both guide branches then reuse that one instance.
     */
    public final GuideDialogBottomScreen getGuideDialog(){

        if (guideDialog == null){

            guideDialog = new GuideDialogBottomScreen(getContext());
        }
        return guideDialog;
    }

    @Override
    public int getLayoutId() {

        return LayoutRes.rect_fragment_postcard;
    }

    @BindView(2055)
    public TextView countryCount;

    @BindView(2298)
    public TextView locationCount;

    @BindView(2405)
    public RelativeLayout cover;

    @BindView(2136)
    public ImageButton placeholderImage;

    @BindView(2407)
    public RelativeLayout placeholderNotice;

    @BindView(2594)
    public TextView placeholderText;

    @BindView(2050)
    public ImageButton contentImage;

    @BindView(2249)
    public ImageView redDot;

    @BindView(1995)
    public SoundButton messageCenterBtn;

    @BindView(2250)
    public ImageView messageCenterRedDot;

    public Response_userPage.PostCardListBean postcardData;
    public ContentClickListener listener;

    public boolean coverVisible = false;
    public boolean onTravel = false;
    public boolean placeholderShowing = false;

    public interface ContentClickListener {

        void onContentImageClicked();
    }

    /**
     * Null input is ignored, so the previous bean and views stay as they were. Each view is
     * null-checked because this can run before binding; in that case initViews applies the stored
     * bean later. The cover shows when cities plus countries is positive: 0 countries and 2 cities
     * give 2, so the cover shows and the placeholder hides.
     */
    public void setPostcardData(Response_userPage.PostCardListBean _postcardData){

        if (_postcardData != null){

            this.postcardData = _postcardData;

            if (countryCount != null)
                this.countryCount.setText(_postcardData.getCountryNum()+"国");
            if (locationCount != null)
                this.locationCount.setText(_postcardData.getCityNum()+"城");
            if (contentImage != null)
                ImageLoader.with(this.getContext()).load(_postcardData.getImage()).into(contentImage);
            if (redDot != null)
                redDot.setVisibility(_postcardData.getRedPointNum() > 0 ? View.VISIBLE : View.INVISIBLE);

            setCoverVisible(_postcardData.getCityNum() + _postcardData.getCountryNum() > 0);
        }
    }

    /**
     * The flag is stored even without views so initViews can restore it. Cover and placeholder
     * swap: a visible cover makes the placeholder GONE, while a hidden cover stays INVISIBLE and
     * keeps its space.
     */
    public final void setCoverVisible(boolean visible) {

        this.coverVisible = visible;
        if (cover != null) {

            cover.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            placeholderImage.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * ClickGuard drops rapid repeats. Zeroing the bean's red point count keeps the dot hidden if
     * setPostcardData re-applies this bean later. This relies on postcardData and redDot being set
     * whenever a listener is present.
     */
    @OnClick(2050)
    public void didClickContentImage() {

        if (listener != null && !ClickGuard.isFastClick()) {

            postcardData.setRedPointNum(0);
            redDot.setVisibility(View.INVISIBLE);
            listener.onContentImageClicked();
        }
    }

    @OnClick(2136)
    public void didClickPlaceholder() {

        // The flag blocks further taps while the notice is up, so only one hide timer is pending
        // at a time. After 5000 ms the timer clears the flag and hides the notice, null-checking
        // it because the view may have been unbound by then.
        if (!placeholderShowing) {

            placeholderShowing = true;

            placeholderNotice.setVisibility(View.VISIBLE);
            placeholderText.setText("小主人旅游回来后，会带明信片回来哦");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    placeholderShowing = false;
                    if (placeholderNotice != null)
                        placeholderNotice.setVisibility(View.INVISIBLE);
                }
            }, 5000);
        }
    }

    /**
     * The click is bound first, then the stored data and cover flag are replayed, because setters
     * called before the views existed only stored values. setCoverVisible is repeated because
     * setPostcardData skips a null bean.
     */
    @Override
    public void initViews() {

        bindMessageCenterClick();

        setPostcardData(postcardData);
        setCoverVisible(coverVisible);
    }

    /*
    * 设置消息中心按钮的点击事件
    * */
    public final void bindMessageCenterClick() {
        messageCenterBtn.setOnClickListener(this);
    }

    /*
         引导
     */

    public void showGuideIfNeeded(){

        // The travel guide takes precedence. The back guide is requested only when not travelling
        // and the postcard count is above zero, which needs postcardData to be set.
        if (onTravel)
            GuideManager.getInstance().showGuide(GuideNode.Keyword.GuideNodeKeyword_postcardOnTravel);
        else if (postcardData.getPostCardNum() > 0)
            GuideManager.getInstance().showGuide(GuideNode.Keyword.GuideNodeKeyword_postcardOnBack);
    }


    @Override
    public void onClick(View view) {
        // Hides the message-center dot before opening the message center from the hosting
        // activity.
        Logger.info("点击了明信片页面右上角消息中心按钮");

        messageCenterRedDot.setVisibility(View.INVISIBLE);
        MessageCenterActivity.Companion.start(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide listener lives for the whole fragment and is removed in onDestroy.
        GuideManager.getInstance().addListener(this);
        EventBusManager.getDefault().register(this);
    }


    @Override
    public void onDestroy() {

        GuideManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        EventBusManager.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePostcardEvent(ReceivePostcardEvent event) {
        int num = event.num;
    }

    public void setOnTravel(boolean _onTravel){

        this.onTravel = _onTravel;
    }

    /**
     * 设置明信片缩略图并显示红点
     */
    public void setContentImage(String url) {
        if (url != null && contentImage != null) {
            ImageRequester.with(this).load(url).into(contentImage);
        }

        if (postcardData != null && url!=null){
            postcardData.setImage(url);
            postcardData.setRedPointNum(1);
        }

        if (redDot != null){
            redDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGuideShow(GuideNode.Keyword keyword) {

        // Both cases make the dialog one step and route its clicks back here. The travel guide
        // shows no highlight, while the back guide highlights a 226 dp square. Other keywords are
        // ignored.
        switch (keyword){

            case GuideNodeKeyword_postcardOnTravel: {

                Logger.debug("guideBusShowGuideViewForKeyword: GuideNodeKeyword_postcardOnTravel");

                String text = GuideText.getGuideText(GuideNode.Keyword.GuideNodeKeyword_postcardOnTravel);
                getGuideDialog().setGuideText(text);
                getGuideDialog().guideDialogClickListener = this;
                getGuideDialog().oneStep = true;
                getGuideDialog().setShowHighlight(false);
                getGuideDialog().show(keyword);
                break;
            }
            case GuideNodeKeyword_postcardOnBack: {

                Logger.debug("guideBusShowGuideViewForKeyword: GuideNodeKeyword_postcardOnBack");

                String text = GuideText.getGuideText(GuideNode.Keyword.GuideNodeKeyword_postcardOnBack);
                getGuideDialog().setGuideText(text);
                getGuideDialog().guideDialogClickListener = this;
                getGuideDialog().oneStep = true;
                getGuideDialog().setShowHighlight(true);
                getGuideDialog().setHighlightSize(DisplayUtil.dpToPx(226.0F), DisplayUtil.dpToPx(226.0F));
                getGuideDialog().show(keyword);
                break;
            }
        }
    }

    @Override
    public void onGuideClick(GuideNode.Keyword keyword, PointF pointF) {

        switch (keyword){

            case GuideNodeKeyword_postcardOnTravel: {

                GuideManager.getInstance().completeGuide(GuideNode.Keyword.GuideNodeKeyword_postcardOnTravel);
                break;
            }
            // Completing the back guide also runs the thumbnail tap, which still passes through
            // the listener and fast-click checks.
            case GuideNodeKeyword_postcardOnBack: {

                GuideManager.getInstance().completeGuide(GuideNode.Keyword.GuideNodeKeyword_postcardOnBack);
                didClickContentImage();
                break;
            }
        }
    }
}
