package androidx.databinding;

/**
 * The interface the data-binding compiler generates for each app: it would list the binding
 * adapters that are instance methods. This app's adapters are all static, so it is empty.
 */
public interface DataBindingComponent {
}
