/*
 * A bottom sheet for buying castle furniture with gold and moonstone, built on the base pay
 * dialog's price totals, item adapter and currency info. When purchaseGoods runs, it compares the
 * totals with WalletManager balances and shows a confirm dialog. Its confirm action either buys,
 * opens the moonstone exchange shop, opens the course-hour shop, or calls routeToWelfareOrShop.
 * When purchaseFurniture buys, it builds a multipart form from the adapter items, the price totals
 * and data pulled from castleCallback, optionally attaches the room image, and sends it through
 * the API. On success PurchaseSuccessAction zeroes the totals, deducts the spent currency,
 * refreshes the views, reports to the callback and dismisses; on error DeleteFileOnFailure removes
 * the image file.
 */
package com.ralrelio.zzfamily.ui.castle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.ZZApi;
import com.ralrelio.zzfamily.model.castle.Furniture;
import com.ralrelio.zzfamily.model.castle.SaveUserRoomModel;
import com.ralrelio.zzfamily.model.designStudio.UserCurrencyInfo;
import com.ralrelio.zzfamily.view.designStudio.BasePayBottomDialog;
import com.ralrelio.zzfamily.view.designStudio.MoneyView;
import com.ralrelio.zzfamily.view.designStudio.PriceView;
import com.ralrelio.zzfamily.view.memory.FamilyConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import unnamed.ApiCallBuilder;
import unnamed.ApiHolder;
import unnamed.FamilyAppStrings;
import unnamed.BridgeProxy;
import kotlin.collections.CollectionsKt;
import unnamed.ContextUtils;
import unnamed.HttpUtils;
import kotlin.jvm.internal.Lambda;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import kotlin.jvm.functions.Function1;
import unnamed.ToastHelper;
import kotlin.Unit;
import unnamed.ViewIdResources;
import unnamed.WalletManager;

public final class ZZCastleBottomDialog extends BasePayBottomDialog<Furniture> {

    /**
     * Supplies the extra request data (furniture JSON, layer, swap flag, image file) and receives
     * purchase results; when null, those fields and notifications are silently left out.
     */
    public ZZCastleBottomDialog.CastleCallback castleCallback;
    /**
     * When true, purchaseFurniture adds the callback's image file as the "room_image" form part.
     */
    public boolean uploadImage;

    /**
     * The getters are read while the request is built; after a successful purchase onPurchaseDone
     * is called first and onFurnitureSaved later, after the wallet and price views have been
     * updated.
     */
    public interface CastleCallback {
        void onFurnitureSaved(List<Furniture> furniture, boolean needImage, boolean swapSuccess);

        void onPurchaseDone();

        File getImageFile();

        boolean isSwapWith();

        int getCurrentLayer();

        JSONArray getFurnitureJson();
    }

    public ZZCastleBottomDialog(Context context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
    }

    /**
     * Intentionally does nothing when there is nothing to buy.
     */
    @Override
    public void onEmptyGoods() {
    }

    @Override
    public List<Furniture> getGoodsData() {
        // Keeps items whose count is zero or more and drops negative counts; for counts [2, -1, 0]
        // the result holds the items with 2 and 0. Returns null, not an empty list, when the base
        // list is null.
        List goodsList = getGoodsList();
        List list = null;
        if (goodsList != null) {
            Collection collection = new ArrayList();
            for (Object element : goodsList) {
                if ((((Furniture) element).getCount() >= 0 ? 1 : 0) != 0) {
                    collection.add(element);
                }
            }
            list = CollectionsKt.toList(collection);
        }
        return list;
    }

    @Override
    public void updatePriceViews() {
        // A missing total counts as 0, so a currency that nothing is priced in never triggers a
        // shortfall.
        Float goldValue = (Float) getPriceTotals().get("gold");
        float goldPrice = goldValue != null ? goldValue.floatValue() : 0.0f;
        Float moonstoneValue = (Float) getPriceTotals().get("moonstone");
        float moonstonePrice = moonstoneValue != null ? moonstoneValue.floatValue() : 0.0f;
        float goldAmount = WalletManager.getInstance().getAmount("gold");
        float moonstoneAmount = WalletManager.getInstance().getAmount("moonstone");
        ((PriceView) findViewById(ViewIdResources.pvGold)).setPrice(goldPrice);
        ((PriceView) findViewById(ViewIdResources.pvShell)).setPrice(moonstonePrice);
        // The shortfall row appears if either currency is short; with a gold price of 120, a gold
        // balance of 100 and enough moonstone, it shows gold 20 and moonstone 0.
        if (goldPrice > goldAmount || moonstonePrice > moonstoneAmount) {
            Group group = (Group) findViewById(ViewIdResources.groupNeed);
            group.setVisibility(View.VISIBLE);
            TextView textView = (TextView) findViewById(ViewIdResources.tvNeed);
            textView.setVisibility(View.VISIBLE);
            PriceView needGoldView = (PriceView) findViewById(ViewIdResources.pvNeedGold);
            needGoldView.setPrice(goldPrice > goldAmount ? goldPrice - goldAmount : 0.0f);
            PriceView needShellView = (PriceView) findViewById(ViewIdResources.pvNeedShell);
            needShellView.setPrice(moonstonePrice > moonstoneAmount ? moonstonePrice - moonstoneAmount : 0.0f);
            return;
        }
        // Neither currency is short, so the shortfall row is hidden again in case an earlier call
        // showed it.
        Group group2 = (Group) findViewById(ViewIdResources.groupNeed);
        group2.setVisibility(View.GONE);
        TextView textView2 = (TextView) findViewById(ViewIdResources.tvNeed);
        textView2.setVisibility(View.GONE);
    }

    public final void purchaseFurniture() {
        // JSONObject.put declares the checked JSONException, so everything runs in a try block
        // whose catch rethrows through sneakyThrow unchanged.
        try {
            Float goldValue = (Float) getPriceTotals().get("gold");
            float goldPrice = goldValue != null ? goldValue.floatValue() : 0.0f;
            Float moonstoneValue = (Float) getPriceTotals().get("moonstone");
            float moonstonePrice = moonstoneValue != null ? moonstoneValue.floatValue() : 0.0f;
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // A TreeMap keeps the parameters in key order, so the form parts are added
            // alphabetically by name.
            Map<String, Object> params = new TreeMap<>();
            JSONObject furnitureMap = new JSONObject();
            JSONObject currencyMap = new JSONObject();
            currencyMap.put("gold", Float.valueOf(goldPrice));
            currencyMap.put("moonstone", Float.valueOf(moonstonePrice));
            BaseQuickAdapter adapter = getAdapter();
            if (adapter != null) {
                List data = adapter.getData();
                if (data != null) {
                    for (Object element : data) {
                        Furniture furniture = (Furniture) element;
                        // Reads the unfiltered adapter data, unlike getGoodsData, so items with
                        // zero or negative counts are sent too; a repeated id keeps only its last
                        // count.
                        furnitureMap.put(furniture.getId(), furniture.getCount());
                    }
                }
            }
            params.put("furniture_map", furnitureMap);
            params.put("currency_map", currencyMap);
            JSONArray buildFurnitureJson = this.castleCallback != null ? this.castleCallback.getFurnitureJson() : null;
            if (buildFurnitureJson != null) {
                params.put("furniture_list", buildFurnitureJson);
            }
            if (this.castleCallback != null) {
                params.put("layer", Integer.valueOf(this.castleCallback.getCurrentLayer()));
            }
            if (this.castleCallback != null && this.castleCallback.isSwapWith()) {
                // The "swap_with" field is sent, always with the value 0, only when the callback
                // reports a swap; otherwise it is absent.
                params.put("swap_with", 0);
            }
            // signParams gets the map only after every field is in it, and before the map is
            // copied into form parts.
            HttpUtils.signParams(params);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each value goes in as its toString, so the JSON objects and arrays become JSON
                // text and the layer becomes a decimal string.
                builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
            }
            // The file is fetched even when uploadImage is false, because the error handler below
            // still gets it and deletes it on failure.
            File imageFile = this.castleCallback != null ? this.castleCallback.getImageFile() : null;
            if (this.uploadImage) {
                // The image part uses the generic multipart/form-data type; its filename is the
                // file's own name when a file exists.
                RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                String fieldName = "room_image";
                if (imageFile != null) {
                    builder.addFormDataPart(fieldName, imageFile.getName(), imageBody);
                } else {
                    builder.addFormDataPart(fieldName, null, imageBody);
                }
            }
            ZZApi api = ApiHolder.Companion.getInstance().getApi();
            MultipartBody build = builder.build();
            ApiCallBuilder<SaveUserRoomModel> buyFurniture = api.buyFurniture(build);
            // Asks the call builder to show a loading indicator while the request runs.
            buyFurniture.showLoading(true);
            // The prices are captured now, so the wallet deduction on success matches the amounts
            // sent even if the totals change before the response.
            PurchaseSuccessAction purchaseSuccessAction = new PurchaseSuccessAction(goldPrice, moonstonePrice);
            buyFurniture.onSuccess(purchaseSuccessAction);
            DeleteFileOnFailure deleteFileOnFailure = new DeleteFileOnFailure(imageFile);
            // On any request error the temporary room image is deleted; on success it is left in
            // place.
            buyFurniture.setOnError(deleteFileOnFailure);
            buyFurniture.execute();
        } catch (Throwable throwable) {
            // Because sneakyThrow's return type is a RuntimeException, this throw compiles, but
            // the original throwable propagates unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Fluent setter that returns the dialog so calls can be chained; it should be called before
     * purchasing, or the callback-driven fields are omitted.
     */
    public final ZZCastleBottomDialog setCastleCallback(ZZCastleBottomDialog.CastleCallback castleCallback) {
        this.castleCallback = castleCallback;
        return this;
    }

    /**
     * Fluent setter; it only takes effect on purchaseFurniture calls made after it.
     */
    public final ZZCastleBottomDialog setUploadImage(boolean uploadImage) {
        this.uploadImage = uploadImage;
        return this;
    }

    @Override
    public void purchaseGoods() {
        Function0<Unit> confirmAction;
        FamilyConfirmDialog familyConfirmDialog = new FamilyConfirmDialog(getDialogContext());
        Float goldValue = (Float) getPriceTotals().get("gold");
        float moonstonePrice = 0.0f;
        float goldPrice = goldValue != null ? goldValue.floatValue() : 0.0f;
        Float moonstoneValue = (Float) getPriceTotals().get("moonstone");
        if (moonstoneValue != null) {
            moonstonePrice = moonstoneValue.floatValue();
        }
        boolean hasEnoughGold = WalletManager.getInstance().hasEnough("gold", goldPrice);
        boolean hasEnoughMoonstone = WalletManager.getInstance().hasEnough("moonstone", moonstonePrice);
        UserCurrencyInfo currencyInfo = getCurrencyInfo();
        Float courseHourToMoonstone = currencyInfo != null ? currencyInfo.getCourseHourToMoonstone() : null;
        // Without the exchange rate no branch can be chosen, so a network-error toast is shown and
        // nothing else happens, even when both currencies would suffice.
        if (courseHourToMoonstone == null) {
            ToastHelper.INSTANCE.show("网络返回数据错误，请检查网络连接重试");
            return;
        }
        // Converts the moonstone price into course hours; a rate of 0 gives Infinity, or NaN when
        // the price is also 0.
        boolean hasEnoughCourseHour = WalletManager.getInstance().hasEnough("course_hour", moonstonePrice / courseHourToMoonstone.floatValue());
        // Both currencies suffice, so confirming sends the purchase.
        if (hasEnoughGold && hasEnoughMoonstone) {
            familyConfirmDialog.setContent("小朋友确认购买这些家具吗？");
            confirmAction = new PurchaseGoodsAction();
        } else if (!hasEnoughMoonstone && hasEnoughCourseHour) {
            familyConfirmDialog.setContent("小朋友需要的" + FamilyAppStrings.INSTANCE.getCurrencyName() + "/月光石不够，可以去智慧豆兑换屋用智慧豆兑换月光石\u55f7~~");
            confirmAction = new CourseHourStoreAction();
        } else if (!hasEnoughMoonstone && !hasEnoughCourseHour) {
            familyConfirmDialog.setContent("小朋友需要的" + FamilyAppStrings.INSTANCE.getCurrencyName() + "/月光石不够，可以购买智慧豆兑换月光石\u55f7~");
            confirmAction = new OpenCourseHourAction();
        } else {
            if (hasEnoughGold) {
                return;
            }
            familyConfirmDialog.setContent("小朋友需要的" + FamilyAppStrings.INSTANCE.getCurrencyName() + "不够，每天认真做任务就可以获得很多" + FamilyAppStrings.INSTANCE.getCurrencyName() + "了\u55f7~");
            confirmAction = new RefreshMoneyAction();
        }
        familyConfirmDialog.setConfirmListener(confirmAction);
        familyConfirmDialog.show();
    }

    @Override
    public void setupPriceViews() {
        MoneyView moneyView = (MoneyView) findViewById(ViewIdResources.mvCourseHour);
        UserCurrencyInfo currencyInfo = getCurrencyInfo();
        String shellImage = null;
        moneyView.setData(currencyInfo != null ? currencyInfo.getCourseHour() : null);
        MoneyView moneyView2 = (MoneyView) findViewById(ViewIdResources.mvShell);
        UserCurrencyInfo currencyInfo2 = getCurrencyInfo();
        moneyView2.setData(currencyInfo2 != null ? currencyInfo2.getMoonStone() : null);
        MoneyView moneyView3 = (MoneyView) findViewById(ViewIdResources.mvGold);
        UserCurrencyInfo currencyInfo3 = getCurrencyInfo();
        moneyView3.setData(currencyInfo3 != null ? currencyInfo3.getGold() : null);
        MoneyView moneyView4 = (MoneyView) findViewById(ViewIdResources.mvClew);
        UserCurrencyInfo currencyInfo4 = getCurrencyInfo();
        moneyView4.setData(currencyInfo4 != null ? currencyInfo4.getClew() : null);
        ((MoneyView) findViewById(ViewIdResources.mvClew)).setBackgroundResource(R.drawable.img_3he1_shejifang_di_huobi2);
        ((MoneyView) findViewById(ViewIdResources.mvGold)).setBackgroundResource(R.drawable.img_3he1_shejifang_di_huobi2);
        ((MoneyView) findViewById(ViewIdResources.mvShell)).setBackgroundResource(R.drawable.img_3he1_shejifang_di_huobi2);
        ((MoneyView) findViewById(ViewIdResources.mvCourseHour)).setBackgroundResource(R.drawable.img_3he1_shejifang_di_huobi2);
        PriceView priceView = (PriceView) findViewById(ViewIdResources.pvNeedClew);
        UserCurrencyInfo currencyInfo5 = getCurrencyInfo();
        CurrencyInfo clew;
        String needClewImage;
        if (currencyInfo5 != null && (clew = currencyInfo5.getClew()) != null) {
            needClewImage = clew.getImage();
        } else {
            needClewImage = null;
        }
        priceView.setIcon(needClewImage);
        PriceView priceView2 = (PriceView) findViewById(ViewIdResources.pvClew);
        UserCurrencyInfo currencyInfo6 = getCurrencyInfo();
        CurrencyInfo clew2;
        String clewImage;
        if (currencyInfo6 != null && (clew2 = currencyInfo6.getClew()) != null) {
            clewImage = clew2.getImage();
        } else {
            clewImage = null;
        }
        priceView2.setIcon(clewImage);
        PriceView priceView3 = (PriceView) findViewById(ViewIdResources.pvNeedGold);
        UserCurrencyInfo currencyInfo7 = getCurrencyInfo();
        CurrencyInfo gold;
        String needGoldImage;
        if (currencyInfo7 != null && (gold = currencyInfo7.getGold()) != null) {
            needGoldImage = gold.getImage();
        } else {
            needGoldImage = null;
        }
        priceView3.setIcon(needGoldImage);
        PriceView priceView4 = (PriceView) findViewById(ViewIdResources.pvGold);
        UserCurrencyInfo currencyInfo8 = getCurrencyInfo();
        CurrencyInfo gold2;
        String goldImage;
        if (currencyInfo8 != null && (gold2 = currencyInfo8.getGold()) != null) {
            goldImage = gold2.getImage();
        } else {
            goldImage = null;
        }
        priceView4.setIcon(goldImage);
        PriceView priceView5 = (PriceView) findViewById(ViewIdResources.pvNeedShell);
        UserCurrencyInfo currencyInfo9 = getCurrencyInfo();
        CurrencyInfo moonStone;
        String needShellImage;
        if (currencyInfo9 != null && (moonStone = currencyInfo9.getMoonStone()) != null) {
            needShellImage = moonStone.getImage();
        } else {
            needShellImage = null;
        }
        priceView5.setIcon(needShellImage);
        PriceView priceView6 = (PriceView) findViewById(ViewIdResources.pvShell);
        // Only this view is null-checked; the other views are used directly, whatever findViewById
        // returns.
        if (priceView6 != null) {
            UserCurrencyInfo currencyInfo10 = getCurrencyInfo();
            if (currencyInfo10 != null) {
                CurrencyInfo moonStone2 = currencyInfo10.getMoonStone();
                if (moonStone2 != null) {
                    shellImage = moonStone2.getImage();
                }
            }
            priceView6.setIcon(shellImage);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as-is; the
        // method never returns normally.
        throw (T) thrown;
    }

    /**
     * Success handler for the furniture purchase; it keeps the prices that were sent so it can
     * deduct exactly those from the wallet.
     */
    class PurchaseSuccessAction extends Lambda implements Function1 {
        private final float goldPrice;
        private final float moonstonePrice;

        @Override
        public Object invoke(Object obj) {
            onPurchased((SaveUserRoomModel) obj);
            return Unit.INSTANCE;
        }

        public PurchaseSuccessAction(float goldPrice, float moonstonePrice) {
            super(1);
            this.goldPrice = goldPrice;
            this.moonstonePrice = moonstonePrice;
        }

        /**
         * The totals are zeroed before updatePriceViews, so the views show zero prices and the
         * shortfall row is hidden. Only positive prices are deducted: a purchase of 50 gold and 0
         * moonstone deducts only gold.
         */
        public final void onPurchased(SaveUserRoomModel saveUserRoomModel) {
            ToastHelper.INSTANCE.show("购买成功");
            ZZCastleBottomDialog.CastleCallback callback = castleCallback;
            if (callback != null) {
                callback.onPurchaseDone();
            }
            getPriceTotals().put("gold", Float.valueOf(0.0f));
            getPriceTotals().put("moonstone", Float.valueOf(0.0f));
            if (goldPrice > 0.0f) {
                WalletManager.getInstance().consume("gold", goldPrice);
            }
            if (moonstonePrice > 0.0f) {
                WalletManager.getInstance().consume("moonstone", moonstonePrice);
            }
            updatePriceViews();
            ZZCastleBottomDialog.CastleCallback callback2 = castleCallback;
            if (callback2 != null) {
                BaseQuickAdapter adapter = getAdapter();
                // The server's flags count as true only when equal to 1. The adapter data is
                // passed unfiltered, or null if there is no adapter.
                callback2.onFurnitureSaved(adapter != null ? adapter.getData() : null, saveUserRoomModel.getNeedImage() == 1, saveUserRoomModel.getSwapSuccess() == 1);
            }
            // The dialog closes only after the callback has been told about the saved furniture.
            dismiss();
        }
    }

    /**
     * Confirm action used when moonstone is short but course hours can be exchanged; it opens the
     * "course_hour_store" shop detail targeting moonstone.
     */
    class CourseHourStoreAction extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            doInvoke();
            return Unit.INSTANCE;
        }

        public CourseHourStoreAction() {
            super(0);
        }

        public final void doInvoke() {
            openShopDetail("course_hour_store", "moonstone");
        }
    }

    /**
     * Confirm action used when neither moonstone nor course hours suffice; it opens the
     * course-hour shop through BridgeProxy.
     */
    class OpenCourseHourAction extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            doInvoke();
            return Unit.INSTANCE;
        }

        public OpenCourseHourAction() {
            super(0);
        }

        public final void doInvoke() {
            // If the dialog's context does not resolve to an Activity, confirming does nothing.
            Activity activity = ContextUtils.getActivity(getContext());
            if (activity != null) {
                BridgeProxy instance = BridgeProxy.INSTANCE;
                instance.openShop(activity, "zzxy_course_hour", "", "", "");
            }
        }
    }

    /**
     * Confirm action used when both currencies suffice; it starts the network purchase.
     */
    class PurchaseGoodsAction extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            doInvoke();
            return Unit.INSTANCE;
        }

        public PurchaseGoodsAction() {
            super(0);
        }

        public final void doInvoke() {
            purchaseFurniture();
        }
    }

    /**
     * Confirm action used when gold is short; it hands off to the base dialog's
     * routeToWelfareOrShop.
     */
    class RefreshMoneyAction extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            doInvoke();
            return Unit.INSTANCE;
        }

        public RefreshMoneyAction() {
            super(0);
        }

        public final void doInvoke() {
            routeToWelfareOrShop();
        }
    }
}
