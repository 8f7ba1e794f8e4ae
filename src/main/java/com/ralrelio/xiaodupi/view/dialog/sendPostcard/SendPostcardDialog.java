/*
 * Shows a list of postcards with cancel and confirm buttons. On confirm it does one of three
 * things: reports that nothing is selected, reports why the selected card cannot be sent, or walks
 * through two confirmation dialogs before handing the card to the PostcardListener. The adapter
 * owns the list and the current selection, and each step reads the selection from it at the moment
 * it runs. Scrolling to the true bottom of the list asks the LoadMoreListener for another page,
 * and refreshData redraws the list afterwards.
 */
package com.ralrelio.xiaodupi.view.dialog.sendPostcard;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.base.BaseDialog;
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo;
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog;

import java.util.List;

import kotlin.jvm.functions.Function0;
import unnamed.ClickGuard;
import unnamed.DialogItem;
import unnamed.LayoutIds;
import unnamed.Logger;
import unnamed.TextItemModel;
import kotlin.Unit;

public final class SendPostcardDialog extends BaseDialog {

    @BindView(3948)
    public RecyclerView recyclerView;

    @BindView(3577)
    public SoundButton btnCancel;

    @BindView(3580)
    public SoundButton btnConfirm;

    /**
     * Optional; when it is null, reaching the bottom of the list does nothing.
     */
    public SendPostcardDialog.LoadMoreListener loadMoreListener;

    /**
     * The recipient name starts empty, so setRecipientName should be called before confirming or
     * both prompts show an empty name.
     */
    public SendPostcardDialog(Context ctx, List<PostcardInfo> postcardList) {
        super(ctx);
        this.recipientName = "";
        this.hostContext = ctx;
        this.adapter = new SendPostcardAdapter(postcardList);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Optional; when it is null, a confirm with no card or an unsendable card only logs or does
     * nothing, and the final send is skipped.
     */
    public SendPostcardDialog.PostcardListener postcardListener;

    public final void setLoadMoreListener(SendPostcardDialog.LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public final void setPostcardListener(SendPostcardDialog.PostcardListener listener) {
        this.postcardListener = listener;
    }

    public String recipientName;
    public final SendPostcardAdapter adapter;
    public final Context hostContext;

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_send_postcard;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Touches outside the dialog do not close it.
        this.setCanceledOnTouchOutside(false);
        ViewGroup cancelButton = this.btnCancel;
        // The buttons are bound as optional views and may be null, so a listener is attached only
        // when the view exists.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // When ClickGuard returns true, the click is dropped and nothing else runs.
                    if (ClickGuard.onClick(it)) {
                        return;
                    }
                    dismiss();
                }
            });
        }

        ViewGroup confirmButton = this.btnConfirm;
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (ClickGuard.onClick(it)) {
                        return;
                    }
                    // There are three outcomes: no selection, a selection whose canSend is 0, or
                    // any other selection, which opens the confirmation chain.
                    if (adapter.getSelectedPostcard() == null) {
                        Logger.warn("还未选择任何穿越卡");
                        SendPostcardDialog.PostcardListener listener = postcardListener;
                        if (listener != null) {
                            listener.onNoCardSelected();
                        }
                    } else {
                        PostcardInfo selected = adapter.getSelectedPostcard();
                        // Only a canSend of exactly 0 blocks sending; the card's own message text
                        // is passed through as the reason.
                        if (selected != null && selected.getCanSend() == 0) {
                            SendPostcardDialog.PostcardListener listener = postcardListener;
                            if (listener != null) {
                                selected = adapter.getSelectedPostcard();
                                String message = selected != null ? selected.getMessage() : null;
                                listener.showCannotSendMessage(message);
                            }
                        } else {
                            showSendConfirmDialog();
                        }
                    }
                }
            });
        }

        // The layout manager is installed before the adapter, and the scroll check below relies on
        // it being a LinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.hostContext);
        RecyclerView listView = this.recyclerView;
        if (listView != null) {
            listView.setLayoutManager(layoutManager);
        }

        listView = this.recyclerView;
        if (listView != null) {
            listView.setAdapter(this.adapter);
        }

        // The adapter receives the RecyclerView reference, which may be null if the view was not
        // bound.
        this.adapter.setRecyclerView(this.recyclerView);
        listView = this.recyclerView;
        if (listView != null) {
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager == null) {
                        throw new NullPointerException();
                    }
                    RecyclerView.LayoutManager countManager = recyclerView.getLayoutManager();
                    if (countManager == null) {
                        throw new NullPointerException();
                    }

                    // The last attached child is the bottom-most laid-out row; when the list has
                    // no children this is null and the check stops.
                    View bottomView = manager.getChildAt(countManager.getChildCount() - 1);
                    if (bottomView == null) {
                        return;
                    }

                    int bottom = bottomView.getBottom();
                    // This is the inner bottom edge. For example, a height of 400 with bottom
                    // padding 16 gives 384, and the check passes only when the last row's bottom
                    // is exactly 384.
                    int listBottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                    RecyclerView.LayoutManager positionManager = recyclerView.getLayoutManager();
                    if (positionManager == null) {
                        throw new NullPointerException();
                    }

                    int position = positionManager.getPosition(bottomView);
                    // last child fully reached and it is the last item: ask for the next page
                    if (bottom == listBottom) {
                        RecyclerView.LayoutManager itemManager = recyclerView.getLayoutManager();
                        if (itemManager == null) {
                            throw new NullPointerException();
                        }

                        // Matching the adapter's last position separates the real end of the data
                        // from the last row that happens to be visible; later onScrolled callbacks
                        // that meet the same condition call onLoadMore again.
                        if (position == itemManager.getItemCount() - 1) {
                            Logger.debug("滚到底部了");
                            SendPostcardDialog.LoadMoreListener listener = loadMoreListener;
                            if (listener != null) {
                                listener.onLoadMore();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * A new span is created on each call because setting the same span object again on a Spannable
     * moves it instead of adding a second one.
     */
    public final ForegroundColorSpan createHighlightSpan() {
        return new ForegroundColorSpan(Color.parseColor("#FFED885B"));
    }

    public final void setDelay(long delaySeconds) {
    }

    /**
     * The adapter's selection is settled first, so rows rebound by notifyDataSetChanged reflect
     * it.
     */
    public final void refreshData() {
        this.adapter.ensureSelection();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Requires a selected card with a non-null num; otherwise a NullPointerException is thrown.
     * The count shown is num minus one, so a num of 3 appears as "2". Both prompt texts are built
     * here, but the card that is sent is read again only after the second confirm.
     */
    public final void showSendConfirmDialog() {
        String recipient = this.recipientName;
        PostcardInfo selected = this.adapter.getSelectedPostcard();
        String touristSpot = selected != null ? selected.getTouristSpot() : null;
        selected = this.adapter.getSelectedPostcard();
        Integer num;
        if (selected != null) {
            num = selected.getNum();
        } else {
            num = null;
        }

        if (num == null) {
            throw new NullPointerException();
        }

        CharSequence confirmText = this.buildConfirmText(recipient, touristSpot, String.valueOf(num.intValue() - 1));
        recipient = this.recipientName;
        selected = this.adapter.getSelectedPostcard();
        final CharSequence secondConfirmText = this.buildSecondConfirmText(recipient, selected != null ? selected.getTouristSpot() : null);
        PowerfulConfirmDialog.Builder builder = new PowerfulConfirmDialog.Builder(this.hostContext);
        builder.setContent(new DialogItem[]{new TextItemModel(confirmText)});
        // a second confirmation is required before the card is sent
        builder.setOnConfirm(new Function0() {
            public Object invoke() {
                // Confirming the first dialog only opens a second one; nothing is sent at this
                // step.
                this.showRecipientDialog();
                return Unit.INSTANCE;
            }

            public final void showRecipientDialog() {
                PowerfulConfirmDialog.Builder secondBuilder = new PowerfulConfirmDialog.Builder(hostContext);
                secondBuilder.setContent(new DialogItem[]{new TextItemModel(secondConfirmText)});
                secondBuilder.setOnConfirm(new Function0() {
                    public Object invoke() {
                        this.sendSelected();
                        return Unit.INSTANCE;
                    }

                    public final void sendSelected() {
                        SendPostcardDialog.PostcardListener listener = postcardListener;
                        if (listener != null) {
                            PostcardInfo card = adapter.getSelectedPostcard();
                            // If the selection was cleared while the dialogs were open, this
                            // throws instead of sending.
                            if (card == null) {
                                throw new NullPointerException();
                            }

                            listener.sendPostcard(card);
                        }
                    }
                });
                secondBuilder.build().show();
            }
        });
        builder.build().show();
    }

    /**
     * The start offsets equal the lengths of the fixed text pieces: 3 for the leading prefix, 4
     * between the name and the spot, and 11 before the count. For example, with a recipient "AB",
     * a spot "XY" and a count "2", the spans cover 3–5, 9–11 and 22–23. Flag 17 is
     * Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
     */
    public final CharSequence buildConfirmText(String recipient, String touristSpot, String count) {
        String plainText = "确认给" + recipient + "赠送这张" + touristSpot + "穿越卡嘛？送了之后只剩" + count + "张哦！";
        SpannableString spannableText = new SpannableString(plainText);
        // span offsets skip the fixed text between the highlighted parts
        int start = 3;
        int end = start + (recipient != null ? recipient.length() : 0);
        spannableText.setSpan(this.createHighlightSpan(), start, end, 17);
        start = end + 4;
        end = start + (touristSpot != null ? touristSpot.length() : 0);
        spannableText.setSpan(this.createHighlightSpan(), start, end, 17);
        start = end + 11;
        end = start + (count != null ? count.length() : 0);
        spannableText.setSpan(this.createHighlightSpan(), start, end, 17);
        return spannableText;
    }

    /**
     * This uses the same offset scheme as buildConfirmText, with a 7-character prefix and no count
     * span.
     */
    public final CharSequence buildSecondConfirmText(String recipient, String touristSpot) {
        String plainText = "真的真的确认给" + recipient + "赠送这张" + touristSpot + "穿越卡嘛？送了就不能反悔啦！";
        SpannableString spannableText = new SpannableString(plainText);
        int start = 7;
        int end = start + (recipient != null ? recipient.length() : 0);
        spannableText.setSpan(this.createHighlightSpan(), start, end, 17);
        start = end + 4;
        end = start + (touristSpot != null ? touristSpot.length() : 0);
        spannableText.setSpan(this.createHighlightSpan(), start, end, 17);
        return spannableText;
    }

    public final void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    /**
     * The implementer performs the actual send and shows the two error cases that the dialog
     * detects on confirm.
     */
    public interface PostcardListener {
        void sendPostcard(PostcardInfo item);

        void onNoCardSelected();

        void showCannotSendMessage(String message);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
