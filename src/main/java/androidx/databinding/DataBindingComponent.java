package androidx.databinding;

/**
 * What the data-binding compiler generates per app: the getters of the binding adapters that are
 * instance methods. All of this app's adapters are static, so it has none.
 */
public interface DataBindingComponent {
}
