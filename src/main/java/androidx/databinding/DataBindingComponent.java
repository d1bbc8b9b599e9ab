package androidx.databinding;

/**
 * The component that data binding generates for an app, giving the bindings the app's instance
 * binding adapters. The data binding runtime refers to it by this name but does not ship it. This
 * app has no instance binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
