package com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sellarel.jlimomapprototype.data.model.EHailProfile
import javax.inject.Inject

/**
 * Keeps the customer's e-hail subsidy for the profile editor while the editor lives.
 */
class ProfileEditorFragmentViewModel @Inject constructor() : ViewModel() {

    private val _ehailProfile = MutableLiveData<EHailProfile?>()

    /**
     * The last e-hail profile stored; no value until one is stored.
     */
    val ehailProfile: LiveData<EHailProfile?> = _ehailProfile

    fun storeEhailProfile(eHailProfile: EHailProfile) {
        _ehailProfile.value = eHailProfile
    }
}
