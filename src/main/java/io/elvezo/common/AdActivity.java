package io.elvezo.common;

import android.app.Activity;

/**
 * The screens' base activity: a stand-in that shows no ads, as no ad service can be had here.
 */
public class AdActivity extends Activity {
}
