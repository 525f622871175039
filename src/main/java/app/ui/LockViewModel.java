package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

// Lock screen over a locked app: the lock type and whether the code entered was right.
public class LockViewModel extends ViewModel {
    private final MutableLiveData<Boolean> state = new MutableLiveData<>();

    public LiveData<Boolean> getStateLiveData() {
        return state;
    }

    public int getLockType() {
        return LockManager.getInstance().getMode();
    }

    public void verify(String input) {
        state.setValue(LockManager.getInstance().getPassword().equals(input));
    }
}
