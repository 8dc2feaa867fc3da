/*
 * Reads two boolean extras before building anything. It then places HomeFragment2,
 * ServiceMenuFragment and HomeFragment into their containers, each given 0 and the member id read
 * from UserDatabase.
 */
package com.quasarix.otoreport;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quasarix.otoreport.library.UserDatabase;

import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.home.ServiceMenuFragment;

/**
 * The start: the three home screens in one scrolling column. "keluar" = true closes it;
 * "logout" = true forgets the stored member before the screens read it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("keluar", false)) {
            finish();
            // Returning before setContentView means a closing start builds no views or fragments.
            return;
        }
        UserDatabase database = new UserDatabase(this);
        if (getIntent().getBooleanExtra("logout", false)) {
            // Clearing comes before the load below, so the fragments get the member id of the
            // cleared row.
            database.clear();
        }
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the three fragments itself; adding them
        // again would stack duplicates in each container.
        if (savedInstanceState == null) {
            String memberId = database.load().getMemberId();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_top, HomeFragment2.newInstance(0, memberId))
                    .add(R.id.home_services, ServiceMenuFragment.newInstance(0, memberId))
                    .add(R.id.home_bottom, HomeFragment.newInstance(0, memberId))
                    .commit();
        }
    }
}
