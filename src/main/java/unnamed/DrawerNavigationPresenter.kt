/*
 * Connects the home screen's bottom tab bar, side navigation drawer and drawer layout, all looked
 * up in the view's content view, and keeps their selection in step. Each MediaControls method ends
 * by forwarding to the drawerNavigator passed in. Stop and release first mark section 0 or 1 as
 * selected, check the matching drawer item and tab, and swap the tab icons between outlined and
 * solid. The drawer menu is rebuilt from menuMode by populateMenu, with icons drawn from an icon
 * font. The views must be found first in init, because every later step uses them.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.syralor.components.entities.events.request.PageViewEvent
import com.syralor.components.entities.events.request.PageViewParameters
import com.syralor.components.entities.events.request.UserActionEvent
import com.syralor.components.entities.events.request.UserActionParameters
import com.syralor.datepickernew.R

internal class DrawerNavigationPresenter(val context: Context,
                                val view: HomeNavigation,
                                val navigator: MyBookingsTrackerImpl,
                                val experiments: ExperimentsProvider,
                                val drawerListener: DrawerLayout.DrawerListener,
                                login: LoginStore,
                                drawerNavigator: MediaControls,
                                userActionLogger: UserActionLogger,
                                val helpUrl: String) : MediaControls {
    /**
     * Set to 0 by stop and to 1 by release; it starts at 0.
     */
    var selectedSection: Int = 0
    /**
     * Every MediaControls override here ends by calling the same method on this object.
     */
    val callbacks: MediaControls = drawerNavigator
    val userActionLogging: UserActionLogger = userActionLogger
    val navigationBottom: BottomNavigationView
    val navigationSide: NavigationView
    /**
     * Nullable because the content view may have no drawer_layout; every use goes through a safe
     * call.
     */
    @JvmField
    val drawerLayout : DrawerLayout?
    // 0: primary drawer menu, 1: secondary drawer menu
    var menuMode: Int = 0

    init {
        navigationBottom = view.getContentView().findViewById(R.id.nav_bottom_view)
        navigationSide = view.getContentView().findViewById(R.id.navigation_view)
        drawerLayout = view.getContentView().findViewById(R.id.drawer_layout)

        // Null when the context is not an Activity, and then the navigation bar styling is
        // skipped.
        val window = (context as? Activity)?.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && window != null) {
            val windowController = window.decorView
            // Assigning the field replaces any other system UI flags already set on the decor view
            // with this single flag.
            windowController.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR // Dark Text for Api 27+ but not 26
            window.navigationBarColor = ContextCompat.getColor(window.context, android.R.color.white)
        }
        navigationBottom.selectedItemId = R.id.search_for_car_item
        // Both tabs start with outlined icons; solid icons only appear once stop or release runs.
        navigationBottom.menu.getItem(0).icon = createTabIcon(0, false)
        navigationBottom.menu.getItem(1).icon = createTabIcon(1, false)

        navigationBottom.setOnItemSelectedListener(NavigationItemListener(this, 1))
        drawerLayout?.setStatusBarBackgroundColor(ContextCompat.getColor(context, R.color.rc_primary_dark))
        drawerLayout?.addDrawerListener(drawerListener)
        // A null tint list leaves the drawer icons in their own rc_blue colour instead of the
        // NavigationView's tint.
        navigationSide.itemIconTintList = null
        // Reset before populateMenu so that the primary menu is inflated.
        menuMode = 0
        populateMenu()

        // A header is inflated only when none containing drawer_header_view exists, so the same
        // view never gets a second header.
        if (navigationSide.getHeaderView(0) == null || navigationSide.getHeaderView(0).findViewById<View>(R.id.drawer_header_view) == null) {
            val headerView = navigationSide.inflateHeaderView(R.layout.header_navigation_drawer)
            val headerViewLayout = headerView as RelativeLayout
            if ("Pixel 3 XL" == Build.MODEL) {
                val scale = context.resources.displayMetrics.density
                // Converts 220dp to pixels, rounded to the nearest pixel; at density 3.5, 220 *
                // 3.5 + 0.5 = 770.5, which truncates to 770 px.
                headerViewLayout.layoutParams.height = (220 * scale + 0.5f).toInt()
            }
            // The top padding equals the status bar height, so the header content sits below the
            // status bar.
            headerViewLayout.setPadding(0, ChangedFlagsKt.getStatusBarHeight(context), 0, 0)
            // Rebuilds the drawer menu again now that the header is present.
            populateMenu()
        }
        navigationSide.setNavigationItemSelectedListener(NavigationItemListener(this, 0))
        drawerLayout?.setOnClickListener(ClickListenerAdapter(17, this))
    }

    override fun start() {
        callbacks.start()
    }

    /**
     * Logs a "help" page view first; the forwarded value is this argument, which shadows the
     * helpUrl property.
     */
    override fun setTitle(helpUrl: String) {
        navigator.onPageView(PageViewEvent(PageViewParameters("help")))
        callbacks.setTitle(helpUrl)
    }

    /**
     * Selects the search section (0): its drawer item and tab are checked, and tab 0 gets the
     * solid icon.
     */
    override fun stop() {
        selectedSection = 0
        navigationSide.setCheckedItem(R.id.search_for_car_item)
        navigationBottom.menu.getItem(0).isChecked = true
        navigationBottom.menu.getItem(0).icon = createTabIcon(0, true)
        navigationBottom.menu.getItem(1).icon = createTabIcon(1, false)
        callbacks.stop()
    }

    override fun pause() {
        callbacks.pause()
    }

    override fun resume() {
        callbacks.resume()
    }

    override fun next() {
        callbacks.next()
    }

    /**
     * setMuted, setShuffle and setRepeat each call release first, so the bookings section is
     * selected and callbacks.release runs before the forwarded call.
     */
    override fun setMuted(muted: Boolean) {
        release()
        callbacks.setMuted(muted)
    }

    override fun previous() {
        callbacks.previous()
    }

    override fun setSubtitle(subTitle: String?) {
        callbacks.setSubtitle(subTitle)
    }

    override fun setShuffle(close: Boolean) {
        release()
        callbacks.setShuffle(close)
    }

    override fun setRepeat(mode: Boolean) {
        release()
        callbacks.setRepeat(mode)
    }

    override fun seekForward() {
        callbacks.seekForward()
    }

    override fun seekBackward() {
        callbacks.seekBackward()
    }

    /**
     * Selects the bookings section (1): its drawer item and tab are checked, and tab 1 gets the
     * solid icon.
     */
    override fun release() {
        selectedSection = 1
        navigationSide.setCheckedItem(R.id.my_bookings_item)
        navigationBottom.menu.getItem(1).isChecked = true
        navigationBottom.menu.getItem(0).icon = createTabIcon(0, false)
        navigationBottom.menu.getItem(1).icon = createTabIcon(1, true)
        callbacks.release()
    }

    /**
     * Picks a glyph by tab index (0 to 3, any other index gives the outlined car). When selected,
     * it uses the solid font with rc_blue; otherwise it uses the outlined font with rc_dark_grey.
     * A new Typeface is loaded from assets on each call.
     */
    fun createTabIcon(icon: Int, selected: Boolean): IconDrawable {
        var glyph: String
        when (icon) {
            0 -> if (selected) {
                glyph = context.getString(R.string.rcicons_solid_search)
            } else {
                glyph = context.getString(R.string.rcicons_outlined_search)
            }
            1 -> if (selected) {
                glyph = context.getString(R.string.rcicons_solid_car)
            } else {
                glyph = context.getString(R.string.rcicons_outlined_car)
            }
            2 -> if (selected) {
                glyph = context.getString(R.string.rcicons_solid_person_account)
            } else {
                glyph = context.getString(R.string.rcicons_outlined_person_account)
            }
            3 -> if (selected) {
                glyph = context.getString(R.string.rcicons_solid_hub_smile)
            } else {
                glyph = context.getString(R.string.rcicons_outlined_hub_smile)
            }
            else -> if (selected) {
                glyph = context.getString(R.string.rcicons_outlined_car)
            } else {
                glyph = context.getString(R.string.rcicons_outlined_car)
            }
        }
        var fontPath: String
        if (selected) {
            fontPath = "fonts/rc-icons-solid.ttf"
        } else {
            fontPath = "fonts/rc-icons-outlined.ttf"
        }
        val createFromAsset = Typeface.createFromAsset(context.assets, fontPath)
        var color: Int
        if (selected) {
            // Holds a colour resource id, not a colour value, which is what setColorResource below
            // expects.
            color = R.color.rc_blue
        } else {
            color = R.color.rc_dark_grey
        }
        val iconDrawable = IconDrawable(context, glyph, createFromAsset)
        // 24dp at density 2.0 gives 48 px.
        iconDrawable.size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, iconDrawable.context.resources.displayMetrics).toInt()
        iconDrawable.invalidateSelf()
        iconDrawable.setColorResource(color)
        return iconDrawable
    }

    /**
     * Logs a tap on the tab bar as a topLevelNavigation action under the given label, with an
     * empty string for the last parameter.
     */
    fun trackNavigation(label: String) {
        val parameters = UserActionParameters(
                "topLevelNavigation",
                label,
                "tabbar-navigation",
                "tap",
                ""
        )
        userActionLogging.log(UserActionEvent(parameters))
    }

    /**
     * Menu positions are hard-coded, so the primary menu must contain at least eight items for
     * getItem(7) to work. A menuMode other than 0 or 1 leaves the current menu unchanged.
     */
    fun populateMenu() {
        if (menuMode == 0) {
            navigationSide.menu.clear()
            navigationSide.inflateMenu(R.menu.nav_drawer_menu_primary)
            setMenuIcon(0, context.resources.getString(R.string.rcicons_solid_map_pin))
            setMenuIcon(1, context.resources.getString(R.string.rcicons_solid_info))
            setMenuIcon(2, context.resources.getString(R.string.rcicons_solid_mail_closed))
            setMenuIcon(3, context.resources.getString(R.string.rcicons_solid_cog))
            setMenuIcon(4, context.resources.getString(R.string.rcicons_solid_help))
            setMenuIcon(5, context.resources.getString(R.string.rcicons_solid_lock_closed))
            setMenuIcon(6, context.resources.getString(R.string.rcicons_solid_lock_closed))
            // The "privacy" experiment flag decides which privacy item shows; exactly one of the
            // two is visible.
            navigationSide.menu.findItem(R.id.privacy_policy_nav_item).isVisible = !experiments.isEnabled("privacy")
            navigationSide.menu.findItem(R.id.privacy_nav_item).isVisible = experiments.isEnabled("privacy")
            navigationSide.menu.getItem(7).isVisible = false
        } else if (menuMode == 1) {
            navigationSide.menu.clear()
            navigationSide.inflateMenu(R.menu.nav_drawer_menu_secondary)
            setMenuIcon(0, context.resources.getString(R.string.rcicons_solid_sign_out))
        }
    }

    /**
     * The index must exist in the current menu. Each call loads the solid font again and applies
     * rc_blue at the small icon text size.
     */
    fun setMenuIcon(index: Int, iconText: String) {
        val item = navigationSide.menu.getItem(index)
        val typeFace = Typeface.createFromAsset(context.assets, "fonts/rc-icons-solid.ttf")
        val drawable = IconDrawable(context, iconText, typeFace)
        drawable.setColorResource(R.color.rc_blue)
        drawable.setTextSizeResource(R.dimen.rc_icon_text_small_size)
        item.icon = drawable
    }

    /**
     * Forces primary mode, then populateMenu clears and inflates the primary menu again before
     * setting its icons.
     */
    fun resetMenu() {
        navigationSide.menu.clear()
        navigationSide.inflateMenu(R.menu.nav_drawer_menu_primary)
        menuMode = 0
        populateMenu()
    }

}
