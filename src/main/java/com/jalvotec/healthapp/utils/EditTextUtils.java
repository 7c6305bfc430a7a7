/*
 * Thin wrappers over an EditText's current text. isEmpty treats whitespace as content, and
 * getLength counts the characters of the text shown.
 */
package com.jalvotec.healthapp.utils;

import android.widget.EditText;

/**
 * Android 中的EditView 的一些统一操作
 */
public class EditTextUtils {
    /**
     * 判空
     */
    public static boolean isEmpty(EditText text) {
        return text.getText().toString().isEmpty();
    }

    public static String getText(EditText text) {
        return text.getText().toString();
    }

    public static void setText(EditText text, String value){
        text.setText(value);
    }

    public static int getLength(EditText text) {
        return text.length();
    }
}
