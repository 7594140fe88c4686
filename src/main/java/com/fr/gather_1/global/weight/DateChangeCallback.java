/*
 * Writes a picked date into a TextView, formatted by DateUtils.formatDate with the format given at
 * construction. A cancelled pick leaves the text unchanged.
 */
package com.fr.gather_1.global.weight;

import android.widget.TextView;

import com.fr.gather_1.global.util.DateUtils;

import java.util.Date;

class DateChangeCallback implements DialogHelper.DatePickCallback {
        private final String format;
        private final TextView textView;
        private final DialogHelper outer;

        DateChangeCallback(DialogHelper outer, TextView textView, String format) {
            this.outer = outer;
            this.textView = textView;
            this.format = format;
        }

        @Override
        public void onDateSet(Date date) {
            textView.setText(DateUtils.formatDate(date, format));
        }

        @Override
        public void onCancel() {
        }
    }
