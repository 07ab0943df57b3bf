/*
 * Home screen activity with a view model that has no logic of its own. On creation it logs the SIM
 * country and network carrier, then shows the optional update popup once if BaseActivity's
 * apiError handling stored the has_optional_update flag. triggerUpdate publishes a one-shot Event
 * through shouldUpdate for whoever observes it.
 */
package com.lorvivia.hundredSeconds.ui.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorvivia.hundredSeconds.data.prefs.PrefStore
import com.lorvivia.hundredSeconds.databinding.ActivityHomeBinding
import com.lorvivia.hundredSeconds.ui.EmptyViewModel
import com.lorvivia.hundredSeconds.ui.Event
import com.lorvivia.hundredSeconds.utils.LocaleUtils
import com.lorvivia.hundredSeconds.utils.getNetworkCarrier
import com.lorvivia.hundredSeconds.utils.log
import com.lorvivia.hundredSeconds.utils.prepareUpdatePopup
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class HomeActivity : Hilt_HomeActivity<ActivityHomeBinding>() {

  /**
   * Created lazily; the first access happens in BaseActivity.onCreate when the common observers
   * are registered.
   */
  override val _viewModel: EmptyViewModel by viewModels()

  ///////////////////////////////////////////////////////////////////////////
  // Shared variables
  ///////////////////////////////////////////////////////////////////////////

  private val _shouldUpdate = MutableLiveData<Event<Boolean>>() // There is an optional update, update UI
  /**
   * Read-only view of _shouldUpdate, so only triggerUpdate can emit.
   */
  val shouldUpdate: LiveData<Event<Boolean>> get() = _shouldUpdate

  ///////////////////////////////////////////////////////////////////////////
  // Lifecycle
  ///////////////////////////////////////////////////////////////////////////
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    log("CheckingData", "countryFromSim: ${LocaleUtils.getUserCountryFromSim(this)}, operator: ${getNetworkCarrier(this)}")
    checkOptionalUpdate()
  }

  fun triggerUpdate() {
    // Uses setValue, so it must be called on the main thread.
    _shouldUpdate.value = Event(true)
  }

  private fun checkOptionalUpdate() {
    val hasOptionalUpdate =
      PrefStore.getPreference("has_optional_update", false)
    if (hasOptionalUpdate) {
      // The flag is cleared before the popup is shown, so each stored flag yields one popup at
      // most.
      PrefStore.putPreference("has_optional_update", false)
      prepareUpdatePopup(false)
    }
  }

}
