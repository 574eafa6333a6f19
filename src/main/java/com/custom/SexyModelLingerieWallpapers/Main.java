/*
 * Shows one numbered JPEG asset at a time and lets the user step through the images, set the shown
 * one as wallpaper, or save it to external storage. The current position lives in the application
 * object, so stepping to another image updates that position and restarts the activity, and
 * onCreate then loads the new image. Setting the wallpaper and saving run on a worker thread while
 * a progress dialog shows. The worker sends a message with arg1 set to 1 on success, and the
 * handler dismisses the dialog and shows a toast on the UI thread.
 */
package com.custom.SexyModelLingerieWallpapers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.admob.android.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Main extends Activity implements View.OnClickListener {
	private ImageView _imgView;
	private View _imgNext;
	private View _imgPrev;
	private Bitmap _bitmap;
	private String _imgName;
	/**
	 * Images are numbered 1 to this value; position 7 loads the asset "7.jpg".
	 */
	private static final int NUM = 60;
	static final private int MENU_SETASWALLPAPER_ITEMID = 1;
	static final private int MENU_SAVE2SDCARD_ITEMID = 2;
	private ProgressDialog _dialog;
    static final private int DIALOG_SETASWALLPAPER = 1;
    static final private int DIALOG_SAVE2SDCARD = 2;
	private Handler _mHandler = null;
	static final private int MSG_SETWALLPAPER = 1;
	static final private int MSG_SAVE2SDCARD = 2;
	private String _fname;
	private Thread _worker;
	private AdView _adView;
	public TheApplication mTheApp;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		mTheApp = (TheApplication) getApplicationContext();

		// Read from the application object, so the position survives the finish and restart done
		// in onClick.
		_imgName = mTheApp.mCurPos + ".jpg";
		_imgNext = findViewById(R.id.next_image);
		_imgPrev = findViewById(R.id.prev_image);
		_imgNext.setOnClickListener(this);
		_imgPrev.setOnClickListener(this);

		// Null if the asset is missing or cannot be decoded, because getImageFromAssetFile
		// swallows errors.
		_bitmap = getImageFromAssetFile(_imgName);
		_imgView = (ImageView) findViewById(R.id.photo_view);
		_imgView.setImageBitmap(_bitmap);

		// Created on the UI thread, so handleMessage runs there and may touch dialogs and toasts;
		// the worker threads only send messages.
		_mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_SETWALLPAPER:
					try {
						dismissDialog(DIALOG_SETASWALLPAPER);
						// A new Message has arg1 0, so only a worker that reached its success path
						// reports 1.
						if (msg.arg1 != 1)
							Toast.makeText(getApplicationContext(),
									"Could not set wallpaper", Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case MSG_SAVE2SDCARD:
					try {
						dismissDialog(DIALOG_SAVE2SDCARD);
						// _fname was set by SavePhoto on the worker thread before the message was
						// sent.
						Toast.makeText(getApplicationContext(),
								(msg.arg1 == 1 ? "Saved to " : "Could not save to ") + _fname,
								Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				default:
				}
			}

		};

		// ads
		_adView = (AdView) findViewById(R.id.ad_view);
		_adView.requestFreshAd();
	}

	@Override
	protected void onDestroy() {
		// Recycling is skipped while a worker is alive, since it may still be reading the bitmap
		// to compress it or set it as wallpaper.
		if (_bitmap != null && (_worker == null || !_worker.isAlive())) {
			_bitmap.recycle();
			_bitmap = null;
		}
		_imgName = null;
		super.onDestroy();
	}

	/**
	 * Returns null on any failure, since exceptions are ignored.
	 */
	private Bitmap getImageFromAssetFile(String fileName) {
		Bitmap image = null;
		try {
			AssetManager am = getAssets();
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
		}
		return image;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prev_image:
			Intent i = new Intent(this, Main.class);
			// Wraps backward: from position 1 it goes to 60.
			if (1 == mTheApp.mCurPos) {
				mTheApp.mCurPos = NUM;
			} else {
				mTheApp.mCurPos--;
			}
			// The activity finishes and a fresh instance starts, so onCreate loads the image for
			// the new position.
			finish();
			startActivity(i);
			break;

		case R.id.next_image:
			Intent j = new Intent(this, Main.class);
			// Wraps forward: from position 60 it goes to 1.
			if (NUM == mTheApp.mCurPos) {
				mTheApp.mCurPos = 1;
			} else {
				mTheApp.mCurPos++;
			}
			finish();
			startActivity(j);
			break;

		default:
			break;
		}
	}

	@Override
	public void setWallpaper(Bitmap data) throws IOException {
		super.setWallpaper(data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_SETASWALLPAPER_ITEMID, Menu.NONE, "Set as Wallpaper");
		menu.add(Menu.NONE, MENU_SAVE2SDCARD_ITEMID, 1, "Save to sdcard");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_SETASWALLPAPER_ITEMID:
			try {
				// The dialog is shown before the worker starts, and the handler dismisses it when
				// the worker reports back.
				showDialog(DIALOG_SETASWALLPAPER);
				(_worker = new WallpaperThread()).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case MENU_SAVE2SDCARD_ITEMID:
			try {
				showDialog(DIALOG_SAVE2SDCARD);
				(_worker = new SavePhotoThread()).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_SETASWALLPAPER:
			_dialog = new ProgressDialog(this);
			_dialog.setTitle("Set as wallpaper");
			_dialog.setMessage("Please wait while setting...");
			_dialog.setIndeterminate(true);
			_dialog.setCancelable(true);
			return _dialog;

		case DIALOG_SAVE2SDCARD:
			_dialog = new ProgressDialog(this);
			_dialog.setTitle("Save to sdcard");
			_dialog.setMessage("Please wait while copying...");
			_dialog.setIndeterminate(true);
			_dialog.setCancelable(true);
			return _dialog;
		default:
		}
		return null;
	}

	/**
	 * Sets the current bitmap as wallpaper off the UI thread, then reports the result to the
	 * handler.
	 */
	public class WallpaperThread extends Thread {

		@Override
		public void run() {
			Message msg = new Message();
			try {
				setWallpaper(_bitmap);
				msg.arg1 = 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			msg.what = MSG_SETWALLPAPER;
			_mHandler.sendMessage(msg);
		}

	}

	public class SavePhotoThread extends Thread {

		@Override
		public void run() {
			Message msg = new Message();
			try {
				// If SavePhoto throws, arg1 keeps its default of 0 and the save is reported as
				// failed.
				msg.arg1 = SavePhoto() ? 1 : 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
			msg.what = MSG_SAVE2SDCARD;
			_mHandler.sendMessage(msg);
		}

	}
	
	/**
	 * Writes the current bitmap as a quality-100 JPEG to the root of external storage, replacing
	 * any existing file of the same name; position 12 gives ".../Photo_12.jpg". Returns true only
	 * when compress reports success, and leaves the path in _fname for the handler's toast.
	 */
	public boolean SavePhoto() {
		boolean saved = false;
		try {
			_fname = Environment.getExternalStorageDirectory()
					.getPath()
					+ "/"
					+ "Photo_"
					+ mTheApp.mCurPos
					+ ".jpg";

			File f = new File(_fname);
			try {
				if (f.exists())
					f.delete();
				f.createNewFile();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			try {
				saved = _bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				fOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return saved;
	}

}
