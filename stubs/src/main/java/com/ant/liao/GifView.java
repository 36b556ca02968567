/*
 * Replacement for com.ant.liao.GifView, an ImageView that plays GIFs. setGifImage(InputStream)
 * (also under its minified name a) reads the stream fully, shows the first frame, and where the
 * platform decodes the GIF as a Movie it plays it in onDraw. Bad data keeps the current image.
 */
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class GifView extends ImageView {
	private Movie movie;
	private long movieStart;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(InputStream in) {
		setGifImage(in);
	}

	public void setGifImage(InputStream in) {
		byte[] data;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			data = out.toByteArray();
		} catch (Exception e) {
			return;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		Bitmap first = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (first == null) {
			return;
		}
		setImageBitmap(first);
		Movie m = null;
		try {
			m = Movie.decodeByteArray(data, 0, data.length);
		} catch (Throwable e) {
		}
		movie = (m != null && m.duration() > 0) ? m : null;
		movieStart = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		movie.setTime((int) ((now - movieStart) % movie.duration()));
		float sx = movie.width() > 0 ? (float) getWidth() / movie.width() : 1f;
		float sy = movie.height() > 0 ? (float) getHeight() / movie.height() : 1f;
		canvas.save();
		canvas.scale(sx, sy);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		postInvalidateDelayed(100);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		movie = null;
		super.setImageBitmap(bm);
	}

	@Override
	public void setImageURI(Uri uri) {
		movie = null;
		super.setImageURI(uri);
	}
}
