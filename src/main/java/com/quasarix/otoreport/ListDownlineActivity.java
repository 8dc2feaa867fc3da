package com.quasarix.otoreport;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that the menus open; the first commit says nothing of what it shows. */
public class ListDownlineActivity extends AppCompatActivity {
}
