/*
 * Creates dialogs as DialogFragments that are configured by chained setters before show. The
 * custom dialog inflates any ViewBinding class by reflection and hands the result to an onBind
 * callback. The menu and input dialogs use fixed layouts, report the picked position or typed
 * text, and then dismiss themselves.
 */
package com.lansadex.lib_dialog.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_dialog.databinding.LibDialogInputBinding
import com.lansadex.lib_dialog.databinding.LibDialogMenuBinding
import com.lansadex.lib_dialog.databinding.LibDialogMenuItemBinding

/**
 * Builds the app's dialogs, all DialogFragments. Their settings are plain fields: a dialog the
 * FragmentManager recreates after process death comes back without them.
 */
class DialogBuilder(@Suppress("UNUSED_PARAMETER") context: Context) {

    /**
     * Reified so that VB's Class is known at runtime; the fragment later finds its inflate method
     * by reflection.
     */
    inline fun <reified VB : ViewBinding> createCustomDialogBuilder() = CustomDialogBuilder(VB::class.java)

    /** The menu and input dialogs are their own builders. */
    fun createMenuDialogBuilder() = MenuDialogFragment()

    fun createInputDialogBuilder() = InputDialogFragment()
}

class CustomDialogBuilder<VB : ViewBinding>(private val bindingClass: Class<VB>) {

    private var onBind: (VB, DialogFragment) -> Unit = { _, _ -> }

    /** [block] runs on each new view, so at every show. */
    fun onBind2(block: (binding: VB, dialog: DialogFragment) -> Unit) = apply { onBind = block }

    /**
     * Each call makes a new fragment that shares the same onBind.
     */
    fun createDialogFragment() = CustomDialogFragment<VB>().also {
        it.bindingClass = bindingClass
        it.onBind = onBind
    }
}

class CustomDialogFragment<VB : ViewBinding> : DialogFragment() {

    internal var bindingClass: Class<VB>? = null
    /**
     * Nullable because a recreated fragment gets neither value.
     */
    internal var onBind: ((VB, DialogFragment) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated without its binding class: nothing to show.
        if (bindingClass == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Gives no view when the class is missing, since onCreate has already asked to dismiss.
        val bindingClass = bindingClass ?: return null
        // Each generated ViewBinding class has a static inflate(LayoutInflater, ViewGroup,
        // boolean), and the primitive boolean type must be given to match it.
        val inflate = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        // The receiver is null because the method is static.
        val binding: VB = bindingClass.cast(inflate.invoke(null, inflater, container, false))
        // The fragment is passed so that the callback can dismiss it.
        onBind?.invoke(binding, this)
        return binding.root
    }
}

/** One row per item; a tap hands its position to the listener and closes the menu. */
class MenuDialogFragment : DialogFragment() {

    private var items = emptyList<String>()
    private var listener: (Int) -> Unit = {}

    /**
     * The varargs are copied to a list, and calling again replaces the items.
     */
    fun setItems(vararg items: String) = apply { this.items = items.toList() }

    fun setItemSelectedPositionListener(listener: (position: Int) -> Unit) = apply { this.listener = listener }

    /**
     * Shown with no tag.
     */
    fun show(fragmentManager: FragmentManager) = show(fragmentManager, null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LibDialogMenuBinding.inflate(inflater, container, false)
        // Each item row is inflated straight into the menu's root, and its position is captured
        // for the click.
        items.forEachIndexed { position, item ->
            LibDialogMenuItemBinding.inflate(inflater, binding.root, true).root.apply {
                text = item
                setOnClickListener {
                    // The listener runs before the dialog closes.
                    listener(position)
                    dismiss()
                }
            }
        }
        return binding.root
    }
}

/** A title and a text field; 确定 hands the text to the listener and closes, 取消 only closes. */
class InputDialogFragment : DialogFragment() {

    private var title = ""
    private var hint = ""
    /**
     * 0 means the layout's own background is kept.
     */
    private var okBackground = 0
    /**
     * Nullable because 0 is a valid color (transparent); null keeps the layout's color.
     */
    private var okTextColor: Int? = null
    private var okListener: (String) -> Unit = {}

    fun setTitleText(title: String) = apply { this.title = title }

    fun setHint(hint: String) = apply { this.hint = hint }

    fun setOkButtonBackground(@DrawableRes background: Int) = apply { okBackground = background }

    fun setOkButtonTextColor(@ColorInt color: Int) = apply { okTextColor = color }

    fun setOkButtonClickListener(listener: (text: String) -> Unit) = apply { okListener = listener }

    fun show(fragmentManager: FragmentManager) = show(fragmentManager, null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LibDialogInputBinding.inflate(inflater, container, false)
        binding.tvTitle.text = title
        binding.etInput.hint = hint
        if (okBackground != 0) binding.tvOk.setBackgroundResource(okBackground)
        okTextColor?.let { binding.tvOk.setTextColor(it) }
        binding.tvOk.setOnClickListener {
            // The text is read when OK is tapped, so it is what the user typed.
            okListener(binding.etInput.text.toString())
            dismiss()
        }
        binding.tvCancel.setOnClickListener { dismiss() }
        return binding.root
    }
}
