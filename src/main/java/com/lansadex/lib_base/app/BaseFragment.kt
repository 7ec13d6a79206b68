/*
 * Base for screens that inflate a ViewBinding in onCreateView and then call initView from
 * onViewCreated, so initView can use binding freely. The ViewModel is created lazily through a
 * ViewModelProvider scoped to this fragment, and coroutines run in the fragment's lifecycleScope.
 */
package com.lansadex.lib_base.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.recycler.statusBarHeight
import com.sc.lib_ad.loadInformationFlowAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * When VM is a subclass, pass its class: the default is BaseViewModel's class cast unchecked, so
 * model would then not be a VM.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    private val vmClass: Class<VM> = BaseViewModel::class.java as Class<VM>
) : Fragment() {

    lateinit var binding: VB

    val model: VM by lazy { ViewModelProvider(this).get(vmClass) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    abstract fun initView()

    /**
     * Only valid after onCreateView has set binding.
     */
    fun setRootStatusBarPadding() = setTopView(binding.root)

    /** Moves the view's content below the status bar. */
    fun setTopView(view: View) {
        // Adds to the existing top padding: 8 px plus a 63 px status bar gives 71 px, and a second
        // call adds it again.
        view.setPadding(
            view.paddingLeft, view.paddingTop + requireContext().statusBarHeight(), view.paddingRight, view.paddingBottom
        )
    }

    fun showToast(msg: String) = Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()

    /** Runs the block on the main thread while the fragment lives. */
    fun launchMain(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch(Dispatchers.Main, block = block)

    fun initInformationFlowAd(container: ViewGroup) = loadInformationFlowAd(container)
}
