/*
 * Opens an ACTION_SEND chooser with subject, text, MIME type and, optionally, a stream URI. It can
 * start the chooser for a result under the given request code. Null subject or text is sent as an
 * empty string.
 */
package com.gi.androidutilities.gui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.spaghetti.fast.intercept.RedirectTraffic;

public class SocialShare {

	public static void share(Activity act, String title, String subject, String text, String mimeType, String uriTracked, boolean file, boolean result, int code) {
		
		Intent send = new Intent(Intent.ACTION_SEND);
		
		// The stream extra is added only when file is true and a URI is given; the string is
		// passed through RedirectTraffic.checkConnectionUri first.
		if(file && uriTracked != null){
			
			send.putExtra(Intent.EXTRA_STREAM, Uri.parse(RedirectTraffic.checkConnectionUri(uriTracked)));
		}
		
		text = text == null
				? ""
				: text;
		
		subject = subject == null
				? ""
				: subject;
		
		send.putExtra(Intent.EXTRA_SUBJECT, subject);
		send.putExtra(Intent.EXTRA_TEXT, text);
		
		send.setType(mimeType);
		
		// With result set, the chosen app's result comes back to act under code; title must be
		// non-null for new String.
		if(result)
			act.startActivityForResult(Intent.createChooser(send, new String(title)), code);
		else
			act.startActivity(Intent.createChooser(send, new String(title)));
	}
}
