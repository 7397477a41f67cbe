/*
 * Base activity that restores saved equalizer settings on create, parsing JSON kept under the
 * "equalizer" key in private preferences named "Pref". A new default Equalizer2 is used when no
 * text is stored.
 */
package com.talsafen.phone.galaxy.s1O.plus.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.talsafen.phone.galaxy.s1O.plus.model.Equalizer2;

public class BaseActivity extends AppCompatActivity {

  private SharedPreferences preferences;
  private Gson gson;
  private Equalizer2 equalizer;

  public void setEqualizer(Equalizer2 equalizer2) {
    this.equalizer = equalizer2;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.preferences = this.getSharedPreferences("Pref", 0);
    this.gson = new Gson();
    equalizer = new Equalizer2();
    // An absent key yields the empty default, so Gson is only called on stored text.
    if (!this.preferences.getString("equalizer", "").isEmpty()) {
      this.equalizer = this.gson.fromJson(this.preferences.getString("equalizer", ""), Equalizer2.class);
    }
  }
}
