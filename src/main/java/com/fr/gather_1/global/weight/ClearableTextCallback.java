/*
 * Reacts to a tap on a ClearableEditText that misses its clear control. It hands the field's
 * current text to DialogHelper.updateDate and then has DialogHelper bind a date picker to the
 * field, passing on the stored pattern and the start and end times. Clearing the field does
 * nothing extra.
 */
package com.fr.gather_1.global.weight;

import com.fr.gather_1.global.util.StringUtils;

class ClearableTextCallback implements ClearableEditText.ClearListener {
        private final ClearableEditText editText;
        private final long endTime;
        private final String pattern;
        private final long startTime;
        private final String title;
        private final DialogHelper outer;

        ClearableTextCallback(DialogHelper outer, String title, ClearableEditText editText, String pattern,
                              long startTime, long endTime) {
            this.outer = outer;
            this.title = title;
            this.editText = editText;
            this.pattern = pattern;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        public void onNonClearTap() {
            // Both calls give the field text the fixed format yyyy/M/d, while the stored pattern
            // goes to bindDatePicker as a separate argument.
            outer.updateDate(title, StringUtils.editableToString(editText.getText()), "yyyy/M/d");
            outer.bindDatePicker(pattern, editText, "yyyy/M/d", startTime, endTime);
        }

        @Override
        public void onClear() {
        }
    }
