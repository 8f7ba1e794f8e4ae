/*
 * Plays a match from the home's start button up to the intro dialog and checks the names it shows,
 * and round-trips a cloth model through its local JSON. The match test shortens the server's
 * timings with battleSeed before home(), then polls the open dialogs while real time passes
 * through ZzqPlay.live.
 */
package com.ralrelio.zzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.ralrelio.zzq.model.skeleton.ChangeClothModel;
import com.ralrelio.zzq.model.skeleton.ClothModel;
import com.ralrelio.zzq.view.dialog.MatchSuccessDialog;
import standin.StandInServer;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzq.main.App;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** zzq's start button: the coin goes in, the stand-in's opponent is found, and the intro shows both players. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ZzqMatchTest {

    @Test
    public void startFindsTheOpponentAndTheIntroShowsBothPlayers() {
        // The match is found after 500 ms and the opponents answer right half the time.
        ZzqPlay.battleSeed(500, 0.5);
        AppStart start = ZzqPlay.home("watch-m1");
        ZzqPlay.startMatch(start);
        MatchSuccessDialog intro = null;
        // At most 100 polls of 100 ms, about ten seconds of real time; each poll keeps the last
        // intro dialog it finds, or the earlier value if none.
        for (int i = 0; i < 100 && intro == null; i++) {
            ZzqPlay.live(100);
            for (Dialog d : AppStart.dialogs()) {
                intro = d instanceof MatchSuccessDialog ? (MatchSuccessDialog) d : intro;
            }
        }
        assertNotNull(start.describe(), intro);
        assertEquals("新同学", ((TextView) intro.findViewById(R.id.zzq_match_name_mine)).getText().toString());
        String other = ((TextView) intro.findViewById(R.id.zzq_match_name_other)).getText().toString();
        // With an opponent named "Longname12" cut to "Longname...", shown is "Longname", and the
        // check below matches it as a prefix because no closing quote follows it.
        String shown = other.replace("...", ""); // a long name shows cut short
        assertTrue(other, !shown.isEmpty() && StandInServer.get().state.seed.getAsJsonArray("opponents").toString()
                .contains("\"nickname\":\"" + shown));
    }

    /** A player's cloth (as the intro dresses them) saved locally and read back keeps an extra attachment's name and slot. */
    @Test
    public void aClothSavedAndReadBackKeepsItsExtraAttachment() throws Exception {
        // extra_attachments is given as a JSON string holding an array, not as a JSON array.
        JSONObject saved = new JSONObject().put("suit_id", "s1").put("wardrobe_id", "c1").put("image_zip", "z/c1.zip")
                .put("content", new JSONArray().put(new JSONObject().put("name", "atta_bow").put("image", "bow.png")))
                .put("extra_attachments", "[{\"attachments\": [\"atta_bow\"], \"slot\": \"slot_hair\"}]");
        ClothModel cloth = new ClothModel(RuntimeEnvironment.getApplication(), saved);
        // The model is written with toLocalJSONObject and read again, so the asserts below test
        // the round trip.
        ChangeClothModel bow = new ClothModel(RuntimeEnvironment.getApplication(), cloth.toLocalJSONObject()).attachmentList.get(0);
        assertEquals("atta_bow", bow.attachmentName);
        assertEquals("slot_hair", bow.slotName);
    }
}
