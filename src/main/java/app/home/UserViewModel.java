/*
 * Loads the member row from UserDatabase at construction and republishes it after each toggle or
 * update. Every publish goes through load, which applies the mask from the current flag.
 */
package app.home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.UserDatabase;

/**
 * The signed-in member's stored row as LiveData, with the balance masked while the member has
 * hidden it.
 */
public class UserViewModel extends AndroidViewModel {
    static final String MASK = "******";

    private final UserDatabase database;
    private final MutableLiveData<MemberInfo> memberInfo = new MutableLiveData<>();
    /**
     * Kept only in this object, so a new UserViewModel starts with the balance shown.
     */
    private boolean balanceHidden = false;

    public UserViewModel(Application application) {
        super(application);
        database = new UserDatabase(application);
        // setValue here gives observers a row as soon as they attach.
        memberInfo.setValue(load());
    }

    private MemberInfo load() {
        MemberInfo info = database.load();
        return balanceHidden ? info.withBalance(MASK) : info;
    }

    public LiveData<MemberInfo> getMemberInfo() {
        return memberInfo;
    }

    /**
     * Switches the balance between its value and "******" and publishes the new state.
     */
    public void toggleBalance() {
        balanceHidden = !balanceHidden;
        // postValue delivers later on the main thread, so it can be called from any thread; the
        // flag is already flipped when load runs.
        memberInfo.postValue(load());
    }

    /**
     * Runs the UPDATE with the given SET clause on row id and publishes the reloaded row.
     */
    public void updateTable(String table, String setClause, String id) {
        database.update(table, setClause, id);
        memberInfo.postValue(load());
    }
}
