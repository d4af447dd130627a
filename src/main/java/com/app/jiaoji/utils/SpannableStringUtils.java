/*
 * Grows a single SpannableStringBuilder. It remembers where the latest appended piece starts, so
 * each style call applies only to that piece. Setters return the same Builder so calls chain, and
 * create hands back the builder itself.
 */
package com.app.jiaoji.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece: each setter styles the most recently added piece.
 * getBuilder("¥").append("9.90").setProportion(1.5f).create() enlarges only "9.90".
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * Start of the latest piece. It stays 0 for the text given to getBuilder, so styles set
         * before any append cover that initial text.
         */
        private int start;

        private Builder(CharSequence text) {
            builder.append(text);
        }

        public Builder append(CharSequence text) {
            // Recorded before appending, so the styled range is exactly the new text.
            start = builder.length();
            builder.append(text);
            return this;
        }

        private Builder span(Object span) {
            // An empty latest piece, such as after append(""), is left unstyled rather than given
            // a zero-length span.
            if (builder.length() > start) {
                // EXCLUSIVE_EXCLUSIVE keeps text appended later from growing this span.
                builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        /**
         * color is a color value, not a resource id.
         */
        public Builder setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        public Builder setBackgroundColor(int color) {
            return span(new BackgroundColorSpan(color));
        }

        /**
         * Text size relative to the view's, e.g. 0.6f.
         */
        public Builder setProportion(float proportion) {
            return span(new RelativeSizeSpan(proportion));
        }

        public Builder setBold() {
            return span(new StyleSpan(Typeface.BOLD));
        }

        public Builder setStrikethrough() {
            return span(new StrikethroughSpan());
        }

        public SpannableStringBuilder create() {
            // The live builder, not a copy; further calls on this Builder change it.
            return builder;
        }
    }
}
