package base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.valderio.downloaderinstag.R

/**
 * Base of the app's screens. It sets the content view, so its subclasses never do: first the plain
 * screen of layout/activity_help (app bar, toolbar and splash_container); a screen built from a
 * view binding hands its own toolbar to setupToolbar or setSupportActionBar, and the layout that
 * toolbar belongs to becomes the content. toolbar and appBar are always those of the content, and
 * the toolbar shows the screen's title (setTitle).
 */
open class BaseActivity : AppCompatActivity() {
    lateinit var toolbar: Toolbar
    lateinit var appBar: View

    /**
     * The window's background colour.
     */
    open fun getBackgroundColor(): Int {
        return Color.WHITE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.setBackgroundColor(getBackgroundColor())
        setContentView(R.layout.activity_help)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar)!!)
    }

    fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
    }

    /**
     * A toolbar that is not yet in the content brings its layout along: the root of that layout is
     * set as the content. The up button is shown; it goes back.
     */
    override fun setSupportActionBar(toolbar: Toolbar?) {
        if (toolbar != null) {
            val root = toolbar.rootView
            if (root !== window.decorView) {
                setContentView(root)
            }
            this.toolbar = toolbar
            appBar = toolbar.parent as View
        }
        super.setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            // Given as the bar's own title, so the window title no longer replaces it and a title
            // the screen then puts on its toolbar stays.
            setTitle(this@BaseActivity.title)
        }
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        supportActionBar?.title = title
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
