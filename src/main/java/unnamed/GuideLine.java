/*
 * Builds and tracks one step-by-step guide: a GuideLineIndex picks an ordered list of node
 * keywords, and each keyword becomes a GuideNode chained to its neighbours. Each node is also
 * registered with the GuideManager singleton. Finished nodes report back through onNodeComplete,
 * which can mark the whole line complete and record that in AppConfig, while isAvailable holds the
 * line back until its parent is complete. toJson and fromJson save and restore the line by enum
 * ordinals. When the saved node count no longer matches the current definition, fromJson rebuilds
 * the line and carries over saved nodes with the same keyword. getLocalizedString supplies the
 * text for each node, preferring GuideManager's strings over built-in fallbacks.
 */
package unnamed;

import com.ralrelio.xiaodupi.model.base.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GuideManager.GuideState;
import unnamed.GuideNode.GuideNodeKeyword;

/**
 * One guide line: an ordered chain of GuideNodes built from its GuideLineIndex, with its own state and
 * an optional parent line that must finish before this one is offered.
 */
public class GuideLine implements GuideNode.GuideNodeListener {
    /**
     * toJson stores type.ordinal() and fromJson indexes values() with it, so the position of each
     * constant is part of the saved format: inserting or reordering constants makes saved data
     * restore as a different line.
     */
    public enum GuideLineIndex {
        GUIDE_LINE_INDEX_MAIN_0,
        GUIDE_LINE_INDEX_MAIN_1,
        GUIDE_LINE_INDEX_MAIN_2,
        GUIDE_LINE_INDEX_MAIN_3,
        GUIDE_LINE_INDEX_OCCUPATION_0,
        GUIDE_LINE_INDEX_OCCUPATION_1,
        GUIDE_LINE_INDEX_OCCUPATION_2,
        GUIDE_LINE_INDEX_POSTCARD_0,
        GUIDE_LINE_INDEX_POSTCARD_1,
        GUIDE_LINE_INDEX_SHOP_0,
        GUIDE_LINE_INDEX_COLLECTION_0,
        LINE_SELECT_INTEREST,
        LINE_SELECT_BIRTHDAY,
        LINE_SELECT_SCHOOL,
        LINE_CHANGE_CLOTH,
        LINE_SWITCH_TO_STUDY,
        LINE_OCCUPATION,
        LINE_FAMILY_SHOP,
        LINE_REWARD,
        LINE_ADD_FRIEND,
        LINE_WELFARE,
        LINE_PHOTO_THEATER,
        LINE_PHOTO_GIFT,
        LINE_STUDY_MEMORY_CARD
    }

    /**
     * Null after the no-arg constructor until setType is called; createNodes, toJson and
     * markComplete all read it.
     */
    public GuideLineIndex type;
    /**
     * Saved as its ordinal under "s" and restored by indexing GuideState.values().
     */
    public GuideManager.GuideState state = GuideManager.GuideState.GUIDE_STATE_NEW;
    /**
     * Saved under "a" by ordinal and copied across when fromJson rebuilds a line.
     */
    public GuideNode.GuideNodeKeyword keyword = GuideNode.GuideNodeKeyword.GuideNodeKeyword_unknown;
    /**
     * Kept in keyword order; createNodes and fromJson link neighbours in this order, and toJson
     * writes nodes in the same order.
     */
    public List<GuideNode> nodes = new ArrayList<GuideNode>();
    /**
     * Holds one node per keyword, so a repeated keyword leaves only the last node stored under it
     * reachable by lookup.
     */
    public Map<GuideNode.GuideNodeKeyword, GuideNode> nodeByKeyword = new HashMap<GuideNode.GuideNodeKeyword, GuideNode>();

    /**
     * Gates isAvailable: a line with an unfinished parent is not offered even when it is not
     * complete itself.
     */
    public GuideLine parent = null;

    /**
     * Leaves type null and nodes empty; fromJson starts from this and fills the fields from JSON.
     */
    public GuideLine() {

    }

    public GuideLine(GuideLineIndex type) {
        setType(type);
        state = GuideState.GUIDE_STATE_NEW;

        // The MAIN_1 to MAIN_3 lines start already complete, so isAvailable returns false for them
        // at once. Their nodes are still created below, but the nodes' own states are not changed
        // here.
        switch (type) {
            case GUIDE_LINE_INDEX_MAIN_1:
            case GUIDE_LINE_INDEX_MAIN_2:
            case GUIDE_LINE_INDEX_MAIN_3: {
                state = GuideState.GUIDE_STATE_COMPLETE;
                break;
            }
        }

        // Must run after setType, because createNodes reads type. It also registers every keyword
        // with GuideManager, so building a line changes that shared singleton.
        createNodes();
    }

    public boolean isComplete() {
        return state == GuideState.GUIDE_STATE_COMPLETE;
    }

    /**
     * True only if the line is not complete and either has no parent or a complete parent. For
     * example, a NEW line whose parent is IN_PROGRESS returns false.
     */
    public boolean isAvailable() {
        if (state == GuideState.GUIDE_STATE_COMPLETE) return false;

        if (parent == null || parent.isComplete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Listener lookup for nodes; it answers from nodeByKeyword only, so it returns null for
     * keywords belonging to other lines.
     */
    @Override
    public GuideNode findNode(GuideNode.GuideNodeKeyword keyword) {
        return getNode(keyword);
    }

    /**
     * Unlike markComplete, this also sets every node to COMPLETE but records nothing in AppConfig.
     */
    public void complete() {
        state = GuideState.GUIDE_STATE_COMPLETE;

        for (int i = 0; i < nodes.size(); ++i) {
            GuideNode node = nodes.get(i);
            node.setState(GuideState.GUIDE_STATE_COMPLETE);
        }
    }

    public void setParent(GuideLine parent) {
        this.parent = parent;
    }

    /**
     * Registers the keyword with GuideManager before adding the node, then adds it to both the map
     * and the list. It does not set the listener or the chain links; createNodes does that.
     */
    public final GuideNode createNode(GuideNode.GuideNodeKeyword keyword) {
        GuideNode node = new GuideNode(keyword);
        GuideManager.getInstance().putKeywordLine(this, keyword);
        putNode(node, keyword);

        nodes.add(node);

        return node;
    }

    @Override
    public void onNodeComplete(GuideNode node) {
        // createNodes and fromJson set a requirement on every node except the last in the chain,
        // so this branch is how finishing the final node finishes the line.
        if (node.hasNoRequirement()) {
            markComplete();
        }

        // Records the same key that markComplete uses, so a node that is both last and ignored
        // records the line's state twice.
        if (node.isIgnored()) {
            AppConfig.recordState(type.toString());
        }
    }

    /**
     * A second node with the same keyword replaces the first one in the map, but both stay in
     * nodes.
     */
    public final void putNode(GuideNode node, GuideNode.GuideNodeKeyword keyword) {
        nodeByKeyword.put(keyword, node);
    }

    public GuideNode getNode(GuideNode.GuideNodeKeyword keyword) {
        return nodeByKeyword.get(keyword);
    }

    /**
     * Sets only the line's state; nodes keep whatever state they have.
     */
    public void markComplete() {
        state = GuideState.GUIDE_STATE_COMPLETE;
        // Persisted under the enum constant's name, so renaming a GuideLineIndex constant changes the
        // recorded key.
        AppConfig.recordState(type.toString());
    }

    public void markInProgress() {
        state = GuideState.GUIDE_STATE_IN_PROGRESS;
    }

    /**
     * Builds the ordered keyword list for lineIndex, not for this.type. Explicit keywords come
     * first, then firstKey, then lastKey. For MAIN_1 the result is getTicket, clickTravelingImage,
     * scrollToShop, so firstKey lands after the explicit entries. Every case sets lastKey, so each
     * list has at least one entry. For example, LINE_CHANGE_CLOTH gives six explicit keywords plus
     * ensureChangeCloth, seven in all.
     */
    public final List<GuideNode.GuideNodeKeyword> getKeywords(GuideLineIndex lineIndex) {
        List<GuideNode.GuideNodeKeyword> keywords = new ArrayList<GuideNode.GuideNodeKeyword>();
        GuideNode.GuideNodeKeyword firstKey = GuideNode.GuideNodeKeyword.GuideNodeKeyword_unknown;
        GuideNode.GuideNodeKeyword lastKey = GuideNode.GuideNodeKeyword.GuideNodeKeyword_unknown;
        switch (lineIndex) {
            case GUIDE_LINE_INDEX_MAIN_0:
                keywords.add(GuideNode.GuideNodeKeyword.GuideNodeKeyword_welcome);
                keywords.add(GuideNode.GuideNodeKeyword.GuideNodeKeyword_chooseGender);
                keywords.add(GuideNode.GuideNodeKeyword.GuideNodeKeyword_changeCloth);
                lastKey = GuideNode.GuideNodeKeyword.GuideNodeKeyword_clickCloth;
                break;

            case GUIDE_LINE_INDEX_MAIN_1:
                keywords.add(GuideNode.GuideNodeKeyword.GuideNodeKeyword_getTicket);
                firstKey = GuideNode.GuideNodeKeyword.GuideNodeKeyword_clickTravelingImage;
                lastKey = GuideNode.GuideNodeKeyword.GuideNodeKeyword_scrollToShop;
                break;

            case GUIDE_LINE_INDEX_MAIN_2:
                lastKey = GuideNode.GuideNodeKeyword.GuideNodeKeyword_clickGift;
                keywords.add(GuideNode.GuideNodeKeyword.GuideNodeKeyword_receiveTravelGift);
                break;

            case GUIDE_LINE_INDEX_MAIN_3:
                keywords.add(GuideNode.GuideNodeKeyword.GuideNodeKeyword_changeHomeItem);
                lastKey = GuideNode.GuideNodeKeyword.GuideNodeKeyword_scrollHomeItem;
                break;

            case GUIDE_LINE_INDEX_OCCUPATION_0:
                keywords.add(GuideNode.GuideNodeKeyword.GuideNodeKeyword_occupationWelcome);

                keywords.add(GuideNode.GuideNodeKeyword.GuideNodeKeyword_reloadOccupation);
                keywords.add(GuideNode.GuideNodeKeyword.GuideNodeKeyword_chooseOccupation);
                keywords.add(GuideNode.GuideNodeKeyword.GuideNodeKeyword_clickCompleteOccupation);
                lastKey = GuideNodeKeyword.GuideNodeKeyword_backOccupation;
                break;

            case GUIDE_LINE_INDEX_OCCUPATION_1:
                lastKey = GuideNode.GuideNodeKeyword.GuideNodeKeyword_scrollToPostcard;
                break;

            case GUIDE_LINE_INDEX_OCCUPATION_2:
                lastKey = GuideNode.GuideNodeKeyword.GuideNodeKeyword_scrollOccupation;
                break;

            case GUIDE_LINE_INDEX_POSTCARD_0:
                lastKey = GuideNode.GuideNodeKeyword.GuideNodeKeyword_postcardOnTravel;
                break;

            case GUIDE_LINE_INDEX_POSTCARD_1:
                keywords.add(GuideNode.GuideNodeKeyword.GuideNodeKeyword_postcardOnBack);
                lastKey = GuideNode.GuideNodeKeyword.GuideNodeKeyword_clickPostcardCover;
                break;

            case GUIDE_LINE_INDEX_SHOP_0:
                keywords.add(GuideNode.GuideNodeKeyword.GuideNodeKeyword_clickShop);
                keywords.add(GuideNode.GuideNodeKeyword.GuideNodeKeyword_switchShopTab);
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_scrollShopList);
                lastKey = GuideNode.GuideNodeKeyword.GuideNodeKeyword_scrollToOccupation;
                break;

            case GUIDE_LINE_INDEX_COLLECTION_0:
                lastKey = GuideNodeKeyword.GuideNodeKeyword_clickCollection;
                break;

            case LINE_SELECT_INTEREST: // 选择兴趣
                lastKey = GuideNodeKeyword.GuideNodeKeyword_family_selectInterest;
                break;

            case LINE_SELECT_BIRTHDAY: // 选择生日
                lastKey = GuideNodeKeyword.GuideNodeKeyword_family_selectBirthday;
                break;

            case LINE_SELECT_SCHOOL: // 选择学校
                lastKey = GuideNodeKeyword.GuideNodeKeyword_family_selectSchool;
                break;

            case LINE_CHANGE_CLOTH: // 换装
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_clickChangeCloth);
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_autoOpenSuit);
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_clickSuit);
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_clickSuit2);
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_clickSuit3);
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_clickSuit4);
                lastKey = GuideNodeKeyword.GuideNodeKeyword_family_ensureChangeCloth;
                break;

            case LINE_SWITCH_TO_STUDY: // 去学习
                lastKey = GuideNodeKeyword.GuideNodeKeyword_family_clickStudy;
                break;

            case LINE_OCCUPATION: // 点击职业图鉴
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_clickOccupation);
                keywords.add(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_speedStoneNotEnough);
                lastKey = GuideNodeKeyword.GuideNodeKeyword_family_existCollection;
                break;

            case LINE_FAMILY_SHOP: // 进入星梦阁
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_clickFamilyShop);
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_showCollectionItem);
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_showCollectionItem2);
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_showCollectionItem3);
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_clickStudyAwardTab);
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_showStudyAwardItem);
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_clickGoods);
                lastKey = GuideNodeKeyword.GuideNodeKeyword_family_existFamilyShop;
                break;

            case LINE_REWARD: // 打赏
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_showPhoto);
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_clickReward);
                lastKey = GuideNodeKeyword.GuideNodeKeyword_family_finishGuide;
                break;

            case LINE_ADD_FRIEND: // 添加好友
                lastKey = GuideNodeKeyword.GuideNodeKeyword_family_clickAddFriend;
                break;

            case LINE_WELFARE: // 福利中心
                lastKey = GuideNodeKeyword.GuideNodeKeyword_family_clickWelfareCenter;
                break;

            case LINE_PHOTO_THEATER: // 漫画剧场
                lastKey = GuideNodeKeyword.GuideNodeKeyword_family_clickTheaterPhotoTab;
                break;

            case LINE_PHOTO_GIFT:
                keywords.add(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_showPhotoGift);
                keywords.add(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_clickRewardForGift);
                lastKey = GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_clickPhotoGift;
                break;

            case LINE_STUDY_MEMORY_CARD: // 百科卡牌
                keywords.add(GuideNodeKeyword.GuideNodeKeyword_family_studyMemoryCard);
                lastKey = GuideNodeKeyword.GuideNodeKeyword_family_studyMemoryCardFinish;
                break;
        }

        // Only MAIN_1 sets firstKey; the unknown keyword is a sentinel and is never added to the
        // list.
        if (firstKey != GuideNode.GuideNodeKeyword.GuideNodeKeyword_unknown) {
            keywords.add(firstKey);
        }

        if (lastKey != GuideNode.GuideNodeKeyword.GuideNodeKeyword_unknown) {
            keywords.add(lastKey);
        }

        return keywords;
    }

    public void setType(GuideLineIndex type) {
        this.type = type;
    }

    public GuideLineIndex getType() {
        return type;
    }

    /**
     * Expects to be called once per line, since every call appends new nodes and registers the
     * keywords again. Each node requires the next node's keyword and names the previous one as its
     * prerequisite. For OCCUPATION_0 this gives five nodes from occupationWelcome to
     * backOccupation, and only backOccupation is left without a requirement.
     */
    public final void createNodes() {
        List<GuideNode.GuideNodeKeyword> keywords = getKeywords(type);

        GuideNode lastNode = null;
        for (int i = 0; i < keywords.size(); ++i) {
            GuideNode.GuideNodeKeyword key = keywords.get(i);
            // createNode does not set the listener, so it is attached here so that the node's
            // completion reaches onNodeComplete.
            GuideNode node = createNode(key);
            node.listener = this;

            if (lastNode != null) {
                lastNode.setRequirement(key);
                node.setPrerequisite(lastNode.getKeyword());
            }

            lastNode = node;
        }
    }

    /**
     * Any non-null string from GuideManager wins, even an empty one. Otherwise the built-in text
     * is chosen by key, with the display name picked by AppConfig.isVerified().
     */
    public static String getLocalizedString(GuideNodeKeyword key) {
        String result = GuideManager.getInstance().getLocalizedString(key);
        if (result != null) return result;

        boolean verified = AppConfig.isVerified();
        String name = "只只";
        if (verified) {
            name = "百科乐园";
        }

        switch (key) {
            case GuideNodeKeyword_welcome:
                result = "欢迎来到" + name + "！小朋友可以叫我" + name
                        + "，我会陪你们边玩边学，一起快乐地成长哟><";
                break;

            case GuideNodeKeyword_chooseGender:
                result = "呐，小朋友先选择一下性别～要认真选择哦，选完就不能改啦 T.T";
                break;

            case GuideNodeKeyword_changeCloth:
                result = "快给自己换身好看的衣服吧：）";
                break;

            case GuideNodeKeyword_clickTravelingImage:
                result = "小朋友出去玩耍啦，会马上回来";
                break;

            case GuideNodeKeyword_receiveTravelGift:
                result = "啊看！小朋友回来了！快去拆礼物吧";
                break;

            case GuideNodeKeyword_changeHomeItem:
                result = "点击这里，还可以换小窝背景哟";
                break;

            case GuideNodeKeyword_occupationWelcome:
                result = "这里是学习乐园，小朋友赶紧来体会一下不同的职业吧><";
                break;

            case GuideNodeKeyword_reloadOccupation:
                result = "点击这里可以更换职业选项";
                break;

            case GuideNodeKeyword_chooseOccupation:
                result = "选一个喜欢的职业吧";
                break;

            case GuideNodeKeyword_postcardOnTravel:
                result = "小朋友回来后，就收到穿越卡咯";
                break;

            case GuideNodeKeyword_postcardOnBack:
                result = "快看看小朋友带回来的穿越卡吧：）";
                break;

            case GuideNodeKeyword_clickPostcardCover:
                result = "点这里可以查看穿越卡景点介绍哟";
                break;

            case GuideNodeKeyword_family_clickChangeCloth:
                // This text and several below contain HTML font tags and a break tag, so they must
                // be shown by a view that renders HTML or the tags appear as text.
                result = "这里就是你在学园的<font color=\"#C76840\">专属宿舍</font>-创意城堡~看到上面的小人了嘛？这就是你在" + name
                        + "的<font color=\"#C76840\">人设</font>喔！</br>先点击人物，给自己换个装扮吧~";
                break;

            case GuideNodeKeyword_family_clickSuit:
                result = "右侧就是你的衣柜，每个套装都分类到一起啦！点击图标就可以穿上衣服啦！";
                break;

            case GuideNodeKeyword_family_clickStudy:
                result = "吼吼~【<font color=\"#C76840\">银木学园</font>】的校服真是太好看啦！现在先去学习中心逛逛叭!";
                break;

            case GuideNodeKeyword_family_clickOccupation:
                result = "姜姜姜~这里是" + name + "的【<font color=\"#C76840\">梦幻职业体验室</font>】！小姜饼们在这为大家准备了各种职业~你可以在这里体验各类职业，提前定个<font color=\"#C76840\">未来职业小梦想~</font>";
                break;

            case GuideNodeKeyword_family_clickFamilyShop:
                result = "现在来看看星梦阁吧~星梦阁是存放梦想的地方之一，里面有所有衣服奖励哦！我们快去康康星梦阁的衣服图鉴吧~";
                break;

            case GuideNodeKeyword_family_showCollectionItem:
                result = "这里是图鉴室，不同主题的套装都会在这里展示哦~ 我们先来康康十二星座的超级职业吧";
                break;

            case GuideNodeKeyword_family_clickStudyAwardTab:
                result = "完成职业任务可以获得衣服，购买<font color=\"#C76840\">会员</font>也可以嗷~而且<font color=\"#C76840\">会员</font>衣服更加漂亮精美，还是限定哒！";
                break;

            case GuideNodeKeyword_family_clickGoods:
                result = "每月会员共有3个主题，购买会员会像抽盲盒一样获取其中一套哟！本月的3个主题分别是：xxx xxx xxx~";
                break;

            case GuideNodeKeyword_family_showPhoto:
                result = "这里这里~现在来一起看看其他童鞋的帖子吧！没准能找到同好喔~";
                break;

            case GuideNodeKeyword_family_clickReward:
                result = "这位童鞋的帖子是不是很精彩呀？快点击这里的只只糖，给ta打赏吧~";
                break;

            case GuideNodeKeyword_family_finishGuide:
                result= name + "的基础设施先介绍到这里，你可以自由探索" + name + "啦！还有很多有趣的内容等待你发现嗷~";
                break;

            case GuideNodeKeyword_family_clickAddFriend:
                result = "在这里可以加好友，和生活中的好友一起在学园里开启奇幻生活哦";
                break;

            case GuideNodeKeyword_family_clickWelfareCenter:
                result = "这里是福利中心，可以领取超多超多免费衣服奖励和<font color=\"#C76840\">只只学分</font>哦";
                break;

            case GuideNodeKeyword_family_clickTheaterPhotoTab:
                result= "这里是小剧场，可以查看每月会员的漫画剧情哟";
                break;

            case GuideNodeKeyword_family_clickRewardForGift:
                result = "这是每日吱吱礼物盒，需要先打赏只只糖才能拆礼盒哟~";
                break;

            case GuideNodeKeyword_family_clickPhotoGift:
                result = "猜猜看，今天会抽到什么奖励呢呢，好期待哟><";
                break;

            case GuideNodeKeyword_family_studyMemoryCard:
                result = "每天都有免费的每日记忆卡可以学百科知识哦~快来收集可爱的姜饼百科记忆卡吧！";
                break;

            // Keys with no built-in text, such as clickCloth or the scroll steps, get an empty
            // string rather than null.
            default:
                result = "";
                break;
        }

        return result;
    }

    /**
     * Writes i (type ordinal), n (node JSON in list order), s (state ordinal) and a (keyword
     * ordinal). A JSONException is only printed, and the object is returned with whatever keys
     * were put before the failure.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        JSONArray array = new JSONArray();

        for (int i = 0; i < nodes.size(); i++) {
            GuideNode node = nodes.get(i);
            array.put(node.toJson());
        }

        try {
            json.put("i", type.ordinal());
            json.put("n", array);
            json.put("s", state.ordinal());
            json.put("a", keyword.ordinal());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public static GuideLine fromJson(JSONObject json) {
        GuideLine line = new GuideLine();

        try {
            // The type comes first because it also chooses the definition that the node count is
            // checked against below.
            int iType = IModel.optInt(json, "i");
            // An index past the end of GuideLineIndex returns the bare line from the no-arg
            // constructor, with a null type and no nodes.
            if (GuideLineIndex.values().length <= iType) return line;

            line.setType(GuideLineIndex.values()[iType]);
            int iState = IModel.optInt(json, "s");
            line.state = GuideState.values()[iState];

            int iKeyword = IModel.optInt(json, "a");
            line.keyword = GuideNodeKeyword.values()[iKeyword];

            // Saved nodes are relinked in saved order with the same requirement and prerequisite
            // pairing as createNodes. Entries that GuideNode.fromJson turns into null are skipped,
            // and the chain closes over the gap.
            JSONArray array = IModel.optJSONArray(json, "n");
            GuideNode lastNode = null;
            for (int i = 0; i < array.length(); i++) {
                // Each element of "n" is cast directly, so the array must hold JSON objects as
                // written by toJson.
                JSONObject o = (JSONObject) array.get(i);
                GuideNode node = GuideNode.fromJson(o);
                if (node != null) {
                    node.listener = line;
                    // Saved nodes are registered with GuideManager against this first line before
                    // any rebuild takes place.
                    GuideManager.getInstance().putKeywordLine(line, node.getKeyword());
                    line.putNode(node, node.getKeyword());

                    if (lastNode != null) {
                        lastNode.setRequirement(node.getKeyword());
                        node.setPrerequisite(lastNode.getKeyword());
                    }
                    line.nodes.add(node);

                    lastNode = node;
                }
            }

            // stored node count differs from the current line definition: rebuild and carry over stored nodes
            if (line.getKeywords(line.getType()).size() != line.nodes.size()) {
                // The constructor builds fresh nodes from the current definition and registers
                // them, already linked, before the saved nodes are merged in.
                GuideLine l = new GuideLine(line.getType());
                // A saved COMPLETE line becomes IN_PROGRESS because its node set has changed. For
                // example, 3 saved nodes against a 4-node definition reopens the line, so
                // isAvailable can return true again once the parent is complete.
                l.state = line.state == GuideState.GUIDE_STATE_COMPLETE ? GuideState.GUIDE_STATE_IN_PROGRESS : line.state;
                l.keyword = line.keyword;

                lastNode = null;
                // For each fresh node, the loop searches the saved nodes by keyword. A match
                // replaces the fresh node, keeping its saved state. If nothing matches, the fresh
                // node stays. If no nodes were saved, the inner loop does not run and the
                // constructor's chain is kept as it is.
                for (int i = 0; i < l.nodes.size(); i++) {
                    GuideNode node = l.nodes.get(i);

                    for (int j = 0; j < line.nodes.size(); j++) {
                        GuideNode node1 = line.nodes.get(j);

                        if (node.getKeyword() != node1.getKeyword()) {
                            // The fresh node is kept only after the last saved node has also
                            // failed to match; earlier mismatches just move on to the next saved
                            // node.
                            if (j < line.nodes.size() - 1) continue;
                            GuideManager.getInstance().putKeywordLine(l, node.getKeyword());
                            l.putNode(node, node.getKeyword());

                            if (lastNode != null) {
                                lastNode.setRequirement(node.getKeyword());
                                node.setPrerequisite(lastNode.getKeyword());
                            }

                            lastNode = node;
                        } else {
                            // The saved node replaces the fresh one at the same index, so the
                            // chain order follows the current definition rather than the saved
                            // order.
                            l.nodes.remove(i);
                            l.nodes.add(i, node1);
                            // The saved node was pointed at the temporary line above, so its
                            // listener is moved to the rebuilt line.
                            node1.listener = l;

                            GuideManager.getInstance().putKeywordLine(l, node1.getKeyword());
                            l.putNode(node1, node1.getKeyword());

                            if (lastNode != null) {
                                lastNode.setRequirement(node1.getKeyword());
                                node1.setPrerequisite(lastNode.getKeyword());
                            }

                            lastNode = node1;
                            break;
                        }
                    }
                }

                // Saved nodes whose keyword is no longer in the definition are not carried into
                // the returned line.
                line = l;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return line;
    }

}
