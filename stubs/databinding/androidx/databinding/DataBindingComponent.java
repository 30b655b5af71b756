// Stand-in for androidx.databinding:databinding-runtime (not served by any registry here):
// the marker interface that the committed binding classes take as a parameter.
package androidx.databinding;

public interface DataBindingComponent {
}
