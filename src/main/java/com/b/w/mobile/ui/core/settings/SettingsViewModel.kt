package com.b.w.mobile.ui.core.settings

import android.app.Application
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.settings.SwitchSettings

/**
 * This is a ViewModel class for managing the settings of the program.
 * It handles three different settings: the first, second and third.
 * These settings are represented as Boolean values and are stored as StateFlow objects.
 * The ViewModel provides getter and setter functions for each setting.
 *
 * @param application the Application object
 */
class SettingsViewModel(application: Application) : BaseViewModel(application) {

  // Initialize the first flow with the value of the first setting
  private val firstFlowLazy = lazy { MutableStateFlow(SwitchSettings.isNotificationOn()) }
  @get:JvmName("getFirstFlowBacking") private val firstFlow by firstFlowLazy

  // Initialize the second flow with the value of the second setting
  private val secondFlowLazy = lazy { MutableStateFlow(SwitchSettings.isBulletScreenOn()) }
  @get:JvmName("getSecondFlowBacking") private val secondFlow by secondFlowLazy

  // Initialize the third flow with the value of the third setting
  private val thirdFlowLazy = lazy { MutableStateFlow(SwitchSettings.isVibrateOn()) }
  @get:JvmName("getThirdFlowBacking") private val thirdFlow by thirdFlowLazy

  /**
   * Getter function for the first setting.
   *
   * @return the first setting value as a StateFlow<Boolean> object
   */
  fun getFirstFlow(): MutableStateFlow<Boolean> {
    // Return the first flow
    return firstFlow
  }

  /**
   * Setter function for the second setting.
   *
   * @param value the new value of the second setting
   */
  fun setBulletScreenOn(value: Boolean) {
    // Set the value of the second setting
    SwitchSettings.setBulletScreenOn(value)
  }


  /**
   * Getter function for the second setting.
   *
   * @return the second setting value as a StateFlow<Boolean> object
   */
  fun getSecondFlow(): MutableStateFlow<Boolean> {
    // Return the second flow
    return secondFlow
  }

  /**
   * Setter function for another switch setting.
   *
   * @param value the new value of the setting
   */
  fun setSecondSetting(value: Boolean) {
    // Set the value of the setting
    SwitchSettings.setNotificationOn(value)
  }

  /**
   * Getter function for the third setting.
   *
   * @return the third setting value as a StateFlow<Boolean> object
   */
  fun getThirdFlow(): MutableStateFlow<Boolean> {
    // Return the third flow
    return thirdFlow
  }

  /**
   * Setter function for the third setting.
   *
   * @param value the new value of the third setting
   */
  fun setVibrateOn(value: Boolean) {
    // Set the value of the third setting
    SwitchSettings.setVibrateOn(value)
  }
}
