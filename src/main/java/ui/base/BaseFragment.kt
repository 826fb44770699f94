/*
 * A base for fragments that reach their host through screenHost, which onAttach sets by casting
 * the context to FragmentHost. Subclasses release their views in clearViews after onDestroyView.
 */
package ui.base

import android.content.Context
import androidx.fragment.app.Fragment
import com.vellator.mnemonist_numbers.main.FragmentHost

abstract class BaseFragment : Fragment() {
    protected val screenHost: FragmentHost
        get() = fragmentHost

    private lateinit var fragmentHost: FragmentHost

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.fragmentHost = context as FragmentHost
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    abstract fun clearViews()
}
