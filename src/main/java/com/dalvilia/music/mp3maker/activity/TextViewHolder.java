/*
 * Holder with a single TextView field, which its user fills in after construction.
 */
package com.dalvilia.music.mp3maker.activity;

import android.widget.TextView;

final class TextViewHolder {
    TextView textView;

    TextViewHolder() {
    }
}
