/*
 * Base for screens, taking the binding's inflate function and optionally the view model class.
 * onCreate makes the status bar transparent, inflates and sets the binding, then calls initView,
 * so binding is usable from initView on. A loading dialog is created on first use and dismissed
 * when the activity is destroyed.
 */
package com.lansadex.lib_base.app

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.recycler.statusBarHeight

/**
 * Activity with a view binding and a view model; the content draws under a transparent status bar.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding>(
    private val inflate: (LayoutInflater) -> VB,
    private val vmClass: Class<VM> = BaseViewModel::class.java as Class<VM>
) : AppCompatActivity() {

    lateinit var binding: VB

    /**
     * Created on first access; ViewModelProvider returns the same instance to this activity across
     * configuration changes.
     */
    val model: VM by lazy { ViewModelProvider(this).get(vmClass) }

    private var loading: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        // These flags let the layout extend under the status bar, so top content needs setTopView
        // or setRootStatusBarPadding.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    abstract fun initView()

    fun setRootStatusBarPadding() = setTopView(binding.root)

    /** Moves the view's content below the status bar. */
    fun setTopView(view: View) {
        // Adds to the current top padding, so calling it twice on one view adds the status bar
        // height twice.
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight(), view.paddingRight, view.paddingBottom)
    }

    fun showToast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    fun showLoading() {
        // The dialog is built once and reused; setCancelable(false) means the back key cannot
        // close it.
        val dialog = loading ?: Dialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
        }
        loading = dialog
        dialog.show()
    }

    override fun onDestroy() {
        // Dismissing first keeps a still-showing dialog from leaking the activity's window.
        loading?.dismiss()
        super.onDestroy()
    }
}
