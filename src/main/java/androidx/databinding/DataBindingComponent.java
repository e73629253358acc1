package androidx.databinding;

/**
 * The app's data binding component. The app's binding adapters are static, so it declares no
 * getters.
 */
public interface DataBindingComponent {
}
