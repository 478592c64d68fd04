/*
 * Drives a four-tab sport dashboard: a weather tab fed by device location, a drink counter tab, a
 * calorie tab derived from exercise minutes and a timer tab. initViews wires the tab clicks, binds
 * the drink adapter, starts StepService and collects flows from SportViewModel and
 * WeatherViewModel into the tab labels, then resumes any stored timer and tries a lookup that
 * shows no dialog. requestLocation either uses an existing permission or shows a dialog that
 * launches the request registered in onCreate. fetchWeather then uses cached coordinates from
 * LocationStore, or asks LocationManager for network fixes that the listener forwards to
 * WeatherViewModel. The timer start time and the daily drink count are kept in DrinkRecords and
 * read back on the next initViews.
 */
package com.b.w.mob.ui.home.pure.sport

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.b.w.mob.ui.home.R
import com.b.w.mob.ui.home.databinding.FragmentSportMainBinding
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.R as CoreR
import com.b.w.mobile.ui.core.dialog.CommonPermissionDialog
import com.b.w.mobile.ui.step.StepService
import com.ixtara.weather.WeatherViewModel
import fitness.CalorieCalculator
import app.lifecycle2.ClickListener
import location.LocationStore
import app.context.AppLogger
import records.DrinkRecords
import app.storage.Storage
import app.strings.StringDecoder
import textutil.BuilderAppends
import app.util3.Toaster
import app.util3.AppContext
import com.b.w.mob.ui.home.pure.sport.LocationPermission as StoragePermissionHelper
import app.util3.formatDouble
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class SportMainFragment : BaseFragment<FragmentSportMainBinding>() {

    /**
     * Becomes true once WeatherViewModel emits a location name; until then a tap on tab 1 retries
     * requestLocation with the permission dialog allowed.
     */
    private var permissionRequested = false
    /**
     * Tracks whether a drink timer is active. startTimer and restoreTimer set it, stopTimer clears
     * it, and the tab 4 click reads it to pick which dialog to show.
     */
    private var timerRunning = false
    /**
     * Number of the highlighted tab, 1 to 4; it starts at 0, so the first resetTabs call finds
     * nothing to un-highlight.
     */
    private var selectedTab = 0
    /**
     * Fragment-scoped view model delegates; the getters resolve them on first access, which has to
     * happen after the fragment is attached.
     */
    private val sportViewModelDelegate = viewModels<SportViewModel>()
    private val sportViewModel
        get() = sportViewModelDelegate.value

    private val weatherViewModelDelegate = viewModels<WeatherViewModel>()
    private val weatherViewModel
        get() = weatherViewModelDelegate.value

    /**
     * Set in onCreate; nullable so the dialog callback in requestLocation can reach it through a
     * safe call.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Lazy because requireContext() throws before the fragment is attached, and field initialisers
     * run at construction.
     */
    private val drinkAdapter: DrinkLineAdapter by lazy {
        DrinkLineAdapter(requireContext())
    }
    /**
     * Taken from the application context because the fragment has no context while its fields
     * initialise; the same instance registers and later removes locationListener.
     */
    private val locationManager =
        AppContext.appContext.getSystemService(LocationManager::class.java) as LocationManager
    private val locationListener = object : LocationListener {
        // Receives the network fixes requested in fetchWeather and passes each to WeatherViewModel
        // as one formatted string, longitude before latitude.
        override fun onLocationChanged(location: Location) {
            AppLogger.tag(StringDecoder.decode("", ""))
                .debug(StringDecoder.decode("", ""))
            val strLocation = String.format(
                StringDecoder.decode("", ""), location.longitude.formatDouble(), location.latitude.formatDouble()
            )
            weatherViewModel.updateState(requireContext(), strLocation)
        }

        // Status and provider changes are ignored; only new fixes update the weather.
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {

        }

        override fun onProviderEnabled(provider: String) {

        }

        override fun onProviderDisabled(provider: String) {

        }
    }

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentSportMainBinding = FragmentSportMainBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears cached location on every creation of the fragment, before initViews can reach
        // fetchWeather, which would otherwise reuse unexpired coordinates.
        LocationStore.clear()
        // Registration happens here because the Activity Result API requires it before the
        // fragment starts. On a grant the lookup is retried; on a denial WeatherViewModel receives
        // a decoded string in place of coordinates.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            if (granted) {
                // requestPermission = true makes fetchWeather show its toast before looking up the
                // location.
                fetchWeather(requestPermission = true)
            } else {
                weatherViewModel.updateState(requireContext(), StringDecoder.decode("", ""))
            }
        }
    }

    override fun initViews() {
        // Starts the step service each time the views are built; the service runs outside this
        // fragment.
        requireContext().startService(Intent(requireContext(), StepService::class.java))
        // Tab 4 toggles the drink timer. While it runs, the record dialog offers to stop it;
        // otherwise the choice dialog offers to start it.
        binding.flTab4.setOnClickListener {
            if (selectedTab != 4) {
                resetTabs()
                updateTabFour(true)
            }
            if (timerRunning) {
                showRecordDialog()
            } else {
                showDrinkChoiceDialog()
            }
        }
        binding.flTab1.setOnClickListener {
            if (selectedTab != 1) {
                resetTabs()
                updateTabOne(true)
            }
            // Lets the user retry the lookup, this time with the permission dialog, until a
            // location name has arrived.
            if (!permissionRequested) {
                requestLocation()
            }
        }
        binding.flTab3.setOnClickListener {
            if (selectedTab != 3) {
                resetTabs()
                updateTabThree(true)
            }
        }
        binding.flTab2.setOnClickListener {
            if (selectedTab != 2) {
                resetTabs()
                updateTabTwo(true)
            }
        }

        val store = DrinkRecords
        // Example: with a stored count of 3 the tab shows nextDelayMinutes(); at 7 or more it
        // shows a decoded text instead.
        val count = store.getDailyCardCount()
        binding.tvTab2Value.text =
            if (count >= 7) StringDecoder.decode("", "") else store.nextDelayMinutes().toString()

        binding.rvDrinkLine.adapter = drinkAdapter
        // The adapter highlights entries up to the stored count, and tapping any item opens
        // showDrinkDialog.
        drinkAdapter.setSelectedIndex(count)
        drinkAdapter.setItemClickListener(object : ClickListener<Int> {
            override fun onItemClick(item: Int) {
                showDrinkDialog()
            }
        })

        lifecycleScope.launch {
            // Each clock-in update drives the minutes bar and label, and its minutes feed
            // CalorieCalculator. The calories are shown formatted and are rounded for the progress
            // indicator, so 12.5 becomes 13.
            observeClockIn(observeNewClockIn = false) {
                binding.pbSportMinutes.progress = it.minutes
                binding.tvSportMinutes.text = "${it.minutes}${StringDecoder.decode("", "")}"
                val calories = CalorieCalculator.calculate(it.minutes)
                binding.tvTab3Value.text = DrinkRecords.formatCalories(calories)
                binding.piCalories.progress = calories.roundToInt()
            }
        }
        // Each collector runs in lifecycleScope, so it is cancelled with the fragment;
        // launchWhenCreated keeps it paused while the lifecycle is below CREATED.
        lifecycleScope.launchWhenCreated {
            sportViewModel.elapsedFlow.collect { value ->
                binding.tvTab4Title.text = value
            }
        }
        lifecycleScope.launchWhenCreated {
            weatherViewModel.locationFlow.collect {
                binding.tvTab1Title.text = it
                // Any emitted location marks the lookup as done, which stops later tab 1 taps from
                // requesting location again.
                permissionRequested = true
            }
        }
        lifecycleScope.launchWhenCreated {
            weatherViewModel.updateTimeFlow.collect {
                binding.tvTab1Subtitle.text = it
            }
        }
        lifecycleScope.launchWhenCreated {
            weatherViewModel.weatherTextFlow.collect {
                binding.tvTab1Value.text = it
            }
        }
        // The timer is restored first; force = false means no dialog appears if permission is
        // missing.
        restoreTimer()
        requestLocation(force = false)
    }

    /**
     * Routes a lookup. With permission it fetches directly; without it, the explanation dialog
     * appears only when force is true, and otherwise nothing happens. It returns early when
     * detached because requireContext() would throw.
     */
    private fun requestLocation(force: Boolean = true) {
        if (!isAdded) return
        when {
            StoragePermissionHelper.hasReadPermission(requireContext()) -> {
                fetchWeather(requestPermission = force)
            }

            force -> {
                val dialog = CommonPermissionDialog()
                dialog.message = StringDecoder.decode("", "")
                // Confirming launches the system request for fine location, and the result lands
                // in the callback registered in onCreate.
                dialog.onConfirm = {
                    permissionLauncher?.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
                }
                dialog.show(parentFragmentManager, StringDecoder.decode("", ""))
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Removal belongs here because the manager comes from the application context and would
        // keep calling a listener that uses this fragment's context and view model.
        locationManager.removeUpdates(locationListener)
        super.onDestroy()
    }

    /**
     * Asks whether to start timing. The cancel listener, not onConfirm, starts the timer;
     * confirming only dismisses.
     */
    private fun showDrinkChoiceDialog() {
        val dialog = DrinkDialog()
        dialog.title = StringDecoder.decode("", "")
        dialog.subtitle = StringDecoder.decode("", "")
        dialog.onConfirm = { dialog.dismiss() }
        dialog.setOnCancelListener {
            startTimer()
            dialog.dismiss()
        }
        dialog.show(parentFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Uses the same dialog type, with the time since the stored start as subtitle. Cancelling
     * stops the timer, and confirming leaves it running.
     */
    private fun showRecordDialog() {
        val dialog = DrinkDialog()
        dialog.title = StringDecoder.decode("", "")
        val elapsed = DrinkRecords.getElapsedSinceStart()
        dialog.subtitle = BuilderAppends.join("", "", StringBuilder(), elapsed)
        dialog.onConfirm = { dialog.dismiss() }
        dialog.setOnCancelListener {
            stopTimer()
            dialog.dismiss()
        }
        dialog.show(parentFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * The selected look turns text and icon white on the selected background. The unselected look
     * gives the value and unit the primary colour and the title, subtitle and hint the secondary
     * one. Only the true branch sets selectedTab, so callers reset the old tab first.
     */
    private fun updateTabOne(selected: Boolean) {
        if (selected) {
            selectedTab = 1
            binding.flTab1.setBackgroundResource(R.drawable.bg_sport_tab_selected)
            binding.tvTab1Title.setTextColor(Color.WHITE)
            binding.tvTab1Subtitle.setTextColor(Color.WHITE)
            binding.tvTab1Value.setTextColor(Color.WHITE)
            binding.tvTab1Unit.setTextColor(Color.WHITE)
            binding.tvTab1Hint.setTextColor(Color.WHITE)
            binding.ivTab1Icon.setColorFilter(Color.WHITE)
        } else {
            val store = DrinkRecords
            val normal = store.getColor(requireContext(), CoreR.color.text_primary)
            val accent = store.getColor(requireContext(), CoreR.color.text_secondary)
            binding.flTab1.setBackgroundResource(R.drawable.bg_sport_tab_normal)
            binding.tvTab1Title.setTextColor(accent)
            binding.tvTab1Subtitle.setTextColor(accent)
            binding.tvTab1Value.setTextColor(normal)
            binding.tvTab1Unit.setTextColor(normal)
            binding.tvTab1Hint.setTextColor(accent)
            binding.ivTab1Icon.clearColorFilter()
        }
    }

    /**
     * Also switches the drink adapter's theme so its items match the tab's background.
     */
    private fun updateTabTwo(selected: Boolean) {
        if (selected) {
            selectedTab = 2
            binding.flTab2.setBackgroundResource(R.drawable.bg_sport_tab_selected)
            binding.tvTab2Title.setTextColor(Color.WHITE)
            binding.tvTab2Value.setTextColor(Color.WHITE)
            binding.tvTab2Unit.setTextColor(Color.WHITE)
            drinkAdapter.setWhiteTheme(true)
            binding.ivTab2Icon.setColorFilter(Color.WHITE)
        } else {
            val store = DrinkRecords
            val normal = store.getColor(requireContext(), CoreR.color.text_primary)
            val accent = store.getColor(requireContext(), CoreR.color.text_secondary)
            binding.flTab2.setBackgroundResource(R.drawable.bg_sport_tab_normal)
            binding.tvTab2Title.setTextColor(accent)
            binding.tvTab2Value.setTextColor(normal)
            binding.tvTab2Unit.setTextColor(accent)
            drinkAdapter.setWhiteTheme(false)
            binding.ivTab2Icon.clearColorFilter()
        }
    }

    private fun updateTabThree(selected: Boolean) {
        // Both colours are resolved before branching. When selected, the track gets
        // sport_progress_primary and the indicator is white; when unselected, the track gets
        // sport_progress_track and the indicator sport_progress_primary.
        val greyTrack = ResourcesCompat.getColor(
            resources,
            R.color.sport_progress_primary,
            requireActivity().theme
        )
        val indicator = ResourcesCompat.getColor(
            resources,
            R.color.sport_progress_track,
            requireActivity().theme
        )

        if (selected) {
            selectedTab = 3
            binding.flTab3.setBackgroundResource(R.drawable.bg_sport_tab_selected)
            binding.tvTab3Value.setTextColor(Color.WHITE)
            binding.tvTab3Title.setTextColor(Color.WHITE)
            binding.tvTab3Unit.setTextColor(Color.WHITE)
            binding.piCalories.trackColor = greyTrack
            binding.piCalories.setIndicatorColor(Color.WHITE)
            binding.ivTab3Icon.setColorFilter(Color.WHITE)
        } else {
            val store = DrinkRecords
            val normal = store.getColor(requireContext(), CoreR.color.text_primary)
            val accent = store.getColor(requireContext(), CoreR.color.text_secondary)
            binding.flTab3.setBackgroundResource(R.drawable.bg_sport_tab_normal)
            binding.tvTab3Value.setTextColor(normal)
            binding.tvTab3Title.setTextColor(accent)
            binding.tvTab3Unit.setTextColor(accent)
            binding.piCalories.trackColor = indicator
            binding.piCalories.setIndicatorColor(greyTrack)
            binding.ivTab3Icon.clearColorFilter()
        }
    }

    private fun updateTabFour(selected: Boolean) {
        if (selected) {
            selectedTab = 4
            binding.flTab4.setBackgroundResource(R.drawable.bg_sport_tab_selected)
            binding.tvTab4Title.setTextColor(Color.WHITE)
            binding.tvTab4Value.setTextColor(Color.WHITE)
            binding.ivTab4Icon.setColorFilter(Color.WHITE)
        } else {
            val store = DrinkRecords
            val normal = store.getColor(requireContext(), CoreR.color.text_primary)
            val accent = store.getColor(requireContext(), CoreR.color.text_secondary)
            binding.flTab4.setBackgroundResource(R.drawable.bg_sport_tab_normal)
            binding.tvTab4Title.setTextColor(accent)
            binding.tvTab4Value.setTextColor(normal)
            binding.ivTab4Icon.clearColorFilter()
        }
    }

    // Restores the unselected look of whichever tab is currently selected
    private fun resetTabs() {
        if (selectedTab == 4) {
            updateTabFour(false)
        }
        if (selectedTab == 1) {
            updateTabOne(false)
        }
        if (selectedTab == 3) {
            updateTabThree(false)
        }
        if (selectedTab == 2) {
            updateTabTwo(false)
        }
    }

    private fun startTimer() {
        // The start time is stored before the view model starts counting from the current clock,
        // so restoreTimer can resume from it after recreation.
        DrinkRecords.saveStartTime()
        timerRunning = true
        sportViewModel.startTimer(System.currentTimeMillis())
    }

    private fun stopTimer() {
        // Undoes startTimer in the same three places: the stored start, the view model and the
        // flag.
        DrinkRecords.clearStartTime()
        sportViewModel.stopTimer()
        timerRunning = false
    }

    /**
     * Entry point from the drink list. At seven records for the day it only shows a toast;
     * otherwise the cancel listener records one more drink.
     */
    private fun showDrinkDialog() {
        val store = DrinkRecords
        val count = store.getDailyCardCount()
        if (count >= 7) {
            Toaster.showToast(StringDecoder.decode("", ""))
            return
        }
        val dialog = DrinkDialog()
        dialog.title = StringDecoder.decode("", "")
        dialog.subtitle = StringDecoder.decode("", "")
        dialog.onConfirm = { dialog.dismiss() }
        dialog.setOnCancelListener {
            incrementDrinkCount()
            dialog.dismiss()
        }
        dialog.show(parentFragmentManager, StringDecoder.decode("", ""))
    }

    private fun incrementDrinkCount() {
        val store = DrinkRecords
        // Example: a stored count of 6 becomes 7, so the adapter highlights seven items and the
        // tab shows the decoded text instead of a delay; the new count is saved last.
        val newCount = store.getDailyCardCount() + 1
        drinkAdapter.setSelectedIndex(newCount)
        if (newCount < 7) {
            binding.tvTab2Value.text = store.nextDelayMinutes().toString()
        } else {
            binding.tvTab2Value.text = StringDecoder.decode("", "")
        }
        store.saveDailyCardCount(newCount)
    }

    /**
     * Prefers unexpired, non-blank coordinates from LocationStore, sending them to both the
     * weather and the city lookups and skipping the location request. Without them it needs fine
     * or coarse permission and returns silently if neither is granted.
     */
    private fun fetchWeather(requestPermission: Boolean = false) {
        if (requestPermission) {
            Toaster.showToast(StringDecoder.decode("", ""))
        }

        if (!LocationStore.isExpired() && LocationStore.getCoordinates().isNotBlank()) {
            val cachedCoordinates = LocationStore.getCoordinates()
            weatherViewModel.fetchWeatherByAdCode(requireContext(), cachedCoordinates)
            weatherViewModel.searchCity(requireContext(), cachedCoordinates)
            return
        }
        if (ContextCompat.checkSelfPermission(
                requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Asks the network provider for fixes no more often than about every 50 seconds and only
        // after 1000 metres of movement; each fix reaches locationListener.
        locationManager.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER, 50000L, 1000f, locationListener
        )
    }

    private fun restoreTimer() {
        val start = DrinkRecords.getStartTime()
        // A stored start of 0 means no timer. Any other value resumes the view model from that
        // original time, so elapsed time includes the period the fragment was gone.
        if (start != 0L) {
            timerRunning = true
            sportViewModel.startTimer(start)
        }
    }
}
