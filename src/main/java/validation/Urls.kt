package validation

import android.util.Patterns
import android.webkit.URLUtil

/** Whether the text is a web address (http or https) as a whole. */
val String.isValidUrl: Boolean
    get() = URLUtil.isNetworkUrl(this) && Patterns.WEB_URL.matcher(this).matches()
