/*
 * Draws text with its own Paint, wrapping it character by character at a pixel width and sizing
 * the view to fit. The constructor reads size, color, typeface and margins from the CustomTextView
 * styleable. onMeasure calls measureWidth, which sets the static wrap width, before measureHeight,
 * whose computeHeight reads that width to count lines. onDraw repeats the same wrapping to collect
 * and paint the lines. Because width and height are static, every instance shares them.
 */
package com.quadalor.activity.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.R;

import java.util.Vector;

/**
 * Custom the TextView. Rewrite the onDraw function and the onMeasure function.
 * Only consider one kind of text size.
 */
public class CustomTextView extends TextView {
	private static final String TAG = "CustomTextView";

	/**
	 * Pixel margins from the attributes: left and right shrink the wrap width, and all four are
	 * copied into LinearLayout params.
	 */
	private int leftMargin, rightMargin, topMargin, bottomMargin;

	/**
	 * Wrap width in pixels, written by the constructor, measureWidth and onDraw; the last writer
	 * wins across all instances.
	 */
	public static int width = 0;
	/**
	 * Last line-block height from computeHeight, in pixels.
	 */
	public static int height = 0;
	private Paint paint = null;
	/**
	 * Text to wrap; while empty, onDraw substitutes the TextView's own text.
	 */
	private String text = "";

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // Missing attributes default to 23 px text size and color
        // 0xAA000000.
        float textSize = ta.getDimension(R.styleable.CustomTextView_textSize, 23);
        int textColor = ta.getColor(R.styleable.CustomTextView_textColor, 0xAA000000);
        // Index 0 to 3 picks default, sans serif, serif or monospace; any other value falls back
        // to default.
        int typefaceIndex = ta.getColor(R.styleable.CustomTextView_typeface, 0);
        topMargin = (int)ta.getDimension(R.styleable.CustomTextView_layout_marginTop, 0);
        bottomMargin = (int)ta.getDimension(R.styleable.CustomTextView_layout_marginBottom, 0);
        leftMargin = (int)ta.getDimension(R.styleable.CustomTextView_layout_marginLeft, 0);
        rightMargin = (int)ta.getDimension(R.styleable.CustomTextView_layout_marginRight, 0);
        ta.recycle();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Screen width stands in as the wrap width until a measure or draw pass replaces it.
        width = dm.widthPixels - leftMargin - rightMargin;
        
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        switch (typefaceIndex)
        {
        	case 0:
        		paint.setTypeface(Typeface.DEFAULT);
        		break;
        	case 1:
        		paint.setTypeface(Typeface.SANS_SERIF);
        		break;
        	case 2:
        		paint.setTypeface(Typeface.SERIF);
        		break;
        	case 3:
        		paint.setTypeface(Typeface.MONOSPACE);
        		break;
        	default:
        		paint.setTypeface(Typeface.DEFAULT);
        		break;
        }
    }
    
    private int measureWidth(int measureSpec)
    {
        // 500 px is kept only when the spec mode is UNSPECIFIED.
        int result = 500;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY)
            result = specSize;
        // Wraps at the same width as onDraw: the view's width minus the side margins.
        width = result - leftMargin - rightMargin;
        return result;
    }

    private int measureHeight(int measureSpec)
    {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;
        // Runs even when the spec size wins, so the static height stays current.
        computeHeight();
        if (specMode != MeasureSpec.AT_MOST && specMode != MeasureSpec.EXACTLY)
            result = height;
        return result;
    }
    
    /**
     * Counts wrapped lines using the same rules as onDraw, so the measured height matches what
     * gets drawn.
     */
    private void computeHeight()
    {
    	height = 0;
    	Paint.FontMetrics paintFM = paint.getFontMetrics();
        // top is negative, so descent minus top spans the full glyph height; ceil rounds it to
        // whole pixels.
        float fontHeightReal = paintFM.descent - paintFM.top;
        int lineHeight = (int)Math.ceil(fontHeightReal);
        int textLength = text.length();
        int lineCount = 0;		//the total content's line count
        int charCount = 0;
        for (int i = 0; i < textLength; i++)
        {
        	final char currentChar = text.charAt(i);
        	float[] widths = new float[1]; 
        	String charString = String.valueOf(currentChar); 
        	paint.getTextWidths(charString, widths);
        	float charWidth = widths[0];
        	if(currentChar == '\n')
        	{
        		lineCount++;
        		charCount = 0;
        	}
        	else
        	{
                charCount += (int) Math.ceil(charWidth);
                // A character wider than the whole line stays alone on its line instead of
                // stepping back onto itself forever.
                if(charCount > width && charCount > (int) Math.ceil(charWidth))
                {
                	// Re-reads the overflowing character as the first one on the next line.
                	// Example: width 100, five 30 px chars give 30, 60, 90, then 120 on the
                	// fourth, so it wraps; the fourth and fifth make 60 on line two, for 2 lines.
                	i--;
                	lineCount++;
                	charCount = 0;
                }
        		else if(i == text.length()-1)
        		{
                	// The last character closes the final line; a trailing newline already counted
                	// its own.
                	lineCount++;
        		}
        	}
        }
        // Two extra pixels pad the block; empty text yields a height of 2.
        height =  lineCount * lineHeight + 2;
    }

    public void setContent(String str)
    {
    	text = str;
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
    	Vector<String> lines = new Vector<String>();
    	Paint.FontMetrics paintFM = paint.getFontMetrics();
        float fontHeightReal = paintFM.descent - paintFM.top;
        int lineHeight = (int)Math.ceil(fontHeightReal);
        
        // Falls back to the TextView text when setContent was never given non-empty text.
        if(text.equals(""))
        	text = this.getText().toString();
        
        // Once laid out, the real view width replaces the measured estimate.
        if (this.getWidth() > 0)
			width = this.getWidth() - leftMargin - rightMargin;

        int textLength = text.length();
        int lineCount = 0;		//the total content's line count
        int charCount = 0;
        int lastPos = 0;
        for (int i = 0; i < textLength; i++)
        {
        	final char currentChar = text.charAt(i);
        	float[] widths = new float[1]; 
        	String charString = String.valueOf(currentChar); 
        	paint.getTextWidths(charString, widths);
        	float charWidth = widths[0];
        	if(currentChar == '\n')
        	{
        		lineCount++;
        		// The substring stops before the newline, and lastPos skips past it.
        		lines.addElement(text.substring(lastPos, i));
        		lastPos = i+1;
        		charCount = 0;
        	}
        	else
        	{
                charCount += (int) Math.ceil(charWidth);
                if(charCount > width && charCount > (int) Math.ceil(charWidth))
                {
                	// The overflowing character is left out here and starts the next line, since
                	// lastPos is set to i.
                	lines.addElement(text.substring(lastPos, i));
                	lastPos = i;
                	charCount = 0;
                	i--;
                	lineCount++;
                }
        		else if(i == text.length()-1)
        		{
                	lineCount++;
                	lines.addElement(text.substring(lastPos, text.length()));
        		}
        	}
        }
        int startLine = 0;
        int y = 0;
        // lineCount equals the number of collected lines, so elementAt stays in range.
        while(startLine < lineCount)
        {
            y = y + lineHeight;
            // Each baseline sits 4 px above the bottom of its line slot, starting from x 0.
            canvas.drawText(lines.elementAt(startLine), 0, y-4, paint);
            startLine ++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The superclass measurement is overridden by setMeasuredDimension just below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The margins from the attributes replace the view's layout params in a LinearLayout, only
        // when they differ: each replacement requests another layout pass.
        ViewGroup.LayoutParams old = getLayoutParams();
        if (!(getParent() instanceof LinearLayout) || (old instanceof LinearLayout.LayoutParams
                && old.width == width && old.height == height
                && ((LinearLayout.LayoutParams) old).topMargin == topMargin
                && ((LinearLayout.LayoutParams) old).bottomMargin == bottomMargin
                && ((LinearLayout.LayoutParams) old).leftMargin == leftMargin
                && ((LinearLayout.LayoutParams) old).rightMargin == rightMargin))
            return;
        // The new params fix the measured size, so later passes see matching values and return
        // early.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
    	params.topMargin = topMargin;
    	params.bottomMargin = bottomMargin;
    	params.leftMargin = leftMargin;
    	params.rightMargin = rightMargin;
    	setLayoutParams(params);
    }
}
