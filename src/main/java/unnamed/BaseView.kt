package unnamed

/**
 * What every screen view of the app's presenters is (a marker: the views declare their own calls).
 */
interface BaseView
