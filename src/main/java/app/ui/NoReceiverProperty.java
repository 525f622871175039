package app.ui;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.PropertyReference0;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;

public class NoReceiverProperty extends PropertyReference0 {
    @SinceKotlin(version = "1.4")
    public NoReceiverProperty(Class owner, String name, String signature, int arity) {
        super(CallableReference.NO_RECEIVER, owner, name, signature, arity);
    }

    @SinceKotlin(version = "1.4")
    public NoReceiverProperty(Object receiver, Class owner, String name, String signature, int arity) {
        super(receiver, owner, name, signature, arity);
    }
    public NoReceiverProperty(KDeclarationContainer propertyParam, String name, String signature) {
        super(CallableReference.NO_RECEIVER, ((ClassBasedDeclarationContainer)propertyParam).getJClass(), name, signature, !(propertyParam instanceof KClass) ? 1 : 0);
    }
    @Override
    public Object get() {
        return this.getReflected().call();
    }
}
