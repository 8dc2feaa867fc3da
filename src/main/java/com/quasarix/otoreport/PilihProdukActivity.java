package com.quasarix.otoreport;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that the menus open; it shows nothing yet. */
public class PilihProdukActivity extends AppCompatActivity {
}
