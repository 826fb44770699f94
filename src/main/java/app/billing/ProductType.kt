/*
 * Tells BillingManager whether to consume a completed purchase or acknowledge it.
 */
package app.billing

enum class ProductType {
	CONSUME, ACKNOWLEDGE
}
