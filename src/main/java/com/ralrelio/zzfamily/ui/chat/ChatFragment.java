/*
 * Shows one chat conversation with a peer: a RecyclerView of messages, an input bar and a back
 * button. initView2 wires the views and sets the peer id on a fragment-scoped ChatViewModel. It
 * then registers observers through observeData and triggers the first history load. Older history
 * pages arrive through the adapter's up-fetch module and are prepended. New and sent messages are
 * appended or refreshed in place through a shared observer. Keyboard show and hide events move the
 * input bar with an animated bottom margin.
 */
package com.ralrelio.zzfamily.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnUpFetchListener;
import com.chad.library.adapter.base.module.BaseUpFetchModule;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseBindingFragment;
import com.ralrelio.zzfamily.databinding.FragmentConversationBinding;
import com.ralrelio.zzfamily.model.chat.ChatHistoryMessageListData;
import com.ralrelio.zzfamily.model.chat.ChatUploadImageMessage;
import com.ralrelio.zzfamily.model.chat.IChatMessage;
import com.ralrelio.zzfamily.utils.keyboard.KeyboardHelper;
import com.ralrelio.zzfamily.view.chat.ChatAdapter;
import com.ralrelio.zzfamily.view.chat.ChatViewModel;
import com.ralrelio.zzfamily.view.chat.InputView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ClickGuard;
import unnamed.Logger;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

public final class ChatFragment extends BaseBindingFragment {

    /**
     * Lazily inflated FragmentConversationBinding, built on first getViewBinding call and reused
     * afterwards.
     */
    public final Lazy bindingDelegate$delegate;
    /**
     * ViewModel created lazily with this fragment's own ViewModelStore, so each ChatFragment gets
     * its own ChatViewModel.
     */
    public final Lazy viewModelDelegate$delegate;
    public final ChatAdapter adapter;
    /**
     * Set in initView2. isLastItemVisible throws if it is read before then.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Measured height of the chat list, captured after the first layout pass.
     */
    public int listHeight;
    public HashMap viewCache37;
    /**
     * Assigned in observeData and shared by every sent text and uploaded image. Sending before
     * observeData has run throws.
     */
    public Observer<IChatMessage> sendMessageObserver;
    public String targetId;
    public static final KProperty[] $$delegatedProperties;

    static {
        KProperty[] properties = new KProperty[2];
        PropertyReference1Impl viewModelProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChatFragment.class), "mChatViewModel",
                "getMChatViewModel()Lcom/ralrelio/zzfamily/view/chat/ChatViewModel;");
        Reflection.property1(viewModelProperty);
        properties[0] = viewModelProperty;
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChatFragment.class), "mBinding",
                "getMBinding()Lcom/ralrelio/zzfamily/databinding/FragmentConversationBinding;");
        Reflection.property1(bindingProperty);
        properties[1] = bindingProperty;
        $$delegatedProperties = properties;
    }

    /**
     * The one the framework re-creates the fragment with (rotation, process restore); ChatActivity
     * then puts one for its target id in its place.
     */
    public ChatFragment() {
        this("");
    }

    /**
     * Field order matters little here because every delegate is lazy, so nothing touches the view
     * or ViewModel until initView2 runs.
     */
    public ChatFragment(String targetId) {
        Intrinsics.checkNotNullParameter(targetId, "targetId");
        this.targetId = targetId;
        ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider(this);
        this.viewModelDelegate$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ChatViewModel.class), new ViewModelStoreProvider(parentFragmentProvider), null);
        this.adapter = new ChatAdapter();
        this.bindingDelegate$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new FragmentBindingInflater(this));
    }

    /**
     * First call creates or fetches the ViewModel from this fragment's store. Later calls return
     * the cached instance.
     */
    public final ChatViewModel getChatViewModel() {
        Lazy delegate = this.viewModelDelegate$delegate;
        KProperty property = $$delegatedProperties[0];
        return (ChatViewModel) delegate.getValue();
    }

    /**
     * Compares the last fully visible position with the last adapter index. With 10 items it is
     * true only when position 9 is entirely on screen. An empty list gives -1 on both sides, so it
     * also reports true.
     */
    public final boolean isLastItemVisible() {
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager != null) {
            return linearLayoutManager.findLastCompletelyVisibleItemPosition() == this.adapter.getItemCount() - 1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLayoutManager");
        throw null;
    }

    /**
     * Must run before any send, since it creates sendMessageObserver. All observers are bound to
     * the view lifecycle, so they stop when the view is destroyed.
     */
    public final void observeData() {
        getChatViewModel().getHistoryData().observe(getViewLifecycleOwner(), new Observer<ChatHistoryMessageListData>() {
            @Override
            public final void onChanged(ChatHistoryMessageListData data) {
                BaseUpFetchModule upFetchModule = adapter.getUpFetchModule();
                if (upFetchModule != null) {
                    // Once the ViewModel reports the history as finished, pulling down no longer
                    // asks for older pages.
                    upFetchModule.setUpFetchEnable(!data.isFinish());
                }
                BaseUpFetchModule fetchingModule = adapter.getUpFetchModule();
                if (fetchingModule != null) {
                    // Clears the in-progress flag so a later pull can start another fetch.
                    fetchingModule.setUpFetching(false);
                }
                // Only follow new content if the list was already scrolled to the end.
                boolean wasAtBottom = isLastItemVisible();
                // Older messages go in at index 0, ahead of everything already shown.
                adapter.addData(0, data.getData());
                if (wasAtBottom) {
                    scrollToBottom();
                }
            }
        });
        this.sendMessageObserver = new Observer<IChatMessage>() {
            @Override
            public final void onChanged(IChatMessage message) {
                // indexOf relies on IChatMessage equality, so a status update for a message
                // already shown must compare equal to the original to be refreshed rather than
                // appended.
                int indexOf = adapter.getData().indexOf(message);
                StringBuilder builder;
                int position;
                if (indexOf == -1) {
                    BaseQuickAdapter quickAdapter = adapter;
                    quickAdapter.addData(message);
                    // A newly added message always scrolls the list to the end, unlike incoming
                    // batches, which only scroll if the list was already at the bottom.
                    scrollToBottom();
                    builder = new StringBuilder();
                    builder.append("\u63d2\u5165\u7b2c");
                    // Logged position is the last adapter index after the append. With 5 items
                    // before the add, it logs 5.
                    position = adapter.getItemCount() - 1;
                } else {
                    // Already shown: refresh the existing row, offset by any header views.
                    position = indexOf + adapter.getHeaderLayoutCount();
                    adapter.notifyItemChanged(position);
                    builder = new StringBuilder();
                    builder.append("\u66f4\u65b0\u7b2c");
                }
                // Log line for the tag devuser: a fixed prefix, the row position and a fixed
                // suffix.
                Logger.log("devuser", builder.append(position).append("\u6761\u6d88\u606f").toString());
            }
        };
        getChatViewModel().getMessagesLiveData().observe(getViewLifecycleOwner(), new Observer<List<? extends IChatMessage>>() {
            @Override
            public final void onChanged(List<? extends IChatMessage> list) {
                boolean wasAtBottom = isLastItemVisible();
                BaseQuickAdapter quickAdapter = adapter;
                // Incoming batches are appended at the end, the opposite end from history pages.
                quickAdapter.addData(list);
                if (wasAtBottom) {
                    scrollToBottom();
                }
            }
        });
    }

    public final void onInputFocused() {
    }

    public final void scrollToBottom() {
        // Jumps without animation to the last adapter position.
        getViewBinding().rvChat.scrollToPosition(this.adapter.getItemCount() - 1);
    }

    public final void setInputMargin(int i) {
        // Copies the container's current constraints, so only the input bar's bottom margin
        // changes.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(getViewBinding().rootContainer);
        // Side 4 is ConstraintSet.BOTTOM. The margin is the keyboard height when shown and 0 when
        // hidden.
        constraintSet.setMargin(R.id.ivInputView, 4, i);
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new ChangeBounds());
        // Must be called before applyTo so ChangeBounds captures the old bounds and animates to
        // the new ones.
        TransitionManager.beginDelayedTransition(getViewBinding().rootContainer, transitionSet);
        constraintSet.applyTo(getViewBinding().rootContainer);
    }

    @Override
    public void clearViewCache() {
        // A null cache is skipped, so this is harmless before any view lookups have been cached.
        HashMap hashMap = this.viewCache37;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public FragmentConversationBinding getViewBinding() {
        Lazy delegate = this.bindingDelegate$delegate;
        // Slot 1 of the delegate table is the binding descriptor. The returned value comes only
        // from the lazy delegate.
        KProperty property = $$delegatedProperties[1];
        return (FragmentConversationBinding) delegate.getValue();
    }

    @Override
    public void initView2(Bundle bundle) {
        // Set before loadHistory so the first load and every later send target this peer.
        getChatViewModel().setPeerId(this.targetId);
        getViewBinding().btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // When ClickGuard.onClick returns true the click is swallowed and the activity is
                // not finished.
                if (ClickGuard.onClick(view)) {
                    return;
                }
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        // Assigned before anything reads it. isLastItemVisible and the check just below depend on
        // it being non-null.
        this.layoutManager = new LinearLayoutManager(getActivity());
        RecyclerView recyclerView = getViewBinding().rvChat;
        Intrinsics.checkNotNullExpressionValue((Object) recyclerView, "mBinding.rvChat");
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            RecyclerView recyclerView2 = getViewBinding().rvChat;
            Intrinsics.checkNotNullExpressionValue((Object) recyclerView2, "mBinding.rvChat");
            recyclerView2.setAdapter(this.adapter);
            InputView inputView = getViewBinding().ivInputView;

            // Adapts the input view's focus event to onInputFocused and returns Unit as the
            // function contract requires.
            final class InputFocusCallback extends Lambda implements Function0 {
                public InputFocusCallback() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    onInputFocused();
                    return Unit.INSTANCE;
                }
            }

            final class SendTextCallback extends Lambda implements Function1 {
                public SendTextCallback() {
                    super(1);
                }

                public final void onSend(String text) {
                    // Empty text is dropped without creating a message.
                    if (text.length() == 0) {
                        return;
                    }
                    Observer<IChatMessage> observer = sendMessageObserver;
                    if (observer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSendMessageObserver");
                        throw null;
                    }
                    // Each send yields its own LiveData. All of them feed the shared observer,
                    // which appends the message first and refreshes its row on later emissions.
                    getChatViewModel().sendMessage(text).observe(getViewLifecycleOwner(), observer);
                }

                @Override
                public Object invoke(Object o) {
                    onSend((String) o);
                    return Unit.INSTANCE;
                }
            }
            inputView.setOnSendTextListener(new SendTextCallback());

            // Deferred with post because the measured height is only known after the list has been
            // laid out.
            getViewBinding().rvChat.post(new Runnable() {
                @Override
                public final void run() {
                    RecyclerView chatList = getViewBinding().rvChat;
                    listHeight = chatList.getMeasuredHeight();
                }
            });
            // Helper bound to this fragment that reports keyboard height changes through the
            // callbacks set below.
            KeyboardHelper keyboardHelper = KeyboardHelper.companion.create(this);

            final class KeyboardShowCallback extends Lambda implements Function1 {
                public KeyboardShowCallback() {
                    super(1);
                }

                /**
                 * Scrolls before moving the input bar so the newest message stays visible above
                 * the keyboard.
                 */
                public final void onShow(int height) {
                    scrollToBottom();
                    setInputMargin(height);
                }

                @Override
                public Object invoke(Object o) {
                    onShow(((Number) o).intValue());
                    return Unit.INSTANCE;
                }
            }
            keyboardHelper.setOnKeyboardShow(new KeyboardShowCallback());

            final class KeyboardHideCallback extends Lambda implements Function1 {
                public KeyboardHideCallback() {
                    super(1);
                }

                public final void onHide(int height) {
                    // The reported height is ignored: hiding always resets the margin to 0.
                    setInputMargin(0);
                }

                @Override
                public Object invoke(Object o) {
                    onHide(((Number) o).intValue());
                    return Unit.INSTANCE;
                }
            }
            keyboardHelper.setOnKeyboardHide(new KeyboardHideCallback());

            // Without an up-fetch module no pull-to-load listener is attached, and only the first
            // history page is ever shown.
            BaseUpFetchModule upFetchModule = this.adapter.getUpFetchModule();
            if (upFetchModule != null) {
                upFetchModule.setOnUpFetchListener(new OnUpFetchListener() {
                    @Override
                    public final void onUpFetch() {
                        // true marks a request for the next older page, as opposed to the initial
                        // load below.
                        getChatViewModel().loadHistory(true);
                    }
                });
            }
            // Observers are registered before the first load starts, so the first history page has
            // somewhere to go.
            observeData();
            getChatViewModel().loadHistory(false);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLayoutManager");
        throw null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ArrayList<String> arrayList;
        // The superclass still gets every result, including those this fragment does not handle.
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 100 with RESULT_OK is handled. A missing intent or photo list
        // results in sending an empty list.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (intent == null || (arrayList = intent.getStringArrayListExtra("PHOTO_PATH_LIST")) == null) {
                arrayList = new ArrayList<>();
            }
            sendImages(arrayList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has torn down the view, dropping cached view references tied
        // to it.
        clearViewCache();
    }

    public final void sendImages(List<String> list) {
        // uploadImages returns one LiveData per path. An empty list starts no observations.
        for (MutableLiveData<ChatUploadImageMessage> liveData : getChatViewModel().uploadImages(list)) {
            Observer<IChatMessage> observer = this.sendMessageObserver;
            if (observer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSendMessageObserver");
                throw null;
            }
            // Each upload is observed with the same observer as text sends, so image messages are
            // appended and then refreshed in place as their state changes.
            liveData.observe(getViewLifecycleOwner(), observer);
        }
    }
}
