/*
 * A text view that shrinks or grows its text uniformly to fit its bounds, between 2 and 50 dp in 1
 * dp steps. It also carries extra values for other code to read back: an int and a string tag,
 * text to speak, an audio name, an image id and a word. Each of these is stored and returned as is
 * through its setter and getter.
 */
package com.pelrivex.hindvarnmala;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

public class CustomTextView extends AppCompatTextView
{
	int Tag_int;
	String Tag_str;
	String Speakit;
	String Speakaudio;
	int ImageResource;
	String word;
	
    public CustomTextView(Context context) 
	{
		this(context, null);
	}
	
	public CustomTextView(Context context, AttributeSet attrs) 
	{
		this(context, attrs, 0);
	}
    
    public CustomTextView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
		TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
		TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 2, 50, 1, TypedValue.COMPLEX_UNIT_DIP);
	}
	
	public void Set_StrTag(String Tag)
	{
		Tag_str=Tag;
	}
	
	public String Get_StrTag()
	{
		return Tag_str;
	}
	
	public void Set_intTag(int Tag)
	{
		Tag_int=Tag;
	}
	
	public int Get_intTag()
	{
		return Tag_int;
	}
	
	public void Set_Speakit(String speakit)
	{
		Speakit=speakit;
	}
	
	public String Get_Speakit()
	{
		return Speakit;
	}
	
	public void Set_Speakaudio(String audio)
	{
		Speakaudio=audio;
	}
	
	public String Get_Speakaudio()
	{
		return Speakaudio;
	}
	
	public void Set_ImageResource(int imgid)
	{
		ImageResource=imgid;
	}
	
	public int Get_ImageResource()
	{
		return ImageResource;
	}
	
	public void Set_word(String word)
	{
		this.word=word;
	}
	
	public String Get_word()
	{
		return word;
	}
	
	
	/**
	 * Edits the current layout params in place, so the view must already have params from its
	 * parent. A height of 0 or less leaves the height unchanged.
	 */
	public void SetWidth(int width,int height)
	{
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = width;
		if(height>0){params.height=height;}
        setLayoutParams(params);
	}
}
