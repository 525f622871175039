package app.ui;

public final class ActionCompletable extends Jg0 {

    public final Wh0 action;

    public ActionCompletable(Wh0 action) {
        this.action = action;
    }

    @Override
    public void I0(Mg0 observer) {
        Hh0 d = Ih0.b();
        observer.onSubscribe(d);

        try {
            action.run();
        } catch (Throwable ex) {
            Ph0.b(ex);
            if (!d.isDisposed()) {
                observer.onError(ex);
            } else {
                Tu0.Y(ex);
            }
            return;
        }

        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
