// Stand-in for the CSJ / GroMore SDK plugin host's AppCompat proxy activity (not served by Maven
// Central); see GenerateProxyActivity.
package com.bytedance.pangle.activity;

import androidx.appcompat.app.AppCompatActivity;

public class GenerateProxyAppCompatActivity extends AppCompatActivity {
}
