/*
 * Names analytics events; toString reports each constant in lowercase, so LEVEL_COMPLETE is sent
 * as level_complete.
 */
package app.analytics

import java.util.Locale

enum class AnalyticsEvent {
	CUSTOM_LEVEL_COMPLETE, LEVEL_COMPLETE, ALL_GAME_COMPLETE, BUTTON_ALL_APPS_CLICK;

	override fun toString(): String {
		return name.lowercase(Locale.ROOT)
	}
}
