/* Stand-in for androidx data binding's DataBindingUtil (databinding-runtime is not served). Without the generated
   mapper, a layout's binding is found by name next to the binding class that asks: layout "foo_bar" gives
   FooBarBindingImpl (or FooBarBinding), built from (DataBindingComponent, View). */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        View root = useChildren ? parent.getChildAt(startChildren) : view;
        String name = inflater.getContext().getResources().getResourceEntryName(layoutId);
        StringBuilder camel = new StringBuilder();
        for (String part : name.split("_")) {
            if (!part.isEmpty()) camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        String pkg = callerPackage();
        for (String suffix : new String[]{"BindingImpl", "Binding"}) {
            try {
                Class<?> type = Class.forName(pkg + "." + camel + suffix);
                Constructor<?> constructor = type.getConstructor(DataBindingComponent.class, View.class);
                return (T) constructor.newInstance(bindingComponent, root);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                // try the next name
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot bind layout " + name, e);
            }
        }
        throw new IllegalArgumentException("no binding for layout " + name + " in " + pkg);
    }

    private static String callerPackage() {
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            String cls = frame.getClassName();
            if (!cls.startsWith("androidx.databinding.") && cls.lastIndexOf('.') > 0) {
                return cls.substring(0, cls.lastIndexOf('.'));
            }
        }
        return "";
    }
}
