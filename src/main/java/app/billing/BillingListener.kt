/*
 * Receives billing outcomes: a product whose purchase went through, or an integer response code
 * when something fails.
 */
package app.billing

interface BillingListener {

	fun onProductPurchased(product: BillingProduct)

	fun onError(errorCode: Int)
}
