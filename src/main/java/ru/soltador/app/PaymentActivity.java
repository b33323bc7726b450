/*
 * Declares an empty activity with no layout or behavior of its own.
 */
package ru.soltador.app;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentActivity extends AppCompatActivity {}
