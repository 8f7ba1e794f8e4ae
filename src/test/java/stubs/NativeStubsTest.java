/*
 * Calls three native-backed libraries through their Java classes. ZLog is opened at INFO into a
 * temporary folder and must keep only the error line. decryptLogPath must give the same text as
 * the file read as UTF-8, and a lookup three days back must find nothing. PngFix.fixAlpha must
 * take alpha from a reference twice the input's size and refill input pixels that had lost their
 * colour. MMKV must keep values under an id across handles and keep them apart from the default
 * store.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.test.core.app.ApplicationProvider;

import com.ralrelio.pngfix.PngFix;
import com.ralrelio.zztcp.ZLog;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native libraries' stand-ins (stubs/robolectric), reached through the classes that declare the natives. */
@RunWith(RobolectricTestRunner.class)
public class NativeStubsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void zlogWritesLinesAtOrAboveItsLevelIntoTheFolderAndReadsThemBack() throws Exception {
        // The log folder is kept apart from the cache folder so that the parent check below shows
        // lines end up in the log folder.
        File logs = tmp.newFolder("log");
        // With the level at INFO, logD falls below the threshold and logE passes it.
        ZLog.appenderOpen(ZLog.LEVEL_INFO, tmp.newFolder("cache").getPath(), logs.getPath(), ZLog.NAME_PREFIX_ZZ,
                false, "key");
        ZLog.logD("Test", "not kept");
        ZLog.logE("Test", "付款失败 kept");
        // Flushed before reading so the kept line is already in the file.
        ZLog.appenderFlush(true);

        // Times are in seconds (millis / 1000), the same unit in which TIME_STMP_ONE_DAY is
        // subtracted below.
        List<String> paths = ZLog.getLogPathsByTime(System.currentTimeMillis() / 1000);
        assertEquals(1, paths.size());
        assertEquals(logs.getPath(), new File(paths.get(0)).getParent());
        String log = ZLog.decryptLogPath(paths.get(0));
        // decryptLogPath must return exactly the file's bytes decoded as UTF-8, so the file is
        // stored as plain text and the non-ASCII message survives.
        assertEquals(log, new String(Files.readAllBytes(new File(paths.get(0)).toPath()), "UTF-8"));
        assertTrue(log.startsWith("[E]"));
        assertTrue(log.contains("[Test]") && log.contains("付款失败 kept"));
        assertFalse(log.contains("not kept"));
        assertTrue(ZLog.getLogPathsByTime(System.currentTimeMillis() / 1000 - 3 * ZLog.TIME_STMP_ONE_DAY).isEmpty());
    }

    @Test
    public void pngFixGivesTheInputTheReferencesAlphaAndLostColoursFromTheColourBitmap() {
        // The reference is twice the input's size: its left half opaque, its right half transparent.
        Bitmap ref = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        // Columns 0 to 3 are opaque black and columns 4 to 7 fully transparent.
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 4; y++) {
                ref.setPixel(x, y, x < 4 ? Color.BLACK : Color.TRANSPARENT);
            }
        }
        Bitmap input = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.RED);
        // The one input pixel whose colour has been cleared; the assertions expect fixAlpha to
        // refill it.
        input.setPixel(0, 1, Color.TRANSPARENT);
        Bitmap colour = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        colour.eraseColor(Color.BLUE);

        // The trailing 3, 3 are passed as they stand; the checks below only look at the 4x2 input.
        assertTrue(PngFix.fixAlpha(ref, input, colour, 3, 3));

        // Input (1,0) lines up with reference (2,0) in the opaque half, so it keeps its red.
        assertEquals(Color.RED, input.getPixel(1, 0));
        // Input (0,1) was transparent, but reference (0,2) is opaque, so it takes the colour
        // bitmap's blue.
        assertEquals(Color.BLUE, input.getPixel(0, 1));
        // At twice the size, input column 2 lines up with reference column 4, the first
        // transparent one, so alpha becomes 0.
        assertEquals(0, Color.alpha(input.getPixel(2, 0)));
        assertEquals(0, Color.alpha(input.getPixel(3, 1)));
        // A null reference and a null colour bitmap make fixAlpha report false.
        assertFalse(PngFix.fixAlpha(null, input, null, 0, 0));
    }

    @Test
    public void mmkvKeepsWhatIsPutUnderItsIdAndReadsItBack() {
        // Must come before mmkvWithID.
        MMKV.initialize(ApplicationProvider.getApplicationContext());
        MMKV store = MMKV.mmkvWithID("agreement");
        // The edit() chain and encode both write into the same store.
        store.edit().putBoolean("agreed", true).putString("name", "小明").apply();
        store.encode("count", 3L);

        // A second handle for the same id sees what the first one wrote.
        MMKV again = MMKV.mmkvWithID("agreement");
        assertTrue(again.getBoolean("agreed", false));
        assertEquals("小明", again.decodeString("name"));
        assertEquals(3L, again.decodeLong("count"));
        // "count" holds a long, and asking for it as an int gives back the default 7.
        assertEquals(7, again.decodeInt("count", 7));
        // The default store is separate, so keys written under "agreement" do not appear in it.
        assertFalse(MMKV.defaultMMKV().containsKey("agreed"));
        again.removeValueForKey("agreed");
        // Removal through one handle shows through the other: only "name" and "count" remain, so
        // the count is 2.
        assertEquals(2, store.count());
    }
}
