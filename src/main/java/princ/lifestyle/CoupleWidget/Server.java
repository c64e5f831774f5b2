/*
 * Starts purchase uploads on a background thread: insertPurchase returns at once, while
 * insertPurchaseThread does the network work.
 */
package princ.lifestyle.CoupleWidget;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;

public class Server
{
	public interface OnIdxListener
	{
		public abstract void onResult(int errCode, int idx );
	}
	
	public PrintWriter m_out = null;
	public BufferedReader m_in = null;
	public HttpURLConnection m_http = null;
	public InputStream m_is = null;
	public boolean m_bDisconneted = false ;
	
	/**
	 * Each call starts a new thread, and the five arguments become the form fields of that
	 * thread's request.
	 */
	public void insertPurchase(String id, int _id, String order, String original, String signature)
	{
		insertPurchaseThread thread = new insertPurchaseThread(id, _id, order, original, signature);
		thread.start();
	}
}
