// Stand-in for the store app's in-app billing service (the service that the anjlab billing library
// binds to with the action com.android.vending.billing.InAppBillingService.BIND): billing is
// supported, nothing is owned and nothing can be bought here, so every check answers "unpaid".
// Only a test's own addPurchase / addSkuDetails calls put owned items and listings in it.
package com.android.vending.billing;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreBillingService extends IInAppBillingService.Stub {
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;

    /** type ("inapp" or "subs") to purchase data JSON to its signature */
    private final Map<String, Map<String, String>> purchases = new LinkedHashMap<>();
    /** type to sku to listing JSON */
    private final Map<String, Map<String, String>> skuDetails = new LinkedHashMap<>();

    /** For tests: records an owned item of the given type, as the store would report it. */
    public synchronized void addPurchase(String type, String purchaseData, String signature) {
        of(purchases, type).put(purchaseData, signature);
    }

    /** For tests: records the store listing (a SkuDetails JSON with productId) of an item. */
    public synchronized void addSkuDetails(String type, String detailsJson) throws JSONException {
        of(skuDetails, type).put(new JSONObject(detailsJson).getString("productId"), detailsJson);
    }

    private static Map<String, String> of(Map<String, Map<String, String>> map, String type) {
        Map<String, String> m = map.get(type);
        if (m == null) map.put(type, m = new LinkedHashMap<>());
        return m;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return "inapp".equals(type) || "subs".equals(type) ? OK : BILLING_UNAVAILABLE;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        List<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        Map<String, String> listed = of(skuDetails, type);
        if (skus != null) {
            for (String sku : skus) if (listed.containsKey(sku)) details.add(listed.get(sku));
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    /** Nothing can be bought here; an item a test has added is owned already, as the store answers for it. */
    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        for (String purchaseData : of(purchases, type).keySet()) {
            if (purchaseData.contains("\"productId\":\"" + sku + "\"")) return response(ITEM_ALREADY_OWNED);
        }
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        for (Map.Entry<String, String> purchase : of(purchases, type).entrySet()) {
            try {
                skus.add(new JSONObject(purchase.getKey()).getString("productId"));
            } catch (JSONException e) {
                continue;
            }
            data.add(purchase.getKey());
            signatures.add(purchase.getValue());
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (String purchaseData : of(purchases, "inapp").keySet()) {
            try {
                if (!new JSONObject(purchaseData).optString("purchaseToken").equals(purchaseToken)) continue;
            } catch (JSONException e) {
                continue;
            }
            purchases.get("inapp").remove(purchaseData);
            return OK;
        }
        return ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        // Gives only what is owned now; the store's history also lists consumed and expired
        // purchases.
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return isBillingSupported(apiVersion, packageName, type);
    }
}
