// Stand-in for androidx.databinding.DataBindingComponent of the data binding runtime, which the
// registry does not serve. The app declares no binding adapters of its own, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
