/*
 * Runs in-app purchases through the Play Billing client for a fixed product list and reports the
 * results to a BillingListener. Building the manager starts the connection; a successful setup
 * loads SKU details into a map and replays purchases the client already holds. New purchases from
 * onPurchasesUpdated and replayed ones both pass through handlePurchase. It acknowledges or
 * consumes each one by product type and calls onProductPurchased once that succeeds, or at once if
 * the purchase is already acknowledged. purchase() starts a flow only when the shared ready flag
 * shows the details have loaded.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

class BillingManager(
	private val activity: Activity,
	private val products: List<BillingProduct>,
	private val listener: BillingListener
) : PurchasesUpdatedListener {

	private val billingClient: BillingClient
	/**
	 * Maps each SKU id to its details; querySkuDetails fills it and purchase() reads it to build
	 * the flow.
	 */
	private val skuDetailsMap = HashMap<String, SkuDetails>()
	/**
	 * Becomes true only after SKU details load and false when the service disconnects; purchase()
	 * checks it before starting a flow.
	 */
	private var ready = false

	init {
		val builder = BillingClient.newBuilder(activity)
		builder.enablePendingPurchases()
		// Purchase results from launched flows come back to onPurchasesUpdated on this object.
		builder.setListener(this)
		billingClient = builder.build()
		billingClient.startConnection(object : BillingClientStateListener {
			override fun onBillingSetupFinished(googleBillingResult: BillingResult?) {
				// Only a non-null result with code 0 loads details and replays purchases;
				// otherwise ready stays false, so purchase() reports 6.
				if (googleBillingResult != null && googleBillingResult.responseCode == 0) {
					querySkuDetails()
					queryPurchases()
				}
			}

			override fun onBillingServiceDisconnected() {
				ready = false
			}
		})
	}

	override fun onPurchasesUpdated(result: BillingResult?, purchases: MutableList<Purchase>?) {
		if (result != null && result.responseCode == 0 && purchases != null) {
			for (purchase in purchases) {
				handlePurchase(purchase)
			}
		} else if (result == null || result.responseCode != 1) {
			listener.onError(result?.let { result.responseCode } ?: 6)
		}
	}

	/**
	 * Passes every in-app purchase the client returns through handlePurchase, so earlier purchases
	 * reach the listener again after each successful setup.
	 */
	private fun queryPurchases() {
		val purchaseList = billingClient.queryPurchases("inapp")
		val purchases = purchaseList.purchasesList
		for (purchase in purchases) {
			handlePurchase(purchase)
		}
	}

	/**
	 * Requests details for every product id. On code 0 with a non-null list, each entry is stored
	 * under its SKU and ready is set, even when the list is empty.
	 */
	private fun querySkuDetails() {
		val getSkuDetailsParamsBuilder = SkuDetailsParams.newBuilder()
		getSkuDetailsParamsBuilder.setType("inapp")
		getSkuDetailsParamsBuilder.setSkusList(products.toSkuIds())
		val getSkuDetailsParams = getSkuDetailsParamsBuilder.build()
		billingClient.querySkuDetailsAsync(getSkuDetailsParams, object : SkuDetailsResponseListener {
			override fun onSkuDetailsResponse(result: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
				if (result.responseCode == 0 && skuDetailsList != null) {
					for (skuDetails in skuDetailsList) {
						skuDetailsMap[skuDetails.sku] = skuDetails
					}
					ready = true
				}
			}
		})
	}

	/**
	 * Pending purchases and SKUs missing from the product list are dropped without reaching the
	 * listener.
	 */
	private fun handlePurchase(purchase: Purchase) {
		if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
			val product = products.find(purchase.sku)
			if (product != null) {
				when (product.type) {
					ProductType.ACKNOWLEDGE -> acknowledgePurchase(product, purchase)
					ProductType.CONSUME -> consumePurchase(product, purchase)
				}
			}
		}
	}

	/**
	 * An already acknowledged purchase is reported right away. Otherwise the listener is called
	 * only when acknowledgement returns code 0; a failed acknowledgement is not reported.
	 */
	private fun acknowledgePurchase(product: BillingProduct, purchase: Purchase) {
		if (purchase.isAcknowledged) {
			listener.onProductPurchased(product)
		} else {
			val acknowledgePurchaseParamsBuilder = AcknowledgePurchaseParams.newBuilder()
			acknowledgePurchaseParamsBuilder.setPurchaseToken(purchase.purchaseToken)
			val acknowledgePurchaseParams = acknowledgePurchaseParamsBuilder.build()
			billingClient.acknowledgePurchase(acknowledgePurchaseParams, object : AcknowledgePurchaseResponseListener {
				override fun onAcknowledgePurchaseResponse(result: BillingResult?) {
					if (result != null && result.responseCode == 0) {
						listener.onProductPurchased(product)
					}
				}
			})
		}
	}

	/**
	 * The consume call is always made; the listener hears of the product only when it returns code
	 * 0.
	 */
	private fun consumePurchase(product: BillingProduct, purchase: Purchase) {
		val consumePurchaseParamsBuilder = ConsumeParams.newBuilder()
		consumePurchaseParamsBuilder.setPurchaseToken(purchase.purchaseToken)
		val consumePurchaseParams = consumePurchaseParamsBuilder.build()
		billingClient.consumeAsync(consumePurchaseParams, object : ConsumeResponseListener {
			override fun onConsumeResponse(result: BillingResult?, token: String?) {
				if (result != null && result.responseCode == 0) {
					listener.onProductPurchased(product)
				}
			}
		})
	}

	private fun List<BillingProduct>.toSkuIds(): List<String> {
		val res = ArrayList<String>()
		for (product in this) {
			res.add(product.id)
		}
		return res
	}

	/**
	 * Searches in list order and returns the first match, so with duplicate ids the earlier
	 * product wins; returns null when none matches.
	 */
	private fun List<BillingProduct>.find(sku: String): BillingProduct? {
		for (product in this) {
			if (product.id == sku) {
				return product
			}
		}
		return null
	}

	/**
	 * Before details have loaded, the listener gets code 6 and no flow is launched.
	 */
	fun purchase(productId: String) {
		if (ready) {
			val flowParamsBuilder = BillingFlowParams.newBuilder()
			flowParamsBuilder.setSkuDetails(skuDetailsMap[productId])
			val flowParams = flowParamsBuilder.build()
			billingClient.launchBillingFlow(activity, flowParams)
		} else {
			listener.onError(6)
		}
	}
}
