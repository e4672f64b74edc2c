/*
 * Empty AppCompatActivity with no layout or behavior of its own.
 */
package app.wxlogin;

import androidx.appcompat.app.AppCompatActivity;

public class PlaceholderActivity extends AppCompatActivity {}
