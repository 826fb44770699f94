/*
 * Lets the user configure a custom level and then start it. The settings are the time per number
 * or per whole level, the number count, the memorization mode and the answer mode. When the view
 * is created, the controls are filled from LevelSettings, and listeners then write each change
 * straight back to it. Pressing start opens the memorization screen if isBuyCustomLevel is true;
 * otherwise a dialog offers a purchase through the screen host or a rewarded ad. A reward opens
 * the memorization screen only once the ad closes. The hosting context must implement both
 * RewardAdController and FragmentHost.
 */
package app.level.mode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.rewarded.RewardItem
import com.vellator.mnemonist_numbers.R
import com.vellator.mnemonist_numbers.main.ads.RewardAdController
import com.vellator.mnemonist_numbers.main.ads.RewardAdListenerAdapter
import com.vellator.mnemonist_numbers.view.CounterView
import app.ids.ViewIds
import app.insets.applySystemInsets
import app.core.AppSettings
import app.levelsettings.LevelSettings
import app.level.LevelType
import app.memorization.MemorizationAllWordsFragment
import app.memorization.MemorizationNumbersFragment
import dialogs.CustomLevelDialog
import dialogs.RewardedVideoDialog
import ui.base.BaseFragment

class CustomLevelFragment : BaseFragment() {
    private val settings = LevelSettings.getInstance()
    private lateinit var dataHelper: AppSettings
    private lateinit var adsManager: RewardAdController
    /**
     * Set by onRewarded and consumed in onAdClosed, so closing an ad that gave no reward leaves
     * the user on this screen.
     */
    private var adsShown = false
    private val adsCallback = object : RewardAdListenerAdapter() {
        override fun onRewarded(item: RewardItem) {
            adsShown = true
        }

        override fun onAdClosed() {
            if (adsShown) {
                // The flag is cleared before navigating, so a later close without a new reward
                // does not open the level again.
                adsShown = false
                openMemorizationScreen()
            }
        }
    }

    override fun onPause() {
        // The ad listener is attached on pause and detached again in onCreateView or onDestroy.
        adsManager.addListener(adsCallback)
        super.onPause()
    }

    override fun onDestroy() {
        adsManager.removeListener(adsCallback)
        super.onDestroy()
    }

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dataHelper = AppSettings(context)
        // The hosting activity must implement RewardAdController, or this cast throws.
        adsManager = context as RewardAdController
        adsManager.removeListener(adsCallback)
        return inflater.inflate(R.layout.fragment_custom_level, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootView: ConstraintLayout = requireView().findViewById(ViewIds.vgRoot)
        applySystemInsets(rootView)

        // Restoring runs before setupListeners, so checking radio buttons and setting counter
        // numbers here cannot fire the listeners and write values back into the settings.
        restoreSettings()
        updateTimeVisibility()
        setupListeners()
    }

    /**
     * Views are looked up each time they are used and never kept in fields, so there is nothing to
     * release.
     */
    override fun clearViews() {}

    private fun openCustomLevelScreen() {
        screenHost.purchase("custom_level")
    }

    private fun restoreSettings() {
        val settings = LevelSettings.getInstance()
        restoreTimeCounter(settings)
        restoreWordsCounter(settings)
        restoreCountMode(settings)
        restoreAnswerMode(settings)
    }

    /**
     * Taken from the answer mode's code: CHOICE gives 5 and WRITE gives -1, and this value is
     * passed to the memorization screen.
     */
    private val choiceCount: Int
        get() = settings.rememberMode.code

    private fun setupListeners() {
        val settings = LevelSettings.getInstance()
        val countView = requireView().findViewById<CounterView>(ViewIds.cvTime)
        // The one time counter is shared by both modes. In ALL_NUMBERS mode, setting it to 120
        // stores allLevelTime = 120 and leaves oneWordTime unchanged.
        countView.setOnNumberChangedListener { count: Int -> applyCount(settings, count) }
        val wordsView = requireView().findViewById<CounterView>(ViewIds.cvWords)
        wordsView.setOnNumberChangedListener { count: Int -> settings.countWords = count }
        val modeRadioGroup = requireView().findViewById<RadioGroup>(ViewIds.rgModeMemorization)
        modeRadioGroup.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            val newMode = toCountMode(checkedId)
            // An id that matches neither button, such as -1 when the selection is cleared, keeps
            // the current mode.
            if (newMode != null) {
                settings.memorizationMode = newMode
            }
            // The time counter is reloaded so that it shows the new mode's title and stored time.
            // Without this, its next change would write the old value into the new mode's field.
            restoreTimeCounter(settings)
        }
        val memorizeRadioGroup = requireView().findViewById<RadioGroup>(ViewIds.rgModeRemember)
        memorizeRadioGroup.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            val newMode = toAnswerMode(checkedId)
            if (newMode != null) {
                settings.rememberMode = newMode
            }
        }
        val buttonStart = requireView().findViewById<AppCompatButton>(ViewIds.buttonStart)
        // The purchase flag is read on each click, so a purchase made while this screen is open
        // takes effect without recreating it.
        buttonStart.setOnClickListener {
            if (dataHelper.isBuyCustomLevel) {
                openMemorizationScreen()
            } else {
                startDialog()
            }
        }
    }

    private fun updateTimeVisibility() {
        // The time counter is hidden and the info panel shown only when time in levels is off;
        // otherwise the layout's own visibility stays as it is.
        if (!dataHelper.isTimeInLevels) {
            val countView = requireView().findViewById<CounterView>(ViewIds.cvTime)
            countView.visibility = View.GONE
            val infoTextView = requireView().findViewById<AppCompatTextView>(ViewIds.tvInfo)
            infoTextView.setText(R.string.custom_level_info_time_disabled)
            val infoView = requireView().findViewById<ConstraintLayout>(ViewIds.vgInfo)
            infoView.visibility = View.VISIBLE
        }
    }

    private fun startDialog() {
        // If the fragment is no longer attached, no dialog is shown.
        context?.let {
            // The first callback starts the purchase and the second tries the rewarded ad.
            CustomLevelDialog(it, { openCustomLevelScreen() }, { showAdsDialog() }).show()
        }
    }

    private fun showAdsDialog() {
        // When showAd reports false, a dialog is shown instead. When it succeeds, navigation waits
        // for adsCallback.
        if (!adsManager.showAd()) {
            context?.let {
                RewardedVideoDialog(it).show()
            }
        }
    }

    private fun openMemorizationScreen() {
        // By-one mode passes the per-number time, all-numbers mode the whole-level time; 0 when time in levels is off.
        when (settings.memorizationMode) {
            // The container's content is replaced with a zoom animation, and LevelType.CUSTOM tags
            // the run as a custom level.
            CountMode.BY_ONE_NUMBERS -> screenHost.replaceFragment(
                R.id.fragment_container, MemorizationNumbersFragment.newInstanceRandom(
                    settings.countWords, if (dataHelper.isTimeInLevels) settings.oneWordTime else 0, choiceCount,
                    LevelType.CUSTOM
                ), R.anim.next_zoom_enter, R.anim.next_zoom_exit
            )

            CountMode.ALL_NUMBERS -> screenHost.replaceFragment(
                R.id.fragment_container, MemorizationAllWordsFragment.newRandomInstance(
                    settings.countWords, if (dataHelper.isTimeInLevels) settings.allLevelTime else 0, choiceCount,
                    LevelType.CUSTOM
                ), R.anim.next_zoom_enter, R.anim.next_zoom_exit
            )
        }
    }

    /**
     * Maps a radio button id to its mode. Any other id gives null, so the caller keeps the mode it
     * already has.
     */
    private fun toCountMode(id: Int): CountMode? {
        return when (id) {
            R.id.rbByOneWord -> CountMode.BY_ONE_NUMBERS
            R.id.rbAllWords -> CountMode.ALL_NUMBERS
            else -> null
        }
    }

    private fun toAnswerMode(id: Int): AnswerMode? {
        return when (id) {
            R.id.rbChoice -> AnswerMode.CHOICE
            R.id.rbWrite -> AnswerMode.WRITE
            else -> null
        }
    }

    private fun restoreTimeCounter(settings: LevelSettings) {
        // When time in levels is off, the counter is hidden and left unchanged.
        if (dataHelper.isTimeInLevels) {
            when (settings.memorizationMode) {
                CountMode.BY_ONE_NUMBERS -> {
                    requireView().findViewById<CounterView>(ViewIds.cvTime)
                        .setTitle(R.string.custom_level_counter_number_time_title)
                    requireView().findViewById<CounterView>(ViewIds.cvTime)
                        .number = settings.oneWordTime
                }

                CountMode.ALL_NUMBERS -> {
                    requireView().findViewById<CounterView>(ViewIds.cvTime)
                        .setTitle(R.string.custom_level_counter_level_time_title)
                    requireView().findViewById<CounterView>(ViewIds.cvTime)
                        .number = settings.allLevelTime
                }
            }
        }
    }

    private fun restoreWordsCounter(settings: LevelSettings) {
        requireView().findViewById<CounterView>(ViewIds.cvWords).number = settings.countWords
    }

    /**
     * Exactly one button is checked, chosen by the stored mode; the radio group unchecks the
     * other.
     */
    private fun restoreCountMode(settings: LevelSettings) {
        when (settings.memorizationMode) {
            CountMode.BY_ONE_NUMBERS -> requireView().findViewById<RadioButton>(
                ViewIds.rbByOneWord
            ).isChecked = true

            CountMode.ALL_NUMBERS -> requireView().findViewById<RadioButton>(ViewIds.rbAllWords).isChecked =
                true
        }
    }

    private fun restoreAnswerMode(settings: LevelSettings) {
        when (settings.rememberMode) {
            AnswerMode.WRITE -> requireView().findViewById<RadioButton>(ViewIds.rbWrite).isChecked =
                true

            AnswerMode.CHOICE -> requireView().findViewById<RadioButton>(ViewIds.rbChoice).isChecked =
                true
        }
    }


    /**
     * The count is stored in the time field that belongs to the current memorization mode, so each
     * mode keeps its own time.
     */
    private fun applyCount(settings: LevelSettings, count: Int) {
        when (settings.memorizationMode) {
            CountMode.BY_ONE_NUMBERS -> settings.oneWordTime = count
            CountMode.ALL_NUMBERS -> settings.allLevelTime = count
        }
    }
}
