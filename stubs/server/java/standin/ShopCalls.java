package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The answers of xiaodupi's shop (小铺) and zzfamily's family shop, from the seed's "shop_tabs" and
 * "family_store": a tab lists the goods the user does not own yet, gold pays for them, and what a
 * good gives goes to the user (a suit to the wardrobe). A tab sold for real money shows the pay
 * code of the user's order for it; the order stays unpaid.
 */
final class ShopCalls implements Calls.Part {

    private final State state;
    private final Calls calls;

    ShopCalls(State state, Calls calls) {
        this.state = state;
        this.calls = calls;
    }

    @Override
    public JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            case "watchStore/getStoreGoodsList":
                return goodsPage(state.userFor(p), p.get("type"));
            case "watchStore/buyStoreGoods":
                return buy(state.userFor(p), p.get("store_id"));
            case "watchFriend/receiveAward":
                return "grocery_store".equals(p.get("type")) ? exchange(state.userFor(p), p.get("store_id")) : null;
            case "store/getFamilyStorePage":
                return familyStorePage(state.userFor(p), p.get("default_tab"));
            default:
                return null;
        }
    }

    private JsonObject tabs() {
        return state.seed.getAsJsonObject("shop_tabs");
    }

    /** One tab of the shop: its goods not owned yet (one page), the user's gold, its pay code. */
    private JsonElement goodsPage(JsonObject user, String type) {
        JsonObject tab = type == null ? null : tabs().getAsJsonObject(type);
        if (tab == null) {
            throw new StandInServer.ApiError(1, "没有这个商店");
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("title", tab.get("title").getAsString());
        data.addProperty("click_time", System.currentTimeMillis() / 1000);
        JsonObject gold = new JsonObject();
        gold.addProperty("num", state.count(user, "gold"));
        gold.addProperty("type", "gold");
        gold.addProperty("name", "只只糖");
        gold.addProperty("image", "");
        JsonObject prices = new JsonObject();
        prices.add("gold", gold);
        data.add("price_map", prices);
        if (tab.has("sub_type")) {
            String subType = tab.get("sub_type").getAsString();
            JsonObject charge = new JsonObject();
            charge.add("images", state.fill(tab.get("images"), user));
            charge.addProperty("url", System.getProperty("zz.server.http") + "pay/" + openOrder(user, subType));
            data.addProperty("sub_type", subType);
            data.add("charge_info", charge);
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : tab.getAsJsonArray("goods")) {
            JsonObject good = e.getAsJsonObject();
            if (!owned(user, good)) {
                JsonObject item = state.fill(good, user).getAsJsonObject();
                item.remove("suit");
                item.remove("gives");
                result.add(item);
            }
        }
        JsonObject pages = new JsonObject();
        pages.addProperty("is_finish", 1);
        pages.addProperty("search_id", "");
        pages.addProperty("search_type", "");
        JsonObject list = new JsonObject();
        list.add("pages", pages);
        list.add("result", result);
        data.add("goods_list", list);
        return data;
    }

    /** The user's unpaid order for a real-money sub type, written down on first sight. */
    private String openOrder(JsonObject user, String subType) {
        synchronized (state) {
            for (JsonObject order : state.orders.values()) {
                if (order.get("uid").getAsLong() == user.get("uid").getAsLong()
                        && subType.equals(order.get("product_id").getAsString()) && !order.get("paid").getAsBoolean()) {
                    return order.get("order_id").getAsString();
                }
            }
            String id = "order-" + (state.orders.size() + 1);
            JsonObject order = new JsonObject();
            order.addProperty("order_id", id);
            order.addProperty("uid", user.get("uid").getAsLong());
            order.addProperty("product_id", subType);
            order.addProperty("paid", false);
            state.orders.put(id, order);
            return id;
        }
    }

    /** Whether the user has the suit a good gives. */
    private boolean owned(JsonObject user, JsonObject good) {
        if (!good.has("suit")) {
            return false;
        }
        String suitId = good.getAsJsonObject("suit").get("suit_id").getAsString();
        for (JsonElement suit : calls.wardrobeOf(user)) {
            if (suitId.equals(suit.getAsJsonObject().get("suit_id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The seed's good of this id. */
    private JsonObject good(String id) {
        for (Map.Entry<String, JsonElement> tab : tabs().entrySet()) {
            for (JsonElement e : tab.getValue().getAsJsonObject().getAsJsonArray("goods")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new StandInServer.ApiError(1, "没有这个商品");
    }

    /** Gold pays for a good; its suit joins the wardrobe, or its counter goes up. */
    private JsonElement buy(JsonObject user, String id) {
        JsonObject good = good(id);
        synchronized (state) {
            if (owned(user, good)) {
                throw new StandInServer.ApiError(1, "已经有这件啦");
            }
            state.add(user, "gold", -good.get("price").getAsInt(), "只只糖不够啦");
            if (good.has("suit")) {
                calls.addToWardrobe(user, state.fill(good.get("suit"), user).getAsJsonObject());
            }
            if (good.has("gives")) {
                state.add(user, good.get("gives").getAsString(), 1, "");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", good.get("type").getAsString());
        data.addProperty("gold", state.count(user, "gold"));
        return data;
    }

    /**
     * A grocery good exchanged: its price in its currency, one more of what it gives, the good as
     * it now stands for the user (how many exchanged of how many allowed) while it can be
     * exchanged again.
     */
    private JsonElement exchange(JsonObject user, String id) {
        JsonObject good = good(id);
        JsonObject price = good.getAsJsonObject("price_info");
        JsonObject item = state.fill(good, user).getAsJsonObject();
        synchronized (state) {
            int exchanged = state.count(user, "exchanged_" + id);
            if (exchanged >= good.get("exchange_num").getAsInt()) {
                throw new StandInServer.ApiError(1, "已经兑换完啦");
            }
            state.add(user, price.get("price_type").getAsString(), -price.get("price_num").getAsInt(), "只只糖不够啦");
            state.add(user, good.get("gives").getAsString(), 1, "");
            item.addProperty("user_exchange_num", state.add(user, "exchanged_" + id, 1, ""));
        }
        item.remove("gives");
        JsonObject award = new JsonObject();
        award.addProperty("award_type", good.get("gives").getAsString());
        award.addProperty("award_name", good.get("name").getAsString());
        award.addProperty("award_text", "+1");
        JsonArray awards = new JsonArray();
        awards.add(award);
        JsonObject data = new JsonObject();
        data.add("award_list", awards);
        if (item.get("user_exchange_num").getAsInt() < good.get("exchange_num").getAsInt()) {
            data.add("update_item", item);
        }
        return data;
    }

    /**
     * The family shop's page: its tabs (the one asked for first, when it is one), the member
     * states, the user's gold.
     */
    private JsonElement familyStorePage(JsonObject user, String defaultTab) {
        JsonObject store = state.seed.getAsJsonObject("family_store");
        JsonObject tabInfo = new JsonObject();
        tabInfo.add("tab_list", store.get("tabs").deepCopy());
        String first = store.get("default_tab").getAsString();
        for (JsonElement tab : store.getAsJsonArray("tabs")) {
            if (tab.getAsJsonObject().get("type").getAsString().equals(defaultTab)) {
                first = defaultTab;
            }
        }
        tabInfo.addProperty("default_tab", first);
        JsonObject types = new JsonObject();
        for (String type : new String[]{"zzxy_member", "zzxy_voucher", "zzq_member", "zzr_member", "castle_member", "suit"}) {
            types.addProperty(type, type);
        }
        JsonObject members = new JsonObject();
        members.addProperty("zzxy_member", state.count(user, "is_vip"));
        members.addProperty("castle_member", 0);
        JsonObject red = new JsonObject();
        for (String key : new String[]{"family_bg", "friend_circle_bg", "suit", "background", "avatar"}) {
            red.addProperty(key, 0);
        }
        JsonObject data = new JsonObject();
        data.add("tab_info", tabInfo);
        data.add("store_list", new JsonArray());
        data.add("goods_type_map", types);
        data.add("close_member_info", members);
        data.addProperty("close_member_hint", store.get("close_member_hint").getAsString());
        data.addProperty("gold", state.count(user, "gold"));
        data.add("red_map", red);
        return data;
    }
}
