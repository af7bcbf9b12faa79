/*
 * Downloads the file at the URL passed to execute into filePath on a background thread, reporting
 * percent progress and a final outcome. doInBackground first reads the content length over a
 * separate connection, then streams the body through an HTTP client in 4096-byte chunks and
 * publishes a percentage after each chunk. onProgressUpdate forwards that percentage to the
 * listener on the UI thread. onPostExecute sends message 1 or 0 to the handler for success or
 * failure.
 */
package com.dallanex.mcharge;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApkDownloadTask extends AsyncTask<String, Integer, Boolean>
{
    private Context context;
    private String filePath;
    private ProgressListener listener;
    private Handler handler;
    /**
     * Set from getContentLength, which gives -1 when the server sends no length; any value of 0 or
     * below makes every progress report 0.
     */
    private int totalBytes = 0;

    public ApkDownloadTask(Context context, String filePath, ProgressListener listener, Handler handler)
    {
    	this.context = context;
        this.filePath = filePath;
        this.listener = listener;
        this.handler = handler;
    }
	
    private InputStream getResponseStream(HttpResponse httponse) throws IOException
    {
        try
        {
            return httponse.getEntity().getContent();
        }
        catch(IOException e)
        {
            // Rewraps with a prefix, so only the original exception's text survives, not the
            // exception itself as a cause.
            throw new IOException("while getting entity: " + e.toString());
        }
    }

	@Override
	protected Boolean doInBackground(String... params) {
		FileOutputStream outputStream = null;
		boolean success;

		// The content length is read first so that progress can be reported as a percentage.
		try {
			URL urlobj = new URL(params[0]);
			URLConnection con = urlobj.openConnection();
			// Asks for an uncompressed body so the advertised length matches the bytes that will
			// be written to disk.
			con.setRequestProperty("Accept-Encoding", "identity");
			totalBytes = con.getContentLength();
			if (con instanceof HttpURLConnection) {
				((HttpURLConnection) con).disconnect();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			success = false;
			return success;
		} catch (IOException e1) {
			e1.printStackTrace();
			success = false;
			return success;
		}

		HttpClient client = new DefaultHttpClient();
		InputStream inputStream = null;
		try {
			HttpGet get = new HttpGet(params[0]);
			HttpResponse httponse = client.execute(get);

			File file = new File(filePath);
			file.createNewFile();
			outputStream = new FileOutputStream(file);
			inputStream = getResponseStream(httponse);
			byte buffer[] = new byte[4096];
			int count;
			int downloadProgress;
			while ((count = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, count);
				// Progress comes from reopening the file and asking how many bytes it holds; for
				// example, 500,000 bytes of a 2,000,000-byte total gives 25.
				FileInputStream inputstream = new FileInputStream(file);
				// Counted in long, so a package past 21 MB does not overflow; with no length known
				// the progress stays 0.
				downloadProgress = totalBytes > 0 ? (int) ((inputstream.available() * 100L) / totalBytes) : 0;
				inputstream.close();
				publishProgress(downloadProgress);
			}
			// The finally block still runs before true is returned, closing both streams and
			// shutting down the client.
			success = true;
            return success;
		} catch (Exception e) {
			// Any failure in the request, file creation or copy falls through to the false result
			// after cleanup.
			;
		} finally{
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					;
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					;
				}
			}
			client.getConnectionManager().shutdown();
		}
		success = false;
		return success;
	}

	@Override
	protected void onPostExecute(Boolean result) 
	{
		if (result) {
			// Runs on the UI thread; DownloadHandler treats 1 as success and 0 as failure.
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(0);
			// The toast appears only when no network is available; every failure still gets the
			// handler's alert.
			if (!AppUtils.isNetworkAvailable(context)) {
				AppUtils.showToast(context, "网络错误，请检查网络设置!");
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) 
	{
		if (listener != null) {
			// Only the first value is read, because doInBackground publishes one value per call.
			listener.onProgress(values[0]);
		}
		super.onProgressUpdate(values);
	}
}
