/*
 * Two LiveData channels that one fragment writes and others observe. Neither has a value until its
 * first set, so new observers receive nothing before that.
 */
package app.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the home fragments through their activity: a menu code to open, and the refresh flag
 * that pauses (false) and resumes (true) the screens' timed work.
 */
public class HomeViewModel extends ViewModel {
    private final MutableLiveData<String> action = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refresh = new MutableLiveData<>();

    public LiveData<String> getAction() {
        return action;
    }

    public void setAction(String code) {
        // setValue must run on the main thread; it notifies active observers at once.
        action.setValue(code);
    }

    public LiveData<Boolean> getRefresh() {
        return refresh;
    }

    public void setRefresh(Boolean value) {
        refresh.setValue(value);
    }
}
