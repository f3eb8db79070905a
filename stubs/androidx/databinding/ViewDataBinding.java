/*
 * Stand-in for androidx.databinding:databinding-runtime (ViewDataBinding), which no registry
 * reachable here serves: the type the generated mappers return. It holds the bound root view.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
