package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the pages built from a view binding: onCreateView inflates the binding with
 * createViewBinding, keeps it in binding, calls setupAdapters and returns what initViews returns
 * for the binding's root.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {
    lateinit var binding: VB

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    /**
     * Sets up the views once the binding exists; the view returned is the fragment's view.
     */
    abstract fun initViews(view: View?): View

    open fun setupAdapters() {
    }

    /**
     * Whether the page consumed a back press.
     */
    open fun handleBack(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        @Suppress("UNCHECKED_CAST")
        binding = createViewBinding(inflater, container) as VB
        setupAdapters()
        return initViews(binding.root)
    }
}
