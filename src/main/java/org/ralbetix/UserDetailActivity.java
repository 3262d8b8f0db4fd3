/*
 * An activity that runs only the base class's creation and sets no layout of its own.
 */
package org.ralbetix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class UserDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
