/*
 * Sells case groups through the Tencent Unipay offline SDK, billed by mobile carrier. attach loads
 * the catalog. start2 then loads the native library, creates the handler, fills prices from
 * built-in product JSON, and sets up the API for the phone's carrier before reporting ready.
 * startPurchase records the product id, and the payment callbacks read it back to unlock that
 * group on success.
 */
package com.belrevik.sherlock.model.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.TencentUnipayCallBack;
import com.tencent.unipay.offline.TencentUnipayHEMobilepayCallBack;
import com.tencent.unipay.offline.common.TencentUnipayOperatorInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;

public class TencentBillingManager extends PurchaseManager {

    /**
     * Created in initApi and null until then, so onDestroy checks it.
     */
    private TencentUnipayAPI api;
    
    /**
     * 当前游戏环境
     */
    int gameBase;
    
    /**
     * Created in start2 on the thread that calls attach; checkTask is posted to it.
     */
    Handler handler = null;
    
    private ArrayList<String> productJsonList = new ArrayList();

    Runnable checkTask = new GameBaseDispatcher(this);

    TencentUnipayHEMobilepayCallBack hemCallback = new MobilepayCallback(this);

    TencentUnipayCallBack paymentCallback = new PaymentCallback(this);

    /**
     * Product of the purchase in progress, set before the payment flow starts and read by both
     * payment callbacks.
     */
    String currentProductId;

    private void initProducts() {
        // Prices must be set before initPayment, whose notifyFinished reports ready.
        loadProductList();
        initPayment();
    }

    private void loadProductList() {
        productJsonList.add("{ \"title\": \"购买全部案件\",\n    \"price\": \"18\",\n    \"type\": \"inapp\",\n    \"description\": \"买一套同时获得八个案件。\",\n    \"price_amount_micros\": 3790000,\n    \"price_currency_code\": \"元\",\n    \"productId\": \"purchase_c\"}");
        productJsonList.add("{\"title\": \"前两单案件\",\n    \"price\": \"1\",\n    \"type\": \"inapp\",\n    \"description\": \"夏洛克有一个任务给你。但是表面看到的是不是真正的真相？\",\n    \"price_amount_micros\": 990000,\n    \"price_currency_code\": \"元\",\n    \"productId\": \"purchase_x\"}");
        try {
            for (String json : productJsonList) {
                JSONObject jo = new JSONObject(json);
                String productId = jo.getString("productId");
                String price = jo.getString("price");
                String currency = jo.getString("price_currency_code");
                String title = jo.getString("title");
                String description = jo.getString("description");
                // Each productId must be a catalog key; attach loads the catalog before start2
                // runs.
                setProductDetails(productId, title, description,price, currency);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any request code is handled here; only a null intent is skipped.
        if (intent != null) {
            int responseCode = intent.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = intent.getStringExtra("INAPP_DATA_SIGNATURE");
            if (resultCode == Activity.RESULT_OK) {
                if (purchaseData == null) {
                    showInternetError();
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    String productId = jo.getString("productId");
                    // The product id comes from the returned purchase data, not from
                    // currentProductId.
                    onPurchaseSuccess(productId);


                    if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)){
                        AnalyticsEvents.logIapPurchase(productId);
                    }
                } catch (JSONException e) {
                    showInternetError();
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                onCancelled();
            }
        }
    }

    @Override

    public void attach(Activity act) {
        super.attach(act);
        // Catalog first, because start2 sets product details on its keys.
        caseGroups = ProductCatalog.loadCatalog(act);
        start2();
    }

    @Override
    public void startPurchase(String productId, PurchaseCallback callback) {
        // Set before the dispatch is posted, so the payment callbacks read this purchase's id.
        currentProductId = productId;
        super.startPurchase(productId, callback);
        new StartCheckThread(this).start();
    }

    public void start2() {
    
        /**
         * 加载so文件 
         */
    
        System.loadLibrary("megjb");
        // The handler binds to the looper of the thread running attach; the native library above
        // is loaded before any API object exists.
        handler = new Handler();
        initProducts();
    
    }
    
    @Override
    public void onDestroy() {
        if (null != api) {
            api.destory();
        }
        super.onDestroy();
    }

    public void initApi() {

        TencentUnipayOperatorInfo info = new TencentUnipayOperatorInfo(this.activity);
        // The operator code picks the game base value, which is also saved in gameBase for
        // GameBaseDispatcher; unknown codes get the code-0 settings.
        int carrier = info.getOperator();
        
        api = new TencentUnipayAPI(this.activity);

        if (carrier == 0) { // 移动
            api.setMobileGameBase(11);
            api.setTencentUnipayMobileHEParams("夏洛克 Sherlock", "Example Studio", "");
            gameBase = 11;
        } else if (carrier == 2) { // 联通
            // Only this branch and the next register paymentCallback with the API.
            api.setCallBack(this.paymentCallback);
            api.setUnicomGameBase(1);
            gameBase = 1;
        } else if (carrier == 1) { // 电信
            api.setCallBack(this.paymentCallback);
            api.setTelecomGameBase(20);
            gameBase = 20;
        } else {
            api.setMobileGameBase(11);
            api.setTencentUnipayMobileHEParams("夏洛克 Sherlock", "Example Studio", "");
            gameBase = 11;
        }
        api.init(0);
    }

    public void initPayment() {
        initApi();
        // Ready is reported with a null message right after setup, with no store round trip.
        notifyFinished();
    }

    /**
     * Dispatch targets for GameBaseDispatcher; all three have empty bodies.
     */
    public void onMobileGame() {}

    public void onUnicomGame() {

      
    }

    public void onTelecomGame() {


       
    }

}
