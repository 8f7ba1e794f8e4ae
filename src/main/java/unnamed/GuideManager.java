/*
 * Keeps the app's step-by-step guide state in one shared instance: guide lines indexed by type, a
 * keyword-to-line map for single nodes, and listeners told when a keyword node is triggered. State
 * arrives as a JSON string with a "lines" array, either from the server or built from the default
 * line types, and is parsed into lines that are then linked into parent chains. After finishLine
 * (when sync is true), resetIncomplete, completeKeyword or abandonKeyword, syncToLocal stores the
 * JSON per user and sends it to the server only if it differs from the stored copy. syncVersion
 * and sentVersion count local writes against sends, so a successful reply cancels only the writes
 * it covered.
 */
package unnamed;

import android.content.Context;

import com.ralrelio.xiaodupi.main.ZZApplication;
import com.ralrelio.xiaodupi.model.base.IModel;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userGuide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GuideManager {

    /**
     * Lazily created by getInstance, which is synchronized so that concurrent first calls build
     * only one instance.
     */
    public static GuideManager instance;

    public static synchronized GuideManager getInstance() {
        if (instance == null) {
            instance = new GuideManager();
        }
        return instance;
    }

    /**
     * Holds lines in list order; parseLines reorders it to enum order when the parsed count
     * differs from the enum size.
     */
    public List<GuideLine> lines = new ArrayList<>();
    /**
     * A HashSet, so notification order is not defined and adding the same listener twice keeps one
     * entry.
     */
    public Set<GuideListener> listeners = new HashSet<>();


    /**
     * In this class it is filled only through putKeywordLine; every keyword lookup below finds
     * nothing for a keyword not registered here.
     */
    public Map<GuideNode.GuideNodeKeyword, GuideLine> keywordLines = new HashMap<>();
    /**
     * Holds one line per GuideLineIndex; a later putLine for the same index replaces the earlier
     * entry.
     */
    public Map<GuideLine.GuideLineIndex, GuideLine> lineByType = new HashMap<>();

    /**
     * Static, so all instances share it; setLocalizedStrings replaces its contents rather than the
     * map itself.
     */
    public static Map<String, String> localizedStrings = new HashMap<>();

    public void setLocalizedStrings(Map<String, String> localizedStrings) {
        this.localizedStrings.clear();
        this.localizedStrings.putAll(localizedStrings);
    }

    /**
     * Looks up by the keyword's toString() and returns null when there is no entry.
     */
    public String getLocalizedString(GuideNode.GuideNodeKeyword keyword) {
        return localizedStrings.get(keyword.toString());
    }

    public void addListener(GuideListener listener) {
        listeners.add(listener);
    }

    public void removeListener(GuideListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void putKeywordLine(GuideLine line, GuideNode.GuideNodeKeyword keyword) {
        keywordLines.put(keyword, line);
    }

    public void putLine(GuideLine line, GuideLine.GuideLineIndex lineIndex) {
        lineByType.put(lineIndex, line);
    }

    /**
     * Set only by loadLines when it had no info and built the default lines; until then
     * applyServerGuideInfo does nothing past loadLines.
     */
    public boolean initialized = false;

    /**
     * Counts syncToLocal calls not yet confirmed by the server; it rises even when the stored JSON
     * is unchanged and nothing is sent.
     */
    public int syncVersion = 0;

    /**
     * Holds the value of syncVersion at the last send and is lowered together with it on each
     * successful reply.
     */
    private int sentVersion = 0;

    /**
     * Loads info first. Only after the default lines have been built does it clear all lines and
     * maps, parse info again, relink and persist. For example, a first call with non-empty info
     * while not initialized parses and links the lines, then returns without saving them. Empty
     * info never gets past loadLines.
     */
    public void applyServerGuideInfo(Context context, String info) {
        loadLines(context, info);
        if (!initialized) {
            return;
        }
        if (info != null && info.length() > 0) {
            Logger.log("handleServerGuideInfo: " + info);
            lines.clear();
            lineByType.clear();
            keywordLines.clear();
            parseLines(info);
            linkMainLines();
            syncToLocal();
        }
    }

    /**
     * Does nothing for an unregistered index; with sync false the completion stays in memory until
     * the next syncToLocal.
     */
    public void finishLine(GuideLine.GuideLineIndex lineIndex, boolean sync) {
        GuideLine line = lineByType.get(lineIndex);
        if (line != null) {
            line.complete();
            if (sync) {
                syncToLocal();
            }
        }
    }

    /**
     * Besides dropping all lines and registrations, this also hides the guide mask.
     */
    public void clear() {
        lines.clear();
        keywordLines.clear();
        lineByType.clear();
        GuideMaskManager.Companion.setShowing(false);
    }

    public boolean isLineInProgress(GuideLine.GuideLineIndex lineIndex) {
        GuideLine line = lineByType.get(lineIndex);
        // Only the line's own state counts; the state of its parent is not checked.
        return line != null && line.state == GuideState.GUIDE_STATE_IN_PROGRESS;
    }

    public boolean isLineAvailable(GuideLine.GuideLineIndex lineIndex) {
        GuideLine line = lineByType.get(lineIndex);
        Logger.log("test_guide", "null:" + (line == null));
        // Treats an index with no line as available, so a missing line never blocks the caller.
        return line == null || line.isComplete();
    }


    public boolean isGuideEnabled() {
        return GuideMaskManager.Companion.isShowing();
    }

    /**
     * Fixed order of the eleven lines that serializeLines builds and syncToLocal writes; when
     * every line exists, the last one, COLLECTION_0, is left out of the server copy.
     */
    public final List<GuideLine.GuideLineIndex> getDefaultLineTypes() {
        List<GuideLine.GuideLineIndex> indices = new ArrayList<>();
        indices.add(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_MAIN_0);
        indices.add(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_MAIN_1);
        indices.add(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_MAIN_2);
        indices.add(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_MAIN_3);
        indices.add(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_OCCUPATION_0);
        indices.add(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_OCCUPATION_1);
        indices.add(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_OCCUPATION_2);
        indices.add(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_POSTCARD_0);
        indices.add(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_POSTCARD_1);
        indices.add(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_SHOP_0);
        indices.add(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_COLLECTION_0);

        return indices;
    }


    /**
     * Replaces all lines with fresh ones for the given types and links only the occupation chain;
     * keyword registrations are lost.
     */
    public void setLines(List<GuideLine.GuideLineIndex> types) {
        resetLines(types);
        linkOccupationLines();
    }

    /**
     * With no info, serializeLines registers fresh default lines as a side effect and its JSON is
     * only logged; with info, parseLines fills the lines. Main-line links are made in both cases.
     */
    public void loadLines(Context context, String info) {
        if (info == null || info.length() <= 0) {
            String defaultInfo = serializeLines();
            Logger.log("initGuideLines: " + defaultInfo);
            initialized = true;
        } else {
            parseLines(info);
        }

        linkMainLines();
    }

    /**
     * Chain from child to parent: photo theater, welfare, add friend, reward, family shop,
     * occupation, switch to study, change cloth. Each link needs both of its lines, so a missing
     * line drops only the two links that touch it. For example, without LINE_OCCUPATION,
     * LINE_FAMILY_SHOP gets no parent, but LINE_REWARD still links to LINE_FAMILY_SHOP.
     */
    public final void linkOccupationLines() {
        //职业线
        //换衣服
        GuideLine switchLine = lineByType.get(GuideLine.GuideLineIndex.LINE_SWITCH_TO_STUDY);
        GuideLine changeClothLine = lineByType.get(GuideLine.GuideLineIndex.LINE_CHANGE_CLOTH);
        if (switchLine != null && changeClothLine != null) {
            switchLine.setParent(changeClothLine);
        }

        //选职业
        GuideLine occupationLine = lineByType.get(GuideLine.GuideLineIndex.LINE_OCCUPATION);
        if (occupationLine != null && switchLine != null) {
            occupationLine.setParent(switchLine);
        }

        GuideLine familyShopLine = lineByType.get(GuideLine.GuideLineIndex.LINE_FAMILY_SHOP);
        if (familyShopLine != null && occupationLine != null) {
            familyShopLine.setParent(occupationLine);
        }

        //发放奖励
        GuideLine rewardLine = lineByType.get(GuideLine.GuideLineIndex.LINE_REWARD);
        if (rewardLine != null && familyShopLine != null) {
            rewardLine.setParent(familyShopLine);
        }

        GuideLine addFriendLine = lineByType.get(GuideLine.GuideLineIndex.LINE_ADD_FRIEND);
        if (addFriendLine != null && rewardLine != null) {
            addFriendLine.setParent(rewardLine);
        }

        //福利
        GuideLine welfareLine = lineByType.get(GuideLine.GuideLineIndex.LINE_WELFARE);
        if (welfareLine != null && addFriendLine != null) {
            welfareLine.setParent(addFriendLine);
        }

        //电影院
        GuideLine photoTheaterLine = lineByType.get(GuideLine.GuideLineIndex.LINE_PHOTO_THEATER);
        if (photoTheaterLine != null && welfareLine != null) {
            photoTheaterLine.setParent(welfareLine);
        }

    }

    /**
     * Links MAIN_2 to MAIN_1 to MAIN_0, and COLLECTION_0 to MAIN_0, so MAIN_0 parents two lines;
     * OCCUPATION_1 links to OCCUPATION_0.
     */
    public final void linkMainLines() {
        //主线
        GuideLine switchLine = lineByType.get(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_MAIN_1);
        GuideLine changeClothLine = lineByType.get(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_MAIN_0);
        if (switchLine != null && changeClothLine != null) {
            switchLine.setParent(changeClothLine);
        }

        GuideLine occupationLine = lineByType.get(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_MAIN_2);
        if (occupationLine != null && switchLine != null) {
            occupationLine.setParent(switchLine);
        }


        //选职业
        GuideLine welfareLine = lineByType.get(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_OCCUPATION_1);
        GuideLine postcardLine = lineByType.get(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_OCCUPATION_0);
        if (welfareLine != null && postcardLine != null) {
            welfareLine.setParent(postcardLine);
        }

        //收藏引导
        GuideLine collectionLine = lineByType.get(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_COLLECTION_0);
        GuideLine firstDressLine = lineByType.get(GuideLine.GuideLineIndex.GUIDE_LINE_INDEX_MAIN_0);
        if (collectionLine != null && firstDressLine != null) {
            collectionLine.setParent(firstDressLine);
        }

        //postcard滑动到家书
        GuideNode guideNode = getKeywordNode(GuideNode.GuideNodeKeyword.GuideNodeKeyword_scrollToPostcard);
        GuideNode occupationLineOfKeyword = getKeywordNode(GuideNode.GuideNodeKeyword.GuideNodeKeyword_occupationWelcome);
        if (guideNode != null && occupationLineOfKeyword != null) {
            guideNode.setParent(occupationLineOfKeyword);
        }
    }

    /**
     * The key depends only on the current user id, so each user has a separate stored copy.
     */
    public final String getLocalStorageKey(Context context) {
        return "localGuideBusKey_" + GlobalUtils.Companion.getInstance().getUserId();
    }

    /**
     * Builds a fresh line for each default type and registers it in lineByType and lines as it
     * goes; lines is appended to, not cleared, and the result has the form {"lines":[...]}.
     */
    public final String serializeLines() {
        JSONObject busInfoObj = new JSONObject();
        JSONArray busArray = new JSONArray();
        List<GuideLine.GuideLineIndex> defaultLines = getDefaultLineTypes();
        for (int i=0; i<defaultLines.size(); i++) {
            GuideLine.GuideLineIndex type = defaultLines.get(i);
            GuideLine line = new GuideLine(type);
            putLine(line, type);
            lines.add(line);
            busArray.put(line.toJson());
        }
        try {
            busInfoObj.put("lines", busArray);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        String infoStr = busInfoObj.toString();
        return infoStr;
    }

    /**
     * Acts only when the keyword's node is not yet complete: it clears the line's active keyword,
     * completes the node and persists.
     */
    public void resetIncomplete(GuideNode.GuideNodeKeyword keyword) {
        GuideLine line = keywordLines.get(keyword);
        if (line != null) {
            GuideNode node = line.getNode(keyword);
            if (node != null && node.getState() != GuideState.GUIDE_STATE_COMPLETE) {
                line.keyword = GuideNode.GuideNodeKeyword.GuideNodeKeyword_unknown;
                node.complete();
                syncToLocal();
            }
        }
    }

    /**
     * 本地缓存
     */
    public final void parseLines(String lineInfo) {
        // Only lines is cleared here; lineByType keeps any earlier entries, and putLine overwrites
        // them by type as lines are read.
        lines.clear();
        try {
            JSONObject busInfoObj = new JSONObject(lineInfo);
            JSONArray linesArray = IModel.optJSONArray(busInfoObj, "lines");
            // A missing or empty array is only logged and leaves lines empty.
            if (linesArray == null || linesArray.length() <= 0) {
                Logger.log("parseLocalGuideBusInfo 出错");
            } else {
                // Reads at most one entry per enum value, so extra array entries are ignored.
                int lineCount = GuideLine.GuideLineIndex.values().length;
                for (int i=0; i<lineCount; i++) {
                    if (i < linesArray.length()) {
                        GuideLine line = GuideLine.fromJson((JSONObject) linesArray.get(i));
                        putLine(line, line.getType());
                        lines.add(line);
                    }
                }
                //防止少, 补上。
                if (lines.size() != GuideLine.GuideLineIndex.values().length) {
                    // Rebuilds enum order: for each ordinal i, it moves the line of that type to
                    // position i or inserts a fresh one there. With types A,B,C and parsed [C,A]:
                    // i=0 moves A to the front giving [A,C], i=1 inserts a new B giving [A,B,C],
                    // and i=2 finds C already at 2. Positions before i are always filled, so
                    // add(i, ...) stays in range.
                    for (int i = 0; i < GuideLine.GuideLineIndex.values().length; i++) {
                        GuideLine.GuideLineIndex lineIndex = GuideLine.GuideLineIndex.values()[i];
                        boolean exist = false;
                        for (int j = 0; j < lines.size(); j ++) {
                            GuideLine line = lines.get(j);
                            if (line.getType() == lineIndex) {
                                lines.remove(j);
                                lines.add(i, line);
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            GuideLine line = new GuideLine(lineIndex);
                            putLine(line, line.getType());
                            lines.add(i, line);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears keyword registrations too, so keyword lookups fail until putKeywordLine is called
     * again.
     */
    public final void resetLines(List<GuideLine.GuideLineIndex> types) {
        lines.clear();
        keywordLines.clear();
        lineByType.clear();
        for(int i=0; i<types.size(); i++) {
            GuideLine.GuideLineIndex idx = types.get(i);
            GuideLine line = new GuideLine(idx);
            putLine(line, idx);
            lines.add(line);
        }
    }

    /**
     * Returns null when the keyword is unregistered or its line has no node for it.
     */
    public final GuideNode getKeywordNode(GuideNode.GuideNodeKeyword keyword) {
        GuideLine line = keywordLines.get(keyword);
        if (line != null) {
            return line.getNode(keyword);
        }
        return  null;
    }

    public boolean isKeywordComplete(GuideNode.GuideNodeKeyword keyword) {
        GuideLine line = keywordLines.get(keyword);
        if (line != null) {
            GuideNode node = line.getNode(keyword);
            if (node != null && node.getState() == GuideState.GUIDE_STATE_COMPLETE) {
                return true;
            }
        }

        return false;
    }

    /**
     * Acts only on a node that is already complete: it sets the node and its line back in
     * progress, makes the node the line's active keyword and persists. An incomplete node is left
     * alone.
     */
    public void completeKeyword(GuideNode.GuideNodeKeyword keyword) {
        GuideLine line = keywordLines.get(keyword);
        if (line != null) {
            GuideNode node = line.getNode(keyword);
            if (node != null && node.getState() == GuideState.GUIDE_STATE_COMPLETE) {
                line.keyword = keyword;
                node.markInProgress();
                line.markInProgress();
                syncToLocal();
            }
        }
    }


    /**
     * Only the line's active keyword can be abandoned, and only while its node is in progress; the
     * node is then marked complete and the line's keyword cleared.
     */
    public void abandonKeyword(GuideNode.GuideNodeKeyword keyword) {
        GuideLine line = keywordLines.get(keyword);
        if (line != null) {
            GuideNode node = line.getNode(keyword);
            if (node != null && node.getState() == GuideState.GUIDE_STATE_IN_PROGRESS) {
                if (line.keyword == keyword) {
                    line.keyword = GuideNode.GuideNodeKeyword.GuideNodeKeyword_unknown;
                    node.complete();
                    syncToLocal();
                }
            }
        }
    }

    /**
     * Triggers a keyword when its line is available and its node reports completed. It marks the
     * line in progress, records the keyword and notifies listeners, which also marks the node in
     * progress. It returns false otherwise and, unlike the completion methods, does not persist.
     */
    public boolean listenToKeyword(GuideNode.GuideNodeKeyword keyword) {
        Logger.log("listenToKeyword: " + keyword);
        GuideLine line = keywordLines.get(keyword);
        if (line != null && line.isAvailable()) {
            GuideNode node = line.getNode(keyword);
            if (node.isCompleted()) {
                line.markInProgress();
                line.keyword = keyword;
                notifyListeners(node);
                return true;
            }
        }

        return false;
    }

    /**
     * A null node or an unknown keyword is ignored. A listener must not add or remove listeners
     * from onKeyword, because the HashSet iterator fails on concurrent modification.
     */
    public final void notifyListeners(GuideNode node) {
        if (node != null && node.getKeyword() != GuideNode.GuideNodeKeyword.GuideNodeKeyword_unknown) {
            node.markInProgress();
            Iterator<GuideListener> it = listeners.iterator();
            while (it.hasNext()) {
                GuideListener listener = it.next();
                listener.onKeyword(node.getKeyword());
            }
        }
    }

    /**
     * The increment comes first, so a call whose JSON matches the stored copy still raises
     * syncVersion without sending anything.
     */
    public final void syncToLocal() {
        syncVersion ++;

        JSONObject busObj = new JSONObject();
        JSONObject serverObj = new JSONObject();
        JSONArray busArray = new JSONArray();
        // Serializes in default-type order and skips types that have no line.
        List<GuideLine.GuideLineIndex> defaultLines = getDefaultLineTypes();
        for (int i=0; i<defaultLines.size(); i++) {
            GuideLine.GuideLineIndex type = defaultLines.get(i);
            GuideLine line = lineByType.get(type);
            if (line == null) {
                continue;
            }
            busArray.put(line.toJson());
        }
        try {
            busObj.put("lines", busArray);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        String infoStr = busObj.toString();
        try {
            // infoStr was rendered before this removal, so it keeps every line. The server copy
            // drops the last serialized line: with all eleven present that is COLLECTION_0, so
            // "content" gets ten lines while "new_content" gets all eleven.
            busArray.remove(busArray.length()-1);
            serverObj.put("lines", busArray);
        } catch (JSONException ex) {
            ex.printStackTrace();

        }

        String serverStr = serverObj.toString();


        Logger.log("syncToLocal: " + infoStr);
        String originJsonStr = KeyValueStore.get(
                getLocalStorageKey(ZZApplication.appContext),
                ""
        );
        // An equal stored copy means nothing changed, so neither storage nor the server is
        // touched.
        if (originJsonStr.equals(infoStr)) {
            return;
        }

        KeyValueStore.put(getLocalStorageKey(ZZApplication.appContext), infoStr);
        syncToServer(infoStr, serverStr);
    }

    public final void syncToServer(String infoStr, String serverStr) {
        // Success subtracts the syncs captured here and not by an earlier send, so syncs made
        // meanwhile stay counted: captured 3, two more syncs make 5, success leaves 2.
        final int version = syncVersion - sentVersion;
        sentVersion = syncVersion;

        // The TreeMap keeps the request parameters ordered by key.
        Map<String, Object> params = new TreeMap<>();
        params.put("content", serverStr);
        params.put("new_content", infoStr);
        ApiRequest<Response_userGuide> request = ApiClient.Companion.getInstance().getService().watchUserGuide(params);
        request.setSuccessCallback(new Function1<Response_userGuide, Unit>() {
            @Override
            public Unit invoke(Response_userGuide serverGuide) {
                // The counters are lowered only when isSuccess is 1; the log line below runs for
                // any reply.
                if (serverGuide.getIsSuccess() == 1) {
                    syncVersion -= version;
                    sentVersion -= version;
                }
                Logger.log("syncToServer: 成功");
                return Unit.INSTANCE;
            }
        });
        request.execute();

    }


    /**
     * Receives the keyword of a node that notifyListeners has just set in progress.
     */
    public interface GuideListener {
        void onKeyword(GuideNode.GuideNodeKeyword keyword);
    }

    /**
     * listenToKeyword and completeKeyword act only on nodes already in GUIDE_STATE_COMPLETE, while
     * abandonKeyword acts only on GUIDE_STATE_IN_PROGRESS.
     */
    public enum GuideState {
        GUIDE_STATE_NEW, //新
        GUIDE_STATE_IN_PROGRESS, //触发中
        GUIDE_STATE_COMPLETE;  //触发完成
    }
}
