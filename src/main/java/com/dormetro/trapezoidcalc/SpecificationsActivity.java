/*
 * Shows the specifications screen: it runs the superclass setup, applies the app theme and then
 * inflates the layout that describes the calculator's inputs and results.
 */
package com.dormetro.trapezoidcalc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * This screen tells what the calculator takes and what it derives, in which units.
 */
public class SpecificationsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_specifications);
    }

}
