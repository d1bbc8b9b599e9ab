package app.widget

/**
 * Where widgets are shown.
 */
enum class WidgetAppType {
    APP_TYPE_HOMEPAGE,
}
