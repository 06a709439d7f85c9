package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the pages built from a view binding: onCreateView inflates the binding with
 * createViewBinding, keeps it in binding, calls initViews for the binding's root, then
 * setupAdapters (the views are set up by then, e.g. a list's layout manager), and returns what
 * initViews returned.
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
        val view = initViews(binding.root)
        setupAdapters()
        return view
    }
}
