package app.ui;

import kotlin.SinceKotlin;

public abstract class CallableBase extends CallableReference implements Callable2 {
    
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
