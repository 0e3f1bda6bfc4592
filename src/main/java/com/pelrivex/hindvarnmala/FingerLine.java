/*
 * A view for drawing straight lines by dragging. Down fixes a start point, each move updates the
 * end of a live line, and up stores the finished segment. Four parallel lists hold the start and
 * end coordinates of each stored segment; they are always added to, removed from and cleared
 * together, so they stay the same length. On down and up the touch point is passed to
 * Activity_milaan's getSourceViewFromXY and getDestinationViewFromXY. IsDrawLine false hides the
 * live line and stops segments being stored.
 */
package com.pelrivex.hindvarnmala;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

public class FingerLine extends AppCompatImageView {
	
	   private Context ctx;
	   Activity_milaan activitymilaan;

	   Boolean InvalidUp = true;
	   Boolean IsDrawLine = true;
	   private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	   List<Integer> sx=new ArrayList<Integer>();
	   List<Integer> sy=new ArrayList<Integer>();
	   
	   List<Integer> ex=new ArrayList<Integer>();
	   List<Integer> ey=new ArrayList<Integer>();
	   
	   private float startX;
	   private float startY;
	   private float endX;
	   private float endY;

	   float startpoint,endpoint ;
	   public FingerLine(final Context context, final AttributeSet attrs) {
		      super(context, attrs);
		      
		        mPaint.setStyle(Paint.Style.STROKE);
		        mPaint.setColor(Color.BLACK);
		        mPaint.setStrokeWidth(20);
		   }
	   public FingerLine(final Context context) {
		      this(context, null);
		      ctx = context;
		      // Only this constructor sets activitymilaan. Views built from XML use the
		      // two-argument constructor and need SetActivity before the first touch, because
		      // onTouchEvent calls the activity on down and up.
		      activitymilaan = (Activity_milaan)ctx;
		   }

	  @Override
	  protected void onDraw(final Canvas canvas) {
		      super.onDraw(canvas);
		     
		      // Stored segments are drawn first, in list order, all with the same 20-pixel black
		      // paint.
		      for(int i=0;i<sx.size();i++)
		      {
		    	  canvas.drawLine(sx.get(i), sy.get(i),ex.get(i), ey.get(i), mPaint);
		      }
		      if(!IsDrawLine)
		    	  return;
		      canvas.drawLine(startX, startY, endX, endY, mPaint);
		   }
	   
	   @Override
	   public boolean onTouchEvent(final MotionEvent event) 
	   {
		   

		      switch (event.getAction()) 
		      {
		         case MotionEvent.ACTION_DOWN:
			            startX = event.getX();
			            startY = event.getY();
			            endX = event.getX();
			            endY = event.getY();
			            activitymilaan.getSourceViewFromXY(startX,startY);
			            
			            invalidate();
			            break;
		         case MotionEvent.ACTION_MOVE:
			            endX = event.getX();
			            endY = event.getY();
			            invalidate();
			            break;
		         case MotionEvent.ACTION_UP:
		        	 
			            endX = event.getX();
			            endY = event.getY();  
			            
			            activitymilaan.getDestinationViewFromXY(endX,endY);
			            
			            // The destination callback has already run, so the activity hears about
			            // the end point even when lines are not being kept.
			            if(!IsDrawLine)	break;
			            sx.add((int)startX);
			            sy.add((int)startY);
			            ex.add((int)endX);
			            ey.add((int)endY);
			            
			            invalidate();
			            break;
		         default:
		        	 break;
		      } 
		      return true;
		   }
	   public void SetActivity(Activity_milaan ama)
	   {
		   activitymilaan = ama; 
	   }
	   public void SetIsDrawLine(Boolean status)
	   {
		   IsDrawLine = status; 
	   }
	   public void SetStartEndpoint(float start_point, float end_point)
	   {
		   startpoint = start_point;
		   endpoint = end_point;
	   }
	   /**
	    * Does not invalidate, so the removed line stays on screen until the next redraw, such as
	    * one from SetInvalidUp(true).
	    */
	   public void RemoveLastline()
	   {
		   int _index = sx.size() -1;
		   if(_index >= 0)
		   {
			   sx.remove(_index);
			   sy.remove(_index);
			   ex.remove(_index);
			   ey.remove(_index);
		   }
	   }
	   public void SetInvalidUp(Boolean status)
	   {
		   InvalidUp = status;
		   if(InvalidUp)
			   invalidate();
	   }
	   public void ResetCanvas()
	   {
		   sx.clear();sy.clear();ex.clear();ey.clear();
		   invalidate();
	   }
		 

}
