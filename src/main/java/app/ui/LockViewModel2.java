package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

// Screens of the app lock itself: each code entered, and whether it matches the saved password.
public class LockViewModel2 extends ViewModel {
    private final MutableLiveData<String> input = new MutableLiveData<>();
    private final MutableLiveData<Boolean> verifyResult = new MutableLiveData<>();

    public LiveData<String> getInput() {
        return input;
    }

    public LiveData<Boolean> getVerifyResult() {
        return verifyResult;
    }

    public void submit(String code) {
        input.setValue(code);
        verifyResult.setValue(LockManager.getInstance().getPassword().equals(code));
    }
}
