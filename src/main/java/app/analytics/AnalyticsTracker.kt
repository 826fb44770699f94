/*
 * Wraps Firebase Analytics in one shared tracker. init must run with a Context before getInstance,
 * or the !! there throws. logEvent then sends each event under its lowercase name, with an
 * optional Bundle of parameters.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker private constructor(context: Context) {

	private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

	companion object {

		private var instance: AnalyticsTracker? = null

		// A second init call keeps the first tracker and ignores its Context.
		fun init(context: Context) {
			if (instance == null) {
				instance = AnalyticsTracker(context)
			}
		}

		fun getInstance(): AnalyticsTracker {
			return instance!!
		}
	}

	fun logEvent(event: AnalyticsEvent, bundle: Bundle?) {
		firebaseAnalytics.logEvent(event.toString(), bundle)
	}
}
