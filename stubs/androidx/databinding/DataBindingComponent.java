/*
 * Stand-in for androidx.databinding:databinding-runtime (DataBindingComponent), which no registry
 * reachable here serves: the marker type the generated mappers take.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
