/*
 * One step of a guide flow, identified by a keyword and carrying a GuideState. Whether a node is
 * ready depends on its prerequisite node, found through the listener's findNode, or, when there is
 * none, on its parent being complete. complete() marks the node done and reports it to the
 * listener. toJson and fromJson persist only the keyword and the state, as enum ordinals. Parent,
 * prerequisite, requirement and listener are public fields set by the caller, and the listener
 * must be non-null before any lookup or completion.
 */
package unnamed;

import com.ralrelio.xiaodupi.model.base.IModel;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideNode {
    /**
     * Keywords in this list give ignored = true only when a node is built with the keyword
     * constructor. The no-argument constructor and fromJson leave ignored false.
     */
    public static List<GuideNodeKeyword> ignoredKeywords = Arrays.asList(new GuideNodeKeyword[]{GuideNodeKeyword.GuideNodeKeyword_family_speedStoneNotEnough, GuideNodeKeyword.GuideNodeKeyword_family_clickGoods});
    public GuideNode parent;
    /**
     * Keyword of the node that must be COMPLETE before this one counts as ready; it is resolved
     * through listener.findNode.
     */
    public GuideNodeKeyword prerequisite;
    public GuideNodeKeyword keyword = GuideNodeKeyword.GuideNodeKeyword_unknown;
    public GuideNodeKeyword requirement;
    public GuideNodeListener listener;
    public GuideManager.GuideState state = GuideManager.GuideState.GUIDE_STATE_NEW;
    public boolean ignored = false;

    /**
     * toJson stores these entries by ordinal and fromJson reads them back by index. Inserting,
     * removing or reordering entries therefore shifts the meaning of saved data.
     */
    public enum GuideNodeKeyword {
        GuideNodeKeyword_unknown,
        GuideNodeKeyword_welcome,
        GuideNodeKeyword_chooseGender,
        GuideNodeKeyword_changeCloth,
        GuideNodeKeyword_changeHomeItem,
        GuideNodeKeyword_getTicket,
        GuideNodeKeyword_clickTravelingImage,
        GuideNodeKeyword_receiveTravelGift,
        GuideNodeKeyword_occupationWelcome,
        GuideNodeKeyword_reloadOccupation,
        GuideNodeKeyword_chooseOccupation,
        GuideNodeKeyword_postcardOnTravel,
        GuideNodeKeyword_postcardOnBack,
        GuideNodeKeyword_clickPostcardCover,
        GuideNodeKeyword_clickCloth,
        GuideNodeKeyword_scrollHomeItem,
        GuideNodeKeyword_scrollToShop,
        GuideNodeKeyword_clickGift,
        GuideNodeKeyword_scrollOccupation,
        GuideNodeKeyword_clickCompleteOccupation,
        GuideNodeKeyword_backOccupation,
        GuideNodeKeyword_scrollToPostcard,
        GuideNodeKeyword_scrollShopList,
        GuideNodeKeyword_switchShopTab,
        GuideNodeKeyword_scrollToOccupation,
        GuideNodeKeyword_clickShop,
        GuideNodeKeyword_clickCollection,
        GuideNodeKeyword_family_selectInterest,
        GuideNodeKeyword_family_selectBirthday,
        GuideNodeKeyword_family_selectSchool,
        GuideNodeKeyword_family_clickChangeCloth,
        GuideNodeKeyword_family_autoOpenSuit,
        GuideNodeKeyword_family_clickSuit,
        GuideNodeKeyword_family_clickSuit2,
        GuideNodeKeyword_family_clickSuit3,
        GuideNodeKeyword_family_clickSuit4,
        GuideNodeKeyword_family_ensureChangeCloth,
        GuideNodeKeyword_family_clickStudy,
        GuideNodeKeyword_family_clickOccupation,
        GuideNodeKeyword_family_speedStoneNotEnough,
        GuideNodeKeyword_family_existCollection,
        GuideNodeKeyword_family_clickFamilyShop,
        GuideNodeKeyword_family_showCollectionItem,
        GuideNodeKeyword_family_showCollectionItem2,
        GuideNodeKeyword_family_showCollectionItem3,
        GuideNodeKeyword_family_clickStudyAwardTab,
        GuideNodeKeyword_family_showStudyAwardItem,
        GuideNodeKeyword_family_clickGoods,
        GuideNodeKeyword_family_existFamilyShop,
        GuideNodeKeyword_family_showPhoto,
        GuideNodeKeyword_family_clickReward,
        GuideNodeKeyword_family_finishGuide,
        GuideNodeKeyword_family_clickAddFriend,
        GuideNodeKeyword_family_clickWelfareCenter,
        GuideNodeKeyword_family_clickTheaterPhotoTab,
        GuideNodeKeyword_family_showPhotoGift,
        GuideNodeKeyword_family_clickRewardForGift,
        GuideNodeKeyword_family_clickPhotoGift,
        GuideNodeKeyword_family_studyMemoryCard,
        GuideNodeKeyword_family_studyMemoryCardFinish
    }

    /**
     * Supplied by whatever owns the nodes. findNode resolves a keyword to a node or null, and
     * complete() calls onNodeComplete.
     */
    public interface GuideNodeListener {
        GuideNode findNode(GuideNodeKeyword guideNodeKeyword);

        void onNodeComplete(GuideNode guideNode);
    }

    public GuideNode(GuideNodeKeyword guideNodeKeyword) {
        this.keyword = guideNodeKeyword;
        // These seven keywords start out COMPLETE, so a fresh node for them is not reported ready
        // by isCompleted until its state changes.
        switch (guideNodeKeyword) {
            case GuideNodeKeyword_scrollToPostcard:
            case GuideNodeKeyword_changeHomeItem:
            case GuideNodeKeyword_chooseOccupation:
            case GuideNodeKeyword_getTicket:
            case GuideNodeKeyword_clickTravelingImage:
            case GuideNodeKeyword_receiveTravelGift:
            case GuideNodeKeyword_scrollToShop:
                this.state = GuideManager.GuideState.GUIDE_STATE_COMPLETE;
                break;
            default:
                break;
        }
        this.ignored = ignoredKeywords.contains(guideNodeKeyword);
    }

    public GuideNodeKeyword getKeyword() {
        return this.keyword;
    }

    public void setState(GuideManager.GuideState guideState) {
        this.state = guideState;
    }

    /**
     * Builds a node from the "k" and "s" integers written by toJson. The listener, parent and
     * keyword links are not restored, and the keyword constructor's preset state and ignored flag
     * are not applied.
     */
    public static GuideNode fromJson(JSONObject jSONObject) {
        GuideNode guideNode = new GuideNode();
        int keywordIndex = IModel.optInt(jSONObject, "k");
        int stateIndex = IModel.optInt(jSONObject, "s");
        // An index at or past the entry count, such as 60 with the 60 keywords here, makes the
        // whole result null.
        if (GuideNodeKeyword.values().length <= keywordIndex) {
            return null;
        }
        guideNode.keyword = GuideNodeKeyword.values()[keywordIndex];
        guideNode.setState(GuideManager.GuideState.values()[stateIndex]);
        return guideNode;
    }

    public void setRequirement(GuideNodeKeyword guideNodeKeyword) {
        this.requirement = guideNodeKeyword;
    }

    /**
     * True when the requirement keyword has no node in the listener. A null requirement is passed
     * to findNode as is.
     */
    public boolean hasNoRequirement() {
        return this.listener.findNode(this.requirement) == null;
    }

    public void setPrerequisite(GuideNodeKeyword guideNodeKeyword) {
        this.prerequisite = guideNodeKeyword;
    }

    public void setParent(GuideNode guideNode) {
        this.parent = guideNode;
    }

    /**
     * Returns true only for a node that is neither COMPLETE nor IN_PROGRESS and whose prerequisite
     * node is COMPLETE. Without a prerequisite node, the parent must be null or COMPLETE.
     */
    public boolean isCompleted() {
        // For these five keywords the node is forced to COMPLETE whenever the guide is not active,
        // which then makes this method return false.
        switch (this.keyword) {
            case GuideNodeKeyword_scrollToPostcard:
            case GuideNodeKeyword_changeHomeItem:
            case GuideNodeKeyword_chooseOccupation:
            case GuideNodeKeyword_getTicket:
            case GuideNodeKeyword_clickTravelingImage:
                if (!AppStateHolder.getInstance().isGuideActive()) {
                    this.state = GuideManager.GuideState.GUIDE_STATE_COMPLETE;
                }
                break;
            default:
                break;
        }
        if (this.state == GuideManager.GuideState.GUIDE_STATE_COMPLETE || this.state == GuideManager.GuideState.GUIDE_STATE_IN_PROGRESS) {
            return false;
        }
        // Example: a node with no prerequisite node and a parent in state NEW stays not ready
        // until the parent completes.
        if (hasNoPrerequisite()) {
            GuideNode guideNode = this.parent;
            return guideNode == null || guideNode.state == GuideManager.GuideState.GUIDE_STATE_COMPLETE;
        }
        if (this.listener.findNode(this.prerequisite).getState() == GuideManager.GuideState.GUIDE_STATE_COMPLETE) {
            return true;
        }
        return false;
    }

    /**
     * Sets COMPLETE before calling onNodeComplete, so the listener sees the final state.
     */
    public void complete() {
        this.state = GuideManager.GuideState.GUIDE_STATE_COMPLETE;
        this.listener.onNodeComplete(this);
    }

    /**
     * IN_PROGRESS keeps isCompleted false until complete() is called.
     */
    public void markInProgress() {
        this.state = GuideManager.GuideState.GUIDE_STATE_IN_PROGRESS;
    }

    public boolean hasNoPrerequisite() {
        return this.listener.findNode(this.prerequisite) == null;
    }

    public boolean isIgnored() {
        return this.ignored;
    }

    public GuideNode() {
    }

    /**
     * A JSONException is only printed, so the returned object may lack "k" or "s".
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("k", this.keyword.ordinal());
            jSONObject.put("s", this.state.ordinal());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    public GuideManager.GuideState getState() {
        return this.state;
    }
}
