/*
 * Shows the about screen: it runs the superclass setup, applies the app theme and then inflates
 * the about layout, which holds all its text.
 */
package com.dormetro.trapezoidcalc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * This screen names the app, its version and its publisher.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_about);
    }

}
