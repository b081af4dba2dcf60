package bindingsupport;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding of the debug and effect screens; its root is the layout's top-level view.
 */
public interface BindingRoot extends ViewBinding {
}
