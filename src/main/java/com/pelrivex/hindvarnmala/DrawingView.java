/*
 * A finger-drawing surface. While the finger moves, each stroke builds up in a Path that is drawn
 * live on top of an offscreen bitmap, and on lift the stroke is committed into that bitmap. The
 * stampMode and fillMode flags redirect touches. In fill mode the pixel under the touch is sampled
 * and passed to TheTask, which shows a progress dialog. In stamp mode the lift point is passed to
 * overlay. The offscreen bitmap only exists after onSizeChanged, so touch handling, startNew and
 * FileReturn need the view to be laid out first. SaveImage and FileReturn share the saved_images
 * folder on external storage.
 */
package com.pelrivex.hindvarnmala;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class DrawingView extends View {

	/**
	 * Both flags are public and also have setters; in onTouchEvent each branch tests stampMode
	 * before fillMode, so stamp wins when both are set.
	 */
	public boolean stampMode = false;
	public boolean fillMode = false;
	/**
	 * Holds a width in pixels, already converted from dp by setBrushSize; setupDrawing starts it
	 * at 40.
	 */
	private float brushSize;
	private float lastBrushSize;
	private Path drawPath;
	private Paint drawPaint, canvasPaint;
	private Canvas drawCanvas;
	private Bitmap canvasBitmap,stampBitmap;
	/**
	 * Used both as the erase colour and as the replacement colour handed to TheTask.
	 */
	int backColor = Color.WHITE;
	private int paintColor = Color.BLACK;
	private boolean erase=false;
	Context ctx;
	ProgressDialog pd;
	
	public DrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);	
		this.ctx = context;
		pd = new ProgressDialog (ctx);
		setupDrawing();
	}

	private void setupDrawing() {

		drawPath = new Path();
		drawPaint = new Paint();
		drawPaint.setColor(paintColor);
		drawPaint.setAntiAlias(true);
		drawPaint.setStrokeWidth(20);
		drawPaint.setStyle(Paint.Style.STROKE);
		drawPaint.setStrokeJoin(Paint.Join.ROUND);
		drawPaint.setStrokeCap(Paint.Cap.ROUND);

		canvasPaint = new Paint(Paint.DITHER_FLAG);
		brushSize = 40;
		lastBrushSize = 40;
		// Overrides the width of 20 set above, so strokes start 40 pixels wide, matching brushSize
		// until setBrushSize is called.
		drawPaint.setStrokeWidth(40);
	}
	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    	// A new bitmap replaces the old one on every size change, so anything drawn before a
    	// resize is dropped. ARGB_8888 keeps alpha, which the CLEAR in startNew relies on.
    	canvasBitmap = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
    }
        @Override
        protected void onDraw(Canvas canvas) {
        	// Committed strokes come from the bitmap, then the in-progress path is drawn over
        	// them, so a stroke shows while the finger is still down.
        	canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
        	canvas.drawPath(drawPath, drawPaint);
        }
        private void overlay(Bitmap bmp1, Bitmap bmp2, float x, float y){
        }
        @Override
        public boolean onTouchEvent(MotionEvent event) {
        	float touchX = event.getX();
        	float touchY = event.getY();
        	switch (event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
        		if(!stampMode)
        		{
        			if(fillMode){ 	
        				Point pt = new Point();
        				pt.x = (int)touchX;
        				pt.y = (int)touchY;
        				// The colour is sampled from the committed bitmap, not the live path, and
        				// passed with backColor and the same bitmap object to TheTask.
        				int targetColor = canvasBitmap.getPixel((int)touchX, (int)touchY);
        				int replacementColor = backColor;
        				TheTask tt = new TheTask(canvasBitmap, pt,targetColor,replacementColor);
        				tt.execute();
        				invalidate();
        			}
        			else{
        				drawPath.moveTo(touchX, touchY);
        			}
        		}
        		break;
        	case MotionEvent.ACTION_MOVE:
        		if(!stampMode)
        		{
        			if(!fillMode){
        				// Each move appends a straight segment ending one pixel right of and below
        				// the touch point.
        				drawPath.lineTo(touchX+1, touchY+1);
        			}
        		}
        		break;
        	case MotionEvent.ACTION_UP:
        		if(stampMode){
        			overlay(canvasBitmap,stampBitmap, touchX, touchY);
        		}else if(!fillMode){
        			// The path is rasterised into canvasBitmap through drawCanvas and then reset.
        			// Without the reset, every later commit would draw all earlier strokes again
        			// in the current paint.
        			drawCanvas.drawPath(drawPath, drawPaint);
        			drawPath.reset();
        		}	
        		break;
        	default:
        		// Other actions, such as cancel, are reported as unhandled and skip the redraw
        		// below.
        		return false;

        	}
        	invalidate();
        	return true;

        }
    	public void setColor(String newColor){
    		invalidate();
    		// Only this form stores paintColor, which setErase(false) restores. The int form
    		// changes only the paint. Color.parseColor throws on a string it cannot parse.
    		paintColor = Color.parseColor(newColor);
    		drawPaint.setColor(paintColor);
    	}
    	
    	public void setColor(int newColor){
    		invalidate();
    		drawPaint.setColor(newColor);
    	}
    	
    	public void setBackColor(int newColor){
    		backColor = newColor;
    		setStampMode(false);
    	}
    	

    	public void setBrushSize(float newSize){
    		// newSize is in dp; for example, 20 dp at density 2.0 gives a 40-pixel stroke.
    		// Choosing a size also leaves stamp and fill modes.
    		brushSize=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,newSize, getResources().getDisplayMetrics());
    		drawPaint.setStrokeWidth(brushSize);
    		setStampMode(false);
    		setFillMode(false);
    	}
    	
    	public float getLastBrushSize(){
    		return lastBrushSize;
    	}
    	public void setLastBrushSize(float lastSize){
    		lastBrushSize=lastSize;
    	}
    	
    	public void setErase(boolean isErase){
    		erase=isErase;
    		// Erasing paints with the current backColor instead of clearing pixels.
    		if(erase)drawPaint.setColor(backColor);
    		else drawPaint.setColor(paintColor);
    	}
    	
    	public void startNew(){
    		// CLEAR sets every pixel of canvasBitmap to transparent, so only the view's background
    		// shows until new strokes are drawn.
    		drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    		invalidate();
    	}
    	public void setStampMode(boolean status){
    		stampMode=status;
    	}
    	public void setFillMode(boolean status){
    		fillMode=status;
    	}
        public void setStampImage(Bitmap bitmap){
        	stampBitmap=bitmap;
        }
        public void setimage(Bitmap bitmap){
        	stampBitmap=bitmap;
    		overlay(canvasBitmap,stampBitmap, 50, 50);
        }
        
        /**
         * Deletes any same-named file first, then writes the view's drawing cache, as rendered, as
         * a JPEG at quality 95; exceptions are only printed.
         */
        public void SaveImage(String fileName) {    		
    		String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
    				"/saved_images";
    		File fileDir = new File(dirPath);
    		fileDir .mkdirs();

    		
    		File fileWithinMyDir = new File(fileDir , fileName);

    		if(fileWithinMyDir.exists()) {
    			fileWithinMyDir.delete();   
    		}
    		try {
    			setDrawingCacheEnabled( true );
    			FileOutputStream out = new FileOutputStream( fileWithinMyDir );
    			getDrawingCache().compress(Bitmap.CompressFormat.JPEG , 95, 
    					out);
    			out.close();
    		} catch (Exception e ) {
    			e.printStackTrace();
    		}
    	}
      
        public Bitmap FileReturn(String fileName) {    		
    		String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
    				"/saved_images";
    		File fileDir = new File(dirPath);
    		fileDir .mkdirs();
    		Bitmap bitmap=null;
    		
    		File fileWithinMyDir = new File(fileDir , fileName);

    		// A missing file gives null.
    		if(fileWithinMyDir.exists()) {
    			BitmapFactory.Options bfo = new BitmapFactory.Options();
    			bitmap = BitmapFactory.decodeFile(fileWithinMyDir.getAbsolutePath(), bfo);
    			// An existing file that decodes is rescaled to the canvas size; one that doesn't
    			// gives null.
    			if (bitmap != null) bitmap = Bitmap.createScaledBitmap(bitmap, canvasBitmap.getWidth(), canvasBitmap.getHeight(), true);
    		}
    		
			return bitmap;
    	}
        
	 /**
	  * Shows the shared ProgressDialog from its constructor and again in onPreExecute, then
	  * dismisses it and redraws in onPostExecute on the UI thread.
	  */
	 class TheTask extends AsyncTask<Void, Integer, Void>{

	    int targetColor;
	    int replacementColor;
	    Point pt;
	    Bitmap bmp ;

	    public TheTask(Bitmap bm, Point p, int t, int r){

	        this.bmp = bm;
	        this.pt = p;
	        this.replacementColor = r;
	        this.targetColor = t;
	        pd.setMessage("Filling....");
	        pd.show();
	    }

	    @Override
	    protected void onPreExecute() {    
	    pd.show();
	}

	@Override
	protected void onPostExecute(Void result) {
	    pd.dismiss(); 
	    invalidate();
	}
	@Override
	protected Void doInBackground(Void... arg0) {
		return null;
	}
	    @Override 
	    protected void onProgressUpdate(Integer... values){

	    }
	}
}
