/*
 * Runs a friend chat end to end through AppStart: a logged-in home, then ChatActivity started
 * straight from its companion for friend id "10002". The helpers read what the chat shows from the
 * ChatFragment in flFragment of the top activity, counting only ChatDpMessage rows, because the
 * adapter also holds time rows. The first test sends two messages through the keyboard's send
 * action, leaves the chat, reopens it and checks that the same stored message comes back. The
 * second test recreates the activity and checks that the fragment still targets the same friend.
 */
package com.ralrelio.zzfamily.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.ZZTinkerApp;
import com.ralrelio.zzfamily.model.chat.ChatDpMessage;
import com.ralrelio.zzfamily.model.chat.IChatMessage;
import com.ralrelio.zzfamily.ui.HomeTest;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.TextContent;

/** zzfamily's chat with a friend, opened from the logged-in home by the chat's launch entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZTinkerApp.class)
public class ChatTest {

    /**
     * Both casts assume the chat is the top activity and holds a ChatFragment in flFragment; call
     * this only after a settle that has brought ChatActivity up, or a ClassCastException or
     * NullPointerException follows.
     */
    private static List<IChatMessage> shown(AppStart start) {
        FragmentActivity chat = (FragmentActivity) start.top();
        return ((ChatFragment) chat.getSupportFragmentManager().findFragmentById(R.id.flFragment)).adapter.getData();
    }

    /** The message rows shown (time rows aside). */
    private static long messages(List<IChatMessage> rows) {
        // The count is a long, so the assertions that compare it with 1 or 2 use the long overload
        // of assertEquals.
        return rows.stream().filter(row -> row instanceof ChatDpMessage).count();
    }

    @Test
    public void aSentMessageShowsAndComesBackWhenTheChatOpensAgain() {
        AppStart start = HomeTest.loggedInHome("13800000001");
        Activity home = start.top();
        ChatActivity.companion.start(home, "10002");
        start.settle(Duration.ofSeconds(2));
        assertTrue(start.top() instanceof ChatActivity);

        start.type("etInput", "小红你好");
        ((EditText) start.top().findViewById(R.id.etInput)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        start.settle(Duration.ofSeconds(2));
        List<IChatMessage> rows = shown(start);
        assertEquals(1, messages(rows)); // the first message of the chat shows once
        // The newest row is last, and earlier rows may be time rows, so the sent message is taken
        // from the end of the list.
        ChatDpMessage sent = (ChatDpMessage) rows.get(rows.size() - 1);
        assertEquals("小红你好", ((TextContent) sent.getDpMessage().getMsgContent()).getText());
        assertEquals(2, sent.getItemViewType()); // on the right: sent by this user
        assertFalse(sent.getDpMessage().getId().isEmpty()); // the server stored it
        assertTrue(start.shows("小红你好"));
        start.type("etInput", "带上风筝");
        ((EditText) start.top().findViewById(R.id.etInput)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        start.settle(Duration.ofSeconds(2));
        // Two rows after the second send show that it added one row and did not repeat the first.
        assertEquals(2, messages(shown(start)));

        // Leaving and starting the chat again makes a new ChatActivity, so these rows can only
        // come from the loaded history.
        start.tapId("btnBack");
        ChatActivity.companion.start(start.top(), "10002");
        start.settle(Duration.ofSeconds(2));
        rows = shown(start);
        assertEquals(2, messages(rows));
        // With two messages, the first one sent is second from the end; equal ids show that the
        // reloaded row is the same stored message.
        assertEquals(sent.getDpMessage().getId(), ((ChatDpMessage) rows.get(rows.size() - 2)).getDpMessage().getId());
        assertTrue(start.shows("小红你好"));
    }

    /** The chat re-created by the system (a rotation) opens again on the same friend. */
    @Test
    public void theChatOpensAgainOnTheSameFriendWhenRecreated() {
        AppStart start = HomeTest.loggedInHome("13800000001");
        ChatActivity.companion.start(start.top(), "10002");
        start.settle(Duration.ofSeconds(2));
        // recreate() on the newest activity in the stack acts like a configuration change.
        start.stack.get(start.stack.size() - 1).recreate();
        start.settle(Duration.ofSeconds(2));
        FragmentActivity chat = (FragmentActivity) start.top();
        assertTrue(chat instanceof ChatActivity);
        // targetId still being "10002" after recreation shows that the friend id was restored and
        // not lost.
        assertEquals("10002", ((ChatFragment) chat.getSupportFragmentManager().findFragmentById(R.id.flFragment)).targetId);
    }
}
