/*
 * Builds colored text by wrapping a string in a SpannableString, adding color spans through
 * chained calls, and can write the result back to a TextView.
 */
package com.velvirex.android.user.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Span适配器
 * */
class SpanUtils(text:String) {

    lateinit var spannable:SpannableString

    private var textView:TextView? = null

    init {
        spannable = SpannableString(text)
    }

    constructor(textView: TextView,text: String) : this(text) {
        this.textView = textView
    }

    fun setForegroundColor(color: Int,start: Int,end: Int):SpanUtils{
        val foregroundColorSpan = ForegroundColorSpan(color)
        // The range must satisfy 0 <= start <= end <= length, or setSpan throws.
        spannable.setSpan(foregroundColorSpan,start,end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     *  应用于TextView
     * */
    fun applyToTextView(){
        textView?.setText(spannable)
    }

    companion object{
        fun with(textView: TextView):SpanUtils{
            // Copies the text as a plain String, so spans already on the view are dropped.
            return SpanUtils(textView,textView.text.toString())
        }
    }

}
