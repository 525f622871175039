package app.ui;

import kotlin.SinceKotlin;

public class NoReceiverProperty extends PropertyReferenceBase {
    @SinceKotlin(version = "1.4")
    public NoReceiverProperty(Class owner, String name, String signature, int arity) {
        super(ReferenceBase.NO_RECEIVER, owner, name, signature, arity);
    }

    @SinceKotlin(version = "1.4")
    public NoReceiverProperty(Object receiver, Class owner, String name, String signature, int arity) {
        super(receiver, owner, name, signature, arity);
    }
    public NoReceiverProperty(DeclarationContainer propertyParam, String name, String signature) {
        super(ReferenceBase.NO_RECEIVER, ((ClassBasedContainer)propertyParam).getJavaClass(), name, signature, !(propertyParam instanceof ClassType) ? 1 : 0);
    }
    @Override
    public Object get() {
        return this.getReflected().call();
    }
}
