/*
 * Pairs a store product id with how its purchase is finished; equality compares both fields.
 */
package app.billing

data class BillingProduct(val id: String, val type: ProductType)
