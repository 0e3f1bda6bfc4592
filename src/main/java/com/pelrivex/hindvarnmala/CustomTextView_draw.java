/*
 * The same uniform auto-sizing text view with a far larger ceiling: text scales from 2 to 550 dp
 * in 1 dp steps, with no extra fields.
 */
package com.pelrivex.hindvarnmala;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

public class CustomTextView_draw extends AppCompatTextView
{
    public CustomTextView_draw(Context context) 
	{
		this(context, null);
	}
	
	public CustomTextView_draw(Context context, AttributeSet attrs) 
	{
		this(context, attrs, 0);
	}
    
    public CustomTextView_draw(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
		TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
		TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 2, 550, 1, TypedValue.COMPLEX_UNIT_DIP);
	}	
}
