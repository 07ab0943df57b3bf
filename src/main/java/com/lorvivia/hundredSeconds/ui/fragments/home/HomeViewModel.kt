/*
 * Keeps the home screen's list of ExampleModel items for observers, with an injected
 * ApiRepository; getExampleItems sets the loading flag inherited from BaseViewModel to true.
 */
package com.lorvivia.hundredSeconds.ui.fragments.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lorvivia.hundredSeconds.data.api.ApiRepository
import com.lorvivia.hundredSeconds.data.api.models.ExampleModel
import com.lorvivia.hundredSeconds.ui.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class HomeViewModel @Inject constructor(private val apiRepository: ApiRepository): BaseViewModel() {

    /**
     * Only this class can post to the mutable holder; observers read it through exampleModels.
     */
    private val _exampleModels = MutableLiveData<List<ExampleModel>>()
    val exampleModels: LiveData<List<ExampleModel>> = _exampleModels


    fun getExampleItems(){
        showLoading.value = true
    }
}
