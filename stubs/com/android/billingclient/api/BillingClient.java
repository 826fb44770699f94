// Stand-in for Play Billing's client (no store here): connects, lists the products asked for, owns nothing, and every billing flow ends unpaid unless a test completed it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;

    /** Set only by a test, through completeNextPurchase. */
    private static String completedSku;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Test only: the next billing flow for this product id ends PURCHASED instead of canceled.
     * Nothing in the app calls it.
     */
    public static void completeNextPurchase(String sku) {
        completedSku = sku;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The connection succeeds (OK, on the main looper). */
    public void startConnection(final BillingClientStateListener stateListener) {
        post(() -> stateListener.onBillingSetupFinished(new BillingResult(OK)));
    }

    /** No purchase is owned. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(Collections.emptyList());
    }

    /** Details come back (OK, on the main looper) for each id asked for. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        post(() -> responseListener.onSkuDetailsResponse(new BillingResult(OK), details));
    }

    /**
     * The flow ends on the main looper through onPurchasesUpdated: USER_CANCELED with no purchase,
     * or, for the product a test completed, OK with that product PURCHASED.
     */
    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String sku = params.skuDetails == null ? null : params.skuDetails.getSku();
        if (sku != null && sku.equals(completedSku)) {
            completedSku = null;
            final List<Purchase> purchases = new ArrayList<>();
            purchases.add(new Purchase(sku));
            post(() -> listener.onPurchasesUpdated(new BillingResult(OK), purchases));
        } else {
            post(() -> listener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null));
        }
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(OK)));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        post(() -> responseListener.onConsumeResponse(new BillingResult(OK), params.purchaseToken));
    }
}
