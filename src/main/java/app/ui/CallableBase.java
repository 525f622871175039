/*
 * Abstract base joining Kotlin's PropertyReference with KMutableProperty; each constructor
 * forwards its arguments unchanged to PropertyReference. The receiver and full-signature variants
 * are annotated as needing Kotlin 1.1 and 1.4.
 */
package app.ui;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.PropertyReference;
import kotlin.reflect.KMutableProperty;

public abstract class CallableBase extends PropertyReference implements KMutableProperty {
    
    public CallableBase() {
        super();
    }
    
    @SinceKotlin(version = "1.1")
    public CallableBase(Object receiver) {
        super(receiver);
    }

    @SinceKotlin(version = "1.4")
    public CallableBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
