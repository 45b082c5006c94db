// Stand-in for the Android data binding runtime 3.x (only the incompatible 1.3.1 is served): the
// component interface the generated bindings pass around. The app has no instance binding adapters.
package android.databinding;

public interface DataBindingComponent {
}
