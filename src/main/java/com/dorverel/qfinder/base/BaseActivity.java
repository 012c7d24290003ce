package com.dorverel.qfinder.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity every screen activity rests on (through MvpActivity).
 */
public class BaseActivity extends AppCompatActivity {
}
