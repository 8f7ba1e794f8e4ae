/*
 * A three-slot carousel that shows the previous, current and next entry of dataList in three
 * HomeItemView children, and lets the left and right buttons step through them with wrap-around.
 * setDataList must be called before any click or refreshItems, since both read dataList. A click
 * moves currentIndex and starts a 400 ms ValueAnimator that slides and scales the three views by
 * editing their RelativeLayout margins. It then notifies pageChangeListener, rotates itemViews so
 * its order again means previous, current, next, and calls refreshItems to bind the new data to
 * those slots. The margin and width numbers come from the left HomeItemView and are read once in
 * initView.
 */
package com.ralrelio.xiaodupi.view.changeCloth;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_homeItemList;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.GlobalUtils;
import unnamed.LayoutRes;

public class ChooseBackgroundView extends RelativeLayout {

    public Context context;
    @BindView(2277)
    public HomeItemView leftBgView;
    @BindView(2004)
    public HomeItemView centerBgView;
    @BindView(2398)
    public HomeItemView rightBgView;
    @BindView(2278)
    public Button leftButton;
    @BindView(2279)
    public ImageView leftButtonImage;
    @BindView(2399)
    public Button rightButton;
    @BindView(2400)
    public ImageView rightButtonImage;
    /**
     * Slot order, not fixed views: index 0 is the previous slot, 1 the centre and 2 the next; the
     * clicks rotate this list, so after one left click index 0 holds what was rightBgView.
     */
    public List<HomeItemView> itemViews = new ArrayList<>();

    /**
     * Index in dataList of the entry in the centre slot; the clicks wrap it so it stays in
     * 0..size-1 for a non-empty list.
     */
    public int currentIndex = 0;
    /**
     * Starting value only; initView replaces it with leftBgView.itemWidth.
     */
    public int itemWidth = DensityUtil.dp(213);
    /**
     * Set in the constructor and then replaced in initView by leftBgView.itemMargin; it and
     * itemWidth feed every margin formula below.
     */
    public int itemMargin;

    /**
     * Null until setDataList runs.
     */
    public List<Response_homeItemList.ResultBean> dataList;

    public ChooseBackgroundView(Context context) {
        this(context, null);
    }

    public ChooseBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here; initView runs after itemMargin is assigned, so the
     * values it reads from leftBgView replace the one set here.
     */
    public ChooseBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DensityUtil.dp(177);
        itemMargin = DensityUtil.dp(53);
        this.context = context;
        initView();
    }


    /**
     * Inflates the layout with attachToRoot true, so its views become children of this
     * RelativeLayout, binds the child fields, and fills itemViews in the starting order previous,
     * current, next.
     */
    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.view_choose_background, this, true);
        ButterKnife.bind(this);
        itemViews.add(leftBgView);
        itemViews.add(centerBgView);
        itemViews.add(rightBgView);

        // Taken from the item view, so the carousel's margin maths uses the sizes the item chose
        // for the screen shape.
        itemWidth = leftBgView.itemWidth;
        itemMargin = leftBgView.itemMargin;

        Point screenSize = GlobalUtils.Companion.getScreenSize(getContext());
        // Start positions are set only on a non-square screen: the centre keeps itemMargin on both
        // sides and the side items are offset by one itemWidth. For itemWidth 260 and itemMargin
        // 30, the left item gets leftMargin -230 and rightMargin 290, and the right item the
        // mirror.
        if (screenSize.x != screenSize.y) {
            LayoutParams leftParams = (LayoutParams) leftBgView.getLayoutParams();
            LayoutParams centerParams = (LayoutParams) centerBgView.getLayoutParams();
            LayoutParams rightParams = (LayoutParams) rightBgView.getLayoutParams();
            leftParams.leftMargin = itemMargin - itemWidth;
            leftParams.rightMargin = itemMargin + itemWidth;
            leftBgView.setLayoutParams(leftParams);

            centerParams.leftMargin = centerParams.rightMargin = itemMargin;
            centerBgView.setLayoutParams(centerParams);

            rightParams.leftMargin = itemMargin + itemWidth;
            rightParams.rightMargin = itemMargin - itemWidth;
            rightBgView.setLayoutParams(rightParams);
        }
    }

    /**
     * Callback given the new currentIndex after each button click, before itemViews is rotated and
     * refreshed.
     */
    public interface OnIndexChangedListener {
        public void onIndexChanged(int index);
    }

    /**
     * Optional; when null, the clicks skip the notification.
     */
    public OnIndexChangedListener pageChangeListener;


    @OnClick(2278)
    public void didClickLeftButton() {
        // Steps back one entry with wrap-around: for three entries at index 0 the index becomes 2.
        currentIndex--;
        if (currentIndex < 0) {
            currentIndex = dataList.size() - 1;
        }

        // Views are read from the slots before rotation; the animation keeps these references, so
        // the later reorder of itemViews does not change which view it moves.
        final HomeItemView leftView = itemViews.get(0);
        final HomeItemView centerView = itemViews.get(1);
        final HomeItemView rightView = itemViews.get(2);

        final LayoutParams leftParams = (LayoutParams) leftView.getLayoutParams();
        final LayoutParams centerParams = (LayoutParams) centerView.getLayoutParams();
        final LayoutParams rightParams = (LayoutParams) rightView.getLayoutParams();

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(400);
        // animateLeftSlide runs on every frame with these same LayoutParams objects and edits them
        // in place.
        ValueAnimator.AnimatorUpdateListener slideListener = animation -> animateLeftSlide(centerParams, centerView, leftParams, leftView, rightParams, rightView, animation);
        animator.addUpdateListener(slideListener);
        animator.start();

        // With two entries the left button is hidden and the right one shown, the reverse of what
        // the right click does.
        if (dataList.size() == 2) {
            setLeftButtonHide(true);
            setRightButtonHide(false);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onIndexChanged(currentIndex);
        }

        // Rotates right: the old right view becomes the previous slot, the old left view the
        // centre and the old centre the next slot, matching where the animation moves them.
        itemViews.clear();
        itemViews.add(rightView);
        itemViews.add(leftView);
        itemViews.add(centerView);

        // Binds data at once, while the animation has only started, so each view shows its new
        // entry as it slides.
        this.refreshItems();
    }

    @OnClick(2399)
    public void didClickRightButton() {
        // Steps forward with wrap-around: for three entries at index 2 the index becomes 0.
        currentIndex++;
        if (currentIndex >= dataList.size()) {
            currentIndex = 0;
        }

        final HomeItemView leftView = itemViews.get(0);
        final HomeItemView centerView = itemViews.get(1);
        final HomeItemView rightView = itemViews.get(2);

        final LayoutParams leftParams = (LayoutParams) leftView.getLayoutParams();
        final LayoutParams centerParams = (LayoutParams) centerView.getLayoutParams();
        final LayoutParams rightParams = (LayoutParams) rightView.getLayoutParams();

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(400);
        ValueAnimator.AnimatorUpdateListener slideListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                // The centre view shrinks from scale 1 at fraction 0 to 0.5 at fraction 1 while
                // its margins move it one itemWidth left.
                float scale = (float) (0.5+(1-value)*0.5);

                centerParams.leftMargin = (int) (itemMargin - (itemWidth * value));
                centerParams.rightMargin = (int) (itemMargin + (itemWidth * value));
                centerView.setScaleX(scale);
                centerView.setScaleY(scale);
                centerView.setLayoutParams(centerParams);

                // The right view grows from 0.5 to 1 while moving one itemWidth left into the
                // centre.
                scale = (float) (1+(1-value)*-0.5);
                rightParams.leftMargin = (int) (DensityUtil.dp(320) - itemMargin - (itemWidth * value));
                rightParams.rightMargin = (int) (itemMargin - itemWidth + (itemWidth * value));
                rightView.setScaleX(scale);
                rightView.setScaleY(scale);
                rightView.setLayoutParams(rightParams);

                // The left view first slides further off the left; once the right view's
                // rightMargin reaches 0 it is placed on the right-hand side and slides in from
                // there. For itemWidth 260 and itemMargin 30 that switch comes at fraction
                // 230/260, about 0.88. Its scale is not changed in this listener.
                if (rightParams.rightMargin >= 0) {
                    leftParams.leftMargin = (int) (DensityUtil.dp(320) + (itemWidth - itemMargin) - (itemWidth * value));
                    leftParams.rightMargin = (int) (-(itemWidth + itemWidth - itemMargin) + (itemWidth * value));
                } else {
                    leftParams.leftMargin = (int) (itemMargin - itemWidth - (itemWidth * value));
                    leftParams.rightMargin = (int) (DensityUtil.dp(320) - itemMargin + (itemWidth * value));
                }
                leftView.setLayoutParams(leftParams);
                // Hidden while its left margin is at most one itemWidth, which covers the jump
                // between sides, and always with two entries.
                if (leftParams.leftMargin <= itemWidth || dataList.size() == 2) {
                    leftView.setVisibility(View.INVISIBLE);
                } else {
                    leftView.setVisibility(View.VISIBLE);
                }
            }
        };
        animator.addUpdateListener(slideListener);
        animator.start();

        // With two entries the right button is hidden and the left one shown.
        if (dataList.size() == 2) {
            setLeftButtonHide(false);
            setRightButtonHide(true);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onIndexChanged(currentIndex);
        }

        // Rotates left: the old centre becomes the previous slot, the old right view the centre
        // and the old left view the next slot.
        itemViews.clear();
        itemViews.add(centerView);
        itemViews.add(rightView);
        itemViews.add(leftView);

        this.refreshItems();
    }

    // Moves the three items one place to the right for the left button's animation
    public void animateLeftSlide(LayoutParams centerParams, HomeItemView centerView,
                                 LayoutParams leftParams, HomeItemView leftView,
                                 LayoutParams rightParams, HomeItemView rightView,
                                 ValueAnimator animation) {
        // The centre view shrinks from scale 1 to 0.5 as it moves one itemWidth right.
        float value = animation.getAnimatedFraction();
        float scale = (float) (0.5+(1-value)*0.5);

        centerParams.leftMargin = (int) (itemMargin + (itemWidth * value));
        centerParams.rightMargin = (int) (itemMargin - (itemWidth * value));
        centerView.setScaleX(scale);
        centerView.setScaleY(scale);
        centerView.setLayoutParams(centerParams);

        // The left view grows from 0.5 to 1 and moves one itemWidth right into the centre.
        scale = (float) (1+(1-value)*-0.5);
        leftParams.leftMargin = (int) (itemMargin - itemWidth + (itemWidth * value));
        leftParams.rightMargin = (int) (itemMargin + itemWidth - (itemWidth * value));
        leftView.setScaleX(scale);
        leftView.setScaleY(scale);
        leftView.setLayoutParams(leftParams);

        // The right view first slides further right; once the left view's leftMargin reaches 0 it
        // is placed on the left-hand side and slides in from there. For itemWidth 260 and
        // itemMargin 30 the switch comes at fraction 230/260, about 0.88. Its scale is not changed
        // here.
        if (leftParams.leftMargin >= 0) {
            rightParams.leftMargin = (int) (itemMargin - itemWidth - itemWidth + (itemWidth * value));
            rightParams.rightMargin = (int) (DensityUtil.dp(320) + itemWidth - itemMargin - (itemWidth * value));
        } else {
            rightParams.leftMargin = (int) (DensityUtil.dp(320) - itemMargin + (itemWidth * value));
            rightParams.rightMargin = (int) (itemMargin - itemWidth - (itemWidth * value));
        }
        rightView.setLayoutParams(rightParams);
        // Hidden while it is at least one itemWidth past the right edge, which covers the jump,
        // and always with two entries.
        if (rightParams.rightMargin <= -itemWidth || dataList.size() == 2) {
            rightView.setVisibility(INVISIBLE);
        } else {
            rightView.setVisibility(VISIBLE);
        }
    }

    /**
     * Binds the entries before, at and after currentIndex to the three slots in itemViews order,
     * wrapping at both ends: for five entries at index 4 the slots get 3, 4 and 0. With one entry
     * all three slots get entry 0, and with two entries at index 0 both sides get entry 1. An
     * empty list returns without touching the views.
     */
    public void refreshItems() {
        if (dataList.size() <= 0) {
            return;
        }
        int preIndex = currentIndex - 1;
        int nextIndex = currentIndex + 1;

        if (preIndex < 0) {
            preIndex = dataList.size() - 1;
        }
        if (nextIndex >= dataList.size()) {
            nextIndex = 0;
        }

        HomeItemView pre = itemViews.get(0);
        HomeItemView current = itemViews.get(1);
        HomeItemView next = itemViews.get(2);

        Response_homeItemList.ResultBean preData = dataList.get(preIndex);
        Response_homeItemList.ResultBean currentData = dataList.get(currentIndex);
        Response_homeItemList.ResultBean nextData = dataList.get(nextIndex);

        pre.setData(preData);
        current.setData(currentData);
        next.setData(nextData);
    }


    /**
     * Hides or shows the button together with its image; INVISIBLE keeps their space in the
     * layout.
     */
    private void setLeftButtonHide(boolean hide) {
        leftButton.setVisibility(hide ? INVISIBLE : VISIBLE);
        leftButtonImage.setVisibility(hide ? INVISIBLE : VISIBLE);
    }

    private void setRightButtonHide(boolean hide) {
        rightButton.setVisibility(hide ? INVISIBLE : VISIBLE);
        rightButtonImage.setVisibility(hide ? INVISIBLE : VISIBLE);
    }


    /**
     * Visibility is set per slot position: 0 entries hides all slots and both buttons, 1 shows
     * only the centre, and 2 hides the previous slot and the left button. currentIndex is kept,
     * unless it lies past the end of the new list, which returns it to 0.
     */
    public void setDataList(List<Response_homeItemList.ResultBean> list) {
        dataList = list;
        if (currentIndex >= dataList.size()) {
            currentIndex = 0;
        }
        // Visibility goes by slot position in itemViews, so after rotations the hidden previous
        // slot is whichever view sits at index 0 at that moment.
        if (dataList.size() < 3) {
            // All slots are made visible first, so a slot hidden for an earlier, shorter list does
            // not stay hidden.
            for (int i = 0; i < itemViews.size(); i++) {
                HomeItemView view = itemViews.get(i);
                view.setVisibility(VISIBLE);
            }
            if (dataList.size() == 0) {
                for (int i = 0; i < itemViews.size(); i++) {
                    HomeItemView view = itemViews.get(i);
                    view.setVisibility(INVISIBLE);
                }
                setLeftButtonHide(true);
                setRightButtonHide(true);
            }

            if (dataList.size() == 1) {
                HomeItemView view = itemViews.get(0);
                view.setVisibility(INVISIBLE);
                view = itemViews.get(2);
                view.setVisibility(INVISIBLE);

                setLeftButtonHide(true);
                setRightButtonHide(true);
            }

            if (dataList.size() == 2) {
                HomeItemView view = itemViews.get(0);
                view.setVisibility(INVISIBLE);
                setLeftButtonHide(true);
                setRightButtonHide(false);
            }
        } else {
            // Three or more entries: every slot and both buttons are shown.
            for (int i = 0; i < itemViews.size(); i++) {
                HomeItemView view = itemViews.get(i);
                view.setVisibility(VISIBLE);
            }
            setLeftButtonHide(false);
            setRightButtonHide(false);
        }
        // Rebinds the slots for the new list and index; for an empty list this returns without
        // changing them.
        this.refreshItems();
    }
}
