package app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.quaranix.messenger.android.App

/**
 * Base of the app's activities: fills their @Inject members and builds their view models with
 * the app's dependencies.
 */
abstract class BaseActivity(layoutId: Int = 0, @Suppress("UNUSED_PARAMETER") screenFlags: Int = 0) :
    AppCompatActivity(layoutId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component(this).inject(this)
        super.onCreate(savedInstanceState)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = App.component(this).viewModelFactory
}
