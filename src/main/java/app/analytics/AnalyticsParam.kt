/*
 * Names analytics parameters; toString gives each constant in lowercase, so LEVEL_NUMBER becomes
 * level_number.
 */
package app.analytics

import java.util.Locale

enum class AnalyticsParam {
	LEVEL_NUMBER, LEVEL_COMPLETE_RATING;

	override fun toString(): String {
		return name.lowercase(Locale.ROOT)
	}
}
